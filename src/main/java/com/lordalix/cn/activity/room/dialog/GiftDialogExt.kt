/*
 * Drives one lazily built GiftDialog for room, dynamic and single-chat gifting, routes each send
 * by its gift type, and keeps diamond and charm balances in step with server replies. Each show
 * method sets the mode in type, builds or reuses the dialog, sets its targets, loads the gift list
 * and only then shows it under a tag for that mode. When the user sends, the dialog's send
 * listener first records the selection in shared fields. It then calls the room API at once, runs
 * a blind-box task on a new thread, or queues a ConsumptionTask whose listener runs sendGiftTask
 * on a new thread. Queued and blind-box tasks fetch account assets first and redirect to diamond
 * purchase when the cost exceeds the balance, while replies feed updateAssets.
 */
package com.lordalix.cn.activity.room.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ixrivex.common_data.ext_kt.request
import com.ixrivex.common_data.ext_kt.ToastUtil
import com.ixrivex.common_data.network.transform.ResponseTransformers
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.router.RouterBaseManager
import com.ixrivex.common_data.utils.Logger
import com.ixrivex.common_data.utils.AppUtils
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity
import com.lordalix.cn.activity.room.main.gift.AllRewardHelper
import com.lordalix.cn.activity.room.main.gift.BlindGifLineUpTaskHelp
import com.lordalix.cn.activity.room.main.gift.ConsumptionTask
import com.lordalix.cn.activity.room.main.gift.GifLineUpTaskHelp
import com.lordalix.cn.activity.room.service.IRoomSubService
import com.lordalix.cn.user.DbHelper
import com.lordalix.cn.callback.base.WebSocketClient
import com.lordalix.cn.model.payment.AssetInfo
import com.lordalix.cn.model.payment.ExchangeConfig
import com.lordalix.cn.room.model.JoinRoomInfoModel
import com.lordalix.cn.gift.bean.GiftRecord
import com.lordalix.cn.callback.reqRoom
import com.lordalix.cn.callback.request
import com.lordalix.cn.chat.transfer.RoomManager
import io.reactivex.functions.Consumer
import java.util.Queue
import kotlin.math.ceil

/**
 * One instance keeps one GiftDialog across show calls, so the mode in type and the last selection
 * fields are shared by every later send and exchange.
 */
class GiftDialogExt {
    /**
     * Null until a show method runs initGiftDialog, then reused for every later show.
     */
    private var giftDialog: GiftDialog? = null

    private val logTag = "GiftDialogExt"

    /**
     * Queue for gift types 0, 3, 4, 9, 10 and 11 under tag No9527; initListener registers its task
     * listener.
     */
    private var lineUpTaskHelp: GifLineUpTaskHelp<*>? = null

    /**
     * Used only to name queued tasks Task0, Task1 and so on; index2 does the same for blind-box
     * tasks.
     */
    var index = 0

    /**
     * giftNum, singlePrice, giftId and toUserIds are overwritten on every send, and charmExchange
     * later reads giftId and giftNum, so an exchange acts on the most recent selection.
     */
    private var giftNum: Int = 0

    private var singlePrice: Int = 0

    /**
     * Blind-box queue under tag No9528, drained through the listener set in initBlindListener.
     */
    private var queue: BlindGifLineUpTaskHelp<*>? = null

    var index2 = 0

    private var roomManager: RoomManager? = null

    private var giftId: String = ""

    private val giftQueue: Queue<AllRewardHelper.GiftAnimTask>? = null

    /**
     * Room id passed to the room API calls; only showRoomGiftDialog sets it, so other modes keep
     * the last room id or the empty default.
     */
    private var homeId: String = ""

    /**
     * Read at send time rather than at build time, so the most recent show call decides whether a
     * send goes to the server or to onSendGifSuccessListener.
     */
    private var type: GiftDialogType = GiftDialogType.UNKNOW

    private var toUserIds: List<String>? = null
    /**
     * Receives gift id, count and gift type in dynamic and single-chat modes in place of a server
     * send.
     */
    private var onSendGifSuccessListener: ((String, Int, Int) -> Unit)? = null

    /**
     * Makes each task handed out by the BlindGifLineUpTaskHelp instance run through BlindexTask;
     * an empty queue triggers nothing.
     */
    private fun initBlindListener() {
        queue = BlindGifLineUpTaskHelp.getInstance()
        queue?.run {
            setOnTaskListener(object : BlindGifLineUpTaskHelp.OnTaskListener<ConsumptionTask> {
                override fun onTask(task: ConsumptionTask) {
                    BlindexTask(task)

                }

                override fun onQueueEmpty() {

                }
            })
        }
    }

    /**
     * Runs one queued blind-box task on a new thread: fetch assets, check cost, then call
     * sendBlindBox. On a shortfall it clears every pending No9528 task, so the remaining boxes do
     * not each hit the same missing balance.
     */
    fun BlindexTask(task: ConsumptionTask?) {
        object : Thread() {
            @SuppressLint("CheckResult")
            override fun run() {
                super.run()
                "开始执行任务${task?.taskName}"
                if (task != null) {
                    task.giftId.toString()
                    request(request().getUserAccountInfo()) { accountInfoModel: AssetInfo ->
                        // 余额不足|钻石不足 丸子余额不足
                        if (accountInfoModel.diamond == 0 && accountInfoModel.charm.toInt() == 0) {
                            queue?.clearTasks("No9528")
                            skipBuyDiamond(task.dialogFragment)
                            return@request
                        }
                        // Cost is count × unit price × recipients, e.g. 2 boxes at 30 to 3 users
                        // is 180, so a balance of 150 redirects to purchase. Only diamond is
                        // compared here; charm matters only in the both-zero check above.
                        if (task.giftNum * task.singlePrice * task.userIds.size > accountInfoModel.diamond) {
                            queue?.clearTasks("No9528")
                            skipBuyDiamond(task.dialogFragment)
                        } else {
                            reqRoom()
                                .sendBlindBox(homeId, task.giftId, task.userIds, task.giftNum)
                                .compose(RequestTransformer.singleWithoutContextLoading {
                                    // Completing the task on error as well as on success keeps the
                                    // queue moving after a failed request.
                                    queue?.completeTask(task)
                                })
                                .subscribe {
                                    updateAssets(it)
                                    queue?.completeTask(task)
                                    task.dialogFragment.dismissAllowingStateLoss()
                                }
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Same checks and request as BlindexTask with no queue involved: nothing is cleared or
     * completed. This matches the type-5 branch of the send listener, which calls it directly for
     * each send.
     */
    fun BlindexTask2(task: ConsumptionTask?) {
        object : Thread() {
            @SuppressLint("CheckResult")
            override fun run() {
                super.run()
                "开始执行任务${task?.taskName}"
                if (task != null) {
                    task.giftId.toString()
                    request(request().getUserAccountInfo()) { accountInfoModel: AssetInfo ->
                        // 余额不足|钻石不足 丸子余额不足
                        if (accountInfoModel.diamond == 0 && accountInfoModel.charm.toInt() == 0) {
                            skipBuyDiamond(task.dialogFragment)
                            return@request
                        }
                        if (task.giftNum * task.singlePrice * task.userIds.size > accountInfoModel.diamond) {
                            skipBuyDiamond(task.dialogFragment)
                        } else {
                            reqRoom()
                                .sendBlindBox(homeId, task.giftId, task.userIds, task.giftNum)
                                .compose(RequestTransformer.singleWithoutContextLoading { })
                                .subscribe {
                                    updateAssets(it)
                                    task.dialogFragment.dismissAllowingStateLoss()
                                }
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Moves sendGiftTask onto a new thread for a task from the regular queue; with a null task the
     * thread ends without doing anything.
     */
    fun exTask(task: ConsumptionTask?) {
        val runnable = object : Thread() {
            override fun run() {
                super.run()
                "开始执行任务${task?.taskName}"
                if (task != null) {
                    sendGiftTask(
                        task.dialogFragment,
                        task.giftType,
                        task.userIds,
                        task.giftId,
                        task.giftNum,
                        task.singlePrice,
                        task
                    )
                }
            }
        }
        runnable.start()
    }

    /**
     * Returns null when no dialog has been built yet.
     */
    fun dismiss(): Unit? = giftDialog?.dismissAllowingStateLoss()

    fun getGiftDialog(): GiftDialog? = giftDialog

    fun setOnDynamicSendListener(onSendGifSuccessListener: (String, Int, Int) -> Unit) {
        this.onSendGifSuccessListener = onSendGifSuccessListener
    }

    /**
     * Dynamic-mode entry; a non-empty userId becomes the dialog's target, and the dialog is shown
     * only after the gift list loads, with load errors going to t.
     */
    fun showDynamicGiftDialog(fragmentManager: FragmentManager?, userId: String, t: Consumer<Throwable>) {
        type = GiftDialogType.DYNAMIC_GIFT
        initGiftDialog()
        val dialog = giftDialog ?: return
        if (!TextUtils.isEmpty(userId)) dialog.setupPkTarget(userId)
        dialog.loadGiftList({ showDynamicGiftDialogNow(fragmentManager, it) }, t)
    }

    /**
     * Points lineUpTaskHelp at the GifLineUpTaskHelp instance and routes each of its tasks through
     * exTask. Called on every room show and on demand from the send listener.
     */
    private fun initListener() {
        lineUpTaskHelp = GifLineUpTaskHelp.getInstance()
        lineUpTaskHelp?.run {
            setOnTaskListener(object : GifLineUpTaskHelp.OnTaskListener<ConsumptionTask> {
                override fun onTask(task: ConsumptionTask) {
                    exTask(task)
                }

                override fun onQueueEmpty() {

                }
            })
        }
    }

    /**
     * Room-mode entry. A non-empty userId opens the dialog aimed at that mic user; otherwise the
     * whole mic list is offered.
     */
    fun showRoomGiftDialog(
        isInsidePk: Boolean,
        isDreamGift: Boolean,
        fragmentManager: FragmentManager?,
        userId: String,
        micUpUserList: List<JoinRoomInfoModel.SeatUser>,
        homeId: String,
        homeTypeId: Int,
        t: Consumer<Throwable>
    ) {
        type = GiftDialogType.ROOM_GIFT
        this.homeId = homeId
        this.roomManager = WebSocketClient.getInstance().roomHandler
        initGiftDialog()
        val it = giftDialog ?: return
        if (!TextUtils.isEmpty(userId)) it.setupTopMicMode(
            userId,
            isInsidePk,
            micUpUserList,
            isDreamGift
        ) else it.setupMicList(isInsidePk, micUpUserList, isDreamGift)
        initListener()
        it.setGiftIndex(homeTypeId)
        it.loadExplainImage()
        it.setTargetTag(homeId)
        it.loadGiftList({ showRoomGiftDialogNow(fragmentManager, it) }, t)
    }

    /**
     * Single-chat entry, like the dynamic one but targeting userId through setupTreasureTarget and
     * showing under its own tag.
     */
    fun showSingleGiftDialog(fragmentManager: FragmentManager?, userId: String, t: Consumer<Throwable>) {
        type = GiftDialogType.SINGLE_CHAT
        initGiftDialog()
        val it = giftDialog ?: return
        if (!TextUtils.isEmpty(userId)) it.setupTreasureTarget(userId)
        it.loadGiftList({ showSingleGiftDialogNow(fragmentManager, it) }, t)
    }

    /**
     * The diamond count is saved to DbHelper even when the receiver is null; only the on-screen
     * refresh needs a dialog.
     */
    fun GiftDialog?.updateDiamond(diamond: Long) {
        DbHelper.saveDiamond(diamond)
        this?.refreshDiamond()
    }

    @SuppressLint("CheckResult")
    private fun initGiftDialog() {
        // The dialog and its callbacks are wired once; later calls keep the existing dialog and
        // listeners.
        giftDialog ?: GiftDialog().also {
            // Explain links flagged as lottery open in a LotteryDialogFragment using the gift
            // dialog's context and fragment manager; all others go through the router.
            it.setExplainCallback { link, isLottery ->
                if (isLottery) {
                    val lotteryDialog = LotteryDialogFragment()
                    lotteryDialog.showWithUrl(it.context, link, "", "", null)
                    lotteryDialog.show(it.fragmentManager, "show_lottery")
                } else {
                    RouterBaseManager.navigateToUrlWithNav("", link, false)
                }
            }
            giftDialog = it
            // Gift types other than 2, 5, 0, 3, 4, 9, 10 and 11 still update the shared fields but
            // trigger no send.
            it.setSendListener { dialog, typeGift, userIds, giftId, giftNum, price ->
                this@GiftDialogExt.giftId = giftId
                this@GiftDialogExt.giftNum = giftNum
                this@GiftDialogExt.toUserIds = userIds
                this@GiftDialogExt.singlePrice = price
                when (typeGift) {
                    // Type 2 goes straight to the room API with no balance check, passing giftNum
                    // == 0 as the fifth argument. In dynamic or single-chat mode the listener is
                    // told instead, and the return skips the dismiss step below.
                    2 -> if (type != GiftDialogType.DYNAMIC_GIFT && type != GiftDialogType.SINGLE_CHAT) reqRoom()
                        .sendGift(
                            homeId,
                            giftNum,
                            giftId,
                            userIds,
                            giftNum == 0,
                            "2"
                        )
                        .compose(RequestTransformer.defaultSingleTransformer())
                        .subscribe {
                            extractCommonGift(it)
                            Logger.d(logTag, "success() called with: response = $it")
                        }
                    else {
                        onSendGifSuccessListener?.invoke(giftId, giftNum, 2)
                        return@setSendListener
                    }

                    // Type 5 is not queued: each send starts its own thread through BlindexTask2.
                    5 -> {
                        val item = ConsumptionTask().also {
                            it.taskName = "Task${index2++}"
                            it.queueTag = "No9528"
                            it.dialogFragment = dialog
                            it.giftType = typeGift
                            it.userIds = userIds
                            it.giftId = giftId
                            it.giftNum = giftNum
                            it.singlePrice = price
                        }
                        BlindexTask2(item)
                    }

                    // These types are queued with tag No9527. lineUpTaskHelp is assigned in
                    // initListener, which this branch calls when no earlier show call has done so.
                    0, 3, 4, 9, 10, 11 -> {
                        val item = ConsumptionTask().also {
                            it.taskName = "Task${index++}"
                            it.queueTag = "No9527"
                            it.dialogFragment = dialog
                            it.giftType = typeGift
                            it.userIds = userIds
                            it.giftId = giftId
                            it.giftNum = giftNum
                            it.singlePrice = price
                        }
                        if (lineUpTaskHelp == null) initListener()
                        lineUpTaskHelp!!.addTask(item)
                    }
                }
                // With four enum values this dismisses only in UNKNOW mode, so room, dynamic and
                // single-chat dialogs stay open after a send.
                if (!(type == GiftDialogType.ROOM_GIFT
                            || type == GiftDialogType.DYNAMIC_GIFT
                            || type == GiftDialogType.SINGLE_CHAT)
                ) {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    // 通用操作 赠送礼物 修改 余额 礼物槽
    private fun extractCommonGift(String: JSONObject) {
        // Reads giftId and giftCount to update that gift's remaining count in the dialog; a
        // missing clear key reads as false and leaves the selection as is.
        updateAssets(String)
        val goodsId = String.getString("giftId")
        val goodsQuantity = String.getIntValue("giftCount")
        val submit = String.getBooleanValue("clear")
        giftDialog?.run {
            this.updateGiftCount(goodsQuantity, goodsId)
        }
        if (submit) giftDialog?.resetSelectionData()
    }

    /**
     * Opens boxes with an empty room id, applies the reply's balances and, when boxList is present
     * and non-empty, lists the items won in OpenBoxGifDialog. The toast comes before the null
     * check, so it shows even for an empty reply.
     */
    @SuppressLint("CheckResult")
    fun openSingleBox(fragmentManager: FragmentManager?, goodsId: String, commodityNum: Int) {
        reqRoom()
            .openHomeGiftBox("", goodsId, commodityNum)
            .compose(RequestTransformer.defaultSingleTransformer())
            .subscribe { String ->
                ToastUtil.show("开箱成功，奖励放到背包啦！！")
                String ?: return@subscribe
                // The reply is parsed from its string form twice, once for balances and once for
                // the box list.
                updateAssets(JSON.parse(String.toString()) as JSONObject)
                (JSON.parse(String.toString()) as JSONObject).run {
                    if (!this.containsKey("boxList")) return@run
                    val boxList = getJSONArray("boxList")
                    val toList: List<GiftRecord> =
                        boxList.toJavaList(GiftRecord::class.java)
                    if (toList.isNotEmpty()) {
                        OpenBoxGifDialog().apply {
                            setGifts(toList)
                        }.show(fragmentManager, "OpenBoxGifDialog")
                    }
                }
            }
    }

    /**
     * Same as openSingleBox but uses the current room id from IRoomSubService; if the router
     * returns no service, no request is made. Type-9 sends from sendGiftTask and charmExchange
     * arrive here.
     */
    @SuppressLint("CheckResult")
    fun openTreasureBox(fragmentManager: FragmentManager?, goodsId: String, commodityNum: Int) {
        ARouter.getInstance().navigation(IRoomSubService::class.java)?.run {
            reqRoom()
                .openHomeGiftBox(getRoomState().id, goodsId, commodityNum)
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe { String ->
                    ToastUtil.show("开箱成功，奖励放到背包啦！！")
                    String ?: return@subscribe
                    updateAssets(JSON.parse(String.toString()) as JSONObject)
                    (JSON.parse(String.toString()) as JSONObject).run {
                        if (!this.containsKey("boxList")) return@run
                        val boxList = getJSONArray("boxList")
                        val toList: List<GiftRecord> =
                            boxList.toJavaList(GiftRecord::class.java)
                        if (toList.isNotEmpty()) {
                            OpenBoxGifDialog().apply {
                                setGifts(toList)
                            }.show(fragmentManager, "OpenBoxGifDialog")
                        }
                    }
                }
        }
    }


    // 跳转去买钻石
    private fun skipBuyDiamond(dialog: GiftDialog) {
        // Starts the purchase screen with is_buy set to true from the held giftDialog, then
        // dismisses the dialog passed in. Exceptions are caught and ignored, and one thrown by
        // startActivity also skips the dismiss.
        ToastUtil.show("余额不足")
        try {
            val intent = Intent(dialog.context, BuyOrExchangeDiamondActivity::class.java)
            intent.putExtra("is_buy", true)
            giftDialog
                ?.startActivity(intent)

            dialog.dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on a task thread for queued gift types. A shortfall clears every pending No9527 task
     * before redirecting, so one failed check does not produce a redirect per queued gift.
     */
    @SuppressLint("CheckResult")
    private fun sendGiftTask(
        dialog: GiftDialog, typeGift: Int,
        userIds: List<String>, giftId: String,
        giftNum: Int, price: Int,
        item: ConsumptionTask
    ) {
        request(request().getUserAccountInfo()) { accountInfoModel: AssetInfo ->
            // 余额不足|钻石不足 丸子余额不足
            if (accountInfoModel.diamond == 0 && accountInfoModel.charm.toInt() == 0) {
                lineUpTaskHelp?.clearTasks("No9527")
                skipBuyDiamond(dialog)
                return@request
            }
            // 需要的钻石数
            val diamondNum = giftNum * price * userIds.size
            // Example: 5 gifts at 20 to 2 users need 200 diamonds, so with 199 the queue is
            // cleared and the user redirected.
            if (diamondNum > accountInfoModel.diamond) {
                // 去充值钻石
                lineUpTaskHelp?.clearTasks("No9527")

                skipBuyDiamond(dialog)
            } else {
                // -1 marks a missing gift type: the task is completed so the queue advances, but
                // nothing is sent.
                when (typeGift) {
                    -1 -> {
                        Logger.d(logTag, "initGiftDialog: typeGift is empty")
                        ToastUtil.show("礼物类型错误")
                        lineUpTaskHelp?.completeTask(item)
                        return@request
                    }
                }
                // The balance check above still applies in these modes, but the actual send is
                // left to onSendGifSuccessListener.
                if (type == GiftDialogType.DYNAMIC_GIFT
                    || type == GiftDialogType.SINGLE_CHAT
                ) {

                    onSendGifSuccessListener?.invoke(giftId, giftNum, typeGift)
                    lineUpTaskHelp?.completeTask(item)
                    return@request

                }
                // Type 9 opens treasure boxes instead; the task completes as soon as that request
                // is started, not when it returns.
                if (typeGift == 9) {
                    openTreasureBox(
                        dialog.fragmentManager,
                        giftId,
                        giftNum
                    )
                    lineUpTaskHelp?.completeTask(item)
                    return@request
                }


                // The fifth argument is always true here, unlike the type-2 path; the task
                // completes from either the error callback or the success handler.
                reqRoom()
                    .sendGift(
                        homeId,
                        giftNum,
                        giftId,
                        userIds,
                        true,
                        typeGift.toString()
                    )
                    .compose(RequestTransformer.singleWithoutContextLoading {
                        lineUpTaskHelp?.completeTask(item)
                    })
                    .subscribe { t ->
                        updateAssets(t)
                        lineUpTaskHelp?.completeTask(item)
                        Logger.d(logTag, "success() called with:  response = $t")
                    }
            }
        }
    }

    // 先查询兑换比例，再判断魅力值是否足够兑换
    @SuppressLint("CheckResult")
    private fun charmExchangeDiamond(
        diamond: Int, dialog: GiftDialog,
        userIds: MutableList<String>, amount: Int
    ) {

        // A stored charm of zero or below goes straight to purchase without requesting the
        // exchange config.
        val charm = DbHelper.getCharm2()
        if (charm > 0.0) {
            request().getCharmExchangeList()
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe {
                    checkCharmExchange(diamond, dialog, userIds, amount, it)
                }
        } else skipBuyDiamond(dialog)
    }


    // 按兑换比例计算所需魅力值，不足则去充值
    private fun checkCharmExchange(
        diamond: Int, dialog: GiftDialog,
        userIds: List<String>, amount: Int, it: ExchangeConfig
    ) {
        // vipCharm starts as the cost and becomes the shortfall when DbHelper holds a positive
        // diamond count, e.g. cost 100 with 40 stored gives 60.
        var vipCharm = diamond.toLong()
        var charmNeedMax: Double
        if (DbHelper.getDiamond2() > 0) {
            vipCharm = diamond - DbHelper.getDiamond2()
        }
        // The privilege rate applies only when quota × privilegeRate covers the whole shortfall;
        // otherwise the normal rate does. E.g. shortfall 60 with no quota and rate 2 needs ceil(60
        // / 2) = 30 charm.
        if (it.quota > 0) {
            //有vip魅力
            val vipDiamond = it.quota * it.privilegeRate
            if (vipDiamond >= vipCharm) {
                val vipCharmInt = ceil((vipCharm / it.privilegeRate).toDouble()).toInt()
                // This compares the config's charm, not DbHelper's, against the privileged need;
                // at or below it, the user is redirected.
                if (it.charm <= vipCharmInt) {
                    skipBuyDiamond(dialog)
                    return
                } else {
                    charmNeedMax = ceil((vipCharm / it.privilegeRate).toDouble())
                }
            } else {
                charmNeedMax = ceil((vipCharm / it.rate).toDouble())
            }
        } else {
            //没有vip魅力
            charmNeedMax = ceil((vipCharm / it.rate).toDouble())
        }
        val charmNeed = charmNeedMax.toInt()

        // If the user has agreed to exchange before, the exchange runs without asking; otherwise
        // CharmExchangeDialog offers recharge or exchange. Both paths test DbHelper's charm
        // against charmNeed.
        if (AppUtils.getInstance().isAgreeExchangeDiamond()) {
            //大于兑换魅力值 不弹框 直接
            if (DbHelper.getCharm2() < charmNeed) {
                skipBuyDiamond(dialog)
            } else {
                charmExchange(vipCharm.toInt(), dialog, userIds, amount, null)
            }
        } else {
            if (DbHelper.getCharm2() < charmNeed) {
                skipBuyDiamond(dialog)
            } else {
                val instance = CharmExchangeDialog()
                instance.setData(it, charmNeed, vipCharm.toInt())
                instance.setRechargeOrExchangeListener(object : CharmExchangeDialog.RechargeOrExchangeListener {
                    override fun onRecharge() {
                        skipBuyDiamond(dialog)
                        instance.dismissAllowingStateLoss()
                    }

                    // The count argument is not used; the exchange uses vipCharm computed above.
                    override fun onExchange(count: Int) {
                        charmExchange(vipCharm.toInt(), dialog, userIds, amount, instance)
                    }
                })
                instance.show(
                    giftDialog?.parentFragmentManager,
                    "diamondConvertDialog"
                )
            }
        }
    }

    // 魅力值兑换钻石后再继续送礼或开箱
    @SuppressLint("CheckResult")
    private fun charmExchange(
        diamond: Int,
        dialog: GiftDialog,
        userIds: List<String>,
        amount: Int,
        listener: CharmExchangeDialog?
    ) {
        // Exchanges charm for diamond diamonds; on failure it redirects to purchase and closes the
        // exchange dialog. amount is used as a gift type: 0 stops after the exchange, 9 opens
        // treasure boxes, and any other value is sent as the type string.
        request().quickExchangeCharm(diamond)
            .compose(RequestTransformer.singleWithNoLoading(dialog.context, true, ResponseTransformers.ErrorCallback {
                skipBuyDiamond(dialog)
                listener?.dismissAllowingStateLoss()
            })).subscribe {
                if (amount == 0) {
                    return@subscribe
                }
                if (type == GiftDialogType.DYNAMIC_GIFT
                    || type == GiftDialogType.SINGLE_CHAT
                ) {

                    onSendGifSuccessListener?.invoke(giftId, giftNum, amount)
                    ToastUtil.show("已使用魅力值兑换丸子，支付完成")

                    listener?.dismissAllowingStateLoss()
                } else {
                    if (amount == 9) {
                        openTreasureBox(
                            dialog.fragmentManager,
                            giftId,
                            giftNum
                        )
                        ToastUtil.show("已使用魅力值兑换丸子，支付完成")
                        listener?.dismissAllowingStateLoss()
                    } else {
                        // The toast and dismiss below run as soon as the send request is started,
                        // before its reply.
                        reqRoom()
                            .sendGift(
                                homeId,
                                giftNum,
                                giftId,
                                userIds,
                                true,
                                amount.toString()
                            )
                            .compose(RequestTransformer.defaultSingleTransformer())
                            .subscribe {
                                //更新数值
                                updateAssets(it)
                                Logger.d(logTag, "success() called with:  response = $it")
                            }

                        ToastUtil.show("已使用魅力值兑换丸子，支付完成")
                        listener?.dismissAllowingStateLoss()
                    }
                }
            }
    }

    /**
     * Only keys present in the response are applied. The diamond count goes to DbHelper and the
     * dialog display, and the charm count goes to DbHelper.
     */
    private fun updateAssets(it: JSONObject) {
        if (it.containsKey("diamond"))
            giftDialog?.updateDiamond(it.getLongValue("diamond"))
        if (it.containsKey("charm")) {
            DbHelper.saveCharm(
                it.getDoubleValue("charm")
            )
        }


    }

    /**
     * Each mode shows the same dialog under its own tag; a null dialog is not shown.
     */
    private fun showRoomGiftDialogNow(fragmentManager: FragmentManager?, dialog: GiftDialog?) {

        dialog?.show(
            fragmentManager,
            "room_gift_dialog"
        )
    }

    private fun showDynamicGiftDialogNow(fragmentManager: FragmentManager?, dialog: GiftDialog?) {
        dialog?.show(
            fragmentManager,
            "dynamic_gift_dialog"
        )
    }

    private fun showSingleGiftDialogNow(fragmentManager: FragmentManager?, dialog: GiftDialog?) {
        dialog?.show(
            fragmentManager,
            "single_gift_dialog"
        )
    }

    /**
     * UNKNOW holds until a show method runs and is the only mode in which a send dismisses the
     * dialog.
     */
    enum class GiftDialogType {
        SINGLE_CHAT, ROOM_GIFT, DYNAMIC_GIFT, UNKNOW
    }

}
