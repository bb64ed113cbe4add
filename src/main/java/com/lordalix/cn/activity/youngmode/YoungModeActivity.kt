/*
 * Shows the young-mode status, treating a non-empty stored spYoungPwd as on. While the mode is on,
 * it refuses both the title-bar back and the hardware back key with a toast. The toggle opens
 * YoungModeSetPassActivity with request code 11, and onActivityResult then re-reads the preference
 * to set both texts for on or off.
 */
package com.lordalix.cn.activity.youngmode

import android.content.Intent
import android.view.KeyEvent
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import kotlinx.android.synthetic.main.activity_young_mode.*

class YoungModeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_young_mode
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        // The preference is read at click time, so a change made in another screen is honoured
        // without restarting this one.
        title_bar.setLeftClickListener {
            val youngPwd = AppUtils.getInstance().spYoungPwd
            if (youngPwd.isNotEmpty()) {
                showToast("请关闭青少年模式")
            } else {
                onBackPressed()
            }
        }
        // Only the on state is applied here, and when the mode is off the texts stay as the layout
        // defines them.
        val youngPwd = AppUtils.getInstance().spYoungPwd
        if (youngPwd.isNotEmpty()) {
            tv_status.text = "已开启"
            tv_open_young_mode.text = "关闭青少年模式"
        }
        tv_open_young_mode.setOnClickListener {
            val intent = Intent(this@YoungModeActivity, YoungModeSetPassActivity::class.java)
            startActivityForResult(intent, 11)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so the texts refresh even after the child activity is
        // cancelled.
        if (requestCode == 11) {
            val youngPwd = AppUtils.getInstance().spYoungPwd
            if (youngPwd.isNotEmpty()) {
                tv_status.text = "已开启"
                tv_open_young_mode.text = "关闭青少年模式"
            } else {
                tv_status.text = "未开启"
                tv_open_young_mode.text = "开启青少年模式"
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            val youngPwd = AppUtils.getInstance().spYoungPwd
            if (youngPwd.isNotEmpty()) {
                showToast("请关闭青少年模式")
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
