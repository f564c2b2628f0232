/*
 * Drives the home tab of MainActivity against data in the server store: parked-car and booking
 * cards, the map preview, banner and ads, nearby parks, the arrears notice and the parking menu
 * entry. Every screen is opened through open, which records its controller so the @After method
 * can pause, stop and destroy it. Helpers read views inside the SmHomeFragment found by tag, and
 * nextStarted takes started activities from the application's shadow. Tests change the store
 * before or while the screen polls, then wait for the views to catch up.
 */
package com.solbevex.member.bull.jiangyin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.AddCarActivity;
import com.solbevex.member.bull.jiangyin.activity.ParkDetailActivity;
import com.solbevex.member.bull.jiangyin.activity.PayOrderActivity;
import com.solbevex.member.bull.jiangyin.activity.UnlockActivity;
import com.solbevex.member.bull.jiangyin.activity.WebViewActivity;
import com.solbevex.member.bull.jiangyin.adapter.HomeCardAdapter;
import com.solbevex.member.bull.jiangyin.adapter.ParkAllAdapter;
import com.solbevex.member.bull.jiangyin.dialog.HintDialog;
import com.solbevex.member.bull.jiangyin.fragment.SmHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Store;

/** The home tab of MainActivity against the server stand-in. */
public class SmHomeFragmentTest extends AppTest {

    /**
     * The MainActivity from the latest openHome; a second openHome in a test replaces it, so the
     * helpers read the newest screen.
     */
    private MainActivity activity;
    /**
     * Kept in opening order, so index 0 is the first screen of a test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens started here, so that their card polling and event subscriptions stop with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume. With a null intent, Robolectric gives the activity
        // a default one.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private View home(int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("SmHomeFragment").getView().findViewById(id);
    }

    private void openHome() {
        activity = open(MainActivity.class, null);
    }

    private HomeCardAdapter cards() {
        return (HomeCardAdapter) ((ViewPager) home(R.id.vp_card)).getAdapter();
    }

    private View card(int index, int id) {
        // Each card page in the adapter's data holds its own view, and the index follows the card
        // order.
        return cards().getData().get(index).getView().findViewById(id);
    }

    private Intent nextStarted() {
        // Taken from the application's shadow rather than from one activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aMemberWithACarInAParkSeesItsCardAndOneWithoutSeesNone() {
        loginAs("13800000001", "123456");
        openHome();
        await(() -> cards().getCount() == 1);
        assertEquals("苏B12345", ((TextView) card(0, R.id.tv_plate)).getText().toString());
        assertEquals("缴费", ((TextView) card(0, R.id.tv_right_btn)).getText().toString());
        RecyclerView rows = (RecyclerView) card(0, R.id.cardInfoRcv);
        // The parked-car card lists four info rows.
        assertEquals(4, rows.getAdapter().getItemCount());

        // A new login and a new screen; the old screen stays in started until teardown.
        loginAs("13800000002", "654321");
        openHome();
        // No card is expected, so there is nothing to await; settle lets the card load finish
        // first.
        settle();
        assertEquals(0, cards().getCount());
    }

    @Test
    public void theMapPreviewShowsOnlyWhileTheMemberHasNoCardsAndOpensTheParkTab() {
        loginAs("13800000001", "123456");
        openHome();
        await(() -> cards().getCount() == 1);
        // While a card is shown, the map preview is hidden.
        assertEquals(View.GONE, home(R.id.rl_mapview).getVisibility());
        server.store.parkingOrders.get(0).leaveTime = new Date();   // the car leaves; the next poll has no card
        await(() -> cards().getCount() == 0);
        assertEquals(View.VISIBLE, home(R.id.rl_mapview).getVisibility());
        home(R.id.mapviewClick).performClick();
        // Idling runs any work posted by the click before the tab's selected state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_tab_park).isSelected());
    }

    @Test
    public void aPaidCarStillInTheParkOwesNothingAndItsPayButtonsAreOff() {
        loginAs("13800000001", "123456");
        Store.ParkingOrder stay = server.store.parkingOrders.get(0);
        // Paying exactly the owed amount leaves 0.00 due while the car is still parked.
        stay.paid("余额支付", stay.owed());
        openHome();
        await(() -> cards().getCount() == 1);
        assertEquals("待付款: ¥0.00", ((TextView) card(0, R.id.tv_left_btn)).getText().toString());
        assertEquals("补缴", ((TextView) card(0, R.id.tv_right_btn)).getText().toString());
        // With nothing due, the right button reads 补缴 and is disabled.
        assertFalse(card(0, R.id.tv_right_btn).isEnabled());
    }

    @Test
    public void payButtonOpensPayOrderForThePlate() {
        loginAs("13800000001", "123456");
        openHome();
        await(() -> cards().getCount() == 1);
        card(0, R.id.tv_right_btn).performClick();
        Intent pay = nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("苏B12345", pay.getStringExtra(PayOrderActivity.EXTRA_NUMBER_PLATE));
    }

    /** Member 1's booking of a lot in park 1 for 苏B67890, held 15 minutes more; its card is the second. */
    private Store.Booking openHomeWithABooking() {
        loginAs("13800000001", "123456");
        Store.Booking b = new Store.Booking();
        b.id = 1;
        b.memberId = 1;
        b.numberPlate = "苏B67890";
        b.parkId = 1;
        b.carParkName = "人民广场停车场";
        b.lotCode = "A001";
        b.price = new BigDecimal("2.00");
        b.createTime = new Date();
        // 15 × 60,000 ms = 900,000 ms ahead of now.
        b.finishTime = new Date(System.currentTimeMillis() + 15 * 60_000L);
        // Added before openHome, so the first card load returns both the parked car and this
        // booking; that gives the count of 2, with the booking at index 1.
        server.store.bookings.add(b);
        openHome();
        await(() -> cards().getCount() == 2);
        return b;
    }

    @Test
    public void bookingCardCancelsAfterConfirmingAndTheCardGoes() {
        Store.Booking booking = openHomeWithABooking();
        // the 5 s card poll stops, as when the member leaves the screen: a poll answered while the cancel is in
        // flight would put new card pages in place of the one that asked, and its answer would find no listener
        ActivityController<?> home = started.get(0);
        home.pause();
        settle();   // a poll asked just before the pause is answered first
        assertEquals("取消预订", ((TextView) card(1, R.id.tv_left_btn)).getText().toString());
        card(1, R.id.tv_left_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store's booking now holds status 4.
        assertEquals(4, booking.status);
        await(() -> cards().getCount() == 1);   // the cancel's own reload
        // Resumes the screen so the @After teardown's pause starts from a resumed state.
        home.resume();
    }

    @Test
    public void bookingCardUnlockAsksTheServerAndShowsItsAnswer() {
        Store.Booking booking = openHomeWithABooking();
        card(1, R.id.tv_right_btn).performClick();
        Intent unlock = nextStarted();
        assertEquals(UnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // Opened through open, so UnlockActivity is also destroyed in teardown.
        TextView result = open(UnlockActivity.class, unlock).findViewById(R.id.tv_unlock_result);
        await(() -> result.getText().toString().equals("开锁成功"));
        // The unlock request sets the booking's status in the store to 2.
        assertEquals(2, booking.status);
    }

    @Test
    public void bannerAndAdsShowTheServersImagesAndABannerTapOpensItsPage() {
        openHome();
        // The banner view wraps its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) home(R.id.advert_banner)).getChildAt(0);
        RecyclerView ads = (RecyclerView) home(R.id.homeAdRcv);
        // Waits for both image loads, not only for the views, before tapping.
        await(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null
                && ads.getChildCount() > 0 && ((ImageView) ads.getChildAt(0).findViewById(R.id.homeAdIv)).getDrawable() != null);
        banner.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = open(WebViewActivity.class, page);
        // The page loaded is the server's banner page for the first banner, id=1.
        assertEquals(server.url() + "/api/page/banner?id=1", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void bottomAdsListEveryAdAndATapOpensTheOneShownAfterARefresh() {
        openHome();
        RecyclerView ads = (RecyclerView) home(R.id.homeAdRcv);
        await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 3);
        // With the first ad removed and the list refreshed, the former second ad becomes row 0,
        // which is the ad the tap must open.
        server.store.adverts.remove(0);
        ((SmHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("SmHomeFragment")).startRefresh();
        await(() -> ads.getAdapter().getItemCount() == 2);
        row(ads, 0).performClick();
        // The started intent's title extra is that ad's title.
        assertEquals("月卡优惠", nextStarted().getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void nearbyParksOfThePositionAndATapOpensTheParkDetail() {
        // Granted before openHome, so the screen can register for location when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        openHome();
        RecyclerView parks = (RecyclerView) home(R.id.rcv_parks);
        ParkAllAdapter adapter = (ParkAllAdapter) parks.getAdapter();
        // the list asked for before any fix (every park) lands first; else it may land after the position's and stay
        await(() -> !adapter.getData().isEmpty());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix stamped with the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.9101);
        here.setLongitude(120.2851);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // After the fix, the list holds four parks with 人民广场停车场 first.
        await(() -> adapter.getData().size() == 4);
        assertEquals("人民广场停车场", adapter.getData().get(0).getCarParkName());

        row(parks, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());

        started.remove(0).pause().stop().destroy();   // the map's location updates end with the screen
        // No listener left on the LocationManager shows that the screen removed its updates when
        // it was destroyed.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void arrearsNoticeRepayShowsTheRecordsTabAndCloseHidesIt() {
        loginAs("13800000001", "123456");
        // Member 1 owes 4 and 8, so the notice reads 2 records and 4 + 8 = ¥12.00.
        server.store.overdueFees.put(1L, List.of(new BigDecimal("4"), new BigDecimal("8")));
        openHome();
        await(() -> home(R.id.rl_repay_container).getVisibility() == View.VISIBLE);
        assertEquals("您有2笔欠费订单未缴，共¥12.00，请尽快补缴", ((TextView) home(R.id.tv_repay_message)).getText().toString());
        home(R.id.tv_repay).performClick();
        // Tapping repay hides the notice at once; the switch to the records tab shows after
        // idling.
        assertEquals(View.GONE, home(R.id.rl_repay_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_tab_records).isSelected());

        // the records tab asks for the notice again: the member still owes, so home shows it again
        activity.findViewById(R.id.tv_tab_home).performClick();
        await(() -> home(R.id.rl_repay_container).getVisibility() == View.VISIBLE);
        // Close hides the notice without repaying anything.
        home(R.id.iv_close_repay_notice).performClick();
        assertEquals(View.GONE, home(R.id.rl_repay_container).getVisibility());
    }

    @Test
    public void parkingEntryAsksAMemberWithoutAPlateToBindOne() {
        // Member 2 has no plate bound.
        loginAs("13800000002", "654321");
        openHome();
        settle();
        // Advances the main looper clock by 100 ms, so tasks posted with a delay up to then run
        // before the menu is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first menu row is the parking entry; with no plate, it shows HintDialog instead of
        // starting a screen.
        row((RecyclerView) home(R.id.rcv_menus), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HintDialog hint = (HintDialog) activity.getSupportFragmentManager().findFragmentByTag("HintDialog");
        assertEquals("您还没有绑定车牌，是否现在去绑定?",
                ((TextView) hint.getView().findViewById(R.id.hintMessageTv)).getText().toString());
        // Confirming the hint starts AddCarActivity.
        hint.getView().findViewById(R.id.hintOkTv).performClick();
        assertEquals(AddCarActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
