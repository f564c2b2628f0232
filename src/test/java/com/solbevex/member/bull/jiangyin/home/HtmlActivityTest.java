/*
 * Launches HtmlActivity through its companion launch method from a plain activity, builds it from
 * the captured intent, and checks the title and the HTML shown as plain text.
 */
package com.solbevex.member.bull.jiangyin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.HtmlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HtmlActivityTest extends AppTest {

    @Test
    public void showsTheHtmlTextUnderTheTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HtmlActivity.Companion.launch(caller, "收费规则", "<p>首小时<b>免费</b></p>");
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("收费规则", ((TextView) activity.findViewById(R.id.appbar_title)).getText().toString());
        // The tags are rendered rather than shown, so only their text remains; trim drops the line
        // breaks the paragraph adds.
        assertEquals("首小时免费", ((TextView) activity.findViewById(R.id.tv_html)).getText().toString().trim());
    }
}
