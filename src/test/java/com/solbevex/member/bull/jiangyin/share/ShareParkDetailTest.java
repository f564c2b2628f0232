/*
 * Tests ShareParkDetailActivity for parks 4 and 6 and the screens it leads to when the member is
 * not yet eligible. open launches the detail for a park id and waits for its title; leaseHint taps
 * 租赁, reads the HintDialog's message and presses its OK. Whether the tap leads to a hint or to
 * LeaseActivity depends on the server's real-name entries for the member. The last test walks
 * ImproveInfoActivity and VerifiedActivity through a rejected and then a full real-name
 * submission, and checks the info screen after it resumes.
 */
package com.solbevex.member.bull.jiangyin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.activity.CarManagerActivity;
import com.solbevex.member.bull.jiangyin.activity.VerifiedActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ImproveInfoActivity;
import com.solbevex.member.bull.jiangyin.activity.share.LeaseActivity;
import com.solbevex.member.bull.jiangyin.activity.share.ShareParkDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** A shared park's detail, the eligibility check of 租赁, completing the member's info and the real-name check. */
public class ShareParkDetailTest extends ShareTestSupport {

    private ShareParkDetailActivity open(long parkId) {
        ShareParkDetailActivity.Companion.launch(host(), parkId);
        ShareParkDetailActivity a = Robolectric.buildActivity(ShareParkDetailActivity.class, started()).setup().get();
        await(() -> "停车场详情".equals(title(a)));
        return a;
    }

    /** The hint dialog's message after 租赁, its OK button pressed. */
    private String leaseHint(ShareParkDetailActivity a) {
        // Pressing OK is what sends the member on, so callers read started() after this returns.
        a.findViewById(R.id.rel_lease).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("HintDialog") != null);
        DialogFragment hint = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("HintDialog");
        String message = text(hint.getView(), R.id.hintMessageTv);
        hint.getView().findViewById(R.id.hintOkTv).performClick();
        return message;
    }

    @Test
    public void detailShowsTheTermsAndAMemberWithoutRealNameIsSentToCompleteTheInfo() {
        login();
        ShareParkDetailActivity a = open(4);
        assertEquals("朝阳小区共享车位", text(a, R.id.tv_park_name));
        // Park 4's terms: hourly all day at 2.00 an hour, 300.00 a month, on all seven weekdays.
        assertEquals("00:00~23:59", text(a, R.id.tv_unit_hour_time));
        assertEquals("2.00元/小时", text(a, R.id.tv_unit_hour_money));
        assertEquals("300.00元/月", text(a, R.id.tv_unit_month_money));
        assertEquals("可用：周一 周二 周三 周四 周五 周六 周日 ", text(a, R.id.tv_unit_month_week));

        // Member 1 has no real-name entry yet, so the hint asks for the info to be completed and
        // OK opens ImproveInfoActivity.
        assertEquals("完善资料和完成人员车辆认证之后,才能使用该功能哦!", leaseHint(a));
        assertEquals(ImproveInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aMemberWhoPassesGoesOnToLeaseAndACommunityParkIsNotYetLeasable() {
        login();
        // An entry under member id 1, even an empty map, is enough to pass the check here.
        server.store.share.realNames.put(1L, new HashMap<>());
        ShareParkDetailActivity a = open(4);
        a.findViewById(R.id.rel_lease).performClick();
        // The lease screen starts only once the check answers, so the test waits for it before
        // reading it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LeaseActivity.class.getName(), started().getComponent().getClassName());

        // Park 6 is a community park: it shows a person-hour slot, and its lease button only
        // explains that leasing is not available yet.
        ShareParkDetailActivity community = open(6);
        assertEquals("08:00~18:00", text(community, R.id.tv_person_hour_time));
        assertEquals("小区租赁功能开发中，敬请期待!", leaseHint(community));
    }

    @Test
    public void improveInfoShowsTheThreeStatesAndTheRealNameIsVerified() throws Exception {
        loginAs("13800000002", "654321");
        ImproveInfoActivity.Companion.launch(host());
        ActivityController<ImproveInfoActivity> controller = Robolectric.buildActivity(ImproveInfoActivity.class, started()).setup();
        ImproveInfoActivity info = controller.get();
        // Member 2 starts with neither a real name nor a car, so both rows show their unset state.
        await(() -> "未认证".equals(text(info, R.id.tv_real_auth)));
        assertEquals("未绑定", text(info, R.id.tv_car_bind));
        info.findViewById(R.id.rl_car_bind).performClick();
        // Reading started() here consumes the car-manager Intent, which leaves the real-name
        // screen's Intent next in line.
        assertEquals(CarManagerActivity.class.getName(), started().getComponent().getClassName());
        info.findViewById(R.id.rl_real_auth).performClick();

        VerifiedActivity verified = Robolectric.buildActivity(VerifiedActivity.class, started()).setup().get();
        // Submitting an empty form stops at the name check first.
        verified.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) verified.findViewById(R.id.et_name)).setText("李四");
        ((EditText) verified.findViewById(R.id.et_card_num)).setText("32028119900101123X");
        // A three-byte temp file is enough to be picked as each ID card photo.
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Each photo view starts a picker for a result, and the file's Uri is returned to it.
        for (int view : new int[]{R.id.iv_card_front, R.id.iv_card_back}) {
            verified.findViewById(view).performClick();
            Intent pick = shadowOf(verified).getNextStartedActivityForResult().intent;
            shadowOf(verified).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        verified.findViewById(R.id.tv_submit).performClick();
        await(verified::isFinishing);
        // The server keeps the card number under member id 2.
        assertEquals("32028119900101123X", server.store.share.realNames.get(2L).get("cardNum"));

        // After a pause and resume, the info screen shows 已认证 and the real-name row can no longer
        // be tapped.
        controller.pause().resume();
        await(() -> "已认证".equals(text(info, R.id.tv_real_auth)));
        assertTrue(!info.findViewById(R.id.rl_real_auth).isEnabled());
    }
}
