/*
 * A dialog fragment anchored at the bottom lets the user pick a start and an end moment with one
 * shared date-time picker, and hands both back as text. Tapping the start or end label chooses
 * which side the picker's changes go to. Each change stores that side's milliseconds and shows its
 * formatted text. On confirm, the two texts are ordered by their stored milliseconds and given
 * day-bound suffixes unless isCurrentDay is set. The listener then receives the pair and the
 * dialog closes.
 */
package com.lordalix.cn.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrivex.common_data.dialog.BaseDialogFragment
import com.loper7.date_time_picker.DateTimePicker
import com.lordalix.cn.R
import java.text.SimpleDateFormat
import java.util.Date

class TimeDialog : BaseDialogFragment() {

    interface SelectListener {
        fun selectItem(startTime: String, endTime: String)
    }

    var selectListener: SelectListener? = null

    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var confirmView: TextView? = null
    private var startLine: View? = null
    private var endLine: View? = null
    private var blockedImage: ImageView? = null

    /**
     * Both stay 0 until the picker reports a change for that side, so the swap check on confirm
     * compares against 0 for a side the picker never touched.
     */
    private var startMillis: Long = 0
    private var endMillis: Long = 0
    /**
     * 0 routes picker changes to the start side and 1 to the end side; it begins at 0, so changes
     * fill the start until the end label is tapped.
     */
    private var selectedIndex: Int = 0

    private var dateTimePicker: DateTimePicker? = null
    private val TAG = "TimeDialog"
    var isCurrentDay: Boolean = false
    /**
     * Passed unchanged to the picker's setDisplayType in onViewCreated, so it must be set before
     * the view is created to take effect.
     */
    var ongf: IntArray = intArrayOf(0, 1, 2)
    /**
     * Read only through isCancelableOnTouchOutside.
     */
    var touchOutsideCancel: Boolean = false

    override fun getLayoutRes(): Int = R.layout.dialog_time_money

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isCancelableOnTouchOutside(): Boolean = touchOutsideCancel

    override fun isCancelable(): Boolean = super.isCancelable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.dialogWindowAnimBottomToTop)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startTimeView = view.findViewById(R.id.tv_starttime)
        endTimeView = view.findViewById(R.id.tv_endtime)
        confirmView = view.findViewById(R.id.blocked_ensure)
        startLine = view.findViewById(R.id.vw_starttime)
        endLine = view.findViewById(R.id.vw_endtime)
        dateTimePicker = view.findViewById(R.id.dateTimePicker)
        dateTimePicker?.setDisplayType(ongf)
        // Capping the picker at the current time keeps every selectable moment in the past or
        // present.
        dateTimePicker?.setMaxMillisecond(System.currentTimeMillis())

        // With isCurrentDay set, a change at 14:05 shows "14:05"; otherwise it shows the date in
        // yyyy-MM-dd form. Milliseconds are kept in full either way, so the later ordering still
        // sees the exact moments.
        dateTimePicker?.setOnDateTimeChangedListener { millisecond ->
            if (isCurrentDay) {
                val date = Date(millisecond)
                val formatter = SimpleDateFormat("HH:mm")
                val time = formatter.format(date)
                if (selectedIndex == 0) {
                    startMillis = millisecond
                    startTimeView?.text = time
                } else {
                    endMillis = millisecond
                    endTimeView?.text = time
                }
            } else {
                val date = Date(millisecond)
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val time = formatter.format(date)
                if (selectedIndex == 0) {
                    startMillis = millisecond
                    startTimeView?.text = time
                } else {
                    endMillis = millisecond
                    endTimeView?.text = time
                }
            }
        }

        confirmView?.setOnClickListener(android.view.View.OnClickListener { v -> onConfirmClicked(v) })
        startTimeView?.setOnClickListener { v -> selectStartTab(v) }
        endTimeView?.setOnClickListener { v -> selectEndTab(v) }

        if (getDialog() != null) {
            // Every key, back included, is consumed, so keys cannot dismiss the dialog.
            getDialog()!!.setOnKeyListener { d, keyCode, event -> consumeKeyEvent(d, keyCode, event) }
        }
    }

    private fun consumeKeyEvent(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Consume every key event, including back
        return true
    }

    /**
     * The highlighted underline marks the side that picker changes now go to.
     */
    private fun selectStartTab(v: android.view.View) {
        selectedIndex = 0
        startLine?.setBackgroundColor(resources.getColor(R.color.main_color))
        endLine?.setBackgroundColor(resources.getColor(R.color.color_split_line_cccccc))
    }

    private fun selectEndTab(v: android.view.View) {
        selectedIndex = 1
        endLine?.setBackgroundColor(resources.getColor(R.color.main_color))
        startLine?.setBackgroundColor(resources.getColor(R.color.color_split_line_cccccc))
    }

    private fun onConfirmClicked(v: android.view.View) {
        // An empty end label keeps the dialog open and shows a toast instead.
        if (endTimeView?.text.toString().isEmpty()) {
            showToast("请选择结束时间")
        } else {
            // Swap the range when the start lies after the end. Hour-minute texts go out as they
            // are; the caller adds the day.
            val dayStart = if (isCurrentDay) "" else " 00:00:00"
            val dayEnd = if (isCurrentDay) "" else " 23:59:59"
            // Example: startMillis 2000 and endMillis 1000 swap the labels, so the start argument
            // is the end text plus " 00:00:00" and the end argument is the start text plus "
            // 23:59:59".
            if (startMillis > endMillis) {
                if (selectListener != null) {
                    selectListener?.selectItem("${endTimeView?.text}$dayStart", "${startTimeView?.text}$dayEnd")
                }
            } else {
                if (selectListener != null) {
                    selectListener?.selectItem("${startTimeView?.text}$dayStart", "${endTimeView?.text}$dayEnd")
                }
            }
            // Allowing state loss lets the dialog close even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
