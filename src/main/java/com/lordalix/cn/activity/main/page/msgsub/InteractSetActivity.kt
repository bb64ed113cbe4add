/*
 * Lets the user view and change interaction notification settings. initView first sets the
 * sound/vibrate switch from local preferences and wires the notification and cache rows. It then
 * fetches the server settings; only when that result arrives are the five switches filled in and
 * their listeners attached. Each toggle updates one field, resubmits all five values, then mirrors
 * shock and stranger into the local wallet record.
 */
package com.lordalix.cn.activity.main.page.msgsub

import android.content.Intent
import android.widget.CompoundButton
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.chooseInt
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.model.im.InteractSettingModel
import com.lordalix.cn.user.DbHelper
import kotlinx.android.synthetic.main.activity_interact_set.*

class InteractSetActivity : BaseActivity() {

    // Server flags held as 1 (on) or 0 (off). Every save sends like, comment, fans, shock and
    // stranger together, so each must keep its last known value.
    private var like = 0
    private var comment = 0
    private var fans = 0
    private var paper = 0
    private var shock = 0
    private var stranger = 0

    override fun getLayoutId(): Int = R.layout.activity_interact_set

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setLeftClickListener { finish() }
        initLocalSettings()
        setRowClicks()
        // Runs last, so the server's shock value replaces the local sound/vibrate state that
        // initLocalSettings shows.
        getInteractSettings()
    }

    override fun onResume() {
        super.onResume()
        
        // 检查通知权限状态
        val isNotificationEnabled = AppUtils.isNotificationEnabled(this)
        // Done in onResume rather than initView, so the label is refreshed each time the screen
        // returns to the foreground, for example after the notification row's click.
        tv_open_status.text = isNotificationEnabled.chooseString("已开启", "未开启")
    }

    /**
     * 初始化本地声音与震动设置
     */
    private fun initLocalSettings() {
        // On only when both the vibrate and the sound reminders are on. The switch listener writes
        // both with the same value, which keeps them in step.
        val isVibrateEnabled = AppUtils.getInstance().isRemindVibrate() && AppUtils.getInstance().isRemindSound()
        switch_sound_vibrate.isChecked = isVibrateEnabled
    }

    /**
     * 获取互动设置
     */
    private fun getInteractSettings() {
        val request = ApiFactory.getApiService().messageInfo
        request(request) { result ->
            result?.let {
                fans = it.fans
                like = it.like
                comment = it.comment
                shock = it.shock
                stranger = it.stranger

                // These switches are set before setClicks attaches listeners, so loading the
                // server values does not send them back. If the result is null, no switch listeners
                // are attached; the notification and cache rows are set up in initView.
                switch_like.isChecked = it.like == 1
                switch_comment.isChecked = it.comment == 1
                switch_fans.isChecked = it.fans == 1
                // Overrides the local-preference state shown earlier. Local preferences change
                // only when the user toggles this switch.
                switch_sound_vibrate.isChecked = it.shock == 1
                switch_stranger.isChecked = it.stranger == 1

                // 设置监听器
                setClicks()
            }
        }
    }

    /**
     * 设置监听器
     */
    private fun setClicks() {
        // 推送开关
        switch_like.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            like = isChecked.chooseInt(1, 0)
            setInteractSetting()
        })

        switch_comment.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            comment = isChecked.chooseInt(1, 0)
            setInteractSetting()
        })

        switch_fans.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            fans = isChecked.chooseInt(1, 0)
            setInteractSetting()
        })

        switch_stranger.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            stranger = isChecked.chooseInt(1, 0)
            setInteractSetting()
        })

        switch_sound_vibrate.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            val editor = AppUtils.getInstance().prefs?.edit()
            editor?.putBoolean("remind_vibrate", isChecked)
            editor?.putBoolean("remind_sound", isChecked)
            editor?.apply()
            shock = isChecked.chooseInt(1, 0)
            setInteractSetting()
        })
    }

    /**
     * 设置通知与清除缓存点击
     */
    private fun setRowClicks() {
        // 通知点击
        cl_notification.setOnClickListener {
            AppUtils.openNotificationSettings(this)
        }

        // 清除缓存
        cl_cache.setOnClickListener {
            val contacts = DbHelper.findNormalContacts()
            // A null or empty contact list counts as nothing to clear, so the delete screen opens
            // only when at least one contact is found.
            if (contacts.isNullOrEmpty()) {
                showToast("没有多余的聊天记录")
            } else {
                startActivity(Intent(this, DeleteMsgRecordActivity::class.java))
            }
        }
    }

    /**
     * 设置互动设置
     */
    private fun setInteractSetting() {
        // Sends all five flags at once. Example: with comment=1, fans=1, shock=0, stranger=1,
        // turning like off sends (0, 1, 1, 0, 1).
        val request = ApiFactory.getApiService().saveMessageInteraction(like, comment, fans, shock, stranger)
        request(request) {
            // 更新本地数据库中的设置
            DbHelper.executeSafely { realm ->
                val myInfo = DbHelper.getMyWallet()
                myInfo.shock = shock
                myInfo.stranger = stranger
                realm.insertOrUpdate(myInfo)
            }
        }
    }
}
