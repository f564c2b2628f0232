/*
 * Covers the car list and the screens it opens, all against the test server's store. Adding a
 * plate goes through AddCarActivity, typing each character on the plate keyboard view, and the
 * list is reloaded by pausing and resuming its controller. Authenticating picks two images through
 * ACTION_PICK results and submits, after which the stored car and the list row show the pending
 * state. A refusal set in the store shows the failure screen, whose action reopens authentication
 * for the same car.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parkingwang.keyboard.view.KeyboardView;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import server.Store;

/** 我的车辆: the list with its states, adding a plate, authenticating a car and its result. */
public class CarManagerActivityTest extends AppTest {

    /** The text of a row's view, once the list is laid out as on a screen. */
    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rcv_cars);
        return row(list, position);
    }

    private static String status(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_auth_status)).getText().toString();
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rcv_cars)).getAdapter().getItemCount();
    }

    /** Types the plate on the plate keyboard that the screen shows. */
    private static void type(Activity a, String plate) {
        // The plate keyboard is taken as the last child of the content view. Each character is
        // typed by clicking the first view showing it, so a character with no key makes
        // keys.get(0) throw.
        ViewGroup content = a.findViewById(android.R.id.content);
        KeyboardView keyboard = (KeyboardView) content.getChildAt(content.getChildCount() - 1);
        for (char ch : plate.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            keyboard.findViewsWithText(keys, String.valueOf(ch), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /**
     * The list's appbar action opens the add screen, and btn_save sends the typed plate; each
     * caller checks whether the screen then finishes.
     */
    private AddCarActivity addCar(Activity list, String plate) {
        list.findViewById(R.id.appbar_right_text).performClick();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        type(add, plate);
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    @Test
    public void addedPlateIsListedAndAPlateTheMemberHasIsRefused() {
        loginAs("13800000001", "123456");
        ActivityController<CarManagerActivity> c = Robolectric.buildActivity(CarManagerActivity.class).setup();
        CarManagerActivity list = c.get();
        // Member 13800000001 starts with two cars, the first already authenticated.
        await(() -> rows(list) == 2);
        assertEquals("认证成功", status(list, 0));

        AddCarActivity add = addCar(list, "苏A88888");
        await(add::isFinishing);
        // A pause and resume reloads the list, after which the new plate is third and not yet
        // authenticated.
        c.pause().resume();
        await(() -> rows(list) == 3);
        assertEquals("未认证", status(list, 2));
        assertEquals("苏A88888", ((TextView) row(list, 2).findViewById(R.id.tv_plate)).getText().toString());

        // 苏B12345 is a plate this member already has, so saving is refused with a toast, the add
        // screen stays open and the store still holds three cars.
        AddCarActivity again = addCar(list, "苏B12345");
        await(() -> "该车牌已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(3, server.store.carsOf(server.store.memberByPhone("13800000001")).size());
    }

    private void pick(Activity auth, int imageView, File file) {
        auth.findViewById(imageView).performClick();
        // Each image view starts ACTION_PICK for a result; the answer is a file URI to the
        // temporary file, the same file for front and back.
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void authenticationMovesTheCarToPendingAndARefusalOffersToAuthenticateAgain() throws Exception {
        loginAs("13800000002", "654321");
        // The car is put straight into the store for a member with no cars, so the list holds
        // exactly this one row.
        Store.Car car = server.store.addCar(server.store.memberByPhone("13800000002"), "苏C12345");
        ActivityController<CarManagerActivity> c = Robolectric.buildActivity(CarManagerActivity.class).setup();
        CarManagerActivity list = c.get();
        await(() -> rows(list) == 1);

        row(list, 0).performClick();
        CarAuthActivity auth = Robolectric.buildActivity(CarAuthActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        File front = File.createTempFile("front", ".jpg");
        Files.write(front.toPath(), new byte[]{1, 2, 3});
        pick(auth, R.id.iv_drive_image, front);
        pick(auth, R.id.iv_drive_back_image, front);
        auth.findViewById(R.id.btn_submit).performClick();
        await(auth::isFinishing);
        // Submitting uploads the images: the stored car gets authStatus 3 and a drive image URL on
        // the test server, shown as 认证中 after a reload.
        assertEquals(3, car.authStatus);
        assertTrue(car.driveImage.startsWith(server.url()));
        c.pause().resume();
        await(() -> "认证中".equals(status(list, 0)));

        // With status 4 and a remark set in the store, the reloaded row reads 认证失败, and tapping it
        // opens AuthSuccessActivity instead of the authentication screen.
        car.authStatus = 4;
        car.authRemark = "照片不清晰";
        c.pause().resume();
        await(() -> "认证失败".equals(status(list, 0)));
        row(list, 0).performClick();
        Intent result = shadowOf(list).getNextStartedActivity();
        AuthSuccessActivity failed = Robolectric.buildActivity(AuthSuccessActivity.class, result).setup().get();
        assertEquals("苏C12345的行驶证认证失败", ((TextView) failed.findViewById(R.id.tv_auth_hint)).getText().toString());
        assertEquals("照片不清晰", ((TextView) failed.findViewById(R.id.txt_desc)).getText().toString());
        // The failure screen's action starts CarAuthActivity with the car's id in EXTRA_CAR_ID and
        // finishes itself.
        failed.findViewById(R.id.appbar_right_text).performClick();
        Intent again = shadowOf(failed).getNextStartedActivity();
        assertEquals(CarAuthActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(car.id, again.getLongExtra("EXTRA_CAR_ID", -1));
        assertTrue(failed.isFinishing());
    }
}
