/*
 * Walks the open-monthly screen, launched for a result with a plate and 7, through its refusals:
 * no plan, then no start day, then an online payment that comes back unpaid, and finally a bank
 * return intent without a status. It reuses tapRow, choose and payWith from
 * MonthlyParkAddActivityTest. The park then plan choosers are run partly by hand, because the park
 * screen itself starts the plan screen for a result. Repeated taps go through tapAgain so the
 * one-second click guard does not swallow them.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static com.solbevex.member.bull.jiangyin.activity.MonthlyParkAddActivityTest.choose;
import static com.solbevex.member.bull.jiangyin.activity.MonthlyParkAddActivityTest.payWith;
import static com.solbevex.member.bull.jiangyin.activity.MonthlyParkAddActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.app.App;
import com.solbevex.member.bull.jiangyin.viewmodel.OpenMonthlyViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 开通月卡: a plan chosen through its park, a start day from the server, then paid online (unpaid here). */
public class OpenMonthlyActivityTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A second tap on a view passes its one-second guard against double taps. */
    private static void tapAgain(Activity a, int id) throws InterruptedException {
        // 1100 ms clears the one-second guard with 100 ms to spare; a tap within it is ignored and
        // the toast read after it would be the previous one.
        Thread.sleep(1100);
        a.findViewById(id).performClick();
    }

    @Test
    public void planAndStartDayAreNeededAndTheOnlineChannelsAnswerUnpaid() throws Exception {
        loginAs("13800000001", "123456");
        // Location is set before the park chooser is built, as in MonthlyParkAddActivityTest.
        App.setCurrentLatLng(new LatLng(31.81, 120.28));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched through the companion's helper so the intent carries the extras the screen
        // reads, such as the plate checked below.
        OpenMonthlyActivity.Companion.launchForResult(host, "苏B12345", 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        OpenMonthlyActivity a = Robolectric.buildActivity(OpenMonthlyActivity.class, intent).setup().get();
        assertEquals("苏B12345", text(a, R.id.tv_plate));

        a.findViewById(R.id.opennow).performClick();
        // Tapping open with no plan chosen is refused by a toast.
        assertEquals("请选择包月套餐", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_chooseType).performClick();
        // The park chooser was started for a result; its result is handed back by hand after the
        // plan is chosen.
        org.robolectric.shadows.ShadowActivity.IntentForResult parks = shadowOf(a).getNextStartedActivityForResult();
        ChooseMonthlyParkActivity park = Robolectric.buildActivity(ChooseMonthlyParkActivity.class, parks.intent).setup().get();
        tapRow(park, R.id.tv_name, "人民路停车场");
        // Tapping a park makes the park screen start the plan chooser, so choose runs with park as
        // the host; the plan's result then finishes the park screen too.
        choose(park, ChooseMonthlyPlanActivity.class, R.id.tv_plan_name, "十日卡");
        assertTrue(park.isFinishing());
        // Passes the park screen's result, which carries the plan, back to the open screen.
        shadowOf(a).receiveResult(parks.intent, shadowOf(park).getResultCode(), shadowOf(park).getResultIntent());
        assertEquals("十日卡", text(a, R.id.txt_name));
        assertEquals("10天", text(a, R.id.txt_time));
        // The 十日卡 costs 90.00, shown after ¥ and a space.
        assertEquals("¥ 90.00", text(a, R.id.txt_amount));
        // The plan lists every park it applies to, not only the one it was chosen through.
        assertEquals("适用于: 城南停车场,人民路停车场", text(a, R.id.txt_parkName));

        tapAgain(a, R.id.opennow);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        OpenMonthlyViewModel vm = ViewModelProviders.of(a).get(OpenMonthlyViewModel.class);
        // The picker reads its days from this LiveData, so it is opened only once a value has
        // arrived.
        await(() -> vm.getStartDayList().getValue() != null);
        a.findViewById(R.id.rl_select_time).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(7, days.getListView().getCount());
        shadowOf(days).clickOnItem(0);
        // The first of the seven days offered is today, written as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(a, R.id.txt_select_time));

        tapAgain(a, R.id.opennow);
        // WeChat is not installed on the Robolectric device, so this channel ends with that toast,
        // the button back to 立即开通 and no pass made.
        payWith(a, "微信支付");
        await(() -> "未安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即开通", text(a, R.id.opennow));
        assertFalse(a.isFinishing());
        assertTrue(server.store.monthly.passes.isEmpty());

        // another plan, from a park found by name (highlighted), clears the start day
        tapAgain(a, R.id.rl_chooseType);
        parks = shadowOf(a).getNextStartedActivityForResult();
        park = Robolectric.buildActivity(ChooseMonthlyParkActivity.class, parks.intent).setup().get();
        RecyclerView list = park.findViewById(R.id.recycler_view);
        // Waits for the full list first so the filter below is seen to narrow it.
        MonthlyParkAddActivityTest.await(list, R.id.tv_name, "城南停车场");
        ((TextView) park.findViewById(R.id.edt_keywords)).setText("人民");
        // Typing 人民 narrows the park list to a single entry.
        await(() -> list.getAdapter().getItemCount() == 1);
        CharSequence name = ((TextView) MonthlyParkAddActivityTest.await(list, R.id.tv_name, "人民路停车场").itemView
                .findViewById(R.id.tv_name)).getText();
        // The matched part of the name is marked with exactly one ForegroundColorSpan.
        assertEquals(1, new SpannableString(name).getSpans(0, name.length(), ForegroundColorSpan.class).length);
        tapRow(park, R.id.tv_name, "人民路停车场");
        choose(park, ChooseMonthlyPlanActivity.class, R.id.tv_plan_name, "月卡");
        shadowOf(a).receiveResult(parks.intent, shadowOf(park).getResultCode(), shadowOf(park).getResultIntent());
        // Choosing a new plan empties the start day picked for the old one.
        assertEquals("", text(a, R.id.txt_select_time));
    }

    @Test
    public void aBankAnswerWithoutItsStatusIsRefused() {
        loginAs("13800000001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OpenMonthlyActivity.Companion.launchForResult(host, "苏B12345", 7);
        // The launch intent gains a from_bankabc_param with method and TokenID but no status; the
        // screen answers 非法调用! by toast and stays open.
        Intent back = shadowOf(host).getNextStartedActivityForResult().intent.putExtra("from_bankabc_param", "method=pay&TokenID=T1");
        OpenMonthlyActivity a = Robolectric.buildActivity(OpenMonthlyActivity.class, back).setup().get();
        assertEquals("非法调用!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
