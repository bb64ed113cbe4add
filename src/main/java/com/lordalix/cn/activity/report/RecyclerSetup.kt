/*
 * Makes a RecyclerView a single-choice list over the activity's typeAdapter. Invoking the object
 * spaces the columns and attaches the adapter and a click handler, which clears isCheck across
 * tagList, marks the clicked entry and redraws every row.
 */
package com.lordalix.cn.activity.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrivex.common_data.ext_kt.setSpaceBetweenCols

class RecyclerSetup(private val activity: ReportActivity) : (RecyclerView) -> Unit {
    private fun setupRecycler(r: RecyclerView) {
        r.setSpaceBetweenCols(4, 15, true)
        r.adapter = activity.typeAdapter


        activity.typeAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                selectOnlyItem(activity, adapter, view, position)
            }
    }

    override fun invoke(r: RecyclerView) {
        setupRecycler(r)
    }

    private fun selectOnlyItem(reportActivity: ReportActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        reportActivity.tagList.forEach {
            it.isCheck = false
        }
        // The adapter position indexes tagList directly, so both must list the same rows in the
        // same order.
        reportActivity.tagList[position].isCheck = true
        reportActivity.typeAdapter.notifyDataSetChanged()
    }
}
