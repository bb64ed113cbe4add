/*
 * Shows a paged, refreshable list of guild join and leave applications, and picks the backend list
 * from an integer type passed in the fragment arguments. newInstance stores the type, onCreate
 * reads it back and derives isIncome, and the inherited refresh logic calls getNetRequest with the
 * base class's limit and page. Two header tabs overwrite type and trigger a refresh, so each
 * reload queries the list for the tab chosen last. Item buttons open a user's home page or, when
 * isIncome holds, send an audit decision that removes the row and then reloads the list.
 */
package com.lordalix.cn.activity.guild

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.model.common.Resp
import com.ixrivex.common_data.utils.Logger
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.lordalix.cn.R
import com.lordalix.cn.activity.PersonHomeActivity
import com.lordalix.cn.activity.common.guild.adapter.GuildManagementApplyAdapter
import com.lordalix.cn.activity.main.page.msgsub.BaseRefreshFragment
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.PageResult
import com.lordalix.cn.model.guild.JoinQuitGuildApplyItemModel
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_main_guild_liushui.*
import kotlin.jvm.JvmStatic

class GuildLiushuiFragment : BaseRefreshFragment<JoinQuitGuildApplyItemModel>(), OnRefreshLoadMoreListener {

    companion object {

        @JvmStatic
        fun newInstance(type: Int): GuildLiushuiFragment {
            // The type travels in the fragment arguments so it survives fragment recreation, and
            // onCreate reads it back under the same key.
            return GuildLiushuiFragment().apply {
                arguments = Bundle().apply {
                    putInt(MONEY_DETAIL_TYPE, type)
                }
            }
        }
    }

    /**
     * Starts at 0, which getNetRequest treats like 1, and onCreate and the two tabs overwrite it.
     */
    var type: Int = 0
    /**
     * Built on first access in initView, after onCreate has run, so the adapter receives the type
     * from the arguments and not a later tab value.
     */
    private val mAdapter: GuildManagementApplyAdapter by lazy {
        GuildManagementApplyAdapter(
            list,
            type
        )
    }

    /**
     * True only for types 1 and 2; it decides whether the tab bar shows and whether agree and
     * refuse taps do anything.
     */
    private var isIncome: Boolean = true
    private var requestCode = "1"

    //使用开始的参数
    private var startTime: String = ""
    // 使用结束的数据
    private var endTime: String = ""

    private var yes = "false"


    override fun getNetRequest(): Observable<Resp<PageResult<JoinQuitGuildApplyItemModel>>> {
        // Example: type 3 loads the leave list, type 2 the to-process list, and types 0, 1 and 4
        // fall through to the apply list.
        return if (type == MONEY_DETAIL_DIAMOND_INCOME) {
            request().getGuildLeaveList(limit, page)
        } else if (type == MONEY_DETAIL_CHARM_OUTCOME) {
            request().getGuildToProcessList(limit, page)
        } else {
            request().getGuildApplyList(limit, page)
        }
    }

    //======================================
    //                  视图
    //======================================
    override val layoutId: Int
        get() = R.layout.fragment_main_guild_liushui

    override fun initView() {
        super.initView()
        // The tabs only switch between types 1 and 2, so they are shown only when the fragment was
        // opened with one of those.
        if (isIncome) ly_top.visibility = View.VISIBLE else ly_top.visibility = View.GONE
        dcl_tv.setOnClickListener {
            // Setting 1 makes the next getNetRequest fall through to the apply list, and
            // autoRefresh then reloads the list through the base class.
            type = 1
            dcl_tv.setTextColor(resources.getColor(R.color.theme_text_color))
            ycl_tv.setTextColor(resources.getColor(R.color.ff7b7680))
            refresh_layout?.autoRefresh()
        }
        ycl_tv.setOnClickListener {
            // Type 2 selects the to-process list on the next reload.
            type = 2
            ycl_tv.setTextColor(resources.getColor(R.color.theme_text_color))
            dcl_tv.setTextColor(resources.getColor(R.color.ff7b7680))
            refresh_layout?.autoRefresh()
        }

        setViews(recycler_view, refresh_layout, mAdapter, R.mipmap.default_no_data,
            isIncome.chooseString(
                getString(R.string.no_outcome_ruhui),
                getString(R.string.no_income_lihui)
            )
        )

        // Positions index the adapter's current data, so the empty check guards the dataList
        // lookups below.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            // 返回的dataList有可能为空 防止数据出错.
            val dataList = mAdapter.data

            if (dataList.isEmpty()) {
                Logger.logVerbose("BaseView", "init: dataList == null || dataList.size() == 0 ")

            }else{
                when (view.id) {
                    R.id.item_user_img -> {
                        val intent = Intent(context, PersonHomeActivity::class.java)
                        intent.putExtra("user_id", dataList[position].userId)
                        startActivity(intent)
                    }
                    R.id.item_agree -> {
                        // Agree sends status true and refuse sends false; both taps are ignored
                        // when isIncome is false.
                        if (isIncome) requestAuditIn(
                            position,
                            dataList[position].userId,
                            true,
                            dataList[position].guildId
                        )
                    }
                    R.id.item_refuse -> {
                        if (isIncome) requestAuditIn(
                            position,
                            dataList[position].userId,
                            false,
                            dataList[position].guildId
                        )
                    }

                }
            }


        }
    }

    //======================================
    //                  接口数据
    //======================================
    /**
     * 申请审核请求
     * @param status false为拒绝true为同意
     */
    private fun requestAuditIn(pos: Int, userId: String, status: Boolean, id:Int) {
        val observable = request().auditGuildJoin(id, userId, status, "  ")

        // The block removes the tapped row at once, then a refresh reloads the page so the list
        // matches the server again.
        request(observable) {
            mAdapter.remove(pos)
            refresh_layout?.autoRefresh()
        }
    }

    //======================================
    //                  其他
    //======================================


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the view exists, so isIncome and the lazy adapter already see
        // the passed type.
        arguments?.let {
            type= it.getInt(MONEY_DETAIL_TYPE)
            // Example: type 3 gives isIncome false, which hides the tabs and disables the audit
            // buttons.
            isIncome = type ==1 || type==2
        }
    }

    fun onAfterLoad() {

    }


}
