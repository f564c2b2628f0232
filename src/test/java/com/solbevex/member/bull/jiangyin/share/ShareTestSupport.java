package com.solbevex.member.bull.jiangyin.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the shared-parking tests share: the member logged in, rows clicked, texts read. */
abstract class ShareTestSupport extends AppTest {

    static final String PHONE = "13800000001";

    final Application app = RuntimeEnvironment.getApplication();

    private Activity host;

    /** The screen the launches start from (a screen's launch() needs an Activity). */
    Activity host() {
        if (host == null) host = Robolectric.buildActivity(Activity.class).setup().get();
        return host;
    }

    void login() {
        loginAs(PHONE, "123456");
    }

    /** The Intent a screen's launch() sent. */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String title(Activity a) {
        return text(a, R.id.appbar_title);
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

}
