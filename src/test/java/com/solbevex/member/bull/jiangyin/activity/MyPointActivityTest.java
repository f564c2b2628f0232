/*
 * Checks the points screen against the in-process server: the shown total, a once-a-day sign-in,
 * the tab of spent records, and a second page loaded as the list is brought into view. rows reads
 * the sectioned adapter's data, where a month head takes an entry beside the records, so every
 * count includes heads. Waits poll until the server's answers have reached the views.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.adapter.ScoreListWithHeadersAdapter;
import com.solbevex.member.bull.jiangyin.vo.SectionScoreVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import server.Store;

/** 我的积分: the balance, a sign-in once a day, and the earned / spent records paged by time. */
public class MyPointActivityTest extends AppTest {

    /**
     * Takes a root view so it serves both the activity and the consume fragment's own view; entry
     * 0 is a head, so the first record sits at index 1.
     */
    private static List<SectionScoreVO> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        return ((ScoreListWithHeadersAdapter) list.getAdapter()).getData();
    }

    @Test
    public void signInOnceADayEarnsPointsAndSpentRecordsHaveTheirTab() {
        loginAs("13800000001", "123456");
        Store.Member m = server.store.memberByPhone("13800000001");
        server.store.addPoints(m, "抵扣停车费", -20);
        MyPointActivity a = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        TextView points = a.findViewById(R.id.tv_points);
        // Starts at 100 points with two rows, one head and one record.
        await(() -> "100".equals(points.getText().toString()) && rows(a.getWindow().getDecorView()).size() == 2);

        a.findViewById(R.id.btn_sign).performClick();
        // Signing in adds 5 points: 100 becomes 105.
        await(() -> "105".equals(points.getText().toString()));
        // The sign-in record lands at index 1, just under the head, so the newest record comes
        // first.
        await(() -> "签到".equals(rows(a.getWindow().getDecorView()).get(1).t.getRemark()));
        await(() -> "已签到1天".equals(((TextView) a.findViewById(R.id.tv_sign_days)).getText().toString()));

        // A second tap the same day is refused with a toast and the stored points stay at 105.
        a.findViewById(R.id.btn_sign).performClick();
        await(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(105, m.points);

        a.findViewById(R.id.tv_tab_consume).performClick();
        // The consume tab is a fragment tagged consume whose view exists only after its
        // transaction runs, hence the null checks inside the wait.
        await(() -> a.getSupportFragmentManager().findFragmentByTag("consume") != null
                && a.getSupportFragmentManager().findFragmentByTag("consume").getView() != null
                && rows(a.getSupportFragmentManager().findFragmentByTag("consume").getView()).size() == 2);
        // Spent records carry negative integrals, here the -20 added before the screen opened.
        assertEquals(-20, (int) rows(a.getSupportFragmentManager().findFragmentByTag("consume").getView()).get(1).t.getIntegral());
    }

    @Test
    public void anotherPageStartsBeforeTheLastRecordShownAndKeepsOneHeadAMonth() {
        loginAs("13800000002", "654321");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            Store.PointsRecord r = new Store.PointsRecord();
            // memberId 2 ties these records to the member logged in above.
            r.memberId = 2;
            r.remark = "任务" + i;
            r.integral = 1;
            // Twelve records, each one minute older than the last, i = 0 being now.
            r.createTime = new Date(now - i * 60_000L);
            server.store.pointsRecords.add(r);
        }
        MyPointActivity a = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The first page shows 11 rows: one head and ten records.
        await(() -> rows(root).size() == 11);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // A 20000-pixel-tall layout puts every row on screen, which is what triggers the next
        // page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // 13 rows, one head over all twelve records, so the second page added two records with no
        // duplicate and no new head.
        await(() -> rows(root).size() == 13);
        // 任务11, eleven minutes back and the oldest, ends the list.
        assertEquals("任务11", rows(root).get(12).t.getRemark());
    }
}
