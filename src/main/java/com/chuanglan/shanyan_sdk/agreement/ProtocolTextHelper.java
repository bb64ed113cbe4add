/*
 * Builds the clickable agreement sentence shown in a TextView and positions its container.
 * setProtocolText assembles an ordered list of ProtocolItem entries and joins a prefix, each
 * bracketed name with its separator, and a suffix into one string. applySpan then marks each name
 * with a click span and a color span, found from that name's recorded start offset. applyLayout
 * sets the container's RelativeLayout params from the offsets passed in, and the TextView gets the
 * spanned text with link movement enabled. The two builders are static fields that are reassigned
 * on every call.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.DensityUtils;
import com.chuanglan.shanyan_sdk.utils.DeviceUtils;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolTextHelper {

    /**
     * Reassigned on each setProtocolText call; it holds the plain joined text, and its running
     * length gives each name's start offset.
     */
    private static StringBuilder contentBuilder;
    /**
     * Cleared in the finally block of setProtocolText after the text has been set, so it holds no
     * content between calls.
     */
    private static SpannableStringBuilder spannableBuilder;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    private static int dpToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    static void applySpan(final Context context, SpannableStringBuilder builder, String text, int color, boolean underline,
                          View.OnClickListener listener) {
        // Searches from index 0, so the spans go on the first occurrence of text in the builder.
        applySpan(context, builder, text, color, underline, 0, listener);
    }

    private static void applySpan(final Context context, SpannableStringBuilder builder, String text, int color, boolean underline,
                                  int fromIndex, View.OnClickListener listener) {
        // The span goes on the first occurrence of text at or after fromIndex.
        if(!TextUtils.isEmpty(builder)&&!text.isEmpty()) {
            // Searching from fromIndex lets two items with the same name each get their own span,
            // because the second search starts past the first one's offset.
            final int start = builder.toString().indexOf(text, fromIndex);
            final int end = start + text.length();

            // Both spans cover the same [start, end) range; the click span handles taps and
            // underline, and the ForegroundColorSpan sets the visible color.
            builder.setSpan(new ClickSpan(context, underline, listener), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * textX is a top offset, textY a bottom offset and eLeft a left offset, all in dp, with -1
     * meaning unset; which of them are set decides whether the view is pinned to the parent's top
     * or bottom and how it is aligned horizontally.
     */
    private static void applyLayout(Context context, View v,float textX,float textY,float eLeft, ProtocolConfig c) {

        ViewGroup.LayoutParams paramsLL = v.getLayoutParams();
        paramsLL.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        paramsLL.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width and height are forced to WRAP_CONTENT before the margin params are derived, so
        // only a configured protocol width can widen the view later.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(paramsLL);

        int textLeftPX = dpToPx(context, textX);
        int textRightPX = dpToPx(context, textY);
        int textMiddlePX = dpToPx(context, eLeft);

        // The bottom offset textY is used only when no top offset is given; when textX is set it
        // becomes the top margin and textY is ignored. For example textX=-1, eLeft=-1, textY=20
        // gives margins (0, 0, 0, 20dp).
        if(eLeft == -1 && textX == -1 ) {
            layoutParams.setMargins(0, 0, 0, textRightPX);
        }else if(eLeft != -1 && textX == -1) {
            layoutParams.setMargins(textMiddlePX, 0, 0, textRightPX);
        }else if (eLeft == -1 && textX != -1) {
            layoutParams.setMargins(0, textLeftPX, 0, 0);
        }else if(eLeft != -1 && textX != -1) {
            layoutParams.setMargins(textMiddlePX, textLeftPX, 0, 0);
        }

        // The left and right margins set above are replaced in every branch below, so only the top
        // and bottom values carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
        //添加属性
        if(eLeft == -1 && textX == -1 ){
            params.leftMargin = DensityUtils.dp2px(context, 40);
            params.rightMargin = DensityUtils.dp2px(context, 60);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else if(eLeft != -1 && textX == -1){ //左下
            params.leftMargin = DensityUtils.dp2px(context, eLeft);
            params.rightMargin = DensityUtils.dp2px(context, eLeft);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if(c!=null&& c.isProtocolCentered()){
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

        }else if (eLeft == -1 && textX != -1) {
            params.leftMargin = DensityUtils.dp2px(context, 40);
            params.rightMargin = DensityUtils.dp2px(context, 60);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else if(eLeft != -1 && textX != -1) { // 左上
            params.leftMargin = DensityUtils.dp2px(context, eLeft);
            params.rightMargin = DensityUtils.dp2px(context, eLeft);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if(c!=null&& c.isProtocolCentered()){
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }

        }
        // A protocol width other than -1 replaces WRAP_CONTENT with that many dp.
        if (c != null && c.getProtocolWidth() != -1) {
            params.width = DensityUtils.dp2px(context, c.getProtocolWidth());
        }
        v.setLayoutParams(params);
    }

    //协议处理
    public static void setProtocolText(ProtocolConfig config, final Context context, TextView textView, String protocolName, String protocolUrl,
                                       int protocolColor, int textColor, View layout, int showLeftTop, int showRightBottom, int showLeftRight
            , String operatorType) {

        // The main protocol comes first unless the config puts it last, with the configured extra
        // items in between. When it is last its separator is empty, so nothing is printed between
        // it and the suffix.
        List<ProtocolItem> list = new ArrayList<>();
        try {
            if (!config.isMainProtocolLast()) {
                list.add(new ProtocolItem(protocolName, protocolUrl, protocolColor, config.getMainProtocolSeparator()));
            }
            if (config.getProtocolList() != null) {
                list.addAll(config.getProtocolList());
            }
            if (config.isMainProtocolLast()) {
                list.add(new ProtocolItem(protocolName, protocolUrl, protocolColor, ""));
            }

            String head="";
            String bottom = "";
            // The default prefix and suffix apply only when both configured values are empty; if
            // just one is set, the other is used as it is, even when empty.
            if(StringUtils.isEmpty(config.getProtocolPrefix())&&StringUtils.isEmpty(config.getProtocolSuffix())){
                head = "同意";
                bottom = "并授权"+ DeviceUtils.getAppName(context) + "获取本机号码";

            }else {
                head = config.getProtocolPrefix();
                bottom = config.getProtocolSuffix();
            }

            contentBuilder = new StringBuilder();
            contentBuilder.append(head);
            // offsets[i] records where item i's text starts in the joined string, e.g. with the
            // default two-character prefix the first bracketed name starts at index 2.
            final int[] offsets = new int[list.size()];

            for (int i = 0; i < list.size(); i++) {
                StringBuilder builder = new StringBuilder();
                if (config.isProtocolBracketsHidden()) {
                    builder.append(list.get(i).getName());
                } else {
                    builder.append("《").append(list.get(i).getName()).append("》");
                }
                offsets[i] = contentBuilder.length();
                contentBuilder.append(builder.toString());
                contentBuilder.append(list.get(i).getSeparator());
            }

            contentBuilder.append(bottom);

            spannableBuilder = new SpannableStringBuilder(contentBuilder.toString());
            for (int i = 0; i < list.size(); i++) {
                // A type of 0 means the item uses protocolColor; any other value is used directly
                // as the span color.
                int operator = list.get(i).getType();

                // Rebuilds the same bracketed text as the first loop, so applySpan searches for
                // exactly the string placed at offsets[i].
                StringBuilder builder = new StringBuilder();
                if (config.isProtocolBracketsHidden()) {
                    builder.append(list.get(i).getName());
                } else {
                    builder.append("《").append(list.get(i).getName()).append("》");
                }

                final String url = list.get(i).getUrl();
                final String displayName = list.get(i).getDisplayName();

                // clickIndex is the item's position in the final list and is what the listeners
                // receive, so it shifts when the main protocol is placed last.
                final int clickIndex=i;
                applySpan(context, spannableBuilder, builder.toString(), operator == 0 ? protocolColor : operator, config.isProtocolUnderline(), offsets[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap notifies each non-null SdkConfig listener in turn, then opens the
                        // URL in a web page only if the config allows it; an exception from any
                        // step is logged, skips the remaining steps and is not rethrown.
                        try {
                            if(SdkConfig.onClickPrivacyListener!=null){
                                SdkConfig.onClickPrivacyListener.onCodeDetail(clickIndex, ""+displayName, operatorType);
                            }

                            if(SdkConfig.authPageListener!=null){
                                SdkConfig.authPageListener.onCodeResult(1, clickIndex, displayName + "|" + operatorType);
                            }

                            if(SdkConfig.privacyOnClickListener!=null){
                                SdkConfig.privacyOnClickListener.onResult(url, displayName);
                            }
                            if(config.isProtocolPageEnabled()) {

                                WebUtils.openWebPage(context, url, displayName);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logVerbose("ExceptionShanYanTask","clickableSpan1 Exception_e=",e);

                        }
                    }
                });
            }

            applyLayout(context,layout,showLeftTop,showRightBottom,showLeftRight,config);

            // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(textColor);//设置非html内容的字体颜色，也就是除去协议文字外其他文字颜色
            textView.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明
            if(config.isProtocolGravityLeft()){
                textView.setGravity(Gravity.LEFT);
            }else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(spannableBuilder);
        } catch (Exception e) {
            // Any exception while building is only printed, so the TextView and layout keep
            // whatever state they had reached when it was thrown.
            e.printStackTrace();
        } finally {
            // Runs whether or not building succeeded.
            if (spannableBuilder != null) {
                spannableBuilder.clear();

                spannableBuilder.clearSpans();  // should clear old spans
            }

        }
    }


    /**
     * Click span that forwards taps to the listener passed to applySpan and controls whether its
     * range is underlined.
     */
    static class ClickSpan extends ClickableSpan {

        private View.OnClickListener listener;
        private boolean underline;
        private Context context;

        public ClickSpan(Context context, boolean underline, View.OnClickListener listener) {
            this.context = context;
            this.underline = underline;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
            // The highlight is reset to transparent after every click so the tapped range does not
            // stay tinted.
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            try {
                if (underline) {
                    ds.setUnderlineText(true);
                } else {
                    ds.setUnderlineText(false);
                }
                // The paint color is set to transparent here; the range's visible color is set by
                // the ForegroundColorSpan that applySpan adds over the same range.
                ds.setColor(Color.TRANSPARENT);//设置颜色为透明
                ds.clearShadowLayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
