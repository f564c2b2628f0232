/*
 * These tests drive the launcher and main screen under Robolectric against StubServer. The first
 * test walks the guide to its last page, taps go, checks the recorded MainActivity intent, the
 * home tab and the visible fragment, and then launches the splash again. The second test logs a
 * member in, gives the server two overdue fees, reads MainViewModel's arrears text and checks that
 * jumping to repay switches both tab and fragment.
 */
package com.solbevex.member.bull.jiangyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solbevex.member.bull.jiangyin.viewmodel.MainViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.List;

/** The launcher's guide on the first launch, MainActivity directly afterwards; MainActivity's tabs. */
public class StartTest extends AppTest {

    /**
     * The tag follows FragmentPagerAdapter's page naming, "android:switcher:<pager
     * id>:<position>". If the page has not been created yet, f is null and the next line throws.
     */
    private View goOfPage(SplashActivity splash, int page) {
        Fragment f = splash.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_guide + ":" + page);
        return f.getView().findViewById(R.id.tv_go);
    }

    @Test
    public void firstLaunchGuideGoesToMainWithTheHomeTabThenLaterLaunchesOpenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // On the first of the 3 pages the go button is hidden.
        assertEquals(View.GONE, goOfPage(splash, 0).getVisibility());
        // Jumping without animation and then idling the main looper lets the pager create page 2's
        // fragment before its button is looked up.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        goOfPage(splash, 2).performClick();

        // getNextStartedActivity pops the recorded intent. Nothing is started, so the test builds
        // MainActivity from that intent itself.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(activity.findViewById(R.id.tv_tab_home).isSelected());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("SmHomeFragment").isHidden());

        // Preferences are cleared only before each test, so this launch sees what the first one
        // saved and goes straight to MainActivity.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void arrearsNoticeFromTheServerAndRepayShowsTheRecordsTab() {
        loginAs("13800000001", "123456");
        // The fees are keyed by 1L. Fees of 5 and 7.5 give a count of 2 and a total of 12.5, shown
        // as ¥12.50 in the expected text.
        server.store.overdueFees.put(1L, List.of(new BigDecimal("5"), new BigDecimal("7.5")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel vm = ViewModelProviders.of(activity).get(MainViewModel.class);
        vm.loadIsNeedRepay();
        // The answer arrives off the main thread, and await idles the looper until the LiveData
        // holds a value.
        await(() -> vm.isNeedRepay().getValue() != null);
        assertEquals("您有2笔欠费订单未缴，共¥12.50，请尽快补缴", vm.isNeedRepay().getValue().getData());

        vm.jumpRepayFragment();
        // Idling delivers what jumpRepayFragment posted before the tabs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_tab_records).isSelected());
        assertFalse(activity.findViewById(R.id.tv_tab_home).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SmHomeFragment").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("Fragment3").isHidden());
    }
}
