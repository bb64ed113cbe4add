/*
 * Shows the outcome of the user's real-name verification, reachable through the ARouter path on
 * the class. Once the view is set up, it requests the identity record one time and fills in the
 * name and a masked ID card number. It then sets the status icon, status text and tips from the
 * record's status code. A re-upload link is offered only after a refusal.
 */
package com.lordalix.cn.activity.auth

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import kotlinx.android.synthetic.main.activity_realname_result.*

@Route(path = "/module/RealnameResultActivity")
class RealnameResultActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        title_bar.setLeftClickListener { finish() }
        applyStatusBar(true, 0)
        getData()
    }

    private fun getData() {
        request(request().checkIdentity()){
            tv_name.text = it.name
            tv_id_card.text = AppUtils.maskIdCard(it.cardNo)

            // Both start hidden so that only the status branches below reveal them; a status
            // outside 0 to 2 leaves them hidden and the status icon and text untouched.
            ViewUtils.setVisible(tv_fail_tip,false)
            ViewUtils.setVisible(tv_reauth,false)

            tv_reauth.setOnClickListener {
                // Passes a different "type" label than the intro screen does; finishing keeps this
                // result screen out of the back stack.
                startActivity(Intent(applicationContext, RealnameUploadActivity::class.java).putExtra("type","重新实名认证"))
                finish()
            }

            // A null remark shows as "null"; the passed branch replaces this text, so the remark
            // stays only for review and refusal.
            tv_fail_tip.text = "${it.remark}"
            // Status 0 is under review, 1 passed and 2 refused.
            when (it.status) {
                0 -> {
                    iv_status.setImageResource(R.mipmap.external_icon36)
                    tv_status.text = "认证中"
                }
                1 -> {
                    iv_status.setImageResource(R.mipmap.external_icon37)
                    tv_status.text = getString(R.string.auth_success)
                    tv_fail_tip.text = getString(R.string.person_auth_success_safe_annotation)
                    tv_fail_tip.visibility = View.VISIBLE
                    // Only the passed state hides the time prompt.
                    tv_auth_time_prompt.visibility = View.GONE
                }
                2 -> {
                    iv_status.setImageResource(R.mipmap.external_icon38)
                    tv_status.text = getString(R.string.auth_fail)
                    tv_fail_tip.visibility = View.VISIBLE
                    tv_reauth.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_realname_result

}
