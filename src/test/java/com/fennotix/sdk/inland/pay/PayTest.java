/*
 * Exercises uPay as the game calls it. Most tests init and log in through login(), pass the JSON
 * built by order(), and wait for the pay dialog. They press its buttons through the Screen
 * helpers, then check the stub's recorded order (MPAY) and prepay (SPAY) requests, toasts, message
 * dialogs and the OnSdkPayFail or OnSdkPaySucc message the game receives. Stub switches such as
 * setPaid, setBlankMoid and setOrderCode change the server's answers for the rest of a test.
 * Failure codes 10001, 10002, 10005 and 10006 each come from a distinct path shown below.
 */
package com.fennotix.sdk.inland.pay;

import static com.fennotix.sdk.inland.sdk.common.Screen.await;
import static com.fennotix.sdk.inland.sdk.common.Screen.click;
import static com.fennotix.sdk.inland.sdk.common.Screen.text;
import static com.fennotix.sdk.inland.sdk.common.Screen.until;
import static com.fennotix.sdk.inland.sdk.common.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * uPay as the game calls it, the pay dialog's own buttons and the answers of the server stand-in,
 * WeChat (not installed here) and Alipay (ends unpaid here).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Paths under which the stub records order and prepay requests. FAILED is the message text of
     * the pay-failure dialog that showing() matches.
     */
    private static final String MPAY = "/mpay.gameplatform.example/order/index";
    private static final String SPAY = "/spay.gameplatform.example/order/index";
    private static final String FAILED = "支付失败，是否继续支付？";

    private GameHarness game;
    /**
     * Set by login() or by orderErrors, and compared with the uid sent in order requests.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Init is left to each test, because orderErrors first pays before init.
        game = GameHarness.launch();
    }

    @After
    public void tearDown() {
        game.close();
    }

    @Test
    public void wechatNotInstalledThenRetryAndItsAnswerArrives() throws Exception {
        login();
        game.activity.uPay(order("ord-1", false));
        // Waits for the dialog that holds pay_btn.
        Dialog pay = await(game, "pay_btn");
        // shown at its layout's width (300dp, within this 320dp screen)
        assertEquals(300 * game.activity.getResources().getDisplayMetrics().density,
                ((View) view(pay, "way_ll").getParent()).getWidth(), 0.5);
        assertEquals("60 Gems", text(pay, "goods_name_tv"));
        assertEquals("¥6", text(pay, "money_tv"));
        // WeChat is preselected, and Alipay starts unselected.
        assertEquals(drawable("tn_inp_select"), imageOf(pay, "wx_select_img"));
        assertEquals(drawable("tn_inp_normal"), imageOf(pay, "zfb_select_img"));
        // payMoney 6.0 is sent to the server as dmoney "6".
        Map<String, String> order = PlatformServer.requests(MPAY).get(0);
        assertEquals(uid, order.get("uid"));
        assertEquals("ord-1", order.get("doid"));
        assertEquals("6", order.get("dmoney"));

        // a tap within 3.5 s of a pay is refused, a later one pays again
        click(game, pay, "pay_btn");
        click(game, pay, "pay_btn");
        assertTrue(ShadowToast.showedToast("支付进行中，请稍后"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        click(game, pay, "pay_btn");
        // Two taps went through (the first and the third), so two failure dialogs and two prepay
        // requests are expected.
        until(game, () -> showing(FAILED).size() == 2);
        assertEquals("微信未安装，请安装！", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> prepay = PlatformServer.requests(SPAY);
        assertEquals(2, prepay.size());
        assertEquals("wxpay", prepay.get(0).get("pway"));
        assertEquals("ord-1", prepay.get(0).get("doid"));
        assertFalse(prepay.get(0).get("moid").isEmpty());

        // showing() lists the oldest first, so index 1 is the second failure dialog. Confirming it
        // continues paying and keeps the pay dialog open.
        click(game, showing(FAILED).get(1), "tn_fw_confirm_btn");
        assertTrue(pay.isShowing());
        // WeChat's answer for this payment reaches its entry activity
        TWechatPayActivity entry = Robolectric.buildActivity(TWechatPayActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        click(game, awaitMessage("您已支付成功！"), "tn_fw_confirm_btn");
        game.awaitUnity("OnSdkPaySucc", 5000);
        assertFalse(pay.isShowing());
    }

    @Test
    public void alipayRowSwitchesAndEndsUnpaid() throws Exception {
        login();
        game.activity.uPay(order("ord-2", false));
        Dialog pay = await(game, "pay_btn");
        // Tapping the Alipay row swaps the two select images.
        click(game, pay, "zfb_pay_rl");
        assertEquals(drawable("tn_inp_select"), imageOf(pay, "zfb_select_img"));
        assertEquals(drawable("tn_inp_normal"), imageOf(pay, "wx_select_img"));
        click(game, pay, "pay_btn");
        // Cancelling the failure dialog ends the payment with 10005 and closes the pay dialog.
        click(game, awaitMessage(FAILED), "tn_fw_cancel_btn");
        assertEquals(10005, failCode());
        assertEquals("alipay", PlatformServer.requests(SPAY).get(0).get("pway"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void testModeUnpaidThenPaid() throws Exception {
        login();
        game.activity.uPay(order("ord-3", true));
        Dialog pay = await(game, "pay_btn");
        // In test mode the pay-way rows are gone, and paying goes to /cbk/banhao with money and
        // coin instead of a prepay.
        assertEquals(View.GONE, view(pay, "way_ll").getVisibility());
        click(game, pay, "pay_btn");
        assertEquals(10005, failCode());
        Map<String, String> test = PlatformServer.requests("/cbk/banhao").get(0);
        assertEquals(uid, test.get("uid"));
        assertEquals("6", test.get("money"));
        assertEquals("60", test.get("coin"));
        assertTrue(PlatformServer.requests(SPAY).isEmpty());

        // Once the stub reports paid, the same test-mode path ends in success.
        PlatformServer.setPaid(true);
        game.activity.uPay(order("ord-4", true));
        click(game, await(game, "pay_btn"), "pay_btn");
        click(game, awaitMessage("您已支付成功！"), "tn_fw_confirm_btn");
        game.awaitUnity("OnSdkPaySucc", 5000);
    }

    @Test
    public void closeAsksFirstThenFails10006() throws Exception {
        login();
        game.activity.uPay(order("ord-6", false));
        Dialog pay = await(game, "pay_btn");
        // Close asks first: cancel keeps the pay dialog, and confirm fails with 10006 and closes
        // it.
        click(game, pay, "close_rl");
        click(game, awaitMessage("您确定取消支付吗？"), "tn_fw_cancel_btn");
        assertTrue(pay.isShowing());
        click(game, pay, "close_rl");
        click(game, awaitMessage("您确定取消支付吗？"), "tn_fw_confirm_btn");
        assertEquals(10006, failCode());
        assertFalse(pay.isShowing());
    }

    @Test
    public void orderErrors() throws Exception {
        game.activity.uPay(order("ord-7", false));
        // Before init the failure arrives with code 10005 and the message "sdk not initial.".
        assertEquals("{\"code\":10005,\"msg\":\"sdk not initial.\"}", game.awaitUnity("OnSdkPayFail", 5000));
        game.init();
        // Initialised but not logged in also fails with 10005.
        game.activity.uPay(order("ord-7", false));
        assertEquals(10005, failCode());
        uid = PlatformServer.addAccount("payer", "pw1", null);
        game.login("payer", "pw1");
        ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, uPay fails with 10002; the network is restored so the later
        // orders can go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        game.activity.uPay(order("ord-7", false));
        assertEquals(10002, failCode());
        shadowOf(cm).setActiveNetworkInfo(network);

        // An empty game order id is refused with 10001.
        game.activity.uPay(order("", false));
        JSONObject refused = new JSONObject(game.awaitUnity("OnSdkPayFail", 5000));
        assertEquals(10001, refused.getInt("code"));
        assertEquals("game order id required", refused.getString("msg"));
        // A blank moid from the stub fails with 10005; the switch is reset so later orders get
        // one.
        PlatformServer.setBlankMoid(true);
        game.activity.uPay(order("ord-8", false));
        assertEquals(10005, failCode());
        PlatformServer.setBlankMoid(false);

        // state 2: a code other than 1 and 2 shows its info, then fails
        PlatformServer.setOrderCode(3, "try later");
        game.activity.uPay(order("ord-9", false));
        Dialog tip = await(game, "tips_tv");
        assertEquals("try later", text(tip, "tips_tv"));
        click(game, tip, "confirm_btn");
        assertEquals(10001, failCode());
        // code 2: the real-name form, which can be skipped
        PlatformServer.setOrderCode(2, "verify soon");
        game.activity.uPay(order("ord-10", false));
        // Skipping the real-name form fails with 10006.
        click(game, await(game, "id_card_et"), "cancel_btn");
        assertEquals(10006, failCode());
        // code 1: once verified the order is asked for again
        PlatformServer.setOrderCode(1, "verify first");
        game.activity.uPay(order("ord-11", false));
        Dialog confirm = await(game, "id_card_et");
        ((TextView) view(confirm, "name_et")).setText("张三");
        ((TextView) view(confirm, "id_card_et")).setText("110101199001011234");
        // Confirming the form makes the SDK ask for the order again, after which the pay dialog
        // appears.
        click(game, confirm, "confirm_btn");
        await(game, "pay_btn");
        assertEquals(6, PlatformServer.requests(MPAY).size());
    }

    private void login() throws Exception {
        game.init();
        uid = PlatformServer.addAccount("payer", "pw1", null);
        game.login("payer", "pw1");
    }

    /**
     * payTestEv selects test mode; the rest of the fields are fixed, with money 6.0 and name "60
     * Gems".
     */
    private static String order(String orderId, boolean test) throws Exception {
        return new JSONObject().put("payGoodsId", 1).put("payOrderId", orderId).put("payMoney", 6.0)
                .put("payOrderName", "60 Gems").put("payExt", "ext").put("payRoleId", "r1")
                .put("payRoleName", "Hero").put("payRoleLevel", 10).put("payServerId", "s1")
                .put("payServerName", "S1").put("payRoleVip", 0).put("payRoleBalance", 0)
                .put("payTestEv", test).toString();
    }

    /**
     * Waits up to 5000 ms for OnSdkPayFail and returns its code.
     */
    private int failCode() throws Exception {
        return new JSONObject(game.awaitUnity("OnSdkPayFail", 5000)).getInt("code");
    }

    /** The showing dialogs with this message, oldest first. */
    private static List<Dialog> showing(String message) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and holding a message view take part.
            if (d.isShowing() && view(d, "tn_fw_message_tv") != null && message.equals(text(d, "tn_fw_message_tv"))) {
                found.add(d);
            }
        }
        return found;
    }

    private Dialog awaitMessage(String message) throws Exception {
        // Waits until at least one dialog shows the message, then returns the oldest.
        until(game, () -> !showing(message).isEmpty());
        return showing(message).get(0);
    }

    private int imageOf(Dialog dialog, String idName) {
        // The resource id the image's drawable was created from; compared with drawable() below.
        return shadowOf(((ImageView) view(dialog, idName)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        // Gives 0 when no drawable of that name exists.
        return game.activity.getResources().getIdentifier(name, "drawable", game.activity.getPackageName());
    }
}
