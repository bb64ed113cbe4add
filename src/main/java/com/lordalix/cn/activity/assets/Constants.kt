/*
 * Runs a screen that either buys diamond packages or exchanges charm for diamonds, with the
 * options in a three-column grid and, when buying, a list of pay methods built from the server's
 * config. initView wires both lists and the submit button, shows the account from the intent or
 * loads it, then loads the items. Which row is chosen lives in the row models themselves, as
 * isSelect on items and unlocked on pay types, and the click handlers set those flags. Submit
 * reads the flags back to place an order in buy() or to run an exchange in exchange().
 */
package com.lordalix.cn.activity.assets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.ext_kt.request
import com.lordalix.cn.R
import com.lordalix.cn.activity.assets.adapter.BuyOrExchangeDiamondAdapter
import com.lordalix.cn.activity.assets.adapter.PayTypedAdapter
import com.lordalix.cn.activity.assets.dialog.AliRechargeDialog
import com.lordalix.cn.callback.request
import com.lordalix.cn.model.payment.AssetInfo
import com.lordalix.cn.model.payment.PayConfig
import com.lordalix.cn.model.payment.PaymentOrder
import com.lordalix.cn.nav.event.EmptyCover
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_buy_exchange_diamond.*
import org.greenrobot.eventbus.EventBus

/**
 * Intent extra keys. start() sets none of them, so a screen opened through it buys diamonds and
 * has no account passed in.
 */
private const val IS_BUY = "is_buy"

private const val ACCOUNT_INFO_MODEL = "account_info_model"

private const val IS_GUILD = "is_guild"

/** payType sent with an order; the pay type rows use the same numbers. */
private const val PAY_WECHAT = 0
private const val PAY_ALIPAY = 1
private const val PAY_BANK_CARD = 2

/**
 * Buys diamonds (is_buy, the default) or exchanges charm for them (is_buy false; is_guild takes the
 * guild's charm). A purchase only places an order: the diamonds arrive when the payment service
 * reports the order paid, and the wallet reloads on that news (EmptyCover).
 */
@Route(path = "/module/BuyOrExchangeDiamondActivity")
class BuyOrExchangeDiamondActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyOrExchangeDiamondActivity::class.java))
        }
    }

    /**
     * Read lazily from the intent on first use, so the defaults (buy, not guild) apply when the
     * extras are absent.
     */
    private val isBuy by lazy { intent.getBooleanExtra(IS_BUY, true) }
    private val isGuild by lazy { intent.getBooleanExtra(IS_GUILD, false) }
    /**
     * The adapter holds this same list, so showItems clears and refills it in place for the grid
     * to pick up the new rows.
     */
    private val items = arrayListOf<PayConfig.ExchangeItem?>()
    private val itemAdapter by lazy { BuyOrExchangeDiamondAdapter(items, isBuy) }
    private val payTypes = arrayListOf<PayTypeModel?>()
    private val payTypeAdapter by lazy { PayTypedAdapter(payTypes) }
    private var payConfig: PayConfig? = null

    override fun getLayoutId(): Int = R.layout.activity_buy_exchange_diamond

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        title_bar.setMidTitle(if (isBuy) "充值" else "兑换钻石")
        title_bar.setLeftClickListener { finish() }
        rv_items.layoutManager = GridLayoutManager(this, 3)
        rv_items.adapter = itemAdapter
        itemAdapter.setOnItemClickListener { _, _, position -> selectItem(position) }
        rv_pay.layoutManager = LinearLayoutManager(this)
        rv_pay.adapter = payTypeAdapter
        // Acts as a single choice: the tapped pay type gets unlocked = true and every other
        // non-null row gets false, and buy() later takes the first unlocked one.
        payTypeAdapter.setOnItemClickListener { _, _, position ->
            payTypes.forEachIndexed { i, type -> type?.unlocked = i == position }
            payTypeAdapter.notifyDataSetChanged()
        }
        rv_pay.visibility = if (isBuy) View.VISIBLE else View.GONE
        tv_submit.text = if (isBuy) "立即充值" else "立即兑换"
        tv_submit.setOnClickListener { if (isBuy) buy() else exchange() }
        val account = intent.getSerializableExtra(ACCOUNT_INFO_MODEL) as? AssetInfo
        // An AssetInfo passed in the intent saves a network call; without one the account is
        // fetched.
        if (account != null) showAccount(account) else loadAccount()
        loadItems()
    }

    private fun loadAccount() {
        request(request().getUserAccountInfo()) { showAccount(it) }
    }

    private fun showAccount(account: AssetInfo) {
        tv_balance.text = "${account.diamond}"
        // Guild charm is shown as is and personal charm with two decimals, so 12.5 shows as 12.50;
        // the charm line is hidden when buying.
        tv_charm.text = if (isGuild) "${account.charmGuild}" else String.format("%.2f", account.charm)
        tv_charm.visibility = if (isBuy) View.GONE else View.VISIBLE
    }

    private fun loadItems() {
        if (isBuy) {
            // In buy mode one PayConfig carries both the packages and the flags for the enabled
            // pay methods; it is kept in payConfig for the WeChat app id.
            request(request().getDiamondExchangeList(1)) { config ->
                payConfig = config
                payTypes.clear()
                if (config.weChat == true) payTypes.add(PayTypeModel(PAY_WECHAT, "微信支付"))
                if (config.aliPay == true) payTypes.add(PayTypeModel(PAY_ALIPAY, "支付宝支付"))
                if (config.bankCard == true) payTypes.add(PayTypeModel(PAY_BANK_CARD, "银行卡支付"))
                // Preselects the first enabled method. With none enabled the list stays empty and
                // buy() stops with a toast.
                payTypes.firstOrNull()?.unlocked = true
                payTypeAdapter.notifyDataSetChanged()
                showItems(config.exchangeList)
            }
        } else {
            // Exchange mode has no pay types; the guild flag picks which charm list is fetched.
            val list = if (isGuild) request().getCharmGuildExchangeList() else request().getCharmExchangeList()
            request(list) { showItems(it.exchangeList) }
        }
    }

    private fun showItems(list: List<PayConfig.ExchangeItem>?) {
        items.clear()
        // A null list from the server empties the grid rather than failing.
        items.addAll(list ?: emptyList())
        itemAdapter.notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        items.forEachIndexed { i, item -> item?.isSelect = i == position }
        itemAdapter.notifyDataSetChanged()
    }

    /**
     * A row counts only if it is non-null, selected and has a non-zero itemId, so a selected row
     * with itemId 0 is treated as nothing chosen.
     */
    private fun selectedItem(): PayConfig.ExchangeItem? = items.firstOrNull { it != null && it.isSelect && it.itemId != 0 }

    @SuppressLint("CheckResult")
    private fun buy() {
        // The Elvis return ends buy() after the toast when no package is selected; the next line
        // does the same when no pay type is selected.
        val item = selectedItem() ?: return showToast("请选择充值金额")
        val payType = payTypes.firstOrNull { it?.unlocked == true } ?: return showToast("请选择支付方式")
        // The Alipay branch fetches the page address from getBeforeBuyDiamondInfo, shows it in
        // AliRechargeDialog and returns without placing an order.
        if (payType.type == PAY_ALIPAY) {
            // Alipay pays on the cashier's web page; the server names the page.
            request(request().getBeforeBuyDiamondInfo()) { info ->
                AliRechargeDialog().apply { setRechargeUrl(info.returnUrl) }.show(supportFragmentManager, "ali_recharge")
            }
            return
        }
        // Places the order with the package id, its price, the current epoch milliseconds as a
        // string and the pay type number. On success the order number and price are shown as
        // awaiting payment. A bank card order gets only that label, while WeChat goes on to
        // payByWeChat.
        request(request().buyDiamondForOrder(item.itemId, item.moneyValue, System.currentTimeMillis().toString(), payType.type)) { order ->
            tv_order.visibility = View.VISIBLE
            tv_order.text = "订单 ${order.mer_order_no}（¥${item.moneyValue}）待支付"
            if (payType.type == PAY_WECHAT) payByWeChat(order)
        }
    }

    /**
     * Hands the order to WeChat; its answer comes back to WXPayEntryActivity.
     */
    private fun payByWeChat(order: PaymentOrder) {
        // payConfig is always set by the time a pay type exists, because both come from the same
        // response. Without the WeChat app installed, a toast is shown and nothing is sent.
        val api = WXAPIFactory.createWXAPI(this, payConfig?.wxAppId, true)
        if (!api.isWXAppInstalled) {
            showToast("请先安装微信")
            return
        }
        // pay_extra is a JSON string carrying the prepay fields; a null value parses as an empty
        // object, which leaves those fields null. The signature comes from the order, not from
        // pay_extra.
        val extra = JSON.parseObject(order.pay_extra ?: "{}")
        val req = PayReq().apply {
            appId = payConfig?.wxAppId
            partnerId = extra.getString("partnerid")
            prepayId = extra.getString("prepayid")
            packageValue = extra.getString("package")
            nonceStr = extra.getString("noncestr")
            timeStamp = extra.getString("timestamp")
            sign = order.sign
        }
        api.sendReq(req)
    }

    private fun exchange() {
        val item = selectedItem() ?: return showToast("请选择兑换数量")
        // Success handler shared by both exchange kinds: it shows a toast, posts EmptyCover, then
        // reloads this screen's balances.
        val done: (Any?) -> Unit = {
            showToast("兑换成功")
            EventBus.getDefault().post(EmptyCover())
            loadAccount()
        }
        // A guild exchange sends the charm amount as a string, while a personal exchange sends the
        // diamond amount.
        if (isGuild) request(request().exchangeGuildCharm(item.charmValue.toString()), done)
        else request(request().quickExchangeCharm(item.diamondValue), done)
    }
}
