/*
 * Walks a recharge from the home screen under Robolectric. A monthly pass is put in the test
 * server's store for the member's car, and MainActivity's home fragment then shows that car's
 * card. The card's button starts RechargeActivity, which is built from the started intent. The
 * test taps recharge without an amount, then picks a preset amount and a payment channel and pays,
 * which the Alipay PayTask stub answers as unpaid.
 */
package com.solbevex.member.bull.jiangyin.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.RechargeActivity;
import com.solbevex.member.bull.jiangyin.adapter.HomeCardAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Recharge, from the home card of a car with a monthly pass: a preset amount through an online channel, which
 * answers unpaid; an empty amount is refused.
 */
public class RechargeTest extends AppTest {

    @Test
    public void aMonthlyCarsHomeCardOpensRechargeWhoseAlipayAnswersUnpaid() throws InterruptedException {
        loginAs("13800000001", "123456");
        // 苏B12345 is parked at 人民路停车场, where card 3's pass is valid
        server.store.monthly.addPass(server.store.memberByPhone("13800000001"), server.store.monthly.card(3), "苏B12345", new Date());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View homeTab = home.get().getSupportFragmentManager().findFragmentByTag("SmHomeFragment").getView();
        HomeCardAdapter cards = (HomeCardAdapter) ((ViewPager) homeTab.findViewById(R.id.vp_card)).getAdapter();
        await(() -> cards.getCount() == 1);
        View card = cards.getData().get(0).getView();
        assertEquals("月卡", ((TextView) card.findViewById(R.id.tv_is_free)).getText().toString());
        assertEquals("去充值", ((TextView) card.findViewById(R.id.tv_right_btn)).getText().toString());
        card.findViewById(R.id.tv_right_btn).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        RecyclerView amounts = screen.findViewById(R.id.rcv_amount);
        RecyclerView channels = (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.rechargeFragment).getView();
        // Waits until the six preset amounts and the four channels are in their adapters.
        await(() -> amounts.getAdapter().getItemCount() == 6 && channels.getAdapter().getItemCount() == 4);

        screen.findViewById(R.id.tv_recharge).performClick();
        // Asserted without await, so the toast must appear during the click itself.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        View root = screen.getWindow().getDecorView(); // lays the lists out
        // RecyclerView makes its view holders only in layout; an exact 1080 by 4000 pixel pass,
        // tall enough for both lists, lets findViewHolderForAdapterPosition find row 1 of each
        // below.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);

        amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Amount row 1 puts 100 in the amount field.
        assertEquals("100", ((TextView) screen.findViewById(R.id.edt_pay_amount)).getText().toString());
        channels.findViewHolderForAdapterPosition(1).itemView.performClick(); // 支付宝支付
        Thread.sleep(1100); // the button's guard against double taps
        screen.findViewById(R.id.tv_recharge).performClick();
        // This text is the memo the PayTask stub returns, with resultStatus 4000, for any
        // non-empty order string.
        await(() -> "支付宝支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("100.00"), server.store.memberByPhone("13800000001").balance);
        // BigDecimal.equals compares scale, so the pending amount must be stored as 100, not
        // 100.00, while the balance is compared as 100.00.
        assertTrue(server.store.pendingPayments.containsValue(new BigDecimal("100")));
        home.pause().stop().destroy();
    }
}
