/*
 * Shows one tab of a gift panel as paged grids of KnapsackItem entries, with a radio-button page
 * indicator, and routes picks and sends to a GiftSendListener. Data arrives through
 * bindData/setData and is drawn lazily by loadData, or directly through bindKnapsacks, showGifts
 * and updateGiftCount. Every drawing path ends in setupPages, which rebuilds the GiftPagerAdapter
 * and the indicator buttons from scratch. A lucky/activity toggle picks which list of the stored
 * KnapsackGroup is shown, and a tab click redraws from that stored group. Page jumps assume eight
 * items per page.
 */
package com.lordalix.cn.activity.room.main.gift;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.helper.RadioSelectHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.ixrivex.common_data.view.list.adapter.TypedViewAdapter;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.ViewUtile.MyViewPager3;
import com.lordalix.cn.activity.room.gift.GiftCheckItem1View;
import com.lordalix.cn.activity.room.gift.GiftCheckItemView;
import com.lordalix.cn.gift.bean.KnapsackGroup;
import com.lordalix.cn.gift.bean.KnapsackItem;

import java.util.ArrayList;
import java.util.List;

public class GiftPageView extends BaseView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable, GiftPagerAdapter.GiftActionListener {
    GiftPagerAdapter giftAdapter;
    private static final String TAG = "GiftPageView";
    /**
     * Selects which list of knapsackInfo is shown: true means the lucky list, false the activity
     * list. Starts on lucky.
     */
    private boolean luckyTabSelected = true;
    /**
     * Values for sendType and pageType; only some of them are compared against in this class.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_STYLE_B = 3;
    public static final int TYPE_PACKET = 2;
    public static final int TYPE_ACTIVITY = 5;
    public static final int TYPE_BACKPACK = 9;
    public static final int TYPE_GIFT_WALL = 10;
    public static final int TYPE_GIFT_SHOP = 11;
    //礼物发送种类
    int sendType = TYPE_NORMAL;
    public static final int TYPE_STYLE_C = 4;

    private String pageTitle;
    private List<KnapsackItem> packGifts;
    //礼物发送接口
    private GiftSendListener sendListener;
    /**
     * These lookups run in field initializers, after the super constructor returns, so the layout
     * must already be attached by then.
     */
    MyViewPager3 viewPager = findViewById(R.id.viewPager);
    private final TextView emptyView = findViewById(R.id.tv_empty_info);
    RadioGroup indicatorGroup = findViewById(R.id.radio_group);
    private int pageType;
    /**
     * Last group passed to bindKnapsacks, kept so that a tab click can redraw without new data.
     */
    private KnapsackGroup knapsackInfo;
    private Function0<Unit> topCheckedCallback;
    private TypedViewAdapter<?, KnapsackItem> packAdapter;
    /**
     * Kept so that the next setupPages can remove it before adding a new one; otherwise listeners
     * would pile up on every rebuild.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public interface GiftSendListener {
        void onGiftSend(CheckableItemView giftView, KnapsackItem gift);

        void onGiftPick(CheckableItemView giftView, KnapsackItem gift);
    }

    /**
     * Field initializers run inside the chained constructor, before these three values are set.
     * Until then, sendType reads TYPE_NORMAL and pageType reads 0.
     */
    public GiftPageView(@NonNull Context context, int sendType, int pageType, String title) {
        this(context, null);
        this.sendType = sendType;
        this.pageType = pageType;
        this.pageTitle = title;
    }

    public GiftPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the whole page: a fresh adapter over the given list (null becomes an empty list),
     * plus one indicator button per adapter page, with the first one checked.
     */
    private void setupPages(List<KnapsackItem> data) {
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorGroup != null) {
                    // Assumes one indicator button per page, in page order, as built below.
                    RadioButton childAt = (RadioButton) indicatorGroup.getChildAt(position);
                    childAt.setChecked(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        final List<KnapsackItem> knapsackList = data != null ? data : new ArrayList<>();
        // Every item starts unchecked after a rebuild, so no old selection carries over.
        for (KnapsackItem item : knapsackList)
            item.setChecked(false);
        final int archiveCount = knapsackList.size();

        indicatorGroup.removeAllViews();
        // Item selections from the adapter count as sends. Each stamps this page's sendType on the
        // gift and calls onGiftSend.
        giftAdapter = new GiftPagerAdapter(getContext(), knapsackList, sendType, pageType, new GiftPagerAdapter.GiftItemListener() {
            @Override
            public void onCheckItemSelected(GiftCheckItemView giftView, KnapsackItem gift) {
                if (sendListener != null) {
                    gift.setSendType(sendType);
                    sendListener.onGiftSend(giftView, gift);
                }
            }

            @Override
            public void onCheckItem1Selected(GiftCheckItem1View giftView, KnapsackItem gift) {
                if (sendListener != null) {
                    gift.setSendType(sendType);
                    sendListener.onGiftSend(giftView, gift);
                }
            }

        });
        // Action callbacks from the adapter come back to onCheckItemAction and onCheckItem1Action,
        // which count as picks.
        giftAdapter.setActionListener(this);
        viewPager.setAdapter(giftAdapter);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        final int pageCount = giftAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.view_gift_indicator, indicatorGroup, false);
            // Ids are 10000 plus the page index, so page 2 gets 10002.
            button.setId(10000 + i);
            if (i == 0) {
                button.setChecked(true);
            }
            indicatorGroup.addView(button);
        }
    }

    private void refreshPages(@Nullable List<KnapsackItem> data) {
        setupPages(data);
    }

    /**
     * Checks the lucky tab and unchecks the other. Text colors are swapped only in style B. It
     * then redraws from the stored group, if there is one.
     */
    private void onLuckyTabClick(CheckedTextView ctvLuck, CheckedTextView ctvActivity, boolean styleB, int normalColor, View view) {
        ctvLuck.setChecked(true);
        ctvActivity.setChecked(false);
        if (styleB) {
            ctvLuck.setTextColor(Color.WHITE);
            ctvActivity.setTextColor(normalColor);
        }
        luckyTabSelected = true;

        if (knapsackInfo != null) {
            bindKnapsacks(knapsackInfo);
        }
    }

    private void onActivityTabClick(CheckedTextView ctvActivity, CheckedTextView ctvLuck, boolean styleB, int normalColor, View view) {
        ctvActivity.setChecked(true);
        ctvLuck.setChecked(false);
        if (styleB) {
            ctvLuck.setTextColor(normalColor);
            ctvActivity.setTextColor(Color.WHITE);
        }
        luckyTabSelected = false;

        if (knapsackInfo != null) {
            bindKnapsacks(knapsackInfo);
        }
    }

    /**
     * Shows the top toggle only for packet pages. Style B is chosen by pageType TYPE_STYLE_B or
     * TYPE_ACTIVITY and adds a rounded, stroked background plus gray text on the activity tab.
     */
    private void bindTabs() {
        if (sendType == TYPE_PACKET)
            findViewById(R.id.ll_packet_top).setVisibility(VISIBLE);

        final CheckedTextView ctvLuck = findViewById(R.id.ctv_luck);
        final CheckedTextView ctvActivity = findViewById(R.id.ctv_activity);

        boolean styleB = false;
        final int normalColor = AppUtils.getColor(R.color.color_999999);
        if (pageType == TYPE_STYLE_B) {
            styleB = true;
        }
        if (pageType == TYPE_ACTIVITY) {
            styleB = true;
        }
        if (styleB) {
            View llPackTop = findViewById(R.id.ll_packet_top);
            llPackTop.setBackgroundResource(R.drawable.bg_popup_all_radius_25_9a_stroke);

            ctvActivity.setTextColor(normalColor);
        }
        // Copy of the flag that the lambdas can capture.
        final boolean styleBCopy = styleB;
        ctvLuck.setOnClickListener(view -> onLuckyTabClick(ctvLuck, ctvActivity, styleBCopy, normalColor, view));

        ctvActivity.setOnClickListener(view -> onActivityTabClick(ctvActivity, ctvLuck, styleBCopy, normalColor, view));
    }

    /**
     * Stamps the sendType before calling onGiftPick, then unchecks the previously picked sibling.
     */
    private void onGiftItemSelected(CheckableItemView itemView, KnapsackItem gift) {
        if (sendListener != null) {
            gift.setSendType(sendType);
            sendListener.onGiftPick(itemView, gift);
        }

        // 设置其他未选中
        clearOtherChecked(itemView);
    }

    /**
     * 设置别的子项为非选中状态
     */
    private void clearOtherChecked(CheckableItemView view) {
        // Looks only among siblings under the same parent, so checked items on other pages are not
        // touched.
        ViewGroup slideView = (ViewGroup) view.getParent();
        if (slideView == null) {
            Logger.logVerbose(TAG, "clearCheckItem: parent == null");
            return;
        }

        int childCount = slideView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = slideView.getChildAt(i);
            if (child == view)
                continue;

            if (child instanceof CheckableItemView) {
                CheckableItemView item = (CheckableItemView) child;
                // Only the first other checked sibling found is unchecked; the loop ends there.
                if (item.isChecked()) {
                    item.setChecked(false);
                    return;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Only packet pages show this message. It is made visible here only when packGifts has
        // no items.
        if (sendType == TYPE_PACKET) {
            emptyView.setText("背包是空的哦,快去参加活动吧");
            emptyView.setVisibility(packGifts == null || packGifts.isEmpty() ? VISIBLE : GONE);
            try {
                // Black text on style B and activity pages, white on the rest. A missing color
                // resource is only printed.
                if (pageType == TYPE_ACTIVITY || pageType == TYPE_STYLE_B) {
                    emptyView.setTextColor(getContext().getResources().getColor(R.color.black));
                } else {
                    emptyView.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }

        // Runs for every send type and draws whatever bindData stored; if that is null, no items
        // are drawn.
        refreshPages(packGifts);

    }

    @Override
    public void onCheckItemAction(GiftCheckItemView view, KnapsackItem item) {
        onGiftItemSelected(view, item);
    }

    @Override
    public void onCheckItem1Action(GiftCheckItem1View view, KnapsackItem item) {
        onGiftItemSelected(view, item);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dialog_sub_page;
    }

    @Override
    public String getPageTitle() {
        return this.pageTitle;
    }

    public int getSendType() {
        return sendType;
    }

    public boolean isActivityType() {
        return sendType == TYPE_ACTIVITY;
    }

    /**
     * Same as bindData.
     */
    public void setData(List<KnapsackItem> data, GiftSendListener listener) {
        bindData(data, listener);
    }

    public void bindData(List<KnapsackItem> data, GiftSendListener listener) {
        // A null listener makes the call do nothing, so the data is not stored either.
        if (listener == null) {
            return;
        }
        this.sendListener = listener;
        packGifts = data;
    }

    public boolean isBackpackType() {
        return sendType == TYPE_BACKPACK;
    }

    public boolean isLuckyTab() {
        return luckyTabSelected;
    }

    /**
     * Needs the adapter, which exists only after setupPages has run once.
     */
    public List<KnapsackItem> getGiftList() {
        return giftAdapter.getAdapterGifts();
    }

    /**
     * Empties the adapter's current list in place, then rebuilds with it. A list handed in
     * earlier, such as one of the stored group's lists, is cleared too. With no adapter yet, the
     * page is built from an empty list.
     */
    public void showEmptyList() {
        emptyView.setVisibility(VISIBLE);
        List<KnapsackItem> value = giftAdapter != null ? giftAdapter.getGifts() : null;
        if (value != null) {
            value.clear();
        }
        setupPages(value);
    }

    /**
     * Stores the group, then shows the selected tab's list, or the empty view when that list has
     * no items. The top-checked callback runs only after a non-empty list is drawn. Both lists of
     * the group must be non-null.
     */
    public void bindKnapsacks(KnapsackGroup knapsackInfo) {
        if (knapsackInfo == null) return;
        this.knapsackInfo = knapsackInfo;
        final List<KnapsackItem> luckyList = knapsackInfo.getLuckyKnapsacks();
        final List<KnapsackItem> activityList = knapsackInfo.getActivityKnapsacks();
        if (luckyTabSelected && luckyList.size() == 0) {
            // 绘制一个默认的视图
            showEmptyList();
        } else if (!luckyTabSelected && activityList.size() == 0) {
            showEmptyList();
        } else {
            emptyView.setVisibility(GONE);
            setupPages(luckyTabSelected ? luckyList : activityList);
            if (topCheckedCallback != null) {
                topCheckedCallback.invoke();
            }
        }
    }

    /**
     * 更新背包礼物数量
     *
     * @param packCount  剩余数量
     * @param knapsackId 礼物ID
     */
    public void updateGiftCount(int packCount, String knapsackId, RadioSelectHelper<KnapsackItem> selectHelper) {

        // There is nothing to update before pages have been built.
        GiftPagerAdapter adapter = this.giftAdapter;
        if (adapter == null) {
            Logger.logFile(TAG, "updatePackGiftCount: adapter == null");
            return;
        }

        int position = 0;

        List<KnapsackItem> value = adapter.getGifts();
        // A zero count with no id empties the whole page.
        if (packCount == 0 && TextUtils.isEmpty(knapsackId)) {
            showEmptyList();
            return;
        }


        if (value != null && !value.isEmpty()) {

            for (int i = 0; i < value.size(); i++) {
                KnapsackItem packItem = value.get(i);
                if (TextUtils.equals(packItem.getId(), knapsackId)) {
                    // Used up: the item is removed, the outside selection is cleared and the new
                    // first item is marked with pagtype 99. position stays 0, so the view jumps to
                    // the first page.
                    if (packCount == 0) {
                        value.remove(packItem);
                        if (selectHelper != null) {
                            selectHelper.clear();
                        }
                        if (value.size() > 0) {
                            KnapsackItem knapsackItem = value.get(0);
                            knapsackItem.setPagtype(99);
                        }
                        break;
                    }
                    // Marks the item with pagtype 99 and writes its new count; showGifts looks for
                    // this mark to choose its page.
                    packItem.setPagtype(99);
                    packItem.setNumber(packCount);

                    position = i;
                    break;
                }
            }
        }
        refreshPages(value);

        // Turns the zero-based index into a page at eight items per page. Index 8 becomes 9; 9/8
        // is 1 with remainder 1, giving 2, and minus 1 gives page 1. Index 7 becomes 8, exactly 1,
        // so page 0. With no matching id, position stays 0 and the view shows page 0.
        position++;
        int i = position / 8;
        if (position % 8 > 0) {
            i++;
        }
        viewPager.setCurrentItem(i - 1);

    }

    /**
     * Draws the list, or the empty view when it has no items. On packet pages, it then jumps to
     * the page of the first item with pagtype 99, or to page 0 when none has it.
     */
    public void showGifts(List<KnapsackItem> data) {
        if (data == null || data.size() == 0) {
            showEmptyList();
            return;
        }
        emptyView.setVisibility(GONE);
        setupPages(data);
        if (sendType == TYPE_PACKET) {
            int position = 0;
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    KnapsackItem packItem = data.get(i);
                    if (packItem.getPagtype() == 99) {
                        position = i;
                        break;
                    }
                }
            }

            position++;
            int i = position / 8;
            if (position % 8 > 0) {
                i++;
            }
            viewPager.setCurrentItem(i - 1);
        }
    }


    /**
     * Returns the adapter's hasAdapterGifts result; pages must be built first.
     */
    public boolean isAdapterEmpty() {
        return giftAdapter.hasAdapterGifts();
    }

    /**
     * Replaces the selected tab's list in the stored group with a new empty list, without
     * redrawing. bindKnapsacks must have run first.
     */
    public void clearKnapsackList() {
        if (luckyTabSelected) {
            knapsackInfo.setLuckyKnapsacks(new ArrayList<>());
        } else {
            knapsackInfo.setActivityKnapsacks(new ArrayList<>());
        }
    }

    /**
     * Callback that bindKnapsacks runs after it draws a non-empty list.
     */
    public void setOnPackTopChecked(Function0<Unit> callback) {
        topCheckedCallback = callback;
    }
}
