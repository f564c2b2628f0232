/*
 * Extension helpers for an Activity or Context: they launch screens with transition options, set
 * the status bar text appearance, send the user home, open URLs and dial numbers, read a device
 * identifier, set window alpha, finish the app's tasks and show toasts. The navigation helpers
 * share one flow: build an ActivityOptionsCompat, create the Intent, run the optional caller
 * lambda on it, then start through ActivityCompat with the options bundle. The toast helper relies
 * on runOnUiThread to reach the main thread from any caller.
 */
package com.mirovo.basemvvm.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import com.mirovo.basemvvm.mvvm.MvvmActivity

/**
 * 页面
 */
//开启页面跳转 activity
fun Context.navigateTo(cls: Class<*>) {
    // Animation resource ids of 0 ask for no enter or exit animation, so the new screen appears
    // without the default transition.
    val options = ActivityOptionsCompat.makeCustomAnimation(this, 0, 0)
    ActivityCompat.startActivity(this, Intent(this, cls), options.toBundle())
}

/**
 * 开启页面跳转
 */
fun Activity.navigateTo(
    cls: Class<*>,
    setParams: Intent.() -> Unit
) {
    val intent = Intent(this, cls)
    // The caller's lambda runs before the start so any extras or flags it sets reach the launched
    // activity.
    intent.setParams()
    val options = ActivityOptionsCompat.makeCustomAnimation(this, 0, 0)
    ActivityCompat.startActivity(this, intent, options.toBundle())
}

/**
 * 跳转开启页面共享元素动画
 */
fun Activity.navigateWithViews(
    cls: Class<*>,
    vararg viewName: Pair<View, String>
) {
    // Each pair links a view to a transition name, and the target activity needs views with
    // matching names for the shared elements to animate.
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *viewName)
    ActivityCompat.startActivity(this, Intent(this, cls), options.toBundle())
}

/**
 * 跳转开启页面共享元素动画
 */
fun Activity.navigateWithViews(
    cls: Class<*>,
    viewName: Array<Pair<View, String>>,
    setParams: Intent.() -> Unit
) {
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *viewName)
    val intent = Intent(this, cls)
    intent.setParams()
    ActivityCompat.startActivity(this, intent, options.toBundle())
}

/**
 * 跳转缩放动画
 */
fun Activity.navigateUpScale(view: View, cls: Class<*>) {
    // The scale starts from the view's centre at the view's own size: a 200x100 view gives a start
    // offset of (100, 50) and an initial size of 200x100.
    val options =
        ActivityOptionsCompat.makeScaleUpAnimation(
            view,
            view.width / 2,
            view.height / 2,
            view.width,
            view.height
        )
    ActivityCompat.startActivity(this, Intent(this, cls), options.toBundle())
}

/**
 * 点击显示缩放动画
 */
fun Activity.navigateUpScale(view: View, cls: Class<*>, setParams: Intent.() -> Unit) {
    val options =
        ActivityOptionsCompat.makeScaleUpAnimation(
            view,
            view.width / 2,
            view.height / 2,
            view.width,
            view.height
        )
    val intent = Intent(this, cls)
    intent.setParams()
    ActivityCompat.startActivity(this, intent, options.toBundle())
}

/**
 *  设置状态栏文字颜色
 */
fun Activity.isStatusBarBlackTextColor(isDark: Boolean) {
    // The light flag gives dark status bar icons and is only set on API 23 and above, while the
    // else branch writes 0, which clears every system UI flag on the decor view and not just this
    // one.
    if (isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0
            //6.0 才能修改成亮色，所以白色状态栏类型只能用在6.0以上
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    } else {
        //修改回原来状态栏类型
        window.decorView.systemUiVisibility = 0
    }
}

/**
 * 返回真正的桌面
 */
fun Activity.goHome() {
    // The current activity is not finished, so the app only moves to the background behind the
    // launcher.
    val intent = Intent(Intent.ACTION_MAIN)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.addCategory(Intent.CATEGORY_HOME)
    startActivity(intent)
}

/**
 * 跳转到网页
 */
fun Context.goToWeb(url: String) {
    // If no app can handle the URI, startActivity throws, and the catch prints the error, so the
    // user sees nothing happen.
    try {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 打电话
 */
fun MvvmActivity<*>.goCallPhone(number: String) {
    // ACTION_CALL dials without confirmation, so it runs only after the permission is granted, and
    // a denial is only logged.
    getPermission(mutableListOf(Manifest.permission.CALL_PHONE)) {
        if (it) {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$number")
            this.startActivity(intent)
        } else {
            logE("打电话权限被拒绝")
        }
    }
}

@SuppressLint("MissingPermission", "HardwareIds")
fun getIMEI(context: Context): String {
    // The value stays nullable so that a failed telephony read can fall through to the ANDROID_ID
    // lookup.
    var result: String? = null
    // On Android 8.0 and above this reads imei, and below that deviceId. If either returns null or
    // throws (as it does from Android 10), it falls back to ANDROID_ID.
    tryError {
        val telephonyManager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = telephonyManager.imei
        } else {
            result = telephonyManager.deviceId
        }
    }
    //读取不到则给个唯一编号
    if (result == null) {
        result = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
    // Settings.Secure.getString may also return null, which leaves this fixed placeholder text.
    return result ?: "未获取到IMEI"
}

/**
 *  设置页面窗口透明度
 */
fun Activity.setWindowAlpha(bgAlpha: Float) {
    val lp = window.attributes
    // The changed attributes only take effect when written back to the window, and the write is
    // skipped when the alpha already matches.
    if (lp.alpha != bgAlpha) {
        lp.alpha = bgAlpha
        window.attributes = lp
    }
}

/**
 * 如果API 大于等于 21 关闭所有页面
 */
fun Context.finishAllActivity() {
    val manager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // appTasks needs API 21, so on older versions nothing is closed, and on newer ones each of the
    // app's tasks is finished and removed from recents.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        manager.appTasks?.forEach {
            it.finishAndRemoveTask()
        }
    }
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    // On the main thread f runs at once, and on other threads it is posted, so it may not have run
    // when this returns.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f()
    } else {
        mainHandler.post {
            f()
        }
    }
}

//去显示一个toast
fun CharSequence?.toast(
    duration: Int = Toast.LENGTH_SHORT,
    default: String? = "未知错误"
) {
    // A null receiver shows the default text instead.
    app.runOnUiThread {
        Toast.makeText(app, this@toast ?: default, duration).show()
    }
}
