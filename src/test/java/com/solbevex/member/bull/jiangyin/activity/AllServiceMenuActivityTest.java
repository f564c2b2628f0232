package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.share.ShareLotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** 全部服务: each entry opens its screen. */
public class AllServiceMenuActivityTest extends AppTest {

    @Test
    public void eachEntryOpensItsScreen() {
        AllServiceMenuActivity a = Robolectric.buildActivity(AllServiceMenuActivity.class).setup().get();
        RecyclerView menus = a.findViewById(R.id.rcv_menus);
        menus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 1080, 1920);
        List<String> names = Arrays.asList("我要停车", "电子券", "积分", "车辆管理", "我的月卡", "共享车位", "我的账单");
        List<Class<?>> screens = Arrays.asList(BookParkActivity.class, ElectronicCouponsActivity.class,
                MyPointActivity.class, CarManagerActivity.class, MonthlyParkActivity.class, ShareLotActivity.class,
                BillListActivity.class);
        assertEquals(names.size(), menus.getAdapter().getItemCount());
        for (int i = 0; i < names.size(); i++) {
            View item = menus.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names.get(i), ((TextView) item.findViewById(R.id.tv_menu_name)).getText().toString());
            item.performClick();
            assertEquals(screens.get(i).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
