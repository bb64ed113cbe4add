/*
 * Shows a refreshable, paged list of users: either fans or followed accounts, chosen by a boolean
 * argument. newInstance stores the flag in the arguments and onCreate reads it back. Only
 * afterwards do initView and the network request use it. Each successful load reports the total to
 * a hosting FansFollowActivity.
 */
package com.lordalix.cn.activity.user

import android.os.Bundle
import com.ixrivex.common_data.ext_kt.chooseInt
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.model.common.Resp
import com.lordalix.cn.R
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.activity.user.adapter.FansFollowAdapter
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.user3.UserInfo
import io.reactivex.Observable
import kotlinx.android.synthetic.main.include_refresh_recyclerview.*
import kotlin.jvm.JvmStatic

class FansFollowFragment : BaseRefreshFragment<UserInfo>() {

    /**
     * Lazy, so the adapter is built on first use in initView, after onCreate has set isFans;
     * building it earlier would capture the default true.
     */
    private val mAdapter: FansFollowAdapter<UserInfo> by lazy { FansFollowAdapter(list, isFans) }

    //关注列表 isFans = false
    private var isFans = true

    private fun setListener() {
        setRequestListener(object : RequestListener<UserInfo> {
            override fun onRequestSuccess(result: PageResult<UserInfo>) {
                (requireActivity() as? FansFollowActivity)?.apply {
                    if (isFans) {
                        setFansNum(result.total)
                    } else {
                        setFollowNum(result.total)
                    }
                }
            }
        })
    }

    override val layoutId: Int
        get() = R.layout.include_refresh_recyclerview

    override fun getNetRequest(): Observable<Resp<PageResult<UserInfo>>> {
        // The flag alone picks between the fans and follows endpoints, with the same limit and
        // page for both.
        return if (isFans) ApiFactory.getAccountApi().getFansList(limit, page) else ApiFactory.getAccountApi().getFollowsList(limit, page)
    }

    override fun initView() {
        super.initView()
        val mRecyclerView = recycler_view
        val mSmartRefreshLayout = refresh_layout
        val iconRes = chooseInt(isFans, R.mipmap.default_no_data, R.mipmap.default_no_data)
        setViews(mRecyclerView, mSmartRefreshLayout, mAdapter, iconRes, chooseString(isFans, getString(R.string.no_fans), getString(R.string.no_follow)))
        setListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing key yields false (the follow list), while null arguments leave the default
            // true (fans).
            isFans = getBoolean("is_fans")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(isFans: Boolean) = FansFollowFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean("is_fans", isFans)
            arguments = bundle
        }
    }
}
