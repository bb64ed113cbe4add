/*
 * A bottom-anchored dialog fetches report types and shows them as a four-column grid of checkable
 * tags. Once the view exists, the request result fills the shared types list, and then the grid
 * gets its spacing, adapter and click handler. Tapping a tag makes it the only checked one, passes
 * its value and label to the listener set through init, and redraws the grid.
 */
package com.lordalix.cn.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixrivex.common_data.dialog.BaseDialogFragment
import com.ixrivex.common_data.ext_kt.initGrid
import com.ixrivex.common_data.ext_kt.setSpaceBetweenCols
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.lordalix.cn.R
import com.lordalix.cn.model.bean.CheckItem
import com.lordalix.cn.callback.request

class JubaobanDialog : BaseDialogFragment() {

    /**
     * Shared by the adapter and the click handlers, and empty until the request returns.
     */
    private val types = ArrayList<CheckItem>()
    private val typeAdapter by lazy {
        object : BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.adapter_anchor_tag_item, types) {

            /**
             * A null item renders unchecked with the text "null".
             */
            override fun convert(helper: BaseViewHolder, item: CheckItem?) {
                helper.setChecked(R.id.tv_tag, item?.isCheck ?: false)
                        .setText(R.id.tv_tag, item?.label.toString())
            }
        }
    }

    private var listener: Listener? = null

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getLayoutRes(): Int = R.layout.view_dialog_jubao

    fun init(listener: Listener?) {
        this.listener = listener
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        request().reportTypes.subscribeResult {
            // Results are appended to any entries already in the list.
            types.addAll(it)
            // If the view is gone before the result arrives, the grid is not set up.
            this@JubaobanDialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.initGrid(4) { recyclerView ->
                recyclerView.setSpaceBetweenCols(4, 15, true)
                recyclerView.adapter = typeAdapter

                typeAdapter.setOnItemClickListener { _, _, position ->
                    types.forEach { type -> type.isCheck = false }
                    types[position].isCheck = true

                    listener?.inviteCode(types[position].value, types[position].label)

                    // The whole list is redrawn because the previously checked tag can be at any
                    // position.
                    typeAdapter.notifyDataSetChanged()
                }
            }

            this@JubaobanDialog.view?.findViewById<TextView>(R.id.participate_jubao)?.setOnClickListener {
                types.find { type -> type.isCheck }?.value
                types.find { type -> type.isCheck }?.label
                dismissAllowingStateLoss()
            }
        }
    }

    interface Listener {
        fun inviteCode(userid: Int?, username: String?)
    }


}
