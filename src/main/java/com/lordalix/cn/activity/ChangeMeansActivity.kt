/*
 * Loads the user's profile from the server into the edit views and builds a map of changed fields
 * that is sent when the user saves. Edit handlers for birthday, sex, signature and nickname write
 * into editMap as changes happen, and submit adds the image URLs, nickname and invite code at save
 * time. Saving first uploads any picked local media through FileUploader; only after that upload
 * reports success is editUserByMap called with editMap. Picking the avatar first checks the
 * storage permission, and onRequestPermissionsResult repeats the same picker setup once it is
 * granted.
 */
package com.lordalix.cn.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.dialog.ListDialogFragment
import com.ixrivex.common_data.dialog.permission.PermissionDialog
import com.ixrivex.common_data.ext_kt.EventBus
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.chooseInt
import com.ixrivex.common_data.ext_kt.chooseString
import com.ixrivex.common_data.ext_kt.loadWithDefaultPlaceholder
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.helper.ImagePickerHelper
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.network.transform.ResponseTransformers
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.tools.ToastUtils
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.nav.DialogUtils
import com.lordalix.cn.nav.event.PageSize
import com.lordalix.cn.user.DbHelper
import kotlinx.android.synthetic.main.activity_change_means.*

class ChangeMeansActivity : BaseActivity() {

    // Copied from isChangeableSex when the profile loads; while false, onSexClick returns before
    // any dialog opens.
    private var sexChangeable = false
    // Holds 1 when "男" is chosen in the sex dialog and 2 for any other choice; it starts as the
    // server's value.
    private var sex = 0
    private var photo: String? = null
    private var birthday = ""
    private var nickname = ""
    // Server-side invite code; in submit, an empty value is what lets the typed input_invite_code
    // content be sent instead.
    private var inviteCode = ""
    private var avator = ""
    private var signature = ""

    // Field name to value map used as the edit request body. Entries are added by applyBirthday,
    // showChangeSexDialog, saveSignature, onActivityResult and submit, and never removed, so a
    // second submit resends everything set earlier.
    private val editMap = HashMap<String, Any>()

    companion object{
        const val VOICE_TYPE = "voice_type"
    }
    // Request code matched in onActivityResult, which then reads the "nick_name" extra.
    private val REQUEST_CHANGE_NAME = 17

    // Gathers local media from the avatar, photo wall and portrait views and tags each with its
    // upload path prefix. It uploads them in one batch and calls success only from the uploader's
    // callback. When a check fails, it dismisses the wait dialog opened by submit and returns
    // without calling success.
    private fun uploadImages(success: () -> Unit) {
        val uploadMedia = mutableListOf<LocalMedia>()
        //1001 头像
        //1002  照片+形象照
        //102   写真照
        //1019 动态头像

        //1 上传头像
        riv_head.localMedia?.let {
            // Media flagged isGif always go to 1019/. Media not flagged but detected as GIF are
            // rejected below grade 25; for example, gradeId 20 with such a file shows the toast
            // and stops the whole save.
            if (it.isGif) {
                it.uploadTypePath = "1019/"
            } else {
                if (DbHelper.getMyWallet().gradeId < 25&&AppUtils.isGifMedia(it)) {
                    showToast("您当前不可上传动态头像")
                    DialogManager.dismissAllWaitDialogs()
                    return
                }
                it.uploadTypePath = "1001/"
            }
            uploadMedia.add(it)
        }
        //2 上传照片墙
        media_select_view_wall.selectList?.let {
            for (media in it){
                // One wall entry detected as GIF without the isGif flag aborts the entire upload,
                // even if the other entries are fine.
                if (!media.isGif && AppUtils.isGifMedia(media)) {
                    showToast("形象照格式错误,请重新选择")
                    DialogManager.dismissAllWaitDialogs()
                    return
                } else {
                    media.uploadTypePath = "1002/"
                }
            }

            uploadMedia.addAll(it)
        }
        //再上传写真
        riv_photo.localMedia?.let {
            if (!it.isGif && AppUtils.isGifMedia(it)) {
                showToast("写真格式错误,请重新选择")
                DialogManager.dismissAllWaitDialogs()
                return
            } else {
                //不管动态不动态 用写真路径
                it.uploadTypePath = "102/"
            }
            uploadMedia.add(it)
        }
        // Compression is turned on for this batch before uploading.
        uploadHelperDelegate.setCompress(true)
        uploadHelperDelegate.uploadList(uploadMedia) {
            success()
        }
    }


    @SuppressLint("CheckResult")
    private fun submit() {
        // The wait dialog opened here is dismissed on every exit: validation failures in
        // uploadImages, onError, and both subscribe branches.
        DialogManager.showWaitDialog(this)
        uploadImages {
            // Adds the avatar key only when the view has a non-empty url after the upload;
            // otherwise no avatar entry is added.
            if (riv_head.url.isNotEmpty()) {
                riv_head.localMedia?.uploadTypePath = "1001/"
                editMap["avator"] = riv_head.url
            }

            // After onAvatarReset sets riv_photo's url to "", this branch is skipped and no photo
            // key is added.
            if (riv_photo.url.isNotEmpty()) {
                riv_photo.localMedia?.uploadTypePath = "102/"
                editMap["photo"] = riv_photo.url
            }
            // The images key is always sent, as an empty list if nothing remains; wall entries
            // without a url are skipped.
            val imgs = ArrayList<String>()
            if (media_select_view_wall.selectList.isNotEmpty()) {
                for (media in media_select_view_wall.selectList) {
                    if (media.url.isNullOrEmpty()) {
                        continue
                    }
                    imgs.add(media.url.toString())
                }
            }
            editMap["images"] = imgs

            if (ibv_nickname.content.isNotEmpty()) {
                editMap["nickname"] = ibv_nickname.content
            }
            // Three cases: no server code and typed input sends the input; any server code sends
            // the server code; otherwise an empty string. For example, server "" and input "AB12"
            // sends "AB12".
            if(inviteCode.isEmpty()&&input_invite_code.content.isNotEmpty()){
                editMap["inviteCode"] = input_invite_code.content
            }else if (inviteCode.isNotEmpty()) {
                editMap["inviteCode"] = inviteCode
            }else{
                editMap["inviteCode"] = ""
            }
            // True when the field text differs from nickname, which holds the loaded value or the
            // last one returned through onActivityResult.
            editMap["updateNickName"]  = ibv_nickname.content != nickname
            request().editUserByMap(editMap)
                .compose(
                    RequestTransformer.singleWithLoadingCallback(this, false, object : ResponseTransformers.ErrorCallback {
                        override fun onError(message: String?) {
                            DialogManager.dismissAllWaitDialogs()
                            showToast(message)
                        }
                    })
                )
                .subscribe({
                    DialogManager.dismissAllWaitDialogs()
                    showToast("修改成功")

                    // Returns RESULT_OK to the caller and posts a PageSize event before closing.
                    setResult(Activity.RESULT_OK)
                    EventBus.post(PageSize())
                    finish()
                }) {
                    DialogManager.dismissAllWaitDialogs()
                    showToast("修改失败,请稍后再试")
                }


        }
    }

    /**
     * 显示照片墙图片
     *
     * @param urlList 图片地址集合
     */
    private fun showGallery(urlList: List<String>?) {
        // A null or empty list returns at once, leaving the wall view's visibility unchanged.
        if (urlList.isNullOrEmpty()) return
        ViewUtils.showViews(media_select_view_wall)
        val wallMedia = arrayListOf<LocalMedia>()
        for (imageUrl in urlList) {
            // Each server URL becomes a LocalMedia marked isTempShow so the wall can display it
            // without a local file.
            LocalMedia().apply {
                isTempShow = true
                url = imageUrl
            }.also { wallMedia.add(it) }
        }
        media_select_view_wall.fillSelectList(wallMedia)
    }

    // Ignores isChange and records the current signature text every time the listener fires.
    private fun saveSignature(isChange: Boolean) {
        editMap["signature"] = input_box_view.content
    }

    // Fetches the profile, fills each view and copies values into the matching fields. The sex,
    // birthday and reset click listeners are attached here, so they exist only after the response
    // arrives.
    private fun loadMyInfo() {
        request().getMyInfo()
            .subscribeResult {
                // Only this line guards against a null result; the lines below dereference it
                // directly.
                sexChangeable = it?.isChangeableSex ?: false
                riv_head.loadWithDefaultPlaceholder(it.avator.also { avator = it })
                // The reset icon is made visible on every load, whether or not a photo exists.
                riv_photo.loadWithDefaultPlaceholder(it.photo.also { photo = it ;iv_xzdl.visibility = View.VISIBLE })
                input_box_view.content = it.signature.also { signature = it }
                ibv_nickname.setText(it.nickname.also { nickname = it })
                 // For anchorStatus 1, the hints on the level and nickname views are cleared.
                 if (it.anchorStatus == 1) {
                    //主播状态
                    level_ley_status.setHint("")
                    ibv_nickname.setHint("")
                }
                 // canUpdateNickName 0 marks the nickname as under review: gray label and text,
                 // and the field no longer takes focus by touch.
                 if(it.canUpdateNickName==0){
                     ibv_nickname.tvInputLimit.text = "审核中"
                     ibv_nickname.tvInputLimit.visibility = View.VISIBLE
                     ibv_nickname.tvInputLimit.setTextColor(resources.getColor(R.color.color_a1a3a7))
                     ibv_nickname.tvInputLimit.textSize = 12f
                     ibv_nickname.setTextColor(resources.getColor(R.color.color_a1a3a7))
                     ibv_nickname.editText.isFocusableInTouchMode = false
                }
                 // For value 2, the limit label is shown and tapping the field shows a toast; any
                 // other value leaves the nickname editable.
                 if(it.canUpdateNickName==2){
                     ibv_nickname.tvInputLimit.text = "已上限"
                     ibv_nickname.tvInputLimit.visibility = View.VISIBLE
                     ibv_nickname.tvInputLimit.setTextColor(resources.getColor(R.color.color_a1a3a7))
                     ibv_nickname.tvInputLimit.textSize = 12f
                     ibv_nickname.editText.isFocusableInTouchMode = false
                     ibv_nickname.editText.setOnClickListener {
                         showNicknameLocked(it)
                     }
                 }
                // sex 1 shows "男", and any other value shows "女".
                ibv_sex.text = chooseString(it.sex == 1, "男", "女")
                ibv_sex.setOnClickListener { view ->
                    onSexClick(view)
                }
                sex = it.sex
                ibv_birthday.text = it.birthday.also { birthday = it }
                ibv_birthday.setOnClickListener { view ->
                    onBirthdayClick(view)
                }
                iv_xzdl.setOnClickListener { view ->
                    onAvatarReset(view)
                }
                showGallery(it.images)
                inviteCode = it.inviteCode
                // The invite section is toggled only for new invite users: an existing code is
                // shown read-only, otherwise the editable input is shown.
                if (it.isNewInviteUser) {
                    if (inviteCode.isNotEmpty()) {
                        invite_code_cl.visibility =View.VISIBLE
                        edit_invite_code_cl.visibility =View.GONE
                        invite_code.text = it.inviteCode
                    }else{
                        edit_invite_code_cl.visibility =View.VISIBLE
                        invite_code_cl.visibility = View.GONE
                    }
                }
            }
    }

    // Keeps the field, the displayed text and editMap in step, and switches the text color to
    // white once a date is chosen.
    private fun applyBirthday(value: String) {
        ibv_birthday.text = value.also { birthday = it }
        ibv_birthday.setTextColor(resources.getColor(R.color.white))
        editMap["birthday"] = value
    }


    private fun onSexClick(view: View) {
        if (!sexChangeable) {
            return
        }
        // The chosen option is not applied here; it is passed to a confirmation dialog first.
        DialogManager.showBottomArrayDialog(
            supportFragmentManager,
            object : ListDialogFragment.EmptySelectCallback() {
                override fun onSelect(result: String) {
                    super.onSelect(result)
                    showChangeSexDialog(result)
                }
            },
            "男",
            "女"
        )
    }

    private fun showNicknameLocked(view: View) {
        showToast("暂无法修改")
    }
    private fun onBirthdayClick(view: View) {
        DialogManager.showDateDialogPrimary(supportFragmentManager) {
            applyBirthday(it)
        }
    }

    // Clears riv_photo's url, hides iv_xzdl and shows the add-picture placeholder, so the next
    // submit sends no photo key.
    private fun onAvatarReset(view: View) {
        riv_photo.setUrl("")
        iv_xzdl.visibility = View.GONE
        AppUtils.loadImageDefault(this@ChangeMeansActivity, R.mipmap.ic_add_pic, riv_photo)
    }

    // The sex field and editMap change only inside the confirm lambda; dismissing the tip dialog
    // leaves them as they were.
    private fun showChangeSexDialog(result: String) {
        DialogUtils.showTipDialog(
            this, getString(R.string.change_sex_dialog_tip),
            0, 0, null
        ) {
            ibv_sex.text = result
            sex = chooseInt(result == "男", 1, 2)
            editMap["sex"] = sex
        }
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        input_invite_code.hideClearIcon()
        input_invite_code.setHintTextColor(resources.getColor(R.color.color_999999))

        // The first handler closes the page; the second does nothing.
        title_bar.setClickListeners({
            finish()
        }, {})
        input_box_view.setListener { isChange ->
            saveSignature(isChange)
        }
        //初始化照片墙
        media_select_view_wall.setHorizontal(true)
        media_select_view_wall.setDelPicRes(R.mipmap.ic_media_pic_del)
        media_select_view_wall.setDelMargin(AppUtils.dp2px(8))
        media_select_view_wall.initAdapter()
        media_select_view_wall.setActionPutEnd(false)
        media_select_view_wall.setSelectMax(2)

        // Called after the views are configured, because the response handler writes into them.
        loadMyInfo()
    }

    override fun getLayoutId(): Int = R.layout.activity_change_means

    // Created lazily on first use, with the NORMAL display shape.
    private val pictureHelperDelegate: ImagePickerHelper by lazy {
        ImagePickerHelper(this).apply {
            setDisplayShape(ImagePickerHelper.DisplayShape.NORMAL)
        }
    }

    private val uploadHelperDelegate: FileUploader by lazy {
        FileUploader(this)
    }

    //照片墙信息获取
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to both the picker helper and the wall view, and each handles its
        // own requests; then the nickname result is checked.
        pictureHelperDelegate.onActivityResult(requestCode, resultCode, data)
        media_select_view_wall.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHANGE_NAME -> if (resultCode == Activity.RESULT_OK) {
                nickname = data?.getStringExtra("nick_name") ?: ""
                ibv_nickname.setText(nickname)
                editMap["nickname"] = nickname
            }
        }
    }

    // Dispatches on view identity: the avatar, the portrait or the save button.
    fun onClick(v: View) {
        when (v) {

            riv_head -> {
                val packageName: String? = this@ChangeMeansActivity.getPackageName()
                val packageManager: PackageManager = this@ChangeMeansActivity.getPackageManager()
                // Checks WRITE_EXTERNAL_STORAGE through PackageManager; packageName is asserted
                // non-null.
                val permission = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName!!)
                val hasStoragePermission = permission == PackageManager.PERMISSION_GRANTED
                if (hasStoragePermission) {
                    // Size limit 2, GIFs only from grade 25, no crop, with compression; the picked
                    // media is bound to riv_head.
                    pictureHelperDelegate.setImageSizeLimit(2)
                    pictureHelperDelegate.setGifEnabled(DbHelper.getMyWallet().gradeId >= 25)
                    pictureHelperDelegate.isCropEnabled = false
                    pictureHelperDelegate.isCompressEnabled = true
                    pictureHelperDelegate.bindTargetImage(riv_head)
                }else{
                    val message: String = resources.getString(R.string.permission_prompt)
                    // Fills the prompt resource with the app name twice and a description of the
                    // permission, in the order the format string expects.
                    var tipMsg: String = String.format(
                        message,
                        "示例应用",
                        "示例应用",
                        "读写手机存储权限"
                    )
                    val permissionDialog = PermissionDialog()
                    permissionDialog.setCancelableOnTouchOutside(false)
                    permissionDialog.setTitle("读写手机权限提醒")
                    permissionDialog.showList(1)
                    permissionDialog.showPrompt(tipMsg)
                    permissionDialog.setListener(object : PermissionDialog.PermissionListener{
                        override fun onConfirm(dialogFragment: PermissionDialog) {
                            dialogFragment.dismissSilently()
                            val permissions = arrayOf<String>(
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                            // Request code 1 is the one onRequestPermissionsResult checks for.
                            PermissionChecker.requestPermissions(this@ChangeMeansActivity, permissions, 1)
                        }

                        // Cancelling does nothing, so the picker stays closed.
                        override fun onCancel(dialogFragment: PermissionDialog) {
                        }

                    })
                    permissionDialog.show(getSupportFragmentManager(), "permission_dialog")
                }
            }
            riv_photo -> {
                pictureHelperDelegate.bindTargetImage(riv_photo)
            }
            tv_save ->{
                submit()
            }

        }
    }

    //权限回调方法
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // One permission is requested, so the loop normally runs once and repeats the avatar
        // picker setup from onClick when it is granted.
        if (requestCode == 1) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    pictureHelperDelegate.setImageSizeLimit(2)
                    pictureHelperDelegate.setGifEnabled(DbHelper.getMyWallet().gradeId >= 25)
                    pictureHelperDelegate.isCropEnabled = false
                    pictureHelperDelegate.isCompressEnabled = true
                    pictureHelperDelegate.bindTargetImage(riv_head)
                } else {
                    ToastUtils.s(this, getString(R.string.picture_jurisdiction))
                }
            }
        }
    }

}
