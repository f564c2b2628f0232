/*
 * Shows the app's own alert dialogs with the AlertView library, building on the shared DialogUtils
 * and its public context field; each call builds a new dialog with the app's title, confirm and
 * cancel strings. showtips maps raw error text to a user message and, on confirm, opens
 * LoginActivity when that message is the re-login text. The showSure variants ask for confirmation
 * and can report it through OnMyClickLis.
 */
package com.solbevex.member.bull.jiangyin.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.solbevex.member.bull.jiangyin.R;
import com.solbevex.member.bull.jiangyin.account.LoginActivity;

import vc.thinker.mvp.loadingutils.DialogUtils;

public class DialogUtilsZ extends DialogUtils {


    public DialogUtilsZ(Context context) {
        super(context);
    }

    @Override
    public void showtips(String logicException) {
        if (TextUtils.isEmpty(logicException)) {
            logicException = "服务端错误";
        }
        if (logicException.contains("OAuthProblemException")) {
            logicException = "您还未登录或登录失效，请重新登录";
        }
        // Copied into a final local because logicException is reassigned above, so the anonymous
        // listener cannot read it directly.
        final String finalMsg = logicException;
        new AlertView(context.getString(R.string.dialog_title), finalMsg, null, new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
                // Position 0 is the confirm button, the first entry of the button array; cancel at
                // position 1 does nothing.
                if (i == 0) {
                    // Matches both the OAuthProblemException mapping above and a caller that
                    // passed this exact text directly.
                    if ("您还未登录或登录失效，请重新登录".equals(finalMsg)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }

            }
        }).show();
    }

    public void showSure(String msg) {
        new AlertView(context.getString(R.string.dialog_title), msg, null, new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {

            }
        }).show();
    }


    /**
     * Only confirm calls lis, so lis must be non-null by the time confirm is pressed.
     */
    public void showSure(String msg, OnMyClickLis lis) {
        new AlertView(context.getString(R.string.dialog_title), msg, null, new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
                if (i == 0) {
                    lis.onClick();
                }

            }
        }).show();
    }

    public interface OnMyClickLis
    {
        void onClick();
    }


}
