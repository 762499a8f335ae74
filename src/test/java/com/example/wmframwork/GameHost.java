/*
 * The hosts' part, for the tests and GameExample: the stand-in servers, OkGo's client pointed at
 * the game server, a plain activity as the game's screen with its lifecycle forwarded to WMSDK,
 * and the game's callbacks, written down and printed as they come.
 */
package com.example.wmframwork;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.dc.sdk.DCSDK;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import standin.DCServer;
import standin.GameServer;

/**
 * Plays the game's side. It implements both callback interfaces, and each callback becomes one
 * text line in heard that starts with the callback's name, which await searches. The first
 * GameHost starts the two servers and stores them in static fields; later ones reuse them.
 */
public class GameHost implements WMLoginCallbackListener, WMPayCallbackListener {
    static GameServer gameServer;
    static DCServer dcServer;
    /**
     * A CopyOnWriteArrayList lets await iterate while callbacks add entries from any thread.
     */
    final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The controller is only built here, and start() drives its lifecycle; get() returns the
     * activity before onCreate has run.
     */
    final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class);
    final Activity activity = screen.get();
    /**
     * Fetched from WMSDK when the host is built; WMFrameworkTest checks that it is a testChannel.
     */
    final WMPlugin plugin = WMSDK.getInstance().getWMPLugin();

    GameHost() throws IOException {
        // The DC server listens on the port of DCSDK's auth URL and is given DCSDK's app key, both
        // read from the manifest meta-data.
        if (gameServer == null) {
            gameServer = new GameServer();
            dcServer = new DCServer(dcPort(), DCSDK.getInstance().getAppKey());
        }
        final int port = gameServer.port();
        // Rewrites every OkGo request to http on localhost at the game server's port, keeping the
        // path and query, so a request for any host and scheme reaches the local GameServer.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("localhost").port(port).build()).build())).build());
        // Sets a fixed ANDROID_ID in the secure settings before any device id is read.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    static int dcPort() {
        // Takes only the port from the auth URL, so the DC server binds where that URL points;
        // URI.getPort gives -1 when the URL names no port.
        return URI.create(DCSDK.getInstance().getAuthURL()).getPort();
    }

    /** The game's onCreate, onStart and onResume, each forwarded to WMSDK. */
    GameHost start() {
        // Each Robolectric step runs first and WMSDK is told afterwards, as a real activity would
        // forward them. onCreate gets a null Bundle, as on a first launch. After start,
        // WMFrameworkTest finds a READ_PHONE_STATE request on this activity.
        screen.create();
        WMSDK.getInstance().onCreate(null, activity);
        screen.start();
        WMSDK.getInstance().onStart(activity);
        screen.resume();
        WMSDK.getInstance().onResume();
        return this;
    }

    /** The answer to the phone permission request, forwarded as the game's activity does. */
    void answerPermission(boolean granted) {
        // Granting first marks the permission as held on the shadow application, so a later
        // permission check sees it. Denying only forwards PERMISSION_DENIED and does not revoke an
        // earlier grant.
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        // The result goes through WMSDK with request code 1, as the game's activity would pass it
        // on.
        WMSDK.getInstance().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    GameHost login() {
        // Returns only after loginSuccess has been heard, so tests can chain pay or switchAccount
        // straight after it.
        plugin.login(activity, this);
        await("loginSuccess");
        return this;
    }

    WMProductData product() {
        // Fills every field with fixed values and points the activity and the pay listener at this
        // host.
        WMProductData product = new WMProductData();
        product.activity = activity;
        product.wmPayCallbackListener = this;
        product.productId = "gold60";
        product.productName = "60金币";
        product.productDesc = "60个金币";
        product.productPrice = "6";
        product.extension = "cp-ext";
        product.serverId = "7";
        product.serverName = "七区";
        product.roleId = "r1";
        product.roleName = "勇者";
        product.roleLevel = "10";
        product.roleVip = "2";
        return product;
    }

    /** Runs the main looper until a callback starting with what has come; gives the newest one. */
    String await(String what) {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs work posted there, such as the pay result DCSDK.onResult
            // posts, so callbacks can arrive inside this loop.
            shadowOf(Looper.getMainLooper()).idle();
            // Searches newest first. An older matching entry still satisfies a later await unless
            // the test clears heard, as switchingAccountsCancelsTheLogin does.
            for (int i = heard.size() - 1; i >= 0; i--) {
                if (heard.get(i).startsWith(what)) {
                    return heard.get(i);
                }
            }
            try {
                // A short sleep between idles gives work on other threads time to finish and post
                // its results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so the return null below is never reached.
        fail("no " + what + " in " + heard);
        return null;
    }

    /**
     * Each callback builds its line as its name followed by its arguments separated by spaces, for
     * example "loginSuccess <uid> <token>", which LoginPayTest splits on spaces.
     */
    private void hear(String callback) {
        System.out.println("game heard: " + callback);
        heard.add(callback);
    }

    @Override
    public void loginSuccess(WMUserData wmUserData) {
        hear("loginSuccess " + wmUserData.uid + " " + wmUserData.token);
    }

    @Override
    public void loginCancess(String msg) {
        hear("loginCancess " + msg);
    }

    @Override
    public void loginError(String msg) {
        hear("loginError " + msg);
    }

    @Override
    public void exitGame(String msg) {
        hear("exitGame " + msg);
    }

    @Override
    public void paySuccess() {
        hear("paySuccess");
    }

    @Override
    public void payError(int code, String msg) {
        hear("payError " + code + " " + msg);
    }

    @Override
    public void payCancel(String msg) {
        hear("payCancel " + msg);
    }
}
