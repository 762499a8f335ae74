/*
 * Robolectric tests of the Unity bridge. Each test drives IMSDKManagerUnityExtension as a Unity
 * script would, then reads back what reached Unity from the log entries tagged "Unity". Before
 * each test, init gives UnityPlayer a fresh activity and initializes the bridge with the observer
 * object "IMObserver", so every message the tests check is addressed as "IMObserver.<method>
 * <json>". The helper last picks the newest message for a method and parses its JSON body. The
 * helper unity() lists all messages, so a test can search them or count them.
 */
package com.TaltaBex.u3d.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ruiwen.im.sdk.lib.event.MessageEvent;
import com.ruiwen.im.sdk.lib.model.login.ReconnectNotify;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * Taken from getInstance when each test instance is built; init then calls GTImSdk_Init on it
     * before every test.
     */
    private final IMSDKManagerUnityExtension bridge = IMSDKManagerUnityExtension.getInstance();

    @Before
    public void init() {
        // A plain Activity, built and set up by Robolectric, becomes UnityPlayer.currentActivity;
        // the permission test later inspects this same activity through its shadow.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument names the Unity object that receives callbacks. last() depends on it
        // being "IMObserver", and the first test expects this call to have sent
        // onGTImSdkLiveInitResult with result 0.
        bridge.GTImSdk_Init("im-app", "u1", false, false, false, "IMObserver");
    }

    /** What Unity got, as "GameObject.method json" lines. */
    static List<String> unity() {
        // Within a test the captured entries grow in send order, so the list's size can be
        // compared before and after a call.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static JsonObject last(String method) {
        List<String> sent = unity();
        // Scans from the newest entry back, so when a method was sent more than once its latest
        // body wins.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).startsWith("IMObserver." + method + " ")) {
                // The JSON starts after "IMObserver." (11 characters), the method name and one
                // space, hence method.length() + 12; for onGTImSdkLiveInitResult (23 characters)
                // the body starts at index 35.
                return JsonParser.parseString(sent.get(i).substring(method.length() + 12)).getAsJsonObject();
            }
        }
        // A missing message fails the test and prints everything Unity did get, which shows what
        // came instead.
        throw new AssertionError("no " + method + " in " + sent);
    }

    @Test
    public void initBindingLogOutAndSpeechLanguageReachUnity() {
        // Init's own reply is checked first, before any other call adds messages.
        assertEquals(0, last("onGTImSdkLiveInitResult").get("result").getAsInt());
        bridge.GTImSdk_Binding("im-token", "u1", new String[]{"world"});
        JsonObject login = last("onGTImSdkLiveLoginResp");
        assertEquals(0, login.get("result").getAsInt());
        // The login reply puts its text under msg and has no describe key; the reconnect notice in
        // the last test is the one that uses describe.
        assertTrue(login.has("msg") && !login.has("describe"));
        bridge.GTImSdk_LogOut();
        assertEquals(0, last("onGTImSdkLiveLoginOutResp").get("result").getAsInt());
        // Only the reply's result code 0 is checked; the two arguments are passed as they are.
        bridge.GTImSdk_setSpeech_language(1, 0);
        assertEquals(0, last("onGTImSdk_setSpeech_language").get("result").getAsInt());
    }

    @Test
    public void recordingPlaybackAndMicrophonePermission() {
        bridge.GTImSdk_setRecordMaxDuration(30, true);
        bridge.GTImSdk_startAudioRecord("rec-1", "voice-1", 1);
        bridge.GTImSdk_stopAudioRecord();
        // last() throws when nothing matches, so this call alone asserts that recording sent at
        // least one volume notice.
        last("onGTImSdkLiveRecordVolumeNotify");
        // The record reply echoes the voice key given to startAudioRecord, and the recognize reply
        // echoes its recognize id.
        assertEquals("voice-1", last("onGTImSdkLiveImAudioRecordResp").get("voiceKey").getAsString());
        assertEquals("rec-1", last("onGTImSdkLiveImAudioRecognizeResp").get("recognizeId").getAsString());
        bridge.GTImSdk_playAudio("voice-1", "rec-1", "play-1");
        // Playback echoes its third argument back under ext.
        assertEquals("play-1", last("onGTImSdkLiveImAudioPlayResp").get("ext").getAsString());
        bridge.GTImSdk_stopPlayAudio();
        // GTImSdk_SetPermission must end in a runtime request for RECORD_AUDIO on
        // UnityPlayer.currentActivity, and Robolectric's shadow records the last such request.
        bridge.GTImSdk_SetPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(UnityPlayer.currentActivity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void uploadDownloadAndRelease() throws Exception {
        // Writes a small file to the activity's cache directory first, so the upload has real
        // bytes to send and the download can be compared against them.
        File voice = new File(UnityPlayer.currentActivity.getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), "amr-data".getBytes(StandardCharsets.UTF_8));
        bridge.GTImSdk_uploadFile(voice.getPath(), "file-1");
        JsonObject upload = last("onGTImSdkLiveImUploadFileResp");
        assertEquals("file-1", upload.get("fileid").getAsString());

        File saved = new File(voice.getParent(), "saved.amr");
        // Downloads from the URL the upload reply returned into a new saved.amr in the same
        // directory. The bytes read back must equal the uploaded "amr-data".
        bridge.GTImSdk_downloadFileReq(upload.get("fileurl").getAsString(), saved.getPath(), "file-1");
        assertEquals(0, last("onGTImSdkLiveDownloadFileResp").get("result").getAsInt());
        assertEquals("amr-data", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A path with no file behind it must yield result 1 in the upload reply rather than an
        // exception.
        bridge.GTImSdk_uploadFile(new File(voice.getParent(), "missing.amr").getPath(), "file-2");
        assertEquals(1, last("onGTImSdkLiveImUploadFileResp").get("result").getAsInt());

        bridge.GTImSdk_release();
        // After release, playAudio must send nothing: the message count is taken just before the
        // call and compared just after it.
        int sent = unity().size();
        bridge.GTImSdk_playAudio("voice-1", "rec-1", "play-2");
        assertEquals(sent, unity().size());
    }

    @Test
    public void reconnectNoticesReachUnityOnlyWithResultCodeZero() {
        // This event carries result 1 both in the event and in the notice, and no reconnect notice
        // may reach Unity for it.
        bridge.handleMessageEvent(new MessageEvent(69651, 1, new ReconnectNotify(1, "重连失败")));
        assertFalse(unity().stream().anyMatch(sent -> sent.contains("onGTImSdkLiveReconnectNotify")));
        // With code 0 the notice reaches Unity, its text passed through under describe.
        bridge.handleMessageEvent(new MessageEvent(69651, 0, new ReconnectNotify(0, "重连成功")));
        assertEquals("重连成功", last("onGTImSdkLiveReconnectNotify").get("describe").getAsString());
    }
}
