/*
 * Robolectric tests of the framework outside login and pay: the start-up wiring, initApp's answer,
 * lifecycle forwarding with the phone permission, the choice of device id, the exit and splash
 * screens, the file and channel helpers, and how the JSON callbacks check a reply. Most tests
 * build a GameHost to get its activity and recorded callbacks. The static logged helper searches
 * Robolectric's captured log by tag, and LoginPayTest uses it too.
 */
package com.example.wmframwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.dc.sdk.DCSDK;
import com.example.wmframwork.callback.DialogCallback;
import com.example.wmframwork.callback.JsonCallback;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WenMaiResponse;
import com.example.wmframwork.utils.ActivityCollector;
import com.example.wmframwork.utils.PermissionUtils;
import com.example.wmframwork.utils.WMFileUtils;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class WMFrameworkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRegistersTheChannelAndHandsTheAppToDC() {
        // Robolectric creates the manifest's application before the test runs, so start-up must
        // already have set WMApp.application, chosen testChannel as the plugin and handed the same
        // application to DCSDK.
        assertSame(app, WMApp.application);
        assertTrue(WMSDK.getInstance().getWMPLugin() instanceof testChannel);
        assertSame(app, DCSDK.getInstance().getContext());
    }

    @Test
    public void initAppAnswersWithPlatChannelAndPack() {
        String[] answer = new String[1];
        WMSDK.getInstance().initApp((code, msg) -> answer[0] = code + " " + msg);
        // initApp answers synchronously, since answer[0] is read right after the call: code 0,
        // with an empty channel and the package name as pack.
        assertEquals("0 plat=dachen&channel=&pack=com.example.wmframwork", answer[0]);
    }

    @Test
    public void lifecycleKeepsTheActivityAsksForThePhoneAndInitsDC() throws Exception {
        GameHost game = new GameHost().start();
        // start() must have put the activity on top of ActivityCollector, opened the wm_user
        // preferences and requested READ_PHONE_STATE alone.
        assertSame(game.activity, ActivityCollector.getTopActivity());
        assertTrue(WMApp.wm_user != null);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(game.activity).getLastRequestedPermission().requestedPermissions);
        WMSDK.getInstance().onRestart();
        // Both texts are logged under WMSDK, the tag ALog uses.
        assertTrue(logged("WMSDK", "初始化成功") && logged("WMSDK", "onRestart"));
        WMSDK.getInstance().onDestroy(game.activity);
        // After onDestroy the activity is no longer on top, because it was removed from the
        // collector.
        assertNotSame(game.activity, ActivityCollector.getTopActivity());
    }

    @Test
    public void deviceIdComesFromThePhoneWhenGrantedAndFromTheBuildWhenRefused() throws Exception {
        GameHost game = new GameHost().start();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // With the permission granted, the device id set on the shadow TelephonyManager becomes
        // DEVICE_ID; a later denial switches DEVICE_ID to the build-derived id.
        phone.setDeviceId("865166024867132");
        game.answerPermission(true);
        assertEquals("865166024867132", WMApp.DEVICE_ID);
        game.answerPermission(false);
        assertEquals(PermissionUtils.getBuilderDeviceId(), WMApp.DEVICE_ID);

        // Clearing DEVICE_ID, withdrawing the phone-state permission from the shadow and calling
        // getDeviceID directly must also fall back to the build-derived id.
        WMApp.DEVICE_ID = "";
        phone.setReadPhoneStatePermission(false);
        PermissionUtils.getDeviceID();
        assertEquals(PermissionUtils.getBuilderDeviceId(), WMApp.DEVICE_ID);
    }

    @Test
    public void exitDialogReportsExitOnlyForPlayLater() throws Exception {
        GameHost game = new GameHost().start();
        game.plugin.exit(game.activity, game);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button only closes the dialog and reports nothing; the neutral one reports
        // exitGame 退出应用. Each click is followed by a main looper idle before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(game.heard.isEmpty());

        game.plugin.exit(game.activity, game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exitGame 退出应用", game.heard.get(0));
    }

    @Test
    public void activationDoesNothing() throws Exception {
        GameHost game = new GameHost().start();
        // Only the host's callbacks are checked, so any other effect of activation goes unobserved
        // here.
        game.plugin.wmActivationGame(game.activity, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.heard.isEmpty());
    }

    @Test
    public void splashShowsItsLayoutAndFinishesAfterASecond() throws Exception {
        WMSplashActivity splash = Robolectric.buildActivity(WMSplashActivity.class).setup().get();
        // The content view must hold exactly one child view.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertFalse(splash.isFinishing());
        // The wait is in real time; idling the main looper afterwards runs the work queued there
        // in the meantime.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void filesAndChannels() throws Exception {
        // A round trip in the app's storage: write, check existence, read back the same text,
        // delete; a read after deletion gives null.
        assertTrue(WMFileUtils.writeFile(app, "save.txt", "第三关"));
        assertTrue(WMFileUtils.exists(app, "save.txt"));
        assertEquals("第三关", WMFileUtils.readFile(app, "save.txt"));
        assertTrue(WMFileUtils.deleteFile(app, "save.txt"));
        assertEquals(null, WMFileUtils.readFile(app, "save.txt"));

        // Builds a zip with a META-INF/channel entry and points sourceDir at it; getChannel must
        // return the entry's text without its trailing newline.
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel"));
            zip.write("huawei\n".getBytes("UTF-8"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("huawei", WMFileUtils.getChannel(app));
        // getMainChannel reads meta-data by key and returns text: DC_CHANNEL, which DCSDK reads as
        // an int, comes back as "1001", and an absent key gives "" rather than null.
        assertEquals("1001", WMFileUtils.getMainChannel(app, "DC_CHANNEL"));
        assertEquals("", WMFileUtils.getMainChannel(app, "NO_SUCH_KEY"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void responsesWithANonzeroCodeAreErrorsAndVoidReadsASimpleResponse() throws Throwable {
        // DialogCallback needs an activity, taken from a fresh GameHost; convertResponse is called
        // directly on a hand-built reply, with no network involved.
        JsonCallback forLogin = new DialogCallback<WMLoginResponse>(new GameHost().activity) {
            @Override
            public void onSuccess(Response<WMLoginResponse> response) {
            }
        };
        try {
            // A reply with code 1 must throw IllegalStateException, with the reply's msg in its
            // message.
            forLogin.convertResponse(reply("{\"code\":1,\"msg\":\"refused\"}"));
            throw new AssertionError("a nonzero code passed");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("refused"));
        }
        JsonCallback forVoid = new JsonCallback<Void>() {
            @Override
            public void onSuccess(Response<Void> response) {
            }
        };
        // For a Void callback convertResponse returns a WenMaiResponse carrying the reply's msg,
        // so "ok" comes back; raw types allow the cast to WenMaiResponse.
        assertEquals("ok", ((WenMaiResponse) forVoid.convertResponse(reply("{\"code\":0,\"msg\":\"ok\"}"))).msg);
    }

    private static okhttp3.Response reply(String json) {
        // Builds an OkHttp 200 reply with a JSON body for a localhost request, which is all
        // convertResponse reads.
        return new okhttp3.Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    /**
     * True when any entry captured under the tag contains the text. Entries accumulate within a
     * test, so a match can come from any earlier call.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
