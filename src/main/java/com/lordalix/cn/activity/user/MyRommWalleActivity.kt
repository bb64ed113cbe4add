/*
 * Shows the user's discount records in a list, next to earnings and frozen-earnings totals, and
 * lets the user claim the earnings. getData sends two independent requests keyed by
 * DbHelper.getUserId2(). The records response refills the adapter and stops the refresh animation.
 * The earnings response fills the totals and rebinds the claim button. initView sets up the list,
 * its empty state and the hint toggles, then loads data; pull-to-refresh and a successful claim
 * both call getData again.
 */
package com.lordalix.cn.activity.user

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.initLinear
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.view.divider.DividerFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.user.DbHelper
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.nav.event.EmptyCover
import com.lordalix.cn.activity.user.adapter.MyRoomWalleAdapter
import kotlinx.android.synthetic.main.activity_my_room_wallet.*
import org.greenrobot.eventbus.EventBus

class MyRommWalleActivity : BaseActivity() {

    /**
     * Lazily created so that initView can attach it and the records callback can refill the same
     * instance.
     */
    private val roomAdapter: MyRoomWalleAdapter by lazy { MyRoomWalleAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_room_wallet
    }

    fun getData() {

        // Both refresh animations end only in this callback, so a refresh finishes when the
        // records arrive, whatever the earnings request is doing.
        request(request().getDiscountRecords(DbHelper.getUserId2())) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            title_bar.setMidTitle("我的周返")
            roomAdapter.setNewData(it)
            roomAdapter.notifyDataSetChanged()
        }

        request(request().getDiscountEarnings(DbHelper.getUserId2())) {
            cl_charm_rebates.visibility = View.VISIBLE
            tv_charm_rebates.text = String.format("%.2f", it.earnings)
            freeze_charm.text = String.format("%.2f", it.freezeEarnings)

            if (it.isClaimed) {
                tv_charm_room.setBackgroundResource(R.drawable.solid_color_6196ff)
            } else {
                tv_charm_room.setBackgroundResource(R.drawable.all_radius_zhoufan_20ffffff_20)
            }

            // Set again on every earnings response, replacing the old listener rather than adding
            // one. Each tap checks isClaimed from the response it captured, which is the latest
            // one loaded.
            tv_charm_room.setOnClickListener { _ ->
                if (it.isClaimed) {
                    // On success, posts an EmptyCover event on the default EventBus and reruns
                    // both requests, so the totals and the button background refresh.
                    request(request().receiveDiscount(DbHelper.getUserId2())) {
                        showToast("领取成功")
                        EventBus.getDefault().post(EmptyCover())
                        getData()
                    }
                } else {
                    showToast("暂无法领取")
                }
            }
        }

    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        title_bar.setClickListeners({ finish() }, { startActivity(Intent(baseContext, MyRoomActivity::class.java)) })

        applyStatusBar(true, 0)
        title_bar.setRightText("我的房间")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.initLinear { r ->
            r.adapter = roomAdapter
            // Empty-state view, placed near the top of the list
            val emptyView = ViewUtils.inflate(this@MyRommWalleActivity, R.layout.view_status)
            val llStatus = emptyView.findViewById<View>(R.id.ll_status)
            // The cast requires ll_status's parent in view_status to be a FrameLayout. The 80 dp
            // top margin is converted to pixels first.
            val layoutParams = (llStatus.layoutParams as FrameLayout.LayoutParams)
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams.topMargin = AppUtils.dp2px(80)
            llStatus.layoutParams = layoutParams
            emptyView.findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.default_no_data)
            roomAdapter.setEmptyView(emptyView)
        }
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(DividerFactory.createLineDivider(this))
        getData()

        freeze_charm.setOnClickListener {
            // Any state other than INVISIBLE, including GONE, becomes INVISIBLE on tap.
            if (tv_hind.visibility==View.INVISIBLE){
                tv_hind.visibility = View.VISIBLE
            }else{
                tv_hind.visibility = View.INVISIBLE
            }
        }

        cl_home.setOnClickListener {
            // Tapping the surrounding container hides the hint toggled by the frozen total.
            tv_hind.visibility = View.INVISIBLE
        }

        // Only pull-to-refresh is used, since the records come from a single request with no
        // paging parameter.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener {
            getData()
        }

    }

}
