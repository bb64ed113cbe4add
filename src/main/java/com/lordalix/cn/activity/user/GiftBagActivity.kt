/*
 * Screen that requests the knapsack list once its view is set up, then binds a four-column grid to
 * the recycler view. The adapter reads the shared giftList, so that list holds what the grid
 * shows.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.initGrid
import com.ixrivex.common_data.ext_kt.request
import com.lordalix.cn.R
import com.lordalix.cn.activity.user.view.GiftWallAdapter
import com.lordalix.cn.callback.reqRoom
import com.lordalix.cn.model.user3.GiftWallModel
import kotlinx.android.synthetic.main.activity_gift_bag.*

class GiftBagActivity : BaseActivity() {
    private val giftList = arrayListOf<GiftWallModel>()
    // Built on first access, which happens inside the request callback below.
    private val giftWallAdapter: GiftWallAdapter by lazy { GiftWallAdapter(this, giftList) }

    override fun getLayoutId(): Int {
        return R.layout.activity_gift_bag
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setLeftClickListener {
            finish()
        }
        request(reqRoom().listKnapsacks()) {
            // The adapter shares this list, so clearing it drops earlier entries before the grid
            // is bound.
            giftList.clear()
            it.forEach { giftItem ->
            }
            recycler_view.initGrid(4) { r ->
                r.setHasFixedSize(true)
                r.adapter = giftWallAdapter
            }
        }
    }
}
