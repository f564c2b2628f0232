/*
 * Checks the monthly pass list against passes added to the test server's monthly state. A
 * logged-in member with eleven passes sees a first page of ten rows, and the eleventh arrives once
 * the list is laid out tall enough. The title-bar action opens the rules page in a WebView. A
 * member with no passes sees the empty view, and without a login the screen finishes and starts
 * LoginActivity.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.account.LoginActivity;
import com.solbevex.member.bull.jiangyin.adapter.MonthlyParkAdapter;
import com.solbevex.member.bull.jiangyin.views.Appbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.MonthlyRoutes;
import server.Store;

/** 月租停车: the member's passes, latest ending first, ten a page; none shows the empty view; the rules page. */
public class MonthlyParkActivityTest extends AppTest {

    /**
     * Reads a TextView in a bound row; findViewHolderForAdapterPosition returns null for an
     * unbound position, so callers wait or lay out the list first.
     */
    static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void passesArePagedAndTheRulesOpenFromTheTitleBar() {
        loginAs("13800000001", "123456");
        Store.Member m = server.store.memberByPhone("13800000001");
        MonthlyRoutes.State st = server.store.monthly;
        long day = 24 * 3600_000L;
        // Pass i for card 1 and 苏B12345 starts i × 40 days ago. Pass 0, ending latest, is expected
        // first, and pass 10, starting 400 days back, last.
        for (int i = 0; i < 11; i++) {
            st.addPass(m, st.card(1), "苏B12345", new Date(System.currentTimeMillis() - i * 40 * day));
        }
        // A pass of another member added just now; the first row still shows pass 0 and the list
        // totals eleven.
        st.addPass(server.store.memberByPhone("13800000002"), st.card(3), "苏B99999", new Date());
        MonthlyParkActivity a = Robolectric.buildActivity(MonthlyParkActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() >= 10 && list.findViewHolderForAdapterPosition(0) != null);
        MonthlyRoutes.Pass first = st.passes.get(0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("城南停车场", row(list, 0, R.id.tv_name));
        assertEquals("苏B12345", row(list, 0, R.id.tv_number_plate));
        assertEquals(f.format(first.startTime) + " ~ " + f.format(first.endTime), row(list, 0, R.id.tv_valid_time));

        // An exact 1080 x 20000 layout brings all ten loaded rows and the list's end into view.
        // The test then waits for the eleventh pass to come in as the second page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        MonthlyParkAdapter adapter = (MonthlyParkAdapter) list.getAdapter();
        await(() -> adapter.getData().size() == 11);
        // The last row holds pass 10, the earliest start.
        assertEquals(st.passes.get(10).startTime, adapter.getData().get(10).getStartTime());

        ((Appbar) a.findViewById(R.id.appbar)).getTvRightText().performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The rules page loads from the server's base URL with branchId=-1.
        assertEquals(server.url() + "/api/monthly/pay_agreement?branchId=-1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void noPassShowsTheEmptyView() {
        loginAs("13800000002", "654321");
        MonthlyParkActivity a = Robolectric.buildActivity(MonthlyParkActivity.class).setup().get();
        TextView empty = a.findViewById(R.id.empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.empty_view_empty), empty.getText().toString());
    }

    @Test
    public void withoutLoginTheLoginScreenOpensInstead() {
        // Only create() runs. Without a logged-in member the screen is already finishing there and
        // has started LoginActivity.
        MonthlyParkActivity a = Robolectric.buildActivity(MonthlyParkActivity.class).create().get();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
