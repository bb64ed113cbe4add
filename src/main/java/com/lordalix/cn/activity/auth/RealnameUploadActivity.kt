/*
 * Collects a name and ID number, asks the server for signed face-verification parameters, and
 * hands them to WbCloudFaceVerifySdk; when verification ends, it asks the server to validate the
 * order and stores that answer in the wallet record before finishing. Control runs from the submit
 * button through submit, applyFaceRealName, openCloudFaceService and the SDK login listener, then
 * handleVerifyResult and, two seconds later, validateOrder. The SDK options are set in initView,
 * and openCloudFaceService reads them when it builds the bundle. Picking and clearing the ID-card
 * front and back images goes through ImagePickerHelper, with isBackSelected linking each picker
 * result to its image.
 */
package com.lordalix.cn.activity.auth

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixrivex.common_data.base.BaseActivity
import com.ixrivex.common_data.callback.ActivityResultListener
import com.ixrivex.common_data.dialog.DialogManager
import com.ixrivex.common_data.ext_kt.ViewUtils
import com.ixrivex.common_data.ext_kt.subscribeResult
import com.ixrivex.common_data.helper.ImagePickerHelper
import com.ixrivex.common_data.upload.FileUploader
import com.ixrivex.common_data.utils.AppUtils
import com.ixrivex.common_data.view.InputBoxView1
import com.ixrivex.common_data.view.TitleBar
import com.ixrivex.common_data.view.image.MImageView
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.lordalix.cn.R
import com.lordalix.cn.callback.request
import com.lordalix.cn.user.DbHelper

@Route(path = "/module/RealnameUploadActivity")
class RealnameUploadActivity : BaseActivity(), ActivityResultListener
{

    // submit checks only these lengths, not the characters of the number.
    private val ID_CARD_LENGTH_18 = 18
    private val ID_CARD_LENGTH_15 = 15
    // onClick sets this before the picker opens, and onActivityResult reads it to choose which
    // remove button to reveal.
    private var isBackSelected = false

    // Passed as the last InputData argument to the face SDK.
    private val keyLicence = "YOUR_KEY_LICENCE"
    // initView overwrites this with the "type" intent extra, which may be null; submit then falls
    // back to a default text.
    private var type: String? = "1"
    // 刷脸 sdk 内部界面语言
    private var language: String? = null
    // 刷脸 sdk 颜色模式
    private var colorMode: String? = null
    // 是否展示sdk失败页面
    private var isShowFail = false
    // 是否展示sdk成功页面
    private var isShowSuccess = false

    // 刷脸过程中是否录制视频上传
    private var isRecordVideo = false
    // 刷脸过程中是否播放提示语音
    private var isPlayVoice = false
    // 校验上传视频的比对策略
    private var compareType: String? = null
    // Created on first use; onActivityResult uses it on every result, so it may be created there
    // even if no image was picked.
    private val pictureHelper: ImagePickerHelper by lazy {
        ImagePickerHelper(this).apply {
            setDisplayShape(ImagePickerHelper.DisplayShape.ROUND)
        }
    }
    private val uploadHelper: FileUploader by lazy { FileUploader(this) }

    private var progressDialog: ProgressDialog? =
        null

    // Dismisses any existing dialog before replacing it, so a repeated call leaves no old dialog
    // on screen. Both branches build the same non-cancelable spinner dialog; below API 14 it also
    // forces the inverse background.
    private fun initProgress()
    {
        if(progressDialog != null)
        {
            progressDialog!!.dismiss()
        }
        if(Build.VERSION.SDK_INT >= 14)
        {
            progressDialog = ProgressDialog(this)
        }
        else
        {
            progressDialog = ProgressDialog(this)
            progressDialog?.setInverseBackgroundForced(true)
        }
        progressDialog?.setMessage("加载中...")
        progressDialog?.isIndeterminate = true
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    // Each failed check shows a toast and returns without a request. For example, a 17-character
    // number is rejected, while 15 or 18 characters pass.
    private fun submit(){
        val name = findViewById<InputBoxView1>(R.id.ibv_name).content
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名")
            return
        }
        val idCardNo = findViewById<InputBoxView1>(R.id.ibv_id_card).content
        if (idCardNo.isEmpty() || (idCardNo.length != ID_CARD_LENGTH_18 && idCardNo.length != ID_CARD_LENGTH_15)) {
            showToast("请输入正确的身份证号")
            return
        }
        // The apply block runs on the activity and only when type is null, so type!! below cannot
        // fail.
        type ?: apply { type = "用户主动实名" }
        // The server response supplies the SDK login parameters; they are passed in the order the
        // method declares, with orderNO going to orderNo.
        request().applyFaceRealName(name, idCardNo, type!!).subscribeResult {
            openCloudFaceService(it.sign, it.faceId, it.nonce, it.orderNO, it.userId, it.appId, it.version)
        }
    }

    override fun initView() {
        super.initView()
        applyStatusBar(true, 0)
        findViewById<TitleBar>(R.id.title_bar).apply {
            setLeftClickListener {
                finish()
            }
        }
        initProgress()

        // Fixed SDK options: Chinese interface, black theme, video recording on, voice prompts
        // off, comparison against the ID card.
        language = "WBFaceVerifyLanguage_zh_cn"
        colorMode = "black"
        isShowFail = false
        isShowSuccess = false
        isRecordVideo = true
        isPlayVoice = false
        compareType = "idCard"
        type = intent.getStringExtra("type")
    }

    fun hideLoading(){
        progressDialog?.dismiss()
    }

    /**
     * 启动人脸识别sdk。
     * @param sign 签名
     * @param faceId 人脸核身 faceId
     * @param nonce 随机数
     * @param orderNo 订单号
     * @param userId 用户id
     * @param appId 人脸sdk服务 appid
     * @param version 版本
     */
    fun openCloudFaceService(
        sign: String?,
        faceId: String?,
        nonce: String?,
        orderNo: String?,
        userId: String?,
        appId: String?,
        version: String?
    )
    {
        // The constructor arguments are positional, and their order (faceId, orderNo, appId,
        // version, nonce, userId, sign) differs from this method's parameter order.
        val data: WbCloudFaceVerifySdk.InputData = WbCloudFaceVerifySdk.InputData(
            faceId,
            orderNo,
            appId,
            version,
            nonce,
            userId,
            sign,
            FaceVerifyStatus.Mode.GRADE,
            keyLicence
        )
        // The SDK reads these keys; every value except inputData comes from initView.
        val bundle = Bundle()
        bundle.putSerializable("inputData", data)
        bundle.putString("WBFaceVerifyLanguage", language)
        bundle.putString("colorMode", colorMode)
        bundle.putBoolean("videoUpload", isRecordVideo)
        bundle.putBoolean("playVoice", isPlayVoice)
        bundle.putString("compareType", compareType)
        // Cleared again in onLoginFailed or handleVerifyResult.
        isFaceVerifyInService = true
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(
            this,
            bundle,
            object : WbCloudFaceVerifyLoginListener {
                // The SDK result only chooses whether a toast appears; the stored status comes
                // from the server in validateOrder.
                fun handleVerifyResult(orderNo: String?, result: WbFaceVerifyResult?) {
                    isFaceVerifyInService = false
                    // Posted 2000 ms ahead and run even when result is null or failed, so every
                    // finished verification is checked with the server.
                    android.os.Handler().postDelayed({ validateOrder(orderNo) }, 2000)
                    if (result != null) {
                        if (result.isSuccess) {
                            "刷脸成功! Sign=" + result.sign + "; liveRate=" + result.liveRate + "; similarity=" + result.similarity + "riskInfo=" + result.riskInfo
                            if(isShowFail){
                            }
                        } else {
                            val error = result.error
                            if (error != null) {
                                "刷脸失败！domain=" + error.domain + " ;code= " + error.code + " ;desc=" + error.desc + ";reason=" + error.reason
                                if (error.domain == "WBFaceErrorDomainCompareServer") {
                                    "对比失败，liveRate=" + result.liveRate + "; similarity=" + result.similarity
                                }
                                // Toast only when the SDK's own failure page is off; initView sets
                                // isShowFail to false, so the toast appears.
                                if(!isShowFail){
                                    showToast("刷脸失败!")
                                }
                            }
                        }
                    }
                    // Runs before the delayed validateOrder, which needs only the order number and
                    // not the SDK.
                    WbCloudFaceVerifySdk.getInstance().release()
                }

                // Closes the wait dialog opened in onLoginSuccess, writes realNameStatus as 1 for
                // pass or 2 for fail (the same codes RealnameStatusUpdater uses on
                // realNameStatusNew), and finishes the activity in both cases.
                fun validateOrder(orderNo: String?){
                    request().validateFaceResult(orderNo).subscribeResult { pass ->
                        DialogManager.dismissAllWaitDialogs()
                        DbHelper.executeSafely {
                            val myInfo = DbHelper.getMyWallet()
                            if (pass) {
                                showToast("刷脸成功！")
                                myInfo.realNameStatus = 1
                            } else {
                                myInfo.realNameStatus = 2
                            }

                        }
                        finish()
                    }
                }

                /**
                 * 登录刷脸sdk失败的回调
                 * @param error 登录刷脸sdk的错误信息
                 */
                override fun onLoginFailed(error: WbFaceError) {
                    // The activity stays open, so the user can correct the input and submit again.
                    isFaceVerifyInService = false
                    hideLoading()
                    if (error.domain == "WBFaceErrorDomainParams") {
                        showToast("传入参数有误！")
                    } else {
                        showToast("登录刷脸sdk失败！")
                    }
                }

                /**
                 * 登录刷脸sdk成功的回调
                 */
                override fun onLoginSuccess() {
                    // The full-screen wait dialog stays up until validateOrder dismisses all wait
                    // dialogs. The result callback captures orderNo from the enclosing
                    // openCloudFaceService call.
                    hideLoading()
                    DialogManager.showWaitDialogFull(this@RealnameUploadActivity,"", false)
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(
                        this@RealnameUploadActivity
                    ) { result -> handleVerifyResult(orderNo, result) }
                }
            })
    }

    // True from the SDK init call until a login failure or a verification result.
    private var isFaceVerifyInService = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker sees every result first, including ones with null data.
        pictureHelper.onActivityResult(requestCode, resultCode, data)
        // A null intent, such as from a cancelled pick, leaves both remove buttons as they were.
        if(data == null) return
        if(isBackSelected){
            ViewUtils.showViews(findViewById<ImageView>(R.id.iv_remove_back))
        }else{
            ViewUtils.showViews(findViewById<MImageView>(R.id.iv_remove_head))
        }
    }

    fun onClick(v: View) {
        // v is matched against views looked up by id, so each branch fires only for that exact
        // view instance.
        when(v) {
            findViewById<MImageView>(R.id.iv_card_head) -> {
                isBackSelected = false
                pictureHelper.setCropType(2)
                pictureHelper.bindTargetImage(findViewById(R.id.iv_card_head))
            }
            findViewById<MImageView>(R.id.iv_card_back) -> {
                isBackSelected = true
                pictureHelper.setCropType(2)
                pictureHelper.bindTargetImage(findViewById(R.id.iv_card_back))
            }
            findViewById<MImageView>(R.id.iv_remove_head) -> {
                // Clears the picked media and restores the placeholder, then hides the remove
                // button until another image is picked.
                findViewById<MImageView>(R.id.iv_card_head).setLocalMedia(null)
                findViewById<MImageView>(R.id.iv_card_head).setImageResource(R.mipmap.awj_realname_id_card_head)
                ViewUtils.gone(findViewById<MImageView>(R.id.iv_remove_head))
            }
            findViewById<ImageView>(R.id.iv_remove_back) -> {
                findViewById<MImageView>(R.id.iv_card_back).setLocalMedia(null)
                findViewById<MImageView>(R.id.iv_card_back).setImageResource(R.mipmap.awj_realname_id_card_back)
                ViewUtils.gone(findViewById<ImageView>(R.id.iv_remove_back))
            }
            findViewById<Button>(R.id.bt_submit) -> {
                // Clicks within 1000 ms of the last are dropped, so one tap cannot send duplicate
                // applyFaceRealName requests.
                if (AppUtils.isFastClickWithin(1000)) return
                submit()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_realname_upload
    }
}
