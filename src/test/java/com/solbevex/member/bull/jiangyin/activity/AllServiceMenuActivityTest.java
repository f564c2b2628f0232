/*
 * The tests open the all-services menu for a logged-in member and lay its RecyclerView out at a
 * fixed size so each row has a view holder. They then click rows and read the intent each click
 * records. The member with plates opens each of the seven screens directly. The member without
 * plates gets a HintDialog from the first entry, and its confirm button leads to adding a car.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotActivity;
import com.solbevex.member.bull.jiangyin.dialog.HintDialog;
import com.solbevex.member.bull.jiangyin.viewmodel.SmHomeViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** 全部服务: each entry opens its screen; 我要停车 first asks a member with no plate to bind one, as on home. */
public class AllServiceMenuActivityTest extends AppTest {

    /** Opens 全部服务 once the member's plates have arrived. */
    private AllServiceMenuActivity open() {
        AllServiceMenuActivity a = Robolectric.buildActivity(AllServiceMenuActivity.class).setup().get();
        // ViewModelProviders.of(a) returns the activity's own SmHomeViewModel, so the test waits
        // on the same LiveData the screen fills.
        SmHomeViewModel plates = ViewModelProviders.of(a).get(SmHomeViewModel.class);
        // The test waits until both the wrapper and its data are non-null, so the first entry's
        // click already knows whether the member has plates.
        await(() -> plates.getPlateList().getValue() != null && plates.getPlateList().getValue().getData() != null);
        return a;
    }

    private static RecyclerView menus(AllServiceMenuActivity a) {
        RecyclerView menus = a.findViewById(R.id.rcv_menus);
        // Forcing a 1080×1920 measure and layout binds the rows now. The 1920 pixels must hold all
        // seven rows, or the lookups below return null.
        menus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 1080, 1920);
        return menus;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        loginAs("13800000001", "123456"); // with plates: 我要停车 opens booking at once
        AllServiceMenuActivity a = open();
        RecyclerView menus = menus(a);
        List<String> names = Arrays.asList("我要停车", "电子券", "积分", "车辆管理", "我的月卡", "共享车位", "我的账单");
        List<Class<?>> screens = Arrays.asList(BookParkActivity.class, ElectronicCouponsActivity.class,
                MyPointActivity.class, CarManagerActivity.class, MonthlyParkActivity.class, ShareLotActivity.class,
                BillListActivity.class);
        // Counting first makes a missing or extra entry fail here rather than as a mismatched
        // name.
        assertEquals(names.size(), menus.getAdapter().getItemCount());
        for (int i = 0; i < names.size(); i++) {
            View item = menus.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names.get(i), ((TextView) item.findViewById(R.id.tv_menu_name)).getText().toString());
            item.performClick();
            // Each click's intent is popped at once, so the next iteration sees only its own row's
            // intent.
            assertEquals(screens.get(i).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void parkingEntryAsksAMemberWithoutAPlateToBindOne() {
        loginAs("13800000002", "654321");
        AllServiceMenuActivity a = open();
        menus(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click on row 0 shows this dialog, tagged HintDialog, in place of starting an
        // activity.
        HintDialog hint = (HintDialog) a.getSupportFragmentManager().findFragmentByTag("HintDialog");
        hint.getView().findViewById(R.id.hintOkTv).performClick();
        // Confirming the hint is what starts AddCarActivity.
        assertEquals(AddCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
