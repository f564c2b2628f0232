/*
 * Opens MainActivity, switches to the Mine tab and reads its text views. Logged in, the name,
 * phone and points come from the member record edited in the server store before the screen opens.
 * Logged out, the tab shows the not-logged-in label, hides the points, and its login entry starts
 * LoginActivity.
 */
package com.solbevex.member.bull.jiangyin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine tab: the member's name, phone and points from the server; logged out, a way to log in. */
public class Fragment4Test extends AppTest {

    private MainActivity mineTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_mine).performClick();
        return activity;
    }

    private String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null for a missing view, so await conditions stay false rather than throw.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsTheMembersNamePhoneAndPointsFromTheServer() {
        loginAs("13800000001", "123456");
        // Edited before mineTab runs, so the first profile load already sees the new values.
        server.store.memberByPhone("13800000001").nickname = "张三丰";
        server.store.memberByPhone("13800000001").points = 150;
        MainActivity activity = mineTab();
        await(() -> "积分: 150".equals(text(activity, R.id.tv_points)) && "张三丰".equals(text(activity, R.id.tv_name)));
        assertEquals("13800000001", text(activity, R.id.tv_phone));
        await(() -> !text(activity, R.id.tv_about_us).isEmpty());
    }

    @Test
    public void loggedOutItOffersLogin() {
        MainActivity activity = mineTab();
        // There is no changing value to wait for here, so pending loads are let finish before the
        // label is read.
        settle();
        assertEquals("未登录", text(activity, R.id.tv_name));
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_points).getVisibility());
    }
}
