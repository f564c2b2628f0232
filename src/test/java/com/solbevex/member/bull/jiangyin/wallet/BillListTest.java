/*
 * Opens BillListActivity for member 13800000001 and checks what each tab's BillAdapter holds. Each
 * tab's list lives in a fragment found by its tag (all, charge or expense). adapter returns null
 * until that fragment has a view, so each wait checks for null first. Items mix month heads and
 * bills, with the bill itself in each item's t field, and the second test pays two records before
 * opening the screen.
 */
package com.solbevex.member.bull.jiangyin.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.BillListActivity;
import com.solbevex.member.bull.jiangyin.adapter.BillAdapter;
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberBillBO;
import com.solbevex.member.bull.jiangyin.repository.ParkRepository;
import com.solbevex.member.bull.jiangyin.repository.ParkingRecordRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

/** Bills: each tab lists the member's bills of its kind, a month's head before each month; payments add to them. */
public class BillListTest extends AppTest {

    @Test
    public void eachTabListsItsBillsByMonth() {
        loginAs("13800000001", "123456");
        BillListActivity screen = Robolectric.buildActivity(BillListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class)).setup().get();

        BillAdapter all = adapter(screen, "all");
        // Heads sit at positions 0 and 3, so the February head has two items under it.
        await(() -> all.getData().size() == 5);
        assertEquals("2021年2月", all.getData().get(0).header);
        assertEquals("2021年1月", all.getData().get(3).header);

        screen.findViewById(R.id.tab_charge).performClick();
        await(() -> adapter(screen, "charge") != null && adapter(screen, "charge").getData().size() == 2);
        // The charge tab holds one head and one recharge bill.
        assertEquals("充值", adapter(screen, "charge").getData().get(1).t.getLogType());

        screen.findViewById(R.id.tab_expense).performClick();
        await(() -> adapter(screen, "expense") != null && adapter(screen, "expense").getData().size() == 4);
    }

    @Test
    public void paymentsByBalanceAndECouponAreBilledAsExpenses() {
        loginAs("13800000001", "123456");
        // Record P20240002 is paid from the balance, and P20240003 with 8 in e-coupons.
        new ParkingRecordRepository().payRecords(List.of("P20240002"), "balance", null).blockingGet();
        new ParkRepository().electronicCouponPay("P20240003", 8).blockingGet();
        BillListActivity screen = Robolectric.buildActivity(BillListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class)).setup().get();

        BillAdapter all = adapter(screen, "all");
        await(() -> all.getData().size() == 8); // this month's head and the two payments before the seed bills
        // Compared as a set because the two payments may come in either order.
        assertEquals(Set.of("余额 -4.00", "电子券 -8"), Set.of(bill(all, 1), bill(all, 2)));
        assertEquals("停车缴费", all.getData().get(1).t.getLogType());

        screen.findViewById(R.id.tab_expense).performClick();
        // The expense tab grows from 4 to 7: a new month's head plus the two payments.
        await(() -> adapter(screen, "expense") != null && adapter(screen, "expense").getData().size() == 7);
    }

    /**
     * Formats a bill as its payment-mark text and its amount, for example 余额 -4.00.
     */
    private static String bill(BillAdapter adapter, int position) {
        ApiMemberBillBO b = adapter.getData().get(position).t;
        return b.getPaymentMarkStr() + " " + b.getLogAmount();
    }

    /**
     * Returns null while the tab's fragment is not yet added or has no view, so callers test for
     * null before reading the data.
     */
    private static BillAdapter adapter(BillListActivity screen, String tag) {
        android.support.v4.app.Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) return null;
        return (BillAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
    }
}
