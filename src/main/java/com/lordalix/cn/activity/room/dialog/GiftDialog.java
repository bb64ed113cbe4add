/*
 * Runs the bottom gift panel of a room: it loads gift lists through RoomNetRequest, shows them on
 * tab pages, lets the user pick a gift, a count and recipient mic seats, and hands each send to
 * GiftSendListener. The host calls a setup method and loadGiftList before showing. loadGiftList
 * fills knapsackGifts, and onViewCreated either binds every view (first show, or after release) or
 * only refreshes through refreshPartial. The chosen gift lives in selectionHelper and the chosen
 * recipients in multiSelectHelper. In MODE_LUCKY an inner PkTopMicHelper splits seats into red and
 * blue teams and keeps the team check boxes in step with the seat strip, while countFoldView holds
 * the count that updateTotalValue and sendGift read.
 */
package com.lordalix.cn.activity.room.dialog;

import razerdp.basepopup.BasePopupWindow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sysavia.common_lib.view.MTextView;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.RadioSelectHelper;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import java.util.Collections;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.FoldLabelView;
import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.status.SwitchStatusView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.WealthActivity;
import com.lordalix.cn.activity.room.helper.MultiSelectHelper;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.gift.GiftListDialog;
import com.lordalix.cn.activity.room.main.gift.GiftPageView;
import com.lordalix.cn.activity.room.view.MicCheckItemView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.model.payment.AssetInfo;
import com.lordalix.cn.room.model.GiftNumBean;
import com.lordalix.cn.gift.bean.KnapsackGroup;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.room.model.JoinRoomInfoModel.SeatUser;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.BlurUtils;
import com.lordalix.cn.user.DbHelper;

import eightbitlab.com.blurview.BlurView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

/**
 * Implements GiftPageView.GiftSendListener so each page reports gift taps through onGiftSend (page
 * fills) and onGiftPick (user taps).
 */
public class GiftDialog extends BaseDialogFragment implements GiftPageView.GiftSendListener {

    private static final String LOG_TAG = "GiftDialogFragment";
    /**
     * sendMode takes one of these values. MODE_NORMAL and MODE_LUCKY make sendGift require at
     * least one recipient from the top strip, MODE_PK and MODE_TREASURE get the white styling, and
     * MODE_LUCKY adds the red and blue team boxes.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_TREASURE = 3;
    public static final int MODE_LUCKY = 4;
    public static final int MODE_PK = 5;
    /**
     * Changed only by the setup methods and setPkMode, so it must be set before the view is
     * created for the styling and strip layout to match.
     */
    private int sendMode = MODE_NORMAL;
    private FoldLabelView countFoldView;
    private CheckableItemView normalItemView, selectedItemView, treasureItemView, knapsackItemView;
    private ImageView rechargeIcon;
    private TextView diamondView;
    private TextView giftValueView;
    private SwitchStatusView rechargeStatusView;
    /**
     * Count choices from the blind-box count request, copied as received. showCountPopup lists
     * them, and they stay null until the response arrives.
     */
    private List<GiftNumBean> countOptionsAlt;
    /**
     * Count choices from the gift count request, with a "custom count" entry (num -1) put at index
     * 0. showCountPopupSecondary lists them.
     */
    private List<GiftNumBean> countOptions;

    /**
     * 取消列表中所有礼物的选中状态
     */
    private void clearCheckStatus(List<KnapsackItem>... lists) {
        // Tolerates a null varargs array, null lists and null entries, skipping each with a debug
        // log. Only items that are currently checked get reset.
        if (lists == null) {
            Logger.logDebug(LOG_TAG, "clearCheckStatus: lists == null ");
            return;
        }

        for (List<KnapsackItem> list : lists) {
            if (list == null) {
                Logger.logDebug(LOG_TAG, "clearCheckStatus:GiftItemModel list == null");
                continue;
            }
            for (KnapsackItem giftBean : list) {
                if (giftBean == null) {
                    Logger.logDebug(LOG_TAG, "clearCheckStatus: giftBean == null");
                    continue;
                }

                if (giftBean.isChecked()) {
                    giftBean.setChecked(false);
                }
            }
        }
    }

    /**
     * Resets checked items the same way but expects non-null lists and entries. initData calls it
     * inside a try block, so a null knapsackGifts there is logged and the rest of initData is
     * skipped.
     */
    @SafeVarargs
    private final void clearKnapsackGiftsChecked(List<KnapsackItem>... lists) {
        for (List<KnapsackItem> list : lists) {
            for (KnapsackItem giftBean : list) {
                if (giftBean.isChecked()) {
                    giftBean.setChecked(false);
                }
            }
        }
    }

    /**
     * Unchecks both the view and the model before clear(), because clear drops the references that
     * would be needed to undo the highlight. It then hides the total-value label.
     */
    private void clearSelection() {
        if (selectionHelper.getCheckedView() != null) {
            selectionHelper.getCheckedView().setChecked(false);
            selectionHelper.getItem().setChecked(false);
            selectionHelper.clear();
        }
        if (null != giftValueView) {
            giftValueView.setVisibility(View.GONE);
        }
    }

    /**
     * Set by setupTopMicMode and setupMicList. onViewCreated hides the bottom bar with it, and
     * refreshTopMic returns at once while it is true.
     */
    private boolean hideBottomBar;

    /**
     * Follows the global AppConfig.hideRecharge flag, re-read on every onResume.
     */
    private void updateRechargeVisibility() {
        if (AppConfig.hideRecharge) {
            rechargeStatusView.setVisibility(View.GONE);
        } else {
            rechargeStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Touches view fields directly, so it only works after onViewCreated has bound them.
     */
    public void hideBottomViews() {
        oneKeySendView.setVisibility(View.GONE);
        giftValueView.setVisibility(View.GONE);
    }

    /**
     * Fetches the knapsack again rather than using page data, so the confirm message shows the
     * current total. The total is the sum of price × number per item, e.g. items (price 10, 3
     * pieces) and (price 5, 2 pieces) give 30 + 10 = 40.
     */
    private void showOneKeySendDialog() {

        RoomNetRequest.loadKnapsackList(new Consumer<List<KnapsackItem>>() {
            @Override
            public void accept(List<KnapsackItem> list) throws Exception {
                //背包礼物总价值
                int sum = 0;
                // The sum is an int, accumulated item by item.
                for (KnapsackItem knapsackItem : list) {
                    sum += knapsackItem.getPrice() * knapsackItem.getNumber();
                }

                CharacterHelper helper = new CharacterHelper();
                helper.appendText("确定要把所有背包礼物都赠送给TA？");
                helper.appendText("\n");
                helper.appendSized(String.format("（礼物总价值：%d丸子）", sum), Color.BLACK,
                        R.dimen.font_sp_14);

                ConfirmDialogFragment.Builder builder =
                        new ConfirmDialogFragment.Builder()
                                .setMessageSpannable(helper.getBuilder())
                                .setGravity(Gravity.CENTER)
                                .setTreatyContent("取消")
                                .setTitle("确定")
                                .setButtonListener(
                                        new ConfirmDialogFragment.ButtonListenerAdapter() {
                                            @Override
                                            public void onConfirm(ConfirmDialogFragment dialog) {
                                                super.onConfirm(dialog);
                                                // true marks a whole-pack send: sendGift skips the
                                                // gift-selected check, but the count and recipient
                                                // checks still apply.
                                                sendGift(true, knapsackPage.isLuckyTab());
                                            }
                                        });
                DialogManager.showConfirmWithParams(getChildFragmentManager(), builder);
            }
        });
    }

    /**
     * Receives every validated send. When it is null, sendGift still runs its checks and toasts
     * but sends nothing.
     */
    private GiftSendListener sendListener;
    private ImageView gifHintView;
    private ImageView cluesImageView;
    private LinearLayout checkAllParent;

    private TextView oneKeySendView;
    private BlurView bgBlurView, userBlurView;
    private ConstraintLayout bottomBar;
    private Button commonSendButton;

    /**
     * Keeps the title from the layout when hintText is empty.
     */
    private void applyHint(TextView label) {
        if (!TextUtils.isEmpty(hintText)) {
            label.setText(hintText);
        }
    }

    /**
     * Binds one row of either count popup. A negative num marks the custom-input row, which shows
     * the EditText instead of the labels. The row whose num equals the current countFoldView value
     * gets the brown rounded background, e.g. with count 10 the "10" row is highlighted.
     */
    private void bindCountItem(CommonViewHolder holder, GiftNumBean item) {
        TextView tvCount = (TextView) holder.findView(R.id.item_count);
        TextView tvTitle = (TextView) holder.findView(R.id.item_title);
        EditText etInputCount = (EditText) holder.findView(R.id.et_input_count);
        // A negative num becomes an empty string, which toggleCountInput below treats as the
        // custom-input row.
        String count = item.getNum() < 0 ? "" : String.valueOf(item.getNum());
        final int valueInt = countFoldView.getValueInt();

        // The highlight is recomputed on every bind, so refreshList after a count change moves it
        // to the new row.
        if (valueInt == item.getNum()) {
            holder.itemView.setBackgroundResource(
                    R.drawable.shape_rectangle_round_brown_s);
        } else {
            holder.itemView.setBackground(null);
        }

        // Shows the input box for the empty-count (custom) row and the number and title labels for
        // every other row.
        toggleCountInput(tvCount, tvTitle, etInputCount, isEmptyString(count));

        tvCount.setText(String.valueOf(count));
        tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> onCountItemClicked(item, v));
    }

    /**
     * The labels and the EditText are exclusive: exactly one side is visible per row.
     */
    private void toggleCountInput(TextView count, TextView title, EditText etInputCount,
            boolean isEmpty) {
        if (isEmpty) {
            count.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            etInputCount.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            etInputCount.setVisibility(View.GONE);
        }
    }

    public void updateFooterState() {

        // Before the pager or pages are bound these lookups can throw. Any exception is printed
        // and the button keeps its previous enabled state.
        try {
            // One-key send is enabled only on the knapsack tab, with gifts in the knapsack and
            // exactly one user selected.
            boolean knapsackTab =
                    tabPager.getViewPager().getCurrentView() == knapsackPage;// 当前是否为背包
            boolean selectOne = multiSelectHelper.getSelected().size() == 1;

            ViewUtils.setViewEnabled(oneKeySendView, knapsackTab && knapsackPage.isAdapterEmpty()
                    && selectOne);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the explain URL and image flag from the last loadExplainImage or loadTreasureData
     * response; explainCallback must be set before the tap.
     */
    private void onExplainHintClicked(View v) {
        explainCallback.onExplainImage(explainImgUrl, explainIsImage);
    }

    private long lastRefreshTime;
    /**
     * Empty means no preset recipient. When non-empty, refreshTopMic checks only the seat with
     * this uid and addSendAllOption and showInputGifNumDialog treat a recipient as chosen.
     */
    private String selectedUid = "";
    /**
     * The last view and gift that a page reported through onGiftSend, kept per send type (0
     * normal, 2 knapsack, 5 blind box). They are used to restore the selection when switching tabs
     * and to match the refreshed blind-box list by title.
     */
    private KnapsackItem normalSelectedGift;
    private KnapsackItem knapsackSelectedGift;
    private KnapsackItem treasureSelectedGift;
    /**
     * The last gift the user tapped in onGiftPick. updateTotalValue, the count dialog and the type
     * "9" check in updateBlindBoxVisibility read it.
     */
    private KnapsackItem selectedGift;
    private boolean explainIsImage;
    private LayoutAdapter<GiftNumBean> countAdapter;
    private int giftSelectIndex;
    private MTabPagerView tabPager;
    private ImageView blindBoxImageView;
    private Boolean hasBlindBox = false;
    private RelativeLayout blindBoxLayout;
    private GiftListDialog<GiftNumBean> countPopup;
    private GiftListDialog<GiftNumBean> countPopupSecondary;
    /**
     * When non-empty, loadGiftList in the normal, default and lucky modes loads blind boxes plus
     * the normal list. When null or empty, those modes make no request and the load listener is
     * not called.
     */
    private String targetTag;
    private String explainImgUrl;
    private String explainImgPath;
    private String hintText = "";
    /**
     * Gets clue and explain taps. It must be set before those images are tapped, since every
     * handler calls it without a null check.
     */
    private ExplainImageListener explainCallback;

    /**
     * isImage is true when the gift's explain type is 0, the value the code treats as an image.
     */
    public interface ExplainImageListener {
        void onExplainImage(String path, boolean isImage);
    }

    public void setExplainCallback(ExplainImageListener explainCallback) {
        this.explainCallback = explainCallback;
    }

    /**
     * Single selection of a gift view and its item. getItem() is the gift sendGift sends, and it
     * can hold an item with no view, as initData sets it.
     */
    private RadioSelectHelper<KnapsackItem> selectionHelper = new RadioSelectHelper<>();

    /**
     * Team logic for MODE_LUCKY. It maps seat numbers to the red and blue teams, keeps the users
     * seated on each team, and finds the team check boxes by id inside topMicContainer on each
     * call. The boxes are null until showAllCheckLayout has added the team row.
     */
    class PkTopMicHelper {

        /**
         * Seat numbers per team. splitMicsByTeam fills them with defaults only while they are
         * null.
         */
        private List<Integer> redSeats;
        private List<Integer> blueSeats;
        private List<SeatUser> redUsers;
        private List<SeatUser> blueUsers;

        /**
         * Unchecking one seat unchecks the box of the team that contains it. A seat in neither
         * team changes nothing.
         */
        private void onMicUncheckedSeat(int micSeat) {
            boolean main = redSeats != null && redSeats.contains(micSeat);//红方
            if (main) {

                Checkable checkView = findRedCheckView();
                if (checkView != null) {
                    checkView.setChecked(false);
                }
            } else {
                boolean other = blueSeats != null && blueSeats.contains(micSeat);//蓝方
                if (other) {
                    Checkable checkView = findBlueCheckView();
                    if (checkView != null) {
                        checkView.setChecked(false);
                    }
                }
            }
        }

        /**
         * A team box ends up checked only when checkAll is true and that team has at least one
         * seated user, so "select all" leaves a box of an empty team unchecked.
         */
        private void setTeamCheckStates(boolean checkAll) {
            Checkable redCheckBox = findRedCheckView();
            Checkable blueCheckBox = findBlueCheckView();

            if (redCheckBox != null) {
                redCheckBox.setChecked(checkAll && redUsers != null && !redUsers.isEmpty());
            }

            if (blueCheckBox != null) {
                blueCheckBox.setChecked(checkAll && blueUsers != null && !blueUsers.isEmpty());
            }
        }

        /**
         * Counts checked and unchecked entries of the selection per team, since the selection can
         * hold entries whose isChecked is false. A team box is checked only when no member is
         * unchecked, at least one is checked, and the checked count equals that team's user count.
         * For example, red users on seats 1 and 2 both checked gives 2 == 2, so red is checked.
         * This method only ever checks boxes, and it needs splitMicsByTeam to have run so that
         * redUsers and blueUsers are non-null.
         */
        private void syncTopCheckStates(ArrayList<SeatUser> selected) {
            int unredCount = 0;
            int unblueCount = 0;
            int redSelectedCount = 0;
            int blueSelectedCount = 0;
            for (SeatUser s : selected) {
                int micSeat = s.getMic_seat();
                if (s.isChecked()) {
                    if (redSeats != null && redSeats.contains(micSeat)) {
                        redSelectedCount++;
                    } else if (blueSeats != null && blueSeats.contains(micSeat)) {
                        blueSelectedCount++;
                    }
                } else {
                    if (redSeats != null && redSeats.contains(micSeat)) {
                        unredCount++;
                    } else if (blueSeats != null && blueSeats.contains(micSeat)) {
                        unblueCount++;
                    }
                }
            }
            //一方坑位全部被勾选时 勾选该方
            if (unredCount == 0 && redSelectedCount > 0 && redSelectedCount == redUsers.size()) {
                Checkable checkedRed = findRedCheckView();
                if (checkedRed != null) {
                    checkedRed.setChecked(true);
                }
            }

            if (unblueCount == 0 && blueSelectedCount > 0 && blueSelectedCount
                    == blueUsers.size()) {
                Checkable checkedBlue = findBlueCheckView();
                if (checkedBlue != null) {
                    checkedBlue.setChecked(true);
                }
            }
        }

        /**
         * Mirrors the whole-mic text state onto the team row's "all" box. It does nothing while
         * that row has not been created.
         */
        private void setAllCheckChecked(boolean checked) {
            CheckableItemView checkedAll = findAllCheckView();
            if (checkedAll != null) {
                checkedAll.setChecked(checked);
            }
        }

        /**
         * Looked up anew on each call because the team row is created lazily and can be removed by
         * removeAllCheckParent.
         */
        private CheckableItemView findRedCheckView() {
            CheckableItemView redCheckBox = (CheckableItemView) topMicContainer.findViewById(
                    R.id.room_inside_pk_all_check_red);
            return redCheckBox;
        }

        private CheckableItemView findBlueCheckView() {
            CheckableItemView blueCheckBox = (CheckableItemView) topMicContainer.findViewById(
                    R.id.room_inside_pk_all_check_blue);
            return blueCheckBox;
        }

        /**
         * Handles taps on the red and blue team boxes, where any id other than red counts as blue.
         * It refuses a team whose user list exists but is empty, with a toast. Otherwise it
         * toggles the box and applies the new state to every strip item on that team's seats,
         * updating multiSelectHelper for each.
         */
        private void onAllCheckClicked(View v) {
            if (redSeats == null || blueSeats == null) {
                Logger.logWarn(LOG_TAG, "onClick: initInsidePkTopMicAll");
                return;
            }
            MicCheckItemView<SeatUser> view = (MicCheckItemView<SeatUser>) v;
            //规则:一方有用户才能勾选该方全队

            boolean red = v.getId() == R.id.room_inside_pk_all_check_red;//红方
            // Only two listeners use this handler, so "not red" is taken as blue.
            boolean blue = !red;//蓝方
            //所点的一方无用户 则不能选中
            if ((red && redUsers != null && redUsers.isEmpty()) || (blue && blueUsers != null
                    && blueUsers.isEmpty())) {
                Logger.logFile(LOG_TAG, "initInsidePkTopMicAll: 没有红或蓝方 不能选中");
                String toast = red ? "没有红方用户" : "没有蓝方用户";
                showToast(toast);
                return;
            }

            // Toggles before reading isChecked, so the loop applies the new state.
            view.toggle();

            boolean checked = view.isChecked();
            //逐个勾选
            for (int i = 0; i < topGalleryLayout.getChildCount(); i++) {
                View child = topGalleryLayout.getChildAt(i);
                if (child instanceof MicCheckItemView) {
                    MicCheckItemView<SeatUser> check = (MicCheckItemView<SeatUser>) child;
                    SeatUser seatUser = check.getModel();
                    final int seatNum1 = seatUser.getMic_seat();
                    if (red && redSeats.contains(seatNum1)) {
                        seatUser.setChecked(checked);
                        check.setChecked(checked);
                        multiSelectHelper.updateSelection(seatUser);
                    } else if (blue && blueSeats.contains(seatNum1)) {
                        seatUser.setChecked(checked);
                        check.setChecked(checked);
                        multiSelectHelper.updateSelection(seatUser);
                    }
                }
            }

            // After checking a team, syncAllCheckState decides whether every strip item is now
            // selected.
            if (checked) {
                syncAllCheckState();
            } else {
                if (sendGiftList == null || sendGiftList.isEmpty()) {
                    Logger.logFile(LOG_TAG, "onClick: sendGiftList empty ");
                    return;
                }
                // Counts seats of sendGiftList (all seats, not only selected ones) that belong to
                // either team. If any exist, the whole-mic text is deselected.
                int leftRedCount = 0;
                int leftBlueCount = 0;
                for (SeatUser s : sendGiftList) {
                    int seatNum = s.getMic_seat();
                    if (redSeats.contains(seatNum)) {
                        leftRedCount++;
                    } else if (blueSeats.contains(seatNum)) {
                        leftBlueCount++;
                    }
                }
                if (leftRedCount > 0 || leftBlueCount > 0) {
                    checkAllText.setSelected(false);
                }
            }
        }

        private CheckableItemView findAllCheckView() {
            CheckableItemView allCheckBox = (CheckableItemView) topMicContainer.findViewById(
                    R.id.room_inside_pk_all_check_all);
            return allCheckBox;
        }

        /**
         * Fills the default team seats (red 1, 2, 5, 6 and blue 3, 4, 7, 8) only while they are
         * unset, then rebuilds both user lists from sendGiftList. Only seats with a user are
         * added, so a user on seat 5 joins red and an empty seat 5 is skipped. Seats in neither
         * list are ignored.
         */
        private void splitMicsByTeam() {
            if (redSeats == null) {
                redSeats = Arrays.asList(1, 2, 5, 6);
            }

            if (blueSeats == null) {
                blueSeats = Arrays.asList(3, 4, 7, 8);
            }
            if (redUsers == null) {
                redUsers = new CopyOnWriteArrayList<>();
            } else {
                redUsers.clear();
            }
            if (blueUsers == null) {
                blueUsers = new CopyOnWriteArrayList<>();
            } else {
                blueUsers.clear();

            }
            // With no seats both team lists stay empty, and onAllCheckClicked then refuses both
            // teams.
            if (GiftDialog.this.sendGiftList == null || GiftDialog.this.sendGiftList.isEmpty()) {
                return;
            }

            for (SeatUser seatUser : GiftDialog.this.sendGiftList) {
                if (seatUser == null) {
                    continue;
                }
                boolean hasUser = seatUser.isHasUser();
                if (!hasUser) {
                    continue;
                }
                int micSeat = seatUser.getMic_seat();
                if (redSeats.contains(micSeat)) {
                    redUsers.add(seatUser);
                } else if (blueSeats.contains(micSeat)) {
                    blueUsers.add(seatUser);
                }
            }
        }

        /**
         * Red and blue seats get team-coloured sign drawables and tints. Any other seat gets the
         * plain gift-user top sign with its tint reset, so a reused view does not keep team
         * colours.
         */
        private void applyTeamStyle(SeatUser mSeatUser, MicCheckItemView<SeatUser> mic) {
            int micSeat = mSeatUser.getMic_seat();
            if (redSeats != null && redSeats.contains(micSeat)) {
                int red = Color.parseColor("#F25B5B");
                mic.setSignSelectorRes(
                        R.drawable.selector_circle_red_stroke_dash,
                        R.drawable.selector_abnormal_shape_red);
                mic.setBorderSignTint(red, red);
                mic.setTopSignSelectorRes(R.drawable.selector_abnormal_shape_red);
            } else if (blueSeats != null && blueSeats.contains(micSeat)) {
                int blue = Color.parseColor("#1A88F4");
                mic.setSignSelectorRes(
                        R.drawable.selector_circle_red_stroke_dash,
                        R.drawable.selector_abnormal_shape_blue);
                mic.setBorderSignTint(blue, blue);
                mic.setTopSignSelectorRes(R.drawable.selector_abnormal_shape_blue);
            } else {
                mic.resetTopSignTint();
                mic.setTopSignSelectorRes(R.drawable.selector_abnormal_shape_gif_user);
            }
        }

        /**
         * Switches the container to vertical so the team row sits above the strip. The id lookup
         * makes the row be created only once, so repeated refreshTopMic calls do not stack rows.
         * The row replaces the default whole-mic area, which is hidden at the end.
         */
        private void showAllCheckLayout() {
            if (topMicContainer instanceof LinearLayout) {
                LinearLayout ly = (LinearLayout) topMicContainer;
                ly.setOrientation(LinearLayout.VERTICAL);
            }
            View par = topMicContainer.findViewById(
                    R.id.room_inside_pk_gift_ll_check_all_top_parent);
            if (par != null) {
                return;
            }

            //只创建一次
            View.OnClickListener clickListener = PkTopMicHelper.this::onAllCheckClicked;
            int signHeight = AppUtils.dp2px(30);

            MicCheckItemView<SeatUser> allBox = new MicCheckItemView<>(getContext());
            allBox.setId(R.id.room_inside_pk_all_check_all);
            allBox.initBorderSignSized(R.drawable.selector_round_rect_purple_1, "赠送全麦",
                    R.color.white, signHeight);
            // The "all" box delegates to checkAllText so onSelectAllToggled runs exactly once,
            // then copies the resulting selected state back onto itself.
            allBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAllText.callOnClick();
                    allBox.setChecked(checkAllText.isSelected());
                }
            });
            MicCheckItemView<SeatUser> redBox = new MicCheckItemView<>(getContext());
            redBox.setId(R.id.room_inside_pk_all_check_red);
            redBox.initBorderSignSized(R.drawable.selector_round_rect_red_1, "赠送红方",
                    R.color.white, signHeight);
            redBox.setOnClickListener(clickListener);

            MicCheckItemView<SeatUser> blueBox = new MicCheckItemView<>(getContext());
            blueBox.setId(R.id.room_inside_pk_all_check_blue);
            blueBox.initBorderSignSized(R.drawable.selector_round_rect_blue, "赠送蓝方",
                    R.color.white, signHeight);
            blueBox.setOnClickListener(clickListener);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ly = new LinearLayout(getContext());
            ly.setId(R.id.room_inside_pk_gift_ll_check_all_top_parent);
            ly.addView(allBox, lp);
            ly.addView(redBox, lp);
            ly.addView(blueBox, lp);

            // Index 0 places the row before the strip inside the vertical container.
            topMicContainer.addView(ly, 0, lp);
            checkAllParent.setVisibility(View.GONE);
        }

        /**
         * Undoes showAllCheckLayout for non-lucky modes and shows the default whole-mic area
         * again.
         */
        private void removeAllCheckParent() {
            View v = topMicContainer.findViewById(
                    R.id.room_inside_pk_gift_ll_check_all_top_parent);
            if (v != null) {
                topMicContainer.removeView(v);
            }
            checkAllParent.setVisibility(View.VISIBLE);
        }

        /**
         * Called from release so no seat models stay referenced after the panel is torn down.
         */
        public void clearTeamLists() {
            if (redUsers != null) {
                redUsers.clear();
            }
            if (blueUsers != null) {
                blueUsers.clear();
            }
        }
    }

    /**
     * Non-null only after a lucky-mode setup or setSendGiftList in MODE_LUCKY. Every caller
     * null-checks it, so other modes skip the team logic.
     */
    private PkTopMicHelper pkMicHelper;
    /**
     * The recipients chosen in the strip. getSelected() is mutated in place by the iterators in
     * refreshTopMic and removeNoUserMics.
     */
    private MultiSelectHelper<SeatUser> multiSelectHelper = new MultiSelectHelper<>();
    //全部选中
    private MTextView checkAllText;
    /**
     * Rebound by bindTopMicViews to the strip inside topMicContainer; refreshTopMic and the
     * select-all logic count its children as the number of selectable seats.
     */
    private LinearLayout topGalleryLayout;
    private ViewGroup topMicContainer;
    private LinearLayout mainBgLayout;

    /**
     * Needs topMicContainer to be bound first. The listener copies every selected-state change of
     * the whole-mic text onto the lucky-mode "all" box.
     */
    private void bindTopMicViews() {
        checkAllParent = topMicContainer.findViewById(R.id.ll_check_all_parent);
        checkAllText = topMicContainer.findViewById(R.id.mtv_rev_user_all);
        topGalleryLayout = topMicContainer.findViewById(R.id.ll_top_gallery);
        checkAllText.setViewListener(new MTextView.SelectedListener() {
            @Override
            public void onSelectedChanged(MTextView view, boolean isSelected) {
                if (pkMicHelper != null) {
                    pkMicHelper.setAllCheckChecked(isSelected);
                }
            }
        });
        checkAllText.setSelected(checkAllText.isSelected());
    }

    /**
     * Only PK and treasure modes restyle to white. The other modes keep the layout's own
     * backgrounds and colours.
     */
    private void applyModeStyle() {
        if (sendMode == MODE_PK || sendMode == MODE_TREASURE) {
            giftValueView.setBackgroundResource(R.mipmap.gift_dialog_gift_value_bg_white);
            mainBgLayout.setBackgroundResource(R.drawable.shape_top_round_rect_white);
            bottomBar.setBackgroundColor(Color.WHITE);
            diamondView.setTextColor(AppUtils.getColor(R.color.color_333333));
            countFoldView.setTitleColor(AppUtils.getColor(R.color.color_333333));
        }
    }

    /**
     * Copies into a new list so the popup adapter does not share the response list.
     */
    private void onCountListLoaded(List list) throws Exception {
        countOptionsAlt = new ArrayList<>();
        countOptionsAlt.addAll(list);
    }

    /**
     * Inserts into the received list itself before copying, so that list must be mutable. The -1
     * entry is the row that bindCountItem and bindCountOption turn into an input field.
     */
    private void onCountListWithCustomLoaded(List list) throws Exception {
        countOptions = new ArrayList<>();
        // -1 is the marker for the custom row; any negative num shows the input box.
        list.add(0, new GiftNumBean(-1, "自定义数量"));
        countOptions.addAll(list);
    }

    /**
     * Called with the tag of the newly selected tab. "背包" (knapsack) and "盲盒" (blind box) reload
     * their lists from the network. "普通" (normal) re-checks whether the first gift's purchase
     * level is within the user's grade and, if so, reselects the last normal gift, e.g. grade 3
     * against level 2 passes. A non-string tag skips the switch, but the visibility and footer
     * updates always run.
     */
    private void onTabChanged(int index, Object tag) {
        if (tag instanceof String) {
            String tab = (String) tag;
            switch (tab) {
                case "背包":
                    loadKnapsackGifts();
                    break;

                case "盲盒":
                    loadTreasureGifts();
                    break;

                case "普通":
                    //会员等级比对
                    if (knapsackGifts.size() > 0) {
                        // Only the first gift's level is compared, and the comparison is
                        // inclusive.
                        KnapsackItem knapsackItem = knapsackGifts.get(0);
                        int gradeId = DbHelper.getMyWallet().getGradeId();
                        int levelsPurchase = knapsackItem.getLevelsPurchase();
                        if (gradeId >= levelsPurchase) {
                            knapsackItem.setSendType(0);
                            if (selectionHelper != null &&
                                    normalItemView != null && normalSelectedGift != null) {
                                selectionHelper.select(normalItemView, normalSelectedGift);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        updateBlindBoxVisibility();
        updateFooterState();
    }

    /**
     * On the blind-box tab both the strip and the explain area are shown. On other tabs, outside
     * treasure and PK mode, the strip stays visible and the explain area turns INVISIBLE, keeping
     * its space. When blindBoxPage is null no tab compares equal to it unless the current view is
     * also null.
     */
    private void updateBlindBoxVisibility() {
        boolean blindTabLayout =
                blindBoxPage == tabPager.getCurrentView();//当前是否为盲盒tab
        if (blindTabLayout) {
            topMicContainer.setVisibility(View.VISIBLE);
            blindBoxLayout.setVisibility(View.VISIBLE);
        } else {
            if (sendMode != GiftDialog.MODE_TREASURE && sendMode != GiftDialog.MODE_PK) {
                topMicContainer.setVisibility(View.VISIBLE);
                blindBoxLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (selectedGift == null) {
            return;
        }

        //选中的礼物类型为"9"时 隐藏说明图并取消选中
        if (selectedGift.getType().equals("9")) {
            cluesImageView.setVisibility(View.GONE);
            if (selectionHelper.getCheckedView() != null) {
                selectionHelper.getCheckedView().setChecked(false);
                selectionHelper.getItem().setChecked(false);
                selectionHelper.clear();
            }
        }
    }

    /**
     * Marks the item to preselect with pagtype 99, the value tied to default selection in the
     * existing comment. The previously chosen blind box is matched by title, so every item sharing
     * that title is marked; with no earlier choice the first item is marked.
     */
    private void loadTreasureGifts() {

        RoomNetRequest.loadBlindBoxList(new Consumer<List<KnapsackItem>>() {
            @Override
            public void accept(List<KnapsackItem> knapsackItems) throws Exception {
                String logInfo = "" + knapsackItems.size();

                // Title comparison needs non-null titles in the response.
                if (treasureSelectedGift != null) {
                    for (int i = 0; i < knapsackItems.size(); i++) {
                        if (knapsackItems.get(i).getTitle().equals(treasureSelectedGift.getTitle())) {
                            knapsackItems.get(i).setPagtype(99);
                        }
                    }
                } else {
                    if (knapsackItems.size() > 0) {
                        //默认选中第一个
                        knapsackItems.get(0).setPagtype(99);
                    }
                }
                updatePageData(knapsackItems, blindBoxPage);
            }
        });
    }

    /**
     * Same preselection as loadTreasureGifts, keyed on knapsackSelectedGift. The footer is
     * refreshed afterwards because the one-key-send state depends on the knapsack content.
     */
    private void loadKnapsackGifts() {

        RoomNetRequest.loadKnapsackList(new Consumer<List<KnapsackItem>>() {
            @Override
            public void accept(List<KnapsackItem> knapsackItems) throws Exception {
                if (knapsackSelectedGift != null) {
                    for (int i = 0; i < knapsackItems.size(); i++) {
                        if (knapsackItems.get(i).getTitle().equals(knapsackSelectedGift.getTitle())) {
                            knapsackItems.get(i).setPagtype(99);
                        }
                    }
                } else {
                    if (knapsackItems.size() > 0) {
                        //默认选中第一个
                        knapsackItems.get(0).setPagtype(99);
                    }
                }

                updatePageData(knapsackItems, knapsackPage);
                // Runs after the page has its data so the adapter state it reads is current.
                updateFooterState();
            }
        });
    }

    /**
     * Keeps the "一次送完" (send all at once) entry at index 0 of the count list. It is present only
     * when the current page and the selected gift both have send type 2 and there is one recipient
     * or a preset uid. Its num is the gift's whole stock, e.g. a gift with number 7 gives a row
     * "7". Any existing copy is removed first, so there is at most one.
     */
    private void addSendAllOption(List<GiftNumBean> data) {

        Object o = tabPager.getCurrentView();
        if (o instanceof GiftPageView) {
            GiftPageView g = (GiftPageView) o;
            int sendType = g.getSendType();
            boolean isActivity = sendType == 2;
            // Either a single selected seat or a preset uid counts as one recipient.
            if (isActivity && selectedGift != null &&
                    selectedGift.getSendType() == 2 && multiSelectHelper != null && (
                    multiSelectHelper.getSelected().size() == 1 || !TextUtils.isEmpty(
                            selectedUid))) {
                if (data != null && !data.isEmpty()) {
                    if (data.get(0).getTitle().contains("一次送完")) {//已有的话先移除再重新添加
                        data.remove(0);
                    }
                }

                // GiftNumBean is created empty and filled, so the title check above can find it on
                // the next call.
                GiftNumBean count = new GiftNumBean();
                count.setNum(selectedGift.getNumber());
                count.setTitle("一次送完");

                //一次送完显示在上面
                data.add(0, count);
            } else {
                if (data == null || data.size() == 0) {
                    return;
                }
                if (data.get(0).getTitle().contains("一次送完")) {//条件不符合的话 移除
                    data.remove(0);
                }
            }

            // On a send-type 0 (normal) page the entry is removed again, whichever branch ran
            // above.
            if (g.getSendType() == 0 && data != null && data.size() != 0) {
                if (data.get(0).getTitle().contains("一次送完")) {
                    data.remove(0);
                }
            }
        }
    }

    /**
     * Pages report gifts here while filling. The last view and gift per send type (0 normal, 2
     * knapsack, 5 blind box) are stored. Normal and knapsack gifts are selected only when pagtype
     * is 1, blind boxes every time, and other send types are ignored.
     */
    @Override
    public void onGiftSend(CheckableItemView itemView, KnapsackItem giftItem) {
        if (giftItem.getSendType() == 0) {//普通
            normalItemView = itemView;
            normalSelectedGift = giftItem;
            if (giftItem.getPagtype() == 1) {
                selectionHelper.select(normalItemView, normalSelectedGift);
            }
        } else if (giftItem.getSendType() == 2) {
            knapsackItemView = itemView;
            knapsackSelectedGift = giftItem;
            if (giftItem.getPagtype() == 1) {
                selectionHelper.select(knapsackItemView,
                        knapsackSelectedGift);
            }
        } else if (giftItem.getSendType() == 5) {//盲盒
            treasureItemView = itemView;
            treasureSelectedGift = giftItem;
            selectionHelper.select(itemView, giftItem);
        }
    }

    /**
     * Handles a user tap on a gift. The previous item's scale is restored and the new one shrunk
     * to 0.9, so only one item looks pressed. The clue image and the explain area are shown only
     * when the tap left the item checked and the gift has the image. The send button is enabled
     * and the total recalculated at the end.
     */
    @Override
    public void onGiftPick(CheckableItemView checkableItemView, KnapsackItem giftItem) {

        // selectedItemView is replaced only after its scale is reset, otherwise the old item would
        // stay shrunk.
        if (selectedItemView != null) {
            selectedItemView.setScaleX(1f);
            selectedItemView.setScaleY(1f);
        }
        selectedItemView = checkableItemView;
        if (checkableItemView != null) {
            ViewUtils.scaleView(checkableItemView, 0.9f);
        }
        selectedGift = giftItem;
        selectionHelper.select(checkableItemView, giftItem);
        // select() may toggle the view, so isChecked is read after it to decide whether to show
        // the clue image.
        if (checkableItemView.isChecked() && !TextUtils.isEmpty(
                giftItem.getCluesImg())) {
            String image = giftItem.getCluesImg();
            AppUtils.loadImageFallback(getContext(), image, cluesImageView, 0);
            cluesImageView.setVisibility(View.VISIBLE);
            // Stored in a field, and the click handlers read it at tap time, so a later pick can
            // change what an earlier listener reports.
            explainIsImage = giftItem.getExplainImgType() == 0;
            cluesImageView.setOnClickListener(
                    v -> onCluesClicked(giftItem, v));
        } else {
            cluesImageView.setVisibility(View.GONE);
        }

        // The explain image is handled separately from the clue image; a gift can have either,
        // both or none.
        if (checkableItemView.isChecked() && !TextUtils.isEmpty(
                giftItem.getExplainImg())) {
            explainIsImage = giftItem.getExplainImgType() == 0;
            String image = giftItem.getExplainImg();
            AppUtils.loadImageFallback(getContext(), image, blindBoxImageView, 0);
            blindBoxImageView.setVisibility(View.VISIBLE);
            gifHintView.setVisibility(View.VISIBLE);
            blindBoxLayout.setVisibility(View.VISIBLE);
            // The click listener is replaced only when the gift has an explain URL; otherwise the
            // previously set listener remains.
            if (giftItem.getExplainImgUrl() != null && !giftItem.getExplainImgUrl()
                    .isEmpty()) {
                blindBoxLayout.setOnClickListener(
                        v -> onExplainImageClicked(giftItem, v));
            }
        } else {
            blindBoxLayout.setVisibility(View.INVISIBLE);
            gifHintView.setVisibility(View.GONE);
            blindBoxImageView.setVisibility(View.INVISIBLE);
        }

        // The send button can be absent from the layout, so it is null-checked here and in
        // bindClickListeners.
        if (commonSendButton != null) {
            commonSendButton.setEnabled(true);
        } else {
            Logger.logDebug(LOG_TAG, "onClickItem: commonSend == null");
        }

        updateTotalValue();
    }

    /**
     * Total = recipients × price × count. Recipients are the selected seats in normal and lucky
     * mode and 1 otherwise, and a current tab index of 3 forces 1. For example, 3 seats, price 10
     * and count 5 give "总价值:150丸子". The label is hidden when there are no recipients, the picked
     * view is unchecked, no gift is picked or the count is 0.
     */
    private void updateTotalValue() {
        try {
            boolean team = sendMode == MODE_NORMAL || sendMode == MODE_LUCKY;

            boolean check = selectedItemView != null && selectedItemView.isChecked();

            int valueInt = countFoldView.getValueInt();
            boolean treasure = tabPager.getCurrentItem() == 3;

            // The selection size counts every selected seat, including ones without a user, which
            // sendGift skips.
            int num = team ? multiSelectHelper.getSelected().size() : 1;
            if (treasure) {
                num = 1;
            }
            // Any of these conditions hides the label and returns, leaving its text unchanged.
            if (num < 1 || !check || selectedGift == null || valueInt == 0) {
                giftValueView.setVisibility(View.GONE);
                return;
            }
            int price = selectedGift.getPrice();

            // The product is computed in int.
            giftValueView.setText(String.format("总价值:%d丸子", num * price * valueInt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a count popup when the count label gains focus. The knapsack tab uses the list with
     * the custom row. Other tabs use the plain blind-box list when the last normal gift has type
     * "5", the type loadGiftList stamps on blind boxes, and the custom list otherwise. Off the
     * knapsack tab normalSelectedGift must already be set.
     */
    private void onCountViewFocusChanged(FoldLabelView countView, boolean focused) {
        if (!focused) {
            return;
        }
        boolean knapsack =
                tabPager.getViewPager().getCurrentView() == knapsackPage;// 当前是否为背包
        if (knapsack) {
            showCountPopupSecondary(countView);
        } else {
            // The type string must be non-null for equals to run.
            boolean blindBox = normalSelectedGift.getType().equals("5");
            if (blindBox) {
                showCountPopup(countView);
            } else {
                showCountPopupSecondary(countView);
            }
        }
    }

    private GiftPageView knapsackPage;

    private long lastLoadTime;
    private GiftPageView normalPage, luckyPage, treasurePage;
    private GiftPageView blindBoxPage;

    /**
     * Stamps lastLoadTime so loadGiftList can reuse the list for 30 seconds, and replaces
     * knapsackGifts before telling the listener the data is ready.
     */
    private void onGiftListLoaded(Consumer<Throwable> finish, GiftLoadListener listener,
            List knapsacks) throws Exception {
        lastLoadTime = System.currentTimeMillis();
        this.knapsackGifts = knapsacks;
        listener.onLoaded(GiftDialog.this);
    }

    private void bindCountViewListener() {
        countFoldView.setListener(this::onCountViewFocusChanged);
    }

    /**
     * Receives the count typed in InputGifNumDialog. It shows it as "N个" (e.g. 20 becomes "20个"),
     * stores it, and sends immediately, so the custom dialog doubles as a send action.
     */
    private void onCountSelected(int count) {
        if (countFoldView == null) {
            Logger.logDebugTag(LOG_TAG, "showInputDialog: foldCountView == null ");
            return;
        }
        countFoldView.setTitle(String.format(Locale.CHINA, "%d个", count));
        countFoldView.setValueInt(count);

        // Sending goes through all of sendGift's checks, so it can still stop with a toast.
        sendGift(false, knapsackPage.isLuckyTab());
        updateTotalValue();
    }

    /**
     * Checks, in order: a gift must be selected unless this is a whole-pack send, the count must
     * be non-zero, and in normal and lucky mode at least one seat must be selected. Seats without
     * a user are skipped, so uids can end up empty. Other modes send an empty uid list. A
     * whole-pack send reports type 2 with an empty id and zero count and price.
     */
    private void sendGift(boolean oneToAllSend, boolean isBlindBoxPack) {
        if (selectionHelper.getItem() == null && !oneToAllSend) {
            showToast("请选择礼物");
            return;
        }
        // Count 0 is refused, but negative or oversized counts are not checked here.
        if (countFoldView.getValueInt() == 0) {
            showToast("请选择礼物数量");
            return;
        }

        // Filled only in normal and lucky mode; other modes pass the empty list.
        final List<String> uids = new ArrayList<>();
        if (sendMode == GiftDialog.MODE_NORMAL || sendMode == GiftDialog.MODE_LUCKY) {
            if (multiSelectHelper.isNoneSelected()) {
                showToast("请选择用户");
                return;
            }
            for (SeatUser s : multiSelectHelper.getSelected()) {
                if (!s.isHasUser()) {
                    continue;
                }
                uids.add(s.getUid());
            }
        }
        KnapsackItem giftItem = selectionHelper.getItem();
        int count = countFoldView.getValueInt();
        if (sendListener != null) {
            // Whole-pack send ignores the selected gift and count entirely.
            if (oneToAllSend) {//送完整包
                sendListener.onSendGift(GiftDialog.this, 2, uids, "", 0, 0);
            } else {
                // Send type mapping: knapsack (2) stays 2, normal (0) uses the gift's type string
                // parsed as an int, a gift of type "3" becomes 5, and anything else keeps its own
                // send type. A normal gift of type "10" therefore sends as 10, and a non-numeric
                // type would throw NumberFormatException.
                int sendTypeValue = 0;

                if (giftItem.getSendType() == 2) {
                    sendTypeValue = 2;
                } else if (giftItem.getSendType() == 0) {
                    // getType() must be a numeric string for normal gifts.
                    sendTypeValue = Integer.parseInt(giftItem.getType());
                } else if (giftItem.getType().equals("3")) {
                    sendTypeValue = 5;
                } else {
                    sendTypeValue = giftItem.getSendType();
                }
                //判断贵族等级
                String nobleId = DbHelper.getMyWallet().getNobleId();
                // Only type 10 is checked against noble rank. With nobleId "2" and a gift needing
                // 3 the send is refused; an empty nobleId skips the check and lets the send
                // through.
                if (sendTypeValue == 10 && !TextUtils.isEmpty(nobleId) && Integer.parseInt(nobleId)
                        < giftItem.getNobleId()) {
                    showToast("开通相应爵位才能解锁赠送呢");
                    Logger.logFile(LOG_TAG, "commonSendGif: 爵位等级不够");
                    return;
                }

                //背包礼物判断赠送数量和剩余背包数量
                if (sendTypeValue == 2 && count > giftItem.getNumber()) {
                    // The knapsack stock limits the count, e.g. 6 requested with 5 in stock is
                    // refused.
                    showToast("背包数量不足，请重新选择");
                    return;
                }

                sendListener.onSendGift(GiftDialog.this, sendTypeValue, uids,
                        giftItem.getId(),
                        count, giftItem.getPrice());
            }
        }
    }

    /**
     * Any exception from building the dialog is printed and the click is otherwise ignored.
     */
    private void onOneKeySendButtonClicked(View v) {
        try {
            showOneKeySendDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a count row. The custom row (negative num) opens InputGifNumDialog. Any
     * other row sets " xN" and the value, e.g. 99 gives " x99". The popup refreshed is the one
     * onCountViewFocusChanged would have opened for the same tab and gift type, so its highlight
     * follows the new value.
     */
    private void onCountItemClicked(GiftNumBean value, View v) {
        boolean knapsack =
                tabPager.getViewPager().getCurrentView() == knapsackPage;// 当前是否为背包
        final int numValue = value.getNum();
        // The custom row returns before updateTotalValue; the total is updated later by
        // onCountSelected.
        if (numValue < 0) {
            showInputGifNumDialog();
            // countPopup holds the custom list and countPopupSecondary the plain one, so the
            // knapsack tab refreshes countPopup.
            if (knapsack) {
                countPopup.refreshList();
            } else {
                boolean blindBox = normalSelectedGift.getType().equals("5");
                if (blindBox) {
                    countPopupSecondary.refreshList();
                } else {
                    countPopup.refreshList();
                }
            }
            return;
        } else {
            // The leading space and "x" differ from onCountSelected's "N个" format.
            countFoldView.setTitle(String.format(Locale.CHINA, " x%d", numValue));
            countFoldView.setValueInt(numValue);

            if (knapsack) {
                countPopup.refreshList();
            } else {
                boolean blindBox = normalSelectedGift.getType().equals("5");
                if (blindBox) {
                    countPopupSecondary.refreshList();
                } else {
                    countPopup.refreshList();
                }
            }
        }
        updateTotalValue();
    }

    //自定义数量Dialog
    private void showInputGifNumDialog() {
        // A gift must be picked first. The recipient check only refuses when no seat is selected,
        // no uid is preset and isCurrentPageEmpty returns true. The dialog is tagged "show_input",
        // the tag release looks up to dismiss it.
        if (selectionHelper.getItem() == null) {
            showToast("请选择礼物");
            return;
        }
        if (multiSelectHelper.isNoneSelected() && TextUtils.isEmpty(
                selectedUid)) {//还没有选任何人
            if (isCurrentPageEmpty()) {
                showToast("请选择用户");
                return;
            }
        }
        // InputGifNumDialog is built fresh on each call; its result goes to onCountSelected.
        InputGifNumDialog countDialog = new InputGifNumDialog();
        if (TextUtils.isEmpty(selectedUid) && !isCurrentPageEmpty()) {
            countDialog.setGiftInfo(selectedGift, multiSelectHelper.getSelected().size());
        } else {
            countDialog.setGiftInfo(selectedGift, multiSelectHelper.getSelected().size());
        }

        countDialog.setListener(this::onCountSelected);
        countDialog.show(getParentFragmentManager(), "show_input");
    }

    /**
     * Shows the plain blind-box count list. The popup is created once and cached in
     * countPopupSecondary, and the adapter is given the list present at that first creation. It
     * returns quietly when the list has not loaded yet or the fragment is detached.
     */
    private void showCountPopup(FoldLabelView countView) {
        List<GiftNumBean> data = countOptionsAlt;
        if (data == null || data.size() == 0) {
            Logger.logFile(LOG_TAG, "showSelectCountDialog: giftCountDataList empty !");
            return;
        }

        if (getContext() == null) {
            Logger.logWarn(LOG_TAG, "showSelectCountDialog: getContext() == null");
            return;
        }
        // Created lazily so the adapter and popup are built once per panel instance.
        if (countPopupSecondary == null) {
            int layout = R.layout.view_item_textview_1_gift_count;
            LayoutAdapter<GiftNumBean> adapter =
                    LayoutAdapter.create(getContext(), layout, data,
                            new IoItemBinder<GiftNumBean>() {
                                @Override
                                public void bind(CommonViewHolder holder, GiftNumBean item,
                                        int position) throws IOException {
                                    bindCountItem(holder, item);
                                }
                            });
            countPopupSecondary = new GiftListDialog<>(getContext(), adapter);
            // Dismissing clears the checked state of the count label so the next focus opens the
            // popup again.
            countPopupSecondary.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    countFoldView.uncheck();
                    countView.uncheck();
                }
            });
        }

        // refreshList redraws rows so the highlight matches the current count before showing.
        countPopupSecondary.refreshList();
        countPopupSecondary.showPopupWindow(countView);
    }

    /**
     * Shows the count list with the custom row, cached in countPopup. The custom row gets an
     * inline numeric field that applies the count as it is typed and again on the keyboard's Done
     * action.
     */
    private void showCountPopupSecondary(FoldLabelView foldCountView) {
        List<GiftNumBean> data = countOptions;
        if (data == null || data.size() == 0) {
            Logger.logFile(LOG_TAG, "showSelectCountDialog: giftCountDataList empty !");
            return;
        }
        // The context check sits inside the creation branch, so once the popup exists it is shown
        // without it.
        if (countPopup == null) {
            if (getContext() == null) {
                Logger.logWarn(LOG_TAG, "showSelectCountDialog: getContext() == null");
                return;
            }
            int layout = R.layout.view_item_textview_1_gift_count;
            countAdapter = LayoutAdapter.create(getContext(), layout, data,
                    new IoItemBinder<GiftNumBean>() {
                        @Override
                        public void bind(CommonViewHolder holder, GiftNumBean item,
                                int position) throws IOException {
                            bindCountItem(holder, item);
                            bindCountOption(holder, item);
                        }

                        private void bindCountOption(CommonViewHolder holder,
                                GiftNumBean item) {
                            TextView tvCount = (TextView) holder.findView(R.id.item_count);
                            TextView tvTitle = (TextView) holder.findView(R.id.item_title);
                            EditText etInput = (EditText) holder.findView(R.id.et_input_count);

                            //自定义数量条目
                            if (item.getNum() == -1) {
                                // Done with empty text shows a toast and returns false, so the
                                // keyboard keeps its default handling. A valid number sets " xN"
                                // and the value and refreshes the list.
                                etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId,
                                            KeyEvent event) {
                                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                                            String content = etInput.getText().toString();
                                            // isEmptyString decides what counts as "no input" here
                                            // and in bindCountItem.
                                            if (isEmptyString(content)) {
                                                showToast("请输入数量");
                                                return false;
                                            } else {
                                                // Parsing can still fail, and the failure is only
                                                // logged, leaving the earlier count.
                                                try {
                                                    countFoldView.setTitle(
                                                            String.format(Locale.CHINA, " x%s",
                                                                    content));
                                                    countFoldView.setValueInt(
                                                            Integer.parseInt(content));
                                                    if (countPopup != null) {
                                                        countPopup.refreshList();
                                                    }
                                                } catch (NumberFormatException e) {
                                                    Logger.logWithException(LOG_TAG,
                                                            "onEditorAction: ", e);
                                                }
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // Applies the count on every change, so the value updates before
                                // Done is pressed.
                                etInput.addTextChangedListener(new TextWatcher() {


                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                            int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                            int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String content = etInput.getText().toString();
                                        try {
                                            // Clearing the field keeps the previous count instead
                                            // of setting 0.
                                            if (!content.isEmpty()) {
                                                countFoldView.setTitle(
                                                        String.format(Locale.CHINA, " x%s",
                                                                content));
                                                countFoldView.setValueInt(
                                                        Integer.parseInt(content));
                                            }
                                        } catch (NumberFormatException e) {
                                            Logger.logWithException(LOG_TAG, "onEditorAction: ", e);
                                        }
                                    }
                                });
                                // Digits only and at most 4 characters, so the largest typed count
                                // is 9999.
                                etInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                                etInput.setVisibility(View.VISIBLE);
                                AppUtils.setVisible(false, tvCount, tvTitle);
                                // Removes the row click that bindCountItem just set, so tapping
                                // the inline field does not open InputGifNumDialog.
                                holder.itemView.setOnClickListener(null);
                            } else {
                                etInput.setVisibility(View.GONE);
                                AppUtils.setVisible(true, tvCount, tvTitle);
                            }
                        }
                    });

            // Dismissing only unchecks the count label; the plain popup also unchecks the view
            // passed in.
            countPopup = new GiftListDialog<>(getContext(), countAdapter);
            countPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    countFoldView.uncheck();
                }
            });
        }

        countPopup.refreshList();
        countPopup.showPopupWindow(foldCountView);
    }

    /**
     * Clears both the picked gift and the chosen recipients; onViewCreated calls it before the
     * strip is rebuilt.
     */
    public void resetSelectionData() {
        selectionHelper.clear();
        multiSelectHelper.clearSelection();
    }

    /**
     * Flips the whole-mic state and applies it to the team boxes, every strip item and its model.
     * updateSelection keeps multiSelectHelper matching each model's checked flag.
     */
    private void onSelectAllToggled(View v) {
        checkAllText.setSelected(!checkAllText.isSelected());
        boolean checked = checkAllText.isSelected();
        if (pkMicHelper != null) {
            pkMicHelper.setTeamCheckStates(checked);
        }

        // Only MicCheckItemView children are touched, so other views in the strip are skipped.
        for (int i = 0; i < topGalleryLayout.getChildCount(); i++) {
            View child = topGalleryLayout.getChildAt(i);
            if (child instanceof MicCheckItemView) {
                MicCheckItemView<SeatUser> check = (MicCheckItemView<SeatUser>) child;
                check.setChecked(checked);
                SeatUser m = check.getModel();
                m.setChecked(checked);
                multiSelectHelper.updateSelection(m);
            }
        }
        updateFooterState();
        updateTotalValue();
    }

    /**
     * Toggles one seat. If it is now checked and the selection size equals the strip's child
     * count, whole-mic and both teams are checked, e.g. the fourth of four seats. Otherwise only
     * the team boxes are synced. Unchecking clears whole-mic and that seat's team box.
     */
    private void onMicItemClicked(MicCheckItemView<SeatUser> check, View v) {
        SeatUser m = check.getModel();
        int micSeat = m.getMic_seat();
        multiSelectHelper.toggleCheckable(check, m);
        if (check.isChecked()) {
            ArrayList<SeatUser> s = multiSelectHelper.getSelected();
            // Compares the selection size with the strip's child count, so a selection holding
            // seats not shown in the strip can reach the count early.
            if (topGalleryLayout.getChildCount() == s.size()) {
                checkAllText.setSelected(true);//选中全麦
                if (pkMicHelper != null) {
                    pkMicHelper.setTeamCheckStates(true);
                }
            } else {
                if (pkMicHelper != null) {
                    pkMicHelper.syncTopCheckStates(s);
                }
            }
        } else {//单选取消
            // Any single uncheck means not every seat is selected.
            checkAllText.setSelected(false);
            if (pkMicHelper != null) {
                pkMicHelper.onMicUncheckedSeat(micSeat);
            }
        }
        updateTotalValue();
        updateFooterState();
    }

    private void bindAllCheckListener() {
        checkAllText.setOnClickListener(this::onSelectAllToggled);
    }

    /**
     * The send button is optional in the layout; the recharge and one-key views are assumed
     * present.
     */
    private void bindClickListeners() {
        rechargeStatusView.setOnClickListener(this::onRechargeClicked);
        if (commonSendButton != null) {
            commonSendButton.setOnClickListener(this::onSendClicked);
        }
        oneKeySendView.setOnClickListener(this::onOneKeySendButtonClicked);
    }

    /**
     * Opens the diamond purchase screen by router path, then dismisses allowing state loss so the
     * dismiss works after the host's state is saved.
     */
    private void onRechargeClicked(View v) {
        RouterBaseManager.navigateByPath("/module/BuyOrExchangeDiamondActivity");
        dismissAllowingStateLoss();
    }

    private void onSendClicked(View v) {
        sendGift(false, knapsackPage.isLuckyTab());
    }

    /**
     * Lucky mode adds the team row above the strip; other modes remove it and lay the container
     * out horizontally.
     */
    private void setupTopMicHeader() {
        bindAllCheckListener();
        if (sendMode == MODE_LUCKY) {
            if (pkMicHelper != null) {
                pkMicHelper.showAllCheckLayout();
            }
        } else {
            if (pkMicHelper != null) {
                pkMicHelper.removeAllCheckParent();
            }
            if (topMicContainer instanceof LinearLayout) {
                ((LinearLayout) topMicContainer).setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    /**
     * The second GiftPageView argument matches the send types onGiftSend tells apart (0 normal, 2
     * knapsack, 5 blind box). The blind-box page exists only when hasBlindBox is set by an earlier
     * explain load. Both count lists are fetched once per panel, and the popups return early until
     * they arrive.
     */
    private void initPages() {
        tabPager.setTabIndicatorFullWidth(false);
        tabPager.removeTabSelectedListener();
        // The tab title passed here is the tag onTabChanged switches on.
        normalPage = new GiftPageView(getContext(), 0, sendMode, "普通");
        treasurePage = new GiftPageView(getContext(), 4, sendMode, "宝箱");
        if (hasBlindBox) {
            blindBoxPage = new GiftPageView(getContext(), 5, sendMode, "盲盒");
        }
        knapsackPage = new GiftPageView(getContext(), 2, sendMode, "背包");
        // Only fetched while null, so the lists persist across later shows of the same instance.
        if (countOptions == null) {
            RoomNetRequest.loadGiftCountList(list -> onCountListWithCustomLoaded(list));
        }
        if (countOptionsAlt == null) {
            RoomNetRequest.loadBlindBoxCountList(list -> onCountListLoaded(list));
        }
    }

    /**
     * Binds the loaded gift list to the normal page. The knapsack and blind-box pages are bound
     * empty and filled later by their loaders. The blind-box page is created when hasBlindBox
     * turned true after initPages, and dropped when it turned false. Only the normal and knapsack
     * pages are registered as tabs.
     */
    private void refreshPages() {
        // knapsackGifts holds the list from loadGiftList, which the normal page shows.
        normalPage.bindData(knapsackGifts, this);
        if (hasBlindBox) {
            if (blindBoxPage != null) {
                blindBoxPage.bindData(null, this);
            } else {
                blindBoxPage = new GiftPageView(getContext(), 5, sendMode, "盲盒");
                blindBoxPage.bindData(null, this);
            }
        } else {
            // Setting it to null makes updatePageData and updateBlindBoxVisibility treat the
            // blind-box page as absent.
            blindBoxPage = null;
        }
        knapsackPage.bindData(null, this);
        // A limit of 8 keeps every tab page alive while switching, so they are not recreated.
        tabPager.getViewPager().setOffscreenPageLimit(8);
        MViewPager.ObjectPageCallback tagListener = this::onTabChanged;
        // The callback gets each tab change with the page's tag, which onTabChanged reads as its
        // title.
        tabPager.setPageViewsVarargsWithChangeFlags(true, false, tagListener, normalPage, knapsackPage);
        tabPager.setTabIndicatorColors(0, -1, -3355444);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // PK and treasure mode use dark text on a transparent tab, with a quarter of
        // common_padding on each side (e.g. 16 px becomes 4 px).
        if (sendMode == MODE_TREASURE || sendMode == MODE_PK) {
            int padding = dimensionPixelSize / 4;
            tabPager.setTabStyleByFlag(true, R.color.color_333333, R.drawable.shape_transparent, -2,
                    padding, 0, padding, 0);
        }
        bindCountViewListener();
    }

    /**
     * The second-show path: it rebuilds the strip and reloads the data behind the current tab. The
     * knapsack tab is recognised either by its icon drawable or by the title "背包". Then all pages
     * are bound again. Any exception is logged and the rest is skipped.
     */
    private void refreshPartial() {
        try {
            refreshTopMic();
            // Icon tabs are matched by both pack selectors, the normal and the black variant.
            if (tabPager.isCurrentViewIconed()) {
                int tabTitleRes = tabPager.getTabTitleRes();
                if (tabTitleRes == R.drawable.selector_gift_pack
                        || tabTitleRes == R.drawable.selector_gift_pack_black) {
                    loadKnapsackGifts();
                }
            }
            // Titled tabs are checked separately from icon tabs; a knapsack tab matching both
            // reloads twice.
            if (tabPager.isCurrentViewTitled()) {
                String tabTitle = tabPager.getTabTitle();
                if (tabTitle.equals("背包")) {
                    loadKnapsackGifts();
                }
                // Any title other than "盲盒", the knapsack included, reaches the grade check that
                // presets the first gift.
                if (tabTitle.equals("盲盒")) {
                    loadTreasureGifts();
                } else {
                    // Sets only the item, not a view, so getItem() is ready for sendGift before
                    // any tap.
                    if (knapsackGifts != null && knapsackGifts.size() > 0) {
                        KnapsackItem knapsackItem = knapsackGifts.get(0);
                        if (DbHelper.getMyWallet().getGradeId() >= knapsackItem.getLevelsPurchase()) {
                            knapsackItem.setSendType(0);
                            selectionHelper.setItem(knapsackItem);
                        }
                    }
                }
            }
            refreshPages();
        } catch (Exception e) {
            Logger.logWithException(LOG_TAG, "partRefresh: ", e);
        }
    }

    /**
     * First-show data step: clear stale checks, preset the first gift as a normal (send type 0)
     * selection, then bind the pages. A null knapsackGifts throws in the first call, which is
     * logged, and the pages are left unbound.
     */
    private void initData() {
        try {
            // The same list is passed to clearCheckStatus just before, so checks are cleared twice
            // on first show.
            clearKnapsackGiftsChecked(knapsackGifts);
            // Presetting the item lets a send work without a tap; with an empty list nothing is
            // preset.
            if (knapsackGifts.size() > 0) {
                KnapsackItem knapsackItem = knapsackGifts.get(0);
                knapsackItem.setSendType(0);
                selectionHelper.setItem(knapsackItem);//加载进行第一次的选中
            }

            refreshPages();
        } catch (Exception e) {
            Logger.logError(LOG_TAG, "initData: ", e);
        }
    }

    /**
     * Cached so later onCreateView calls reuse the same hierarchy, which is why onViewCreated can
     * take the refreshPartial path.
     */
    private View rootView;

    /**
     * Runs on every onResume. It requests the account balance and rebinds the recharge icon click.
     */
    @SuppressLint("CheckResult")
    private void bindRechargeAndDiamond() {
        RequestKt.request(ApiFactory.getAccountApi().getUserAccountInfo(),
                assetInfo -> onDiamondLoaded(assetInfo));

        rechargeIcon.setOnClickListener(this::onWealthClicked);
    }

    /**
     * Writes diamond and charm into the local wallet inside DbHelper.executeSafely, then shows the
     * diamond count.
     */
    private Unit onDiamondLoaded(AssetInfo assetInfo) {
        DbHelper.executeSafely(realm -> {
            MyInfoModel myInfo = DbHelper.getMyWallet();
            myInfo.setDiamond(assetInfo.getDiamond());
            myInfo.setCharm(assetInfo.getCharm());
        });
        diamondView.setText(String.valueOf(assetInfo.getDiamond()));
        // Returns null where the Kotlin callback expects Unit.
        return null;
    }

    /**
     * The extra flag is read by WealthActivity.
     */
    private void onWealthClicked(View v) {
        Intent intent = new Intent(requireContext(), WealthActivity.class);
        intent.putExtra("noble_from_renew", true);
        startActivity(intent);
    }

    private long lastSelectTime;

    /**
     * The layout's area outside the panel is a full view; tapping it closes the dialog.
     */
    private void bindDismissLayout(@NonNull View view) {
        View clickDismissLayout = view.findViewById(R.id.click_dismiss_layout);
        clickDismissLayout.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {//点击空白处关闭礼物面板
        dismiss();
    }

    /**
     * Holds the list from loadGiftList, blind boxes first when targetTag is set. It is shown on
     * the normal page and stays null until the first load.
     */
    private List<KnapsackItem> knapsackGifts;

    /**
     * Loads the blind-box list only for its first item's explain image and link. hasBlindBox is
     * set by whether the list is non-empty, and initPages and refreshPages read it.
     */
    public void loadExplainImage() {
        RoomNetRequest.loadBlindBoxList(new Consumer<List<KnapsackItem>>() {
            @Override
            public void accept(List<KnapsackItem> knapsackItems) throws Exception {
                String logInfo = "" + knapsackItems.size();

                if (knapsackItems.size() > 0) {
                    // The image view is checked for null because this can run before the view is
                    // created; the stored path is then loaded in onViewCreated.
                    if (blindBoxImageView != null) {
                        if (!TextUtils.isEmpty(knapsackItems.get(0).getExplainImg())) {
                            AppUtils.loadImageFallback(getContext(),
                                    knapsackItems.get(0).getExplainImg(),
                                    blindBoxImageView, 0);
                            blindBoxImageView.setVisibility(View.VISIBLE);
                            blindBoxLayout.setOnClickListener(
                                    v -> showExplainImage(knapsackItems, v));
                        } else {
                            blindBoxImageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    // These fields are read later in onViewCreated, so calling this before showing
                    // is how the explain area gets content.
                    explainImgPath = knapsackItems.get(0).getExplainImg();
                    explainImgUrl = knapsackItems.get(0).getExplainImgUrl();
                    explainIsImage = knapsackItems.get(0).getExplainImgType() == 0;

                    hasBlindBox = true;
                } else {
                    explainImgPath = "";
                    hasBlindBox = false;
                    explainImgUrl = "";
                }
            }
        });
    }

    public void setTargetTag(String tag) {
        this.targetTag = tag;
    }

    /**
     * Same explain handling as loadExplainImage. In addition, it fills the blind-box page with the
     * first item preselected when that tab is open, and ends by rebinding every page, which needs
     * the pages to exist.
     */
    public void loadTreasureData() {
        //送礼列表-盲盒
        RoomNetRequest.loadBlindBoxList(new Consumer<List<KnapsackItem>>() {
            @Override
            public void accept(List<KnapsackItem> knapsackItems) throws Exception {
                String logInfo = "" + knapsackItems.size();
                // The tab title is only checked when the pager has been bound.
                if (tabPager != null && tabPager.isCurrentViewTitled() && tabPager.getTabTitle()
                        .equals("盲盒")) {
                    if (knapsackItems.size() > 0) {
                        //默认选中第一个
                        knapsackItems.get(0).setPagtype(99);
                    }
                    updatePageData(knapsackItems, blindBoxPage);
                }
                //盲盒说明图
                if (knapsackItems.size() > 0) {
                    if (blindBoxImageView != null) {
                        if (!TextUtils.isEmpty(knapsackItems.get(0).getExplainImg())) {
                            AppUtils.loadImageFallback(getContext(),
                                    knapsackItems.get(0).getExplainImg(),
                                    blindBoxImageView, 0);
                            blindBoxImageView.setVisibility(View.VISIBLE);
                            blindBoxLayout.setOnClickListener(
                                    v -> showExplainImage(knapsackItems, v));
                        } else {
                            blindBoxImageView.setVisibility(View.INVISIBLE);
                        }
                    }

                    explainImgPath = knapsackItems.get(0).getExplainImg();
                    explainImgUrl = knapsackItems.get(0).getExplainImgUrl();
                    explainIsImage = knapsackItems.get(0).getExplainImgType() == 0;

                    hasBlindBox = true;
                } else {
                    explainImgPath = "";
                    hasBlindBox = false;
                    explainImgUrl = "";
                }

                // Runs on every response, so hasBlindBox changes take effect in refreshPages at
                // once.
                refreshPages();
            }
        });
    }

    /**
     * sendType follows sendGift's mapping. A whole-pack send arrives as type 2 with an empty id
     * and count and price 0.
     */
    public interface GiftSendListener {

        void onSendGift(GiftDialog fragment, int sendType, List<String> uidList, String id,
                int count, int price);
    }

    /**
     * Shows the locally stored balance at once; bindRechargeAndDiamond replaces it with the server
     * value on resume.
     */
    public void refreshDiamond() {
        try {
            long diamond = DbHelper.getMyWallet().getDiamond();
            diamondView.setText(String.valueOf(diamond));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All mic seats of the room, including empty ones. refreshTopMic builds the strip from it and
     * prunes the selection to its members.
     */
    private List<SeatUser> sendGiftList;

    /**
     * In lucky mode this re-splits the teams, creating the helper if needed; other modes only
     * store the list.
     */
    public void setSendGiftList(List<SeatUser> sendGiftList) {
        this.sendGiftList = sendGiftList;
        if (sendMode == MODE_LUCKY) {
            if (pkMicHelper == null) {
                pkMicHelper = new PkTopMicHelper();
            }
            pkMicHelper.splitMicsByTeam();
        }
    }

    /**
     * Uses the gift's clue link with whatever explainIsImage holds at tap time.
     */
    private void onCluesClicked(KnapsackItem data, View view) {
        explainCallback.onExplainImage(data.getCluesUrl(), explainIsImage);
    }

    private void showExplainImage(List<KnapsackItem> data, View v) {
        explainIsImage = data.get(0).getExplainImgType() == 0;//0为图片
        explainCallback.onExplainImage(data.get(0).getExplainImgUrl(), explainIsImage);
    }

    private void onExplainImageClicked(KnapsackItem data, View view) {
        explainCallback.onExplainImage(data.getExplainImgUrl(), explainIsImage);
    }

    private long lastDataTime;

    /**
     * Before binding, every lucky and activity item whose id equals the current selection is
     * marked checked, so a reload keeps the highlight. With a selection, data must be non-null.
     */
    public void onKnapsackLoaded(KnapsackGroup data, GiftPageView page) {
        boolean knapsackEmpty = data != null && data.getLuckyKnapsacks().size() == 0
                && knapsackPage.isLuckyTab();
        boolean activityEmpty = data != null && data.getActivityKnapsacks().size() == 0
                && !knapsackPage.isLuckyTab();
        if (knapsackEmpty && activityEmpty) {
            if (selectionHelper.hasCheckedView()) {
                selectionHelper.getCheckedView().setChecked(false);
            }
            selectionHelper.clear();
            page.showEmptyList();
            return;
        }

        // The match is by id, so every entry with that id is checked.
        KnapsackItem last = selectionHelper.getItem();
        boolean checked = last != null;

        if (checked) {//恢复之前选中的礼物
            for (KnapsackItem knapsackItem : data.getLuckyKnapsacks()) {
                if (!knapsackItem.getId().equals(last.getId())) {
                    continue;
                }
                knapsackItem.setChecked(true);
            }

            for (KnapsackItem knapsackItem : data.getActivityKnapsacks()) {
                if (!knapsackItem.getId().equals(last.getId())) {
                    continue;
                }
                knapsackItem.setChecked(true);
            }
        }
        page.bindKnapsacks(data);
    }

    /**
     * A null page is logged and skipped, which happens for blindBoxPage when no blind boxes exist.
     * An empty list clears the selection and shows the empty view. Otherwise items matching the
     * selection id are checked before showing.
     */
    public void updatePageData(List<KnapsackItem> data, GiftPageView page) {
        // Logging the null page keeps a missing blind-box tab from throwing.
        if (page == null) {
            Logger.logFile(LOG_TAG, "updateData: giftPageView == null");
            return;
        }
        // A null list skips this branch and goes on to the restore step.
        if (data != null && data.size() == 0) {
            if (selectionHelper.hasCheckedView()) {
                selectionHelper.getCheckedView().setChecked(false);
            }
            selectionHelper.clear();
            page.showEmptyList();
            return;
        }

        // Reads the selection before showGifts so the restored check is in the data the page
        // binds.
        KnapsackItem last = selectionHelper.getItem();
        boolean checked = last != null;

        if (checked) {
            for (KnapsackItem giftItemModel : data) {
                if (!giftItemModel.getId().equals(last.getId())) {
                    continue;
                }
                giftItemModel.setChecked(true);
            }
        }
        page.showGifts(data);
    }

    public void setGiftIndex(int giftIndex) {
        this.giftSelectIndex = giftIndex;
    }

    public void setSendListener(GiftSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Called once data is ready, either from cache within 30 seconds or after the network load.
     */
    public interface GiftLoadListener {

        void onLoaded(GiftDialog fragment);
    }

    /**
     * Always acts on the knapsack page, passing selectionHelper so the page can update the
     * selected item.
     */
    public void updateGiftCount(int index, @Nullable String tag) {
        GiftPageView page = knapsackPage;
        page.updateGiftCount(index, tag, selectionHelper);
    }

    /**
     * Rebuilds the top mic strip. It returns early while the bottom bar is hidden or any input is
     * missing. Treasure mode hides the strip, PK mode leaves it untouched, and normal, default and
     * lucky modes rebuild it from sendGiftList, skipping empty seats and the user's own seat.
     * Seats selected before are checked again, and a preset uid overrides the selection so only
     * that seat is checked.
     */
    public void refreshTopMic() {
        if (hideBottomBar) {
            return;
        }
        if (multiSelectHelper == null) {
            Logger.logFile(LOG_TAG, "initTopMic: multiSelectHelper null");
            return;
        }
        if (topGalleryLayout == null) {
            Logger.logFile(LOG_TAG, "initTopMic: llTopGallery null");
            return;
        }
        if (sendGiftList == null) {
            Logger.logDebug(LOG_TAG, "initTopMic: sendGiftList ");
            return;
        }

        if (multiSelectHelper.getSelected() == null
                || multiSelectHelper.getSelected().iterator() == null) {
            return;
        }

        Logger.logFile(LOG_TAG, "initTopMic() called");
        // Only normal, default and lucky mode build the strip; treasure hides it and any other
        // mode returns unchanged.
        if (sendMode != MODE_NORMAL && sendMode != MODE_DEFAULT) {
            if (sendMode == MODE_TREASURE) {
                topMicContainer.setVisibility(View.INVISIBLE);
                userBlurView.setVisibility(View.INVISIBLE);
                return;
            }

            if (sendMode != MODE_LUCKY) {
                return;
            }
        }

        // The strip is fully recreated on each call, so the views carry no state between
        // refreshes.
        if (topGalleryLayout.getChildCount() > 0) {
            topGalleryLayout.removeAllViews();
        }

        ArrayList<SeatUser> selected = multiSelectHelper.getSelected();
        String sLog = "" + selected.size();
        // Drops selected seats no longer in sendGiftList, so recipients who left are not sent to.
        Iterator<SeatUser> iterator = selected.iterator();
        while (iterator.hasNext()) {
            SeatUser next = iterator.next();
            if (!sendGiftList.contains(next)) {
                iterator.remove();
            }
        }
        // Runs before the items are added so the team row and orientation match the mode.
        setupTopMicHeader();

        List<MicCheckItemView<SeatUser>> tails = new ArrayList<>();

        for (SeatUser mSeatUser : sendGiftList) {
            // Only occupied seats other than the user's own get an item.
            if (!mSeatUser.isHasUser() || mSeatUser.isSelf()) {
                continue;
            }

            MicCheckItemView<SeatUser> mic = new MicCheckItemView<>(getContext());
            mic.setModel(mSeatUser);
            // Lucky mode takes team colours; other modes use the plain circle and gift-user signs.
            if (sendMode == MODE_LUCKY) {
                if (pkMicHelper != null) {
                    pkMicHelper.applyTeamStyle(mSeatUser, mic);
                }
            } else {
                mic.setSignSelectorRes(R.drawable.selector_circle_1,
                        R.drawable.selector_abnormal_shape_gif_user);
            }
            // Seat names other than "房主" (owner) and "主持" (host) get "麦" appended, e.g. "1"
            // becomes "1麦".
            String name = mSeatUser.getMicSeatName();
            if (!name.equals("房主") && !name.equals("主持")) {
                name += "麦";
            }
            // Masked users show a fixed mystery portrait, and the gender default avatar is the
            // fallback image.
            mic.setHeadImage(
                    mSeatUser.isMask() ? Integer.valueOf(R.mipmap.ic_xq_portrait_mystical_user)
                            : mSeatUser.getAvator(), name,
                    AppConfig.Gender.getDefaultAvatar(mSeatUser.getSex()));
            mic.setOnClickListener(v -> onMicItemClicked(mic, v));
            // Re-toggles seats that were selected before the rebuild so the new view shows them
            // checked.
            if (selected.contains(mSeatUser)) {
                multiSelectHelper.toggleCheckable(mic, mic.getModel());
            }

            //这些麦位稍后插到最前面
            boolean pinned = mSeatUser.isWaiter() || mSeatUser.isOwner() || mSeatUser.isGuest();
            // Waiter, owner and guest seats are held back, sorted by seat number, and inserted at
            // index 0 so they come before the other seats.
            if (pinned) {
                tails.add(mic);
                continue;
            }
            topGalleryLayout.addView(mic);
        }

        //按坑位排序 从小到大
        Collections.sort(tails, new Comparator<MicCheckItemView<SeatUser>>() {
            @Override
            public int compare(MicCheckItemView<SeatUser> micCheckItemView,
                    MicCheckItemView<SeatUser> other) {
                int seatNum = micCheckItemView.getModel().getSeatNum();
                int otherSeatNum = other.getModel().getSeatNum();
                return seatNum - otherSeatNum;
            }
        });
        // Inserting at index 0 one by one places each later item in front of the earlier ones.
        for (MicCheckItemView<SeatUser> tail : tails) {
            topGalleryLayout.addView(tail, 0);
        }

        // 显示顶部麦位
        if (topMicContainer != null && !isCurrentPageEmpty()) {
            // The strip and its blur are shown only when isCurrentPageEmpty is false.
            topMicContainer.setVisibility(View.VISIBLE);
            userBlurView.setVisibility(View.VISIBLE);
        }

        // With a preset uid, every seat is reset so that only the matching user is checked, even
        // if other seats were selected before.
        if (!selectedUid.isEmpty()) {
            for (int i = 0; i < topGalleryLayout.getChildCount(); i++) {
                View child = topGalleryLayout.getChildAt(i);
                if (child instanceof MicCheckItemView) {
                    MicCheckItemView<SeatUser> check = (MicCheckItemView<SeatUser>) child;
                    SeatUser seatUser = check.getModel();
                    String uid = seatUser.getUid();
                    //只选中指定的用户
                    if (uid.equals(selectedUid)) {
                        check.setChecked(true);
                        seatUser.setChecked(true);
                        multiSelectHelper.updateSelection(seatUser);
                    } else {
                        check.setChecked(false);
                        seatUser.setChecked(false);
                        multiSelectHelper.updateSelection(seatUser);
                    }
                }
            }
            updateFooterState();
            updateTotalValue();
        }
    }

    /**
     * Removes selected seats that have no user, in place.
     */
    public void removeNoUserMics() {
        Iterator<SeatUser> iterator = multiSelectHelper.getSelected().iterator();
        while (iterator.hasNext()) {
            SeatUser next = iterator.next();
            if (next != null && !next.isHasUser()) {//没人
                iterator.remove();
            }
        }
    }

    /**
     * Configures a show with a preset uid and seat list. open chooses lucky mode with a freshly
     * split team helper; otherwise normal mode. It must run before the view is created, since
     * onViewCreated reads hideBottomBar.
     */
    public void setupTopMicMode(String uid, boolean open, List<SeatUser> sendGiftList, boolean hideBottom) {
        this.selectedUid = uid;
        this.sendGiftList = sendGiftList;
        if (open) {
            sendMode = MODE_LUCKY;
            pkMicHelper = new PkTopMicHelper();
            pkMicHelper.splitMicsByTeam();
        } else {
            sendMode = MODE_NORMAL;
        }
        hideBottomBar = hideBottom;
    }

    /**
     * Like setupTopMicMode but clears any preset uid, so the strip starts from the previous
     * selection.
     */
    public void setupMicList(boolean isPk, List<SeatUser> sendGiftList, boolean hideBottom) {
        this.sendGiftList = sendGiftList;
        this.selectedUid = "";
        sendMode = isPk ? MODE_LUCKY : MODE_NORMAL;
        if (sendMode == MODE_LUCKY) {
            pkMicHelper = new PkTopMicHelper();
            pkMicHelper.splitMicsByTeam();
        }
        hideBottomBar = hideBottom;
    }

    /**
     * Single-target mode. refreshTopMic leaves the strip alone in PK mode and sendGift sends no
     * uid list.
     */
    public void setupPkTarget(String uid) {
        this.selectedUid = uid;
        sendMode = MODE_PK;
    }

    /**
     * Single-target mode that hides the strip in refreshTopMic and uses the white styling.
     */
    public void setupTreasureTarget(String uid) {
        this.selectedUid = uid;
        sendMode = MODE_TREASURE;
    }

    /**
     * Only switches between normal and lucky. pkMicHelper is not created here, so team styling is
     * skipped until setSendGiftList or a lucky setup creates it.
     */
    public void setPkMode(boolean pk) {
        if (sendMode == MODE_NORMAL || sendMode == MODE_LUCKY) {
            sendMode = pk ? MODE_LUCKY : MODE_NORMAL;
        }
    }

    /**
     * Reuses the list when knapsackGifts is not empty per AppUtils.hasEmptyList and was loaded
     * within 30 s, e.g. 20 s after the last load the listener fires at once. PK and treasure mode
     * load list "2". Normal, default and lucky mode load only when targetTag is set: blind boxes
     * first, then list "1", with the blind boxes stamped type "5" and placed at the front.
     */
    @SuppressLint("CheckResult")
    public void loadGiftList(GiftLoadListener listener, Consumer<Throwable> onError) {
        if (listener == null) {
            Logger.logFile(LOG_TAG, "loadGiftList: netLoadGiftListener null");
            return;
        }
        //30秒内不重复请求
        if (!AppUtils.hasEmptyList(knapsackGifts) && System.currentTimeMillis() - lastLoadTime <= 30000L) {
            // The cached path calls the listener synchronously without a request.
            listener.onLoaded(this);
        } else if (sendMode != MODE_NORMAL && sendMode != MODE_DEFAULT && sendMode != MODE_LUCKY) {
            // Only PK and treasure reach a request in this branch; other modes outside normal,
            // default and lucky load nothing.
            if (sendMode == MODE_PK || sendMode == MODE_TREASURE) {
                RoomNetRequest.loadGiftList("2", list -> onGiftListLoaded(onError, listener, list),
                        onError);
            }
        } else if (targetTag != null && !targetTag.isEmpty()) {
            // The two requests are chained so blind boxes are known before the normal list arrives
            // and can be prepended to it.
            RoomNetRequest.loadBlindBoxList(new Consumer<List<KnapsackItem>>() {
                private void onGiftsLoaded(List blindBoxes, Consumer<Throwable> errorConsumer,
                        GiftLoadListener loadListener, List gifts) throws Exception {
                    lastLoadTime = System.currentTimeMillis();
                    knapsackGifts = gifts;
                    // Type "5" is what onCountViewFocusChanged and onCountItemClicked check to
                    // choose the plain count list.
                    for (int i = 0; i < blindBoxes.size(); i++) {
                        ((KnapsackItem) blindBoxes.get(i)).setType("5");
                    }
                    // Mutates the received list, so it must be mutable.
                    knapsackGifts.addAll(0, blindBoxes);
                    GiftDialog fragment = GiftDialog.this;
                    if (fragment == null) {
                        errorConsumer.accept(new Throwable("GiftDialogFragment.this is null "));
                    } else {
                        loadListener.onLoaded(fragment);
                    }
                }

                @Override
                public void accept(List<KnapsackItem> blindBoxes) throws Exception {
                    // Errors of either request go to the same onError consumer.
                    RoomNetRequest.loadGiftList("1",
                            gifts -> onGiftsLoaded(blindBoxes, onError, listener, gifts), onError);
                }
            });
        }
    }

    /**
     * Drops the view and page references so the next onViewCreated takes the full-bind path
     * (normalPage == null), and resets the timestamps. It also dismisses a visible custom-count
     * dialog found by its "show_input" tag.
     */
    public void release() {
        normalPage = null;
        knapsackPage = null;
        luckyPage = null;
        countFoldView = null;
        checkAllText = null;
        commonSendButton = null;
        topGalleryLayout = null;
        topMicContainer = null;
        rechargeStatusView = null;
        lastDataTime = 0L;
        lastSelectTime = 0L;
        lastRefreshTime = 0L;
        if (pkMicHelper != null) {
            pkMicHelper.clearTeamLists();
            pkMicHelper = null;
        }
        // getParentFragmentManager throws when the fragment is not attached, and that exception is
        // logged here.
        try {
            Fragment fragment = getParentFragmentManager().findFragmentByTag("show_input");
            if (fragment instanceof DialogFragment && fragment.isVisible()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.logWithException(LOG_TAG, "release: ", e);
        }
    }

    /**
     * Right-aligns the last tab: it is hidden first and, after a layout pass, gets a start margin
     * of screen width minus the measured width of all tabs. For example, screen 1080 with tabs 200
     * + 200 + 150 gives margin 530, putting that tab's right edge at 400 + 530 + 150 = 1080.
     */
    private void layoutLastTab() {
        try {
            HorizontalScrollView tabLayout = tabPager.getTabLayout();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            // Hidden until the margin is set, so the tab does not show in its unshifted position
            // first.
            tabStrip.getChildAt(tabStrip.getChildCount() - 1).setVisibility(View.INVISIBLE);
            // post runs after layout, when getMeasuredWidth returns real sizes.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    //最后一个tab靠右显示
                    int childCount = tabStrip.getChildCount();
                    int totalWidth = 0;
                    for (int i = 0; i < childCount; i++) {
                        View child = tabStrip.getChildAt(i);
                        totalWidth += child.getMeasuredWidth();
                        if (i == childCount - 1) {
                            LinearLayout.LayoutParams layoutParams =
                                    (LinearLayout.LayoutParams) child.getLayoutParams();
                            if (layoutParams != null) {
                                // The width sum includes the last tab itself, so the margin leaves
                                // exactly its width before the screen edge.
                                layoutParams.setMarginStart(screenWidth - totalWidth);
                                child.setLayoutParams(layoutParams);
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.logError(LOG_TAG, "setLayoutLastTab: ", e);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_gift;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int computeHeight() {
        // Full height, so the click-to-dismiss area covers the space above the panel.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams attrs) {
        super.applyLayoutParams(attrs);
        // Applies the panel's own window animation after the base parameters.
        attrs.windowAnimations = R.style.PickerDialogAnim100;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        //复用已创建的根布局
        if (rootView == null) {
            // Inflated only once; later shows reuse the hierarchy and its bound fields.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // A reused root may still be attached to the previous container, and a view can only have
        // one parent, so it is detached first.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only PK and treasure mode release on destroy; other modes keep pages and views so the
        // next show goes through refreshPartial.
        if (sendMode == MODE_PK || sendMode == MODE_TREASURE) {
            release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logFile(LOG_TAG, "onDestroyView: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logFile(LOG_TAG, "onResume: ");
        // Recharge visibility and the balance request repeat on every resume so they pick up
        // changes made in other screens.
        updateRechargeVisibility();
        refreshOnResume();
        bindRechargeAndDiamond();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused instance already has pages, so only data and the strip are refreshed.
        if (normalPage != null) {
            refreshPartial();
            return;
        }
        if (view == null) {
            return;
        }
        // From here the full bind runs: views, blur, strip views, explain image, default count,
        // mode style, selection reset, strip, listeners, balance, pages, and finally data.
        lastDataTime = 0L;
        lastSelectTime = 0L;
        lastRefreshTime = 0L;
        bindDismissLayout(view);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        diamondView = (TextView) view.findViewById(R.id.tv_diamond);
        giftValueView = (TextView) view.findViewById(R.id.tv_gift_value);
        countFoldView = (FoldLabelView) view.findViewById(R.id.bottom_fold_label_view);
        bgBlurView = (BlurView) view.findViewById(R.id.blv_bg);
        userBlurView = (BlurView) view.findViewById(R.id.bl_user);
        blindBoxImageView = (ImageView) view.findViewById(R.id.iv_gift_blind);
        // Both fields start as the same view; bindTopMicViews then rebinds topGalleryLayout to the
        // strip inside topMicContainer.
        mainBgLayout = topGalleryLayout = (LinearLayout) view.findViewById(R.id.ll_main_bg);
        bottomBar = (ConstraintLayout) view.findViewById(R.id.bottom_bar);
        // hideBottomBar must be set by a setup method before this runs.
        bottomBar.setVisibility(hideBottomBar ? View.GONE : View.VISIBLE);
        gifHintView = (ImageView) view.findViewById(R.id.gif_hind);
        rechargeStatusView = (SwitchStatusView) view.findViewById(R.id.ssv_recharge);
        commonSendButton = (Button) view.findViewById(R.id.common_send);
        rechargeIcon = (ImageView) view.findViewById(R.id.iv_recharge);
        tabPager = (MTabPagerView) view.findViewById(R.id.m_tab_pager_view);
        oneKeySendView = (TextView) view.findViewById(R.id.tv_onekey_send_bag);
        cluesImageView = (ImageView) view.findViewById(R.id.iv_gift_explain);
        blindBoxLayout = (RelativeLayout) view.findViewById(R.id.blind_bx_ly);
        topMicContainer = (ViewGroup) view.findViewById(R.id.ll_top_gallery_temp);
        tabPager.setTabModeScrollable();
        BlurUtils.applyBlurBackground(bgBlurView);
        BlurUtils.applyBlurBackgroundAlt(userBlurView);
        // Must come after topMicContainer is bound, since it searches inside it.
        bindTopMicViews();
        // Uses the path stored by an earlier loadExplainImage or loadTreasureData.
        AppUtils.loadImageFallback(getContext(), explainImgPath, blindBoxImageView, 0);
        if (explainImgUrl != null && !explainImgUrl.isEmpty()) {
            gifHintView.setVisibility(View.VISIBLE);
            blindBoxLayout.setOnClickListener(this::onExplainHintClicked);
        } else {
            gifHintView.setVisibility(View.GONE);
        }
        // The count starts at 1, so sending without opening the count popup sends one.
        countFoldView.setValueInt(1);
        applyHint(titleView);
        applyModeStyle();
        // Cleared before refreshTopMic so only seats preset by uid come back checked.
        resetSelectionData();
        // Runs before the pages exist, so isCurrentPageEmpty sees no GiftPageView here.
        refreshTopMic();
        bindClickListeners();
        refreshDiamond();
        // Pages are created before initData binds them.
        initPages();
        clearCheckStatus(knapsackGifts);
        // Runs last so the preset selection is in place when the pages bind.
        initData();
    }

    /**
     * Returns the current page's isActivityType, or false when no GiftPageView is current.
     * refreshTopMic and showInputGifNumDialog base their visibility and recipient checks on it.
     */
    private boolean isCurrentPageEmpty() {
        if (tabPager != null && tabPager.getCurrentView() instanceof GiftPageView) {
            GiftPageView g = (GiftPageView) tabPager.getCurrentView();
            return g.isActivityType();
        }
        return false;
    }

    private boolean isCurrentPageLocked() {
        if (tabPager != null && tabPager.getCurrentView() instanceof GiftPageView) {
            GiftPageView g = (GiftPageView) tabPager.getCurrentView();
            return g.isActivityType();
        }
        return false;
    }

    /**
     * Whole-mic is selected exactly when the selection size equals the strip's child count, e.g. 3
     * of 3 selects it and 2 of 3 clears it.
     */
    public void syncAllCheckState() {
        ArrayList<SeatUser> selected = multiSelectHelper.getSelected();
        if (topGalleryLayout != null) {
            if (selected.size() == topGalleryLayout.getChildCount()) {//是否全麦
                if (checkAllText != null) {
                    checkAllText.setSelected(true);//选中全麦
                }
            } else {
                if (checkAllText != null) {
                    checkAllText.setSelected(false);//取消全麦
                }
            }
        }
    }

    private void initRoomViews() {
    }

    private void refreshOnResume() {
    }

    static class CountOption {
        private int num;
        private String title;

        public CountOption(int num, String title) {
            this.num = num;
            this.title = title;
        }

        public int getNum() {
            return num;
        }
    }
}
