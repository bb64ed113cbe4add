/*
 * initView fetches the report reasons into tagList and shows them as a four-column grid. Tapping
 * 举报 opens the reason dialog. submit picks the reason, then sends at once when no picture is
 * selected. Otherwise it shows a wait dialog, uploads the pictures and sends their urls joined by
 * commas. send posts the intent's extras and, on success, opens ReportSuccessActivity and closes
 * this screen. Picture picks reach the picker through onActivityResult.
 */
package com.lordalix.cn.activity.report

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.ext_kt.initGrid
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.view.TitleBar
import com.ixrivex.common_data.view.media.MediaSelectView
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.dialog.JubaobanDialog
import com.lordalix.cn.model.bean.CheckItem

/**
 * Reports a user, a dynamic or a room: report_type names the kind (a user when absent),
 * report_upload_id the reported thing and report_userId its owner. The reason is picked from the
 * tags or the reason dialog; pictures are uploaded first, then user/reports/addReport, and the
 * success page follows.
 */
@Route(path = "/module/ReportActivity")
class ReportActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, userId: Int) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(REPORT_TYPE, REPORT_TYPE_USER)
            intent.putExtra(REPORT_UPLOAD_ID, userId)
            intent.putExtra(REPORT_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    /**
     * Filled when the reasons arrive. The grid is set up only then, so until the response comes
     * there are no tags to check.
     */
    val tagList = ArrayList<CheckItem>()
    val typeAdapter by lazy { TypeAdapter(tagList) }

    /** The reason chosen in the reason dialog; a checked tag takes precedence. */
    private var reportType: Int? = null
    private val uploader by lazy { FileUploader(this) }
    private val mediaSelectView by lazy { findViewById<MediaSelectView>(R.id.media_select_view) }

    fun setReportType(type: Int) {
        reportType = type
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener { finish() }
        mediaSelectView.initAdapter()
        // Allows at most three pictures.
        mediaSelectView.setSelectMax(3)
        request().reportTypes.subscribeResult {
            tagList.addAll(it)
            findViewById<RecyclerView>(R.id.recycler_view).initGrid(4, RecyclerSetup(this))
        }
        findViewById<TextView>(R.id.jubao).setOnClickListener {
            val dialog = JubaobanDialog()
            dialog.init(ReportTypeSelectListener(this))
            dialog.show(supportFragmentManager, "report_type")
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        // The first checked tag wins, and the dialog's reason is used only when no tag is checked.
        // With tag value 2 checked and 5 chosen in the dialog, the reason sent is 2.
        val reason = tagList.find { it.isCheck }?.value ?: reportType
        if (reason == null) {
            showToast("请选择举报类型")
            return
        }
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        val medias = mediaSelectView.selectList
        // Without pictures, nothing is uploaded and the images argument is empty.
        if (medias.isEmpty()) {
            send(reason, content, "")
            return
        }
        DialogManager.showWaitDialog(this)
        // The callback runs when uploadList finishes. The urls are then taken from the selected
        // items, so two pictures give "url1,url2".
        uploader.uploadList(medias) {
            DialogManager.dismissAllWaitDialogs()
            send(reason, content, medias.joinToString(",") { it.url })
        }
    }

    @SuppressLint("CheckResult")
    private fun send(reason: Int, content: String, images: String) {
        // Missing extras fall back to a user report with both ids set to 0.
        request().addReport(
            intent.getIntExtra(REPORT_TYPE, REPORT_TYPE_USER),
            intent.getIntExtra(REPORT_UPLOAD_ID, 0),
            reason,
            content,
            images,
            "",
            intent.getIntExtra(REPORT_USER_ID, 0)
        ).subscribeResult {
            startActivity(Intent(this, ReportSuccessActivity::class.java))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the picker can receive the pictures the user chose.
        mediaSelectView.onActivityResult(requestCode, resultCode, data)
    }
}
