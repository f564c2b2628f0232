/*
 * Drives the QR payment screen end to end: each test logs in, builds QrScanActivity, answers its
 * camera request with a bitmap of a generated QR code, then waits for the car list filled from the
 * server's reply. photograph must follow an action that started the camera, because it consumes
 * the next activity started for result. The first test pays a chosen car and checks the extras
 * sent to PayOrderActivity. The second shows that a code the server rejects empties the list and
 * drops the earlier choice.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 扫码缴费: the camera's picture of a QR code gives the parking code, the member's cars there, and paying one. */
public class QrScanActivityTest extends AppTest {

    /** The camera hands the screen a picture of the QR code of text. */
    private static void photograph(Activity scan, String text) throws Exception {
        // The writer scales the matrix to the requested 200×200 size, so each matrix cell becomes
        // one pixel below.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            // Fills row by row, the layout createBitmap expects: cell (x=5, y=2) lands at index
            // 2*200+5 = 405. Set cells are black and the rest white.
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        // Takes the intent the screen started for result. This fails if nothing is queued, so
        // setup or a scan tap must have started the camera first.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns the picture as the "data" Bitmap extra, which is where ACTION_IMAGE_CAPTURE puts
        // its thumbnail when no output file is given.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)));
    }

    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.rcv_cars);
        // Delegates to the inherited row(RecyclerView, int) overload.
        return row(list, position);
    }

    private static String money(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.stopCarMoneyTv)).getText().toString();
    }

    @Test
    public void scannedCodeListsTheCarsThereAndPaysTheChosenOne() throws Exception {
        loginAs("13800000001", "123456");
        QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        photograph(scan, "A-012");
        // Code A-012 yields two cars for this member; the wait covers the network round trip
        // before the rows are read.
        await(() -> ((RecyclerView) scan.findViewById(R.id.rcv_cars)).getAdapter().getItemCount() == 2);
        // Only the first car has an amount due; the second shows the no-pending text instead of a
        // price.
        assertEquals("¥6.00", money(scan, 0));
        assertEquals("暂无待缴费", money(scan, 1));

        // The pay button acts on the row selected here, so its intent must carry this car's plate
        // and the scanned code.
        row(scan, 0).performClick();
        scan.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(scan).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("苏B12345", pay.getStringExtra("EXTRA_NUMBER_PLATE"));
        assertEquals("A-012", pay.getStringExtra("EXTRA_PARKING_CODE"));
    }

    @Test
    public void aCodeTheServerDoesNotKnowShowsItsMessageAndLeavesNoCarToPay() throws Exception {
        loginAs("13800000001", "123456");
        QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        photograph(scan, "A-012");
        RecyclerView cars = scan.findViewById(R.id.rcv_cars);
        await(() -> cars.getAdapter().getItemCount() == 2);
        row(scan, 0).performClick();
        // Tapping scan starts the camera again, and the next photograph consumes that request.
        scan.findViewById(R.id.btn_scan).performClick();
        photograph(scan, "Z-999");
        await(() -> "无效的车位码".equals(ShadowToast.getTextOfLatestToast()));
        // The rejection clears the list, so the earlier selection of row 0 no longer counts and
        // pay asks for a car instead of starting payment.
        assertEquals(0, cars.getAdapter().getItemCount());
        scan.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择要缴费的车辆", ShadowToast.getTextOfLatestToast());
    }
}
