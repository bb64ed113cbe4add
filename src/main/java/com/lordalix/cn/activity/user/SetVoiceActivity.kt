/*
 * Lets the user record a personal voice clip, upload it and submit it for review, while showing
 * the clip already on file and its review state. loadVoice fetches the server record into
 * voiceUrl, voiceTime and voiceType, and those three fields decide which views are shown and
 * whether submitting is allowed. A finished recording from RecordingVoiceView is kept as a single
 * LocalMedia. onSubmitClick uploads it, applyLocalMedia copies the uploaded URL and duration into
 * the fields, and setUserVoice saves them and then reloads the record. Retake clears the fields so
 * that a new recording can pass the submit checks.
 */
package com.lordalix.cn.activity.user

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.ext_kt.toast
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.ext_kt.requestWithErrorCode
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.utils.TimeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.tools.view.RecordingVoiceView
import kotlinx.android.synthetic.main.activity_set_voice_activity.*

/**
 * 设置个人录音
 */
class SetVoiceActivity : BaseActivity() {

    // Created on first use because FileUploader needs this activity.
    private val uploadHelper: FileUploader by lazy { FileUploader(this) }
    // loadVoice also reads a value of 3, which enables the submit button and shows the restart
    // button. 0 is only the value before the first load.
    private var voiceType = 0//  1：等待提交 2：审核中
    private var voiceUrl = ""
    private var voiceTime: Long = 0
    // Holds at most one item: each finished recording replaces the previous one.
    private val localMedias by lazy { arrayListOf<LocalMedia>() }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Flags the recorder as disposed before finishing, the same way the title bar's back
            // button does.
            findViewById<RecordingVoiceView>(R.id.recording_voice).also { it.disposed = true }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setUserVoice() {
        val map = ApiFactory.getAccountApi().saveUserVoice(
            voiceUrl,
            voiceTime
        )
        // The buttons are disabled right after the request is issued and re-enabled in both the
        // success and error callbacks, so the user cannot submit twice while a save is running.
        requestWithErrorCode(this, map, success = {
            loadVoice()
            toast("提交成功，审核结果将以系统消息给您～")
            iv_bottom.isEnabled = true
            iv_restart.isEnabled = true

        }, error = {
            iv_bottom.isEnabled = true
            iv_restart.isEnabled = true
        })
        iv_bottom.isEnabled = false
        iv_restart.isEnabled = false
    }


    private fun loadVoice() {
        val map = ApiFactory.getAccountApi().getUserVoice()
        // Overwrites any local voiceUrl, voiceTime and voiceType with the server values. After a
        // successful save this brings back the new state.
        request(map) {
            voiceUrl = it.voiceUrl
            voiceTime = it.voiceTime
            voiceType = it.voiceType
            tv_change_time.text = "本月还可修改" + it.number + "次"
            iv_bottom.setImageResource(
                if (it.voiceType == 2)
                    R.mipmap.ic_set_voice_authing
                else
                    R.mipmap.ic_set_voice_submit
            )
            // Example: voiceType 3 enables the button, shows the timer and recorder, keeps
            // iv_restart visible and starts playback of the saved URL. voiceType 2 does the same,
            // but iv_restart becomes INVISIBLE so it still takes up its space.
            ViewUtils.setViewEnabled(iv_bottom, it.voiceType == 2 || it.voiceType == 3)
            if (it.voiceType == 2 || it.voiceType == 3) {
                ViewUtils.showViews(tv_timing, recording_voice)
                ViewUtils.hideViews(iv_bottom, cl_test_play)
                iv_restart.visibility = if (it.voiceType == 2) View.INVISIBLE else View.VISIBLE
                voice_play_view.start(voiceUrl, voiceTime.toInt())
            } else {
                ViewUtils.hideViews(tv_timing, recording_voice)
                ViewUtils.showViews(iv_restart, cl_test_play)
            }
            // Hands the latest voiceType back to the caller each time a load succeeds.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("voice_type", voiceType)
            })
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_voice_activity
    }


    private fun initRecord() {
        recording_voice.findView<TextView>(R.id.tv_restart)?.setTextColor(AppUtils.getColor(R.color.color_33))
        recording_voice.findView<TextView>(R.id.voice_time)?.setTextColor(AppUtils.getColor(R.color.color_33))
        recording_voice.findView<TextView>(R.id.tv_next)?.setTextColor(AppUtils.getColor(R.color.color_33))
        recording_voice.findView<TextView>(R.id.voice_time)?.text = "点击开始录音"
        recording_voice.findView<TextView>(R.id.tv_next)?.text = "确定"
        recording_voice.setOutsideTiming(true)
        recording_voice.initOutsideTimer()
        // The label turns red once the reported seconds go past 50, for example at 51 it shows in
        // red.
        recording_voice.setTimingListener {
            tv_timing.text = TimeUtils.formatSecondsClock(it)
            tv_timing.setTextColor(if (it > 50) AppUtils.getColor(R.color.main_color_red) else AppUtils.getColor(R.color.color_33))
        }
        recording_voice.setListener(object : RecordingVoiceView.RecordListener {
            override fun onRecordingStateChanged(test: Boolean) {
                playVoice(test)
            }

            // Once recording ends, the file at path with count seconds is queued for playback and
            // wrapped as the upload item. The recorder itself is released.
            override fun onRecordFinished(path: String, count: Int) {
                ViewUtils.showViews(tv_timing, recording_voice)
                ViewUtils.hideViews(iv_bottom, cl_test_play, iv_restart)
                voice_play_view.start(path, count)
                recording_voice.release()
                val localMedia = LocalMedia().apply {
                    mimeType = "audio/mpeg"
                    uploadTypePath = "1023/"
                    realPath = path
                    durationSecond = count.toLong()
                }
                localMedias.run {
                    clear()
                    add(localMedia)
                }
            }
        })
    }

    private fun playVoice(isPlay: Boolean) {

    }

    private fun initClicks() {
        iv_restart.setOnClickListener { onRetakeClick() }

        title_bar.setLeftClickListener {
            recording_voice.disposed = true
            recording_voice.resetRecording()
            finish()
        }
        voice_play_view.setOnPlayComplete {
            iv_play_state.setImageResource(R.mipmap.recording_voice_start)
        }
        view_test_play.setOnClickListener { onPlayClick() }
        iv_bottom.setOnClickListener { onSubmitClick() }
    }

    private fun onSubmitClick() {
        // 0 is the value before loadVoice has loaded anything. 2 means the voice is under review,
        // so there is nothing to submit in either case.
        if (voiceType == 0 || voiceType == 2) return
        if (!TextUtils.isEmpty(voiceUrl)) {
            toast("内容无变化，无需重新提交哦~")
            return
        }
        if (localMedias.size == 0) return
        // The upload callback runs applyLocalMedia, which reads the first item's url, so the list
        // must still hold the same recording.
        uploadHelper.uploadList(localMedias) { applyLocalMedia() }
    }

    private fun applyLocalMedia() {
        voiceUrl = localMedias[0].url
        voiceTime = localMedias[0].durationSecond.toLong()
        setUserVoice()
    }

    // The icon is chosen from the playing state before performClick toggles it, so it shows the
    // state that comes after the click.
    private fun onPlayClick() {
        if (voice_play_view.isPlaying)
            iv_play_state.setImageResource(R.mipmap.recording_voice_start)
        else iv_play_state.setImageResource(R.mipmap.recording_voice_starting)
        voice_play_view.performClick()
    }

    private fun onRetakeClick() {
        // The submit button is disabled while a submission is running, and also after loadVoice
        // whenever voiceType is not 2 or 3. Retake is ignored in all of these cases.
        if (!iv_bottom.isEnabled) return
        // Triggers the recorder's own retake control through its child view, not by resetting the
        // recorder directly.
        recording_voice.findViewById<View>(R.id.retake_img).performClick()
        ViewUtils.hideViews(tv_timing, recording_voice)
        ViewUtils.showViews(iv_restart, cl_test_play, iv_bottom)
        iv_bottom.setImageResource(R.mipmap.ic_set_voice_submit)
        tv_timing.text = "00:00"
        // Setting voiceType to 1 and clearing voiceUrl lets onSubmitClick get past both its type
        // check and its "no change" check on the next submit.
        voiceType = 1
        voiceUrl = ""
        voiceTime = 0
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        // The recorder is configured before loadVoice can show it and start playback.
        initRecord()
        loadVoice()
        initClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recorder and cancels any recording still running, so nothing keeps
        // recording after the screen is gone.
        recording_voice.release()
        recording_voice.cancelRecording()
    }
}
