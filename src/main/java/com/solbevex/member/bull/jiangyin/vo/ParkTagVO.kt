package com.solbevex.member.bull.jiangyin.vo

import android.support.annotation.DrawableRes

/**
 * A park's label as a tag (ParkView, ParkAllAdapter, LeaseParkAdapter): its text and background.
 */
data class ParkTagVO(val name: String, @DrawableRes val backgroundRes: Int)
