/*
 * Pays for eleven leases of park 4 through ShareParkRepository, then opens the lease records
 * screen and checks its first page and the loading of the second. Each lease starts one day after
 * the one before, so the last start set in the loop is the newest and must head the list. A count
 * of 11 is ten rows plus a footer, and bringing that footer into view adds the twelfth item.
 * Finally the member's balance is checked against the eleven payments.
 */
package com.solbevex.member.bull.jiangyin.share;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.share.LeaseRecordActivity;
import com.solbevex.member.bull.jiangyin.bean.ApiPayShareOrderSaveBO;
import com.solbevex.member.bull.jiangyin.repository.ShareParkRepository;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The member's leases (LeaseRecordActivity), ten a page, newest first. */
public class LeaseRecordTest extends ShareTestSupport {

    @Test
    public void leasesArePagedWithParkLotPlateStartLengthAndPrice() throws Exception {
        login();
        // Starts at 08:00:00 today; each pass below moves it on a day before saving, so the
        // eleventh lease starts eleven days from now.
        Calendar begin = Calendar.getInstance();
        begin.set(Calendar.HOUR_OF_DAY, 8);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        ShareParkRepository repository = new ShareParkRepository();
        for (int i = 0; i < 11; i++) {
            begin.add(Calendar.DAY_OF_MONTH, 1);
            ApiPayShareOrderSaveBO bo = new ApiPayShareOrderSaveBO();
            bo.setCarParkId(4L);
            bo.setNumberPlate("苏B12345");
            bo.setBookType(10);
            // Book type 10 with amount 2.0 is what the row later shows as 2小时0分钟.
            bo.setBookAmount(2.0);
            bo.setBookBeginTime(begin.getTime());
            bo.setPrice(new BigDecimal("4.00"));
            bo.setPaymentMark("balance");
            repository.paySharedOrder(bo).blockingGet();
            Thread.sleep(2);
        }

        LeaseRecordActivity.Companion.launch(host());
        LeaseRecordActivity records = Robolectric.buildActivity(LeaseRecordActivity.class, started()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        await(() -> count(list) == 11);   // ten leases and the footer
        View newest = row(list, 0);
        assertEquals("朝阳小区共享车位", text(newest, R.id.tv_park_name));
        assertEquals("D003", text(newest, R.id.tv_lot));
        assertEquals("苏B12345", text(newest, R.id.tv_car_number));
        // After the loop, begin still holds the eleventh and latest start, formatted to the minute
        // as the row shows it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(begin.getTime()),
                text(newest, R.id.tv_start_share_time));
        assertEquals("2小时0分钟", text(newest, R.id.tv_lease_time));
        assertEquals("4.00元", text(newest, R.id.tv_balances));

        // Scrolling to the footer and laying out its row triggers the next page, which adds the
        // one remaining lease.
        list.scrollToPosition(10);
        row(list, 10);
        await(() -> count(list) == 12);
        // Eleven payments of 4.00 take 44.00, so 56.00 is what is left of a 100.00 balance.
        assertEquals(new BigDecimal("56.00"), server.store.memberByPhone(PHONE).balance);
    }
}
