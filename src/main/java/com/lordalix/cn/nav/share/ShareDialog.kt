/*
 * Shows a bottom sheet that shares a ShareInfo to one of four platforms or copies its link, then
 * closes itself. show() may first route through runtime permission requests on the current
 * activity before the real show runs. onViewCreated wires the buttons to onClick, hides the copy
 * button for some share types and drops hidden cells from the grid. onClick uses one share builder
 * made lazily from shareDetail, reports the share to the server for certain types, acts on the
 * clicked view and then dismisses. A dialog made with the no-argument constructor has the UNKNOW
 * type and dismisses itself as soon as its view exists.
 */
package com.lordalix.cn.nav.share

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.GridLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.callback.ListenerRegistry
import com.ixrivex.common_data.dialog.BaseDialogFragment
import com.ixrivex.common_data.ext_kt.UmengShare
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.copyToClipboard
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.helper.LifeCycleHelper
import com.lordalix.cn.model.bean.ShareInfo
import com.lordalix.cn.nav.event.ValueHolder
import com.lordalix.cn.user.DbHelper
import org.greenrobot.eventbus.EventBus

/**
 * Bottom dialog that shares shareDetail to one platform. Some share types also report the share to
 * the server on any button click other than cancel and the backdrop.
 */
class ShareDialog : BaseDialogFragment, View.OnClickListener {

    /**
     * Declared lateinit but set by both constructors, so it is ready before any lazy value below
     * reads it.
     */
    private lateinit var shareDetail: ShareInfo

    /**
     * These lazy values read shareDetail on first access and keep that result, so a later change
     * to shareDetail is not seen.
     */
    private val shareTypeLazy by lazy {
        shareDetail.shareType
    }

    private val shareUrlLazy by lazy {
        shareDetail.share_url
    }

    /**
     * Built once and reused for every platform; requireActivity() throws if the dialog is not
     * attached when this is first read.
     */
    private val shareBuilderLazy: UmengShare.Builder by lazy {
        UmengShare.Builder(this.requireActivity()) { }
            .setShareTitle(shareDetail.share_title.toString())
            .setShareDes(shareDetail.share_content.toString())
            .setShareUrl(shareDetail.share_url.toString())
            .setShareImage(shareDetail.share_imageUrl.toString())
            .build()
    }

    constructor(shareDetail: ShareInfo) {
        this.shareDetail = shareDetail
    }

    constructor() {
        // UNKNOW makes onViewCreated dismiss at once, which covers a fragment recreated by the
        // system through this constructor.
        this.shareDetail = ShareInfo(ShareType.UNKNOW)
    }

    override fun applyLayoutParams(lp: WindowManager.LayoutParams) {
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Anchors the sheet to the bottom edge at full width and dims the content behind it to 35
        // percent.
        lp.dimAmount = 0.35f
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share_detail_page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPicker(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fl_card is the backdrop and tv_cancel the cancel button; both only close the dialog. A
        // missing id yields null, which setClicks skips.
        setClicks(
            getView()?.findViewById<View>(R.id.fl_card),
            getView()?.findViewById<View>(R.id.tv_wx),
            getView()?.findViewById<View>(R.id.tv_wx_circle),
            getView()?.findViewById<View>(R.id.tv_qq),
            getView()?.findViewById<View>(R.id.tv_sina),
            getView()?.findViewById<View>(R.id.tv_cancel),
            getView()?.findViewById<View>(R.id.tv_copy))

        // Setting even a null listener makes the card clickable, so taps on it are consumed
        // instead of passing to a parent such as the backdrop.
        getView()?.findViewById<CardView>(R.id.cl_iv)!!.setOnClickListener(null)


        // Invite and new-year shares offer no copy-link button.
        when (shareTypeLazy) {
            ShareType.INVITE_PRIZE -> {
                ViewUtils.gone(getView()?.findViewById<View>(R.id.tv_copy)!!)
            }
            ShareType.NEW_YEAR_SHARE -> {
                ViewUtils.gone(getView()?.findViewById<View>(R.id.tv_copy)!!)

            }
            ShareType.UNKNOW -> {
                dismissAllowingStateLoss()

            }
            else -> {
            }
        }

        // Runs after the when, so a copy button hidden above leaves no empty cell in the grid.
        removeGoneViews(getView()?.findViewById<GridLayout>(R.id.grid_layout)!!)
    }

    // Sharing needs the phone state permission, so it is requested before the dialog is shown.
    override fun show(manager: FragmentManager?, tag: String?) {
        // Permission is asked of whatever activity is in front. For an activity that is neither
        // BaseActivity nor ListenerRegistry, the dialog is not shown.
        val activity = LifeCycleHelper.getInstance2().currentActivity
        if (activity is BaseActivity) {
            // The phone state request is made only while isShareNeedPermissions() is false; the
            // denial handlers call setShareNeedPermissions, and when the check returns true the
            // dialog is shown directly.
            if (!AppUtils.getInstance().isShareNeedPermissions()) {
                activity.requestPhoneState { isGranted ->
                    onPermissionRequestResult(
                        manager,
                        tag,
                        activity,
                        isGranted
                    )
                }
            } else {
                super.show(manager, tag)
            }

        } else if (activity is ListenerRegistry) {
            // Here the dialog waits for the activity to report a boolean through the registered
            // listener.
            activity.registerBooleanListener { isGranted ->
                onPhoneStatePermissionResult(
                    manager,
                    tag,
                    isGranted
                )
            }
        }

    }

    private fun onPhoneStatePermissionResult(manager: FragmentManager?, tag: String?, isGranted: Boolean) {
        if (isGranted) {
            super.show(manager, tag)
        } else {
            showToast("手机状态权限获取失败,请开启后重试")
        }
    }

    /**
     * Storage access is requested after the phone state result whether or not it was granted. The
     * dialog may already be showing by then, and a storage denial only sets the flag and shows a
     * toast.
     */
    private fun onPermissionRequestResult(
        manager: FragmentManager?,
        tag: String?,
        activity: Activity,
        isGranted: Boolean
    ) {
        if (isGranted) {
            super.show(manager, tag)
        } else {
            AppUtils.getInstance().setShareNeedPermissions()
            showToast("手机状态权限获取失败,请开启后重试")
        }
        (activity as BaseActivity).requestStorage { isGranted ->
            onStoragePermissionResult(
                isGranted
            )
        }
    }

    private fun onStoragePermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            AppUtils.getInstance().setShareNeedPermissions()
            showToast("手机读写获取失败,请开启后重试")
        }
    }

    private fun setClicks(vararg views: View?) = views.forEach { it?.setOnClickListener(this) }

    /**
     * Server reporting for the share type runs on every click except cancel and the backdrop,
     * before the clicked view is handled.
     */
    @SuppressLint("CheckResult")
    override fun onClick(view: View) {
        // Reading the lazy into a local builds the builder here, before the view capture.
        val shareBuilderLazy = shareBuilderLazy
        val share_image = shareBuilderLazy.isShareImage()
        // When the builder holds an image, it is replaced with a snapshot of the cl_iv card as it
        // looks now.
        if (share_image) {
            shareBuilderLazy.setShareImage(ViewUtils.captureView(getView()?.findViewById<View>(R.id.cl_iv)!!))
        }

        val dismissOnly = view == getView()?.findViewById<View>(R.id.fl_card) ||
            view == getView()?.findViewById<View>(R.id.tv_cancel)
        if (dismissOnly) {
            // Cancel and the backdrop share nothing, so nothing is reported.
        } else if (shareTypeLazy == ShareType.INVITE_PRIZE) {
            // The count result goes to onInviteShareCounted, which does nothing with it.
            ApiFactory.getAccountApi()
                .invitePrizeShareCount
                .compose(RequestTransformer.transformDefault())
                .subscribe { result: Any -> onInviteShareCounted(result) }
        } else if (shareTypeLazy == ShareType.ROOM_SHARE) {
            // Both ids go through toInt(), and the response is subscribed to with no handler.
            ApiFactory.getAccountApi()
                .completeSignTask(DbHelper.getUserId2().toInt(), shareDetail.roomId.toInt())
                .compose(RequestTransformer.transformDefault())
                .subscribe()
        } else if (shareTypeLazy == ShareType.NEW_YEAR_SHARE) {
            // On success, onEverydayShareCompleted posts ValueHolder(1) on the default EventBus.
            ApiFactory.getAccountApi()
                .completeEverydayShareTask()
                .compose(RequestTransformer.transformDefault())
                .subscribe { result: Any -> onEverydayShareCompleted(result) }
        }

        // Each branch compares against a fresh lookup. tv_cancel matches an empty branch and goes
        // on to dismiss().
        when (view) {
            getView()?.findViewById<View>(R.id.fl_card) -> dismissAllowingStateLoss()
            getView()?.findViewById<View>(R.id.tv_wx) -> {
                shareBuilderLazy.share(SHARE_MEDIA.WEIXIN)
            }
            getView()?.findViewById<View>(R.id.tv_wx_circle) -> {
                shareBuilderLazy.share(SHARE_MEDIA.WEIXIN_CIRCLE)

            }
            getView()?.findViewById<View>(R.id.tv_qq) -> {
                shareBuilderLazy.share(SHARE_MEDIA.QQ)

            }
            getView()?.findViewById<View>(R.id.tv_sina) -> {
                shareBuilderLazy.share(SHARE_MEDIA.SINA)

            }
            getView()?.findViewById<View>(R.id.tv_cancel) -> {

            }
            getView()?.findViewById<View>(R.id.tv_copy) -> {
                val shareUrl = shareUrlLazy
                if (shareUrl.isNullOrEmpty()) {
                    showToast("复制链接失败")
                    // Returning here skips dismiss(), so an empty link leaves the dialog open
                    // after the toast.
                    return
                }
                shareUrl.copyToClipboard()
            }
        }

        // Reached by every click except a copy with no link.
        dismiss()
    }

    /**
     * Collects first and removes afterwards because removing while indexing shifts later children
     * down. With children A and B both gone, removing A at index 0 moves B to index 0, and the
     * next index 1 would miss B.
     */
    private fun removeGoneViews(layout: GridLayout) {
        val gone = ArrayList<View>()
        val count = layout.childCount
        if (count > 0) {
            for (ix in 0 until count) {
                val child: View = layout.getChildAt(ix)
                if (child.visibility == View.GONE) {
                    gone.add(child)
                }
            }
        }
        for (view in gone) {
            layout.removeView(view)
        }
    }

    companion object {
        private fun onEverydayShareCompleted(result: Any?) {
            // The result is not inspected; any emitted value triggers the post.
            EventBus.getDefault().post(ValueHolder(1))
        }

        private fun onInviteShareCounted(result: Any?) {
        }
    }
}
