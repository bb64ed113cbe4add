/*
 * Shows the report-success layout and closes the screen from either the title bar's left action or
 * the tv_over view.
 */
package com.lordalix.cn.activity.report

import android.widget.TextView
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.view.TitleBar
import com.lordalix.cn.R

class ReportSuccessActivity : BaseActivity() {
    public override fun getLayoutId(): Int {
        return R.layout.activity_report_success
    }

    override fun initView() {
        // Runs the base setup before the view lookups below.
        super.initView()
        applyStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_over).setOnClickListener { finish() }
    }
}
