package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity

/**
 * The smallest declaration of MakeInvoiceActivity (the wallet issue writes the screen): only its start, for
 * ParkingRecordDetailActivity's 开发票 to compile. To be joined with the wallet issue's version.
 */
class MakeInvoiceActivity : AppCompatActivity() {
    companion object {
        fun launchForResult(activity: Activity, orderCode: String, cost: String, fromType: String, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, MakeInvoiceActivity::class.java)
                .putExtra("orderCode", orderCode).putExtra("cost", cost).putExtra("fromType", fromType), requestCode)
        }
    }
}
