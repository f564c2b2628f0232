package com.solbevex.member.bull.jiangyin.vo

import android.app.Activity
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * One entry of the home menu (HomeMenuAdapter): its icon, its name and the screen it opens.
 */
data class HomeMenuItemVO(@DrawableRes val icon: Int, @StringRes val name: Int, val activity: Class<out Activity>)
