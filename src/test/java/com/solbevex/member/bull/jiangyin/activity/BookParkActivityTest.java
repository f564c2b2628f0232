/*
 * Walks the booking form against the test server. A logged-in member opens it as the home screen
 * does, and the plate list loads. The park and arrival time come from chooser screens whose
 * results are fed back by hand, and 立即预订 opens the pay dialog. After paying, the test checks the
 * success screen and the server's store: the booking, the balance, the park's bookable lots and
 * the occupied lot. Other cases cover an unpaid channel, the pay dialog's layout, a missing park,
 * a bank reply arriving early and a member with no plates.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.dialog.RechargeDialog;
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;

/** 预订车位: plates, a park, an arrival time, paying the fee, and the booking made. */
public class BookParkActivityTest extends AppTest {

    /** Opens the form as 我要停车 does (no plate, no park) and waits for the plates. */
    private BookParkActivity open(String phone, String password) {
        // Login comes first, because setting up the form already asks the server for the member's
        // plates.
        loginAs(phone, password);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the companion from a bare Activity and reusing its started intent keeps
        // the extras as the app builds them: no plate, no park, and 1.
        BookParkActivity.Companion.launch(home, null, null, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(BookParkActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waiting for a child view means the adapter has data and rows are laid out; getChildAt then
     * sees only rows that are on screen.
     */
    private RecyclerView rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the row of the screen that `from` started for a result and hands its result back. */
    private void choose(BookParkActivity from, Class<? extends Activity> screen, int list, int row) {
        // Robolectric only records startActivityForResult, so the chooser is built from that
        // intent and its result is delivered back with receiveResult, as the system would.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(screen, started).setup().get();
        rows(chooser, list).getChildAt(row).performClick();
        // The chooser must finish on the tap, or its result would not be the one handed back.
        assertTrue(chooser.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Chooses the park and the 30-minute arrival time, taps 立即预订 and answers the pay dialog's channel. */
    private RechargeFragment fillAndCommit(BookParkActivity a) {
        a.findViewById(R.id.ll_choose_park).performClick();
        choose(a, FindParkActivity.class, R.id.rv_parks, 0);
        assertEquals("人民广场停车场", text(a, R.id.tv_park_name));
        a.findViewById(R.id.fl_choose_arrival_time).performClick();
        // Row 1 of the arrival times is the 30-minute choice, and at park 人民广场停车场 it prices at ¥
        // 2.00.
        choose(a, ChooseBookParkArrivalTimeActivity.class, R.id.rv_arrival_times, 1);
        assertEquals("¥ 2.00", text(a, R.id.tv_price));

        a.findViewById(R.id.tv_commit).performClick();
        // The pay dialog appears by tag only later, so it is looked up after the wait. Its payment
        // list lives in a child fragment in recharge_container and is used once a payment is
        // checked.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("RechargeDialog") != null);
        RechargeDialog dialog = (RechargeDialog) a.getSupportFragmentManager().findFragmentByTag("RechargeDialog");
        RechargeFragment payments = (RechargeFragment) dialog.getChildFragmentManager().findFragmentById(R.id.recharge_container);
        await(() -> payments.getRechargeAdapter().checkedPayment() != null);
        return payments;
    }

    @Test
    public void booksBy30MinutesPaidFromTheBalance() {
        BookParkActivity a = open("13800000001", "123456");
        assertEquals(2, rows(a, R.id.rcv_plates).getAdapter().getItemCount());
        RechargeFragment payments = fillAndCommit(a);
        // Balance is the channel checked for this member, so tapping tv_pay pays from the 100.00
        // balance.
        assertEquals("balance", payments.getRechargeAdapter().checkedPayment().getMark());
        payments.getView().getRootView().findViewById(R.id.tv_pay).performClick();

        // Paying finishes the form and starts the success screen, whose fields fill only after it
        // loads the booking.
        await(a::isFinishing);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(BookParkSuccessActivity.class.getName(), success.getComponent().getClassName());
        BookParkSuccessActivity done = Robolectric.buildActivity(BookParkSuccessActivity.class, success).setup().get();
        await(() -> text(done, R.id.tv_plate).length() > 0);
        assertEquals("苏B12345", text(done, R.id.tv_plate));
        assertEquals("泊位号-A013", text(done, R.id.tv_lot_no));
        assertEquals("¥ 2.00", text(done, R.id.tv_price));

        // The store holds the paid booking with status 1 and 30 minutes. The balance went from
        // 100.00 to 98.00 by the 2.00 fee, the park's bookable lots from 2 to 1, and lot index 12
        // (A013 on the success screen) is now occupied.
        Store.Booking booking = server.store.bookings.get(0);
        assertEquals(1, booking.status);
        assertEquals(30, booking.preordainMinute);
        assertEquals(new BigDecimal("98.00"), server.store.memberByPhone("13800000001").balance);
        assertEquals(1, server.store.park(1).preordainLot);
        assertTrue(server.store.park(1).lots.get(12).occupied);
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsBooked() {
        BookParkActivity a = open("13800000001", "123456");
        fillAndCommit(a);
        // The payWith helper of MonthlyParkAddActivityTest picks 支付宝支付 in the dialog, and here
        // that channel answers unpaid.
        MonthlyParkAddActivityTest.payWith(a, "支付宝支付");

        // An unpaid answer leaves the form open with 立即预订 back on the button and a toast shown.
        // Nothing is booked, the balance stays 100.00 and both bookable lots remain.
        await(() -> "立即预订".equals(text(a, R.id.tv_commit)) && ShadowToast.getTextOfLatestToast() != null);
        assertFalse(a.isFinishing());
        assertTrue(server.store.bookings.isEmpty());
        assertEquals(new BigDecimal("100.00"), server.store.memberByPhone("13800000001").balance);
        assertEquals(2, server.store.park(1).preordainLot);
    }

    @Test
    public void thePayDialogShowsTheChannelsNamesWhole() {
        // The child fragment's view is the payment RecyclerView itself; a channel name at least as
        // wide as its measured text is not cut off.
        RecyclerView list = (RecyclerView) fillAndCommit(open("13800000001", "123456")).getView();
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_payment_name);
            assertTrue(name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        }
        TextView pay = list.getRootView().findViewById(R.id.tv_pay);
        int[] at = new int[2];
        pay.getLocationOnScreen(at); // 确认支付 whole, on one line, within the screen
        // The pay button must keep one line, reach its nonzero minimum height and end within the
        // display height, so it is not clipped below the screen.
        assertTrue(pay.getLineCount() == 1 && pay.getHeight() >= pay.getMinimumHeight() && pay.getMinimumHeight() > 0
                && at[1] + pay.getHeight() <= pay.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void withoutAParkTheBookingAndTheArrivalTimeAreRefused() {
        BookParkActivity a = open("13800000001", "123456");
        rows(a, R.id.rcv_plates);
        // With no park chosen, committing only shows 请选择停车场, the arrival-time chooser does not
        // open and no pay dialog appears.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择停车场", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fl_choose_arrival_time).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("RechargeDialog"));
    }

    @Test
    public void aBankSuccessReachingTheFormBeforeItsOwnPaymentClosesIt() {
        loginAs("13800000001", "123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BookParkActivity.Companion.launch(home, null, null, 1);
        // The extra carries a bank reply as key=value pairs with status 0000. Finding it during
        // setup, before any payment of its own, the form finishes at once.
        Intent back = shadowOf(home).getNextStartedActivity().putExtra("from_bankabc_param", "method=pay&TokenID=T1&STT=0000&Msg=ok");
        assertTrue(Robolectric.buildActivity(BookParkActivity.class, back).setup().get().isFinishing());
    }

    @Test
    public void aMemberWithoutPlatesIsToldAndTheFormCloses() {
        // Member 13800000002 has no plates, so an alert with 无可预订车牌 appears, and the form closes
        // only once its positive button is pressed.
        BookParkActivity a = open("13800000002", "654321");
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("无可预订车牌", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
    }
}
