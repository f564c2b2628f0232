/*
 * Seeds twelve bookings for member 1 into the test server's store and opens the record screen from
 * the booking form's title-bar action. The first page holds ten rows with the newest booking on
 * top. Scrolling to position 10 loads the second page, bringing the total to twelve with the
 * oldest last.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.adapter.BookRecordAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Date;

import server.Store;

/** 预订记录: the member's bookings from the server, newest first, ten a page. */
public class BookRecordActivityTest extends AppTest {

    @Test
    public void listsTheBookingsPageByPage() {
        loginAs("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Booking i is created 12 − i hours ago, so Y12 is newest and Y1 oldest. Only Y12 gets
        // status 4, shown as 已取消, the rest get 3, and each finishes 30 minutes after it was
        // created.
        for (int i = 1; i <= 12; i++) {
            Store.Booking b = new Store.Booking();
            b.id = i;
            b.memberId = 1;
            b.orderCode = "Y" + i;
            b.numberPlate = "苏B12345";
            b.carParkName = "人民广场停车场";
            b.lotCode = "A0" + (10 + i);
            b.price = new BigDecimal("2.00");
            b.status = i == 12 ? 4 : 3;
            b.createTime = new Date(now - (12 - i) * 3600_000L);
            b.finishTime = new Date(b.createTime.getTime() + 1800_000L);
            server.store.bookings.add(b);
        }

        // The form is built without extras and its plates are not awaited; only its appbar action,
        // which starts the record screen, is used.
        BookParkActivity form = Robolectric.buildActivity(BookParkActivity.class).setup().get();
        form.findViewById(R.id.appbar_right_text).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        BookRecordActivity a = Robolectric.buildActivity(BookRecordActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);
        BookRecordAdapter adapter = (BookRecordAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        TextView status = list.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("已取消", status.getText().toString());
        assertEquals("Y12", ((TextView) list.getChildAt(0).findViewById(R.id.tv_park_record_no)).getText().toString());

        // Scrolling to position 10, just past the ten loaded rows, is what makes the screen fetch
        // the next page.
        list.scrollToPosition(10);
        await(() -> adapter.getData().size() == 12);
        assertEquals("Y1", adapter.getData().get(11).getOrderCode());
    }
}
