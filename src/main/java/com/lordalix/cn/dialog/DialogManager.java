/*
 * Static helpers that build and show confirmation, blocked-account, advert, privacy-notice and
 * comment dialogs, on top of the shared dialog manager. Most confirm helpers first remove a
 * visible dialog held under the same tag and commit that removal at once, so the new dialog
 * replaces it rather than stacking. They return null without showing anything when the
 * FragmentManager is null. The short overloads all funnel into showConfirmDialog with zero colour
 * or background, which then fall back to defaults, while the builder-driven variants copy builder
 * getters onto ConfirmDialogFragment setters. The blocked, advert and comment helpers skip the
 * removal step and use time-stamped or fixed tags.
 */
package com.lordalix.cn.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.UserReadDialog;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;

public class DialogManager extends com.ixrivex.common_data.dialog.DialogManager {
    private static final String TAG11 = "DialogManager";


    /**
     * desc may be a String or a SpannableStringBuilder. Any other type, null included, leaves the
     * dialog with no message and no button texts, since those setters run only inside the two
     * branches below.
     */
    public static ConfirmDialogFragment showConfirmDialog(
            FragmentManager fragmentManager, Object desc, String notText, String yesText,
            @ColorInt int textColor, int bgRes,
            ConfirmDialogFragment.ButtonListenerAdapter listener) {
        ConfirmDialogFragment dialog;
        if (fragmentManager == null) {
            Logger.logVerbose(TAG11, "showConfirm: FragmentManager null ");
            return null;
        }
        try {
            // The removal runs only when the previous dialog is visible.
            // commitNowAllowingStateLoss applies it synchronously, before show adds the new dialog
            // under the same tag, and it proceeds even after state is saved. A failure here is
            // logged and the new dialog is still shown.
            Fragment prev = fragmentManager.findFragmentByTag("confirm_dialog_room");
            if (prev instanceof DialogFragment && ((DialogFragment) prev).isVisible()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(prev);
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG11, "showConfirmRoom: ", e);
        }
        dialog = new ConfirmDialogFragment();
        dialog.setWidthRatio(0.7f);
        // bgRes 0, which the overloads below pass, means no background was given, so the default
        // confirm drawable is used.
        if (bgRes == 0) {
            dialog.setConfirmBackgroundRes(R.drawable.enable_main_color_awj_dis_70_alpha);
        } else {
            dialog.setConfirmBackgroundRes(bgRes);
        }
        dialog.setConfirmColor(textColor);
        if (desc instanceof String) {
            dialog.setMessage((String) desc).enableCancelWithText(notText).enableConfirmWithText(yesText);
        } else if (desc instanceof SpannableStringBuilder) {
            dialog.setSpannableMessage((SpannableStringBuilder) desc).enableCancelWithText(notText).enableConfirmWithText(yesText);
        }
        dialog.setButtonListener(listener);
        dialog.show(fragmentManager,
                "confirm_dialog_room");
        return dialog;
    }

    /**
     * There is no null check and no de-duplication: the tag gets the current time in milliseconds,
     * so repeated calls each add their own dialog. setBlockInfo runs before show, as BlockedDialog
     * needs.
     */
    public static void showBlockedDialog(FragmentManager fragmentManager, int type, String desc) {
        BlockedDialog dialog = new BlockedDialog();
        dialog.setBlockInfo(type, desc);
        dialog.setWidthRatio(0.75f);
        dialog.show(fragmentManager, "AwjBlockedDialog" + System.currentTimeMillis());
    }

    public static AdvActionDialog showAdvAction(FragmentManager fragmentManager, AdvActionDialog.AdListener listener, String url) {
        // An empty or null url returns null without creating a dialog, so callers must handle the
        // null.
        if (TextUtils.isEmpty(url)) {
            Logger.logFile(TAG11, "showAdvAction: url is empty ");
            return null;
        }
        AdvActionDialog advActionDialog = new AdvActionDialog();
        advActionDialog.setImageUrl(url);
        advActionDialog.setListener(listener);
        advActionDialog.show(fragmentManager, "adv_action" + System.currentTimeMillis());
        return advActionDialog;
    }

    /**
     * params is checked before the FragmentManager, and either being null returns null with no
     * dialog. The builder getters are wired as follows: getTextSize gives the width ratio,
     * getBottomActionText or getMessageSpannable the message, getTreatyContent the cancel text,
     * getTitle the confirm text, getCancelText the title, and getSubtitle the treaty content.
     */
    public static ConfirmDialogFragment showConfirmWithParams(
            FragmentManager fragmentManager, ConfirmDialogFragment.Builder params) {
        if (params == null) {
            Logger.logVerbose(TAG11, "showConfirm: params == null");
            return null;
        }
        if (fragmentManager == null) {
            Logger.logVerbose(TAG11, "showConfirm: FragmentManager null ");
            return null;
        }
        try {
            // Uses its own tag, "confirm_dialog_", so it replaces only dialogs shown by this
            // method, not those held under "confirm_dialog_room".
            Fragment prev = fragmentManager.findFragmentByTag("confirm_dialog_");
            if (prev instanceof DialogFragment && ((DialogFragment) prev).isVisible()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(prev);
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG11, "showConfirmRoom: ", e);
        }
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        float tSize = params.getTextSize();
        // A zero value falls back to 0.7; any other value, such as 0.8, is used as given.
        dialog.setWidthRatio(tSize == 0 ? 0.7f : tSize);
        String bmTextRes = params.getBottomActionText();
        SpannableStringBuilder bmTextSpannable = params.getMessageSpannable();
        int bgRes = params.getIconRes();
        String tywText = params.getTreatyContent();
        String yesRes = params.getTitle();
        int yesColor = params.getTextColor();
        ConfirmDialogFragment.ButtonListenerAdapter listener = params.getButtonListener();
        String tywRes = params.getSubtitle();
        int margin = params.getMessageGravity();
        int txtColor = params.getMessageColor();
        boolean bold = params.isBoldTitle();
        boolean shorn = params.isShowMessage();
        String tRes = params.getCancelText();
        boolean lt = params.isBoldMessage();

        if (bgRes == 0) {
            dialog.setConfirmBackgroundRes(R.drawable.enable_main_color_awj_dis_70_alpha);
        } else {
            dialog.setConfirmBackgroundRes(bgRes);
        }
        dialog.setConfirmColor(yesColor);
        // The plain message wins when both are set, and if neither is set, no message or button
        // texts are applied. The cancel button is enabled only when isShowMessage returns true.
        if (!TextUtils.isEmpty(bmTextRes)) {
            dialog.setMessage(bmTextRes);
            if (shorn) {
                dialog.enableCancelWithText(tywText);
            }
            dialog.enableConfirmWithText(yesRes);
        } else if (bmTextSpannable != null) {
            dialog.setSpannableMessage(bmTextSpannable);
            if (shorn) {
                dialog.enableCancelWithText(tywText);
            }
            dialog.enableConfirmWithText(yesRes);
        }
        // isBoldMessage drives setLargeTitle, isBoldTitle drives setReversedButtons, and
        // getMessageGravity and getMessageColor go to setContainerMargins.
        dialog.setTitleWithClose(tRes, false);
        dialog.setLargeTitle(lt);
        dialog.setReversedButtons(bold);
        dialog.setTreatyContent(tywRes);
        dialog.setButtonListener(listener);
        dialog.setContainerMargins(margin, txtColor);
        dialog.show(fragmentManager, "confirm_dialog_");
        return dialog;
    }


    /**
     * Passes text colour 0 to showConfirmDialog; a bgRes of 0 still selects the default background
     * there.
     */
    public static ConfirmDialogFragment showConfirmWithIconTexts(FragmentManager fragmentManager,
                                                                 String desc, String notText, String yesText, int bgRes,
                                                                 ConfirmDialogFragment.ButtonListenerAdapter listener
    ) {
        return showConfirmDialog(fragmentManager, desc, notText, yesText, 0, bgRes, listener);
    }

    /**
     * Follows the same path as the String overloads, with the spannable branch picked by the type
     * of desc; the created dialog is not returned.
     */
    public static void showConfirmSpannable(FragmentManager fm, SpannableStringBuilder desc, String notText, String yesText, int bgRes,
                                            ConfirmDialogFragment.ButtonListenerAdapter listener) {
        showConfirmDialog(fm, desc, notText, yesText, 0, bgRes, listener);
    }

    /**
     * Passes bgRes 0, so the default confirm background is always used.
     */
    public static ConfirmDialogFragment showConfirmSimpleText(FragmentManager fm, String desc, String notText, String yesText,
                                                              ConfirmDialogFragment.ButtonListenerAdapter listener) {
        return showConfirmWithIconTexts(fm, desc, notText, yesText, 0, listener);
    }

    /**
     * Passes empty strings for both button texts, leaving what they display to
     * ConfirmDialogFragment.
     */
    public static void showConfirmWithIcon(FragmentManager fm, String desc, int bgRes,
                                           ConfirmDialogFragment.ButtonListenerAdapter listener) {
        showConfirmWithIconTexts(fm, desc, "", "", bgRes, listener);
    }

    /**
     * Only reorders the arguments of showConfirmWithIconTexts and discards its return value.
     */
    public static void showConfirmWithIconAndTexts(FragmentManager fm, String desc, int bgRes, String notText, String yesText,
                                                   ConfirmDialogFragment.ButtonListenerAdapter listener) {
        showConfirmWithIconTexts(fm, desc, notText, yesText, bgRes, listener);
    }


    /**
     * Ends in showConfirmDialog with empty button texts, colour 0 and the default background.
     */
    public static void showConfirmDefault(FragmentManager fm, String desc, ConfirmDialogFragment.ButtonListenerAdapter listener) {
        showConfirmSimpleText(fm, desc, "", "", listener);
    }

    /**
     * Only the confirm text colour differs from the default path, and the background still falls
     * back to the default.
     */
    public static ConfirmDialogFragment showConfirmWithColor(FragmentManager fm, String desc, @ColorInt int textColor,
                                                             ConfirmDialogFragment.ButtonListenerAdapter listener) {
        return showConfirmDialog(fm, desc, "", "", textColor, 0, listener);
    }

    /**
     * Here the FragmentManager is checked before params. The tag comes from getConfirmText, so
     * calls with an empty confirm text share "confirm_dialog_room" with showConfirmDialog and
     * replace its visible dialog, while a non-empty text gives a separate tag.
     */
    public static ConfirmDialogFragment showConfirmWithTitle(FragmentManager fragmentManager, ConfirmDialogFragment.Builder params) {
        if (fragmentManager == null) {
            Logger.logVerbose(TAG11, "showConfirm: FragmentManager null ");
            return null;
        }
        if (params == null) {
            Logger.logDebug(TAG11, "showConfirmTitle: params == null");
            return null;
        }
        String tag = params.getConfirmText();
        if (TextUtils.isEmpty(tag)) {
            tag = "confirm_dialog_room";
        }
        try {
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            if (prev instanceof DialogFragment && ((DialogFragment) prev).isVisible()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(prev);
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG11, "showConfirmRoom: ", e);
        }
        // getCancelText becomes the title, getBottomActionText the message, getTreatyContent the
        // cancel text and getTitle the confirm text. getGravity positions the spannable message,
        // isShowCancel sets the container padding and isCancelable controls cancelling on an
        // outside touch.
        int bgRes = params.getIconRes();
        String cancelText = params.getCancelText();
        String bmLRes = params.getBottomActionText();
        String title = params.getTitle();
        String tywText = params.getTreatyContent();
        SpannableStringBuilder bmTextSpannable = params.getMessageSpannable();
        int margin = params.getGravity();
        boolean canceledOnTouchOutside = params.isCancelable();
        ConfirmDialogFragment.ButtonListenerAdapter listener = params.getButtonListener();
        boolean shorn = params.isShowCancel();

        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setWidthRatio(0.7f);
        // The default here is shape_dialog_ensure, not the drawable that showConfirmDialog uses.
        if (bgRes == 0) {
            dialog.setConfirmBackgroundRes(R.drawable.shape_dialog_ensure);
        } else {
            dialog.setConfirmBackgroundRes(bgRes);
        }
        dialog.setTitleWithClose(cancelText, false);
        dialog.setContainerPadding(shorn);
        dialog.boldTitle();
        // Both the plain and the spannable message are set, in this order, with no empty check on
        // either, and the cancel button is always enabled.
        dialog.setMessage(bmLRes).enableCancelWithText(tywText).enableConfirmWithText(title);
        dialog.setSpannableMessageWithGravity(bmTextSpannable, margin);
        dialog.setButtonListener(listener);
        dialog.setCancelOnTouchOutside(canceledOnTouchOutside);
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    /**
     * Replaces a visible dialog under "confirm_dialog_room" just as showConfirmDialog does, but
     * adds a bold title and defaults to the shape_dialog_ensure background.
     */
    public static ConfirmDialogFragment showConfirmWithDefaultIcon(FragmentManager fragmentManager,
                                                                   String title, String desc, String notText, String yesText, int bgRes,
                                                                   ConfirmDialogFragment.ButtonListenerAdapter listener) {
        ConfirmDialogFragment dialog;
        if (fragmentManager == null) {
            Logger.logVerbose(TAG11, "showConfirm: FragmentManager null ");
            return null;
        }
        try {
            Fragment prev = fragmentManager.findFragmentByTag("confirm_dialog_room");
            if (prev instanceof DialogFragment && ((DialogFragment) prev).isVisible()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(prev);
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG11, "showConfirmRoom: ", e);
        }
        dialog = new ConfirmDialogFragment();
        dialog.setWidthRatio(0.7f);
        if (bgRes == 0) {
            dialog.setConfirmBackgroundRes(R.drawable.shape_dialog_ensure);
        } else {
            dialog.setConfirmBackgroundRes(bgRes);
        }
        dialog.setTitleWithClose(title, false);
        dialog.boldTitle();
        dialog.setMessage(desc).enableCancelWithText(notText).enableConfirmWithText(yesText);
        dialog.setButtonListener(listener);
        dialog.show(fragmentManager,
                "confirm_dialog_room");
        return dialog;
    }

    /**
     * Builds the privacy notice text in two colours and passes it to the base class's
     * showUserPrivacyDialog. context must be non-null, since both colours are read from it first.
     */
    public static UserReadDialog showTreatyDialog(Context context,
                                                  FragmentManager fm, final LinkSpan userAgreementSpan, final LinkSpan privacySpan,
                                                  UserReadDialog.UserReadCallback callback) {
        int txtSelectedColor = context.getResources().getColor(R.color.login_treaty_color);
        int txtColor = context.getResources().getColor(R.color.black);
        CharacterHelper helper = new CharacterHelper();
        helper.appendColor("欢迎您使用星河乐园。我们将通过", txtColor);
        // Each clickable segment wraps the caller's span in a new one that checks for null on
        // click, so a null span leaves the link inert instead of throwing. The same pair of links
        // appears twice in the text.
        helper.appendClickableColor("《隐私政策》", txtSelectedColor, new LinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (privacySpan != null) {
                    privacySpan.onClick(view);
                }
            }
        });
        helper.appendColor("和", txtColor);
        helper.appendClickableColor("《用户协议》", txtSelectedColor, new LinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (userAgreementSpan != null) {
                    userAgreementSpan.onClick(view);
                }
            }
        });
        helper.appendColor("帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的相应规则。如您未满18周岁，您还需要通知您的监护人共同阅读我们的", txtColor);
        helper.appendClickableColor("《隐私政策》", txtSelectedColor, new LinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (privacySpan != null) {
                    privacySpan.onClick(view);
                }
            }
        });
        helper.appendColor("和", txtColor);
        helper.appendClickableColor("《用户协议》", txtSelectedColor, new LinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (userAgreementSpan != null) {
                    userAgreementSpan.onClick(view);
                }
            }
        });
        helper.appendColor("。\n", txtColor);

        helper.appendColor("为保障我们产品的正常运行，我们会以弹窗的形式，在征得您的同意后获取特定的权限和信息。拒绝授权仅会使得您无法使用其对应的服务和功能，但不影响您使用我们的其他服务。",
                txtColor);
        // The caller's original spans are passed on as well, next to the built text.
        return com.ixrivex.common_data.dialog.DialogManager.showUserPrivacyDialog(fm, "用户须知",
                helper.getBuilder(), callback, userAgreementSpan, privacySpan);
    }

    /**
     * Uses the fixed tag "send_comment" with no prior removal, so a second call while one dialog
     * is open adds another. All setters run before show, because CommentDialog reads them when its
     * view is created.
     */
    public static CommentDialog showCommentDialog(FragmentManager fragmentManager, float wRatio, @DrawableRes int bgRes,
                                                  String content, CommentDialog.CommentSubmitListener listener, int maxLength, String hint) {
        CommentDialog dialog = new CommentDialog();
        dialog.setContent(content);
        dialog.setWidthRatio(wRatio);
        dialog.setBackgroundRes(bgRes);
        dialog.setMaxLength(maxLength);
        dialog.setHint(hint);
        dialog.setListener(listener);
        dialog.show(fragmentManager, "send_comment");
        return dialog;
    }


    public static CommentDialog showCommentDialogSimple(FragmentManager fragmentManager, int maxLength,
                                                        String hint, String content, CommentDialog.CommentSubmitListener listener) {
        // Passes width ratio 0 and background 0; the zero background makes CommentDialog paint its
        // content white.
        return showCommentDialog(fragmentManager, 0, 0, content, listener, maxLength,
                hint);
    }

}
