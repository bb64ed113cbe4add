/*
 * Builds a clickable agreement sentence from a prefix, one main protocol name, up to three extra
 * link names, separators and a suffix, and puts it on a TextView with a ClickableSpan over each
 * name. buildText assembles the text, finds each name with chained indexOf searches and attaches
 * the spans. It then positions a separate view through layoutView before setting the text. All
 * working state lives in static fields, so each buildText call overwrites the context, settings
 * and tag that later clicks use. A click goes to reportClick, which notifies whichever SdkConfig
 * listeners are set and may open the URL as a web page.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class AgreementTextBuilder {
    /**
     * Shared by every call: buildText creates a new builder each time, and its finally block
     * empties it again.
     */
    private static SpannableStringBuilder spannable;
    /**
     * tag, context and settings are read by reportClick when a span is clicked, so clicks use the
     * values from the most recent buildText call, not necessarily from the call that built the
     * clicked text.
     */
    private static String tag;
    /**
     * The display pieces for the three extra links, each already joined with its separator and
     * optional brackets. A piece is empty when that link's text is not valid, and the span code
     * checks for that emptiness to decide which spans to attach.
     */
    private static String linkText1;
    private static String linkText2;
    private static String linkText3;
    /**
     * The whole sentence; every span position is an index into this string.
     */
    private static String fullText;
    private static Context context;
    private static ProtocolConfig settings;

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is cast to
     * 28. Only the margins passed to setMargins use this conversion; the RelativeLayout margins
     * use DensityUtils.dp2px.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Places the view inside a RelativeLayout parent, with -1 meaning "not set" for leftMarginDp
     * and rightMarginDp, which gives four cases. A set leftMarginDp becomes the gap from the
     * parent's top edge; otherwise topMarginDp becomes the gap from the bottom edge. A set
     * rightMarginDp gives equal left and right margins; otherwise the view is centred with fixed
     * margins of 40 dp on the left and 60 dp on the right. The view must already have layout
     * params, or the width assignment throws and buildText's catch absorbs it.
     */
    private static void layoutView(Context context, View view, float leftMarginDp, float topMarginDp, float rightMarginDp, ProtocolConfig protocolConfig) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // This mutates the view's current params too, but those are only copied below; the params
        // finally applied come from the new object.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Only the vertical margin chosen here survives: the RelativeLayout copy keeps the top and
        // bottom margins, while its left and right margins are overwritten further down.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);

        int leftMargin = dpToPx(context, leftMarginDp);
        int topMargin = dpToPx(context, topMarginDp);
        int rightMargin = dpToPx(context, rightMarginDp);

        // Example: left -1, top 30, right -1 sets only a bottom margin of 30 dp in pixels, so the
        // view sits 30 dp above the parent's bottom edge.
        if (rightMarginDp == -1 && leftMarginDp == -1) {
            marginLayoutParams.setMargins(0, 0, 0, topMargin);
        } else if (rightMarginDp != -1 && leftMarginDp == -1) {
            marginLayoutParams.setMargins(rightMargin, 0, 0, topMargin);
        } else if (rightMarginDp == -1 && leftMarginDp != -1) {
            marginLayoutParams.setMargins(0, leftMargin, 0, 0);
        } else if (rightMarginDp != -1 && leftMarginDp != -1) {
            marginLayoutParams.setMargins(rightMargin, leftMargin, 0, 0);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(marginLayoutParams);
        // Sets the horizontal margins and edge rules for each case. In the two cases without a
        // rightMarginDp, the view is always centred with the 40/60 dp margins.
        if (rightMarginDp == -1 && leftMarginDp == -1) {
            params.leftMargin = DensityUtils.dp2px(context, 40);
            params.rightMargin = DensityUtils.dp2px(context, 60);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (rightMarginDp != -1 && leftMarginDp == -1) {
            params.leftMargin = DensityUtils.dp2px(context, rightMarginDp);
            params.rightMargin = DensityUtils.dp2px(context, rightMarginDp);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (protocolConfig != null && protocolConfig.isProtocolCentered()) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (rightMarginDp == -1 && leftMarginDp != -1) {
            params.leftMargin = DensityUtils.dp2px(context, 40);
            params.rightMargin = DensityUtils.dp2px(context, 60);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (rightMarginDp != -1 && leftMarginDp != -1) {
            params.leftMargin = DensityUtils.dp2px(context, rightMarginDp);
            params.rightMargin = DensityUtils.dp2px(context, rightMarginDp);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (protocolConfig != null && protocolConfig.isProtocolCentered()) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }

        // The width stays WRAP_CONTENT unless a protocol width other than -1 is configured; that
        // width is then converted from dp.
        if (protocolConfig != null && protocolConfig.getProtocolWidth() != -1) {
            params.width = DensityUtils.dp2px(context, protocolConfig.getProtocolWidth());
        }

        view.setLayoutParams(params);

    }

    /**
     * 创建文字显示,在此方法中可以在业务逻辑写入文字拼接逻辑
     *
     * @param txtViewProtocol 填充文字的view
     */
    public static void buildText(final ProtocolConfig settings, final Context context, final TextView txtViewProtocol,
                                 final String clickName, final String urlName, final String urlName2, final String urlName3,
                                 final String url, final String url2, final String url3, final String url4,
                                 final int color, final int position,
                                 final View position1, final int left, final int topMargin, int rightMargin, String tag) {
        // Stores context, settings and tag in the static fields first, because spans clicked later
        // read them through reportClick. settings must be non-null, since it is dereferenced right
        // away. urlName, urlName2 and urlName3 must occur in the built text, because spans are
        // placed by searching for these parameters, not for the configured link texts.
        try {
            AgreementTextBuilder.context = context;
            AgreementTextBuilder.settings = settings;
            AgreementTextBuilder.tag = tag;
            String prefix;
            String separator1, separator2, separator3, suffix;
            // Custom wording is used only when all five pieces (prefix, three separators and
            // suffix) are non-empty. If any one is missing, all five fall back to the defaults,
            // with the app name from DeviceUtils inserted into the suffix.
            if (!(StringUtils.isNotEmpty(settings.getProtocolPrefix()) && StringUtils.isNotEmpty(settings.getSeparator1()) &&
                    StringUtils.isNotEmpty(settings.getSeparator2()) && StringUtils.isNotEmpty(settings.getSeparator3()) &&
                    StringUtils.isNotEmpty(settings.getProtocolSuffix()))) {
                prefix = "同意";
                separator1 = "和";
                separator2 = "、";
                separator3 = "、";
                suffix = "并授权" + DeviceUtils.getAppName(context) + "获取本机号码";
            } else {
                prefix = settings.getProtocolPrefix();
                separator1 = settings.getSeparator1();
                separator2 = settings.getSeparator2();
                separator3 = settings.getSeparator3();
                suffix = settings.getProtocolSuffix();
            }
            // There are four layouts: brackets shown or hidden, and main protocol first or last.
            // With the main protocol first, each extra link is preceded by its separator; with it
            // last, each link is followed by its separator. A link whose text fails
            // StringUtils.isValid becomes an empty piece, which drops its separator as well.
            if (!settings.isProtocolBracketsHidden()) {
                if (!settings.isMainProtocolLast()) {
                    if (StringUtils.isValid(settings.getLinkText1())) {
                        linkText1 = separator1 + "《" + settings.getLinkText1() + "》";
                    } else {
                        linkText1 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText2())) {
                        linkText2 = separator2 + "《" + settings.getLinkText2() + "》";
                    } else {
                        linkText2 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText3())) {
                        linkText3 = separator3 + "《" + settings.getLinkText3() + "》";
                    } else {
                        linkText3 = "";
                    }
                    // Example with the defaults, main name A, link texts B and C for links 1 and
                    // 3, and link 2 invalid: 同意《A》和《B》、《C》 followed by the suffix.
                    fullText = prefix + "《" + clickName + "》" + linkText1 + linkText2 + linkText3 + suffix;
                } else {
                    if (StringUtils.isValid(settings.getLinkText1())) {
                        linkText1 = "《" + settings.getLinkText1() + "》" + separator1;
                    } else {
                        linkText1 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText2())) {
                        linkText2 = "《" + settings.getLinkText2() + "》" + separator2;
                    } else {
                        linkText2 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText3())) {
                        linkText3 = "《" + settings.getLinkText3() + "》" + separator3;
                    } else {
                        linkText3 = "";
                    }
                    // Main name last, with link texts B for link 1 and C for link 2: the prefix,
                    // then 《B》 plus separator1, 《C》 plus separator2, then 《A》 and the suffix.
                    fullText = prefix + linkText1 + linkText2 + linkText3 + "《" + clickName + "》" + suffix;
                }

            } else {
                if (!settings.isMainProtocolLast()) {
                    if (StringUtils.isValid(settings.getLinkText1())) {
                        linkText1 = separator1 + settings.getLinkText1();
                    } else {
                        linkText1 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText2())) {
                        linkText2 = separator2 + settings.getLinkText2();
                    } else {
                        linkText2 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText3())) {
                        linkText3 = separator3 + settings.getLinkText3();
                    } else {
                        linkText3 = "";
                    }
                    // Same order as the bracketed form, but without the 《 》 around the names.
                    fullText = prefix + clickName + linkText1 + linkText2 + linkText3 + suffix;
                } else {
                    if (StringUtils.isValid(settings.getLinkText1())) {
                        linkText1 = settings.getLinkText1() + separator1;
                    } else {
                        linkText1 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText2())) {
                        linkText2 = settings.getLinkText2() + separator2;
                    } else {
                        linkText2 = "";
                    }
                    if (StringUtils.isValid(settings.getLinkText3())) {
                        linkText3 = settings.getLinkText3() + separator3;
                    } else {
                        linkText3 = "";
                    }
                    fullText = prefix + linkText1 + linkText2 + linkText3 + clickName + suffix;
                }

            }


            // A new builder is filled with fullText, so every offset computed from fullText below
            // is a valid offset into the builder.
            spannable = new SpannableStringBuilder();
            spannable.append(fullText);


            // Span for the main protocol: reports click index 0, with clickName as the name and
            // url as the target.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        reportClick(url, clickName, 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logVerbose("ExceptionShanYanTask", "clickableSpan1 Exception_e=", e);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        // Uses the caller's link colour, and underlines only when settings asks
                        // for it. The shadow layer is cleared so the linked names are drawn
                        // without a shadow.
                        if (null != settings && settings.isProtocolUnderline()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(color);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The spans for extra links 1 to 3 report indexes 1 to 3 with url2, url3 and url4. The
            // reported name comes from settings.getUrls() at index 0, 1 or 2 when that array is
            // long enough, and otherwise from urlName, urlName2 or urlName3.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String pName = urlName;
                        if (null != settings.getUrls() && settings.getUrls().length > 0) {
                            pName = settings.getUrls()[0];
                        }
                        reportClick(url2, pName, 1, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logVerbose("ExceptionShanYanTask", "clickableSpan2 Exception_e=", e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (null != settings && settings.isProtocolUnderline()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(color);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String pName = urlName2;
                        if (null != settings.getUrls() && settings.getUrls().length > 1) {
                            pName = settings.getUrls()[1];
                        }
                        reportClick(url3, pName, 1, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logVerbose("ExceptionShanYanTask", "clickableSpan3 Exception_e=", e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (null != settings && settings.isProtocolUnderline()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(color);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        String pName = urlName3;
                        if (null != settings.getUrls() && settings.getUrls().length > 2) {
                            pName = settings.getUrls()[2];
                        }
                        reportClick(url4, pName, 1, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logVerbose("ExceptionShanYanTask", "clickableSpan4 Exception_e=", e);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (null != settings && settings.isProtocolUnderline()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(color);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // with brackets each span also covers the surrounding 《 》
            if (!settings.isProtocolBracketsHidden()) {
                // This branch also handles a main name placed last when link 1 is absent, because
                // the other branch begins by locating urlName. Each later search starts from the
                // previous link's start plus that link's name length, and the start of an absent
                // link stays 0.
                if (!settings.isMainProtocolLast() || linkText1 == null || linkText1.length() == 0) {
                    // Example: in 同意《A》和《B》 the name A is at index 3, so the span runs from 2 to 2
                    // + 1 + 2 = 5, exactly 《A》. If the name is missing, indexOf gives -1, the
                    // start becomes -2, and setSpan throws into the outer catch.
                    int clickableSpanStart = fullText.indexOf(clickName) - 1;
                    spannable.setSpan(clickableSpan, clickableSpanStart, clickableSpanStart + clickName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int clickableSpanStart1 = 0, clickableSpanStart2 = 0;
                    if (linkText1 != null && linkText1.length() > 0) {
                        // The search starts just past the main name's start, so in the example
                        // above B is found at index 7 and its span runs from 6 to 9.
                        clickableSpanStart1 = fullText.indexOf(urlName, clickableSpanStart + clickName.length()) - 1;
                        spannable.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanStart1 + urlName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (linkText2 != null && linkText2.length() > 0) {
                        // The offset chains from link 1's start. When link 1 is absent that start
                        // is 0, so the search begins at urlName.length(), which still requires
                        // urlName to be non-null.
                        clickableSpanStart2 = fullText.indexOf(urlName2, clickableSpanStart1 + urlName.length()) - 1;
                        spannable.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanStart2 + urlName2.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (linkText3 != null && linkText3.length() > 0) {
                        int clickableSpanStart3 = fullText.indexOf(urlName3, clickableSpanStart2 + urlName2.length()) - 1;
                        spannable.setSpan(clickableSpan3, clickableSpanStart3, clickableSpanStart3 + urlName3.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Main name last with link 1 present: spans are placed in text order, links
                    // first. The main name is searched for only after the last link found, so it
                    // is not matched at an earlier position in the sentence.
                    int clickableSpanStart1 = fullText.indexOf(urlName) - 1;
                    spannable.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanStart1 + urlName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int clickableSpanStart;
                    if (linkText2 != null && linkText2.length() > 0) {
                        int clickableSpanStart2 = fullText.indexOf(urlName2, clickableSpanStart1 + urlName.length()) - 1;
                        spannable.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanStart2 + urlName2.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (linkText3 != null && linkText3.length() > 0) {
                            int clickableSpanStart3 = fullText.indexOf(urlName3, clickableSpanStart2 + urlName2.length()) - 1;
                            spannable.setSpan(clickableSpan3, clickableSpanStart3, clickableSpanStart3 + urlName3.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart3 + urlName3.length()) - 1;
                        } else {
                            clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart2 + urlName2.length()) - 1;
                        }
                    } else {
                        clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart1 + urlName.length()) - 1;
                    }
                    spannable.setSpan(clickableSpan, clickableSpanStart, clickableSpanStart + clickName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


            } else {
                // Same search order as the bracketed case, but the indexes are used as found: each
                // span covers only the name, with no -1 or +2 widening.
                if (!settings.isMainProtocolLast() || linkText1 == null || linkText1.length() == 0) {
                    // Example: in 同意A和B the main name A is at index 2, so its span runs from 2 to
                    // 3.
                    int clickableSpanStart = fullText.indexOf(clickName);
                    spannable.setSpan(clickableSpan, clickableSpanStart, clickableSpanStart + clickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int clickableSpanStart1 = 0, clickableSpanStart2 = 0;
                    if (linkText1 != null && linkText1.length() > 0) {
                        clickableSpanStart1 = fullText.indexOf(urlName, clickableSpanStart + clickName.length());
                        spannable.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanStart1 + urlName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (linkText2 != null && linkText2.length() > 0) {
                        clickableSpanStart2 = fullText.indexOf(urlName2, clickableSpanStart1 + urlName.length());
                        spannable.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanStart2 + urlName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (linkText3 != null && linkText3.length() > 0) {
                        int clickableSpanStart3 = fullText.indexOf(urlName3, clickableSpanStart2 + urlName2.length());
                        spannable.setSpan(clickableSpan3, clickableSpanStart3, clickableSpanStart3 + urlName3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    int clickableSpanStart1 = fullText.indexOf(urlName);
                    spannable.setSpan(clickableSpan1, clickableSpanStart1, clickableSpanStart1 + urlName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int clickableSpanStart;
                    if (linkText2 != null && linkText2.length() > 0) {
                        int clickableSpanStart2 = fullText.indexOf(urlName2, clickableSpanStart1 + urlName.length());
                        spannable.setSpan(clickableSpan2, clickableSpanStart2, clickableSpanStart2 + urlName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (linkText3 != null && linkText3.length() > 0) {
                            int clickableSpanStart3 = fullText.indexOf(urlName3, clickableSpanStart2 + urlName2.length());
                            spannable.setSpan(clickableSpan3, clickableSpanStart3, clickableSpanStart3 + urlName3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart3 + urlName3.length());
                        } else {
                            clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart2 + urlName2.length());
                        }
                    } else {
                        clickableSpanStart = fullText.indexOf(clickName, clickableSpanStart1 + urlName.length());
                    }
                    spannable.setSpan(clickableSpan, clickableSpanStart, clickableSpanStart + clickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            // Positions position1, which may be a different view from the TextView, passing left,
            // topMargin and rightMargin as layoutView's three margin values. This step runs only
            // if every span was set without an exception.
            layoutView(context, position1, left, topMargin, rightMargin, settings);

            txtViewProtocol.setMovementMethod(LinkMovementMethod.getInstance());        //开始响应点击事件

            // position becomes the colour of the plain text; the linked names keep the colour set
            // in each span's updateDrawState.
            txtViewProtocol.setTextColor(position);
            // A transparent highlight hides the colour LinkMovementMethod would otherwise show
            // behind a pressed link.
            txtViewProtocol.setHighlightColor(Color.TRANSPARENT);
            if (settings.isProtocolGravityLeft()) {
                txtViewProtocol.setGravity(Gravity.LEFT);
            } else {
                txtViewProtocol.setGravity(Gravity.CENTER);
            }
            txtViewProtocol.setText(spannable);
        } catch (Exception e) {
            // Failures are only printed and the method returns normally, so the steps after the
            // failing one, including layout and setText, do not run.
            e.printStackTrace();
        } finally {
            // Runs on every exit, including after an exception. The shared builder is emptied of
            // text and spans after being handed to the TextView, so the static field holds nothing
            // between calls.
            if (spannable != null) {
                spannable.clear();
                spannable.clearSpans();
            }
        }

    }

    /**
     * Handles every span click. The listeners set in SdkConfig are notified in a fixed order, each
     * only when it is non-null, and the web page is opened last, only if settings enables it. The
     * spans in this class always pass clickResult 1, and clickIndex is 0 for the main protocol and
     * 1 to 3 for the extra links.
     */
    private static void reportClick(String url, String pName, int clickResult, int clickIndex) {
        if (SdkConfig.onClickPrivacyListener != null) {
            // Concatenating with an empty string turns a null pName into the text "null" instead
            // of passing null on.
            SdkConfig.onClickPrivacyListener.onCodeDetail(clickIndex, "" + pName, tag);
        }
        if (SdkConfig.authPageListener != null) {
            // The name and the tag are packed into one string joined by '|'; for example, name P
            // with tag T gives "P|T".
            SdkConfig.authPageListener.onCodeResult(clickResult, clickIndex, pName + "|" + tag);
        }
        if (SdkConfig.privacyOnClickListener != null) {
            SdkConfig.privacyOnClickListener.onResult(url, pName);
        }
        // Reads the context and settings stored by the latest buildText call, not necessarily the
        // call that created the clicked span.
        if (settings.isProtocolPageEnabled()) {
            WebUtils.openWebPage(context, url, pName);
        }
    }
}
