/*
 * Exercises the records tab, Fragment3, for a logged-in member: @Before opens it, and each test
 * waits for a sub-tab's list to reach an expected count. The unpaid list sums the ticked rows,
 * pays them through a bottom dialog and ends empty, changing the member's balance and the orders'
 * statuses in the server store. The finished list hides the payment footer and opens the detail
 * screen with the order's code.
 */
package com.solbevex.member.bull.jiangyin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.ParkingRecordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** The records tab: the unpaid records ticked, summed and paid together; the finished records. */
public class RecordsTabTest extends AppTest {

    private MainActivity main;
    private Fragment3 tab;

    @Before
    public void openRecordsTab() {
        loginAs("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_records).performClick();
        // The tab's fragment is only added after the click, so it is looked up by tag once it
        // exists.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("Fragment3") != null);
        tab = (Fragment3) main.getSupportFragmentManager().findFragmentByTag("Fragment3");
    }

    /** The list of the sub-tab, once it shows n records. */
    private View list(String tag, int n) {
        await(() -> {
            Fragment f = tab.getChildFragmentManager().findFragmentByTag(tag);
            // The COMPLETE sub-tab nests its list one level deeper, in its first child fragment.
            if (f instanceof CompleteParkingRecordFragment) f = f.getChildFragmentManager().getFragments().get(0);
            return f != null && f.getView() != null
                    && ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter()).getData().size() == n;
        });
        // Looked up again after the wait, because the lambda's local cannot be returned; the same
        // nesting rule picks the view.
        Fragment f = tab.getChildFragmentManager().findFragmentByTag(tag);
        return f instanceof CompleteParkingRecordFragment ? f.getChildFragmentManager().getFragments().get(0).getView() : f.getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidRecordsAreTickedSummedAndPaidTogether() {
        View list = list("OVERDUE", 2);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Ticking only the second row gives 共1笔 and ¥ 8.00. Ticking all gives 共2笔 and ¥ 12.00, so
        // the first row owes 4.00, and the toggle's label changes from 全选 to 清空.
        rv.getChildAt(1).findViewById(R.id.check_box).performClick();
        assertEquals("共1笔", text(list, R.id.tv_record_counts));
        assertEquals("¥ 8.00", text(list, R.id.tv_total_cost));
        assertEquals("全选", text(list, R.id.cb_check_all));
        list.findViewById(R.id.fl_check_all).performClick();
        assertEquals("共2笔", text(list, R.id.tv_record_counts));
        assertEquals("¥ 12.00", text(list, R.id.tv_total_cost));
        assertEquals("清空", text(list, R.id.cb_check_all));

        list.findViewById(R.id.btn_pay).performClick();
        // The payment dialog sits in the OVERDUE list fragment's child manager, not the
        // activity's.
        Fragment listFragment = tab.getChildFragmentManager().findFragmentByTag("OVERDUE");
        // Waits until the dialog's view exists and its list holds six rows, so the amount and the
        // confirm button are ready.
        await(() -> {
            Fragment d = listFragment.getChildFragmentManager().findFragmentByTag("PaymentBottomDialog");
            return d != null && d.getView() != null
                    && ((RecyclerView) d.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6;
        });
        DialogFragment dialog = (DialogFragment) listFragment.getChildFragmentManager().findFragmentByTag("PaymentBottomDialog");
        // The dialog shows the ticked total, 4.00 + 8.00.
        assertEquals("¥12.00", text(dialog.getView(), R.id.tv_pay_amount));
        dialog.getView().findViewById(R.id.btn_confirm_pay).performClick();

        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // With both records paid, the list shows its empty view.
        await(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(new BigDecimal("88.00"), server.store.memberByPhone("13800000001").balance);
        // The two paid records are the store's orders at index 1 and 2; each now holds status 30.
        assertEquals(30, server.store.parkingOrders.get(1).status);
        assertEquals(30, server.store.parkingOrders.get(2).status);
    }

    @Test
    public void finishedRecordsAreListedAndATapOpensTheDetail() {
        // Switching the sub-tab adds the COMPLETE fragment that list() then waits for.
        tab.getView().findViewById(R.id.tv_tab_complete).performClick();
        View list = list("COMPLETE", 2);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals("已支付", text(rv.getChildAt(0), R.id.tv_status));
        // The footer with the count, total and pay button is hidden for finished records.
        assertEquals(View.GONE, list.findViewById(R.id.rl_footer).getVisibility());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkingRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped record's code under the detail activity's own extra
        // key.
        assertEquals("P20240004", detail.getStringExtra(ParkingRecordDetailActivity.EXTRA_ORDER_CODE));
    }
}
