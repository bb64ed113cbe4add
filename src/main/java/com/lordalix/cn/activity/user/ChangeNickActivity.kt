/*
 * Screen for editing the user's nickname. It fills the input from the "nick_name" intent extra and
 * keeps a live count shown against 12. The title bar's right action trims the text and shows a
 * toast if it is empty. Otherwise it sends the text through editUserByMap and returns it to the
 * caller with RESULT_OK.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.ext_kt.addAfterTextChanged
import android.app.Activity
import android.view.View
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.request
import com.lordalix.cn.callback.request
import com.lordalix.cn.R
import kotlinx.android.synthetic.main.activity_change_nick.*

/**
 * 修改昵称
 * */
class ChangeNickActivity : BaseActivity() {
    private val nicknameLazy by lazy { intent.getStringExtra("nick_name") }

    private fun getNickname() = nicknameLazy

    private fun clearNickname(v: View) {
        et_name.setText("")
    }

    override fun getLayoutId() = R.layout.activity_change_nick

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)

        et_name.setText(getNickname())
        // The extra may be missing, so the count falls back to 0; a prefilled "Tom" shows "3/12".
        tv_count.text = "${getNickname()?.length ?: 0}/12"

        iv_remove.setOnClickListener(this::clearNickname)
        et_name.addAfterTextChanged { tv_count.text = "${it.length}/12" }
        title_bar.setClickListeners(
                { finish() },
                {
                    // The name is trimmed before the empty check, so input of only spaces counts
                    // as empty and is never sent.
                    val target = et_name.text.toString().trim()

                    if (target.isEmpty()) showToast("请输入昵称")
                    else request(request().editUserByMap(hashMapOf("nickname" to target))) {
                        showToast("保存成功")
                        // Only runs after the request succeeds; it writes the trimmed value back
                        // into the launching intent so the caller can read "nick_name".
                        setResult(Activity.RESULT_OK, intent.putExtra("nick_name", target))
                        finish()
                    }
                })
    }
}
