/*
 * Shows the real-name verification intro screen: the back button closes it, the start button opens
 * RealnameUploadActivity, and a link fetches customer service details and opens a chat with them.
 */
package com.lordalix.cn.activity.auth

import android.content.Intent
import android.view.View
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.request
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.net.msg.activity.P2PMessageActivity
import kotlinx.android.synthetic.main.activity_realname_auth.*

class RealnameAuthActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        title_bar.setLeftClickListener { finish() }
        applyStatusBar(true, 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_realname_auth

    fun onClick(v: View) {
        when (v) {
            bt_start ->{
                startActivity(Intent(applicationContext, RealnameUploadActivity::class.java).putExtra("type","用户主动认证"))
                // Finishing here means pressing back from the upload screen does not return to
                // this intro.
                finish()
            }
            tv_click -> request(request().contactCustomerService()) {
                // String templates turn null fields into the text "null" rather than failing.
                P2PMessageActivity.start(this@RealnameAuthActivity,"${it.userId}","${it.avator}","${it.nickname}",false,true)
            }
        }
    }
}
