/*
 * Shows a news article's HTML content as a detail page inside a web view, and styles the title in
 * the host's top bar. The web view wrapper comes from the layout that getLayoutId names and is
 * bound to the field through the BindView annotation. The host passes the article to onValue,
 * which loads the article content as inline HTML. The host passes its top bar to setTopBar, which
 * makes the title scroll and limits its width.
 */
package com.lordalix.cn.activity.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.WrapperWebView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.model.im.NewsArticle;
import com.lordalix.cn.R;

/**
 *
 **  @类名称：OfficialNotifyDetailView
 **  @类简述：公告详情 web 详情展示页面
 **/

public class OfficialNotifyDetailView extends BaseView implements PageView.ValueCallback<NewsArticle>, PageView.TopBarHolder {

    /**
     * Filled from the layout by the generated binding class, so it stays null until binding has
     * run.
     */
    @BindView(R.id.web_view_common)
    WrapperWebView wrapperWebView;

    /**
     * Delegates with a null attribute set, so creating the view in code and inflating it from XML
     * both take the same path.
     */
    public OfficialNotifyDetailView(@NonNull Context context) {
        this(context, null);
    }

    public OfficialNotifyDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_official_notify_detail;
    }

    /**
     * Any exception from the web view calls is logged and swallowed, so a failed load leaves the
     * page blank and does not crash.
     */
    @Override
    public void onValue(NewsArticle newsArticle) {
        try {
            if (!wrapperWebView.hasWebView()) {
                Logger.logFile("BaseView", "receive: webview 加载失败");
                finishActivity();
            }
            WebView webView = wrapperWebView.getWebView();
            wrapperWebView.initWebSettings();
            // The content goes inside a div with forced white text and no base URL, so the article
            // is drawn in white on the themed background set below.
            webView.loadDataWithBaseURL(null,
                    "<div style='color: #FFFFFF !important'>" + newsArticle.getContent() + "</div>",
                    "text/html",
                    "utf-8",
                    null);
            webView.setBackgroundColor(getColor2(R.color.theme_app_bg_color));
        } catch (Exception e) {
            Logger.logWithException("BaseView", "receive: ", e);
        }
    }

    /**
     * If the title view is absent, nothing changes. Otherwise the title scrolls as a marquee with
     * 8dp faded edges and is capped at half the screen width, so a 1080px-wide screen allows
     * 540px.
     */
    @Override
    public void setTopBar(TopbarView topbarView) {
        TextView tvTitle = topbarView.getTvCommonTitle();
        if (tvTitle != null) {
            AppUtils.setTextViewMarquee(tvTitle);
            tvTitle.setFadingEdgeLength(AppUtils.dp2px(8));
            tvTitle.setHorizontalFadingEdgeEnabled(true);
            tvTitle.setMaxWidth(AppUtils.getScreenWidthApp() / 2);
        }
    }
}
