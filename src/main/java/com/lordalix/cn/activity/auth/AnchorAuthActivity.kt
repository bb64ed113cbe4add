/*
 * Shows the anchor qualification form: an asynchronous info request either prefills the form and
 * the specialty-tag grid or, for real-name states 4 and 2, shows a real-name dialog that ends the
 * screen. The `tags` list is shared with the adapter, and `status` is copied from the server for
 * `submit` to check. Text watchers are attached in `initView` before the request returns, and tag
 * taps re-run the same enable check. `submit` validates the fields, joins the checked tag values
 * and sends them, then records a local anchor status of 0.
 */
package com.lordalix.cn.activity.auth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.addAfterTextChanged
import com.ixrivex.common_data.ext_kt.choose
import com.ixrivex.common_data.ext_kt.chooseInt
import com.ixrivex.common_data.ext_kt.initGrid
import com.ixrivex.common_data.ext_kt.setSpaceBetweenCols
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.user.UserDetail
import com.lordalix.cn.nav.DialogUtils
import com.lordalix.cn.user.DbHelper

class AnchorAuthActivity : BaseActivity() {
    /**
     * The adapter holds this same list, so flipping `isCheck` here changes what the grid draws
     * once it is notified.
     */
    private val tags = ArrayList<UserDetail.DictItem>()
    private val tagAdapter by lazy { AnchorAuthTagAdapter(tags) }
    /**
     * This stays -1 until the info request succeeds; `submit` blocks only when it equals 0.
     */
    private var status = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_auth
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener { finish() }
        applyStatusBar(true, 0)
        val api = request()
        // The callback runs after `initViews`, so the `setText` calls below fire
        // `checkSubmitEnable`; with `tags` still empty the button is disabled, and the status 0
        // branch can then enable it.
        api.anchorQualifyInfo.subscribeResult(success = {
            if (it.userRealNameState != 4 && it.userRealNameState != 2) {
                findViewById<View>(R.id.view_line_1).isSelected = true
                it.info.run {
                    if (otherFans > 0) {
                        findViewById<EditText>(R.id.et_fans_count).setText("$otherFans")
                    }
                    if (wechat.isNotEmpty()) {
                        findViewById<EditText>(R.id.et_wechat).setText("$wechat")
                    }
                    findViewById<RadioButton>(R.id.radio_have).isChecked = isLive
                    findViewById<RadioButton>(R.id.radio_no).isChecked = !isLive
                    setBg(findViewById<TextView>(R.id.tv_step_1), R.mipmap.awj_anchor_auth_radio_2)
                    findViewById<TextView>(R.id.tv_step_2).text = ""
                    setBg(findViewById<TextView>(R.id.tv_step_2), R.mipmap.awj_anchor_auth_radio_1)
                    // Inside `run`, a plain `status` is the info object's, so the activity field
                    // must be qualified.
                    this@AnchorAuthActivity.status = status
                    if (status == 2 || status == 3) {
                        findViewById<TextView>(R.id.tv_submit)
                                .text = getString(R.string.re_submit)
                    } else if (status == 0) {
                        findViewById<TextView>(R.id.tv_submit)
                                .isEnabled = true
                    }
                }
                // The list is filled before `initTags`, so the lazily created adapter starts with
                // the server items.
                tags.addAll(it.dict)
                initTags()
            } else {
                // Both dialog callbacks finish this screen; the first also opens the real-name
                // upload screen.
                DialogUtils.showRealnameDialog(this@AnchorAuthActivity, {
                    startActivity(Intent(this@AnchorAuthActivity, RealnameUploadActivity::class.java)
                            .putExtra("type", "用户主动认证"))
                    finish()
                }, {
                    finish()
                })
            }
        })
        initViews()
    }

    fun submit(v: View) {
        if (status == 0) {
            showToast("您已经提交过申请，无法再次提交")
            return
        }
        val isLive = findViewById<RadioButton>(R.id.radio_have).isChecked.choose(true, false)
        val fansCount: Int
        // `toInt` throws on empty, non-numeric or out-of-range text, such as "12a" or
        // "3000000000", and that shows the fan-count toast.
        try {
            fansCount = findViewById<EditText>(R.id.et_fans_count).text.toString().toInt()
        } catch (e: Exception) {
            showToast("请输入正确的粉丝数量")
            return
        }
        val wechat = findViewById<EditText>(R.id.et_wechat).text.toString()
        if (wechat.isEmpty()) {
            showToast("请输入微信号")
            return
        }
        if (tags.none { it.isCheck }) {
            showToast("选择特长标签")
            return
        }
        // Checked values 1 and 4 give "1,4," and then "1,4" after the trailing comma is removed.
        var tagsId = ""
        tags.forEach { if (it.isCheck) tagsId += "${it.value}," }
        tagsId = tagsId.removeSuffix(",")
        val api = request()
        api.submitAnchorAuthenticationSpecialty(isLive, fansCount, wechat, tagsId).subscribeResult(success = {
            showToast("平台审核中，请等待")
            DbHelper.executeSafely {
                // The wallet record is read, its anchor status is set to 0 and it is saved through
                // the handle that `executeSafely` passes in.
                val mine = DbHelper.getMyWallet()
                mine.anchorStatus = 0
                it.insertOrUpdate(mine)
            }
            finish()
        })
    }

    private fun initViews() {
        findViewById<EditText>(R.id.et_fans_count).addAfterTextChanged {
            checkSubmitEnable()
        }
        findViewById<EditText>(R.id.et_wechat).addAfterTextChanged {
            checkSubmitEnable()
        }
    }

    /**
     * The button needs both fields non-empty and at least one tag checked; the fan count is only
     * parsed later, in `submit`.
     */
    private fun checkSubmitEnable() {
        findViewById<TextView>(R.id.tv_submit).isEnabled =
                findViewById<EditText>(R.id.et_fans_count).text.toString().isNotEmpty() &&
                        findViewById<EditText>(R.id.et_wechat).text.toString().isNotEmpty() &&
                        tags.any { it.isCheck }
    }

    private fun initTags() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            // Three columns, and the column spacing is set on the same recycler view.
            initGrid(3) {
                this@AnchorAuthActivity.findViewById<RecyclerView>(R.id.recycler_view)
                        .setSpaceBetweenCols(3, 15, true)
                it.adapter = tagAdapter
                // Each tap flips one tag, redraws the whole grid, rechecks the button and swaps
                // the step 2 background depending on whether any tag is checked.
                tagAdapter.setOnItemClickListener { _, _, position ->
                    tags[position].isCheck = !tags[position].isCheck
                    tagAdapter.notifyDataSetChanged()
                    checkSubmitEnable()
                    this@AnchorAuthActivity.findViewById<TextView>(R.id.tv_step_2).run {
                        tags.any { it.isCheck }.chooseInt(
                                R.mipmap.awj_anchor_auth_radio_2,
                                R.mipmap.awj_anchor_auth_radio_1
                        ).apply {
                            setBg(this@run, this)
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置背景
     */
    private fun setBg(view: View, resId: Int) {
        // `ContextCompat` resolves the drawable against this activity's theme.
        view.background = ContextCompat.getDrawable(this, resId)
    }
}
