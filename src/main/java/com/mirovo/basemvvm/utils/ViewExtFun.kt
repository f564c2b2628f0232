/*
 * Extension helpers for views and contexts that load colours, drawables and strings from
 * resources, set compound icons, and build styled text from a list of SpanBean entries. Remote or
 * resource images are loaded into ImageViews through Glide, using full disk caching and an
 * optional circle crop, rounded corners or a size override. Visibility toggles and dp-to-pixel
 * conversion are also here, and setIcon and the rounded image loader convert their dp arguments
 * through dip.
 */
package com.mirovo.basemvvm.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 获取一个资源颜色
 */
fun Context.getResColor(@ColorRes colorRes: Int): Int {
    val resId = colorRes
    return ContextCompat.getColor(this, resId)

}

/**
 * A null id yields a null drawable, which setIcon treats as a request to remove all compound
 * icons.
 */
fun Context.getResDrawable(@DrawableRes drawableRes: Int?): Drawable? {
    return if (drawableRes == null) null else ContextCompat.getDrawable(this, drawableRes)
}


fun TextView.setTextColorByRes(@ColorRes colorRes: Int?) {
    if (colorRes != null) {
        setTextColor(context.getResColor(colorRes))
    }
}


/**
 * 通过字符串资源设置文案, 资源取不到时显示资源id
 */
fun TextView.textFrom(@StringRes strRes: Int) {
    // If lookup throws, for example for a missing resource, the id's number is shown as text
    // instead, so 5 displays as "5".
    text = try {
        context.getText(strRes)
    } catch (e: Throwable) {
        strRes.toString()
    }
}


infix fun TextView.textFrom(str: CharSequence?) {
    text = str
}


/**
 * @see Gravity.START
 *
 */
@SuppressLint("RtlHardcoded")
fun TextView.setIcon(@DrawableRes drawableRes: Int?, gravity: Int = Gravity.START, drawablePaddingDip: Int = -1) {
    val image = context.getResDrawable(drawableRes)
    if (image == null) {
        //没有图片
        setCompoundDrawables(null, null, null, null)
        return
    }
    //有图片
    image.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
    // The default of -1 leaves the view's existing drawable padding unchanged; 0 or more replaces
    // it with the pixel value from dip.
    if (drawablePaddingDip >= 0){
        compoundDrawablePadding = context.dip(drawablePaddingDip)
    }
    // START, LEFT and any unlisted gravity place the icon on the left. END and RIGHT both place it
    // on the right.
    when (gravity) {
        Gravity.TOP -> setCompoundDrawables(null, image, null, null)
        Gravity.END,Gravity.RIGHT -> setCompoundDrawables(null, null, image, null)
        Gravity.BOTTOM -> setCompoundDrawables(null, null, null, image)
        else -> setCompoundDrawables(image, null, null, null)
    }
}






/**
 * 根据配置, 创建对应的span
 */
infix fun TextView.textFromSpanBean(textList: List<SpanBean>) {
    val span = SpannableStringBuilder()
    // Beans with null text are skipped, so their size, colour and click settings are ignored.
    for (bean in textList) {
        if (bean.text == null) {
            continue
        }
        // Spans are set on each bean's own builder over its full text, from 0 to its length.
        // Appending then shifts them to the bean's place in the result, so beans "ab" and "cd"
        // style offsets 0–2 and 2–4.
        val start = 0
        val builder = SpannableStringBuilder(bean.text!!)
        if (bean.textSize != null) {
            //需要设置
            val textSize = bean.textSize!!
            // The size is read as dip because the second AbsoluteSizeSpan argument is true.
            builder.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), start, (bean.text!!).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bean.textColor != null) {
            val textColor = bean.textColor!!
            builder.setSpan(ForegroundColorSpan(textColor),
                    start, (bean.text!!).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bean.textClickListener != null) {
            // Clickable spans receive touches only when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            val textClickListener = bean.textClickListener!!
            builder.setSpan(textClickListener, start, (bean.text!!).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bean.spanWhatList != null) {
            bean.spanWhatList!!.forEach {
                builder.setSpan(it, start, (bean.text!!).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        span.append(builder)
    }
    text = span

}


//设置一个图片, 通过url
fun ImageView.setImageFromNet(url: String?, activity: Context) {

    when {
        // A null url clears the current image rather than keeping the previous one.
        url == null -> setImageDrawable(null)
        else -> Glide.with(activity)
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this)

    }
}


//设置一个图片, 通过url
fun ImageView.setImageFromNet(url: String?, activity: Activity) {

    when {
        url == null -> setImageDrawable(null)
        else -> Glide.with(activity)
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this)

    }
}


fun ImageView.setCircleImageFromNet(url: String?) {
    when {
        url == null -> setImageDrawable(null)
        else -> Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this)
    }
}

/**
 * The radius is given in dp: 8 at density 2 rounds the corners by 16 px.
 */
fun ImageView.setCircleImageFromNet(url: String?, radius: Int) {
    when {
        url == null -> setImageDrawable(null)
        else -> Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(context.dip(radius))).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this)
    }
}

fun ImageView.setCircleImageFromNet(resId: Int?) {
    when {
        resId == null -> setImageDrawable(null)
        else -> Glide.with(this)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this)
    }
}

infix fun ImageView.setImageFromNet(url: String?) {
    // Unlike the other loaders, a null url returns early and leaves whatever image was already
    // shown.
    if (url == null) {
        return
    }
    Glide.with(this)
            .load(url)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(this)
}


fun ImageView.setImageFromNet(url: String?, width: Int, height: Int) {
    when {
        url == null -> setImageDrawable(null)
        else -> Glide.with(this)
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height))
                .into(this)
    }
}

fun ImageView.clearFromActivity(activity: Activity) {
    // Clearing cancels any pending Glide load for this view and releases the resource it holds.
    Glide.with(activity).clear(this)
}

fun ImageView.clearFromContext(context: Context) {
    Glide.with(context).clear(this)
}

fun View.gone() {
    // The value is assigned only when it changes, so calling this repeatedly does no extra work.
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }

}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

val View.isVisible get() = visibility == View.VISIBLE

val View.isInVisible get() = visibility == View.INVISIBLE

val View.isGone get() = visibility == View.GONE


fun Context.dip(value: Int): Int {
    // Multiplying by the screen density and truncating gives pixels: 3 dp at density 1.5 is 4.5,
    // which becomes 4.
    return (value * resources.displayMetrics.density).toInt()
}

fun Context.dip(value: Float): Int {
    return (value * resources.displayMetrics.density).toInt()
}


fun ViewGroup.inflate(@LayoutRes id: Int, isAttach: Boolean = false): View {
    // Passing this ViewGroup as root lets layout params from the XML apply. When isAttach is true,
    // the returned View is the parent, not the inflated child.
    return LayoutInflater.from(context).inflate(id, this, isAttach)
}
