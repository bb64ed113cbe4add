/*
 * A developer dialog, with a height ratio of 0.6, that either lists server addresses or renders an
 * HTML string, depending on the type set before its view is created. In address mode,
 * onViewCreated fills one MListView with five adapters: a token editor, the saved address, preset
 * addresses and two bridge web pages. Tapping a preset row or receiving a bridge message calls
 * saveAddressAndRestart. That method writes the address and remark to shared preferences under
 * keys "1" and "11", then ends the process. showAddressList reads the same two keys back, so the
 * keys in both places must match.
 */
package com.ixrivex.common_data.test;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.WrapperWebView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutResAdapter;
import com.ixrivex.common_data.view.list.adapter.SingleViewAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.websocket.client.WebSocketClientBase;
import support.annotation.marker.SvgaVideoItemMarker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigDialogFragment extends BaseDialogFragment {

    private MListView listView;
    /**
     * The tag text differs from the class name, so log filters must use this exact string.
     */
    private final String logTag = "TestDialogFragment";
    private String title;
    /**
     * typeAddress and typeWebView are instance fields with values 0 and 1, not constants. If
     * setType2 gets any other value, onViewCreated adds no content and the list stays empty.
     */
    private int typeAddress = 0;
    private int typeWebView = 1;
    /**
     * Defaults to address mode, so a dialog shown without calling setType2 lists addresses.
     */
    private int type = typeAddress;
    private String htmlContent;

    @Override
    public float getHeightRatio() {
        return 0.6f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_common_list;
    }

    /**
     * Must be called before the view is created, because type is read only once, in onViewCreated;
     * later changes do not alter what is shown.
     */
    public void setType2(int type) {
        this.type = type;
    }

    /**
     * Read only in web-view mode, and only during onViewCreated, so it must be set before the
     * dialog is shown.
     */
    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.rv_list);
        listView.matchParentHeight();
        listView.setBackgroundColor(Color.WHITE);

        initViews();
        if (type == typeAddress) {
            // Each branch is wrapped so that a failure while building content is only logged as a
            // warning. The dialog stays open with whatever views were already added.
            try {
                showAddressList();
            } catch (Exception e) {
                Logger.logWarn(logTag, "onViewCreated:TYPE_ADDRESS ", e);
            }
        } else if (type == typeWebView) {
            try {
                showHtmlContent();
            } catch (Exception e) {
                Logger.logWarn(logTag, "onViewCreated:TYPE_WEB_VIEW ", e);
            }
        }

    }

    private void showHtmlContent() {
        // With no content there is nothing to show, so the dialog closes itself, allowing state
        // loss, and adds no views.
        if (isEmptyString(htmlContent)){
            dismissAllowingStateLoss();
            return;
        }
        // The web view is built by hand and added as a direct child of the list view, outside the
        // adapter system used in address mode.
        WrapperWebView wv = new WrapperWebView(getContext());
        WebView webView = wv.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        final WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); //适应屏幕大小
        settings.setSupportZoom(true);   //支持缩放 默认为true
        settings.setBuiltInZoomControls(true);//设置是否支持缩放
        settings.setDisplayZoomControls(false);//设置内置缩放控件在屏幕上是否可见
        // With a null base URL the page loads as about:blank, so relative links or resources
        // inside htmlContent have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addView(wv);

        // The title is added after the web view as a faint red bold label. It appears only if
        // setTitle was called before the view was created.
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setAlpha(0.3f);
            tv.setTextSize(16);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.RED);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.addView(tv);
        }
    }

    /**
     * Only showHtmlContent reads this; address mode ignores it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    private void initViews() {
    }

    private void showAddressList() {
        // Reads the address and remark that saveAddressAndRestart stores under the same keys. A
        // missing key reads as an empty string.
        String address = AppUtils.getInstance().getPrefs().getString("1", "");
        String remark = AppUtils.getInstance().getPrefs().getString("11", "");
        AddressItem cItem = new AddressItem();
        cItem.setAddress(address);
        cItem.setRemark(remark);
        // A fixed one-element list; the binder below only ever reads index 0.
        List<AddressItem> allList = Arrays.asList(cItem);
        String[] specs = CommonManager.getInstance().getTestAddresses();
        List<AddressItem> spec = new ArrayList<>();
        // Each preset is split on the pipe. "a|b" gives address a with remark b, while "a" or
        // "a|b|c" gives only an address and leaves remark null, because the remark is kept only
        // when there are exactly two parts.
        for (String entry : specs) {
            // 每项格式：地址|备注
            String[] strings = entry.split("\\|");
            AddressItem item = new AddressItem();
            item.setAddress(strings[0]);
            if (strings.length == 2) {
                item.setRemark(strings[1]);
            }
            spec.add(item);
        }
        LayoutResAdapter adapter = LayoutResAdapter.createWithList(getContext(), R.layout.view_dialog_test_item,
                allList, new LayoutResAdapter.ListBinder<AddressItem>() {
                    @Override
                    public void bind(CommonViewHolder commonHolder, List<AddressItem> itemList) {
                        // The binder receives the whole list, but the list holds only the saved
                        // item.
                        AddressItem item = itemList.get(0);
                        TextView tv = (TextView) commonHolder.findViewTyped(R.id.tv_item);
                        tv.setMaxLines(10);
                        // Tests the captured preference value, not the item. With nothing saved,
                        // the row shows the default API base URL instead of an empty address.
                        if (TextUtils.isEmpty(address)) {
                            tv.setText(String.format("默认地址:%s",
                                    CommonManager.getInstance().getApiBaseUrl()));
                        } else {
                            tv.setText(String.format("当前地址:\n%s\n%s", item.getAddress(), item.getRemark()));
                        }


                    }
                });


        LayoutAdapter adapter2 = LayoutAdapter.create(getContext(),
                R.layout.view_dialog_test_item, spec, new IoItemBinder<AddressItem>() {
                    // One helper per adapter, created on first bind and reused for every row.
                    CharacterHelper builder;

                    @Override
                    public void bind(CommonViewHolder viewHolder, AddressItem item, int position) throws IOException {
                        if (null == builder) {
                            builder = new CharacterHelper();
                        }
                        // Clearing first keeps the previous row's styled text from carrying over
                        // into this row.
                        builder.clear();

                        // The address is shown in red and the remark in green, separated by one
                        // space.
                        builder.appendForegroundColor(item.getAddress(), Color.RED);
                        builder.appendText(" ");
                        builder.appendForegroundColor(item.getRemark(), Color.GREEN);
                        TextView tv = (TextView) viewHolder.findViewTyped(R.id.tv_item);
                        tv.setText(builder.getBuilder());
                        // Tapping a preset saves it and ends the process, so the row's address
                        // takes effect only after the app starts again.
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String address = item.getAddress();
                                String remark = item.getRemark();
                                saveAddressAndRestart(address, remark);

                            }
                        });

                    }
                });
        SingleViewAdapter<WrapperWebView> web = createPrimaryWebAdapter();
        SingleViewAdapter<WrapperWebView> web2 = createSecondaryWebAdapter();
        // The token editor row has no data list; its holder is wired once by bindWsUrlItem.
        LayoutAdapter wsUrl = LayoutAdapter.createWithHolder(getContext(), R.layout.view_dialog_test_et,
                commonViewHolder -> bindWsUrlItem(commonViewHolder));
        // Adapters are passed in this order: token editor, saved address, presets, then the two
        // web pages.
        listView.setAdaptersWithDefaultDecoration(wsUrl, adapter, adapter2, web, web2);
    }

    @SvgaVideoItemMarker
    private SingleViewAdapter<WrapperWebView> createPrimaryWebAdapter() {

        // The section background matches the web view's own background color set in bind.
        BaseLayoutHelper helper1 = new LinearLayoutHelper();
        helper1.setBgColor(Color.parseColor("#947466"));
        // Width -1 equals MATCH_PARENT, so the web view spans the list width.
        return SingleViewAdapter.createWithWidthAndHelper(getContext(), -1,
                WrapperWebView.class, helper1, new SingleViewAdapter.ViewBinder<WrapperWebView>() {
                    @Override
                    public void bind(WrapperWebView view) {
                        BridgeWebView webView = view.getWebView();
                        webView.setDefaultHandler(new DefaultHandler());
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        webSettings.setDomStorageEnabled(true);
                        // Caching is off, so the page is fetched from the network each time it
                        // loads.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.setBackgroundColor(Color.parseColor("#947466"));
                        webView.setWebChromeClient(new WebChromeClient());
                        // The page calls this handler name to send a chosen address back to native
                        // code.
                        webView.registerHandler("js_call_native_data", new BridgeHandler() {

                            @Override
                            public void handler(String data, CallBackFunction function) {
                                try {
                                    Logger.logFile(logTag, "handler() called with: data = [" + data + "], function = [" + function + "]");
                                    if (null != data) {
                                        // data 格式：地址 备注
                                        String[] split = data.split(" ");
                                        String address = split[0];
                                        String remark = split.length > 1 ? split[1] : null;
                                        saveAddressAndRestart(address, remark);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        String weUrl="http://192.168.2.86/other/app/url_config/";
                        // Loads the configuration page whose bridge calls reach the handler
                        // registered above.
                        webView.loadUrl(weUrl);

                    }
                });
    }

    @SvgaVideoItemMarker
    private SingleViewAdapter<WrapperWebView> createSecondaryWebAdapter() {
        BaseLayoutHelper helper1 = new LinearLayoutHelper();
        // Same setup as the primary page but with a different color and page, and with different
        // handler parsing.
        helper1.setBgColor(Color.parseColor("#648c82"));
        return SingleViewAdapter.createWithWidthAndHelper(getContext(), -1,
                WrapperWebView.class, helper1, new SingleViewAdapter.ViewBinder<WrapperWebView>() {
                    @Override
                    public void bind(WrapperWebView view) {
                        BridgeWebView webView = view.getWebView();
                        webView.setDefaultHandler(new DefaultHandler());
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.setBackgroundColor(Color.parseColor("#648c82"));
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.registerHandler("js_call_native_data", new BridgeHandler() {

                            @Override
                            public void handler(String data, CallBackFunction function) {
                                try {
                                    Logger.logFile(logTag, "handler() called with: data = [" + data + "], function = [" + function + "]");
                                    // Here the whole message is the address and no remark is
                                    // saved; an empty message only shows a toast.
                                    if (!isEmptyString(data)) {
                                        String remark = null;
                                        String address = data;
                                        saveAddressAndRestart(address, remark);
                                    } else {
                                        showToast("选择的地址有问题");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        String weUrl="http://192.168.2.86/other/app/url_config_1/";
                        webView.loadUrl(weUrl);

                    }
                });
    }

    /**
     * Shared by preset taps and both bridge handlers, and the only place that writes the address
     * keys.
     */
    private void saveAddressAndRestart(String address, String remark) {
        SharedPreferences.Editor editor = AppUtils.getInstance().getPrefs().edit();
        editor.putString("1", address);
        // A null remark passed to putString works as removing the key, so it reads back later as
        // the empty default.
        editor.putString("11", remark);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // 保存后结束当前进程
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs 300 ms later on the main thread through the list view. If the fragment
                    // is detached by then, getActivity() is null, the exception is logged, and the
                    // process keeps running.
                    getActivity().finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Exception e) {
                    Logger.logWithException(logTag, "run: ", e);
                }
            }
        }, 300);

    }

    /**
     * Copies the entered text into the static WebSocketClientBase.loginToken field, which is
     * shared across the process. The text is not checked, so an empty field stores an empty token.
     */
    private void saveWsUrl(EditText et, View v) {
        String tokenS = et.getText().toString();
        WebSocketClientBase.loginToken = tokenS;

        showToast("设置成功");
    }

    /**
     * Wires the confirm button to save whatever text is in this row's EditText when it is tapped.
     */
    private void bindWsUrlItem(CommonViewHolder holder) throws IOException {
        EditText et = (EditText) holder.findViewTyped(R.id.et_test_ws_url);
        TextView sureTv = (TextView) holder.findViewTyped(R.id.tv_ws);
        sureTv.setOnClickListener(v -> {
            saveWsUrl(et, v);
        });
    }

    /**
     * Holds one address and an optional remark; remark stays null unless setRemark is called.
     */
    class AddressItem {
        String address;

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        String remark;


        public void setAddress(String address) {
            this.address = address;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
