/*
 * Shows the user's anchor qualification status and lets them cancel a pending application or
 * reapply after a failure. initView sets up the title bar, hides both tip labels and then calls
 * getData, which fetches the qualification info. The result picks an icon and status text. For
 * pending or failed status it also shows an action button, and the button's label decides what a
 * click does.
 */
package com.lordalix.cn.activity.user

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.nav.RouterManager
import kotlinx.android.synthetic.main.activity_realname_result.*

@Route(path = "/user/MyZBResultActivity")
class MyZBResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_realname_result
    }

    override fun initView() {
        super.initView()
        title_bar.setLeftClickListener {
            finish()
        }
        title_bar.setMidTitle("主播认证")
        // Both tips start hidden; only the pending and failed branches in getData show tv_fail_tip
        // again.
        tv_fail_tip.visibility = View.GONE
        tv_auth_time_prompt.visibility = View.GONE

        applyStatusBar(true, Color.TRANSPARENT)
        getData()
    }

    @SuppressLint("CheckResult")
    private fun getData() {
        request().getAnchorQualifyInfo()
            .subscribeResult {
                // The button is hidden before the status branch, so it appears only for status 0
                // or 2.
                tv_reauth.visibility=View.GONE
                tv_reauth.setOnClickListener {
                    // The action is chosen by the label at click time: status 0 sets 取消认证, so a
                    // click cancels, while status 2 sets 重新认证 and takes the else path.
                    if (tv_reauth.text == "取消认证") {
                        request().cancelAnchorQualify()
                            .compose(RequestTransformer.transformDefault<Any>())
                            .subscribe {
                                // The screen closes only once the cancel request emits a result.
                                finish()
                            }
                    }else{
                        RouterManager.buildObject("主播认证",516)
                        finish()
                    }
                }
                // Any status other than 0, 1 or 2 leaves the views as initView and the line above
                // left them.
                when(it.info.status){
                    0->{
                        //正在认证
                        iv_status.setImageResource(R.mipmap.external_icon36)
                        tv_status.text = "认证中"
                        tv_fail_tip.text = "请耐心等待1~3个工作日"
                        tv_fail_tip.visibility = View.VISIBLE
                        tv_reauth.visibility = View.VISIBLE
                        tv_reauth.text="取消认证"
                    }
                    1->{
                        //认证成功
                        iv_status.setImageResource(R.mipmap.external_icon37)
                        tv_status.text = getString(R.string.auth_success)
                        tv_auth_time_prompt.visibility = View.GONE
                    }
                    2->{
                        //认证失败
                        iv_status.setImageResource(R.mipmap.external_icon38)
                        tv_status.text = getString(R.string.auth_fail)
                        // The server's remark is shown as the failure reason.
                        tv_fail_tip.text = it.info.remark
                        tv_fail_tip.visibility = View.VISIBLE
                        tv_reauth.visibility = View.VISIBLE
                        tv_reauth.text="重新认证"
                    }
                }
            }

    }
}
