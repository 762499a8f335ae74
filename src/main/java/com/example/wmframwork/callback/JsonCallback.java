/*
 * Turns an OkGo HTTP response into a typed object with Gson and logs failures by exception kind.
 * The target type comes from an explicit Type, an explicit Class, or else the subclass's generic
 * argument. On that last path a nonzero code in the parsed WenMaiResponse becomes an
 * IllegalStateException, which reaches onError and is logged with the response's text.
 */
package com.example.wmframwork.callback;

import com.example.wmframwork.response.SimpleResponse;
import com.example.wmframwork.response.WenMaiResponse;
import com.example.wmframwork.utils.ALog;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // A missing body yields null rather than an exception.
        T data = null;
        ResponseBody body = response.body();
        if (body == null) {
            return data;
        }
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (type != null) {
            data = gson.fromJson(jsonReader, type);
            response.close();
        } else if (clazz != null) {
            data = gson.fromJson(jsonReader, clazz);
            response.close();
        } else {
            // This reflective lookup only works when the concrete subclass extends JsonCallback
            // with a real type argument, for example new
            // DialogCallback<WMLoginResponse>(activity){...}; otherwise the cast to
            // ParameterizedType fails.
            Type superClass = getClass().getGenericSuperclass();
            Type t = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // A Void type argument means no payload is expected, so the body is read as
            // SimpleResponse and returned in its WenMaiResponse form.
            if (t == Void.class) {
                SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toWenMaiResponse();
            } else {
                // Here t must be WenMaiResponse or a subclass; only this branch checks code, so a
                // body with code 1 throws and never reaches onSuccess.
                WenMaiResponse wenMaiResponse = gson.fromJson(jsonReader, t);
                response.close();
                int code = wenMaiResponse.code;
                if (code != 0) {
                    throw new IllegalStateException(wenMaiResponse.toString());
                }
                data = (T) wenMaiResponse;
            }
        }
        return data;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e != null) {
            e.printStackTrace();
        }

        // Each branch writes one Chinese message to ALog; an IllegalStateException from
        // convertResponse logs the server response text itself.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ALog.e("网络链接失败，请链接网络");
        } else if (e instanceof SocketTimeoutException) {
            ALog.e("网络链接超时");
        } else if (e instanceof HttpException) {
            ALog.e("服务端返回404 或500 ");
        } else if (e instanceof StorageException) {
            ALog.e("SD卡不存在或没有权限");
        } else if (e instanceof IllegalStateException) {
            ALog.e(e.getMessage());
        }
    }
}
