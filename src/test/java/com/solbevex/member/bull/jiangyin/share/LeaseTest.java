/*
 * Drives LeaseActivity against the test server for park 4, from choosing a plate and a lease type
 * to paying. openLease builds the screen from the Intent its launch sent, priceMonths switches to
 * monthly and waits for the server's price, and pay walks the payment dialog; the tests call them
 * in that order. Afterwards the tests read the server's store to check the balance and the lease's
 * status, type, plate and lot. Other tests cover a refused price, an hourly length beyond the
 * slot, a member with no cars, a bank-return Intent and picking a lot in ChooseLotActivity.
 */
package com.solbevex.member.bull.jiangyin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.CarManagerActivity;
import com.solbevex.member.bull.jiangyin.activity.PayOrderSuccessActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ChooseLotActivity;
import com.solbevex.member.bull.jiangyin.activity.share.LeaseActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotActivity;
import com.solbevex.member.bull.jiangyin.adapter.share.ChooseLotAdapter;
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO;
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO;
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.ShareRoutes;
import server.Store;

/** Leasing a shared park (LeaseActivity): plate, hourly or monthly, start and duration, the price, paying. */
public class LeaseTest extends ShareTestSupport {

    /**
     * The screen under test, set by openLease and used by every helper that runs after it.
     */
    private LeaseActivity lease;

    /** The lease screen of park 4 as the detail screen opens it, with the member's plates loaded. */
    private void openLease(int plates) {
        // Fetches the park the way the detail screen would and passes it to launch, whose Intent
        // started() then picks up.
        LeaseActivity.Companion.launch(host(), new ShareParkRepository().getParkDetail(4L, null, null).blockingGet());
        lease = Robolectric.buildActivity(LeaseActivity.class, started()).setup().get();
        RecyclerView list = lease.findViewById(R.id.rv_plates);
        // With 0 it does not wait, because a member without plates never fills the list.
        if (plates > 0) await(() -> count(list) == plates);
    }

    /** Chooses monthly, types the months and waits for the server's price. */
    private void priceMonths(String months, String price) {
        // The month button goes first so the typed count is read as months; one month prices at
        // ¥300.00 and two at ¥600.00.
        lease.findViewById(R.id.rb_month).performClick();
        ((EditText) lease.findViewById(R.id.et_hour)).setText(months);
        await(() -> price.equals(text(lease, R.id.tv_need_pay_cost)));
    }

    /** 去缴费, then the channel at position in the payment dialog, then 确认支付. */
    private void pay(int channel) {
        lease.findViewById(R.id.tv_pay_order).performClick();
        // The dialog is found by its fragment tag, and its list must hold all six channels before
        // a row can be clicked.
        await(() -> lease.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog") != null);
        DialogFragment dialog = (DialogFragment) lease.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog");
        RecyclerView channels = dialog.getView().findViewById(R.id.recycler_view);
        await(() -> count(channels) == 6);
        // Channel 0 takes the member's balance, as the first test's deduction shows.
        row(channels, channel).performClick();
        dialog.getView().findViewById(R.id.btn_confirm_pay).performClick();
    }

    /**
     * 700.00 minus the two months' ¥600.00 leaves the 100.00 asserted; status 10 and book type 20
     * are what the store keeps for this paid monthly lease.
     */
    @Test
    public void monthlyLeasePricedByTheServerIsPaidFromTheBalance() {
        login();
        Store.Member member = server.store.memberByPhone(PHONE);
        member.balance = new BigDecimal("700.00");
        openLease(2);
        assertEquals("苏B12345", text(row(lease.findViewById(R.id.rv_plates), 0), R.id.tv_plate));
        priceMonths("2", "¥600.00");
        pay(0);
        await(lease::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PayOrderSuccessActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(new BigDecimal("100.00"), member.balance);
        ShareRoutes.Lease leased = server.store.share.leases.get(0);
        assertEquals(10, leased.status);
        assertEquals(20, leased.bookType);
        assertEquals("苏B12345", leased.numberPlate);
    }

    /**
     * Paying online leaves the balance at 100.00 and the lease at status 20, and the hub's records
     * tab then shows it as the last order with its price.
     */
    @Test
    public void anOnlineChannelAnswersUnpaidAndTheLeaseWaitsForPayment() {
        login();
        openLease(2);
        priceMonths("1", "¥300.00");
        pay(3);   // 支付宝支付
        await(lease::isFinishing);
        assertEquals(new BigDecimal("100.00"), server.store.memberByPhone(PHONE).balance);
        assertEquals(20, server.store.share.leases.get(0).status);

        // Tab 3 opens the hub on the records panel, titled 我的记录.
        ShareLotActivity.Companion.launch(host(), 3);
        ShareLotActivity hub = Robolectric.buildActivity(ShareLotActivity.class, started()).setup().get();
        assertEquals("我的记录", title(hub));
        await(() -> "朝阳小区共享车位".equals(text(hub, R.id.tv_last_park)));
        assertEquals("¥300.00", text(hub, R.id.tv_last_price));
    }

    @Test
    public void aPriceTheServerRefusesLeavesNothingToPay() {
        login();
        openLease(2);
        priceMonths("1", "¥300.00");
        server.store.park(4).type = "1";   // no longer shared
        ((EditText) lease.findViewById(R.id.et_hour)).setText("2");
        await(() -> "停车场不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(lease, R.id.tv_need_pay_cost));
        assertFalse(lease.findViewById(R.id.tv_pay_order).isEnabled());
    }

    /**
     * The Intent carries the bank's return string under from_bankabc_param; building the screen
     * with it finishes the screen at once with the success toast, even though the park has no time
     * slot.
     */
    @Test
    public void aParkWithoutATimeSlotOpensAndABankSuccessClosesTheScreenItReachesFirst() {
        login();
        ApiShareParkBO park = new ShareParkRepository().getParkDetail(4L, null, null).blockingGet();
        park.setSharedPkTimeSlotBO(null);
        LeaseActivity.Companion.launch(host(), park);
        Intent back = started().putExtra("from_bankabc_param", "method=pay&TokenID=T1&STT=0000&Msg=ok");
        lease = Robolectric.buildActivity(LeaseActivity.class, back).setup().get();
        assertTrue(lease.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Thirty hours cannot fit the park's slot, so the screen refuses them as soon as they are
     * typed, without waiting for the server.
     */
    @Test
    public void anHourlyLeaseBeyondTheSlotIsRefused() {
        login();
        openLease(2);
        lease.findViewById(R.id.rb_hour).performClick();
        ((EditText) lease.findViewById(R.id.et_hour)).setText("30");
        assertEquals("您选择的起租时间或者租用时长超过了限定时间段,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(lease.findViewById(R.id.tv_pay_order).isEnabled());
    }

    /**
     * Member 13800000002 has no cars, so openLease(0) must not wait on the plate list; the screen
     * finishes and sends the member to CarManagerActivity.
     */
    @Test
    public void aMemberWithoutCarsIsSentToBindOne() {
        loginAs("13800000002", "654321");
        openLease(0);
        await(lease::isFinishing);
        assertEquals("无可用车辆,请绑定车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(CarManagerActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aChosenLotIsLeased() {
        login();
        // 300.00 covers exactly one month at ¥300.00.
        server.store.memberByPhone(PHONE).balance = new BigDecimal("300.00");
        openLease(2);
        lease.findViewById(R.id.rl_lot).performClick();
        // The lot picker is started for a result, so its Intent is taken from the lease screen's
        // shadow.
        Intent choose = shadowOf(lease).getNextStartedActivityForResult().intent;
        ChooseLotActivity chooser = Robolectric.buildActivity(ChooseLotActivity.class, choose).setup().get();
        RecyclerView lots = chooser.findViewById(R.id.recycler_view);
        await(() -> count(lots) == 5);
        assertEquals("泊位号:D005", text(row(lots, 4), R.id.tv_lot));
        assertTrue(row(lots, 4).findViewById(R.id.week_7).isEnabled());
        ChooseLotAdapter adapter = (ChooseLotAdapter) lots.getAdapter();
        // limitedTime lists the allowed weekdays; without 7 in it, the week_7 mark is disabled
        // once the row is bound again.
        adapter.getItem(0).setLimitedTime("1,2,3,4,5");
        // Rebinding by hand applies the edited item to the row already on screen.
        adapter.bindViewHolder((BaseViewHolder) lots.getChildViewHolder(row(lots, 0)), 0);
        assertFalse(row(lots, 0).findViewById(R.id.week_7).isEnabled());
        // A lot with no time slot shows an empty slot text.
        adapter.getItem(0).setApiSharedPkTimeSlotBO(null);
        adapter.bindViewHolder((BaseViewHolder) lots.getChildViewHolder(row(lots, 0)), 0);
        assertEquals("", text(row(lots, 0), R.id.tv_time_slot));
        // Clicking a row sets the picker's result; resolveResult reads the lot from it, and the
        // same Intent is handed back to the lease screen.
        row(lots, 4).performClick();
        ApiShareLotBO lot = ChooseLotActivity.Companion.resolveResult(shadowOf(chooser).getResultIntent());
        shadowOf(lease).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("D005", lot.getLotCode());

        priceMonths("1", "¥300.00");
        pay(0);
        await(lease::isFinishing);
        // The store keeps the chosen lot with the lease.
        assertEquals("D005", server.store.share.leases.get(0).lot.code);
    }
}
