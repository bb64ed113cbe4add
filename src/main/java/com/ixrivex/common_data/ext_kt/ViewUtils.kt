/*
 * Extends Android views, text views, activities, fragments and contexts with helpers that resize,
 * set margins, toggle visibility, attach compound drawables, animate presses, read measured sizes
 * and inflate layouts. The ViewUtils object at the end forwards to those helpers through static
 * methods, so Java callers get the same behaviour. Helpers that change layout params read the
 * view's current params, edit them in place and assign them back. When a view has no params yet,
 * as with a view inflated without a parent by getView or getStatusView, the sizing helpers return
 * without doing anything. Sizes given in dp are converted through AppUtils before use.
 */
package com.ixrivex.common_data.ext_kt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.TitleBar
import com.sysavia.common_lib.R

/**
 * 递归遍历所有子View(包括嵌套ViewGroup内的子View)，对每个子View执行 doSomething
 * @param doSomething 处理方式
 */
fun ViewGroup.forEveryChild(doSomething: (v: View) -> Unit) {
    // The child count is read once before the loop. The count > 0 guard stops the do-while from
    // calling getChildAt(0) on an empty group.
    val count = childCount
    if (count > 0) {
        var i = 0
        do {
            val child = getChildAt(i)
            // The walk is depth-first pre-order: a group's callback runs before the callbacks of
            // any of its children.
            doSomething(child)
            if (child is ViewGroup) {
                child.forEveryChild(doSomething)
            }
            ++i
        } while (i < count)
    }
}

/**
 * 简单处理点击缩放效果
 */
fun View.clickScale() {
    // Scales from full size to 95% around the view's centre. Example: a 200 px wide view shrinks
    // to 190 px, losing 5 px on each side.
    val scaleAnim = ScaleAnimation(
        1.0f,
        0.95f,
        1.0f,
        0.95f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    with(scaleAnim) {
        duration = 100
        // With one repeat in REVERSE mode, the animation plays shrink then grow, about 200 ms in
        // all, and ends at the original size. Only drawing is affected, so scaleX and scaleY stay
        // unchanged.
        repeatCount = 1
        repeatMode = Animation.REVERSE
        interpolator = AccelerateDecelerateInterpolator()
    }
    startAnimation(scaleAnim)
}

/**
 * 简单处理点击缩放效果
 * @param to 缩放比例
 */
fun View.clickScale(to: Float) {
    // Same as the no-argument overload, except the end scale is [to]. A value above 1 makes the
    // view grow and then settle back.
    val scaleAnim = ScaleAnimation(
        1.0f,
        to,
        1.0f,
        to,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    with(scaleAnim) {
        duration = 100
        repeatCount = 1
        repeatMode = Animation.REVERSE
        interpolator = AccelerateDecelerateInterpolator()
    }
    startAnimation(scaleAnim)
}

/**
 * 设置高度
 */
fun View?.setHeight(h: Int) {
    // A null receiver is allowed and ignored. The height is in pixels, with no dp conversion.
    if (this == null) return
    val params = layoutParams ?: return
    // Assigning layoutParams back makes the view request a new layout, so the new height takes
    // effect.
    layoutParams = params.apply { height = h }
}

/**
 * 设置宽度
 */
fun View.setWidth(w: Int) {
    val params = layoutParams ?: return
    layoutParams = params.apply { width = w }
}

/**
 * 设置宽高，单位dp
 */
fun View.setWAndH(w: Int, h: Int) {
    val params = layoutParams ?: return
    // Unlike setWAndHPx, both values go through dpToPx first.
    params.height = context.dpToPx(h)
    params.width = context.dpToPx(w)
    layoutParams = params
}

/**
 * 设置宽高，单位px
 */
fun View.setWAndHPx(w: Int, h: Int) {
    val params = layoutParams ?: return
    params.height = (h)
    params.width = (w)
    layoutParams = params
}

/**
 * 设置高度为 wrap_content
 */
fun View.setHeightWrapContent() {
    val params = layoutParams ?: return
    layoutParams = params.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
}

/**
 * 设置布局高度监听,可灵活处理，在外部添加布局监听
 */
fun View.getVHeight(getH: (Int) -> Unit) {
    // The callback waits for the next global layout pass, so the height it gets is the measured
    // one, not the 0 a view reports before layout.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            getH(height)
            // Removing the listener inside its own callback makes it fire only once. Without this,
            // every later layout would call getH again.
            viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
    })
}

/**
 * 获取宽高获取
 */
fun View.getVWidthAndHeight(getWAndH: (Int, Int) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            getWAndH(width, height)
            viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
    })
}

/**
 * 设置textView EndDrawable
 */
fun TextView.setDrawableEnd(resId: Int) {
    // A resId of 0 clears all four compound drawables, not only the end one.
    if (resId != 0) {
        val drawableEnd = resources.getDrawable(resId)
        // setCompoundDrawables uses the bounds already set on the drawable, so a fixed 18 dp
        // square is set here.
        drawableEnd.setBounds(
            0,
            0,
            this.context.dpToPx(18),
            this.context.dpToPx(18)
        )
        this.setCompoundDrawables(
            null,
            null,
            drawableEnd,
            null
        )
    } else {
        this.setCompoundDrawables(
            null,
            null,
            null,
            null
        )
    }
}

/**
 * 设置textView StartDrawable
 */
fun TextView.setDrawableStartSize(
    url: String?,
    w: Int,
    h: Int
) {
    // A null or empty url clears all compound drawables at once, with no loading.
    if (url.isNullOrEmpty()) {
        this.setCompoundDrawables(
            null,
            null,
            null,
            null
        )
        return
    }
    // The drawable arrives through the asDrawable callback. If it is null, the
    // setCompoundDrawables call below clears the start slot as well as the other three.
    url.asDrawable(context) {
        it?.let { drawable ->
            drawable.setBounds(0, 0, w.dp, h.dp)
        }
        this.setCompoundDrawables(
            it,
            null,
            null,
            null
        )
    }
}

/**
 * 设置textView StartDrawableSize
 */
fun TextView.setDrawableStartSize(
    @DrawableRes id: Int,
    w: Int,
    h: Int
) {
    // w and h are in dp. Because only the start slot is passed, any top, end or bottom drawable
    // already set is removed.
    val drawableStart = resources.getDrawable(id)
    drawableStart.setBounds(0, 0, w.dp, h.dp)
    this.setCompoundDrawables(
        drawableStart,
        null,
        null,
        null
    )
}

/**
 * 设置textView setDrawableTopSize
 */
fun TextView.setDrawableTopSize(
    @DrawableRes id: Int,
    w: Int,
    h: Int
) {
    // Like setDrawableStartSize: sizes in dp, and the other three slots are cleared.
    val drawableTop = resources.getDrawable(id)
    drawableTop.setBounds(0, 0, w.dp, h.dp)
    this.setCompoundDrawables(
        null,
        drawableTop,
        null,
        null
    )
}

/**
 * 设置textView setDrawableRightSize
 */
fun TextView.setDrawableRightSize(
    @DrawableRes id: Int,
    w: Int,
    h: Int
) {
    // Fills the right slot, not the end slot, so it stays on the right even in right-to-left
    // layouts.
    val right = resources.getDrawable(id)
    right.setBounds(0, 0, w.dp, h.dp)
    this.setCompoundDrawables(
        null,
        null,
        right,
        null
    )
}

/**
 * 清空textView
 * Drawables
 */
fun TextView.clearDrawables() {
    this.setCompoundDrawables(
        null,
        null,
        null,
        null
    )
}

/**
 * 根据条件设置文字
 */
fun TextView.setText(
    condition: Boolean,
    trueText: String?,
    falseText: String?
) {
    // A null choice shows the literal text "null", because Kotlin's toString on a null value
    // returns that string.
    text = if (condition) {
        trueText.toString()
    } else {
        falseText.toString()
    }
}

/**
 * 设置渐变色
 */
fun TextView.setTextColorGradient(content: String?) {
    // The gradient length comes from the new text that content sets below. For example, 4
    // characters at a textSize of 40px span 0 to 160px, and CLAMP keeps the end colour past that.
    paint.shader = LinearGradient(
        0f, 0f, content.toString().length * paint.textSize, 0f,
        Color.parseColor("#A44BE6"),
        Color.parseColor("#6992F8"),
        Shader.TileMode.CLAMP
    )
    // The shader stays on the paint after this, so later text on this view keeps the gradient
    // until the shader is replaced.
    text = content.toString()
}

/**
 * 设置背景
 */
fun View.setBgRes(
    bool: Boolean,
    @DrawableRes bg: Int,
    @DrawableRes bg1: Int
) {
    // bool picks bg when true and bg1 when false.
    setBackgroundResource(if (bool) {
        bg
    } else {
        bg1
    })
}

/**
 * 设置文字颜色
 */
fun TextView.setTextColor(
    bool: Boolean,
    @ColorRes id: Int,
    @ColorRes id1: Int
) {
    // This call takes a single Int, so it resolves to TextView's own setTextColor, not to this
    // three-argument extension. The colour resource is first resolved through getColor.
    this.setTextColor(
        (if (bool) {
            id
        } else {
            id1
        }).getColor()
    )
}

/**
 * 点击事件边界判断
 */
fun View.inRange(ev: MotionEvent): Boolean {
    val location = IntArray(2)
    // The view's screen position is compared with the event's raw screen coordinates, so the
    // result does not depend on which parent received the event.
    getLocationOnScreen(location)
    val left = location[0]
    val top = location[1]
    // All edges count as inside. Example: left 100 and width 50 accept rawX from 100 to 150.
    return !(ev.rawX < left ||
            ev.rawX > left + width ||
            ev.rawY < top ||
            ev.rawY > top + height)
}

/**
 * 设置margin，单位dp
 * @param type Int 0=top | 1=bottom | 2=start | 3=end
 * @param margin Int
 */
fun View.setMargin(
    type: Int,
    margin: Int
) {
    // Only MarginLayoutParams can hold margins. Views with any other params, or with none, are
    // left untouched.
    when (val layoutParams = layoutParams) {
        is ViewGroup.MarginLayoutParams -> {
            // A type outside 0–3 changes no margin, but the params are still assigned back. Start
            // and end are relative sides, so they follow the layout direction.
            when (type) {
                0 -> layoutParams.topMargin =
                    margin.dp
                1 -> layoutParams.bottomMargin =
                    margin.dp
                2 -> layoutParams.marginStart =
                    margin.dp
                3 -> layoutParams.marginEnd =
                    margin.dp
            }
            this.layoutParams = layoutParams
        }
        else -> Unit
    }
}

/**
 * 设置margin，单位px
 * @param type Int 0=top | 1=bottom | 2=start | 3=end
 * @param margin Int
 */
fun View.setMarginPx(
    type: Int,
    margin: Int
) {
    when (val layoutParams = layoutParams) {
        is ViewGroup.MarginLayoutParams -> {
            when (type) {
                0 -> layoutParams.topMargin =
                    margin
                1 -> layoutParams.bottomMargin =
                    margin
                2 -> layoutParams.marginStart =
                    margin
                3 -> layoutParams.marginEnd =
                    margin
            }
            this.layoutParams = layoutParams
        }
        else -> Unit
    }
}

/**
 * 截取View为bitmap
 */
fun View.printScreen(): Bitmap? {
    // The drawing cache stays enabled after this returns. drawingCache can be null, for example
    // before the view has been laid out.
    isDrawingCacheEnabled = true
    return drawingCache
}

/**
 * 截取View并保存到相册
 */
fun View.printAndSaveToAlbum(activity: Activity) {
    // When no bitmap is produced, nothing is saved.
    printScreen()?.let { it.saveToAlbum(activity) }
}

/**
 * 给子View设置Margin
 */
fun View.marginTop(margin: Int) {
    // The margin is in dp, because these four helpers go through setMargin rather than
    // setMarginPx.
    setMargin(0, margin)
}

/**
 * 给子View设置Margin
 */
fun View.marginBottom(margin: Int) {
    setMargin(1, margin)
}

/**
 * 给子View设置Margin
 */
fun View.marginStart(margin: Int) {
    setMargin(2, margin)
}

/**
 * 给子View设置Margin
 */
fun View.marginEnd(margin: Int) {
    setMargin(3, margin)
}

/**
 * 设置多个view为visible
 */
fun visViews(vararg views: View) {
    // Views that are already visible are skipped, which avoids setting the visibility again to the
    // same value.
    views.forEach {
        if (it.visibility == View.VISIBLE) {
            return@forEach
        }
        it.visibility = View.VISIBLE
    }
}

/**
 * 设置view为visible
 */
fun View.vis() {
    if (visibility == View.VISIBLE) {
        return
    }
    visibility = View.VISIBLE
}

/**
 * 设置view为invisible
 */
fun View?.invis() {
    if (this == null) return
    if (this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

/**
 * 设置多个view为invisible
 */
fun invisViews(vararg views: View) {
    views.forEach {
        if (it.visibility == View.INVISIBLE) {
            return@forEach
        }
        it.visibility = View.INVISIBLE
    }
}

/**
 * 设置view为gone
 */
fun View?.gone() {
    // A null receiver is allowed and does nothing.
    if (this == null) return
    if (this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

/**
 * 设置多个view为gone
 */
fun goneViews(vararg views: View) {
    views.forEach {
        if (it.visibility == View.GONE) {
            return@forEach
        }
        it.visibility = View.GONE
    }
}

/**
 * false hides the view with GONE, so it also gives up its layout space; INVISIBLE is not used
 * here.
 */
fun View?.ifShow(show:Boolean) {
    if (this == null) return
    this.visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * layout init
 */
fun Context.getView(
    @LayoutRes layoutId: Int
): View {
    // With a null root, the layout's own root layout attributes are dropped and the returned view
    // has no layoutParams until it is added to a parent.
    return LayoutInflater.from(this)
        .inflate(
            layoutId,
            null
        )
}

/**
 * layout init
 */
fun Activity.getView(
    @LayoutRes layoutId: Int,
    root: ViewGroup
): View {
    // With a root and false, params are built for the root's layout type, but the view is not
    // attached to the root.
    return LayoutInflater.from(this)
        .inflate(
            layoutId,
            root,
            false
        )
}

/**
 * layout init
 */
fun Activity.getView(
    @LayoutRes layoutId: Int
): View {
    return LayoutInflater.from(this)
        .inflate(
            layoutId,
            null
        )
}

/**
 * layout init
 */
fun Fragment.getView(
    @LayoutRes layoutId: Int
): View {
    // This overload takes a layout id, so it is separate from Fragment's own no-argument getView.
    // The inflater is built from the fragment's context.
    return LayoutInflater.from(context)
        .inflate(
            layoutId,
            null
        )
}

/**
 * 按下时显示按压前景，抬起时清除
 */
@SuppressLint("ClickableViewAccessibility")
fun View.showPressBg() {
    // View.foreground only exists from API 23 (M), so on older versions the call does nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }
    // Setting this listener replaces any touch listener the view already has.
    setOnTouchListener { v, ev ->
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                v.foreground = ContextCompat.getDrawable(
                    v.context,
                    R.drawable.bg_press
                )
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.foreground = null
            }
        }
        // Returning false leaves the event unconsumed, so click and long-press handling still run.
        false
    }
}

/**
 * 设置前景
 */
fun View.setForeground(@DrawableRes idRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = resources.getDrawable(idRes)
    }
}

/**
 * 清除前景
 */
fun View.clearForeground() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = null
    }
}

/**
 * 创建状态视图(图片 + 提示文字)
 */
fun Context.getStatusView(
    @DrawableRes idRes: Int,
    tip: String = "暂无数据~"
): View {
    // Inflated with a null parent, so the returned view has no layoutParams until it is added
    // somewhere.
    val statusView = getView(R.layout.view_status)
    statusView.findViewById<ImageView>(R.id.status_img).setImageResource(idRes)
    statusView.findViewById<TextView>(R.id.status_txt).text = tip
    return statusView
}

/**
 * 创建状态视图(图片 + 提示文字)
 */
fun Fragment.getStatusView(
    @DrawableRes idRes: Int,
    tip: String = "暂无数据~"
): View {
    val statusView = getView(R.layout.view_status)
    statusView.findViewById<ImageView>(R.id.status_img)
        .setImageResource(idRes)
    statusView.findViewById<TextView>(R.id.status_txt).text =
        tip
    return statusView
}

/**
 * 创建状态视图(图片 + 提示文字)
 */
fun Activity.getStatusView(
    @DrawableRes idRes: Int,
    tip: String = "暂无数据~"
): View {
    val statusView = getView(R.layout.view_status)
    statusView.findViewById<ImageView>(R.id.status_img).setImageResource(idRes)
    statusView.findViewById<TextView>(R.id.status_txt).text = tip
    return statusView
}

/**
 * 超过1行时文字对齐方式改为 start，否则为 end
 */
fun TextView.alignStartIfMoreSingleLine() {
    // lineCount is only meaningful after layout, so the check is posted. Example: text wrapping
    // onto two lines gets START; a single line gets END.
    post {
        val textGravity = if (lineCount > 1) {
            Gravity.START
        } else {
            Gravity.END
        }
        gravity = textGravity
    }
}

/**
 * 添加自定义view至容器
 */
fun ViewGroup.addViews(
    vararg views:View
) {
    // Views are added in argument order, each at the end of the group.
    views.forEach {
        addView(it)
    }
}

/**
 * 空数据视图(图片 + 提示文字)
 */
fun createEmptyView(context: Context, @DrawableRes idRes: Int, tip: String): View =
    context.getStatusView(idRes, tip)

/**
 * Same as the Context overload above, but builds the view through the fragment.
 */
fun createEmptyView(fragment: Fragment, @DrawableRes idRes: Int, tip: String): View =
    fragment.getStatusView(idRes, tip)

/**
 * dp 转 px
 */
val Int.dp: Int
    get() = AppUtils.dp2px(this)

fun Context.dpToPx(dp: Int): Int = AppUtils.dpToPx(this, dp)

/**
 * 颜色资源转颜色值
 */
fun @receiver:ColorRes Int.getColor(): Int = AppUtils.getColor(this)

/**
 * The view helpers above under the names that Java code and the screens call them by.
 */
object ViewUtils {

    /**
     * false hides with GONE.
     */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.ifShow(visible)

    // @JvmStatic on each member lets Java call these as static methods on ViewUtils.
    @JvmStatic
    fun gone(view: View?) = view.gone()

    // Null entries are skipped.
    @JvmStatic
    fun showViews(vararg views: View?) = views.forEach { it?.vis() }

    // Null entries are passed on, and gone() ignores a null receiver. Hiding uses GONE.
    @JvmStatic
    fun hideViews(vararg views: View?) = views.forEach { it.gone() }

    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    /**
     * @param type 0=top | 1=bottom | 2=start | 3=end, margin in dp
     */
    @JvmStatic
    fun setMargin(view: View, type: Int, margin: Int) = view.setMargin(type, margin)

    // The margin is in dp and goes to the start side, which is the right side in right-to-left
    // layouts.
    @JvmStatic
    fun setMarginLeft(view: View, margin: Int) = view.marginStart(margin)

    @JvmStatic
    fun setHeight(view: View?, height: Int) = view.setHeight(height)

    // The width is in pixels, as in setHeight.
    @JvmStatic
    fun setWidth(view: View, width: Int) = view.setWidth(width)

    /**
     * Sizes in px.
     */
    @JvmStatic
    fun setSize(view: View, width: Int, height: Int) = view.setWAndHPx(width, height)

    /**
     * Top spacing in px.
     */
    @JvmStatic
    fun setViewSpacing(view: View, spacing: Int) = view.setMarginPx(0, spacing)

    /**
     * Puts [view] below [anchor] in their RelativeLayout.
     */
    @JvmStatic
    fun alignToView(anchor: View, view: View) {
        // Does nothing unless the view's parent is a RelativeLayout. The rule points to the anchor
        // by id, so the anchor needs an id and must be a sibling in that layout.
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: return
        params.addRule(RelativeLayout.BELOW, anchor.id)
        view.layoutParams = params
    }

    /**
     * Undoes alignToView.
     */
    @JvmStatic
    fun resetLayout(view: View) {
        // Removes only the BELOW rule; other rules are kept.
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: return
        params.removeRule(RelativeLayout.BELOW)
        view.layoutParams = params
    }

    /**
     * Back to full width and wrapped height, e.g. for an empty view handed to a list.
     */
    @JvmStatic
    fun resetLayoutParams(view: View) {
        // A view from getView or getStatusView that has not been added to a parent yet has no
        // params, so this call returns early for it.
        val params = view.layoutParams ?: return
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
    }

    // Same as the top-level createEmptyView with a Context.
    @JvmStatic
    fun createEmptyView(context: Context, @DrawableRes idRes: Int, tip: String): View =
        context.getStatusView(idRes, tip)

    // The view is inflated without a parent, with the same missing-params result as
    // Context.getView.
    @JvmStatic
    fun inflate(context: Context, @LayoutRes layoutId: Int): View = context.getView(layoutId)

    @JvmStatic
    fun inflate(fragment: Fragment, @LayoutRes layoutId: Int): View = fragment.getView(layoutId)

    /**
     * Start drawable of w x h dp, from a resource or a url.
     */
    @JvmStatic
    fun setTextDrawable(textView: TextView, @DrawableRes id: Int, w: Int, h: Int) =
        textView.setDrawableStartSize(id, w, h)

    // The url overload: a null or empty url clears every compound drawable.
    @JvmStatic
    fun setTextDrawable(textView: TextView, url: String?, w: Int, h: Int) =
        textView.setDrawableStartSize(url, w, h)

    @JvmStatic
    fun applyTitleText(textView: TextView?, text: String?) {
        // A null textView is ignored. A null text shows as empty, because TextView treats a null
        // text as an empty one.
        textView?.text = text
    }

    // Sets a fixed middle title on the bar.
    @JvmStatic
    fun setupOfficialTitleBar(titleBar: TitleBar) = titleBar.setMidTitle("官方消息")

    /**
     * Press effect: shrinks to 95% and back.
     */
    @JvmStatic
    fun scaleView(view: View) = view.clickScale()

    /**
     * Keeps the view at [scale] until it is set back.
     */
    @JvmStatic
    fun scaleView(view: View, scale: Float) {
        // Unlike scaleView(view), these are property changes, not an animation, so they stay until
        // set again and also affect drawing and touch hit-testing.
        view.scaleX = scale
        view.scaleY = scale
    }

    // Shrinks or grows to [to] and back over about 200 ms, leaving no lasting scale.
    @JvmStatic
    fun animateScale(view: View, to: Float) = view.clickScale(to)

    // Runs the callback only once, after the next layout pass.
    @JvmStatic
    fun doOnSizeReady(view: View, getWAndH: (Int, Int) -> Unit) = view.getVWidthAndHeight(getWAndH)

    // Gets only the height, once, after the next layout pass.
    @JvmStatic
    fun setCountCallback(view: View, getH: (Int) -> Unit) = view.getVHeight(getH)

    // Leaves the drawing cache on and may return null, like printScreen.
    @JvmStatic
    fun captureView(view: View): Bitmap? = view.printScreen()
}
