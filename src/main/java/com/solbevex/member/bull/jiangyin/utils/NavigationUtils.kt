/*
 * Lets the user open a location in Baidu Map or AMap. If either app is installed, MapChanceDialog
 * asks which one to use. Choice 0 converts the coordinates with gaoDeToBaidu before openBaiduMap,
 * and choice 1 passes them unchanged to openAmap. If neither app is installed, a toast says no map
 * app is installed.
 */
package com.solbevex.member.bull.jiangyin.utils

import android.content.Context
import android.widget.Toast
import com.solbevex.member.bull.jiangyin.dialog.MapChanceDialog

object NavigationUtils {
    fun navigate(context: Context, longitude: Double, latitude: Double, name: String) {
        if (ProUtils.isBaiduMapInstalled() || ProUtils.isGdMapInstalled()) {
            val dialog1 = MapChanceDialog(
                context,
                object : MapChanceDialog.OnDialogClickListener {
                    override fun onChoose(i: Int) {
                        // The array order is longitude then latitude, matching ds[0] and ds[1] in
                        // both branches.
                        val ds = doubleArrayOf(longitude.toDouble(), latitude.toDouble())
                        // Any index other than 0 or 1 does nothing.
                        if (i == 0) {
                            val ds1 = ProUtils.gaoDeToBaidu(
                                ds[0],
                                ds[1]
                            )
                            ProUtils.openBaiduMap(context, name, ds1)
                        } else if (i == 1) {
                            ProUtils.openAmap(context, name, ds)
                        }
                    }
                })
            dialog1.show()
            // Tapping outside the dialog dismisses it without calling onChoose.
            dialog1.setCanceledOnTouchOutside(true)

        } else {
            val toast = Toast.makeText(context, "未安装地图软件", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
