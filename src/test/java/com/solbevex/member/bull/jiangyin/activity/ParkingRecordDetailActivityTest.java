/*
 * Tests the parking record detail screen against orders seeded in the in-process server. It covers
 * showing an overdue order and paying it from the balance, and the amounts for a short unpaid stay
 * with a reduction. It also covers sending an appeal from the app bar's right text and refusing
 * one already sent. Each test logs in first. open then launches the screen the way the records
 * list does and waits until the status line shows the expected status, which marks the record as
 * loaded.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.views.Appbar;
import com.solbevex.member.bull.jiangyin.views.LabelValueView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import server.Store;

/** A record's detail: its costs and status, paying what it owes, and its appeal. */
public class ParkingRecordDetailActivityTest extends AppTest {

    @Before
    public void login() {
        loginAs("13800000001", "123456");
    }

    /** Opens the detail as the records list does, once the record shows. */
    private ParkingRecordDetailActivity open(String orderCode, String status) {
        // Launch only needs an activity to start from; the started intent is read back off it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ParkingRecordDetailActivity.Companion.launch(list, orderCode);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ParkingRecordDetailActivity a = Robolectric.buildActivity(ParkingRecordDetailActivity.class, intent).setup().get();
        // Later checks rely on this wait, since the fields fill in only after the server answers.
        await(() -> status.equals(value(a, R.id.lv_order_status)));
        return a;
    }

    private static String value(Activity a, int id) {
        // LabelValueView keeps its value in a separate TextView reached through getTvValue.
        return ((LabelValueView) a.findViewById(id)).getTvValue().getText().toString();
    }

    @Test
    public void showsAnOverdueRecordAndPaysIt() {
        ParkingRecordDetailActivity a = open("P20240002", "欠费");
        assertEquals("苏B12345", ((TextView) a.findViewById(R.id.tv_plate)).getText().toString());
        assertEquals("4.00", ((TextView) a.findViewById(R.id.tv_park_cost)).getText().toString());
        // Two hours exactly, written as hours, minutes and seconds, for a 4.00 cost.
        assertEquals("2小时0分钟0秒", value(a, R.id.lv_duration));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_overdue_cost).getVisibility());

        a.findViewById(R.id.tv_pay_order).performClick();
        // The payment sheet is ready once its list holds six channels.
        await(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog");
            return d != null && d.getView() != null
                    && ((RecyclerView) d.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6;
        });
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog"))
                .getView().findViewById(R.id.btn_confirm_pay).performClick();

        await(() -> "已支付".equals(value(a, R.id.lv_order_status)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Once paid, the recharge row and overdue cost hide and the cost flow lists a single
        // payment.
        assertEquals(View.GONE, a.findViewById(R.id.ll_recharge).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lv_overdue_cost).getVisibility());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rcv_cost_flow)).getAdapter().getItemCount());
        // 4.00 less than the 100.00 balance that PayOrderActivityTest also expects for this
        // member.
        assertEquals(new BigDecimal("96.00"), server.store.memberByPhone("13800000001").balance);
    }

    @Test
    public void aShortUnpaidStayUnderOneYuanShowsItsDurationAndAmounts() {
        long now = System.currentTimeMillis();
        // Adds a 45-second order owing 0.80 with a 0.30 system reduction; it is opened as
        // P20240006.
        server.store.addOrder(server.store.memberByPhone("13800000001"), "苏B12345", "人民路停车场", null,
                now - 45_000L, now, 5, "0.80").systemReducePrice = new BigDecimal("0.30");
        ParkingRecordDetailActivity a = open("P20240006", "待支付");
        assertEquals("0小时0分钟45秒", value(a, R.id.lv_duration));
        // 0.80 less 0.30 leaves 0.50, shown as the overdue cost and as ¥0.50 to pay.
        assertEquals("0.50", value(a, R.id.lv_overdue_cost));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_overdue_cost).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_reduce_cost).getVisibility());
        assertEquals("¥0.50", ((TextView) a.findViewById(R.id.tv_need_pay_cost)).getText().toString());
    }

    @Test
    public void theAppealIsSentWithItsReasonTextAndPhoto() throws Exception {
        ParkingRecordDetailActivity detail = open("P20240004", "已支付");
        ((Appbar) detail.findViewById(R.id.appbar)).getTvRightText().performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The appeal form's reason options are ready once fl2 exists.
        await(() -> a.findViewById(R.id.fl2) != null);

        // Clicking fl2 picks the reason that is sent as 停车时长有误.
        a.findViewById(R.id.fl2).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("只停了一小时");
        // A four-byte temporary file is returned as the picked photo; the store later holds
        // exactly those four bytes.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        a.findViewById(R.id.tv_add_picture).performClick();
        // Answers the picker that the add-picture tap started with RESULT_OK and the file's uri.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        a.findViewById(R.id.btn_submit).performClick();

        await(a::isFinishing);
        Store.Feedback sent = server.store.feedbacks.get(0);
        assertEquals("停车时长有误", sent.reason);
        assertEquals("只停了一小时", sent.content);
        assertEquals(1, sent.pictureList.size());
        assertEquals(4, server.store.files.values().iterator().next().length);
        // Submitting also changes the appealed order's status in the store, to 40.
        assertEquals(40, server.store.parkingOrders.get(3).status);
    }

    @Test
    public void anAppealedOrderIsNotAppealedAgain() {
        ParkingRecordDetailActivity a = open("P20240005", "已申诉");
        ((Appbar) a.findViewById(R.id.appbar)).getTvRightText().performClick();
        // An order already shown as 已申诉 gets this toast and no appeal screen is started.
        assertEquals("此订单已申诉", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
