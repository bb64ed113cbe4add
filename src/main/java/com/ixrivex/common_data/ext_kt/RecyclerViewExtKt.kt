/*
 * Extension helpers that set up and tidy RecyclerViews: one-time linear or grid setup, turning off
 * item animations, clearing decorations, grid spacing, scrolling to the last item and an empty
 * view for a missing network. The init helpers and showNoNet first end any refresh or load-more on
 * a parent SmartRefreshLayout, so they can be called after every data load. The init helpers build
 * the layout and run the caller's adapter callback only while no adapter is attached. Later calls
 * just tell the existing adapter that its data changed.
 */
@file:JvmName("RecyclerViewExtKt")

package com.ixrivex.common_data.ext_kt

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysavia.common_lib.CommonManager
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

fun RecyclerView.scrollToBottom(delay: Long = 50){
    // Returns early when the adapter is missing or empty, since the last position would be -1.
    if((adapter?.itemCount ?: 0) - 1 < 0)return
    // The adapter item count is read when the action runs, counting items added during the delay.
    postDelayed({
        smoothScrollToPosition((adapter?.itemCount ?: 0) - 1)
    }, delay)
}

fun RecyclerView.closeDefaultAnimator() {
    //取消动画
    itemAnimator?.addDuration = 0
    // Every duration is set to zero and change animations are turned off, so rebinds such as
    // notifyDataSetChanged show without animation.
    itemAnimator?.changeDuration = 0
    itemAnimator?.moveDuration = 0
    itemAnimator?.removeDuration = 0
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

private fun RecyclerView.finishRefreshAndLoad(){
    // Only a direct SmartRefreshLayout parent is finished. Any other parent type is ignored.
    if(this.parent == null)return
    (this.parent as? SmartRefreshLayout)?.run {
        finishRefresh()
        finishLoadMore()
    }
}

fun RecyclerView.initLinear(isHorizontal: Boolean = false, setAdapter: (RecyclerView) -> Unit){
    finishRefreshAndLoad()
    if (adapter == null) {
        isNestedScrollingEnabled = false
        val layout = LinearLayoutManager(context)
        layout.orientation = if (!isHorizontal) {
            RecyclerView.VERTICAL
        } else {
            RecyclerView.HORIZONTAL
        }
        layoutManager = layout
        closeDefaultAnimator()
        // The callback is expected to attach an adapter. If it does not, the next call runs this
        // whole setup again instead of notifying.
        setAdapter(this)
    }else
        adapter?.notifyDataSetChanged()
}

fun RecyclerView.initGrid(count: Int = 3, setAdapter: (RecyclerView) -> Unit){
    finishRefreshAndLoad()
    if (adapter == null) {
        isNestedScrollingEnabled = false
        // count is the number of grid columns, 3 by default.
        layoutManager = GridLayoutManager(context, count)
        closeDefaultAnimator()
        setAdapter(this)
    }else
        adapter?.notifyDataSetChanged()
}

fun RecyclerView.removeAllDecorations() {
    if(itemDecorationCount <= 0)return
    itemDecorationCount.let {
        // remove from the end so the remaining indices stay valid
        for (i in it - 1 downTo 0){
            removeItemDecorationAt(i)
        }
    }
}

fun RecyclerView.setSpaceBetweenCols(spanCount: Int, space: Int, includeEdge: Boolean = false){
    (layoutManager as? GridLayoutManager)?.let {
        // Spacing is added only when a GridLayoutManager is set. space is in dp and converted to
        // pixels. spanCount is used as passed, not read from the layout manager.
        addItemDecoration(GridSpacingItemDecoration(spanCount, context.dpToPx(space),includeEdge))
    }
}

fun RecyclerView.showNoNet(baseAdapter: BaseQuickAdapter<*, *>){
    // The placeholder empty view is given to baseAdapter only when this RecyclerView has no
    // adapter yet. The refresh state is finished in either case.
    if (adapter == null)
        baseAdapter.setEmptyView( context?.let {
            createEmptyView(
                it,
                CommonManager.getInstance().placeholderRes,
                "现在网络不太好哦，请刷新后重试"
            )
        })
    finishRefreshAndLoad()
}
