/*
 * Follows the bell on the home tab into MessageActivity. A posted EventMessageBO shows the red
 * dot, opening the message centre hides it, and each tab's list is counted once its fragment has
 * loaded. Both screens are destroyed at the end, so their subscriptions and pending work stop with
 * the test.
 */
package com.solbevex.member.bull.jiangyin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.MessageActivity;
import com.solbevex.member.bull.jiangyin.bean.EventMessageBO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The message centre opened from the home tab's bell: notices paged by time, the 活动 and 资讯 tabs. */
public class MessageActivityTest extends AppTest {

    /**
     * Measures and lays out the list at a fixed 1080×4000 px on every call. It then counts the
     * adapter's data rather than the child views, so rows beyond the visible area still count.
     */
    private static int rows(MessageActivity activity, String tag) {
        RecyclerView rv = activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void bellOpensTheMessagesWhichClearTheRedDotAndShowEachTab() {
        loginAs("13800000001", "123456");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        View home = main.getSupportFragmentManager().findFragmentByTag("SmHomeFragment").getView();
        // The next line checks without waiting, so the home fragment must show the dot while
        // handling this post.
        EventBus.getDefault().post(new EventMessageBO(1357, null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_red_point).getVisibility());

        home.findViewById(R.id.iv_appbar_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MessageActivity> messageScreen = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity messages = messageScreen.get();
        // The dot is already hidden here, before any message list has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.message_red_point).getVisibility());
        // The notice list must reach 12 rows before the other tabs are opened.
        await(() -> rows(messages, "NoticeMessageFragment") == 12);

        messages.findViewById(R.id.rl_activity).performClick();
        // Each tab tap adds its own fragment under its tag: the 活动 tab holds 2 rows and the 资讯 tab
        // holds 1.
        await(() -> rows(messages, "ActivityMessageFragment1") == 2);
        messages.findViewById(R.id.rl_info).performClick();
        await(() -> rows(messages, "ActivityMessageFragment") == 1);
        messageScreen.pause().stop().destroy();
        mainScreen.pause().stop().destroy();
    }
}
