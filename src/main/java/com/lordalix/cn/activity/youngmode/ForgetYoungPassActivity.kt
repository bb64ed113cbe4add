/*
 * Lets the user clear the young-mode password by confirming an auth code sent to the wallet's
 * phone. The screen shows the masked number, and one button sends the code to it. The ensure
 * button checks the typed code through the account API, then clears the password, sets result 11
 * and finishes.
 */
package com.lordalix.cn.activity.youngmode

import android.text.TextUtils
import android.view.View
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.action.ActivityNavigator
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.user.DbHelper
import kotlinx.android.synthetic.main.activity_forget_young_pass.*

class ForgetYoungPassActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_forget_young_pass
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setLeftClickListener { onBackPressed() }
        val myInfo = DbHelper.getMyWallet()
        phone.text = AppUtils.maskPhone(myInfo.tel)
    }

    // Dispatches by comparing the clicked view with the two synthetic views, and any other view is
    // ignored.
    fun onClick(v: View) {
        if (v == tv_get_auth_code) {
            val myInfo = DbHelper.getMyWallet()
            if (AppUtils.checkPhone(myInfo.tel)) {
                tv_get_auth_code.sendAuthCode(myInfo.tel)
            }
        } else if (v == tv_ensure) {
            if (TextUtils.isEmpty(et_auth_code.text?.toString())) {
                showToast("验证码不能为空")
                return
            }
            ActivityNavigator.prepare()
            ApiFactory.getAccountApi().checkVerifyCode(DbHelper.getMyWallet().tel, et_auth_code.text?.toString())
                .compose(RequestTransformer.transformDefault())
                .subscribe {
                    // This runs only when the verify call emits a value, and an emptied preference
                    // is what YoungModeActivity reads as the mode being off.
                    AppUtils.getInstance().spYoungPwd = ""
                    setResult(11)
                    finish()
                }
        }
    }
}
