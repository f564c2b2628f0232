/*
 * Drives the monthly-pass purchase screens end to end against an in-process server, whose Store
 * the tests read and change directly. Before any activity is built, login signs in, sets the
 * member's balance to 500.00 and fixes the current location. The shared helpers pump the main
 * looper while server data arrives. await finds a list row by its text, choose runs a chooser
 * started for a result and hands its result back, and payWith picks a channel in the
 * RechargeDialog. OpenMonthlyActivityTest imports tapRow, choose and payWith, so changes to their
 * signatures reach that file too.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.adapter.MonthlyParkAdapter;
import com.solbevex.member.bull.jiangyin.app.App;
import com.solbevex.member.bull.jiangyin.dialog.RechargeDialog;
import com.solbevex.member.bull.jiangyin.fragment.RechargeFragment;
import com.solbevex.member.bull.jiangyin.vo.PaymentVO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import server.MonthlyRoutes;
import server.Store;

/** Buying a pass (park, plate, card, paid through a channel) and renewing one from the list of my passes. */
public class MonthlyParkAddActivityTest extends AppTest {

    /**
     * The logged-in member, whose balance the tests compare before and after paying.
     */
    private Store.Member member;
    /**
     * The store's monthly state; each test reads its passes list after paying.
     */
    private MonthlyRoutes.State st;

    @Before
    public void login() {
        loginAs("13800000001", "123456");
        member = server.store.memberByPhone("13800000001");
        // Fixed at 500.00 so the balance checks are exact: a 月卡 paid from the balance leaves
        // 200.00, so that plan costs 300.00 here.
        member.balance = new BigDecimal("500.00");
        st = server.store.monthly;
        // Set in the @Before so every screen built later in a test sees the same location.
        App.setCurrentLatLng(new LatLng(31.81, 120.28));
    }

    /** Taps the row of the list whose text view id shows text. */
    static void tapRow(Activity a, int id, String text) {
        // Every screen passed in must hold its list under R.id.recycler_view.
        RecyclerView list = a.findViewById(R.id.recycler_view);
        await(list, id, text).itemView.performClick();
    }

    /**
     * Polls up to 500 rounds, idling the main looper so posted server callbacks and adapter
     * updates run, then scans only the rows currently attached as children, so rows not laid out
     * are never matched. With a 10 ms sleep per round it gives up after roughly five seconds plus
     * idle time, with an AssertionError naming the text.
     */
    static RecyclerView.ViewHolder await(RecyclerView list, int id, String text) {
        for (int i = 0; i < 500; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getChildCount(); p++) {
                View row = list.getChildAt(p);
                // Rows lacking a view with this id return null and are skipped rather than
                // failing.
                TextView tv = row.findViewById(id);
                // Compares the whole plain string, so a row matches only if its text equals text
                // exactly, spans ignored.
                if (tv != null && text.equals(tv.getText().toString())) return list.getChildViewHolder(row);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns the interruption into an unchecked failure so callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the chooser that a started for a result, taps the row showing text and hands its result back. */
    static void choose(Activity a, Class<? extends Activity> chooser, int id, String text) {
        // Takes the next intent started for a result off the shadow's queue, so this must run
        // right after the tap that opened the chooser and before anything else starts an activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(chooser.getName(), started.intent.getComponent().getClassName());
        // Built from that same intent so any extras the caller put in reach the chooser.
        Activity c = Robolectric.buildActivity(chooser, started.intent).setup().get();
        tapRow(c, id, text);
        // Proves the row tap both set a result and finished the chooser before that result is
        // handed back.
        assertTrue(c.isFinishing());
        // Delivers the chooser's result code and data to a's onActivityResult with the original
        // intent, as the system would once the chooser closes.
        shadowOf(a).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Pays in the RechargeDialog shown by a with its channel named name. */
    static void payWith(FragmentActivity a, String name) {
        // Runs pending main-thread work first so the dialog shown by the preceding pay tap is
        // attached and found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RechargeDialog d = (RechargeDialog) a.getSupportFragmentManager().findFragmentByTag("RechargeDialog");
        // Precondition: a pay tap has already shown the dialog under the tag RechargeDialog.
        RechargeFragment f = (RechargeFragment) d.getChildFragmentManager().findFragmentById(R.id.recharge_container);
        RecyclerView list = (RecyclerView) f.getView();
        int p = -1;
        // Up to 1000 rounds of 10 ms, about ten seconds, for the named channel to appear.
        for (int i = 0; p < 0 && i < 1000; i++) { // the channels arrive from the server
            shadowOf(android.os.Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
            // Searches the adapter's data rather than the views, so p is the adapter position even
            // for a channel not yet laid out.
            p = f.getRechargeAdapter().getData().stream().map(PaymentVO::getName).collect(Collectors.toList()).indexOf(name);
        }
        list.scrollToPosition(p); // the channels scroll within the dialog
        // Robolectric runs no layout pass by itself after the scroll, so measuring and laying out
        // at the current size binds the row at p before its holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(p).itemView.performClick();
        // Confirms the payment in the dialog with the channel just selected.
        d.getView().findViewById(R.id.tv_pay).performClick();
    }

    /**
     * Builds the activity the list started last, so it is called right after the tap that launched
     * it.
     */
    private static MonthlyParkAddActivity started(MonthlyParkActivity list) {
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MonthlyParkAddActivity.class, intent).setup().get();
    }

    /**
     * Goes from the list's add button through park and plate choosers to the 月卡 plan and the pay
     * tap, leaving the RechargeDialog open for payWith; the plan row is awaited only after both
     * choices are made.
     */
    private MonthlyParkAddActivity buyAtCityParkFor(ActivityController<MonthlyParkActivity> list) {
        list.get().findViewById(R.id.tv_add_monthly).performClick();
        MonthlyParkAddActivity a = started(list.get());
        a.findViewById(R.id.ll_choose_park).performClick();
        choose(a, MonthlyChooseParkActivity.class, R.id.tv_name, "城南停车场");
        a.findViewById(R.id.ll_choose_plate).performClick();
        choose(a, MonthlyChoosePlateActivity.class, R.id.tv_number_plate, "苏B12345");
        tapRow(a, R.id.tv_plan_name, "月卡");
        a.findViewById(R.id.tv_pay).performClick();
        return a;
    }

    @Test
    public void aPassPaidFromTheBalanceIsRecordedAndListed() {
        ActivityController<MonthlyParkActivity> list = Robolectric.buildActivity(MonthlyParkActivity.class).setup();
        MonthlyParkAddActivity a = buyAtCityParkFor(list);
        payWith(a, "余额支付");
        // The add screen finishing is the sign that the balance payment succeeded.
        await(a::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        // 500.00 less the plan's 300.00.
        assertEquals(new BigDecimal("200.00"), member.balance);
        assertEquals(1, st.passes.size());
        // The pass records card id 1, the same id st.card(1) gives in the renewal test.
        assertEquals(1, st.passes.get(0).cardId);

        // Pausing and resuming the list screen is what brings the new pass into it here.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        await(rows, R.id.tv_number_plate, "苏B12345");
        // A single row for the single pass, so the reload does not duplicate it.
        assertEquals(1, ((MonthlyParkAdapter) rows.getAdapter()).getData().size());
    }

    @Test
    public void goVerifyInThePlateChooserOpensCarAuthForThatCar() {
        MonthlyChoosePlateActivity c = Robolectric.buildActivity(MonthlyChoosePlateActivity.class).setup().get();
        RecyclerView list = c.findViewById(R.id.recycler_view);
        // Clicks the verify control inside that plate's row rather than the row itself.
        await(list, R.id.tv_number_plate, "苏B67890").itemView.findViewById(R.id.tv_go_verify).performClick();
        Intent auth = shadowOf(c).getNextStartedActivity();
        assertEquals(CarAuthActivity.class.getName(), auth.getComponent().getClassName());
        // The plate reaches the car-auth screen in the EXTRA_PLATE extra.
        assertEquals("苏B67890", auth.getStringExtra("EXTRA_PLATE"));
    }

    @Test
    public void alipayAnswersUnpaidAndNoPassIsMade() {
        ActivityController<MonthlyParkActivity> list = Robolectric.buildActivity(MonthlyParkActivity.class).setup();
        MonthlyParkAddActivity a = buyAtCityParkFor(list);
        payWith(a, "支付宝支付");
        // Any toast ends the wait; its exact text is checked next.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付宝支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
        // An unpaid answer keeps the add screen open, makes no pass and leaves the balance at
        // 500.00.
        assertFalse(a.isFinishing());
        assertTrue(st.passes.isEmpty());
        assertEquals(new BigDecimal("500.00"), member.balance);
    }

    @Test
    public void renewingStartsWhenTheActivePassEnds() {
        // Seeds a pass for 苏B12345 on card 1, dated ten days back: 10 × 24 × 3,600,000 ms before
        // now.
        MonthlyRoutes.Pass active = st.addPass(member, st.card(1), "苏B12345", new Date(System.currentTimeMillis() - 10 * 24 * 3600_000L));
        ActivityController<MonthlyParkActivity> list = Robolectric.buildActivity(MonthlyParkActivity.class).setup();
        // Tapping the pass's row opens the add screen for that pass's park, as the name check
        // below shows.
        tapRow(list.get(), R.id.tv_number_plate, "苏B12345");
        MonthlyParkAddActivity a = started(list.get());
        assertEquals("城南停车场", ((TextView) a.findViewById(R.id.tv_park_name)).getText().toString());
        TextView valid = a.findViewById(R.id.tv_current_valid);
        // The current-validity line becoming visible shows the existing pass was loaded for this
        // screen.
        await(() -> valid.getVisibility() == View.VISIBLE);
        tapRow(a, R.id.tv_plan_name, "月卡");
        a.findViewById(R.id.tv_pay).performClick();
        payWith(a, "余额支付");
        await(a::isFinishing);
        assertEquals(2, st.passes.size());
        // The new pass starts one millisecond after the active one ends, so renewals chain without
        // gap or overlap rather than starting now.
        assertEquals(active.endTime.getTime() + 1, st.passes.get(1).startTime.getTime());
        // Charged the same 300.00 as a new 月卡, leaving 200.00.
        assertEquals(new BigDecimal("200.00"), member.balance);
    }
}
