/*
 * Tests paying a plate's parking order. open starts the screen as its companion start does, then
 * waits until either the amount to pay or the empty hint shows the expected text. The seeded order
 * is 6.00 and its best coupon 5.00, so every test that finds the order expects ¥1.00. Channels
 * live in a RechargeFragment and are picked by child position. Balance and e-coupon payments are
 * confirmed in a DialogActivity started for a result, while the Alipay and bank-card channels
 * answer unpaid and leave the order as it was.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment;
import com.solbevex.member.bull.jiangyin.views.LabelValueView;
import com.solbevex.member.bull.jiangyin.vo.PaymentVO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;

/** 订单支付: a plate's order from the server, its best coupon, and paying it through a channel. */
public class PayOrderActivityTest extends AppTest {

    /**
     * Kept so tests can set the balance before open and read it after paying.
     */
    private Store.Member member;
    /**
     * The first seeded order, whose status each paying test reads afterwards.
     */
    private Store.ParkingOrder order;

    @Before
    public void login() {
        loginAs("13800000001", "123456");
        member = server.store.memberByPhone("13800000001");
        order = server.store.parkingOrders.get(0); // 苏B12345 in the park, ¥6.00; best coupon ¥5.00
    }

    /** Opens the screen as PayOrderActivity.start does and waits for the order and its coupon. */
    private PayOrderActivity open(String plate, String shown) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PayOrderActivity.Companion.start(home, plate, null, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // Either text ends the wait, so the same helper serves plates with and without an order.
        await(() -> shown.equals(text(a, R.id.tv_need_pay_cost)) || shown.equals(text(a, R.id.emptyHintMsgTv)));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RechargeFragment payments(PayOrderActivity a) {
        // The channel list is a fragment placed in the rcv_payments container.
        return (RechargeFragment) a.getSupportFragmentManager().findFragmentById(R.id.rcv_payments);
    }

    /** Pays through 银行卡快捷支付 and opens the bank card page that the screen starts. */
    private BankCardPayActivity bankCardPage(PayOrderActivity a) {
        ((RecyclerView) payments(a).getView()).getChildAt(5).performClick(); // 银行卡快捷支付
        // Children follow layout order, so index 5 is the sixth channel; pressing pay then starts
        // the bank card page.
        a.findViewById(R.id.btn_pay_bt).performClick();
        // The page is started asynchronously, so peek waits without taking it off the queue.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(BankCardPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    @Test
    public void paysTheOrderByBalanceLessTheCoupon() {
        // 10.00 covers the 1.00 due and leaves 9.00.
        member.balance = new BigDecimal("10.00");
        PayOrderActivity a = open("苏B12345", "¥1.00");
        assertEquals("苏B12345", ((LabelValueView) a.findViewById(R.id.lv_plate_number)).getTvValue().getText().toString());
        // The balance channel is preselected when it covers the amount; a lower balance moves the
        // choice, as a later test shows.
        assertEquals("balance", payments(a).getRechargeAdapter().checkedPayment().getMark());

        a.findViewById(R.id.btn_pay_bt).performClick();
        // Paying by balance first asks for confirmation in DialogActivity, started for a result.
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, confirm).setup().get();
        assertEquals("¥1.00", text(dialog, R.id.tv_dialog_amount));
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The OK result handed back is what makes the pay screen carry out the payment.
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK, null);

        await(a::isFinishing);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        PayOrderSuccessActivity done = Robolectric.buildActivity(PayOrderSuccessActivity.class, success).setup().get();
        // The success screen puts a space after ¥, unlike the dialog.
        assertEquals("¥ 1.00", text(done, R.id.tv_pay_amount));
        assertEquals(new BigDecimal("9.00"), member.balance);
        // The order moves to status 30 and the coupon applied is marked used.
        assertEquals(30, order.status);
        assertTrue(server.store.coupons.get(0).used);
    }

    @Test
    public void theECouponConfirmationShowsTheAmountToPay() {
        PayOrderActivity a = open("苏B12345", "¥1.00");
        ((RecyclerView) payments(a).getView()).getChildAt(1).performClick(); // 电子券支付
        // Index 1 is the e-coupon channel, which is confirmed through the same dialog.
        a.findViewById(R.id.btn_pay_bt).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, confirm).setup().get();
        assertEquals("¥1.00", text(dialog, R.id.tv_dialog_amount));
        // The dialog's own button is not tapped here; the OK result is delivered straight away.
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK, null);
        await(a::isFinishing);
        // The 1.00 comes out of the coupon balance, leaving 49.00.
        assertEquals(new BigDecimal("49.00"), member.couponBalance);
    }

    @Test
    public void theBankCardPagesArrowCancelsAndThePayButtonComesBack() {
        PayOrderActivity a = open("苏B12345", "¥1.00");
        BankCardPayActivity card = bankCardPage(a);
        // While the card page is open the pay button reads 支付中... .
        assertEquals("支付中...", text(a, R.id.btn_pay_bt));
        // The back arrow cancels: the card page closes, a failure toast shows and the pay button
        // comes back enabled.
        card.findViewById(R.id.appbar_back).performClick();
        assertTrue(card.isFinishing());
        assertEquals("支付失败支付已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("去支付", text(a, R.id.btn_pay_bt));
        assertTrue(a.findViewById(R.id.btn_pay_bt).isEnabled());
    }

    @Test
    public void aPlateWithNoOrderSaysSo() {
        // An unknown plate shows the empty hint naming it and hides the pay button.
        PayOrderActivity a = open("苏A00000", "未查询到苏A00000的订单信息");
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyHintMsgTv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_pay_bt).getVisibility());
    }

    @Test
    public void aBalanceBelowTheFeeLeavesThatChannelDisabled() {
        // 0.50 is less than the 1.00 due.
        member.balance = new BigDecimal("0.50");
        PayOrderActivity a = open("苏B12345", "¥1.00");
        PaymentVO balance = payments(a).getRechargeAdapter().getData().get(0);
        assertEquals("balance", balance.getMark());
        // The balance channel is disabled both in the data and in its row's view.
        assertFalse(balance.isEnabled());
        RecyclerView list = (RecyclerView) payments(a).getView();
        assertFalse(list.getChildAt(0).isEnabled());
        // With the balance out, the selection falls to the e-coupon channel.
        assertEquals("electronic_coupon", payments(a).getRechargeAdapter().checkedPayment().getMark());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        PayOrderActivity a = open("苏B12345", "¥1.00");
        RecyclerView list = (RecyclerView) payments(a).getView();
        list.getChildAt(3).performClick(); // 支付宝支付
        // Channels are identified by mark, not by their shown names.
        assertEquals("zj_alipay_app", payments(a).getRechargeAdapter().checkedPayment().getMark());

        a.findViewById(R.id.btn_pay_bt).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Failure toasts put 支付失败 before the channel's own message.
        assertEquals("支付失败支付宝支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("去支付", text(a, R.id.btn_pay_bt));
        assertFalse(a.isFinishing());
        // The order keeps status 5 and the balance stays at 100.00.
        assertEquals(5, order.status);
        assertEquals(new BigDecimal("100.00"), member.balance);
    }

    @Test
    public void theBankCardConfirmationAnswersUnpaid() {
        PayOrderActivity a = open("苏B12345", "¥1.00");
        BankCardPayActivity card = bankCardPage(a);
        // The card page names the member's phone as where the code was sent.
        assertEquals("验证码已发送至 13800000001", text(card, R.id.tv_bank_mobile));
        ((EditText) card.findViewById(R.id.et_verify_code)).setText("123456");
        card.findViewById(R.id.btn_confirm_pay).performClick();

        await(card::isFinishing);
        // Even with a code entered, confirming ends unpaid and the order keeps status 5.
        assertEquals("支付失败银行卡支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order.status);
    }
}
