/*
 * Lets the user set a young-mode password by typing it twice, or turn young mode off by typing the
 * stored one. initView reads the stored password: if it is non-empty, the screen opens in
 * PG_CLOSE_MODE; otherwise it opens in PG_FIRST_INPUT. pgState then decides what the SplitEditText
 * completion callback does with each full entry. Both successful paths return result code 11 and
 * finish.
 */
package com.lordalix.cn.activity.youngmode

import android.content.Intent
import android.text.TextUtils
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.utils.AppUtils
import com.king.view.splitedittext.SplitEditText
import com.lordalix.cn.R
import kotlinx.android.synthetic.main.activity_young_mode_set_pass.*

class YoungModeSetPassActivity : BaseActivity() {

    // Starts at 0, which matches none of the constants; initView sets the real state after
    // registering the listener.
    var pgState: Int = 0
    val PG_FIRST_INPUT = 2
    val PG_CONFIRM_INPUT = 3
    val PG_CLOSE_MODE = 1
    var firstPwd: String? = null

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)

        title_bar.setLeftClickListener {
            onBackPressed()
        }

        split_edit_text.setOnTextInputListener(object : SplitEditText.OnTextInputListener {
            override fun onTextInputCompleted(text: String?) {
                if (pgState == PG_CLOSE_MODE) {
                    if (split_edit_text.text.toString() == AppUtils.getInstance().spYoungPwd) {
                        // Storing an empty string makes the next launch open in set mode, because
                        // the check in initView uses isNotEmpty.
                        AppUtils.getInstance().setSpYoungPwd("")
                        setResult(11)
                        finish()
                    } else {
                        showToast("密码输入错误")
                    }
                } else if (pgState == PG_FIRST_INPUT) {
                    pgState = PG_CONFIRM_INPUT
                    // The same field is cleared so it can take the confirm entry, and the first
                    // entry is kept in firstPwd.
                    split_edit_text.setText("")
                    firstPwd = text
                    young_mode_set_pass_title.setText("确认密码")
                } else {
                    // A null or empty firstPwd always fails this check, so a password is saved
                    // only after two identical non-empty entries.
                    if (!isStringEmpty(firstPwd) && TextUtils.equals(firstPwd, text)) {
                        AppUtils.getInstance().setSpYoungPwd(split_edit_text.text.toString())
                        setResult(11)
                        finish()
                    } else {
                        // pgState stays PG_CONFIRM_INPUT and firstPwd is kept, so only the confirm
                        // entry has to be typed again.
                        split_edit_text.setText("")
                        showToast("输入密码不一致")
                    }
                }
            }

            override fun onTextInputChanged(text: String?, length: Int) {

            }
        })


        val youngPass = AppUtils.getInstance().spYoungPwd
        if (youngPass.isNotEmpty()) {
            pgState = PG_CLOSE_MODE
            young_mode_set_pass_title.setText("关闭青少年模式")
            young_mode_set_pass_msg.setText(getString(R.string.plz_set_pass_before_close_young_mode))
            ViewUtils.showViews(tv_forget_pass)
        } else {
            pgState = PG_FIRST_INPUT
            ViewUtils.hideViews(tv_forget_pass)
        }

        tv_forget_pass.setOnClickListener {
            startActivity(Intent(this, ForgetYoungPassActivity::class.java))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_young_mode_set_pass
    }
}
