/*
 * Builds a ConfirmDialogFragment or a WebDialogFragment and shows it on the activity's support
 * fragment manager. Every confirm path ends in showDialog: showConfirmDialog passes no cancel
 * action, the exchange prompt first works out the charm cost, and the real-name and tip prompts
 * fill in fixed texts.
 */
package com.lordalix.cn.nav

import android.app.Activity
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentActivity
import com.ixrivex.common_data.dialog.ConfirmDialogFragment
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.utils.Logger
import com.lordalix.cn.R
import com.lordalix.cn.activity.web.WebDialogFragment

/**
 * Dialogs opened from an activity: confirmations with a title, a text and two buttons, the
 * exchange and real-name prompts, a tip, and a web page in a dialog. Sizes are in dp, 0 keeps the
 * dialog's own size; nothing shows when the activity is gone.
 */
object DialogUtils {

    private const val TAG = "DialogUtils"

    /**
     * Java callers get overloads that drop trailing defaulted arguments, but onConfirm is always
     * passed; no cancel action is given, so cancel runs no code of the caller's.
     */
    @JvmStatic
    @JvmOverloads
    fun showConfirmDialog(
        activity: Activity?, title: CharSequence?, desc: CharSequence? = "", width: Int = 300, height: Int = 0,
        confirmText: String = "确定", cancelText: String = "取消", onConfirm: () -> Unit
    ) {
        showDialog(activity, title, desc, width, height, confirmText, onConfirm, null, cancelText)
    }

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        activity: Activity?, title: CharSequence?, desc: CharSequence?, width: Int, height: Int,
        confirmText: String, onConfirm: () -> Unit, onCancel: (() -> Unit)?, cancelText: String = "取消"
    ) {
        // A null activity or one that is not a FragmentActivity casts to null; like a finishing
        // activity it is only logged, since the fragment needs a support fragment manager.
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null || fragmentActivity.isFinishing) {
            Logger.logFile(TAG, "showDialog: no activity for $title")
            return
        }
        val dialog = ConfirmDialogFragment()
        dialog.setWidthRatio(0.7f)
        // A positive width or height in dp goes through AppUtils.dp2px; 0 or less skips the call,
        // leaving only the 0.7 width ratio set above.
        if (width > 0) dialog.setWidth(AppUtils.dp2px(width))
        if (height > 0) dialog.setHeight(AppUtils.dp2px(height))
        dialog.setConfirmBackgroundRes(R.drawable.shape_dialog_ensure)
        if (!title.isNullOrEmpty()) {
            dialog.setTitleWithClose(title.toString(), false)
            dialog.boldTitle()
        }
        // A SpannableStringBuilder is passed whole to keep its spans, even when empty; any other
        // text is flattened with toString, so spans of other Spanned types are lost.
        if (desc is SpannableStringBuilder) {
            dialog.setSpannableMessage(desc)
        } else if (!desc.isNullOrEmpty()) {
            dialog.setMessage(desc.toString())
        }
        dialog.enableCancelWithText(cancelText).enableConfirmWithText(confirmText)
        dialog.setButtonListener(object : ConfirmDialogFragment.ButtonListenerAdapter() {
            override fun onConfirm(dialogFragment: ConfirmDialogFragment) {
                super.onConfirm(dialogFragment)
                onConfirm()
            }

            override fun onCancel(dialogFragment: ConfirmDialogFragment) {
                super.onCancel(dialogFragment)
                // onCancel is null when called from showConfirmDialog, so nothing of the caller's
                // runs then.
                onCancel?.invoke()
            }
        })
        dialog.show(fragmentActivity.supportFragmentManager, "dialog_utils_confirm")
    }

    /** Diamonds missing for a payment, offered in exchange for charm at the wallet's rate. */
    @JvmStatic
    fun showExchangeDialog(
        activity: Activity?, exchangeNum: Int, rate: Double, width: Int, height: Int,
        confirmText: String, cancelText: String, onConfirm: () -> Unit
    ) {
        // Int divided by Double, rounded up: 10 at rate 3.0 gives 3.33, so 4 charm; a rate of 0
        // gives infinity, which toLong turns into Long.MAX_VALUE.
        val charm = Math.ceil(exchangeNum / rate).toLong()
        showConfirmDialog(
            activity, "丸子不足", "需兑换${exchangeNum}丸子，将消耗${charm}魅力值", width, height,
            confirmText, cancelText, onConfirm
        )
    }

    /** Asks for real-name verification first. */
    @JvmStatic
    fun showRealnameDialog(activity: Activity?, onConfirm: () -> Unit, onCancel: () -> Unit) {
        showDialog(activity, "实名认证", "请先完成实名认证", 300, 0, "去认证", onConfirm, onCancel)
    }

    @JvmStatic
    fun showTipDialog(activity: Activity?, tip: String, width: Int, height: Int, title: String?, onConfirm: () -> Unit) {
        showConfirmDialog(activity, title, tip, width, height, "确定", "取消", onConfirm)
    }

    /** The page at url (a lottery, a limited gift) in a web dialog. */
    @JvmStatic
    fun showUrlDialog(activity: Activity?, url: String?) {
        val fragmentActivity = activity as? FragmentActivity
        // A null or empty url is treated like a missing activity: logged, and nothing is shown.
        if (fragmentActivity == null || fragmentActivity.isFinishing || url.isNullOrEmpty()) {
            Logger.logFile(TAG, "showUrlDialog: nothing to show")
            return
        }
        val dialog = WebDialogFragment()
        dialog.setUpWeb(fragmentActivity, url, null)
        dialog.show(fragmentActivity.supportFragmentManager, "dialog_utils_web")
    }
}
