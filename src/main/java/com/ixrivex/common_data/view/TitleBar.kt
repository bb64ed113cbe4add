/*
 * A title bar view that reads its texts, icons, colors and divider flag from XML attributes,
 * inflates a shared layout into itself and applies those values once while it is being built.
 * After that, callers change it through setters, which look up a child view by id on every call
 * and set its text, image, colors, visibility or click handler. The constructor pads the top by
 * the status bar height so the content sits below the status bar. Setters rely on the layout the
 * constructor has already inflated.
 */
package com.ixrivex.common_data.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import com.sysavia.common_lib.R
import com.luck.picture.lib.tools.ScreenUtils

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var midTitle: String // 中间文本
    private var rightText: String // 右文本
    private var leftIcon: Int // 左ICON
    private var rightIcon: Int // 右ICON
    private var rightTextBg: Int // 右文本背景
    private var midTitleColor: Int // 中间文本颜色
    private var rightTextColor: Int // 右文本颜色
    /**
     * Null when the attribute is absent; when set, it takes precedence over rightTextColor because
     * initViews applies it afterwards.
     */
    private var rightTextColorList: ColorStateList? // 右文本颜色列表
    private var showDivider: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        midTitle = typedArray.getString(R.styleable.TitleBar_tb_mid_title) ?: ""
        rightText = typedArray.getString(R.styleable.TitleBar_tb_right_text) ?: ""
        // The back-arrow default also acts as a marker: initViews skips setting the image when the
        // value equals it, so the layout's own image stays.
        leftIcon =
            typedArray.getResourceId(R.styleable.TitleBar_tb_left_icon, R.mipmap.ic_arrow_back_black)
        rightIcon = typedArray.getResourceId(R.styleable.TitleBar_tb_right_icon, 0)
        rightTextBg = typedArray.getResourceId(R.styleable.TitleBar_tb_right_text_bg, 0)
        midTitleColor = typedArray.getColor(
            R.styleable.TitleBar_tb_mid_title_color,
            context.getColor(R.color.theme_text_color)
        )
        rightTextColor = typedArray.getColor(
            R.styleable.TitleBar_tb_right_text_color,
            context.getColor(R.color.theme_title_rd_color)
        )
        rightTextColorList = typedArray.getColorStateList(R.styleable.TitleBar_tb_right_text_color_list)
        showDivider = typedArray.getBoolean(R.styleable.TitleBar_tb_show_divider, true)
        // Recycling must follow all reads, since the typed array cannot be used afterwards.
        typedArray.recycle()
        initViews()
    }

    /**
     * rightClick defaults to a no-op, so a caller may pass only leftClick and the right area still
     * gets a handler.
     */
    fun setClickListeners(
        leftClick: () -> Unit,
        rightClick: () -> Unit = {}
    ) {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { leftClick() }
        // The handler goes on the fl_right container rather than on tv_right_text, so the whole
        // right area responds.
        findViewById<FrameLayout>(R.id.fl_right).setOnClickListener { rightClick() }

    }

    private fun initViews() {
        // Attaching to this view places the layout's children directly inside the bar; every later
        // findViewById depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.include_title_bar, this)
        //沉浸式状态栏
        setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        if (leftIcon != R.mipmap.ic_arrow_back_black) {
            findViewById<ImageView>(R.id.iv_left_icon).setImageResource(leftIcon)
        }
        // 0 means no right icon attribute was given, so the layout's own image is kept.
        if (rightIcon != 0) {
            findViewById<ImageView>(R.id.iv_right_icon).setImageResource(rightIcon)
        }

        findViewById<TextView>(R.id.tv_right_text).text = rightText
        if (rightTextBg != 0) {
            findViewById<TextView>(R.id.tv_right_text).setBackgroundResource(rightTextBg)
        }
        findViewById<TextView>(R.id.tv_mid_title).setTextColor(midTitleColor)
        findViewById<TextView>(R.id.tv_right_text).setTextColor(rightTextColor)
        // Applied after the plain color so that a state list, when present, replaces it and the
        // text color can change with state such as pressed.
        if (rightTextColorList != null) {
            findViewById<TextView>(R.id.tv_right_text).setTextColor(rightTextColorList)
        }
        findViewById<TextView>(R.id.tv_mid_title).text = midTitle
    }

    /**
     * Sets only the left (back) listener; the right-side listener is left untouched.
     */
    fun setLeftClickListener(leftClick: () -> Unit) {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { leftClick() }
    }

    fun setRightText3Show(){
        findViewById<TextView>(R.id.tv_right_text3).visibility=VISIBLE
    }
    fun setRightText2Show(){
        findViewById<TextView>(R.id.tv_right_text2).visibility=VISIBLE
    }
    /**
     * The callback named leftClick is attached to tv_right_title, which is also made visible here.
     */
    fun setTvRightText(text: String, leftClick: () -> Unit) {
        findViewById<TextView>(R.id.tv_right_title).text = text
        findViewById<TextView>(R.id.tv_right_title).visibility=VISIBLE
        findViewById<TextView>(R.id.tv_right_title).setOnClickListener { leftClick() }
    }

    //设置左边ICON
    fun setLeftIcon(resId: Int) {
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(resId)
    }

    //设置中间Title
    fun setMidTitle(text: String) {
        findViewById<TextView>(R.id.tv_mid_title).text = text
    }

    //设置右边ICON
    fun setRightIcon(resId: Int) {
        findViewById<ImageView>(R.id.iv_right_icon).setImageResource(resId)
    }


    //设置右边文本
    fun setRightText(text: String) {
        findViewById<TextView>(R.id.tv_right_text).text = text
    }
    /**
     * Shows tv_right_text2 with a fixed background drawable and the given text.
     */
    fun setRightText2ShowSEt(text: String) {
        findViewById<TextView>(R.id.tv_right_text2).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_right_text2).setBackgroundResource(R.drawable.bg_bt_room_top_collect)
        findViewById<TextView>(R.id.tv_right_text2).text = text
    }
    //右边文字点击样式
    fun setRightTextColorList(@ColorRes colorResList: Int) {
        findViewById<TextView>(R.id.tv_right_text).setTextColor(resources.getColorStateList(colorResList))
    }

    /**
     * Sets fixed white or grey text, which replaces any color state list applied earlier. For
     * example, after setRightTextColorList, a call with false leaves the text grey in every state.
     */
    fun setRightTitleEnabled(status: Boolean) {
        findViewById<TextView>(R.id.tv_right_text).isEnabled = status
        if (status) {
            findViewById<TextView>(R.id.tv_right_text).setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            findViewById<TextView>(R.id.tv_right_text).setTextColor(Color.parseColor("#C1C1C1"))
        }
    }
}
