package com.solbevex.member.bull.jiangyin.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.BillListActivity;
import com.solbevex.member.bull.jiangyin.adapter.BillAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Bills: each tab lists the member's bills of its kind, a month's head before each month. */
public class BillListTest extends AppTest {

    @Test
    public void eachTabListsItsBillsByMonth() {
        loginAs("13800000001", "123456");
        BillListActivity screen = Robolectric.buildActivity(BillListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillListActivity.class)).setup().get();

        BillAdapter all = adapter(screen, "all");
        await(() -> all.getData().size() == 5);
        assertEquals("2021年2月", all.getData().get(0).header);
        assertEquals("2021年1月", all.getData().get(3).header);

        screen.findViewById(R.id.tab_charge).performClick();
        await(() -> adapter(screen, "charge") != null && adapter(screen, "charge").getData().size() == 2);
        assertEquals("充值", adapter(screen, "charge").getData().get(1).t.getLogType());

        screen.findViewById(R.id.tab_expense).performClick();
        await(() -> adapter(screen, "expense") != null && adapter(screen, "expense").getData().size() == 4);
    }

    private static BillAdapter adapter(BillListActivity screen, String tag) {
        android.support.v4.app.Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) return null;
        return (BillAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter();
    }
}
