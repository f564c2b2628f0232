package com.solbevex.member.bull.jiangyin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.solbevex.member.bull.jiangyin.api.ApiFactory;
import com.solbevex.member.bull.jiangyin.repository.AccountRepository;
import com.solbevex.member.bull.jiangyin.utils.ProUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts a fresh server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        SPUtils.getInstance().clear();
        // each test is a fresh start of the app: no position known yet (App keeps it for the process)
        java.lang.reflect.Field position = com.solbevex.member.bull.jiangyin.app.App.class.getDeclaredField("latLng");
        position.setAccessible(true);
        position.set(null, null);
        server = new StubServer(0).start();
        System.setProperty("API_BASE_URL", server.url());
        System.setProperty("TOKEN_URL", server.tokenUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("API_BASE_URL");
        System.clearProperty("TOKEN_URL");
    }

    /** Logs the member in as the login screen does: a token, then the member's info saved. */
    protected void loginAs(String phone, String password) {
        ApiFactory.login(phone, password).blockingAwait();
        ProUtils.saveUserInfo(new AccountRepository().getUserInfo().blockingGet());
    }

    /** Runs the main looper until the condition holds (the IO threads' answers arrive), or fails after 10 s. */
    protected void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
