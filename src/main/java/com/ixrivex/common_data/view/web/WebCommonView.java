/*
 * Hosts a JavaScript-bridge web page inside a BaseView: the constructor configures a
 * BridgeWebView, wires its client callbacks and named bridge handlers, then loads either a remote
 * URL or an HTML file from assets. Page events flow out through WebViewListener, while the page's
 * upload request opens the system file chooser from the host Activity. The chosen file comes back
 * through onActivityResult, is read into memory (capped at 10 MiB) and handed to FileUploader. The
 * outcome is posted through a main-looper Handler and returned to the page via the
 * CallH5_Notify_Upload handler. onStart2 tears the web view down.
 */
package com.ixrivex.common_data.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.PageLifecycle;
import com.sysavia.common_lib.util.PlatformJson;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ixrivex.common_data.callback.ActivityResultListener;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.helper.OssHelper;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.WrapperWebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 加载内置H5页面的V层的通用类
 */
public class WebCommonView extends BaseView implements PageLifecycle.StartListener, ActivityResultListener {
    /**
     * With MODE_CLOSE_ON_ERROR the constructor finishes the host activity when the URL is empty or
     * no web view could be created; with MODE_NORMAL it just returns, leaving this view without
     * content.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_CLOSE_ON_ERROR = 2;
    public static final String INIT_HANDLER = "H5_Init";// H5通知启动实例
    public static final String GO_BACK_HANDLER = "H5_GoBack";// H5请求关闭此H5网页
    public static final String NOTIFY_UPLOAD_HANDLER = "H5_Notify_Upload";
    public static final String CALL_NOTIFY_UPLOAD_HANDLER = "CallH5_Notify_Upload";
    public static final String GET_PLATFORM_HANDLER = "H5_GetPlatform";// 获取平台信息
    public static final String CALL_APP_PLATFORM_HANDLER = "CallH5_AppPlatform";// 回复H5平台信息

    /**
     * The only message type the upload Handler acts on; any other value is ignored.
     */
    public static final int MSG_FILE_UPLOAD = 1;

    private int currentMode = MODE_NORMAL;// 当前模式
    /**
     * Request code given to startActivityForResult for the file chooser and matched in
     * onActivityResult to pick out its result.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x1111;

    /**
     * Main-looper Handler that relays upload results to the page; it stays null until
     * createHandler runs, and sendUploadMessage drops results while it is null.
     */
    private Handler handler = null;

    /**
     * Callbacks raised from bridge and client events: onTitleReceived from the chrome client,
     * onSetup then onInit from H5_Init with the parsed integer, and onGoBack from H5_GoBack.
     */
    public interface WebViewListener {
        /**
         * 网页构造完成 后的调用
         * @param webView 网页View对象
         * @param what 参数
         */
        void onSetup(BridgeWebView webView, int what);
        /**
         * H5初始化的回调
         * @param webView 网页View对象
         * @param what 参数
         */
        void onInit(BridgeWebView webView, int what);

        /**
         * 网页请求在内部处理中断时的回调，例如关闭网页等
         */
        void onGoBack(BridgeWebView webView);

        /**
         * 收到网页的标题
         * @param webView JS页面
         * @param title 标题
         */
        void onTitleReceived(BridgeWebView webView, String title);
    }

    /**
     * Stays null when the constructor returns early, which hasWebView and the upload Handler check
     * for.
     */
    BridgeWebView webView;
    /**
     * Created on the first accepted file and reused for later uploads.
     */
    private FileUploader uploader;

    public WebCommonView(@NonNull Context context, int mode, final String url, final WebViewListener listener) {
        super(context);


        // An empty or null URL aborts before any web view exists.
        if(TextUtils.isEmpty(url)){
            if(MODE_CLOSE_ON_ERROR == mode) {
                finishActivity();
            }
            return;
        }

        WrapperWebView wrapper = new WrapperWebView(context);
        webView = wrapper.getWebView();
        // The wrapper can yield no web view; in that case nothing is added to this view.
        if(null == webView){
            showCenterToast("页面加载失败");
            if(MODE_CLOSE_ON_ERROR == mode) {
                finishActivity();
            }
            return;
        }
        // Messages the page sends without a registered handler name go to the library's
        // DefaultHandler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The app cache is kept under the application's cache directory.
        String cacheDirPath = AppBase.getApplication().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //设置WebViewClient类
        webView.setWebViewClient(new BridgeWebViewClient(webView){


            // These error callbacks only write a log line; the superclass keeps its default
            // handling.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.logFile(TAG,"onReceivedError: ");
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                Logger.logFile(TAG,"onReceivedHttpError: ");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                Logger.logFile(TAG,"onReceivedSslError: ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.logFile(TAG,"shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
                try {
                    // Payment deep links are handed to the installed app instead of the WebView:
                    // any URL containing the Alipay scheme path, or starting with the WeChat pay
                    // prefix, is opened with ACTION_VIEW.
                    String url = request.getUrl().toString();
                    if(url.contains("alipays://platformapi")) {
                        if (AppUtils.isAlipayInstalled(getContext())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivityFromView(intent);
                        } else {
                            showCenterToast("未安装支付宝");
                        }
                        // Returning true keeps the WebView from loading the payment URL itself,
                        // whether or not the app was installed.
                        return true;
                    }else if(url.startsWith("weixin://wap/pay?")){
                        if (AppUtils.isWeChatInstalled(getContext())) {//微信支付检测微信安装，
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivityFromView(intent);
                        }else {
                            showCenterToast("未安装微信");
                        }
                        return true;
                    }
                }catch (Exception e){
                    Logger.logWarn(TAG, "shouldOverrideUrlLoading: ",e );
                }
                // URLs that match neither case, or that throw while being checked, fall back to
                // the bridge client's default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Logger.logFile(TAG,"onReceivedError: ");
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Logger.logFile(TAG,"onReceivedTitle() called with: view = [" + webView + "], title = [" + title + "]");
                // The listener receives the field rather than the callback's WebView argument.
                if(listener!=null)
                    listener.onTitleReceived(WebCommonView.this.webView, title);
            }
        });
        // Handlers are registered before the page starts loading, so they exist when the page's
        // scripts first call them.
        registerHandlers(webView, listener);

        if(url.startsWith("assets://")){
            String realUrl = url.substring(9);
            String html = WebCommonView.readAssetText(realUrl);
            webView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
        }else {
            webView.loadUrl(url);
        }
        // The wrapper, not the bare web view, becomes the child of this view.
        addView(wrapper);
        //强制设置为撑满全屏
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void extractMedia(Intent data) {
        final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if(null!=selectList && selectList.size()>0){
            LocalMedia media = selectList.get(0);
        }
    }

    /**
     * Builds the page-facing result from type and URL (1 with the uploaded URL on success, 0 with
     * an empty URL on failure) and posts it to the main thread; handleMessage casts that result to
     * String.
     */
    private void sendUploadMessage(String url,int type){
        if(null == handler)return;
        Message message = handler.obtainMessage();
        message.what = MSG_FILE_UPLOAD;
        message.obj = CommonManager.getResultBuilder().buildUploadResult(type,url);
        message.sendToTarget();
    }

    /**
     * 从 assets 读取文本文件内容
     * @param fileName 文件名称
     * @return 内容
     */
    private static String readAssetText(String fileName) {
        // Reads the whole asset in 1 KB chunks and decodes it with the platform default charset;
        // on an IOException it prints the trace and returns null, and the finally block closes
        // both streams either way.
        InputStream input = null;
        ByteArrayOutputStream byteStream = null;
        try {
            input = AppBase.getContext().getAssets().open(fileName);

            byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = input.read(buffer)) != -1) {
                byteStream.write(buffer, 0, read);
            }
            input.close();
            return byteStream.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally{
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException ex) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }

    /**
     * Binds the handler names the page can call through the bridge; each handler reacts only to
     * its own name.
     */
    private void registerHandlers(final BridgeWebView webView, final WebViewListener listener){
        webView.registerHandler("svgaFinish", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String message = "handler() called with: data = ["+data+"], function = [" + function + "]";
            }
        });
        //获取平台信息
        webView.registerHandler(GET_PLATFORM_HANDLER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The platform JSON is sent back by calling the page's CallH5_AppPlatform handler,
                // not through the supplied callback function.
                String json = PlatformJson.getPlatformJson();
                webView.callHandler(CALL_APP_PLATFORM_HANDLER,json, null);
            }
        });
        //H5发起的通知APP启动成功，一般用于传参初始化
        webView.registerHandler(INIT_HANDLER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data must be a decimal integer: "3" fires onSetup(webView, 3) and then
                // onInit(webView, 3), while "abc" prints a stack trace and fires nothing.
                if(isEmpty2(data))return;
                Integer param;
                try{
                    param = Integer.valueOf(data);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                    return;
                }

                if(listener!=null) {
                    listener.onSetup(webView, param);
                    listener.onInit(webView, param);
                }
            }});
        //H5请求关闭此H5网页
        webView.registerHandler(GO_BACK_HANDLER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Closing is left to the listener; without a listener the request is ignored.
                if(listener!=null)
                    listener.onGoBack(webView);
            }});
        //JS请求上传文件，打开系统文件管理器
        webView.registerHandler(NOTIFY_UPLOAD_HANDLER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // The payload is JSON whose "type" field lists MIME types separated by
                    // semicolons; a payload that cannot be parsed ends in the catch block.
                    JSONObject jsonObj = JSON.parseObject(data);
                    String typeList = jsonObj.getString("type");
                    if(isEmpty2(typeList)){
                        showCenterToast("文件管理器开启失败");
                        return;
                    }
                    // For example, "audio/mpeg;audio/wav" yields two entries, while a value made
                    // only of separators such as ";;" yields none, because split drops trailing
                    // empty strings.
                    String[] types = typeList.split(";");
                    if(types.length == 0){
                        Logger.logDebug(TAG, "handler: 接收数据错误 ");
                        return;
                    }
                    Context context = getContext();
                    // The chooser is launched only when the view's context is an Activity;
                    // otherwise the request is silently ignored.
                    if(context instanceof Activity) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
                        // The wildcard base type lets EXTRA_MIME_TYPES do the filtering across
                        // several types.
                        intent.setType("*/*");//无类型限制
                        Intent chooser = Intent.createChooser(intent, "File Chooser");
                        ((Activity)context).startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
                    }
                } catch (Exception ex) {
                    Logger.logWithException(TAG, "JS_RECEIVE_NOTIFY_UPLOAD handler: ", ex);
                }
            }});
    }

    /**
     * Creates the Handler once, bound to the main looper, so the bridge call in handleMessage runs
     * on the main thread whatever thread posted the message.
     */
    private void createHandler(){
        if(null == handler){
            handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // If the web view was never created, there is nowhere to deliver the result,
                    // so the message is dropped.
                    if(null == webView){
                        Logger.logDebugTag(TAG,"handleMessage: webView null ");
                        return;
                    }
                    if(msg.what == MSG_FILE_UPLOAD){
                        try {
                            webView.callHandler(CALL_NOTIFY_UPLOAD_HANDLER, (String)msg.obj, null);
                        }catch (Exception ex){
                            Logger.logWithException(TAG, "handleMessage: ACTION_FILE_UPLOAD ",ex);
                        }
                    }

                }
            };
        }
    }



    @Override
    public void onStart2() {
        // When the page lifecycle's start event fires, loading is stopped and the web view is
        // destroyed, so it cannot be used for further pages.
        if(null!= webView) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Nullable
    public BridgeWebView getWebView(){
        return webView;
    }

    /**
     * False only when the constructor returned before obtaining a web view.
     */
    public boolean hasWebView() {
        return null!=webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file chooser's result is handled, and only when it carries an Intent; other
        // request codes pass through untouched.
        if(requestCode == REQUEST_FILE_CHOOSER && data!=null ){
            if (resultCode == Activity.RESULT_OK) {
                InputStream inputStream = null;
                ByteArrayOutputStream baos = null;
                try {
                    // The Handler must exist before the upload starts so that its result can be
                    // posted.
                    createHandler();
                    // The wait dialog shown here is dismissed on every later path: empty file,
                    // oversized file, upload failure, upload success and exception.
                    DialogManager.showWaitDialog(getContext());
                    Uri uri = data.getData();/* 选择的文件路径 */
                    // The chosen file is read into memory through the base activity's content
                    // resolver.
                    inputStream = getBaseActivity().getContentResolver().openInputStream(uri);
                    baos = new ByteArrayOutputStream();
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    // Reading stops once the data passes the size limit.
                    while (((len = inputStream.read(buffer)) != -1)) {
                        baos.write(buffer, 0, len);
                        if(baos.size() > 1024*1024*10) break;
                    }

                    // The file name sent with the upload is the display name the document provider
                    // reports for the same URI.
                    DocumentFile documentFile = DocumentFile.fromSingleUri(getContext(), data.getData());
                    String displayName = documentFile.getName();
                    byte[] finalData = baos.toByteArray();
                    int length = finalData.length;
                    // The limit is 1024*1024*10 = 10,485,760 bytes. A file of exactly that size is
                    // read to the end and uploaded, while a larger one stops reading once past the
                    // limit and lands in the oversized branch. Neither the empty nor the oversized
                    // branch notifies the page.
                    if(length <= 0){
                        DialogManager.dismissAllWaitDialogs();
                        showCenterToast("获取音频文件失败");
                    }else if(length>1024*1024*10){
                        DialogManager.dismissAllWaitDialogs();
                        showCenterToast("请上传小于10M的音频文件");
                    }else{
                        // The uploader is created lazily and kept for later selections.
                        if(null == uploader)
                            uploader = new FileUploader(getContext());
                        // The upload target comes from getUploadPath(), and the file keeps its
                        // display name from the document provider.
                        uploader.uploadBytes(CommonManager.getInstance().getUploadPath(), displayName, finalData, new OssHelper.OssUploadCallback(){
                            @Override
                            public void onFailure(@Nullable PutObjectRequest request, @Nullable ClientException clientException, @Nullable ServiceException serviceException) {
                                showCenterToast("上传失败");
                                DialogManager.dismissAllWaitDialogs();
                                // The page receives type 0 with an empty URL on failure, and type
                                // 1 with the uploaded URL on success.
                                sendUploadMessage("",0);
                            }

                            @Override
                            public void onSuccess(String url) {
                                DialogManager.dismissAllWaitDialogs();
                                sendUploadMessage(url,1);
                            }

                        });
                        Logger.logFile(TAG,"onActivityResult: "+length);
                    }
                } catch (Exception e) {
                    // Any exception while reading or starting the upload dismisses the dialog and
                    // reports failure to the page, just as an upload failure does.
                    DialogManager.dismissAllWaitDialogs();
                    sendUploadMessage("",0);
                    Logger.logWarn(TAG,"onActivityResult: ",e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }else if(resultCode == Activity.RESULT_CANCELED){
                // A cancelled chooser is only logged; the page receives no upload result.
                Logger.logFile(TAG,"onActivityResult: RESULT_CANCELED");
            }
        }
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used; the constructor adds the content in code.
        return 0;
    }
}
