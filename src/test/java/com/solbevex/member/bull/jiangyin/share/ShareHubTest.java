/*
 * Exercises ShareLotActivity opened on tab 1 with the member logged in, once the park list holds
 * its two parks. The lease tab filters parks by keyword and opens ShareParkDetailActivity with the
 * park's id. The publish tab takes a park from ChooseParkActivity through the activity-result path
 * and switches between its panels. The records tab shows the member's phone, and the publish, lot
 * detail and lot order screens are checked to open with their titles.
 */
package com.solbevex.member.bull.jiangyin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.share.ChooseParkActivity;
import com.solbevex.member.bull.jiangyin.activity.share.PublishActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotDetailActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotOrderActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The share hub (ShareLotActivity): its tabs, finding a shared park, publishing; the publish screens. */
public class ShareHubTest extends ShareTestSupport {

    private ShareLotActivity hub;
    private RecyclerView parks;

    /**
     * Runs before each test, so every test starts on tab 1 with both parks listed.
     */
    @Before
    public void openHub() {
        login();
        ShareLotActivity.Companion.launch(host(), 1);
        hub = Robolectric.buildActivity(ShareLotActivity.class, started()).setup().get();
        parks = hub.findViewById(R.id.rv_parks);
        await(() -> count(parks) == 2);
    }

    @Test
    public void hubShowsLeaseThenPublishAndTheMembersRecords() {
        // Each tab button retitles the hub: 泊位租赁 for leasing, then publish, then records.
        assertEquals("泊位租赁", title(hub));
        hub.findViewById(R.id.button_publish).performClick();
        assertEquals("泊位发布", title(hub));
        hub.findViewById(R.id.button_record).performClick();
        assertEquals("我的记录", title(hub));
        await(() -> PHONE.equals(text(hub, R.id.tv_member)));
        // Nothing has been leased in this test, and the last-order block stays hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_last_order).getVisibility());
    }

    @Test
    public void leaseTabNarrowsTheParksByKeywordAndOpensOne() {
        EditText keywords = hub.findViewById(R.id.edt_keywords);
        keywords.setText("朝阳");
        await(() -> count(parks) == 1);
        View row = row(parks, 0);
        assertEquals("朝阳小区共享车位", text(row, R.id.tv_park_name));
        // The row reads 3 lots free to share out of 5 shared in total.
        assertEquals("可共享泊位：3 | 总共享泊位：5", text(row, R.id.tv_lot));
        row.performClick();
        Intent detail = started();
        assertEquals(ShareParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the park's id, 4, as an extra.
        assertEquals(4L, detail.getLongExtra(ShareParkDetailActivity.EXTRA_PARK_ID, 0));

        // A keyword that matches no park empties the list and shows the empty view instead.
        keywords.setText("没有这个停车场");
        await(() -> hub.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, count(parks));
    }

    @Test
    public void publishTabTakesTheChosenParkAndStepsThroughItsPanels() {
        hub.findViewById(R.id.button_publish).performClick();
        // Runs pending main-looper work so the publish panel is in place before its park row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.rl_choose_park).performClick();
        Intent choose = started();
        ChooseParkActivity chooser = Robolectric.buildActivity(ChooseParkActivity.class, choose).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        await(() -> count(list) == 2);
        ((EditText) chooser.findViewById(R.id.edt_keywords)).setText("锦绣");
        // The keyword 锦绣 leaves one of the two parks.
        await(() -> count(list) == 1);
        row(list, 0).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result is delivered by hand to the hub, after which the fragment tagged
        // PublishFragment shows the chosen park.
        shadowOf(hub).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        View publish = hub.getSupportFragmentManager().findFragmentByTag("PublishFragment").getView();
        assertEquals("锦绣花园小区共享泊位", text(publish, R.id.tv_park_name));

        // The three buttons step through panels: one shows the lot info, two the authorisation,
        // and three the basic info while hiding the authorisation again.
        hub.findViewById(R.id.btn_one).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_lot_info).getVisibility());
        hub.findViewById(R.id.btn_two).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_lot_auth).getVisibility());
        hub.findViewById(R.id.btn_three).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_basic_info).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_lot_auth).getVisibility());
    }

    @Test
    public void publishAndSharedLotScreensOpenFromTheirStart() {
        // Publish is launched with the park's id, days, address and name; the other two screens
        // are built with no Intent at all.
        PublishActivity.Companion.launch(host(), 4L, "1,2", "江阴市朝阳路56号", "朝阳小区共享车位");
        assertEquals("发布泊位", title(Robolectric.buildActivity(PublishActivity.class, started()).setup().get()));
        assertEquals("共享车位详情", title(Robolectric.buildActivity(ShareLotDetailActivity.class).setup().get()));
        assertEquals("共享车位预定", title(Robolectric.buildActivity(ShareLotOrderActivity.class).setup().get()));
    }
}
