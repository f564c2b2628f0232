/*
 * Tests ElectronicCouponsActivity as the home menu opens it, with member 13800000001's e-coupon
 * balance of ¥50.00 shown before each test. Redeeming, transferring and paying a fee are driven by
 * typing into fields and clicking buttons, and the server's store is read afterwards for the
 * balances. Clicks go through click, which waits past the screen's one-second double-tap guard and
 * then runs the main looper. Paying opens ElectronicCouponsPayActivity, whose typed amounts and
 * preset choices are checked against the balance.
 */
package com.solbevex.member.bull.jiangyin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parkingwang.keyboard.view.InputView;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.ElectronicCouponsActivity;
import com.solbevex.member.bull.jiangyin.activity.ElectronicCouponsDetailActivity;
import com.solbevex.member.bull.jiangyin.activity.ElectronicCouponsPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** E-coupons: balance, redeem a code, transfer, the coupon log, and paying a road-parking fee with them. */
public class ElectronicCouponsTest extends AppTest {

    private ElectronicCouponsActivity screen;

    @Before
    public void openFromHome() {
        loginAs("13800000001", "123456");
        // the home menu starts it with a plain Intent: the pay tab
        screen = Robolectric.buildActivity(ElectronicCouponsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectronicCouponsActivity.class)).setup().get();
        // Each test relies on starting from 50.00.
        await(() -> "¥50.00".equals(text(screen, R.id.electronicMoneyTv)));
    }

    @Test
    public void redeemCodeCreditsTheBalanceAndShowsInTheLog() {
        click(R.id.tv_tab_complete);
        click(R.id.btn_compile);
        // An empty code is refused on the screen, before any request is sent.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        type(R.id.accountExchangeTv, "NOPE");
        click(R.id.btn_compile);
        // The invalid code is refused by the server, so this toast arrives later than the local
        // check's.
        await(() -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.accountExchangeTv, "ECOUPON20");
        click(R.id.btn_compile);
        await(() -> "+20.00".equals(text(screen, R.id.resultMoneyTv)));
        // 50.00 plus the code's 20.00.
        assertEquals(new BigDecimal("70.00"), server.store.memberByPhone("13800000001").couponBalance);

        click(R.id.electronicDetailTv);
        Intent next = shadowOf(screen).getNextStartedActivity();
        ElectronicCouponsDetailActivity log = Robolectric.buildActivity(ElectronicCouponsDetailActivity.class, next).setup().get();
        RecyclerView rows = log.findViewById(R.id.recycler_view);
        // The log lists the single redemption.
        await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void transferMovesTheBalances() {
        click(R.id.tv_tab_overdue);
        type(R.id.accountNameTv, "13800000002");
        click(R.id.btn_compile);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        // A lone dot counts as no amount.
        type(R.id.accountMoneyTv, ".");
        click(R.id.btn_compile);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        type(R.id.accountMoneyTv, "10");
        click(R.id.btn_compile);
        await(() -> "转给13800000002".equals(text(screen, R.id.resultTv)));
        // 50.00 − 10 leaves 40.00 for the sender, and the receiver ends at 10.00.
        assertEquals(new BigDecimal("40.00"), server.store.memberByPhone("13800000001").couponBalance);
        assertEquals(new BigDecimal("10.00"), server.store.memberByPhone("13800000002").couponBalance);
    }

    @Test
    public void payAFeeWithCoupons() {
        this.<InputView>view(R.id.input_view).updateNumber("苏A00000");
        click(R.id.btn_compile);
        // The first plate has no fee on record, which the hint dialog reports.
        await(() -> "未查询到车辆费用信息!".equals(hint(screen)));

        this.<InputView>view(R.id.input_view).updateNumber("苏B12345");
        click(R.id.btn_compile);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ElectronicCouponsPayActivity pay = Robolectric.buildActivity(ElectronicCouponsPayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> "电子券: 50.00元".equals(text(pay, R.id.tv_electronic_balance)));
        ((TextView) pay.findViewById(R.id.et_other_money)).setText("60");
        // 60 exceeds the 50.00 balance, so the screen warns and clears the field.
        assertEquals("输入金额不能大于电子券余额!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(pay, R.id.et_other_money));
        ((TextView) pay.findViewById(R.id.et_other_money)).setText("99999999999");
        // An over-long amount is cleared as well.
        assertEquals("", text(pay, R.id.et_other_money));

        pay.findViewById(R.id.rb_all).performClick();
        pay.findViewById(R.id.btn_pay_bt).performClick();
        await(() -> "支付成功!".equals(hint(pay)));
        // Paying the whole fee leaves 44.00, so the fee was 6.00; the order's status becomes 30.
        assertEquals(new BigDecimal("44.00"), server.store.memberByPhone("13800000001").couponBalance);
        assertEquals(30, server.store.parkingOrders.get(0).status);
    }

    @Test
    public void aPresetAboveTheBalanceCannotBePaid() {
        // 3.005 shows as 3.01 on the pay screen, yet the 5 preset still exceeds it, so paying
        // stays disabled.
        server.store.memberByPhone("13800000001").couponBalance = new BigDecimal("3.005");
        ElectronicCouponsPayActivity.Companion.launch(screen, "苏B12345", "P20240001", 6);
        ElectronicCouponsPayActivity pay = Robolectric.buildActivity(ElectronicCouponsPayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> "电子券: 3.01元".equals(text(pay, R.id.tv_electronic_balance)));
        pay.findViewById(R.id.rb_5).performClick();
        assertFalse(pay.findViewById(R.id.btn_pay_bt).isEnabled());
    }

    private <V extends View> V view(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String s) {
        ((TextView) view(id)).setText(s);
    }

    /** Clicks after the screen's one-second guard against double taps. */
    private void click(int id) {
        try {
            // 1100 ms clears the one-second guard with a margin; idling the main looper afterwards
            // runs the work the click posted.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of clicking too early.
            throw new IllegalStateException(e);
        }
        view(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A local copy, since this class extends AppTest rather than ShareTestSupport.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String hint(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("HintDialog");
        // Null when no HintDialog is showing or it has no view yet, so callers comparing with
        // equals just get false.
        return d == null || d.getView() == null ? null : text(d.getView(), R.id.hintMessageTv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
