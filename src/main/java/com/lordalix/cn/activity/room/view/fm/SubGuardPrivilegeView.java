/*
 * One tab page of a guard purchase pager, showing a single guard tier whose type id is 1, 2 or 3.
 * The constructor works out from GuardInfo whether this tier is the current guard, already opened,
 * or upgradable. The page stays invisible until loadData, the lazy-load hook, styles the tier,
 * wires up payment, the mic button, the mic switch and the price options, and then shows it. User
 * choices leave through PrivilegeActionListener: upMic or leaveMic from the mic button, and
 * purchaseGuard after a confirm dialog. selectedOption is shared by the price popup, the price
 * labels and the pay button, and micPresenter supplies room settings and seat state until destroy
 * clears it.
 */
package com.lordalix.cn.activity.room.view.fm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.dialog.guard.AdapterListDialog;

import java.io.IOException;
import java.util.List;

public class SubGuardPrivilegeView extends BaseView implements MViewPager.LazyLoadable,
        MViewPager.TitledTabPage {
    private ImageView privilegeImage;
    private ImageView descImage;

    private TextView validityText;
    private TextView priceText;

    private CommonButton actionButton;
    private TextView renewalSummaryText;
    private LinearLayout priceSelectorLayout;
    private CommonButton upMicButton;
    private ImageView micStatusImage;
    private TextView validDateText;
    private TextView guardedTimeText;
    private ImageView skipImage;

    /**
     * applyTypeStyle compares guardType's id against these values. A tier with any other id gets
     * no tier styling.
     */
    public final int typeGoldId = 1;
    public final int typeSilverId = 2;
    public final int typeBronzeId = 3;

    /**
     * These labels also act as state: the up-mic click handler picks its action by comparing the
     * button's current text with them, so editing one string changes what a click does.
     */
    private final String leaveMicLabel = "下麦";
    private final String upMicLabel = "上守护麦位";

    private String homeId;
    private String guardTitle;
    private String userId;
    private GuardInfo.GuardItem guardType;
    /**
     * A new popup is built each time the price selector is clicked. Row clicks dismiss whichever
     * popup was built last.
     */
    private AdapterListDialog<GuardInfo.GuardItem.GuardOption> pricePopup;

    /**
     * Zero means the user has no current guard; both the upgrade test and the pay warning check
     * for it.
     */
    private int currentGuardTypeId;
    private boolean isCurrentGuard;
    private int guardDays;
    private boolean isGuardOpened;
    /**
     * True when a current guard exists and its id is below this tier's id. For example, current 1
     * and tier 3 gives true, while current 3 and tier 1, or current 0, gives false.
     */
    private boolean isUpgradable;

    private RoomHomeController micPresenter;
    private JoinRoomInfoModel.SeatUser micUser;

    private GuardInfo.GuardItem.GuardOption selectedOption;
    private PrivilegeActionListener actionListener;

    /**
     * Chains to the two-argument constructor so every child view is found first, then records seat
     * and guard state. guardType, guardInfo and seatUser are dereferenced here and must not be
     * null.
     */
    public SubGuardPrivilegeView(@NonNull Context context, GuardInfo.GuardItem guardType,
            GuardInfo guardInfo,
            JoinRoomInfoModel.SeatUser seatUser, JoinRoomInfoModel.SeatUser mic,
            RoomHomeController ch) {
        this(context, null);
        micUser = mic;
        micPresenter = ch;

        // Stays hidden until loadData has filled and styled everything.
        setVisibility(View.INVISIBLE);
        guardTitle = String.format("%s守护", guardType.getName());
        this.guardType = guardType;
        userId = seatUser.getUserId();
        homeId = seatUser.getHomeId();
        currentGuardTypeId = guardInfo.getCurrentGuardId();
        // This tier is the current one only when its type id equals the current guard id. For
        // example, a silver tier (2) with current id 2 gives true.
        isCurrentGuard = guardType.getTypeId() == guardInfo.getCurrentGuardId();
        guardDays = guardInfo.getGuardDays();
        // Opened means this tier's id is in the opened list, whatever the current guard is.
        isGuardOpened = guardInfo.getOpenedGuardIds().contains(guardType.getTypeId());
        isUpgradable =
                currentGuardTypeId != 0 && currentGuardTypeId < guardType.getTypeId();
    }

    /**
     * Every child view is looked up once here and kept in fields, so later setup code uses no
     * further lookups.
     */
    public SubGuardPrivilegeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        privilegeImage = (ImageView) findView(R.id.iv_privilege_img);
        descImage = (ImageView) findView(R.id.iv_privilege);
        validityText = (TextView) findView(R.id.tv_valid_for);
        priceText = (TextView) findView(R.id.tv_price);
        actionButton = (CommonButton) findView(R.id.common_button_action);
        renewalSummaryText = (TextView) findView(R.id.tv_renewal_valid_summary);
        priceSelectorLayout = (LinearLayout) findView(R.id.ll_temp_1);
        upMicButton = (CommonButton) findView(R.id.common_button_up_mic);
        micStatusImage = (ImageView) findView(R.id.iv_mic_status);
        validDateText = (TextView) findView(R.id.tv_valid_date);
        guardedTimeText = (TextView) findView(R.id.tv_guarded_time);
        skipImage = (ImageView) findView(R.id.iv_skip_wrapper);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_guard_privilege;
    }

    private void loadDescImage() {
        String descImg = this.guardType.getDescImg();

        // The image height is the screen width divided by 4.46. For example, a 1080 px wide screen
        // gives 1080 / 4.46 ≈ 242.15, which the int cast truncates to 242 px.
        final float ratio = 4.46f;

        // image height follows the screen width at a fixed aspect ratio
        float width = AppUtils.getScreenWidthApp() / ratio;

        ViewGroup.LayoutParams params = descImage.getLayoutParams();
        params.height = (int) width;

        descImage.setLayoutParams(params);
        descImage.setVisibility(View.VISIBLE);

        AppUtils.loadImageFallback(getContext(), descImg, descImage, 0);
    }

    /**
     * Only the colours and resources differ between tiers. Gold uses dark brown text on its
     * buttons; silver and bronze use white.
     */
    private void applyTypeStyle() {
        int typeId = this.guardType.getTypeId();
        if (typeId == typeGoldId) {
            upMicButton.setBackgroundId(R.mipmap.ic_fmg_biggold_btn);
            upMicButton.setTextColor(Color.parseColor("#5e3400"));

            micStatusImage.setImageResource(R.drawable.selector_fm_gold_mic_status);

            actionButton.setBackgroundId(R.mipmap.ic_fmg_smallgold_btn);
            actionButton.setTextColor(Color.parseColor("#5e3400"));

            priceSelectorLayout.setBackgroundResource(R.mipmap.ic_fmg_gold_stroke_btn);

            privilegeImage.setImageResource(R.mipmap.ic_fmg_gold7_title);
        } else if (typeId == typeSilverId) {
            upMicButton.setBackgroundId(R.mipmap.ic_fmg_bigsilver_btn);
            upMicButton.setTextColor(Color.WHITE);

            micStatusImage.setImageResource(R.drawable.selector_fm_silver_mic_status);

            actionButton.setBackgroundId(R.mipmap.ic_fmg_smallsilver_btn);
            actionButton.setTextColor(Color.WHITE);

            priceSelectorLayout.setBackgroundResource(R.mipmap.ic_fmg_silver_stroke_btn);

            privilegeImage.setImageResource(R.mipmap.ic_fmg_silve7_title);
        } else if (typeId == typeBronzeId) {
            upMicButton.setBackgroundId(R.mipmap.ic_fmg_bigbronze_btn);
            upMicButton.setTextColor(Color.WHITE);

            micStatusImage.setImageResource(R.drawable.selector_fm_bronze_mic_status);

            actionButton.setBackgroundId(R.mipmap.ic_fmg_smallbronze_btn);
            actionButton.setTextColor(Color.WHITE);

            priceSelectorLayout.setBackgroundResource(R.mipmap.ic_fmg_cu_stroke_btn);

            privilegeImage.setImageResource(R.mipmap.ic_fmg_bronze7_title);
        }
    }

    /**
     * The switch starts selected when the room's mic setting is enabled. Each click flips the
     * selected state and passes the new value to setHomeVisible. No listener is attached when
     * micPresenter is null.
     */
    private void bindMicSwitch() {
        if (micPresenter != null) {
            micStatusImage.setSelected(micPresenter.getRoomSettings().isMicEnable());

            micStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    // Checked again at click time because destroy can null micPresenter after the
                    // listener was attached.
                    if (micPresenter != null) {
                        micPresenter.setHomeVisible(v.isSelected());
                    }
                }
            });
        }
    }

    private void setupActions() {
        // Only the user's current guard tier can use the mic button. Other tiers show it disabled
        // at 30% opacity.
        upMicButton.setEnabled(isCurrentGuard);
        upMicButton.setAlpha(isCurrentGuard ? 1.0f : 0.3f);
        upMicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the label that refreshUpMicButton last set. Any other text
                // does nothing.
                String text = upMicButton.getText();
                if (leaveMicLabel.equals(text)) {
                    if (actionListener != null) {
                        actionListener.leaveMic(guardType.getTypeId());
                    }
                } else if (upMicLabel.equals(text) && actionListener != null) {
                    actionListener.upMic(guardType.getTypeId());
                }
            }
        });

        // Expiry and days guarded only make sense for an opened tier. INVISIBLE keeps their space
        // in the layout so it does not shift.
        if (isGuardOpened) {
            validDateText.setText(String.format("有效期至: %s", guardType.getEndTime()));
            guardedTimeText.setText(String.format("已守护: %s天", guardDays));

            AppUtils.setVisibility(View.VISIBLE, validDateText, guardedTimeText);
        } else {
            AppUtils.setVisibility(View.INVISIBLE, validDateText, guardedTimeText);
        }

        // Sets the button's label and width from the current seat state.
        refreshUpMicButton();
    }

    /**
     * The percent width is applied only when the button sits in a ConstraintLayout. The mic status
     * visibility is set either way.
     */
    private void setUpMicWidth(float percent, int state) {
        ViewGroup.LayoutParams params = upMicButton.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
            layoutParams.matchConstraintPercentWidth = percent;

            upMicButton.setLayoutParams(params);
        }

        micStatusImage.setVisibility(state);
    }

    private void refreshSelectedPrice() {
        // A null selection happens when the tier has no price options. The labels then keep
        // whatever the layout gave them.
        if (selectedOption == null) {
            Logger.logDebugTag("BaseView", "setSelectPriceInfo: option == null");
            return;
        }

        validityText.setText(String.format("%s天", selectedOption.getValidity()));
        priceText.setText(selectedOption.getPrice());
    }

    private void setupPayButton() {
        // An opened tier gets a renew label and a skip icon; any other tier gets an open label and
        // no icon.
        if (isGuardOpened) {
            skipImage.setVisibility(VISIBLE);
            skipImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterBaseManager.navigateWithObject(getContext(), "",
                            65, Payload.ofCode(1));
                }
            });

            actionButton.setText("续费守护");
        } else {
            skipImage.setVisibility(GONE);
            actionButton.setText("开通守护");
        }

        actionButton.setOnClickListener(new OnClickListener() {
            @SuppressLint({"CheckResult"})
            @Override
            public void onClick(View v) {
                // Without a selected option the click does nothing, so a tier with no options can
                // never be bought.
                if (selectedOption != null) {
                    CharacterHelper builder = new CharacterHelper();
                    builder.appendForegroundColor("即将支付", Color.BLACK);
                    builder.appendColor(selectedOption.getPrice(), Color.parseColor("#9685f8"));
                    builder.appendColor("丸子购买\n", Color.BLACK);
                    builder.appendColor(guardTitle, Color.BLACK);
                    builder.appendColor(String.format("x%s", selectedOption.getValidity()),
                            Color.BLACK);

                    // The overwrite warning is added only when this tier is not opened, a current
                    // guard exists, and this tier's id is lower than the current one. For example,
                    // current 3 and tier 1 shows the warning.
                    if (!isGuardOpened && currentGuardTypeId != 0 &&
                            guardType.getTypeId() < currentGuardTypeId) {
                        builder.appendSized("\n\n升级守护将覆盖您当前的守护时长", Color.parseColor(
                                "#ff6060"), R.dimen.font_sp_10);
                    }

                    DialogManager.showConfirmSpannable(getFragmentManager(), builder.getBuilder(),
                            "取消", "确定支付", 0, new ConfirmDialogFragment.ButtonListenerAdapter() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment dialog) {
                            super.onConfirm(dialog);
                            // purchaseGuard runs only after the dialog is confirmed, and it reads
                            // selectedOption at that moment, not at the time of the first click.
                            if (actionListener != null) {
                                actionListener.purchaseGuard(selectedOption);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Each row shows the option's days and price. Tapping a row makes it the selected option,
     * refreshes the price labels, and closes the popup that was just shown.
     */
    private void showPriceList(View v, List<GuardInfo.GuardItem.GuardOption> options) {
        LayoutAdapter adapter =
                LayoutAdapter.create(getContext(), R.layout.view_item_textview_1_guard_price, options,
                        new IoItemBinder<GuardInfo.GuardItem.GuardOption>() {
                            @Override
                            public void bind(CommonViewHolder holder, GuardInfo.GuardItem.GuardOption option,
                                    int position) throws IOException {
                                TextView item_count =
                                        (TextView) holder.findViewTyped(R.id.item_count);
                                TextView item_title =
                                        (TextView) holder.findViewTyped(R.id.item_title);

                                item_count.setText(String.format("%s天", option.getValidity()));
                                item_title.setText(option.getPrice());

                                holder.itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectedOption = option;
                                        refreshSelectedPrice();

                                        if (pricePopup != null) {
                                            pricePopup.dismiss();
                                        }
                                    }
                                });
                            }
                        });

        pricePopup = new AdapterListDialog<>(getTempActivity(), adapter);
        pricePopup.refreshData();

        pricePopup.showPopupWindow(v);
    }

    private void initOptions() {
        // The first option is preselected. With an empty list selectedOption stays null, and the
        // pay button does nothing.
        List<GuardInfo.GuardItem.GuardOption> options = this.guardType.getOptions();
        if (options.size() > 0) {
            selectedOption = options.get(0);
            refreshSelectedPrice();
        }

        priceSelectorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceList(v, options);
            }
        });
    }

    /**
     * The page becomes visible only after styling, buttons, mic state and options are all in
     * place. setupActions runs refreshUpMicButton, so the mic button's label and width are set
     * before the page is shown.
     */
    @Override
    public void loadData() {
        applyTypeStyle();
        loadDescImage();

        setupPayButton();
        setupActions();
        bindMicSwitch();

        initOptions();

        setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Clearing the presenter stops later mic-switch clicks and makes refreshUpMicButton return
        // early.
        micPresenter = null;
    }

    @Override
    public String getPageTitle() {
        return guardTitle;
    }

    /**
     * Acts only for opened or upgradable tiers and leaves the button alone otherwise. It returns
     * early when the presenter, its room timer or the seated user is missing. If the seated user's
     * guard type matches this tier, the button gets the leave label at 60% width and the mic
     * switch is shown. In every other case it gets the up-mic label at 70% width and the switch is
     * hidden.
     */
    public void refreshUpMicButton() {
        if (isGuardOpened || isUpgradable) {
            if (micPresenter == null) {
                return;
            }

            RoomUserStateHelper helper = micPresenter.getRoomTimer();
            JoinRoomInfoModel.SeatUser current;

            if (helper == null) {
                return;
            }
            if (helper.isOnPlace()) {
                current = helper.getCurrentUser();
                if (current == null) {
                    return;
                }
                if (current.getGuardTypeId() == guardType.getTypeId()) {
                    upMicButton.setText(leaveMicLabel);

                    setUpMicWidth(0.6f, View.VISIBLE);
                } else {
                    upMicButton.setText(upMicLabel);

                    setUpMicWidth(0.7f, View.GONE);
                }
            } else {
                upMicButton.setText(upMicLabel);

                setUpMicWidth(0.7f, View.GONE);
            }
        }
    }

    public void setActionListener(PrivilegeActionListener events) {
        this.actionListener = events;
    }

    /**
     * Each callback receives this page's tier type id or the chosen price option. The view only
     * reports the request and does not carry it out itself.
     */
    public interface PrivilegeActionListener {

        void upMic(int typeId);

        void purchaseGuard(GuardInfo.GuardItem.GuardOption op);

        void leaveMic(int typeId);
    }
}
