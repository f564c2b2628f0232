/*
 * Provides shared loading and alert dialogs for one Context: the constructor creates a
 * LoadingDialog that is shown and hidden on demand, and each call builds a new AlertView prompt.
 * Error text goes through a common mapping: empty input becomes a server-error fallback, and text
 * containing OAuthProblemException becomes a re-login message. showPhone reuses that mapping but
 * dials only a number the mapping left unchanged. Subclasses read the public context field to
 * build their own dialogs.
 */
package vc.thinker.mvp.loadingutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

import vc.thinker.mvp.R;

public class DialogUtils {

    /**
     * Public so subclasses can build dialogs and start activities with it.
     */
    public Context context;
    private LoadingDialog dialog;
    public DialogUtils(Context context) {
        this.context = context;
        dialog = new LoadingDialog(context);
    }

    public void showDialog() {
        // Skips show when the dialog is already visible, so repeated calls do not show it again.
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void showtips(String logicException) {
        if (TextUtils.isEmpty(logicException)) {
            logicException = "服务端错误";
        }
        if(logicException.contains("OAuthProblemException")){
            logicException = "您还未登录或登录失效，请重新登录";
        }
        new AlertView(context.getString(R.string.dialog_title), logicException, null,new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)},null, context, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o,int position){
            }
        }).show();
    }

    /**
     * The shown text is also the value placed in the tel: URI on confirm; an error text shown in
     * place of the number is not dialled.
     */
    public void showPhone(String phone) {
        // Keeps the caller's value from before the mapping; for example, an empty phone maps to
        // the fallback text, which then differs from number, so confirm does not dial.
        final String number = phone;
        if (TextUtils.isEmpty(phone)) {
            phone = "服务端错误";
        }
        if(phone.contains("OAuthProblemException")){
            phone = "您还未登录或登录失效，请重新登录";
        }
        final String finalMsg = phone;
        new AlertView("拨打电话", finalMsg, null,new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)},null, context, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o,int position){
                if (position==0 && finalMsg.equals(number)){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalMsg));
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call; NEW_TASK lets the start succeed from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                }
            }
        }).show();
    }

    public void showtipsForChart(String logicException) {
        if (TextUtils.isEmpty(logicException)) {
            logicException = "服务端错误";
        }
        if(logicException.contains("OAuthProblemException")){
            logicException = "您还未登录或登录失效，请重新登录";
        }
        // The title, message and both button labels are fixed here, and a click on either button
        // runs no code.
        new AlertView("支付成功", "是否已完成支付", null,new String[]{"遇到问题", "支付完成"},null, context, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o,int position){
            }
        }).show();
    }

    /**
     * The caller's listener receives position 0 for confirm and 1 for cancel.
     */
    public void showTipCallback(String msg, OnItemClickListener onItemClickListener) {
        new AlertView(context.getString(R.string.dialog_title), msg, null,new String[]{context.getString(R.string.dialog_confirm),
                context.getString(R.string.dialog_cancel)},null, context, AlertView.Style.Alert, onItemClickListener).show();
    }
}
