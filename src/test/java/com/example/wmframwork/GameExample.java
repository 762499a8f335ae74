/*
 * The example: plays a game's and Unity's part in one session, printing each callback and each
 * Unity message as it comes. Left out of the default test run; the README's start command runs it.
 */
package com.example.wmframwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.TaltaBex.u3d.api.IMSDKManagerUnityExtension;
import com.example.wmframwork.bean.WMLogTypeData;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs one session in order: the lifecycle with the phone permission refused, initApp, login, a
 * pay, a role report, an account switch, the exit dialog, the splash screen, and then the Unity
 * bridge calls. It asserts nothing directly; it fails only when an await times out or a call
 * throws.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Counts the Unity log entries printUnity has already printed, so each call prints only the
     * new ones.
     */
    private int unitySeen;

    @Test
    public void session() throws Exception {
        GameHost game = new GameHost().start();
        // Refusing the phone permission makes the device id come from the build rather than from
        // the phone, as WMFrameworkTest checks.
        game.answerPermission(false);
        System.out.println("device id: " + WMApp.DEVICE_ID);
        WMSDK.getInstance().initApp((code, msg) -> System.out.println("initApp finish: " + code + " " + msg));

        game.login();
        game.plugin.pay(game.product());
        // The prefix "pay" matches any of paySuccess, payError and payCancel, so this waits for
        // whichever pay outcome comes.
        game.await("pay");
        game.plugin.submitLogData(new WMLogTypeData("7", "七区", "r1", "勇者", "10", "100",
                "1700000000", "1700000100", "1700000200", WMLogTypeData.ENTER_GAME));
        // Reads the DC platform's report back from the DCSDK-tagged log entries whose text starts
        // with submitExtraData.
        ShadowLog.getLogsForTag("DCSDK").stream().filter(item -> item.msg.startsWith("submitExtraData"))
                .forEach(item -> System.out.println("DC platform: " + item.msg));
        game.plugin.switchAccount(game);
        // Switching accounts answers through loginCancess, and that answer is awaited before the
        // exit dialog opens.
        game.await("loginCancess");
        game.plugin.exit(game.activity, game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WMSplashActivity splash = Robolectric.buildActivity(WMSplashActivity.class).setup().get();
        // WMFrameworkTest sees the splash finishing after a 1500 ms wait; here the wait is 1200
        // ms, and the outcome is only printed.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash finished: " + splash.isFinishing());

        // The bridge works against UnityPlayer.currentActivity, so the game's activity is put
        // there before GTImSdk_Init.
        UnityPlayer.currentActivity = game.activity;
        IMSDKManagerUnityExtension unity = IMSDKManagerUnityExtension.getInstance();
        unity.GTImSdk_Init("im-app", "u1", false, false, false, "IMObserver");
        printUnity();
        unity.GTImSdk_Binding("im-token", "u1", new String[]{"world"});
        printUnity();
        unity.GTImSdk_setRecordMaxDuration(30, true);
        unity.GTImSdk_startAudioRecord("rec-1", "voice-1", 1);
        unity.GTImSdk_stopAudioRecord();
        printUnity();
        File voice = new File(game.activity.getCacheDir(), "voice.amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        unity.GTImSdk_uploadFile(voice.getPath(), "file-1");
        printUnity();
        // Downloads from the local file's file: URI into a .copy file beside it.
        unity.GTImSdk_downloadFileReq(voice.toURI().toString(), voice.getPath() + ".copy", "file-1");
        printUnity();
        unity.GTImSdk_playAudio("voice-1", "rec-1", "play-1");
        printUnity();
        unity.GTImSdk_LogOut();
        printUnity();
    }

    /**
     * Prints only the entries past unitySeen and moves unitySeen to the end, so repeated calls
     * never print the same message twice.
     */
    private void printUnity() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < sent.size(); unitySeen++) {
            System.out.println("Unity got: " + sent.get(unitySeen).msg);
        }
    }
}
