/*
 * Sends a share of either a web link or an image through the Umeng share SDK. Callers set the URL,
 * title, description, image source and type on Builder, then call share with a platform. share
 * checks that the platform's app is installed and turns the image source into a Bitmap. doShare
 * then wraps it in a UMWeb or a UMImage on the builder's single ShareAction. The listener shows
 * toasts for result, cancel and error; on success it also runs shareSuccess and posts
 * ToggleState(true) on the default EventBus.
 */
package com.ixrivex.common_data.ext_kt

import android.app.Activity
import android.graphics.Bitmap
import com.sysavia.common_lib.CommonManager
import com.ixrivex.common_data.flag.ToggleState
import com.ixrivex.common_data.utils.ToastUtils2
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import org.greenrobot.eventbus.EventBus

class UmengShare {

    companion object {
        /**
         * doShare acts only on these two values; any other shareType attaches no media or text
         * before share() is called.
         */
        val SHARE_WEB: Int = 0x0001
        val SHARE_IMAGE: Int = 0x0002
    }

    class Builder(
        private val activity: Activity,
        private val shareSuccess: () -> Unit = {}
    ) {

        // Lazy, so UMShareAPI.get runs on the first share call rather than when the Builder is
        // constructed.
        private val mShareAPI by lazy {
            UMShareAPI.get(activity)
        }

        // Holds a Bitmap, or anything else that share hands to asBitmap, including null.
        private var shareImageSource: Any? = null
        private var shareType: Int = SHARE_WEB
        private var shareUrl: String = ""
        private var shareTitle: String = ""
        private var shareDes: String = ""

        private val shareListener = object : UMShareListener {
            override fun onResult(p0: SHARE_MEDIA?) {
                shareSuccess()
                // WeChat and WeChat Moments get no toast, but shareSuccess and the EventBus post
                // run for every platform.
                if (p0 != SHARE_MEDIA.WEIXIN && p0 != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastUtils2.showShortToast("分享成功")
                }
                EventBus.getDefault().post(ToggleState(true))
            }

            override fun onCancel(p0: SHARE_MEDIA?) {
                // A QQ cancel shows no toast; every other platform's cancel does.
                if (p0 != SHARE_MEDIA.QQ) {
                    ToastUtils2.showShortToast("分享取消")
                }
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                // Only the part after the error-info marker is shown
                val result = p1?.message?.split("错误信息：")?.getOrNull(1)
                ToastUtils2.showShortToast("分享失败:" + result)
            }

            override fun onStart(p0: SHARE_MEDIA?) {

            }

        }

        // Created with the activity when the Builder is constructed and reused by every doShare
        // call on this builder.
        private val shareAction = ShareAction(activity)

        fun setShareUrl(url: String): Builder {
            shareUrl = url
            return this
        }

        fun setShareTitle(shareTitle: String): Builder {
            this.shareTitle = shareTitle
            return this
        }

        fun setShareDes(shareDes: String): Builder {
            this.shareDes = shareDes
            return this
        }

        fun setShareImage(any: Any?): Builder {
            shareImageSource = any
            return this
        }

        fun isShareImage() = shareType == SHARE_IMAGE

        fun setShareType(type: Int): Builder {
            shareType = type
            return this
        }

        // Returns the same instance, so setters already take effect without calling it.
        fun build(): Builder {
            return this
        }

        // Encodes as JPEG at quality 100. Both callers pass false, so the caller's bitmap is never
        // recycled and stays usable.
        private fun bmpToByteArray(bit: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            bit.compress(Bitmap.CompressFormat.JPEG, 100, output)
            if (needRecycle) {
                bit.recycle()
            }
            return output.toByteArray()
        }

        fun share(platform: SHARE_MEDIA) {
            // When the app is missing, only QQ, QZone, WeChat, WeChat Moments and Sina get a
            // toast; other platforms return without sharing.
            if (mShareAPI.isInstall(activity, platform)) {
                // Non-Bitmap sources, including null, are converted with the application context,
                // and doShare runs from asBitmap's callback.
                if (shareImageSource !is Bitmap) {
                    shareImageSource.asBitmap(
                        activity.applicationContext
                    ) {
                        doShare(it, platform)
                    }
                } else {
                    doShare(shareImageSource as Bitmap, platform)
                }
            } else {
                when (platform) {
                    SHARE_MEDIA.QQ -> ToastUtil.showToast("您还未安装QQ")
                    SHARE_MEDIA.QZONE -> ToastUtil.showToast("您还未安装QQ")
                    SHARE_MEDIA.WEIXIN -> ToastUtil.showToast("您还未安装微信")
                    SHARE_MEDIA.WEIXIN_CIRCLE -> ToastUtil.showToast("您还未安装微信")
                    SHARE_MEDIA.SINA -> ToastUtil.showToast("您还未安装新浪微博")
                    else -> {

                    }
                }
            }
        }

        // A null bitmap falls back to CommonManager.getInstance().emptyRes as the thumbnail, so the
        // share still goes ahead when no image could be loaded.
        private fun doShare(shareImage: Bitmap?, platform: SHARE_MEDIA) {
            var image: UMImage? = null
            if (shareImage == null) {
                image = UMImage(activity, CommonManager.getInstance().emptyRes)
            } else {
                image = UMImage(activity, bmpToByteArray(shareImage, false))
            }
            when (shareType) {
                SHARE_WEB -> {
                    val umWeb = UMWeb(shareUrl)
                    umWeb.title = shareTitle
                    umWeb.setThumb(image)
                    umWeb.description = shareDes
                    // The description serves both as the web card's description and as the share's
                    // plain text.
                    shareAction.withText(shareDes)
                    shareAction.withMedia(umWeb)
                }
                SHARE_IMAGE -> {
                    // In image mode only a Bitmap source becomes the shared image; any other
                    // source type falls back to CommonManager.getInstance().iconRes, and its converted
                    // bitmap is used only as the thumbnail.
                    val realShareImage =
                        if (shareImageSource is Bitmap) shareImageSource as Bitmap? else null
                    val provideShareImage =
                        if (realShareImage != null) UMImage(
                            activity,
                            bmpToByteArray(
                                realShareImage,
                                false
                            )
                        ) else UMImage(
                            activity,
                            CommonManager.getInstance().iconRes
                        )
                    // With a Bitmap source, that bitmap is compressed twice: once as the thumbnail
                    // and once here as the main image.
                    provideShareImage.setThumb(image)
                    shareAction.withMedia(provideShareImage)
                }
            }

            // The callback is set before share(), so the listener is attached before the share
            // starts.
            shareAction.setCallback(shareListener)
            shareAction.setPlatform(platform).share()
        }

    }

}
