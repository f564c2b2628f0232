/*
 * Exercises the park-finding features with the AMap view and the test server's parks. Location
 * permissions are granted before each test. openMapAt selects the park tab, feeds a GPS fix to the
 * shadow LocationManager and idles the main looper so the map moves there, then returns the map
 * for marker lookups and taps. The search, all-parks, detail and lot-usage screens are built from
 * their own intents, with App's current position set first where distance or nearby order matters.
 * Each test follows the started intents to check what a screen opens.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.app.App;
import com.solbevex.member.bull.jiangyin.fragment.FindParkFragment;
import com.solbevex.member.bull.jiangyin.vo.ParkAllVO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Finding a park: the map tab, all nearby parks, search, park detail, lot usage, navigation. */
public class FindParkTest extends AppTest {

    /**
     * Taken from Robolectric's runtime, so permission grants, the location service and the package
     * manager all act on the application the activities run in.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void grantLocation() {
        // Granted in @Before, ahead of any activity being built in the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** MainActivity with the park tab selected, the device at (lat, lng) and the map moved there. */
    private AMap openMapAt(double lat, double lng) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_park).performClick();
        // Idling the looper lets the tab switch complete, so the fragment and its map view exist
        // before the fix is sent.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow location service; the 200 ms of looper time that follows
        // lets queued main-thread work run before the map is returned.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ((TextureMapView) fragment().requireView().findViewById(R.id.mapview)).getMap();
    }

    private FindParkFragment fragment() {
        return main.getFindParkingLotFragment();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Marker marker(AMap map, long parkId) {
        // getMapScreenMarkers lists the markers on the map. Each one's object is that park's
        // ParkAllVO, matched by id, and a park with no marker fails the test.
        for (Marker m : map.getMapScreenMarkers()) {
            if (((ParkAllVO) m.getObject()).getId() == parkId) return m;
        }
        throw new AssertionError("no marker of park " + parkId);
    }

    private void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at one point form a tap, dispatched straight to
        // the view with no window involved.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void tapMarker(AMap map, long parkId) {
        // The marker's position is projected to screen pixels, and the tap lands 4 px above that
        // point.
        Point p = map.getProjection().toScreenLocation(marker(map, parkId).getPosition());
        tap(fragment().requireView().findViewById(R.id.mapview), p.x, p.y - 4);
    }

    private RecyclerView.Adapter<?> adapter(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private void clickRow(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        // Measuring, then laying out at 480 x 1600 gives the RecyclerView a size, so view holders
        // exist for findViewHolderForAdapterPosition.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void mapTabMarksTheParksNearTheCentreTapShowsTheCardAndTheFilterReloads() {
        // Centred at (31.9075, 120.2805), four parks are marked, and the card starts on 朝阳小区共享车位.
        AMap map = openMapAt(31.9075, 120.2805);
        await(() -> map.getMapScreenMarkers().size() == 4);
        View card = fragment().requireView().findViewById(R.id.park_view);
        assertEquals("朝阳小区共享车位", text(card, R.id.tv_park_name));

        // A tap at (5, 5) hits no marker and hides the card. Tapping park 1's marker shows it
        // again with the name and a brief of free lots, bookable lots and charge.
        tap(fragment().requireView().findViewById(R.id.mapview), 5, 5);
        assertEquals(View.GONE, card.getVisibility());
        tapMarker(map, 1);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("人民广场停车场", text(card, R.id.tv_park_name));
        assertEquals("空泊位：8 | 可预订：2 | 首小时5元，之后每小时2元", text(card, R.id.tv_park_brief));
        card.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra(ParkDetailActivity.EXTRA_PARK_ID, 0));

        // rb_share filters the parks and reloads the markers, leaving one; the appbar message icon
        // then opens MessageActivity.
        fragment().requireView().findViewById(R.id.rb_share).performClick();
        await(() -> map.getMapScreenMarkers().size() == 1);
        fragment().requireView().findViewById(R.id.iv_appbar_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchReturnsAParkAndTheMapMovesThereAndSelectsIt() {
        AMap map = openMapAt(31.9075, 120.2805);
        await(() -> map.getMapScreenMarkers().size() == 4);
        fragment().requireView().findViewById(R.id.rl_search_bar).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.edt_keywords)).setText("黄山湖");
        // Typing 黄山湖 yields two results; picking the first finishes the search screen with a
        // result.
        await(() -> adapter(search, R.id.rv_results).getItemCount() == 2);
        clickRow(search, R.id.rv_results, 0);
        assertTrue(search.isFinishing());

        // The result is handed to MainActivity as the system would. The looper then runs 200 ms so
        // the card can switch to the chosen park and the camera can move.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View card = fragment().requireView().findViewById(R.id.park_view);
        await(() -> "黄山湖公园停车场".equals(text(card, R.id.tv_park_name)));
        // The camera target must equal the park's coordinates exactly.
        assertEquals(new LatLng(31.927, 120.296), map.getCameraPosition().target);
    }

    @Test
    public void allNearbyParksNarrowedByKeywordWithEmptyView() {
        // No location fix is given here, so App's current position is set directly. Four parks
        // load, the keyword 停车场 keeps three, and park 1 comes first.
        App.setCurrentLatLng(new LatLng(31.9075, 120.2805));
        FindAllParkActivity a = Robolectric.buildActivity(FindAllParkActivity.class).setup().get();
        await(() -> adapter(a, R.id.rv_parks).getItemCount() == 4);
        EditText keywords = a.findViewById(R.id.edt_keywords);
        keywords.setText("停车场");
        await(() -> adapter(a, R.id.rv_parks).getItemCount() == 3);
        clickRow(a, R.id.rv_parks, 0);
        assertEquals(1L, shadowOf(a).getNextStartedActivity().getLongExtra(ParkDetailActivity.EXTRA_PARK_ID, 0));

        // A keyword matching no park empties the list and shows empty_view.
        keywords.setText("无此停车场");
        await(() -> adapter(a, R.id.rv_parks).getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }

    private ParkDetailActivity openDetail(long parkId) {
        Intent intent = new Intent(app, ParkDetailActivity.class).putExtra(ParkDetailActivity.EXTRA_PARK_ID, parkId);
        ParkDetailActivity a = Robolectric.buildActivity(ParkDetailActivity.class, intent).setup().get();
        // The detail screen counts as loaded once the park card's name has been filled in.
        await(() -> !text(a.findViewById(R.id.park_view), R.id.tv_park_name).isEmpty());
        return a;
    }

    @Test
    public void parkDetailShowsTheParkAndOpensItsLotUsage() {
        // From (31.9100, 120.2950), park 1 is shown as 943m away.
        App.setCurrentLatLng(new LatLng(31.9100, 120.2950));
        ParkDetailActivity a = openDetail(1);
        View park = a.findViewById(R.id.park_view);
        assertEquals("人民广场停车场", text(park, R.id.tv_park_name));
        assertEquals("943m", text(park, R.id.tv_distance));
        assertEquals("空泊位：8 | 可预订：2 | 总泊位：20", text(park, R.id.tv_park_brief));
        assertEquals("收费标准：首小时5元，之后每小时2元", text(a.getWindow().getDecorView(), R.id.tv_charge_rule));
        a.findViewById(R.id.tv_lot_usage).performClick();
        Intent lots = shadowOf(a).getNextStartedActivity();
        assertEquals(LotUsageActivity.class.getName(), lots.getComponent().getClassName());
        assertEquals(1L, lots.getLongExtra(LotUsageActivity.EXTRA_PARK_ID, 0));
    }

    @Test
    public void lotUsageGridMarksTheOccupiedLots() {
        // Lot 0 of park 2 is freed before the screen opens. Of the ten lots, eight must then be
        // selected, that is occupied, with B001 free.
        server.store.park(2).lots.get(0).occupied = false;
        Intent intent = new Intent(app, LotUsageActivity.class).putExtra(LotUsageActivity.EXTRA_PARK_ID, 2L);
        LotUsageActivity a = Robolectric.buildActivity(LotUsageActivity.class, intent).setup().get();
        await(() -> adapter(a, R.id.recycler_view).getItemCount() == 10);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        int occupied = 0;
        for (int i = 0; i < 10; i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (item.isSelected()) occupied++;
        }
        assertEquals(8, occupied);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("B001", text(first, R.id.tv_lot_number));
        assertTrue(!first.isSelected());
    }

    private static void sleep(long ms) {
        // Thread.sleep waits real time; an interrupt is rethrown unchecked, so the test fails
        // instead of going on early.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void navigationWithoutAMapAppSaysSoAndWithAmapHandsItThePark() {
        ParkDetailActivity a = openDetail(1);
        View distance = a.findViewById(R.id.park_view).findViewById(R.id.ll_distance);
        // With no map app installed, the tap only shows a toast.
        distance.performClick();
        assertEquals("未安装地图软件", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package named com.autonavi.minimap makes the next tap open a dialog. In it
        // tv_baidu is hidden, and tv_gaode starts a route intent for that package.
        shadowOf(app.getPackageManager()).installPackage(amap);
        sleep(1100); // the second tap on the distance passes AntiQuickClick
        distance.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_baidu).getVisibility());
        dialog.findViewById(R.id.tv_gaode).performClick();
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // dlat and dlon carry park 1's coordinates as the app writes them.
        assertTrue(route.getDataString().contains("dlat=31.91&dlon=120.285"));
    }
}
