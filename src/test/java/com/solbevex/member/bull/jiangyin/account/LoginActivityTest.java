/*
 * Each test builds a fresh LoginActivity, fills its phone and password fields and clicks login. It
 * then checks ProUtils' login state together with the finish or toast that follows. With the
 * server's data, phone 13800000002 with 654321 logs in, and 123456 for the same phone is rejected.
 */
package com.solbevex.member.bull.jiangyin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.utils.ProUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Phone and password: the right ones log the member in and close the screen; else a message, nobody in. */
public class LoginActivityTest extends AppTest {

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The click only starts the login request, so callers must await or settle before checking
        // anything.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndCloses() {
        LoginActivity activity = login("13800000002", "654321");
        // Finishing is the success signal, so the saved user info is read only after it.
        await(activity::isFinishing);
        assertTrue(ProUtils.isLogin());
        // The nickname comes from the user info that the login flow saved through ProUtils.
        assertEquals("李四", ProUtils.getUserInfo().getNickName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("13800000002", "123456");
        // The toast text is the message the server returned for the rejected password.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ProUtils.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneAsksForIt() {
        login("", "654321");
        // settle gives any late answer time to arrive, so the check that nobody logged in is
        // meaningful.
        settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(ProUtils.isLogin());
    }
}
