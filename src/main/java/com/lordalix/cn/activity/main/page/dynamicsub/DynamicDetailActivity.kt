/*
 * Shows one dynamic post, chosen by the id in the launching intent, with its header, its comments
 * and a bottom bar for writing a comment. initView fetches the detail and wires up the bottom bar.
 * Each successful fetch binds the header view, passes the comment count to the comment list and
 * loads its comments. Pull-to-refresh repeats the fetch and reloads the comments, and a flag keeps
 * the top bar's more icon from being added twice. The more icon opens clickMoreDialog, which
 * offers delete to the author and report to everyone else; a completed delete closes the screen.
 */
package com.lordalix.cn.activity.main.page.dynamicsub

import com.ixrivex.common_data.utils.AppUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sysavia.common_lib.observer.SimpleObserver
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.ConfirmDialogFragment
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.dialog.ListDialogFragment
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.SensitiveWordFilter
import com.ixrivex.common_data.utils.hook.BrightnessUtil
import com.ixrivex.common_data.view.topbar.TopbarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMShareAPI
import com.lordalix.cn.R
import com.lordalix.cn.activity.report.ReportActivity
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.dialog.DialogManager.showCommentDialogSimple
import com.lordalix.cn.dialog.DialogManager.showConfirmWithIconTexts
import com.lordalix.cn.helper.PlaybackTracker
import com.lordalix.cn.dynamic.DynamicItem
import com.lordalix.cn.nav.event.EmptyExtra
import com.lordalix.cn.nav.event.TaskItem
import com.lordalix.cn.nav.share.ShareDialog
import com.lordalix.cn.user.DbHelper
import org.greenrobot.eventbus.EventBus

@Route(path = "/module/DynamicDetailActivity")
class DynamicDetailActivity : BaseActivity() {

    private var shareDialog: ShareDialog? = null

    /**
     * Read once, on first access. An intent without the extra yields -1, and that value is still
     * sent to the detail and comment requests.
     */
    private val dynamicID: Int by lazy { intent.getIntExtra(DYNAMIC_ID, -1) }

    /**
     * Holds the latest detail from the server. It stays null until the first fetch succeeds, so a
     * comment posted before then puts a null title in its TaskItem event.
     */
    private var dynamicInfo: DynamicItem? = null
    /**
     * Cleared by the first successful fetch after it adds the more icon, so later refreshes rebind
     * the data without stacking extra icons on the top bar.
     */
    private var moreButtonPending = true


    override fun getLayoutId(): Int = R.layout.activity_dynamic_detail

    override fun initView() {
        super.initView()
        ARouter.getInstance().inject(this)

        applyStatusBar(true, 0)
        AppUtils.setTopBarWithStatus(this, findViewById<TopbarView>(R.id.top_bar))


        findViewById<TopbarView>(R.id.top_bar).addLeftIcon(R.mipmap.ic_arrow_back_black) { finish() }

        // Comments are not loaded here; they load only after this fetch succeeds and supplies
        // it.id.
        requestDynamicDetail()
        initBottomBar()

        // Paging is off, so the only gesture is pull-down, which runs the whole detail fetch
        // again.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            requestDynamicDetail()

            //加载评论数据
            findViewById<CommentListView>(R.id.comment_list).attachRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refresh_layout))

        }
    }

    @SuppressLint("CheckResult")
    private fun initBottomBar() {

        findViewById<TextView>(R.id.bottom_sub_view).setOnClickListener {
            // If the text matches the sensitive-word filter, a toast is shown and the callback
            // returns without sending any request.
            showCommentDialogSimple(supportFragmentManager, 100, "快来评论吧", "123") { _, content ->

                if (SensitiveWordFilter.getInstance().matchesAnyPattern(content)) {
                    showToast("您输入的内容违反了《社区规则》，请更换发布内容")
                    return@showCommentDialogSimple
                }

                // The id goes to text and back to Int for the request, so the value sent is
                // dynamicID unchanged, -1 included.
                val articleNo = dynamicID.toString()
                AppUtils.hideSoftInput(findViewById(R.id.top_bar))


                // Handler() binds to the looper of the current thread, the main thread inside a
                // click listener. The request starts 200 ms later, after the soft keyboard has
                // been asked to hide.
                Handler().postDelayed({

                    ApiFactory.getAccountApi()
                        .addDynamicComment(articleNo.toInt(), content, "", "")
                        .compose(RequestTransformer.singleWithContext(this))
                        .subscribe {
                            //加载评论数据
                            findViewById<CommentListView>(R.id.comment_list).attachRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refresh_layout))


                            showToast("已发送")
                            // After a successful post, a TaskItem with state 0 and the post id as
                            // its title goes out on the default EventBus.
                            val oo = TaskItem()
                            oo.state = 0
                            oo.title = dynamicInfo?.id
                            EventBus.getDefault().post(oo)
                        }
                }, 200)

            }
        }
    }


    @SuppressLint("CheckResult")
    private fun requestDynamicDetail() {

        ApiFactory.getAccountApi()
                .getDynamicDetails(dynamicID)
                .compose(RequestTransformer.singleWithContext(this))
                .subscribe({
                    // A code of 1 means the post is gone: an EmptyExtra event is posted, the
                    // server message is shown, and the screen closes without binding anything.
                    if (it.code == 1) {
                        EventBus.getDefault().post(EmptyExtra())
                        showToast(it.msg)
                        this@DynamicDetailActivity.finish()
                    } else {
                        findViewById<DynamicDetailTopView>(R.id.top_person_view)
                                .bindItem(supportFragmentManager, dynamicID, it)
                        if (moreButtonPending) {
                            val item = it
                            // item captures this response, so the dialog uses the author id from
                            // the fetch that added the icon, even after later refreshes.
                            findViewById<TopbarView>(R.id.top_bar).addRightIconSimple(R.mipmap.found_dynamic_more
                            ) {
                                clickMoreDialog(supportFragmentManager, this, item.userId.toString(), dynamicID.toString(), object : SimpleObserver<Any?>() {
                                    override fun onNext(o: Any) {
                                        this@DynamicDetailActivity.finish()
                                    }
                                })
                            }
                            moreButtonPending = false
                        }

                        dynamicInfo = it

                        // Passes the viewer's ownership flag, the header view and the response's
                        // comment count before the comments load for it.id.
                        findViewById<CommentListView>(R.id.comment_list).setCommentInfo(it.isOwn, findViewById<DynamicDetailTopView>(R.id.top_person_view), it.commentCount)


                        findViewById<CommentListView>(R.id.comment_list).loadComments(it.id)


                    }
                }, {
                    // the message is built but not reported
                    "requestDynamicDetail: $it"
                })
    }


    fun clickMoreDialog(fragmentManager: FragmentManager, mContext: Context, userId: String?, id: String, simpleObserver: SimpleObserver<Any?>) {

        // The author gets a one-entry list with delete; any other viewer gets a one-entry list
        // with report.
        if (DbHelper.isCurrentUser(userId)) {
            DialogManager.showBottomArrayDialog(fragmentManager, object : ListDialogFragment.EmptySelectCallback() {
                override fun onSelect(label: kotlin.String) {

                    showConfirmWithIconTexts(fragmentManager, "删除该条动态", "取消", "删除", R.drawable.shape_dialog_ensure, object : ConfirmDialogFragment.ButtonListenerAdapter() {
                        override fun onConfirm(confirmDialogFragment: ConfirmDialogFragment) {
                            super.onConfirm(confirmDialogFragment)
                            // Delete runs only after the confirm button is pressed. The result
                            // goes to the caller's observer, whose onNext in requestDynamicDetail
                            // closes the activity.
                            ApiFactory.getAccountApi().deleteDynamic(id).compose(RequestTransformer.transformDefault()).subscribe(simpleObserver)
                        }
                    })

                }
            }, "删除")
        } else {
            DialogManager.showBottomArrayDialog(fragmentManager, object : ListDialogFragment.EmptySelectCallback() {
                override fun onSelect(label: kotlin.String) {
                    // Opens the report screen with type 3 and the post and author ids as Ints. If
                    // either string is not numeric, or userId is null, the NumberFormatException
                    // is swallowed and no screen opens.
                    try {
                        val intent = Intent(mContext, ReportActivity::class.java)
                        intent.putExtra("report_upload_id", id.toInt())
                        intent.putExtra("report_type", 3)
                        intent.putExtra("report_userId", Integer.valueOf(userId))
                        mContext.startActivity(intent)
                    } catch (e: NumberFormatException) {
                    }
                }
            }, "举报")
        }
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the UMeng share SDK so that share flows started from this screen get
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever PlaybackTracker holds once this screen is destroyed.
        PlaybackTracker.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Jzvd.backPress returns true when the video player takes the back press, such as leaving
        // fullscreen. The brightness then goes back to the system setting, and the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && Jzvd.backPress()) {
            BrightnessUtil.showSystemBrightness(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
