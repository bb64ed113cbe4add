/*
 * Builds Android dialogs from a layout resource through a chained Builder. Setters only record
 * options. build() or createDialog() then inflates the layout, creates the Dialog with the chosen
 * theme and writes gravity and size into its window attributes. The show methods act on the dialog
 * and view stored by that step, so they must come after it. They pass the inflated view to a
 * caller block, set the context as the owner Activity, and then either register the dialog with
 * DialogManager or show it at once.
 */
package com.ixrivex.common_data.dialog2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.sysavia.common_lib.R
import com.ixrivex.common_data.utils.AppUtils

/**
 * 对layoutGravity有校验，gravity=80 即下面生效
 */
class MyDialog {

    /**
     * Every setter returns this Builder, so calls chain. The Builder keeps only the dialog and
     * view from its most recent build() or createDialog().
     */
    class Builder(private val context: Context) {
        /**
         * Set this through setContentView before build() or createDialog(), because the default 0
         * is passed straight to the inflater.
         */
        private var layoutId: Int = 0
        /**
         * Width and height are in dp. In build(), 0 keeps match-parent width and wrap-content
         * height.
         */
        private var width: Int = 0
        private var height: Int = 0
        private var layoutGravity: Int = Gravity.CENTER
        private var isOutCancel: Boolean = true
        private var themeResId = R.style.dialogTransparent
        private var view: View? = null
        private var dialog: Dialog? = null
        /**
         * Only the value 1 gives full height in createDialog(). build() never reads this field.
         */
        private var isFull = 0

        /**
         * set layout of this dialog showed
         * - Builder.setContentView()
         */
        fun setContentView(@LayoutRes layoutId: Int) = apply {
            this.layoutId = layoutId
        }

        /**
         * Builder.setGravity(Gravity.BOTTOM)
         */
        fun setGravity(layoutGravity: Int) = apply {
            this.layoutGravity = layoutGravity
        }

        /**
         * out view of dialog can touch to close dialog
         *
         * Builder.setOutCancel(false)
         */
        fun setOutCancel(isOutCancel: Boolean) = apply {
            this.isOutCancel = isOutCancel
        }

        /**
         * set dialog height to full (1 = full height), used by createDialog()
         *
         * Builder.setIsFull(1)
         */
        fun setIsFull(isFull: Int) = apply {
            this.isFull = isFull
        }

        /**
         * Builder.setTheme()
         */
        fun setTheme(@StyleRes themeResId: Int) = apply {
            this.themeResId = themeResId
        }

        fun setWidthAndHeight(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        /**
         * build()
         */
        @SuppressLint("InflateParams")
        fun build() = apply {
            this.view = LayoutInflater.from(context).inflate(layoutId, null)
            this.dialog = Dialog(context, themeResId).also {
                it.setContentView(view!!)
            }

            val window = dialog!!.window!!
            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = layoutGravity

            // bottom gravity uses the bottom-to-top window animation
            if (params.gravity == Gravity.BOTTOM) {
                // Gravity.BOTTOM is 80, so setGravity(Gravity.BOTTOM) selects this animation. A
                // combined value such as BOTTOM or CENTER_HORIZONTAL does not match and keeps the
                // theme's animation.
                params.windowAnimations = R.style.dialogWindowAnimBottomToTop
            }

            // width and height are given in dp; 0 means match parent / wrap content
            dialog?.window?.attributes?.let { item ->
                this.width.takeIf { it != 0 }?.let {
                    item.width = AppUtils.dpToPx(context, it)
                } ?: run {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                }
                this.height.takeIf { it != 0 }?.let {
                    item.height = AppUtils.dpToPx(context, it)
                } ?: run {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
            // Writes the attributes back so the window applies the gravity, animation and size.
            window.attributes = params

            // One flag controls both back-press cancel and outside-touch cancel.
            dialog?.setCancelable(isOutCancel)
            dialog?.setCanceledOnTouchOutside(isOutCancel)
        }

        /**
         * create Dialog and return the Dialog instance
         *
         * the dialog will not show use this
         * you need control dialog yourself
         */
        @SuppressLint("InflateParams")
        fun createDialog(): Dialog {
            // Replaces any dialog made by an earlier build(), so later show calls act on this new
            // instance.
            this.view = LayoutInflater.from(context).inflate(layoutId, null)
            this.dialog = Dialog(context, themeResId).also {
                it.setContentView(view!!)
            }
            // Unlike build(), only outside-touch cancel follows isOutCancel here. The dp size and
            // the bottom animation are not used.
            dialog?.setCanceledOnTouchOutside(isOutCancel)

            val window = dialog!!.window!!
            val params: WindowManager.LayoutParams = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // Width is always full. Height is full only when isFull equals 1.
            if (isFull == 1) {
                params.height = WindowManager.LayoutParams.MATCH_PARENT
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            params.gravity = layoutGravity
            window.attributes = params

            return dialog as Dialog
        }

        /**
         * i want to get view while i init dialog
         *
         * Builder.build().show { dialog -> ... }
         */
        fun show(getView: View.(dialog: Dialog) -> Unit = {}) {
            // Without a prior build() or createDialog(), dialog is null and the call does nothing.
            dialog?.let {
                view?.let { item -> getView(item, it) }
                // The context must be an Activity, or this cast throws ClassCastException.
                it.setOwnerActivity(context as Activity)
                // The dialog is handed to DialogManager and is not shown by this method.
                DialogManager.getInstance().addDialog(it)
            }
        }

        fun showWithClearOther(getView: View.(dialog: Dialog) -> Unit = {}) {
            // Dismisses the dialogs DialogManager tracks for this Activity before registering the
            // new one. This call also requires an Activity context.
            DialogManager.dismissDialogsForActivity(context as Activity)
            dialog?.let {
                view?.let { item -> getView(item, it) }
                it.setOwnerActivity(context)
                DialogManager.getInstance().addDialog(it)
            }
        }

        /**
         * i want to get view while i init dialog, then show it immediately
         *
         * Builder.build().showNow { dialog -> ... }
         */
        fun showNow(getView: View.(dialog: Dialog) -> Unit = {}) {
            dialog?.let {
                view?.let { item -> getView(item, it) }
                it.setOwnerActivity(context as Activity)
                // Shows the dialog directly, without registering it with DialogManager.
                it.show()
            }
        }

    }

}
