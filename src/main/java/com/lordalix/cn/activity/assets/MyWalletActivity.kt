/*
 * Shows the user's wallet: diamond and charm balances, room discount earnings, guild rebates and a
 * privilege banner. getData fetches account info, fills the views, caches the balances in DbHelper
 * and keeps the response in accountInfo and the two URL fields. It then calls changeUi, which
 * fetches discount earnings only when the wallet has a home. Pull-to-refresh, a successful claim
 * and any EmptyCover event all rerun getData. onClick sends taps to the detail, buy/exchange and
 * web screens.
 */
package com.lordalix.cn.activity.assets

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.ToastUtil
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.lifecycle.EventBusObserver
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lordalix.cn.R
import com.lordalix.cn.activity.guild.GuildWalletDetailActivity
import com.lordalix.cn.activity.user.MyRommWalleActivity
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.payment.AssetInfo
import com.lordalix.cn.nav.event.EmptyCover
import com.lordalix.cn.user.DbHelper
import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/module/MyWalletActivity")
class MyWalletActivity : BaseActivity() {

    /**
     * Stays null until the first getUserAccountInfo response arrives, so the buy and exchange taps
     * in onClick do nothing before then.
     */
    var accountInfo: AssetInfo? = null

    override fun initView() {
        super.initView()
        lifecycle.addObserver(EventBusObserver(this))
        title_bar.setLeftClickListener { finish() }
        applyStatusBar(true, 0)
        getData()
        // Only pull-down refresh is used, and it runs the same getData as the first load.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener {
            getData()
        }


        // the charm section is only shown from grade 2 on
        if (DbHelper.getMyWallet().gradeId < 2) {
            cl_charm.visibility = View.GONE
        } else {
            cl_charm.visibility = View.VISIBLE
        }
    }

    private fun changeUi() {
        // When the wallet has no home, no request is made and this method leaves the rebates
        // section's visibility as it is.
        if (DbHelper.getMyWallet().isHasHome) {
            request(request().getDiscountEarnings(DbHelper.getUserId2()), {
                cl_charm_rebates.visibility = View.VISIBLE
                // Two decimals in the default locale, e.g. earnings 3.456 shows "3.46".
                tv_charm_rebates.setText("${String.format("%.2f", it.earnings)}")
                freeze_charm.setText("${String.format("%.2f", it.freezeEarnings)}")
                // The same isClaimed flag picks the background and decides below whether a tap
                // sends receiveDiscount.
                if (it.isClaimed) {
                    tv_charm_room.setBackgroundResource(R.drawable.solid_color_6196ff)
                } else {
                    tv_charm_room.setBackgroundResource(R.drawable.all_radius_zhoufan_20ffffff_20)
                }
                // The listener captures this response and is replaced on each getData and changeUi
                // cycle, so a tap always uses the latest flag.
                tv_charm_room.setOnClickListener { _ ->
                    if (it.isClaimed) {
                        request(request().receiveDiscount(DbHelper.getUserId2()), {
                            ToastUtil.show("领取成功")
                            // Reloads after a claim so the balances and the claim button reflect
                            // the new state.
                            getData()
                        })
                    } else {
                        showToast("暂无法领取")
                    }
                }
            })


        }
    }

    /**
     * Both stay empty until a response supplies them; while privilegeUrl is empty, banner taps are
     * ignored.
     */
    var rebateUrl = ""
    var privilegeUrl = ""
    private fun getData() {
        request(request().getUserAccountInfo(), {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            accountInfo = it
            val diamond = it.diamond
            val charm = it.charm
            tv_diamond.text = "" + diamond
            tv_charm.text = "${String.format("%.2f", charm)}"
            if (it.url != null) {
                rebateUrl = it.url!!
            }
            if (it.privilegeUrl != null) {
                // The phone number is appended as a query value, e.g. base "P" and tel "123" gives
                // "P?params=123".
                privilegeUrl = it.privilegeUrl + "?params=" + (DbHelper.getMyWallet().tel)
            }
            // Same condition as the visibility check below, so the image loads only when the
            // banner will be shown.
            if (it.isShowState && it.privilegeBannerUrl.isNotEmpty()) {
                AppUtils.loadImageDefault(this, it.privilegeBannerUrl, exchange_charm_banner)
            }
            changeUi()
            if (it.isCharmGuildStatus) {
                tv_guild_rebates.setText(it.charmGuild.toString())
                cl_guild_rebates.visibility = View.VISIBLE
            } else {
                cl_guild_rebates.visibility = View.GONE
            }

            if (it.isShowState && it.privilegeBannerUrl.isNotEmpty()) {
                exchange_charm_banner.visibility = View.VISIBLE
            } else {
                exchange_charm_banner.visibility = View.GONE
            }
            // An active campaign shows the quota even when it is 0; otherwise the quota is shown
            // only above 0, e.g. quota 0 with no campaign hides both views.
            if (it.isActivityState) {
                ViewUtils.showViews(exchange_charm_msg, exchange_charm_count)
                exchange_charm_count.setText(it.quota.toString());
            } else {
                if (it.quota > 0) {
                    ViewUtils.showViews(exchange_charm_msg, exchange_charm_count)
                    exchange_charm_count.setText(it.quota.toString());
                } else {
                    ViewUtils.hideViews(exchange_charm_msg, exchange_charm_count)
                }
            }
            // Diamond is stored as a Long, and charm is stored as received.
            DbHelper.saveDiamond(diamond.toLong())
            DbHelper.saveCharm(charm)
        })
    }

    fun onClick(v: View) {
        if (v == tv_diamond_detail) {
            var intent = Intent(this, MoneyDetailActivity::class.java)
            intent.putExtra("is_diamond", true)
            startActivity(intent)
        } else if (v == tv_diamond_recharge) {
            // Opens the buy screen and passes the loaded account info with it.
            accountInfo?.let {
                var intent = Intent(this, BuyOrExchangeDiamondActivity::class.java)
                intent.putExtra("is_buy", true)
                intent.putExtra("account_info_model", it)
                startActivity(intent)
            }
        } else if (v == tv_charm_detail) {
            var intent = Intent(this, MoneyDetailActivity::class.java)
            intent.putExtra("is_diamond", false)
            startActivity(intent)
        } else if (v == tv_charm_exchange) {
            // The same screen with is_buy false opens the charm exchange.
            accountInfo?.let {
                var intent = Intent(this, BuyOrExchangeDiamondActivity::class.java)
                intent.putExtra("is_buy", false)
                intent.putExtra("account_info_model", it)
                startActivity(intent)
            }

        } else if (v == tv_charm_rebates_exchange) {
            startActivity(Intent(baseContext, MyRommWalleActivity::class.java))
        } else if (v == exchange_charm_banner) {
            if (privilegeUrl.isNotEmpty()) {
                RouterBaseManager.navigateToWebViewDefault(this, "", privilegeUrl, false);
            }
        } else if (v == tv_guild_exchange) {
            // Guild exchange reuses the exchange screen with an extra is_guild flag.
            accountInfo?.let {
                var intent = Intent(this, BuyOrExchangeDiamondActivity::class.java)
                intent.putExtra("is_buy", false)
                intent.putExtra("is_guild", true)
                intent.putExtra("account_info_model", it)
                startActivity(intent)
            }
        } else if (v == tv_guild_detail) {
            startActivity(Intent(this, GuildWalletDetailActivity::class.java))
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: EmptyCover?) {
        getData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_wallet
    }

}
