/*
 * Stand-in for the voice/IM SDK's GTImSdk. Its IM server, microphone, speaker and speech
 * recognition are not rebuilt: it answers each call from what it is given, as the events that
 * the real SDK sends, through MessageEventSource.
 */
package com.ruiwen.im.sdk.lib.core;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ruiwen.im.sdk.lib.event.MessageEvent;
import com.ruiwen.im.sdk.lib.event.MessageEventSource;
import com.ruiwen.im.sdk.lib.model.login.ImThirdLoginResp;
import com.ruiwen.im.sdk.lib.model.tool.DownloadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.ruiwen.im.sdk.lib.model.tool.ImUploadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.RecordVolumeNotify;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class GTImSdk {
    private static final GTImSdk INSTANCE = new GTImSdk();
    private String boundUserId;
    private int maxDuration = 60;
    private boolean checkVolume;
    private String recognizeId;
    private String voiceKey;
    private byte recordType;
    private long recordStart;

    public static GTImSdk getInstance() {
        return INSTANCE;
    }

    public boolean init(Activity activity, String appId, boolean test, boolean oversea) {
        return activity != null && !TextUtils.isEmpty(appId);
    }

    public void setProxy(boolean proxy) {
    }

    public void Binding(String token, String userId, ArrayList<String> channels) {
        boolean ok = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId);
        boundUserId = ok ? userId : null;
        send(69635, ok ? 0 : 1, new ImThirdLoginResp(ok ? 0 : 1, ok ? "登录成功" : "token或userId为空", userId));
    }

    public boolean logout() {
        boolean bound = boundUserId != null;
        boundUserId = null;
        return bound;
    }

    public boolean setSpeech_language(int language, int dialect) {
        return true;
    }

    public void setRecordMaxDuration(int seconds, boolean checkVolume) {
        this.maxDuration = seconds;
        this.checkVolume = checkVolume;
    }

    public void startAudioRecord(String recognizeId, String voiceKey, byte type) {
        this.recognizeId = recognizeId;
        this.voiceKey = voiceKey;
        this.recordType = type;
        this.recordStart = SystemClock.uptimeMillis();
    }

    public void stopAudioRecord() {
        int seconds = (int) Math.min(maxDuration, (SystemClock.uptimeMillis() - recordStart) / 1000);
        if (checkVolume) {
            send(102421, 0, new RecordVolumeNotify(0));
        }
        send(102402, 0, new ImAudioRecordResp(0, recognizeId, voiceKey, seconds));
        if (recordType != 0) {
            send(102409, 0, new ImAudioRecognizeResp(0, recognizeId, ""));
        }
    }

    public void playAudio(String voiceKey, String recognizeId, String ext) {
        send(102404, 0, new ImAudioPlayResp(0, voiceKey, recognizeId, ext));
    }

    public void stopPlayAudio() {
    }

    public void uploadFile(String path, String fileId) {
        File file = new File(path);
        boolean ok = file.isFile();
        send(102417, ok ? 0 : 1, new ImUploadFileResp(ok ? 0 : 1, ok ? file.toURI().toString() : "", fileId));
    }

    public void downloadFileReq(String url, String savePath, String fileId) {
        int result = 0;
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, Paths.get(savePath), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            result = 1;
        }
        send(102419, result, new DownloadFileResp(result, savePath, fileId));
    }

    public void release() {
        MessageEventSource.getSingleton().removeAllListeners();
    }

    private static void send(int code, int result, Object body) {
        MessageEventSource.getSingleton().notifyListeners(new MessageEvent(code, result, body));
    }
}
