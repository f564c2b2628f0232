// Stand-in for the ABC bank app caller library's com.example.caller.BankABCCaller: only the members this app calls.
// The bank's payment can't be had here, so the bank app's part answers unpaid: it returns to the calling screen with
// the status the bank app gives for a payment not completed (STT=9999).
package com.example.caller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BankABCCaller {

    private static final String BANK_ABC_PACKAGE = "com.android.bankabc";
    private static final String RESULT_EXTRA = "from_bankabc_param";
    private static final String STT_NOT_COMPLETED = "9999";

    /** Whether the bank app is installed. */
    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the payment (tokenID) to the bank app, which comes back to className in packageName with
     * "from_bankabc_param" = "...&STT=<status>&Msg=<message>". Here it comes back at once, unpaid.
     */
    public static void startBankABC(Context context, String packageName, String className, String method, String tokenID) {
        Intent back = new Intent();
        back.setClassName(packageName, className);
        back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        back.putExtra(RESULT_EXTRA, "method=" + method + "&TokenID=" + tokenID + "&STT=" + STT_NOT_COMPLETED + "&Msg=支付未完成");
        context.startActivity(back);
    }
}
