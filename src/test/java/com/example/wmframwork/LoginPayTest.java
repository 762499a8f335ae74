/*
 * Robolectric tests of login and payment through testChannel, against the local game and DC
 * servers that GameHost starts. Each test builds a GameHost, runs the game's lifecycle, usually
 * logs in, then drives the plugin and awaits the recorded callback lines by prefix. Failures come
 * from changing shared state: replacing the DC server, editing or clearing the saved login in
 * WMApp.wm_user, or setting DCPlatform.paid. The DC server and DCPlatform.paid are put back in
 * finally blocks.
 */
package com.example.wmframwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserParams;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.verify.DCToken;
import com.example.wmframwork.bean.WMLogTypeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.DCServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {

    @Test
    public void loginSignsInWithDCThenTheGameServerAndKeepsUidAndToken() throws Exception {
        // heard.get(0) is the line "loginSuccess <uid> <token>", so index 1 is the uid and index 2
        // the token; both must match what was saved in WMApp.wm_user under wm_user and wm_token.
        String[] success = new GameHost().start().login().heard.get(0).split(" ");
        assertTrue(success[1].startsWith("wm_dc"));
        assertEquals(success[1], WMApp.wm_user.getString("wm_user", ""));
        assertEquals(success[2], WMApp.wm_user.getString("wm_token", ""));
    }

    @Test
    public void loginRefusedByTheDCServerOrByTheGameServer() throws Exception {
        GameHost game = new GameHost().start();
        // Swaps in a DC server with a different app key on the same port, so the DC step of the
        // login is refused and the game hears loginError with 登录失败.
        GameHost.dcServer.stop();
        DCServer otherKey = new DCServer(GameHost.dcPort(), "another-app-key");
        try {
            game.plugin.login(game.activity, game);
            assertEquals("loginError 登录失败", game.await("loginError"));
        } finally {
            otherKey.stop();
            // Restores a server with DCSDK's app key even when the assertion fails, because later
            // tests share GameHost.dcServer.
            GameHost.dcServer = new DCServer(GameHost.dcPort(), DCSDK.getInstance().getAppKey());
        }
        ((testChannel) game.plugin).wmLogin(game.activity, game, new DCToken("dc9", null));
        assertTrue(game.await("loginCancess").startsWith("loginCancess 登录取消"));
    }

    @Test
    public void switchingAccountsCancelsTheLogin() throws Exception {
        GameHost game = new GameHost().start().login();
        game.plugin.switchAccount(game);
        assertEquals("loginCancess 切换账号", game.await("loginCancess"));

        // heard is cleared before and after the second login, so await cannot match the earlier
        // lines. A login call while already logged in answers loginCancess followed by 32
        // lowercase hex characters.
        game.heard.clear();
        game.login();
        game.heard.clear();
        game.plugin.login(game.activity, game);
        assertTrue(game.await("loginCancess").matches("loginCancess [0-9a-f]{32}"));
    }

    @Test
    public void payGetsAnOrderThenTheBillingAnswersUnpaidOrPaid() throws Exception {
        GameHost game = new GameHost().start().login();
        game.plugin.pay(game.product());
        // With DCPlatform.paid false the pay ends in a payCancel starting with DC. Setting paid
        // makes the next pay reach paySuccess, and finally resets it for other tests.
        assertTrue(game.await("pay").startsWith("payCancel DC"));
        DCPlatform.paid = true;
        try {
            game.plugin.pay(game.product());
            game.await("paySuccess");
        } finally {
            DCPlatform.paid = false;
        }
    }

    @Test
    public void payWithAStaleTokenIsRefusedAndWithoutALoginAsksToLogIn() throws Exception {
        GameHost game = new GameHost().start().login();
        // Overwriting the saved token with "stale" makes the next pay end in payError with code
        // 403.
        WMApp.wm_user.edit().putString("wm_token", "stale").commit();
        game.plugin.pay(game.product());
        assertTrue(game.await("pay").startsWith("payError 403"));

        // With wm_user cleared there is no login at all: pay shows the toast 請重新登录！ and the game
        // hears loginCancess 登录过期！.
        WMApp.wm_user.edit().clear().commit();
        game.plugin.pay(game.product());
        assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals("loginCancess 登录过期！", game.await("loginCancess"));
    }

    @Test
    public void roleReportReachesTheDCPlatformWithItsFields() throws Exception {
        // The asserts below map the first, third, fourth and fifth arguments to serverID, roleID,
        // roleName and roleLevel, and the seventh and eighth to roleCreateTime and
        // roleLevelUpTime.
        WMLogTypeData data = new WMLogTypeData("7", "七区", "r1", "勇者", "10", "100",
                "1700000000", "1700000100", "1700000200", WMLogTypeData.ENTER_GAME);
        data.guildName = "公会";
        GameHost game = new GameHost().start();
        game.plugin.submitLogData(data);
        // ENTER_GAME is logged as dataType 3, and the server id "7" goes out as the number 7, not
        // a string.
        assertTrue(WMFrameworkTest.logged("DCSDK", "\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"10\",\"serverID\":7"));
        assertTrue(WMFrameworkTest.logged("DCSDK", "\"roleCreateTime\":1700000000,\"roleLevelUpTime\":1700000100"));
        assertTrue(WMFrameworkTest.logged("DCSDK", "\"partyName\":\"公会\""));

        data.logType = WMLogTypeData.HEART;
        game.plugin.submitLogData(data);
        // A HEART report must not log a dataType equal to CREATE_ROLE; the search covers every
        // DCSDK entry of this test, including the ENTER_GAME one above.
        assertFalse(WMFrameworkTest.logged("DCSDK", "\"dataType\":" + WMLogTypeData.CREATE_ROLE + ","));
    }

    @Test
    public void dcProxySignsInOrdersAndLooksOrdersUpAndARefusedLookupReachesPayError() throws Exception {
        GameHost game = new GameHost().start().login();
        UserParams user = new UserParams();
        user.setUserId("guest-2");
        user.setToken("session-2");
        // Calls DCProxy against the DC server directly: auth returns a signed token, getOrder
        // creates an order for that user, and getYiXinOrder finds the order again by its id.
        DCToken token = DCProxy.auth(user);
        assertNotNull(token.getSign());
        PayParams pay = new PayParams();
        pay.setUserId(token.getUserID());
        DCOrder order = DCProxy.getOrder(pay);
        PayParams lookup = new PayParams();
        lookup.setOrderID(order.getOrderID());
        assertEquals(order.getOrderID(), DCProxy.getYiXinOrder(lookup).getOrderID());

        game.plugin.pay(game.product());
        game.await("payCancel");
        PayParams unknown = new PayParams();
        unknown.setOrderID("DC-none");
        // After a pay has ended in payCancel, looking up an unknown order returns null, and the
        // game also hears payError 11 订单不存在.
        assertNull(DCProxy.getYiXinOrder(unknown));
        assertEquals("payError 11 订单不存在", game.await("payError"));
    }
}
