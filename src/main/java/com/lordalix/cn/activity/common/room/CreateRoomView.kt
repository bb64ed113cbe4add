/*
 * Builds the screen for creating or editing a room: its name, description, type, template, cover
 * image, and a background chosen from a preset list and the user's own uploads. The constructor's
 * commonId sets the mode and button labels. For 2 the backgrounds load at once; other modes wait
 * for onValue to deliver the room's HomeInfo before they load backgrounds and attach listeners.
 * Both background lists come from async requests, and their adapters share one
 * CheckedStateManager, so one selection spans both lists and the save handler reads it back.
 * Saving validates the form, uploads the cover, calls editHome, and then either returns RESULT_OK
 * or enters the room and finishes.
 */
package com.lordalix.cn.activity.common.room

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.sysavia.common_lib.view.loopview.MLoopView
import com.sysavia.common_lib.view.picker.PickerDialog
import com.ixrivex.common_data.callback.ActivityResultListener
import com.ixrivex.common_data.callback.PageView
import com.ixrivex.common_data.dialog.ConfirmDialogFragment
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.helper.CheckedStateManager
import com.ixrivex.common_data.helper.ImagePickHelper
import com.ixrivex.common_data.helper.ImagePickerHelper
import com.ixrivex.common_data.helper.LayoutHelperFactory
import com.ixrivex.common_data.helper.LifeCycleHelper2
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.BaseView
import com.ixrivex.common_data.view.EditBoxView
import com.ixrivex.common_data.view.InputBoxView
import com.ixrivex.common_data.view.image.CheckImage1View
import com.ixrivex.common_data.view.image.MImageView
import com.ixrivex.common_data.view.item.ItemCusView
import com.ixrivex.common_data.view.list.MListView
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter
import com.ixrivex.common_data.view.list.holder.CommonViewHolder
import com.ixrivex.common_data.view.topbar.TopbarView
import com.luck.picture.lib.entity.LocalMedia
import com.lordalix.cn.R
import com.lordalix.cn.activity.RoomActivity
import com.lordalix.cn.activity.room.service.IRoomSubService
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.nav.DialogUtils
import com.lordalix.cn.room.model.ColumnType
import com.lordalix.cn.room.model.HomeCategory
import com.lordalix.cn.room.model.JoinRoomInfoModel
import com.lordalix.cn.room.model.PageInfo
import com.lordalix.cn.room.model.RecordPage

/**
 * The view is its own top-bar holder, activity-result sink, HomeInfo receiver and
 * placeholder-image provider. The host passes room data in through onValue and forwards picker
 * results through onActivityResult.
 */
@SuppressLint("CheckResult")
class CreateRoomView(
    context: Context?,
    private var commonId: Int
) : BaseView(context!!), PageView.TopBarHolder, ActivityResultListener,
    PageView.ValueCallback<JoinRoomInfoModel.HomeInfo>, PageView.ImageCallback {

    /**
     * Caches the room type tree after the first tap on the type row, so later taps reopen the
     * picker without a request.
     */
    private var roomTypeList: List<ColumnType>? = null
    /**
     * Set from the picked leaf item. Zero means no type was chosen, and save then stops with a
     * toast.
     */
    private var selectRoomTypeId = 0
    /**
     * Zero blocks saving. It is filled either from the template picker or, in edit mode, from
     * homeInfoBean.
     */
    private var roomTemplateId = 0
    /**
     * Parent id of the picked type. The template row refuses to open while it is zero.
     */
    private var selectRoomTypePid = 0

    /**
     * Holds the single selected background across both the preset adapter and the user adapter.
     * The save and confirm handlers query it by model class.
     */
    private val radioSelectHelper = CheckedStateManager()
    /**
     * Handles background uploads. onActivityResult routes results here only while isQuickCreate is
     * true.
     */
    private val pictureHelper: ImagePickHelper
    private val uploadHelper: FileUploader
    /**
     * Handles the cover image. It starts with a size limit of 3, which is raised to 5 when
     * isDynamicHead is 1.
     */
    private val addPictureHelper: ImagePickerHelper
    private val moreHandler: Handler
    /**
     * Created lazily by the first user-background response and inserted at the top of ll_parent.
     */
    private var roomBgListView: MListView? = null
    private var homeInfoBean: JoinRoomInfoModel.HomeInfo? = null
    /**
     * Preset backgrounds for the current template. Its null state decides whether initRoomBg
     * builds the adapter or only swaps its data.
     */
    var adapter: LayoutAdapter<RecordPage.HomeItem>? = null
    /**
     * The user's uploaded backgrounds, possibly led by a blank add-slot row.
     */
    var adapter2: LayoutAdapter<PageInfo.AuditRecord>? = null
    private var isCreate = false  //是否是创建模式
    private var pageType = 1    //1 新建 2 编辑
    private var moreCount = 0
    /**
     * A value of 1 raises the cover limit to 5. A value of 0 makes save reject GIF covers. Null
     * skips both checks.
     */
    private var isDynamicHead: Int? = 0
    private var refreshCancelStatus = false     // true 代表提交后直接进入房间
    /**
     * Compared against incoming results in onActivityResult to clear the room's isCanceling flag.
     */
    private var requestCode = 123
    private var isQuickCreate = false   //true 时选图结果交给 pictureHelper 处理
    private val TYPE_CREATE = 1
    private val TYPE_EDIT = 2


    init {
        // Must be assigned before the helpers below, because both the background callback and the
        // save handler upload through it.
        uploadHelper = FileUploader(getContext())
        addPictureHelper = ImagePickerHelper(getActivity()).also { it.setImageSizeLimit(3) }
        // Runs after a background image is picked. It uploads the file, then registers the
        // uploaded URL for the current room and reloads the backgrounds so the new entry appears.
        pictureHelper = ImagePickHelper(getActivity()) { media: LocalMedia? ->
            uploadHelper.uploadMedia({
                // When the picker returns no media, the URL already shown on the cover view is
                // used instead.
                val roomBgUrl: String =
                    if (media == null) findViewById<MImageView>(R.id.bg_pic_cover).getUrl() else media.getUrl();
                // Posts back to the view's thread before the request is sent, because the upload
                // callback may arrive elsewhere.
                post {
                    ApiFactory.getSessionApi().setHomeBackgroundImg(roomBgUrl, homeInfoBean?.id)
                        .compose(RequestTransformer.transformDefault()).subscribe {
                            homeInfoBean?.let { initRoomBg(it.templateId) }
                        }
                }
            }, media)
        }.also { it.setImageSizeLimit(3) }
        // commonId chooses the mode. Any other value leaves the defaults, pageType 1 and isCreate
        // false.
        when (commonId) {
            2 -> {
                pageType = TYPE_CREATE
                isCreate = true
                // Only this mode loads backgrounds and listeners from the constructor. Every other
                // mode waits for onValue.
                initRoomInfo(0)
                findViewById<TextView>(R.id.tv_save).text = "创建"
            }
            // Edit settings come from the current room state exposed by the routed service. If the
            // service is absent, the picker limits stay at their defaults.
            5 -> {//房间设置
                findViewById<TextView>(R.id.tv_save).text = "保存"
                val roomSubService =
                    ARouter.getInstance().navigation(IRoomSubService::class.java);
                roomSubService?.let {
                    val roomState = it.getRoomState()
                    isDynamicHead = roomState?.isDynamicHead;
                    if (isDynamicHead != null && isDynamicHead == 1) {
                        addPictureHelper.setImageSizeLimit(5)
                        findViewById<TextView>(R.id.tv_cover).text = "只支持上传5M以内图片"
                    }
                    addPictureHelper.setGifEnabled(false)
                }
                pageType = TYPE_EDIT
                isCreate = false
            }
            // Read-only display: the save button is hidden and the name row is disabled, while the
            // mode fields stay unchanged.
            20 -> {
                findViewById<TextView>(R.id.tv_save).visibility = View.GONE
                findViewById<LinearLayout>(R.id.item_cus_room_name).isEnabled = false
            }
        }
        moreHandler = Handler(Looper.getMainLooper())
    }


    /**
     * Layout inflated by BaseView, which holds every id looked up below.
     */
    override fun getLayoutId(): Int {
        return R.layout.view_create_room
    }

    override fun setTopBar(topbarView: TopbarView?) {
    }

    /**
     * Fetches up to 99 preset backgrounds for templateId. It is called again whenever the template
     * changes or a background is added or deleted.
     */
    private fun initRoomBg(templateId: Int) {
        val sessionApi = ApiFactory.getSessionApi();
        sessionApi.listHomeBackgrounds(1, 99, templateId).compose(RequestTransformer.transformDefault())
            .subscribe { it ->
                if (adapter == null) {
                    adapter = initBgSelect(it)
                } else {
                    adapter!!.setDataByMode(it)
                    loadMyBgList()
                }

                // Create mode auto-selects the first preset. Other modes re-select the room's
                // saved background.
                if (pageType == TYPE_CREATE) {//UI层更新
                    // Posted so the list has laid out its rows before a row is looked up by
                    // position.
                    roomBgListView?.post() { selectFirstBg() }
                } else {
                    roomBgListView?.post() { removeDeletedBg(it) }
                }
            }
    }


    /**
     * Simulates a tap so that selection goes through the same listener and CheckedStateManager
     * path as a real click.
     */
    private fun selectFirstBg() {
        roomBgListView?.findViewAtPosition(0)?.findViewById<CheckImage1View<RecordPage.HomeItem>>(R.id.image_view)?.performClick()
    }

    /**
     * Finds the preset whose id equals the room's homeImgId, marks it as the selection, and
     * scrolls one row before it so it is not flush at the edge. For example, a match at index 4
     * scrolls to 3, and a match at 0 stays at 0. With a null id or no match, nothing changes.
     */
    private fun removeDeletedBg(adapterList: List<RecordPage.HomeItem>) {
        val bgId: Int? = homeInfoBean?.homeImgId
        for (i in 0..adapterList.size - 1) {
            val homeItem: RecordPage.HomeItem = adapterList.get(i);
            val id: Int = homeItem.id;
            if (bgId != null && id == bgId) {
                radioSelectHelper.setSecondCheckable(homeItem);
                roomBgListView?.let { listView ->
                    if (i > 0) {
                        listView.scrollToPosition(i - 1);
                    } else {
                        listView.scrollToPosition(i);
                    }
                }
                // The adapter is non-null here because this runs only after initRoomBg has created
                // it.
                adapter!!.notifyDataIfReady();
                break;
            }
        }
    }


    /**
     * Backgrounds are loaded before listeners are attached. In edit mode, initListener fills the
     * form from homeInfoBean, so that field must already be set.
     */
    private fun initRoomInfo(templateId: Int) {
        initRoomBg(templateId)
        initListener()
    }

    /**
     * Builds and returns the preset adapter synchronously. It also requests the user's backgrounds
     * and, once they arrive, builds adapter2 and the list view that hosts both adapters.
     */
    fun initBgSelect(
        roomBeforeModel: List<RecordPage.HomeItem>,
        cropIds: String? = null
    ): LayoutAdapter<RecordPage.HomeItem> {
        val bgLayoutHelper: LinearLayoutHelper =
            LayoutHelperFactory.createLinearFromDimen(getContext(), R.dimen.common_margin);
        val adapter =
            LayoutAdapter.createWithList(
                getContext(),
                R.layout.view_item_create_room_bg,
                roomBeforeModel,
                bgLayoutHelper
            ) { holder: CommonViewHolder, model: RecordPage.HomeItem, _ ->
                val imageView: CheckImage1View<RecordPage.HomeItem> =
                    holder.findViewTyped(R.id.image_view)
                val checkedStatus: ImageView =
                    holder.findViewTyped(R.id.yes_bg)
                // The binder mirrors model.isChecked into the tick icon and the image. It
                // registers checked rows with the helper so that a later selection elsewhere can
                // uncheck them.
                if (model.isChecked) {
                    checkedStatus.visibility = View.VISIBLE
                } else {
                    checkedStatus.visibility = View.GONE
                }
                imageView.isChecked = model.isChecked
                if (imageView.isChecked()) {
                    radioSelectHelper.setCheckableAndImage(imageView, checkedStatus);
                }
                imageView.model = model;
                val backgroundImage = model.homeImg.trim();
                loadImage(backgroundImage, imageView)
                // Clicks go through setSelection, which keeps one choice across both lists.
                imageView.setOnClickListener(View.OnClickListener {
                    radioSelectHelper.setSelection(imageView, model, checkedStatus);
                });
            }
        val sessionApi = ApiFactory.getSessionApi();
        // Loads the first 20 user backgrounds for the current room.
        sessionApi.listHomeBackgroundsOnPage(1, 20, homeInfoBean?.id).compose(RequestTransformer.transformDefault())
            .subscribe {
                val list: MutableList<PageInfo.AuditRecord> = mutableListOf<PageInfo.AuditRecord>()
                val countedRecords: MutableList<PageInfo.AuditRecord> =
                    mutableListOf<PageInfo.AuditRecord>()
                // Only records whose type is not 1 count toward the slot limit.
                for (auditRecord in it.records) {
                    if (auditRecord.type != 1) {
                        countedRecords.add(auditRecord)
                    }
                }
                val myBgLayoutHelper: LinearLayoutHelper =
                    LayoutHelperFactory.createLinearFromDimen(context, R.dimen.common_margin)
                // With fewer than three counted records, a blank record is placed first as the add
                // slot. For example, types [1, 0, 2] give two counted records, so 4 rows are
                // shown. Three counted records give no slot.
                if (countedRecords.size < 3) {
                    list.add(PageInfo.AuditRecord())
                }
                list.addAll(it.records)
                adapter2 = LayoutAdapter.createWithList(
                    context,
                    R.layout.view_item_add_room_bg,
                    list,
                    myBgLayoutHelper
                ) { holder: CommonViewHolder, model: PageInfo.AuditRecord?, _ ->
                    val imageView: CheckImage1View<PageInfo.AuditRecord> = holder.findViewTyped(R.id.image_view)
                    val items: RelativeLayout = holder.findViewTyped(R.id.items)
                    val rlt: RelativeLayout = holder.findViewTyped(R.id.shzt)
                    val yesBg: ImageView = holder.findViewTyped(R.id.yes_bg)
                    val bgLeft: ImageView = holder.findViewTyped(R.id.bglef)
                    val dellBg: ImageView = holder.findViewTyped(R.id.dell_bg)
                    val addHint: TextView = holder.findViewTyped(R.id.add_hind)
                    val tvBgState: TextView = holder.findViewTyped(R.id.tv_bgsh)
                    val muImage: MImageView = holder.findViewTyped(R.id.mu_imag)
                    rlt.setVisibility(View.GONE)
                    // A record with an image is shown as a real background. Anything else falls to
                    // the add-slot layout below.
                    if (model != null && model.homeImg != null && model.homeImg.isNotEmpty()) {
                        bgLeft.visibility = View.GONE
                        yesBg.visibility = View.VISIBLE
                        addHint.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        // Records of type 1 cannot be deleted, so their delete icon is hidden.
                        if (model.type == 1) {
                            dellBg.visibility = View.GONE
                        } else {
                            dellBg.visibility = visibility
                        }
                        muImage.visibility = View.GONE
                        loadImage(model.homeImg.trim(), imageView)
                        // State 0 shows a pending label and state 2 shows a rejected label. Other
                        // states show no label.
                        if (model.state == 0) {
                            rlt.visibility = View.VISIBLE
                            tvBgState.text = "审核中"
                        } else if (model.state == 2) {
                            rlt.visibility = View.VISIBLE
                            tvBgState.text = "未通过"
                        } else {
                            rlt.visibility = View.GONE
                        }
                        if (model.isChecked) {
                            yesBg.visibility = View.VISIBLE
                        } else {
                            yesBg.visibility = View.GONE
                        }
                        imageView.isChecked = model.isChecked
                        if (imageView.isChecked()) {
                            radioSelectHelper.setCheckableAndImage(imageView, yesBg)
                        }
                        imageView.model = model
                    } else {
                        bgLeft.visibility = View.VISIBLE
                        yesBg.visibility = View.GONE
                        addHint.visibility = View.VISIBLE
                        imageView.visibility = View.GONE
                        dellBg.visibility = View.GONE
                        muImage.visibility = View.GONE
                    }
                    // Deletion runs only after the confirm dialog is accepted. It passes the row's
                    // id, which is null for the add slot.
                    dellBg.setOnClickListener {
                        DialogUtils.showConfirmDialog(
                            getActivity(), "删除此壁纸？", confirmText = "删除", cancelText = "取消"
                        ) {
                            deleteRoomBg(model?.id)
                        }
                    }
                    // Tap handling by row state: pending shows a toast, rejected re-picks an image
                    // to replace it, any other real record becomes the selection, and the add slot
                    // picks a new image.
                    items.setOnClickListener {
                        if (model != null && model.homeImg != null && model.homeImg.isNotEmpty()) {
                            if (model.state == 0) {
                                showCenterToast("房间封面审核中")
                                return@setOnClickListener
                            }
                            if (model.state == 2) {
                                // Routes the coming picker result to pictureHelper, which uploads
                                // the image and registers it as a background.
                                isQuickCreate = true
                                pictureHelper.bindTargetAndPick(muImage)
                                return@setOnClickListener
                            }
                            radioSelectHelper.setSelection(imageView, model, yesBg)
                            return@setOnClickListener
                        }
                        isQuickCreate = true
                        pictureHelper.bindTargetAndPick(muImage)
                    }
                }

                // The list view is built only once. It holds the user adapter first and the preset
                // adapter second, and is placed at index 0 of ll_parent with 15dp margins on every
                // side.
                if (roomBgListView == null) {
                    roomBgListView = MListView(context).apply {
                        setMaxHeight(true)
                    }
                    roomBgListView?.setAdaptersWithMode(0, adapter2, adapter)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val margin: Int = AppUtils.dp2px(15)
                    layoutParams.setMargins(margin, margin, margin, margin)
                    roomBgListView?.layoutParams = layoutParams
                    findViewById<LinearLayout>(R.id.ll_parent).addView(roomBgListView, 0)
                }
            }
        return adapter
    }

    /**
     * A null value is ignored. The commonId 71 setup runs before initRoomInfo, so initListener
     * already sees edit mode and fills the form.
     */
    override fun onValue(value: JoinRoomInfoModel.HomeInfo?) {
        homeInfoBean = value
        value?.let { home ->
            initQuickCreateRoomInfo()
            initRoomInfo(home.templateId)
        }
    }

    /**
     * Rebuilds the user list with the same counting and add-slot rule as initBgSelect, but reuses
     * adapter2 instead of creating a new one.
     */
    fun loadMyBgList() {
        ApiFactory.getSessionApi()
            .listHomeBackgroundsOnPage(1, 20, homeInfoBean?.id)
            .compose(RequestTransformer.transformDefault())
            .subscribe {
                val countedRecords = mutableListOf<PageInfo.AuditRecord>()
                for (auditRecord in it.records) {
                    if (auditRecord.type != 1) {
                        countedRecords.add(auditRecord)
                    }
                }
                val result = mutableListOf<PageInfo.AuditRecord>()
                if (countedRecords.size < 3) {
                    result.add(PageInfo.AuditRecord())
                }
                result.addAll(it.records)
                adapter2?.setDataByMode(result)
            }
    }

    /**
     * For commonId 71, this switches to edit mode and sets refreshCancelStatus, so a successful
     * save enters the room instead of returning a result.
     */
    private fun initQuickCreateRoomInfo() {
        if (commonId == 71) {//根据 isDynamicHead 决定封面限制
            isDynamicHead = homeInfoBean?.isDynamicHead;
            if (isDynamicHead != null && isDynamicHead == 1) {
                addPictureHelper.setImageSizeLimit(5)
                findViewById<TextView>(R.id.tv_cover).text = "只支持上传5M以内图片"
            }
            addPictureHelper.setGifEnabled(false)
            pageType = TYPE_EDIT
            isCreate = false
            refreshCancelStatus = true
            findViewById<TextView>(R.id.tv_save).text = "开启聊天室"
        }
    }

    private fun initListener() {
        // A tap on the cover clears isQuickCreate so that the picker result reaches
        // addPictureHelper, not the background uploader.
        findViewById<MImageView>(R.id.bg_pic_cover).setOnClickListener { v: View? ->
            isQuickCreate = false
            addPictureHelper.bindTargetImage(
                findViewById<MImageView>(R.id.bg_pic_cover)
            )
        }

        if (isCreate) {
            //创建模式
            findViewById<ItemCusView>(R.id.item_create_type).setOnClickListener {
                // The type tree is fetched on the first tap only, then served from roomTypeList.
                if (roomTypeList == null) {
                    ApiFactory.getSessionApi().listHomeTypeTree()
                        .compose(RequestTransformer.transformDefault()).subscribe {
                            roomTypeList = it
                            showRoomTypePicker(it)
                        }
                } else {
                    showRoomTypePicker(roomTypeList!!)
                }
            }
            findViewById<ItemCusView>(R.id.item_template_type).setOnClickListener(View.OnClickListener {
                // Templates are listed per parent type, so a type has to be chosen first.
                if (selectRoomTypePid == 0) {
                    showCenterToast("请选择房间类型")
                    return@OnClickListener
                }
                val sessionApi = ApiFactory.getSessionApi();
                sessionApi.listHomeTemplates(selectRoomTypePid).compose(RequestTransformer.transformDefault()).subscribe {
                    val mPickerDialog = PickerDialog()
                    mPickerDialog.setData(it)
                    mPickerDialog.setOptionsListener(object : PickerDialog.OptionsListener() {
                        override fun onSelected(
                            optionColumnList: ArrayList<MLoopView>,
                            oldItem: MLoopView.OptionItem?
                        ) {
                            // Stores the chosen template and reloads the presets for it, which in
                            // create mode re-selects the first one.
                            if (oldItem is HomeCategory) {
                                val itemTypeStyle = findViewById<ItemCusView>(R.id.item_template_type)
                                itemTypeStyle.setTopRightTitle(oldItem.name)
                                roomTemplateId = oldItem.id
                                initRoomBg(roomTemplateId)
                            }
                        }
                    })
                    mPickerDialog.show(fragmentManager!!, "show_room_template_picker")
                }
            })
        } else {
            //编辑模式
            val inputBoxView = findViewById<InputBoxView>(R.id.input_home_name)
            inputBoxView.setText(homeInfoBean?.homeName)
            selectRoomTypeId = homeInfoBean?.homeTypeId!!
            roomTemplateId = homeInfoBean?.templateId!!
            val media = LocalMedia().apply {
                url = homeInfoBean?.homeHead
            }
            findViewById<MImageView>(R.id.bg_pic_cover).setLocalMedia(media)
            val edBox = findViewById<EditBoxView>(R.id.edit_box_view)
            edBox.setContent(homeInfoBean?.homeDesc)
            AppUtils.loadImageFallback(context, homeInfoBean?.homeHead, findViewById(R.id.bg_pic_cover), R.mipmap.ic_add_pic)
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { v: View? ->
            run {
                // Validation runs in this order: background, name, type, template, cover, GIF
                // format. It stops at the first failure with a toast.
                val homeName = findViewById<InputBoxView>(R.id.input_home_name).editText.text.toString()
                val media = findViewById<MImageView>(R.id.bg_pic_cover).localMedia
                val auditRecord = radioSelectHelper.getSecondCheckableOf(PageInfo.AuditRecord::class.java);
                val homeItem = radioSelectHelper.getSecondCheckableOf(RecordPage.HomeItem::class.java);
                // A background is required unless the room's templateId is 8.
                if (auditRecord == null && homeItem == null) {
                    if (homeInfoBean?.templateId != 8) {
                        showCenterToast("请选择房间背景")
                        return@run
                    }
                }
                if (isEmpty2(homeName)) {
                    showCenterToast("请填写房间名称")
                    return@run
                }

                var homeImg: String? = null;
                var homeImgId = -1;
                // A selected user record takes precedence over a preset. When neither is selected,
                // the id falls back to -1.
                homeImg = if (auditRecord != null) auditRecord.homeImg else homeItem?.homeImg
                homeImgId = if (auditRecord != null) auditRecord.id else homeItem?.id ?: -1;


                val homeDesc = findViewById<EditBoxView>(R.id.edit_box_view).content

                if (selectRoomTypeId == 0) {//房间类型
                    showCenterToast("请选择房间类型")
                    return@run
                }

                if (roomTemplateId == 0) {//房间模板
                    showCenterToast("请选择房间模板")
                    return@run
                }
                if (media == null) {//房间封面
                    showCenterToast("请选择房间封面")
                    return@run
                }
                // Applies only when isDynamicHead is 0. It rejects a cover that AppUtils detects
                // as a GIF when the media is not flagged as one.
                if (!media.isGif && isDynamicHead != null && isDynamicHead == 0 && AppUtils.isGifMedia(
                        media
                    )
                ) {//该房间背景类型不支持动图
                    showCenterToast("房间封面格式错误,请重新选择")
                    DialogManager.dismissAllWaitDialogs()
                    return@run
                }
                // Sets the upload path for the cover before the upload runs.
                media.uploadTypePath = "1009/"
                DialogManager.showWaitDialogWithoutText(context, false)
                if (AppUtils.isFastClick()) return@run//限制点击防抖

                // Uploads the cover, then submits on the view's thread using the uploaded media
                // URL.
                uploadHelper.uploadMedia({
                    val coverImg: String =
                        if (media == null) findViewById<MImageView>(R.id.bg_pic_cover).url else media.url
                    post { submitRoom(homeName, coverImg, homeImg, homeImgId, homeDesc) }
                }, media)
            }
        }

        // Opens the ll_more panel, where the background lists can be browsed.
        findViewById<MImageView>(R.id.bg_pic_bizhi).setOnClickListener { it ->
            findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
        }

        // Copies the current selection into the bg_pic_bizhi preview and closes the panel. The
        // user-record choice is preferred over the preset.
        findViewById<TextView>(R.id.tv_queding).setOnClickListener { it ->
            val auditRecord = radioSelectHelper.getSecondCheckableOf(PageInfo.AuditRecord::class.java);
            val homeItem = radioSelectHelper.getSecondCheckableOf(RecordPage.HomeItem::class.java);
            setBgCover(if (auditRecord != null) auditRecord.homeImg else homeItem?.homeImg);
            findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
        }
    }

    /**
     * Opens the type picker over the tree. The chosen values are applied only when the last column
     * holds a leaf item.
     */
    private fun showRoomTypePicker(roomTypeList: List<ColumnType>) {
        val mPickerDialog = PickerDialog()
        mPickerDialog.setData(roomTypeList)
        mPickerDialog.setOptionsListener(object : PickerDialog.OptionsListener() {
            override fun onSelected(
                optionColumnList: ArrayList<MLoopView>,
                lastColumnItem: MLoopView.OptionItem?
            ) {
                if (lastColumnItem is ColumnType.ColumnChildType) {
                    // Both ids come from the leaf. The pid is what later gates the template
                    // picker.
                    selectRoomTypeId = lastColumnItem.id.toInt()
                    selectRoomTypePid = lastColumnItem.pid.toInt()
                    val builder = StringBuilder()
                    // Joins each column's selected subtitle with "-". For example, columns A, B
                    // and C produce "A-B-C".
                    optionColumnList.forEachIndexed { index, loopView ->
                        builder.append(loopView.selectOriginTitle?.columnSubTitle)
                        if (index != optionColumnList.size - 1) {
                            builder.append("-")
                        }
                    }
                    findViewById<ItemCusView>(R.id.item_create_type).setTopRightTitle(builder.toString())
                }
            }
        })
        mPickerDialog.show(fragmentManager!!, "show_room_type_picker")
    }

    /**
     * Shows the chosen background in the preview image on the panel's opener.
     */
    private fun setBgCover(url: String?) {
        loadImage(url, findViewById<MImageView>(R.id.bg_pic_bizhi))
    }

    /**
     * Sends the edited fields with the room's id, then hands the response to onSubmitResult.
     */
    private fun submitRoom(
        homeName: String?,
        coverImg: String?,
        homeImg: String?,
        homeImgId: Int,
        homeDesc: String?
    ) {
        if (!isCreate) {
            val sessionApi = ApiFactory.getSessionApi();
            sessionApi.editHome(
                homeInfoBean?.id,
                homeName,
                coverImg,
                homeImg,
                homeImgId,
                homeDesc
            ).compose(RequestTransformer.defaultSingleTransformer())
                .subscribe { onSubmitResult(it) }
        }
    }

    /**
     * The result argument is not read. Only the success path of the request reaches this method.
     */
    private fun onSubmitResult(o: Any?) {
        if (refreshCancelStatus) {
            // Closes any screens registered under id 70, resets the click throttle, and then opens
            // the room by its id.
            if (LifeCycleHelper2.hasActivityWithId(70)) {
                LifeCycleHelper2.finishCommonActivities(70)
            }
            AppUtils.resetThrottle()
            RoomActivity.enterRoomById(homeInfoBean!!.id)
            finishActivity()
        } else {
            // Other modes return RESULT_OK so the caller can refresh.
            setResultWithIntent(Activity.RESULT_OK, Intent())
            finishActivity()
        }
    }

    /**
     * After a successful delete, reloading the presets also refreshes the user list through
     * initRoomBg. A null id only shows an error toast.
     */
    fun deleteRoomBg(id: Int?) {
        if (id != null) {
            ApiFactory.getSessionApi().deleteHomeBackgroundImg(id)
                .compose(RequestTransformer.transformDefault()).subscribe {
                    homeInfoBean?.let { home ->
                        initRoomBg(home.templateId)
                    }
                }
        } else {
            showCenterToast("图片错误")
        }
    }


    /**
     * isQuickCreate, set by the last tap, decides which helper receives the picker result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isQuickCreate) {
            pictureHelper.onActivityResult(requestCode, resultCode, data)
        } else {
            addPictureHelper.onActivityResult(requestCode, resultCode, data)
        }
        // A result with the stored request code clears the room's isCanceling flag.
        if (requestCode == this.requestCode) {
            homeInfoBean?.let {
                it.isCanceling = false
            }
        }
    }

    /**
     * Supplies the placeholder background for image slots when the host asks for one.
     */
    override fun fillImage(imageView: ImageView?) {
        imageView?.setBackgroundResource(R.mipmap.room_set_bg)
    }
}
