/*
 * Bridges a Unity game to an IM SDK on Android. Unity calls the public GTImSdk_* methods on the
 * shared instance, and those methods forward to GTImSdk. Results come back later as MessageEvents,
 * which handleMessageEvent turns into JSON with Gson and posts to a named Unity GameObject through
 * UnitySendMessage. GTImSdk_Init must run first, because it stores the observer name that every
 * callback targets and registers this object for the event codes the switch handles. A few results
 * (init, logout, speech language) are reported at once from the method's boolean return instead of
 * through events.
 */
package com.TaltaBex.u3d.api;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ruiwen.im.sdk.lib.core.GTImSdk;
import com.ruiwen.im.sdk.lib.event.MessageEvent;
import com.ruiwen.im.sdk.lib.event.MessageEventListener;
import com.ruiwen.im.sdk.lib.event.MessageEventSource;
import com.ruiwen.im.sdk.lib.model.login.ImThirdLoginResp;
import com.ruiwen.im.sdk.lib.model.login.ReconnectNotify;
import com.ruiwen.im.sdk.lib.model.tool.DownloadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.ruiwen.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.ruiwen.im.sdk.lib.model.tool.ImUploadFileResp;
import com.ruiwen.im.sdk.lib.model.tool.RecordVolumeNotify;
import com.unity3d.player.UnityPlayer;
import com.yaya.gson.Gson;

import java.util.ArrayList;

public class IMSDKManagerUnityExtension  implements MessageEventListener
{
    /**
     * Name of the Unity GameObject that receives every callback; only GTImSdk_Init sets it.
     */
    private String observer;

    private String uId;

    private  String appId;

    private boolean isTest;

    private static final String TAG = "Unity_Android";

    private boolean isOversea;

    private String Nickname;

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static IMSDKManagerUnityExtension Instance;

    private Handler mHandler=new Handler(Looper.myLooper());


    /**
     * Unity routes this by calling the method named method on the observer GameObject, with
     * message as its single string argument.
     */
    private void SendMessageToUnity(String method, String message){
        UnityPlayer.UnitySendMessage(observer,method,message);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static IMSDKManagerUnityExtension getInstance() {
        if (Instance == null) {
            Instance = new IMSDKManagerUnityExtension();
        }
        return Instance;
    }

    /**
     * OutDoor is stored as isTest and passed to init. isOverseaProxy is applied with setProxy only
     * after init has been called. The init outcome is always reported: result 0 on success and 1
     * on failure.
     */
    public void GTImSdk_Init(final String AppID, String UserId, final boolean OutDoor, final boolean isOverSea, final boolean isOverseaProxy, final String gameObjectName) {

        Log.i(TAG, "GTImSdk_Init: appid=" + AppID + "isTest=" + OutDoor + "isOversea=" + isOverSea + ",observer=" + gameObjectName);
        appId = AppID;
        isTest = OutDoor;
        observer = gameObjectName;
        isOversea = isOverSea;




        // Each code registered here needs a matching case in handleMessageEvent, because codes
        // without a case produce no Unity callback. The switch turns code 69635 into
        // onGTImSdkLiveLoginResp.
        MessageEventSource.getSingleton().addLinstener(69635, this);

        // The switch turns code 69651 into onGTImSdkLiveReconnectNotify, but only when its result
        // code is 0.
        MessageEventSource.getSingleton().addLinstener(69651, this);

        //录音音量回调
        MessageEventSource.getSingleton().addLinstener(102421, this);
        //录音回调
        MessageEventSource.getSingleton().addLinstener(102402, this);
        //播放录音回调
        MessageEventSource.getSingleton().addLinstener(102404, this);
        //上传文件回调
        MessageEventSource.getSingleton().addLinstener(102417, this);
        //下载文件回调
        MessageEventSource.getSingleton().addLinstener(102419, this);
        //语音识别文本回调
        MessageEventSource.getSingleton().addLinstener(102409, this);

        // init receives the activity Unity is currently running in.
        boolean b = GTImSdk.getInstance().init(UnityPlayer.currentActivity, appId, OutDoor, isOversea);
        GTImSdk.getInstance().setProxy(isOverseaProxy);
        if (b) {
            SendMessageToUnity("onGTImSdkLiveInitResult", "{\"result\":0,\"msg\":\"初始化成功\"}");

        } else {
            SendMessageToUnity("onGTImSdkLiveInitResult", "{\"result\":1,\"msg\":\"初始化失败\"}");
        }

    }

    //登出
    public void GTImSdk_LogOut(){
        Log.i(TAG, "GTImSdk_LogOut");
        // Both outcomes send onGTImSdkLiveLoginOutResp and differ only in the result code: 0 for
        // success, 1 for failure.
        boolean b = GTImSdk.getInstance().logout();
        if (b) {
            SendMessageToUnity("onGTImSdkLiveLoginOutResp", "{\"result\":0,\"msg\":\"登出成功\"}");
        }
        else {
            SendMessageToUnity("onGTImSdkLiveLoginOutResp", "{\"result\":1,\"msg\":\"登出失败\"}");

        }
    }

    public void GTImSdk_setSpeech_language(int language,int dialect ){
        Log.i(TAG, "setSpeech_language: type=" + language + "outType=" + dialect);
        // Only success is reported; a false return sends nothing to Unity, so the Unity side gets
        // no failure callback.
        boolean b = GTImSdk.getInstance().setSpeech_language(language,dialect);
        if(b){
            SendMessageToUnity("onGTImSdk_setSpeech_language","{\"result\":0,\"msg\":\"设置语音识别语言成功\"}");

        }
    }



    public void GTImSdk_startAudioRecord(String RecognizeId, String voiceKey,int recordType ){
        Log.i(TAG, "GTImSdk_startAudioRecord: filePath ="+RecognizeId+"ext="+voiceKey+"speech="+recordType);
      // recordType is narrowed to a byte, so values outside -128..127 wrap; for example, 300
      // becomes 44. The recording result arrives later as event 102402, which is sent on as
      // onGTImSdkLiveImAudioRecordResp.
      GTImSdk.getInstance().startAudioRecord(RecognizeId, voiceKey,(byte)recordType);
    }

    public void GTImSdk_stopAudioRecord() {
        Log.i(TAG, "GTImSdk_stopAudioRecord");
        GTImSdk.getInstance().stopAudioRecord();
    }

    public void GTImSdk_stopPlayAudio() {
        Log.i(TAG, "GTImSdk_stopPlayAudio: ");
        GTImSdk.getInstance().stopPlayAudio();
    }

    public void GTImSdk_playAudio(String voiceKey,String RecognizeId,String playCode) {
        Log.i(TAG, "GTImSdk_playAudio: url="+voiceKey+"filePath="+RecognizeId+"ext="+playCode);
        // The playback result arrives later through event 102404 as onGTImSdkLiveImAudioPlayResp.
        GTImSdk.getInstance().playAudio(voiceKey, RecognizeId,playCode);
    }

    //上传文件
    public void GTImSdk_uploadFile(String filePath,String fileId) {
        Log.i(TAG, "GTImSdk_uploadFile: picPath="+filePath+"fileId="+fileId);
        // The upload result arrives through event 102417, with its key names adjusted in
        // handleMessageEvent.
        GTImSdk.getInstance().uploadFile(filePath,fileId);
    }

    public void GTImSdk_downloadFileReq(String fileURL,String savePath,String fileID) {
        Log.i(TAG, "GTImSdk_downloadFileReq:url="+fileURL+"filePath"+savePath+"fileId"+fileID);
        // The download result arrives through event 102419 as onGTImSdkLiveDownloadFileResp.
        GTImSdk.getInstance().downloadFileReq(fileURL, savePath, fileID);
    }

    public void GTImSdk_setRecordMaxDuration(int times,boolean CheckVolume) {
        Log.i(TAG, "GTImSdk_setRecordMaxDuration:times="+times+"openVolume"+CheckVolume);
        GTImSdk.getInstance().setRecordMaxDuration(times, CheckVolume);
    }

    /**
     * Copies the array passed in from Unity into an ArrayList for Binding. channelList must not be
     * null, and an empty array gives an empty list.
     */
    public void GTImSdk_Binding(String token,String userID,String[] channelList) {
        Log.i(TAG, "GTImSdk_Binding :tt="+token+"gameServiceID="+userID+"channelList"+channelList);
        ArrayList<String> channels = new ArrayList<>();
        for (int i=0;i<channelList.length;i++){
            channels.add(channelList[i]);
        }
        GTImSdk.getInstance().Binding(token, userID,channels);
    }

    public void GTImSdk_release(){
        Log.i(TAG, "GTImSdk_release");
        GTImSdk.getInstance().release();
    }


    /**
     * On API 23 and above, this asks for RECORD_AUDIO at runtime with request code 1, and only if
     * it is not already granted. Below API 23 the permission is granted at install, so nothing
     * happens. The user's answer goes to the activity's onRequestPermissionsResult, not to Unity.
     */
    public void GTImSdk_SetPermission(){
        Activity activity = UnityPlayer.currentActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED)
            {
                String appPerm[] = new String[]{Manifest.permission.RECORD_AUDIO};
                activity.requestPermissions(appPerm, 1);
            }
        }

    }


    @Override
    public void handleMessageEvent(MessageEvent event) {
        // Each case casts getResultBody to the type tied to that code, then sends its Gson JSON to
        // the matching Unity method. Event codes without a case are ignored.
        switch (event.getbCode())
        {
             case 69635:
                    ImThirdLoginResp loginResp = (ImThirdLoginResp) event.getMessage().getResultBody();
                    // String replacement on the serialized JSON renames the describe key to msg
                    // before the text reaches Unity.
                    SendMessageToUnity("onGTImSdkLiveLoginResp", new Gson().toJson(loginResp).replace("describe", "msg"));

                    break;

            case 69651:
                // Reconnect notifications with a nonzero result code are dropped and never reach
                // Unity.
                if (event.getMessage().getResultCode()==0) {
                    ReconnectNotify reconnectNotify = (ReconnectNotify) event.getMessage().getResultBody();

                    SendMessageToUnity("onGTImSdkLiveReconnectNotify", new Gson().toJson(reconnectNotify));
                }
                    break;
            case 102421:
                // Code 102421 carries recording volume updates sent during recording.
                RecordVolumeNotify RecordVolumeResultBody = (RecordVolumeNotify) event.getMessage().getResultBody();
                SendMessageToUnity("onGTImSdkLiveRecordVolumeNotify", new Gson().toJson(RecordVolumeResultBody));
                break;

            case 102402:
                ImAudioRecordResp audioRecordResp = (ImAudioRecordResp) event.getMessage().getResultBody();

                SendMessageToUnity("onGTImSdkLiveImAudioRecordResp", new Gson().toJson(audioRecordResp));
                break;

            case 102404:
                ImAudioPlayResp ImAudioPlayRes = (ImAudioPlayResp) event.getMessage().getResultBody();

                SendMessageToUnity("onGTImSdkLiveImAudioPlayResp", new Gson().toJson(ImAudioPlayRes));
                break;
            case 102409:

                ImAudioRecognizeResp ImAudioRecognizeRes = (ImAudioRecognizeResp) event.getMessage().getResultBody();

                SendMessageToUnity("onGTImSdkLiveImAudioRecognizeResp", new Gson().toJson(ImAudioRecognizeRes));
                break;

            case 102417:


                ImUploadFileResp ImUploadFileRes = (ImUploadFileResp) event.getMessage().getResultBody();

                // String replacement renames the fileUrl and fileId keys to the lowercase fileurl
                // and fileid in the JSON sent to Unity.
                SendMessageToUnity("onGTImSdkLiveImUploadFileResp", new Gson().toJson(ImUploadFileRes).replace("fileUrl","fileurl").replace("fileId","fileid"));
                break;
            case 102419:
                DownloadFileResp downloadFileResp = (DownloadFileResp) event.getMessage().getResultBody();

                SendMessageToUnity("onGTImSdkLiveDownloadFileResp", new Gson().toJson(downloadFileResp));

                break;

           }

    }


}
