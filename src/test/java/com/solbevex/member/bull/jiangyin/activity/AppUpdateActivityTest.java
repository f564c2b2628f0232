/*
 * Drives the update screen under Robolectric: MainActivity launches it with a version, a URL and a
 * note, the test builds the started screen, taps update and waits for it to finish. Then it checks
 * the toast, and for a served file the full progress and the cached file.
 */
package com.solbevex.member.bull.jiangyin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.MainActivity;
import com.solbevex.member.bull.jiangyin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 立即更新 downloads the version's file with progress; a failed download says so. */
public class AppUpdateActivityTest extends AppTest {

    /**
     * Building from the intent MainActivity really started keeps the extras launch puts in; both
     * tests rely on the screen finishing after the tap.
     */
    private AppUpdateActivity updateFrom(String url) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUpdateActivity.Companion.launch(main, "0.0.71", url, "修复问题");
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_update).performClick();
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void servedFileDownloadsToTheEndWithProgress() {
        AppUpdateActivity activity = updateFrom(server.url() + "/app/jiangyin.apk");
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressPb)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progressTV)).getText().toString());
        // The cached copy takes the URL's last segment as its name and must be 256 * 1024 = 262144
        // bytes long.
        assertEquals(256 * 1024, new File(activity.getCacheDir(), "jiangyin.apk").length());
    }

    @Test
    public void unreachableUrlEndsInDownloadFailed() {
        // Port 1 on loopback is expected to refuse the connection, so the download fails.
        updateFrom("http://127.0.0.1:1/app/jiangyin.apk");
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
