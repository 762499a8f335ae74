/*
 * Talks to the DC server for login and orders, reading channel, app and URL settings from the
 * DCSDK singleton. auth fills channel and device ids into UserParams, signs them, serialises every
 * declared field by reflection to JSON, POSTs it and parses the reply into a DCToken. getOrder and
 * getYiXinOrder run only when DCSDK holds a non-null token; the first POSTs PayParams as JSON, the
 * second signs channel and order id and sends fields as GET parameters. auth falls back to an
 * empty DCToken on errors, while the order calls return null.
 */
package com.dc.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserParams;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.Base64;
import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DCProxy {

	/**
	 * 游戏身份认证接口
	 * @param userInfo
	 * @return DCToken
	 */
	@SuppressLint({"DefaultLocale", "NewApi"})
	public static DCToken auth(UserParams userInfo) {

		DCToken tokenInfo;

		try {
			// These three values must be set before createLoginSign, which reads them into the
			// signed map.
			userInfo.setChannelId(DCSDK.getInstance().getCurrChannel());
			userInfo.setSubChannelId(DCSDK.getInstance().getSubChannel());
			userInfo.setDeviceId(GUtils.getDeviceID(DCSDK.getInstance().getContext()));

			String sign = createLoginSign(userInfo);
			// The sign is stored on the same object so the reflection loop below sends it with the
			// other fields.
			userInfo.setSign(sign);

			Map<String, Object> params = new HashMap<String, Object>();
	        // getDeclaredFields sees only fields declared in UserParams itself, not inherited
	        // ones; setAccessible lets private fields be read, and each field name becomes a JSON
	        // key.
	        Field fields[] = userInfo.getClass().getDeclaredFields();
	        for (Field field : fields) {
	            field.setAccessible(true);
	            params.put(field.getName(), field.get(userInfo));
	        }
			String jsonStr = new JSONObject(params).toString();

			String authResult = DCHttpUtils.httpPost(DCSDK.getInstance().getAuthURL(), jsonStr);

			Log.d("DCSDK", "The sign is " + sign + " The auth result is " + authResult);

			return parseAuthResult(authResult);
		} catch (Exception e) {

			// Reflection, network and JSON failures all end here, so the caller gets a default
			// DCToken instead of null.
			Log.e("DCSDK", "dcserver auth exception.", e);
			e.printStackTrace();

			tokenInfo = new DCToken();
		}

		return tokenInfo;
	}

	/**
	 * 获取订单信息
	 * @param data
	 * @return DCOrder
	 */
	public static DCOrder getOrder(PayParams data){
		// Stays null when no token is held, the server code is not 200, or any step throws.
		DCOrder orderInfo = null;

		try {
			DCToken tokenInfo = DCSDK.getInstance().getUToken();

			if (tokenInfo != null) {
				// No sign is added on this path, unlike getYiXinOrder.
				data.setAppId(DCSDK.getInstance().getAppID());
				data.setSdkId(DCSDK.getInstance().getCurrSdkIdToGame());
				data.setChannelId(DCSDK.getInstance().getCurrChannel());
				data.setSubChannelId(DCSDK.getInstance().getSubChannel());

				Map<String, Object> params = new HashMap<String, Object>();
		        Field fields[] = data.getClass().getDeclaredFields();
		        for (Field field : fields) {
		            field.setAccessible(true);
		            params.put(field.getName(), field.get(data));
		        }
				String jsonStr = new JSONObject(params).toString();

				String orderResult = DCHttpUtils.httpPost(DCSDK.getInstance().getOrderURL(), jsonStr);
				Log.d("DCSDK", "The order result is " + orderResult);

				orderInfo = parseOrderResult(orderResult);
			}else {
				Log.e("DCSDK", "The user not logined. the token is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderInfo;
	}

	/**
	 * 解析登录认证接口返回结果
	 * @param dcResultStr
	 * @return DCToken
	 */
	private static DCToken parseAuthResult(String dcResultStr) {

		DCToken dctoken = null;

		try {
			// A null or empty body counts as failure and yields a default DCToken rather than a
			// parse error.
			if (dcResultStr == null || TextUtils.isEmpty(dcResultStr)) {
				dctoken = new DCToken();
				return dctoken;
			}

			JSONObject jsonObj =  new JSONObject(dcResultStr);

			// A missing or non-integer code throws JSONException, which the catch below turns into
			// a default DCToken.
			int code = jsonObj.getInt("code");

			if (code != 200) {
				Log.d("DCSDK", "auth failed. the code is " + code);
				dctoken = new DCToken();

			} else {

				JSONObject jsonData = jsonObj.getJSONObject("data");

				// The constructor is picked by searching the whole raw text, not the keys of data:
				// a body containing "realUserInfo" but no "exInfo" anywhere uses the
				// three-argument form.
				if (!dcResultStr.contains("realUserInfo")) {

					dctoken = new DCToken(jsonData.getString("userId"),
								  jsonData.getString("sign"));

				} else if (dcResultStr.contains("exInfo")) {

					dctoken = new DCToken(jsonData.getString("userId"),
								  jsonData.getString("sign"),
								  jsonData.getString("realUserInfo"),
								  jsonData.getString("exInfo"));

				} else {

					dctoken = new DCToken(jsonData.getString("userId"),
								  jsonData.getString("sign"),
								  jsonData.getString("realUserInfo"));
				}
			}

		} catch (JSONException e) {
			// Only JSONException is caught here; other exceptions reach auth, which also returns a
			// default DCToken.
			Log.d("DCSDK", "auth failed. the code is " + e.toString());
			e.printStackTrace();

			dctoken = new DCToken();
		}

		return dctoken;
	}

	/**
	 * 解析获取订单结果
	 * @param orderResultStr
	 * @return DCOrder
	 */
	private static DCOrder parseOrderResult(String orderResultStr) {

		DCOrder order = null;

		try {
			// A non-JSON or null body throws and is caught below, giving null.
			JSONObject jsonObj =  new JSONObject(orderResultStr);

			int code = jsonObj.getInt("code");

			if (code != 200) {
				Log.d("DCSDK", "get order failed. the code is " + code);

			}else{
				// The data value is taken as a string and passed whole to DCOrder.
				order = new DCOrder(jsonObj.getString("data"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return order;
	}
	/**
	 * 解析获取订单结果   DCOrder
	 */
	private static DCOrder parseYiXinOrderResult(String orderResultStr) {

		DCOrder order = null;

		try {
			JSONObject jsonObj =  new JSONObject(orderResultStr);

			int code = jsonObj.getInt("code");
			// message is read before code is checked, so a reply without it throws and yields null
			// even when code is 200.
			String msg = jsonObj.getString("message");

			if (code != 200) {
				Log.d("DCSDK", "get order failed. the code is " + code);
				// On failure the server message is handed to DCSDK.onResult with code 11.
				DCSDK.getInstance().onResult(11, msg);
			}else{
				order = new DCOrder(jsonObj.getString("data"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return order;
	}
	/**
	 * 指定易信服务器获取订单号
	 * @param data
	 * @return DCOrder
	 */
	public static DCOrder getYiXinOrder(PayParams data){
		DCOrder orderInfo = null;

		try {
			DCToken tokenInfo = DCSDK.getInstance().getUToken();

			if (tokenInfo != null) {
				// Only the channel id is filled in here, because createPaySign signs channelId and
				// orderId.
				data.setChannelId(DCSDK.getInstance().getCurrChannel());

				String sign =  createPaySign(data);
				data.setSign(sign);
				String urlStr = DCSDK.getInstance().getOrderInfoURL();
				String jsonStr = "";
				Log.d("DCSDK", "urlStr:" +urlStr + "- The jsonStr is " + jsonStr);
				Map<String, String> params = new HashMap<String, String>();
		        Field fields[] = data.getClass().getDeclaredFields();
		        for (Field field : fields) {
		            field.setAccessible(true);
		            // Null fields and fields whose text is "0" are skipped, so an int field left
		            // at 0 is not sent; the rest go as strings, sign included.
		            if (field.get(data) != null && !field.get(data).toString().equals("0")) {
		            	params.put(field.getName(), field.get(data).toString());
					}
		        }
		        Log.d("DCSDK", "size---:"+params.size());
				String orderResult = DCHttpUtils.httpGet(DCSDK.getInstance().getOrderInfoURL(), params);
				Log.d("DCSDK", "The order result is " + orderResult);

				orderInfo = parseYiXinOrderResult(orderResult);
			}else {
				Log.e("DCSDK", "The user not logined. the token is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderInfo;
	}

	/**
	 * 生成登录认证接口签名
	 * @param userInfo
	 * @return sign
	 */
	private static String createLoginSign(UserParams userInfo) {

		// The app key is used as the signing secret.
		String appSecret = DCSDK.getInstance().getAppKey();

		Map<String,String> mapParam = new HashMap<String,String>();

		//--渠道id
		mapParam.put("channelId", ""+userInfo.getChannelId());
		//--子渠道id
		mapParam.put("subChannelId", ""+userInfo.getSubChannelId());
		//--设备号
		mapParam.put("deviceId", userInfo.getDeviceId());
		//--用户名
		mapParam.put("userName", userInfo.getUserName());
		//--用户id
		mapParam.put("userId", userInfo.getUserId());
		//--token
		mapParam.put("token", userInfo.getToken());
		//--订单扩展信息
		mapParam.put("exInfo", userInfo.getExInfo());
		//--真实用户信息
		mapParam.put("realUserInfo", userInfo.getRealUserInfo());

		// The map goes through removeMapEmptyKey before the link string is built.
		Base64.removeMapEmptyKey(mapParam);
		String param = Base64.createLinkString(mapParam, true, false);

		Log.d("DCSDK", "createLinkString the param is " + param);

		// The secret is appended to the end of the link string, not added as a key, so the sign is
		// MD5(linkString + appKey).
		param += appSecret;

		String sign = Base64.getMd5(param);

		Log.d("DCSDK", "createLinkString the sign is " + sign);

		return sign;
	}
	/**
	 * 生成指定支付接口签名
	 * @param data
	 * @return sign
	 */
	private static String createPaySign(PayParams data) {

		String appSecret = DCSDK.getInstance().getAppKey();

		// Only channelId and orderId are signed, and unlike createLoginSign there is no
		// removeMapEmptyKey step.
		Map<String,String> mapParam = new HashMap<String,String>();

		//--渠道id
		mapParam.put("channelId", ""+data.getChannelId());
		mapParam.put("orderId", data.getOrderID());
		String param = Base64.createLinkString(mapParam, true, false);
		Log.d("DCSDK", "createLinkString the sign is " + param);
		param += appSecret;

		String sign = Base64.getMd5(param);

		return sign;
	}
}
