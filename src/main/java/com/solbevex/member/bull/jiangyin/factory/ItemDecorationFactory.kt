package com.solbevex.member.bull.jiangyin.factory

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.DimenRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.Utils
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.utils.PixelUtils

/**
 * The lists' dividers and gaps.
 */
object ItemDecorationFactory {

    private fun dimen(@DimenRes id: Int): Int = Utils.getApp().resources.getDimensionPixelSize(id)

    /** A divider line of the given height under each item of a vertical list. */
    @JvmStatic
    fun createVertical(@DimenRes height: Int): RecyclerView.ItemDecoration = Divider(dimen(height), 0, 0)

    /** A gap of the given width right of each item. */
    @JvmStatic
    fun createHorizontal(@DimenRes width: Int): RecyclerView.ItemDecoration = Gap(dimen(width))

    /** A hairline under each item, indented on the left. */
    @JvmStatic
    fun createMarginLeft(): RecyclerView.ItemDecoration = Divider(1, PixelUtils.dp2px(15), 0)

    /** A hairline under each item, indented by the given pixels on both sides. */
    @JvmStatic
    fun createMarginLeftAndRight(px: Int): RecyclerView.ItemDecoration = Divider(1, px, px)

    private class Divider(private val height: Int, private val left: Int, private val right: Int) :
        RecyclerView.ItemDecoration() {

        private val paint = Paint().apply { color = ContextCompat.getColor(Utils.getApp(), R.color.divider_base) }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, height)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val top = child.bottom.toFloat()
                c.drawRect((parent.paddingLeft + left).toFloat(), top,
                    (parent.width - parent.paddingRight - right).toFloat(), top + height, paint)
            }
        }
    }

    private class Gap(private val width: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, width, 0)
        }
    }
}
