package com.solbevex.member.bull.jiangyin.utils

import com.blankj.utilcode.util.Utils
import com.mirovo.basemvvm.utils.dip

object PixelUtils {

    /** dp to pixels on this device. */
    @JvmStatic
    fun dp2px(dp: Int): Int = Utils.getApp().dip(dp)
}
