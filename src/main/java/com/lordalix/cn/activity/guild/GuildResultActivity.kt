/*
 * Shows the current user's guild certification result. initView hides both prompt lines, sets up
 * the title bar and then loads the guild info. The callback picks the status icon and text from
 * that info. The re-auth button fetches the guild's editable details by id, opens the guild edit
 * screen with them and closes this activity.
 */
package com.lordalix.cn.activity.guild

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.chat.Payload
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.bean.GuildInfo
import kotlinx.android.synthetic.main.activity_realname_result.*

@Route(path = "/guild/GuildResultActivity")
class GuildResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_realname_result
    }

    override fun initView() {
        super.initView()
        title_bar.setLeftClickListener { finish() }
        // Both tip lines start hidden, and only status 1 shows the fail tip again.
        tv_fail_tip.visibility = View.GONE
        tv_auth_time_prompt.visibility = View.GONE
        title_bar.setMidTitle("公会认证")
        applyStatusBar(true, 0)

        getData()
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        request(request().getUserGuildInfo(),
                UserGuildInfoCallback()
        )
    }

    private inner class UserGuildInfoCallback : (GuildInfo) -> Unit {

        override fun invoke(guildInfo: GuildInfo) {
            bindAuthStatus(guildInfo)
        }

        private fun bindAuthStatus(guildInfo: GuildInfo) {
            val status = guildInfo.status
            // The re-auth button is shown for every status, including values the when below does
            // not handle.
            tv_reauth.visibility = View.VISIBLE
            tv_reauth.setOnClickListener { requestReauth(guildInfo, this@GuildResultActivity, it) }
            // Status 1 shows the under-review text and 2 shows the failure text. Any other value
            // keeps the layout's default icon and text.
            when (status) {
                1 -> {
                    iv_status.setImageResource(R.mipmap.external_icon36)
                    tv_status.text = "公会信息审核中"
                    tv_fail_tip.text = getString(R.string.person_auth_wait_time)
                    tv_fail_tip.visibility = View.VISIBLE
                }
                2 -> {
                    iv_status.setImageResource(R.mipmap.external_icon38)
                    tv_status.text = getString(R.string.auth_fail)
                }
            }
        }

        private fun requestReauth(guildInfo: GuildInfo, guildResultActivity: GuildResultActivity, view: View) {
            request().getGuildInfo(guildInfo.id)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe {
                        showSuccessAndFinish(guildResultActivity, it)
                    }
        }

        private fun showSuccessAndFinish(activity: GuildResultActivity, guildInfo: com.lordalix.cn.guild.model.GuildInfo) {
            // Navigates with code 2 and the fetched details wrapped in a Payload, then finishes so
            // this result screen is removed.
            RouterBaseManager.navigateWithObject(activity,
                    "公会资料修改",
                    36,
                    Payload.ofCodeAndData(2, guildInfo))
            activity.finish()
        }

    }

}
