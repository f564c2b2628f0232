/*
 * Checks that sending the logout action to LogoutBroadcast ends the session that loginAs set up.
 */
package com.solbevex.member.bull.jiangyin.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solbevex.member.bull.jiangyin.AppTest;
import com.solbevex.member.bull.jiangyin.utils.ProUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The logout broadcast clears the member. */
public class LogoutBroadcastTest extends AppTest {

    @Test
    public void logoutBroadcastLogsTheMemberOut() {
        loginAs("13800000001", "123456");
        assertTrue(ProUtils.isLogin());
        Application app = RuntimeEnvironment.getApplication();
        // An explicit intent with the action string, so only LogoutBroadcast receives it.
        app.sendBroadcast(new Intent(app, LogoutBroadcast.class).setAction("vc.thinker.bull.intent.LOGOUT"));
        // Robolectric queues the broadcast on the main looper, so idling delivers it before the
        // login state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProUtils.isLogin());
    }
}
