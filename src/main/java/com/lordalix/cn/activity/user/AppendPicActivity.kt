/*
 * Shows one friend's image from a locally stored note record and offers to save it to the album or
 * delete it. initView looks up the ChatNoteModel for the friend id from the intent and then calls
 * setImgUrl, which loads the image and resizes the ImageView to keep its aspect ratio. The title
 * bar's right button opens a list dialog whose item click either saves the image as a bitmap or
 * posts an EventBus event and closes the screen. noteNameModel is shared by the loader and the
 * dialog, so initView must assign it before either runs.
 */
package com.lordalix.cn.activity.user

import com.ixrivex.common_data.ext_kt.saveToAlbum
import com.ixrivex.common_data.ext_kt.saveToAlbumR
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.dialog.ListDialog
import com.ixrivex.common_data.ext_kt.asBitmap
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.TitleBar
import com.ixrivex.common_data.view.list.callback.ItemBinder
import com.ixrivex.common_data.view.list.holder.CommonViewHolder
import com.lordalix.cn.R
import com.lordalix.cn.user.DbHelper
import com.lordalix.cn.db.model.ChatNoteModel
import com.lordalix.cn.nav.event.IntWrapper
import org.greenrobot.eventbus.EventBus

class AppendPicActivity : BaseActivity() {
    /**
     * Read from the intent on first access, which is the findFriendByUserId call in initView; null
     * when the extra is absent.
     */
    private val friendUserIdDelegate = lazy { intent.getStringExtra("friend_user_id") }
    /**
     * Assigned only in initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noteNameModel: ChatNoteModel
    /**
     * These labels are both the dialog's item text and the values the click handler compares, so
     * any item that is not SAVE_PIC takes the delete branch.
     */
    private val SAVE_PIC = "保存图片"
    private val DEL_PIC = "删除"

    private val friendUserId: String? by friendUserIdDelegate

    /**
     * Builds fresh options on each dialog opening: a close button, full screen width, a hidden
     * title with a margin of 80, and fake-bold text.
     */
    private fun dialogOptions(): ListDialog.Options {
        val options = ListDialog.Options()
        options.setShowClose(true)
        options.widthPercent = 1f
        options.setHideTitle(true)
        options.titleMargin = 80
        options.setFakeBold(true)
        options.setEnabled(false)
        return options
    }

    private fun setImgUrl() {
        AppUtils.loadImageWithTarget(-1, this, noteNameModel.friendUserImg, object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val imgWidth = resource.intrinsicWidth
                val imgHeight = resource.intrinsicHeight
                //根据ImageView的宽度，等比例调整高度
                findViewById<ImageView>(R.id.iv_img)?.post {
                    try {
                        val vw = findViewById<ImageView>(R.id.iv_img).measuredWidth
                        // Scales height by the width ratio; for example, a 1080-wide view and a
                        // 540x300 image give scale 2.0 and height 600.
                        val scaleSize = vw.toFloat() / imgWidth
                        val lp = findViewById<ImageView>(R.id.iv_img).layoutParams
                        lp.height = (imgHeight * scaleSize).toInt()
                        findViewById<ImageView>(R.id.iv_img).layoutParams = lp
                        val defaultVal = resource
                        findViewById<ImageView>(R.id.iv_img).setImageDrawable(defaultVal)
                    } catch (e: Exception) {
                    }
                }
            }

            // Load failure and clearing are ignored, so the view keeps whatever it showed before.
            override fun onLoadFailed(drawable: Drawable?) {}
            override fun onLoadCleared(drawable: Drawable?) {}
        })
    }

    /**
     * 弹出选项
     */
    private fun rightDialog() {
        DialogManager.showCenterListDialogWithDismissListener(
            supportFragmentManager, this,
            dialogOptions(),
            R.layout.view_item_textview_6,
            listOf(SAVE_PIC, DEL_PIC),
            object : ItemBinder<DialogFragment, String> {
                override fun bind(dialog: DialogFragment?, holder: CommonViewHolder?, item: String?, position: Int) {
                    holder?.findViewTyped<TextView>(R.id.item_title)?.text = item
                    holder?.itemView?.setOnClickListener { v ->
                        if (item == SAVE_PIC) {
                            //保存图片
                            noteNameModel.friendUserImg.asBitmap(this@AppendPicActivity) { bitmap: Bitmap? ->
                                //保存图片
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android R
                                    // A null bitmap saves nothing on either branch; Android R and
                                    // newer use saveToAlbumR, older versions use saveToAlbum.
                                    bitmap?.let { bit ->
                                        bit.saveToAlbumR(this@AppendPicActivity)
                                    }
                                } else {
                                    bitmap?.saveToAlbum(this@AppendPicActivity)
                                }
                            }
                        } else {
                            //删除图片
                            EventBus.getDefault().post(IntWrapper(0))
                            finish()
                        }
                        dialog?.dismiss()
                    }
                }
            },
            { di ->
                onDialogDismiss(di)
            }
        )

    }

    /**
     * Dismiss hook, currently a no-op.
     */
    private fun onDialogDismiss(di: DialogInterface?) {

    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        // friendUserId may be null here; the lookup result is used directly by setImgUrl and the
        // dialog.
        noteNameModel = DbHelper.findFriendByUserId(friendUserId)
        setImgUrl()
        findViewById<TitleBar>(R.id.title_bar)
            .setClickListeners({
                finish()
            }, {
                rightDialog()
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_append_pic
}
