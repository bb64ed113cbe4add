/*
 * A screen for editing the note kept for one friend: a remark name limited to a 10-character
 * counter, a description and an image. initView pre-fills these from the local DB record for
 * friend_user_id. The title bar's right action saves the remark, reloads the whole remark list
 * into the DB, posts IntWrapper(1) and closes. A picked image comes back through onActivityResult,
 * is uploaded, then shown in iv_pic at its own aspect ratio. IntWrapper events reset the image
 * area, and a value of 0 also sets isDelPic.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.ext_kt.addAfterTextChanged
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.helper.ImagePickerHelper
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.request.transformer.RequestTransformer
import com.ixrivex.common_data.utils.AppUtils
import com.luck.picture.lib.entity.LocalMedia
import com.lordalix.cn.R
import com.lordalix.cn.callback.ApiFactory
import com.lordalix.cn.user.DbHelper
import com.lordalix.cn.db.model.ChatNoteModel
import com.lordalix.cn.model.bean.ChatNoteList
import com.lordalix.cn.nav.event.IntWrapper
import io.realm.RealmList
import kotlinx.android.synthetic.main.activity_set_note.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetNoteActivity : BaseActivity() {
    /**
     * Nullable extra. setNoteName later force-unwraps it and parses it as an Int, so it must hold
     * a numeric id.
     */
    private val friendUserId by lazy { intent.getStringExtra("friend_user_id") }
    private val pictureHelper: ImagePickerHelper by lazy { ImagePickerHelper(this) }
    private val uploadHelper: FileUploader by lazy { FileUploader(this) }
    private fun getImgMedia(): LocalMedia? {
        return pictureHelper.selectedMedia
    }

    /**
     * Throws when nothing has been picked, so setImgUrl only calls it once imgUrl is empty after a
     * pick.
     */
    private fun getImgUrl(): String? {
        val media = getImgMedia()
        return media!!.url
    }

    /**
     * 加载备注名称列表
     */
    @SuppressLint("CheckResult")
    private fun getNoteNameInfo() {
        // Runs only after a successful save. It replaces the local friend list so later DB lookups
        // see the new remark.
        ApiFactory.getAccountApi().getUserRemarkList()
            .compose(RequestTransformer.transformDefault())
            .subscribe { chatNoteModels: RealmList<ChatNoteModel> ->
                val chatNoteList = ChatNoteList()
                chatNoteList.data = chatNoteModels
                DbHelper.replaceFriendList(chatNoteList)
                // This activity is itself registered, so this post also runs onNoteChange here,
                // resetting the image area just before finish.
                EventBus.getDefault().post(IntWrapper(1))
                finish()
            }
    }

    override fun initView() {
        super.initView()

        applyStatusBar(true,0)
        // Paired with the unregister in onDestroy, so onNoteChange can receive IntWrapper events
        // only while the screen is alive.
        EventBus.getDefault().register(this)
        tv_cancel.setOnClickListener { finish() }
        // The left action closes without saving. The right action sends the remark to the server.
        title_bar.setClickListeners({ finish() }, { setNoteName() })
        title_bar.setRightText3Show()

        if (DbHelper.findFriendByUserId(friendUserId) != null) {
            val noteNameModel = DbHelper.findFriendByUserId(friendUserId)
            if (noteNameModel.remark.isNotEmpty()) {
                ib_note_name.setText(noteNameModel.remark)
                iv_remove.visibility = View.VISIBLE
                tv_count.visibility = View.VISIBLE
                // For example, the remark "Alice" shows "5/10".
                tv_count.text = "${noteNameModel.remark.length}/10"
            }
            if (noteNameModel.friendUserDescribe.isNotEmpty()) {
                edit_box_view.setContent(noteNameModel.friendUserDescribe)
            }
            if (noteNameModel.friendUserImg.isNotEmpty()) {
                // Setting imgUrl first makes setImgUrl load the stored URL instead of asking the
                // picker.
                imgUrl = noteNameModel.friendUserImg
                iv_pic.visibility = View.VISIBLE
                tv_tip.visibility = View.GONE
                iv_pic_tip.visibility = View.GONE
                setImgUrl()
            }
        }
        // setText("") also fires the afterTextChanged listener below, which hides tv_count.
        iv_remove.setOnClickListener { ib_note_name.setText("");iv_remove.visibility = View.GONE }
        ib_note_name.addAfterTextChanged {
            if (it.isNotEmpty()) {
                iv_remove.visibility = View.VISIBLE
                tv_count.visibility = View.VISIBLE
            } else {
                iv_remove.visibility = View.GONE
                tv_count.visibility = View.GONE
            }
            // Updated in both branches, so after clearing it reads "0/10" while hidden.
            tv_count.text = "${it.length}/10"
        }

        tv_tip.setOnClickListener { pictureHelper.bindTargetImage(iv_pic) }

        // A stored image that has not been flagged as deleted opens AppendPicActivity. Otherwise
        // the picker opens.
        iv_pic.setOnClickListener {
            if (DbHelper.findFriendByUserId(friendUserId) != null
                && DbHelper.findFriendByUserId(friendUserId).friendUserImg.isNotEmpty() && !isDelPic) {
                startActivity(Intent(this, AppendPicActivity::class.java).also {
                    it.putExtra("friend_user_id", friendUserId)
                })
            } else {
                pictureHelper.bindTargetImage(iv_pic)
            }

        }
    }

    /**
     * When non-empty it is loaded as-is. When empty, setImgUrl falls back to the picker's selected
     * media.
     */
    private var imgUrl: String = ""
    private fun setImgUrl() {
        if (imgUrl.isEmpty()) {
            imgUrl = getImgUrl() ?: "";
        }
        //按图片宽高比调整控件高度
        val target: CustomTarget<Drawable?> = object : CustomTarget<Drawable?>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                if (this@SetNoteActivity.iv_pic != null) {
                    // Posting defers the work until iv_pic has a measured width. For example,
                    // width 300 with a 600x400 image gives proportion 0.5 and a height of 200.
                    this@SetNoteActivity.iv_pic.post(Runnable {
                        try {
                            val proportion = this@SetNoteActivity.iv_pic.measuredWidth.toFloat() / width
                            val param = this@SetNoteActivity.iv_pic.layoutParams
                            param.height = (height * proportion).toInt()
                            this@SetNoteActivity.iv_pic.layoutParams = param
                            this@SetNoteActivity.iv_pic.setImageDrawable(resource)
                            this@SetNoteActivity.iv_pic.visibility = View.VISIBLE
                            this@SetNoteActivity.tv_tip.visibility = View.GONE
                            this@SetNoteActivity.iv_pic_tip.visibility = View.GONE
                        } catch (e: Exception) {
                        }
                    })
                }
            }

            override fun onLoadCleared(drawable: Drawable?) {
            }

            override fun onLoadFailed(drawable: Drawable?) {
            }
        }
        AppUtils.loadImageWithTarget(-1, this, imgUrl, target)
    }

    /**
     * Set by onNoteChange when the event value is 0. It forces iv_pic clicks to open the picker.
     */
    private var isDelPic: Boolean = false

    /**
     * 保存备注
     */
    @SuppressLint("CheckResult")
    private fun setNoteName() {
        // Sends the trimmed remark text, and toInt throws if the id is not numeric.
        ApiFactory.getAccountApi().saveUserRemark(friendUserId!!.toInt(), ib_note_name.text.toString().trim())
            .compose(RequestTransformer.transformDefault())
            .subscribe({ result: Any? -> getNoteNameInfo() })
    }

    /**
     * 文件上传
     * @param uploadListener
     */
    @Synchronized
    fun upload(uploadListener: FileUploader.FileUploadDoneListener?) {
        val medias: MutableList<LocalMedia> = ArrayList()
        // With no selection it returns before uploading, so the listener is never called.
        val media = getImgMedia() ?: return
        medias.add(media)
        uploadHelper.uploadList(medias, uploadListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_note
    }

    /**
     * Only resultCode is checked, so any OK result from any request is treated as an image pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Clearing imgUrl makes setImgUrl read the newly picked media instead of the previous
            // URL.
            if (imgUrl.isNotEmpty()) {
                imgUrl = "";
            }
            // This must run before upload so that getImgMedia returns the new pick.
            pictureHelper.onActivityResult(requestCode, resultCode, data)
            upload(FileUploader.FileUploadDoneListener {
                setImgUrl()
            })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteChange(event: IntWrapper?) {
        //重置图片显示
        if (event != null) {
            // A null event leaves isDelPic unchanged but still resets the image area below.
            isDelPic = event.value == 0
        }
        imgUrl=""
        iv_pic.visibility = View.GONE
        tv_tip.visibility = View.VISIBLE
        iv_pic_tip.visibility = View.VISIBLE
    }
}
