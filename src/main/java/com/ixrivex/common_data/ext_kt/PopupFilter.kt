/*
 * Builds a full-width drop-down PopupWindow of checkable filter items, in single- or multi-choice
 * mode, and reports the confirmed item ids as one comma-joined string. The Builder collects
 * options through chained setters, and build() inflates one CheckedTextView per DataItem, lays the
 * views out through a Flow by their view ids and wires their clicks. A first item labelled "全部"
 * acts as a catch-all, which multi-choice clicks re-check whenever nothing else is chosen.
 * Confirming stores the checked indices and calls the ensure listener, and any dismissal restores
 * the last confirmed checks before calling the dismiss listener.
 */
package com.ixrivex.common_data.ext_kt

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.helper.widget.Flow
import com.sysavia.common_lib.R

class PopupFilter {
    /**
     * One choice: id is what onEnsure reports, label what the item shows.
     */
    class DataItem(val id: String, val label: String)

    interface FilterEnsureListener {
        fun onEnsure(ids: String)
    }

    interface FilterDismissListener {
        fun dismiss()
    }

    class Builder(private val activity: Activity) {
        private var itemWidth = 110
        private var itemHeight = 35
        private var isSingleChoose = true
        private var hasAll = false
        private var itemDatum = ArrayList<DataItem>()
        private var title: String = ""

        @DrawableRes
        private var itemBg: Int = 0
        private var ensureListener: FilterEnsureListener? = null
        private var dismissListener: FilterDismissListener? = null

        /**
         * Walks itemDatum by index against the view at the same position, so both lists must be in
         * matching order. Checked items with ids "2" and "5" give "2,5", and no checked item gives
         * an empty string.
         */
        private fun getSelect(
            itemViews: ArrayList<CheckedTextView>,
            itemDatum: ArrayList<DataItem>
        ): String {
            val sb = StringBuilder()
            for (i in itemDatum.indices) {
                if (itemViews[i].isChecked) {
                    sb.append(itemDatum[i].id + ",")
                }
            }
            return sb.toString().removeSuffix(",")
        }

        fun dismissListener(filterDismissListener: FilterDismissListener): Builder {
            this.dismissListener = filterDismissListener
            return this
        }

        fun ensureListener(filterPopupListener: FilterEnsureListener): Builder {
            this.ensureListener = filterPopupListener
            return this
        }

        fun itemBg(@DrawableRes itemBg: Int): Builder {
            this.itemBg = itemBg
            return this
        }

        fun itemDatum(itemDatum: ArrayList<DataItem>): Builder {
            this.itemDatum = itemDatum
            return this
        }

        fun itemWidthAndHeight(width: Int, height: Int = 35): Builder {
            this.itemWidth = width
            this.itemHeight = height
            return this
        }

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun isSingleChoose(isSingleChoose: Boolean): Builder {
            this.isSingleChoose = isSingleChoose
            return this
        }

        /**
         * Each item's checked state is whatever choose returns for hasAll, whether the item is the
         * first one, and whether its text is "全部".
         */
        private fun reset(itemViews: ArrayList<CheckedTextView>) {
            itemViews.forEachIndexed { index, item ->
                item.isChecked = choose(hasAll, index == 0, item.text.toString() == "全部")
            }
        }

        fun build(): PopupWindow {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.popup_filter, null)
            // The last argument makes the window focusable, and outside touches are allowed so a
            // tap outside can close it.
            val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.isOutsideTouchable = true
            window.isTouchable = true
            val itemViews = ArrayList<CheckedTextView>()
            // Holds the indices of the last confirmed selection. It starts as {0}, so closing
            // before any confirm re-checks the first item.
            val lastSelect = HashSet<Int>()
            lastSelect.add(0)
            // On dismiss, restore the last confirmed selection
            window.setOnDismissListener {
                itemViews.forEach {
                    it.isChecked = false
                }
                lastSelect.forEach {
                    itemViews[it].isChecked = true
                }
                dismissListener?.dismiss()
            }

            // Each item's view id goes into this array for the Flow's referencedIds, which places
            // the items in list order.
            val ids = IntArray(itemDatum.size)
            for (i in itemDatum.indices) {
                val itemView = ViewUtils.inflate(activity, R.layout.popup_filter_item) as CheckedTextView
                if (itemBg != 0) {
                    itemView.setBackgroundResource(itemBg)
                }
                itemView.text = itemDatum[i].label
                // A non-numeric id becomes view id 0.
                itemView.id = itemDatum[i].id.toIntOrNull() ?: 0
                ids[i] = itemView.id
                itemViews.add(itemView)
                // The catch-all behaviour turns on only when the first item carries exactly this
                // label, and that item then starts checked.
                if (i == 0 && itemDatum[i].label == "全部") {
                    hasAll = true
                    itemView.isChecked = true
                }
                (view as ViewGroup).addView(itemView)
                ViewUtils.setSize(itemView, itemWidth, itemHeight)
            }
            view.findViewById<TextView>(R.id.tv_pop_filter_title)?.let {
                ViewUtils.setVisible(it, title.isNotEmpty())
            }
            view.findViewById<TextView>(R.id.tv_pop_filter_title)?.text = title
            view.findViewById<Flow>(R.id.flow_popup_filter)?.referencedIds = ids

            itemViews.forEach {
                it.setOnClickListener { _ ->
                    if (it.text == "全部") {
                        reset(itemViews)
                    } else {
                        if (isSingleChoose) {
                            // In single mode at most one item is meant to be checked, so the first
                            // checked one is cleared before the tapped one is checked.
                            itemViews.firstOrNull { temp -> temp.isChecked }?.isChecked = false
                            it.isChecked = true
                        } else {
                            it.isChecked = !it.isChecked
                            // Tapping any other item clears the catch-all. If the toggle left
                            // nothing checked, the catch-all is checked again. For example, if
                            // only B is checked, tapping B unchecks it, nothing remains, and item
                            // 0 is re-checked.
                            if (hasAll) {
                                itemViews[0].isChecked = false
                                itemViews.firstOrNull { temp -> temp.isChecked }
                                    ?.run { } ?: run {
                                    itemViews[0].isChecked = true
                                }
                            }
                        }
                    }
                }
            }
            view.findViewById<TextView>(R.id.tv_popup_reset)?.setOnClickListener {
                reset(itemViews)
            }
            view.findViewById<CheckedTextView>(R.id.tv_popup_over)?.setOnClickListener {
                // The selection is recorded before dismiss() because the dismiss listener restores
                // checks from lastSelect. In the other order, the previous selection would come
                // back.
                lastSelect.clear()
                itemViews.forEachIndexed { index, checkedTextView ->
                    if (checkedTextView.isChecked) {
                        lastSelect.add(index)
                    }
                }
                ensureListener?.onEnsure(getSelect(itemViews, itemDatum))
                window.dismiss()
            }
            return window
        }
    }
}
