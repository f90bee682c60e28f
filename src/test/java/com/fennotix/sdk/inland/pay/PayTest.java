package com.fennotix.sdk.inland.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.sdk.inland.own.pay.helper.wx.TWechatPayActivity;
import com.fennotix.stub.server.PlatformServer;
import com.fennotix.unity.GameHarness;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * uPay as the game calls it, the pay dialog's own buttons and the answers of the server stand-in,
 * WeChat (not installed here) and Alipay (ends unpaid here).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String MPAY = "/mpay.gameplatform.example/order/index";
    private static final String SPAY = "/spay.gameplatform.example/order/index";

    private GameHarness game;
    private String uid;

    @Before
    public void setUp() throws Exception {
        game = GameHarness.launch();
        game.init();
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void wechatNotInstalledThenRetryAndItsAnswerArrives() throws Exception {
        login();
        game.activity.uPay(order("ord-1", false));
        Dialog pay = awaitDialogWith("pay_btn");
        assertEquals("60 Gems", text(pay, "goods_name_tv"));
        assertEquals("¥6", text(pay, "money_tv"));
        assertEquals(drawable("tn_inp_select"), imageOf(pay, "wx_select_img"));
        assertEquals(drawable("tn_inp_normal"), imageOf(pay, "zfb_select_img"));
        Map<String, String> order = PlatformServer.requests(MPAY).get(0);
        assertEquals(uid, order.get("uid"));
        assertEquals("ord-1", order.get("doid"));
        assertEquals("6", order.get("dmoney"));

        click(pay, "pay_btn");
        click(pay, "pay_btn");
        assertTrue(ShadowToast.showedToast("支付进行中，请稍后"));
        Dialog retry = awaitMessage("支付失败，是否继续支付？");
        assertEquals("微信未安装，请安装！", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> prepay = PlatformServer.requests(SPAY);
        assertEquals(1, prepay.size());
        assertEquals("wxpay", prepay.get(0).get("pway"));
        assertEquals("ord-1", prepay.get(0).get("doid"));
        assertFalse(prepay.get(0).get("moid").isEmpty());

        click(retry, "tn_fw_confirm_btn");
        assertTrue(pay.isShowing());
        // WeChat's answer for this payment reaches its entry activity
        TWechatPayActivity entry = Robolectric.buildActivity(TWechatPayActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        click(awaitMessage("您已支付成功！"), "tn_fw_confirm_btn");
        await("OnSdkPaySucc", 1);
        assertFalse(pay.isShowing());
    }

    @Test
    public void alipayRowSwitchesAndEndsUnpaid() throws Exception {
        login();
        game.activity.uPay(order("ord-2", false));
        Dialog pay = awaitDialogWith("pay_btn");
        click(pay, "zfb_pay_rl");
        assertEquals(drawable("tn_inp_select"), imageOf(pay, "zfb_select_img"));
        assertEquals(drawable("tn_inp_normal"), imageOf(pay, "wx_select_img"));
        click(pay, "pay_btn");
        click(awaitMessage("支付失败，是否继续支付？"), "tn_fw_cancel_btn");
        JSONObject fail = new JSONObject(await("OnSdkPayFail", 1));
        assertEquals(10005, fail.getInt("code"));
        assertEquals("alipay", PlatformServer.requests(SPAY).get(0).get("pway"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void testModeUnpaidThenPaid() throws Exception {
        login();
        game.activity.uPay(order("ord-3", true));
        Dialog pay = awaitDialogWith("pay_btn");
        assertEquals(View.GONE, pay.findViewById(id("way_ll")).getVisibility());
        click(pay, "pay_btn");
        assertEquals(10005, new JSONObject(await("OnSdkPayFail", 1)).getInt("code"));
        Map<String, String> test = PlatformServer.requests("/cbk/banhao").get(0);
        assertEquals(uid, test.get("uid"));
        assertEquals("6", test.get("money"));
        assertEquals("60", test.get("coin"));
        assertTrue(PlatformServer.requests(SPAY).isEmpty());

        PlatformServer.setPaid(true);
        game.activity.uPay(order("ord-4", true));
        click(awaitDialogWith("pay_btn"), "pay_btn");
        click(awaitMessage("您已支付成功！"), "tn_fw_confirm_btn");
        await("OnSdkPaySucc", 1);
    }

    @Test
    public void closeAsksFirstThenFails10006() throws Exception {
        login();
        game.activity.uPay(order("ord-5", false));
        Dialog pay = awaitDialogWith("pay_btn");
        click(pay, "close_rl");
        click(awaitMessage("您确定取消支付吗？"), "tn_fw_cancel_btn");
        assertTrue(pay.isShowing());
        click(pay, "close_rl");
        click(awaitMessage("您确定取消支付吗？"), "tn_fw_confirm_btn");
        assertEquals(10006, new JSONObject(await("OnSdkPayFail", 1)).getInt("code"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void orderErrors() throws Exception {
        game.activity.uPay(order("ord-6", false));
        assertEquals(10005, new JSONObject(await("OnSdkPayFail", 1)).getInt("code"));
        login();
        game.activity.uPay(order("", false));
        JSONObject refused = new JSONObject(await("OnSdkPayFail", 2));
        assertEquals(10001, refused.getInt("code"));
        assertEquals("game order id required", refused.getString("msg"));

        // state 2 code 1: the real-name dialog; once verified the order is asked for again
        PlatformServer.setOrderCode(1, "verify first");
        game.activity.uPay(order("ord-7", false));
        Dialog confirm = awaitDialogWith("id_card_et");
        ((TextView) confirm.findViewById(id("name_et"))).setText("张三");
        ((TextView) confirm.findViewById(id("id_card_et"))).setText("110101199001011234");
        click(confirm, "confirm_btn");
        awaitDialogWith("pay_btn");
        assertEquals(3, PlatformServer.requests(MPAY).size());
    }

    private void login() throws Exception {
        uid = PlatformServer.addAccount("payer", "pw1", null);
        game.login("payer", "pw1");
    }

    private static String order(String orderId, boolean test) throws Exception {
        return new JSONObject().put("payGoodsId", 1).put("payOrderId", orderId).put("payMoney", 6.0)
                .put("payOrderName", "60 Gems").put("payExt", "ext").put("payRoleId", "r1")
                .put("payRoleName", "Hero").put("payRoleLevel", 10).put("payServerId", "s1")
                .put("payServerName", "S1").put("payRoleVip", 0).put("payRoleBalance", 0)
                .put("payTestEv", test).toString();
    }

    private Dialog awaitMessage(final String message) throws Exception {
        final Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View tv = d.findViewById(id("tn_fw_message_tv"));
                if (d.isShowing() && tv != null && message.equals(((TextView) tv).getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private Dialog awaitDialogWith(final String idName) throws Exception {
        final Dialog[] found = new Dialog[1];
        until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id(idName)) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String await(String method, int count) throws Exception {
        until(() -> game.unity(method).size() >= count);
        return game.unity(method).get(count - 1);
    }

    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met");
    }

    private void click(Dialog dialog, String idName) {
        dialog.findViewById(id(idName)).performClick();
        game.idle();
    }

    private String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(id(idName))).getText().toString();
    }

    private int imageOf(Dialog dialog, String idName) {
        return shadowOf(((ImageView) dialog.findViewById(id(idName))).getDrawable()).getCreatedFromResId();
    }

    private int id(String name) {
        return game.activity.getResources().getIdentifier(name, "id", game.activity.getPackageName());
    }

    private int drawable(String name) {
        return game.activity.getResources().getIdentifier(name, "drawable", game.activity.getPackageName());
    }
}
