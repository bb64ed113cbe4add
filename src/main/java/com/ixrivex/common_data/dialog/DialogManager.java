/*
 * Builds, configures and shows the app's dialogs through a FragmentManager, and tracks loading
 * dialogs tied to an Activity. Each show method creates a dialog fragment, copies arguments or
 * ListDialog.Options values onto it, then shows it under a tag. Many overloads fill in defaults
 * and delegate to a fuller variant: showNoticeDialog, showPermissionDialogFull, showDateDialog,
 * showWaitDialogFull or showCenterListDialogFromOptions. List dialogs wrap the caller's ItemBinder
 * in a LayoutAdapter. The only shared state is the static wait-dialog queue, which
 * showWaitDialogFull fills, dismissAllWaitDialogs drains and isWaitDialogShowing reads.
 */
package com.ixrivex.common_data.dialog;

import support.annotation.marker.SvgaVideoItemMarker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.span.LinkSpan;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.chooser.dialog.BottomPickerDialog;
import com.ixrivex.common_data.view.chooser.dialog.DatePickerDialog;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DialogManager {
    /**
     * waiting dialog
     */
    public static LoadingDialog waitDialog;

    /**
     * Holds weak references, so a queued wait dialog can still be garbage collected;
     * dismissAllWaitDialogs and isWaitDialogShowing must therefore cope with get() returning null.
     * The concurrent queue lets dismissAllWaitDialogs, which is not synchronized, poll while
     * showWaitDialogFull adds.
     */
    private static Queue<WeakReference<AlertDialog>> waitDialogQueue = new ConcurrentLinkedQueue<>();
    private static final String TAG = "DialogManagerBase";

    /**
     * show permission dialog
     */
    public static void showPermissionDialog(FragmentManager fragmentManager, boolean isOnlyCheck, String title, String message,
                                            PermissionDialog.PermissionListener listener) {
        // Passes 0 as the list resource, so showPermissionDialogFull skips showList and the dialog
        // shows only the title and message.
        showPermissionDialogFull(fragmentManager, isOnlyCheck, title, 0, message, listener);
    }


    /**
     * Dismisses every queued wait dialog.
     */
    public static void dismissAllWaitDialogs() {
        // Drains the queue one entry per call and recurses, so the recursion depth equals the
        // number of queued entries. For example, two entries produce three calls, and the last one
        // finds the queue empty.
        if (waitDialogQueue.size() > 0) {
            Logger.logFile(TAG, "dismissWait: ");
            // poll removes the head, so each entry is dismissed at most once even if another
            // thread drains the queue at the same time.
            WeakReference<AlertDialog> alertDialogWeakReference = waitDialogQueue.poll();
            if (alertDialogWeakReference != null) {
                AlertDialog dialog = alertDialogWeakReference.get();
                if (dialog != null) {
                    try {
                        // A dialog whose window is already gone can throw here; the exception is
                        // only logged, so the rest of the queue is still drained.
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.logWarn(TAG, "dismissWait: ", e);
                    }
                }
                // Recursion continues only after a non-null poll, so a queue emptied by another
                // thread ends the loop.
                dismissAllWaitDialogs();
            }
        }
    }

    @SvgaVideoItemMarker
    private static ConfirmPwdDialog createPwdDialog(ConfirmPwdDialog.PwdCallback pwdCallback) {
        // Shared setup for the three password dialogs: a 0.85 width ratio and the caller's
        // callback. The callers then add their own title and prompt.
        ConfirmPwdDialog dialog = new ConfirmPwdDialog();
        dialog.setWidthRatio(0.85f);
        dialog.setCallback(pwdCallback);
        return dialog;
    }

    public static ListDialogFragment showBottomListDialog(FragmentManager supportFragmentManager,
                                                          ListDialogFragment.EmptySelectCallback callback, List<String> data) {
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.setData(data);
        // enableCancel is applied to every bottom list dialog built here.
        fragment.enableCancel();
        fragment.setSelectCallback(callback);
        // Uses the fixed tag "bottom_list_dialog"; showBottomListDialogWithTag is identical except
        // that the caller supplies the tag.
        fragment.show(supportFragmentManager, "bottom_list_dialog");
        return fragment;
    }

    public static ListDialogFragment showBottomListDialogWithTag(FragmentManager supportFragmentManager,
                                                                 ListDialogFragment.EmptySelectCallback callback, List<String> data, String tagStr) {
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.setData(data);
        fragment.enableCancel();
        fragment.setSelectCallback(callback);
        fragment.show(supportFragmentManager, tagStr);
        return fragment;
    }

    /**
     * returns true while a wait dialog is queued.
     */
    public static boolean isWaitDialogShowing() {
        // Reports queue entries, not window state. Within this class, entries are removed only by
        // dismissAllWaitDialogs, so a wait dialog that the user cancelled or that was collected
        // still counts until that method runs.
        if (waitDialogQueue.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the bottom list dialog for the given strings.
     */
    public static ListDialogFragment showBottomArrayDialog(FragmentManager supportFragmentManager,
                                                           ListDialogFragment.EmptySelectCallback callback, String... data) {
        ListDialogFragment fragment = new ListDialogFragment();
        // Unlike showBottomListDialog, the strings go to setExtraButtons rather than setData.
        fragment.setExtraButtons(data);
        fragment.enableCancel();
        fragment.setSelectCallback(callback);
        fragment.show(supportFragmentManager, "bottom_list_dialog");
        return fragment;
    }

    public static void showPermissionDialogByResId(FragmentManager actFragmentManager, boolean isOnlyCheck, int listStrId
            , PermissionDialog.PermissionListener permissionListener) {
        // Passes empty title and description, so only the list from listStrId is shown; a
        // listStrId of 0 would leave the dialog with no list and no prompt.
        showPermissionDialogFull(actFragmentManager, isOnlyCheck, "", listStrId, "", permissionListener);
    }

    public static void showPermissionDialogFull(FragmentManager fragmentManager, boolean isOnlyCheck, String title, int listStrId
            , String strDescription, PermissionDialog.PermissionListener listener) {
        PermissionDialog dialog = new PermissionDialog();
        // isOnlyCheck decides whether a touch outside cancels the dialog.
        dialog.setCancelableOnTouchOutside(isOnlyCheck);
        dialog.setTitle(title);
        // A resource id of 0 means no list; any other value is passed to showList.
        if (listStrId != 0) {
            dialog.showList(listStrId);
        }
        // A null or empty description skips the prompt; the title is set unconditionally, even
        // when it is empty.
        if (!TextUtils.isEmpty(strDescription)) {
            dialog.showPrompt(strDescription);
        }
        dialog.setListener(listener);
        dialog.show(fragmentManager, "permission_dialog");
    }


    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showCenterListDialog(FragmentManager fragmentManager, Context activity, ListDialog.Options options, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder) {
        // Each Options getter feeds the setter on the same line. Among the list dialogs in this
        // class, only this variant sets the title gravity and the bottom width percent.
        ListDialog<T> listDialog = new ListDialog<>();
        listDialog.setTitle(options.getSubtitle());
        // The value from getTitleSize is used as the title gravity, and on the gravity line below,
        // getTitleMargin supplies the dialog gravity.
        listDialog.setTitleGravity(options.getTitleSize());
        listDialog.setTopStyle(options.isShowClose());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        listDialog.setTitleColor(options.getTextColor());
        listDialog.setBottomWidthPercent(options.getContentWidth());
        listDialog.setGravity(options.getTitleMargin());
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setPicker(options.isFakeBold());
        listDialog.setShowDivider(options.isEnabled());
        // isDismissOnClick controls whether the cancel button is added.
        if (options.isDismissOnClick()) {
            listDialog.showCancelButton();
        }
        listDialog.setAdapter(LayoutAdapter.create(activity, itemLayoutId, list, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                // A null holder is logged and skipped, so that row is left unbound instead of
                // passing null to the caller's binder.
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                // Hands the dialog itself to the caller's binder, so item code can act on the
                // dialog it belongs to.
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        // The Options button text doubles as the fragment tag; when it is null or empty, the fixed
        // tag "center_list_dialog" is used.
        if (TextUtils.isEmpty(options.getButtonText())) {
            listDialog.show(fragmentManager, "center_list_dialog");
        } else {
            listDialog.show(fragmentManager, options.getButtonText());
        }

        return listDialog;
    }

    /**
     * forced update
     */
    public static void showForceUpdateDialog(FragmentManager fragmentManager, String content, boolean isForce
            , UpdateDialog.OnUpdateListener onUpdateListener) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setContent(content);
        dialog.setListener(onUpdateListener);
        dialog.setForceUpdate(isForce);
        // With setCancelable(false), back presses and outside touches do not dismiss the dialog,
        // whether or not isForce is set.
        dialog.setCancelable(false);
        dialog.setWidthRatio(0.7f);
        // showCustomUpdateDialog uses the same tag for UpdateDialog2.
        dialog.show(fragmentManager, "custom_must_update");
    }

    /**
     * date picker dialog
     */
    public static void showDateDialog(FragmentManager fragmentManager, @IntRange(from = 0, to = 2) int type
            , BottomPickerDialog.PickCallback<String> pickCallback) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        // The type is annotated to the range 0 to 2; showDateDialogPrimary passes 0 and
        // showDateDialogSecondary passes 1.
        datePickerDialog.setPickerType(type);
        datePickerDialog.setCallback(pickCallback);
        datePickerDialog.show(fragmentManager, "date_dialog");
    }

    public static void showDateDialogPrimary(FragmentManager fragmentManager
            , BottomPickerDialog.PickCallback<String> pickCallback) {
        showDateDialog(fragmentManager, 0, pickCallback);
    }

    public static void showDateDialogSecondary(FragmentManager fragmentManager,
                                               BottomPickerDialog.PickCallback<String> pickCallback) {
        showDateDialog(fragmentManager, 1, pickCallback);
    }

    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showCenterListDialogWithDismissListener(FragmentManager fragmentManager, Context activity, ListDialog.Options options, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder, DialogInterface.OnDismissListener listener) {
        // Same setup as showCenterListDialog, minus title gravity and bottom width, plus a dismiss
        // listener; it always uses the fixed tag.
        ListDialog<T> listDialog = new ListDialog<>();
        listDialog.setTitle(options.getSubtitle());
        listDialog.setTopStyle(options.isShowClose());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        listDialog.setTitleColor(options.getTextColor());
        listDialog.setGravity(options.getTitleMargin());
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setPicker(options.isFakeBold());
        listDialog.setShowDivider(options.isEnabled());
        // The listener is stored on the ListDialog, which decides when to call it.
        listDialog.setDismissListener(listener);
        if (options.isDismissOnClick()) {
            listDialog.showCancelButton();
        }
        listDialog.setAdapter(LayoutAdapter.create(activity, itemLayoutId, list, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        listDialog.show(fragmentManager, "center_list_dialog");
        return listDialog;
    }

    /**
     * Shows list with icon
     */
    public static void showIconListDialog(FragmentManager fragmentManager, int orientationMode
            , float widthRatio, List<ListDialogFragment.ListItem> items) {
        ListDialogFragment dialog = new ListDialogFragment();
        dialog.setItems(items);
        dialog.setOrientation(orientationMode);
        dialog.setGravity(Gravity.CENTER);

        // Exact comparison with 0f: a ratio of zero means wrap the content width. For example,
        // showIconListDialogDefault passes 0f and gets a WRAP_CONTENT width; 0.8f becomes a width
        // ratio of 0.8.
        if (widthRatio == 0f) {
            dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.setWidthRatio(widthRatio);
        }
        dialog.show(fragmentManager, "show_icon_list");
    }

    /**
     * Shows list with icon
     */
    public static void showIconListDialogWithOptions(FragmentManager fragmentManager, ListDialogFragment.PaddingInfo options
            , List<ListDialogFragment.ListItem> items) {
        ListDialogFragment dialog = new ListDialogFragment();
        dialog.setItems(items);
        dialog.setPaddingInfo(options);
        // The PaddingInfo value from getCornerRadius is what sets the orientation here.
        dialog.setOrientation(options.getCornerRadius());
        dialog.setGravity(Gravity.CENTER);
        float alpha = options.getAlpha(); // width ratio
        if (alpha == 0f) {
            dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.setWidthRatio(alpha);
        }
        dialog.show(fragmentManager, "show_icon_list");
    }

    /**
     * Icon list with orientation 1 and wrapped width.
     */
    public static void showIconListDialogDefault(FragmentManager fragmentManager
            , List<ListDialogFragment.ListItem> items) {
        // Passes orientation 1 and a width ratio of 0f, which takes the WRAP_CONTENT branch in
        // showIconListDialog.
        showIconListDialog(fragmentManager, 1, 0f, items);
    }

    public static ConfirmPwdDialog showInputPwdDialog(FragmentManager fragmentManager,
                                                      String title,  ConfirmPwdDialog.PwdCallback pwdCallback) {
        ConfirmPwdDialog dialog = createPwdDialog(pwdCallback);
        // The fixed prompt and the caller's title both go to setVerifyParams.
        dialog.setVerifyParams("请输入房间密码", title);
        // Adds the fragment with commitAllowingStateLoss instead of show(), so this call does not
        // throw IllegalStateException after the host has saved its state; the dialog state may
        // then be lost on restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "input_pwd");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    public static void showNoticeDialog(final FragmentManager fragmentManager
            , boolean dismissOnMsgClick, int style, String title, String msg, int msgGravity
            , float widthPercent, float heightPercent) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        // Passing true shows a close control next to the title.
        fragment.setTitleWithClose(title, true);
        // width rate
        if (widthPercent != 0f) {
            // A zero width percent selects WRAP_CONTENT instead of a ratio.
            fragment.setWidthRatio(widthPercent);
        } else {
            fragment.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // set height rating if need height
        if (heightPercent != 0f) {
            // A zero height percent leaves the dialog's own height untouched. For example,
            // showNoticeDialogWithFlag passes 0f for both, giving a wrap-content width and the
            // default height.
            fragment.setHeightRatio(heightPercent);
        }
        fragment.setStyle(style);
        fragment.setMessageWithGravity(msg, msgGravity);
        // Whether a tap on the message dismisses the dialog depends on this flag.
        fragment.setDismissOnMessageClick(dismissOnMsgClick);
        fragment.show(fragmentManager, "show_notice");
    }

    /**
     * confirmation pop-up box
     *
     * @param gravity message gravity
     */
    public static void showNoticeDialogWithGravity(FragmentManager fragmentManager, int style, String title
            , String msg, int gravity) {
        // Always passes true, so a tap on the message dismisses the dialog.
        showNoticeDialogWithFlag(fragmentManager, true, style, title, msg, gravity);
    }

    /**
     * Notice dialog with a centered message
     */
    public static void showNoticeDialogDefault(FragmentManager fragmentManager, int style, String title, String msg) {
        // Fills in Gravity.CENTER and otherwise keeps the caller's style.
        showNoticeDialogWithGravity(fragmentManager, style, title, msg, Gravity.CENTER);
    }

    /**
     * Notice dialog of style 1 with a centered message
     */
    public static void showNoticeDialogSimple(FragmentManager fragmentManager, String title, String msg) {
        // Fixes both style 1 and centered gravity.
        showNoticeDialogWithGravity(fragmentManager, 1, title, msg, Gravity.CENTER);
    }

    /**
     * A confirmation pop-up box
     *
     * @param msgGravity message gravity
     */
    public static void showNoticeDialogWithFlag(FragmentManager fragmentManager
            , boolean dismissOnMsgClick, int style, String title, String msg, int msgGravity) {
        // Passes 0f for width and height, which selects wrap-content width and the default height
        // in showNoticeDialog.
        showNoticeDialog(fragmentManager, dismissOnMsgClick, style, title, msg, msgGravity, 0f, 0f);
    }

    /**
     * Centered list dialog with a dismiss listener
     */
    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showCenterListDialogWithListener(FragmentManager fragmentManager, Context activity
            , ListDialog.Options options, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder
            , DialogInterface.OnDismissListener listener) {
        // Builds exactly the same dialog as showCenterListDialogWithDismissListener: the same
        // Options fields, the same dismiss listener and the same fixed tag.
        ListDialog<T> listDialog = new ListDialog<>();
        listDialog.setTitle(options.getSubtitle());
        listDialog.setTopStyle(options.isShowClose());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        listDialog.setTitleColor(options.getTextColor());
        listDialog.setGravity(options.getTitleMargin());
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setPicker(options.isFakeBold());
        listDialog.setShowDivider(options.isEnabled());
        listDialog.setDismissListener(listener);
        if (options.isDismissOnClick()) {
            listDialog.showCancelButton();
        }
        listDialog.setAdapter(LayoutAdapter.create(activity, itemLayoutId, list, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        listDialog.show(fragmentManager, "center_list_dialog");
        return listDialog;
    }


    /**
     * Notice dialog of style 1 that stays open on message click
     */
    public static void showNoticeDialogType1(FragmentManager fragmentManager,
                                             boolean dismissOnMsgClick, String title, String msg, int msgGravity) {
        // Delegates with the constant false for dismiss-on-message-click and the constant style 1.
        showNoticeDialogWithFlag(fragmentManager, false, 1, title
                , msg, msgGravity);
    }


    /**
     * List dialog with two titles
     */
    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showTwoTitleListDialog(FragmentManager fragmentManager, Context activity, ListDialog.Options options, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder, DialogInterface.OnDismissListener listener, String strCloseTxt, View.OnClickListener listener1) {
        // Starts from the shared Options setup, then sets a fixed background, a fixed title color
        // and the caller's close button.
        ListDialog<T> listDialog = new ListDialog<T>();
        listDialog.setTitle(options.getSubtitle());
        listDialog.setTopStyle(options.isShowClose());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        listDialog.setTitleColor(options.getTextColor());
        listDialog.setGravity(options.getTitleMargin());
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setPicker(options.isFakeBold());
        listDialog.setShowDivider(options.isEnabled());
        // These calls come after the Options-based background, title color and bottom button, so
        // the fixed resources and the close text with listener1 are applied last.
        listDialog.setBottomBgRes(R.drawable.bg_all_radius_15_white);
        listDialog.setTitleColor(R.color.color_333);
        // Close
        listDialog.setBottomButton(strCloseTxt, listener1);
        // call back
        listDialog.setDismissListener(listener);
        if (options.isDismissOnClick()) {
            listDialog.showCancelButton();
        }
        listDialog.setAdapter(LayoutAdapter.create(activity, itemLayoutId, list, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        // Uses its own tag rather than "center_list_dialog".
        listDialog.show(fragmentManager, "showPersonTwoTitleList");
        return listDialog;
    }

    /**
     * user agreement dialog.
     *
     * @param listener         link listener
     * @param listener1        link listener
     * @param userReadCallback call back
     */
    public static @Nullable
    UserReadDialog showUserPrivacyDialog(FragmentManager fragmentManager, String title
            , SpannableStringBuilder builder, UserReadDialog.UserReadCallback userReadCallback
            , LinkSpan listener,
                                         LinkSpan listener1
    ) {
        // state already saved
        if (fragmentManager.isStateSaved()) {
            // show() commits a fragment transaction, which throws IllegalStateException once state
            // is saved, so this method returns null and callers must check for it.
            return null;
        }
        UserReadDialog dialog = new UserReadDialog();
        // Fixed size: 70% of the width and 50% of the height; both link spans are handed over
        // before the text content.
        dialog.setWidthRatio(0.7f);
        dialog.setHeightRatio(0.5f);
        dialog.setAgreementListeners(listener, listener1);
        dialog.setTextContent(title, builder, userReadCallback);
        dialog.show(fragmentManager, "user_privacy");
        return dialog;
    }

    /**
     * Creates a wait dialog without showing it.
     */
    public static void showTestWaitDialog(final Context context, String msg, boolean isCancel) {
        try {
            if (context instanceof Activity) {
                // Even though the test dialog is never queued, this still dismisses and removes
                // every queued wait dialog.
                dismissAllWaitDialogs();
                // Only isFinishing is checked here, whereas showWaitDialogFull also checks
                // isDestroyed.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                Logger.logFile(TAG, "showTestWait: " + context);
                // Kept in a local rather than the queue, so dismissAllWaitDialogs and
                // isWaitDialogShowing never see this dialog.
                LoadingDialog testDialog = new LoadingDialog(context,isCancel);
                testDialog.setHint(msg);

                if (testDialog != null) {
                    testDialog.isShowing();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConfirmPwdDialog showInputPwdDialogWithListener(FragmentManager fragmentManager,
                                                                  String title, ConfirmPwdDialog.PwdCallback pwdCallback
            , ConfirmPwdDialog.SubmitListener submitListener) {
        ConfirmPwdDialog dialog = createPwdDialog(pwdCallback);
        // Unlike showInputPwdDialog, the prompt goes to setNewPwdParams and a submit listener is
        // attached; it is added the same way, with a state-loss-tolerant commit.
        dialog.setNewPwdParams("请输入房间密码", title);
        dialog.setSubmitListener(submitListener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "input_pwd");
        transaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * set room password dialog
     */
    public static void showSetPwdDialog(FragmentManager fragmentManager, ConfirmPwdDialog.PwdCallback pwdCallback) {
        ConfirmPwdDialog dialog = createPwdDialog(pwdCallback);
        // Uses show(), not the transaction path, so unlike the two input variants it throws if
        // called after state is saved.
        dialog.setFixedLengthTitle("请设置房间密码");
        dialog.show(fragmentManager, "set_input_pwd");
    }


    /**
     * Wait dialog without a message
     */
    public static void showWaitDialogWithoutText(final Context context, boolean isCancel) {
        // An empty message is passed as the hint.
        showWaitDialogFull(context, "", isCancel);
    }


    /**
     * Centered dialog built from several adapters
     */
    public static <T> ListDialog<T> showCenterListDialogArray(FragmentManager fragmentManager, ListDialog.Options options, BasePagingAdapter... adapters) {
        ListDialog<T> listDialog = new ListDialog<T>();
        // Centered, with the caller's adapters supplying all rows instead of a single
        // LayoutAdapter; no title or title color is set, and T is not tied to the adapters.
        listDialog.setGravity(Gravity.CENTER);
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setItemAdapters(adapters);
        // The Options isHideTitle flag is what setReplaceItems receives, here and in
        // showCenterListDialogWithDivider.
        listDialog.setReplaceItems(options.isHideTitle());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.show(fragmentManager, "center_list_dialog");
        return listDialog;
    }


    /**
     * Centrally displaying lists
     */
    public static <T> ListDialog<T> showCenterListDialogSimple(FragmentManager fragmentManager, Context activity
            , float widthPercent, float heightPercent, String subtitle
            , int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder) {
        // Passes null for both the bottom button text and its listener, so only the subtitle, size
        // and rows are set.
        return showCenterListDialogWithTitle(fragmentManager, activity, widthPercent, heightPercent, null
                , null, subtitle, itemLayoutId, list, itemBinder);
    }


    /**
     * Centrally displaying lists
     */
    public static <T> ListDialog<T> showCenterListDialogWithTitle(FragmentManager fragmentManager, Context activity
            , float widthPercent, float heightPercent, String title, View.OnClickListener listener
            , String subtitle, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder) {
        // Builds a fresh Options with only size, subtitle, bottom title and listener set; every
        // other field keeps the Options defaults.
        ListDialog.Options options = new ListDialog.Options();
        options.setWidthPercent(widthPercent);
        options.setHeightPercent(heightPercent);
        options.setSubtitle(subtitle);
        options.setTitle(title);
        options.setBottomTitleListener(listener);
        return showCenterListDialogFromOptions(fragmentManager, activity, options, itemLayoutId, list, itemBinder);
    }

    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showCenterListDialogFromOptions(FragmentManager fragmentManager
            , Context activity, ListDialog.Options options, @LayoutRes int itemLayoutId
            , List<T> list, final ItemBinder<DialogFragment, T> itemBinder) {
        ListDialog<T> listDialog = new ListDialog<>();
        listDialog.setTitle(options.getSubtitle());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        // Gravity is fixed to CENTER here instead of being read from Options.
        listDialog.setGravity(Gravity.CENTER);
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setAdapter(LayoutAdapter.create(activity, itemLayoutId, list, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        listDialog.show(fragmentManager, "center_list_dialog");
        return listDialog;
    }

    /**
     * Centered list with a title, 0.6 width ratio
     */
    public static <T> void showCenterListDialogSized(FragmentManager fragmentManager, Context activity
            , String subtitle, int itemLayoutId, List<T> list,
            final ItemBinder<DialogFragment, T> itemBinder) {
        // Passes width 0.6 and height 0; the zero goes unchanged to setHeightRatio.
        showCenterListDialogSimple(fragmentManager, activity, 0.6f, 0
                , subtitle, itemLayoutId, list, itemBinder);
    }

    /**
     * Centred lists
     */
    @SvgaVideoItemMarker
    public static <T> ListDialog<T> showCenterListDialogWithDivider(FragmentManager fragmentManager, Context activity
            , ListDialog.Options options, @LayoutRes int itemLayoutId, List<T> list, final ItemBinder<DialogFragment, T> itemBinder) {
        ListDialog<T> listDialog = new ListDialog<>();
        listDialog.setTitle(options.getSubtitle());
        listDialog.setBottomButton(options.getTitle(), options.getBottomListener());
        listDialog.setBottomBgRes(options.getBackgroundRes());
        listDialog.setTitleColor(options.getTextColor());
        listDialog.setGravity(options.getTitleMargin());
        listDialog.setWidthRatio(options.getWidthPercent());
        listDialog.setHeightRatio(options.getHeightPercent());
        listDialog.setPicker(options.isFakeBold());
        listDialog.setShowDivider(options.isEnabled());
        listDialog.setReplaceItems(options.isHideTitle());
        // Options getTitleGravity supplies the list margin.
        listDialog.setListMargin(options.getTitleGravity());

        if (options.isDismissOnClick()) {
            listDialog.showCancelButton();
        }
        // Builds a linear helper so the divider height can be adjusted before the adapter is
        // created.
        LinearLayoutHelper layoutHelper = LayoutHelperFactory.createLinearHelper();
        // -1 means keep the factory's divider height; any other value replaces it. For example, 8
        // sets an 8-unit divider, while -1 leaves it unchanged.
        if (options.getButtonGravity() != -1) {
            layoutHelper.setDividerHeight(options.getButtonGravity());
        }
        listDialog.setAdapter(LayoutAdapter.createWithList(activity, itemLayoutId, list, layoutHelper, new IoItemBinder<T>() {
            @Override
            public void bind(CommonViewHolder holder, T data, int position) {
                if (holder == null) {
                    Logger.logDebugTag("DialogManager", "bindViewHolder: holder null");
                    return;
                }
                itemBinder.bind(listDialog, holder, data, position);
            }
        }));
        listDialog.show(fragmentManager, "center_list_dialog");
        return listDialog;
    }

    /**
     * waiting dialog
     */
    public static void showWaitDialog(final Context context) {
        // Cancelable, with no message; the call goes through showWaitDialogWithoutText to
        // showWaitDialogFull.
        showWaitDialogWithoutText(context, true);
    }


    /**
     * custom update dialog box
     */
    public static void showCustomUpdateDialog(FragmentManager fragmentManager, String content, boolean isForce, UpdateDialog2.UpdateListener listener) {
        UpdateDialog2 dialog = new UpdateDialog2();
        dialog.setContent(content);
        dialog.setUpdateListener(listener);
        // As with showForceUpdateDialog, setCancelable(false) applies regardless of isForce; only
        // the listener type differs.
        dialog.setForceUpdate(isForce);
        dialog.setCancelable(false);
        dialog.setWidthRatio(0.7f);
        dialog.show(fragmentManager, "custom_must_update");
    }

    /**
     * waiting dialog
     */
    public static void showWaitDialogWithText(final Context context, String msg) {
        showWaitDialogFull(context, msg, true);
    }

    /**
     * waiting dialog
     */
    public static synchronized void showWaitDialogFull(final Context context, String msg, boolean isCancel) {
        // The synchronized method serializes callers, so one call finishes clearing and adding to
        // the queue before the next begins; a null queue makes the call do nothing.
        if (waitDialogQueue == null) {
            return;
        }
        try {
            // A context that is not an Activity does nothing at all, and leaves any open wait
            // dialogs untouched.
            if (context instanceof Activity) {
                // Dismisses earlier dialogs before the finishing check, so a call for a finishing
                // or destroyed Activity still closes the old dialog and shows nothing new.
                dismissAllWaitDialogs();
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return;
                }
                Logger.logFile(TAG, "showWait: " + context);
                // LoadingDialog is stored as a WeakReference to AlertDialog, so it must be an
                // AlertDialog subtype.
                LoadingDialog newDialog = new LoadingDialog(context, isCancel);
                newDialog.setHint(msg);

                // Adding after the queue has been drained leaves one entry per successful call,
                // which isWaitDialogShowing then reports.
                WeakReference<AlertDialog> alertDialogWeakReference = new WeakReference<AlertDialog>(newDialog);
                waitDialogQueue.add(alertDialogWeakReference);

                // newDialog is still a strong local reference, so get() returns the dialog here.
                // The check also skips show() when the dialog's context is judged invalid.
                AlertDialog peekDialog = alertDialogWeakReference.get();
                if (peekDialog != null && !peekDialog.isShowing() && !AppUtils.isContextInvalid(peekDialog.getContext())) {
                    peekDialog.show();
                }
            }
        } catch (Exception e) {
            // Any failure while creating or showing the dialog is printed and swallowed; an entry
            // added before the failure stays queued until the next drain.
            e.printStackTrace();
        }
    }


}
