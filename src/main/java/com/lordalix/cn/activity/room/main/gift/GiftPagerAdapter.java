/*
 * Splits a gift list into pages of up to eight items and serves each page to a ViewPager as a
 * prebuilt four-column RecyclerView grid. The constructor builds every page up front. Each page
 * gets its own TypedViewAdapter, which draws GiftCheckItem1View cells when mode is 2 and
 * GiftCheckItemView cells otherwise. Bindings and clicks report selections outward through
 * GiftActionListener and GiftItemListener, and a binding can preselect an item by firing those
 * callbacks itself. Because bindings and clicks call the action listener, setActionListener must
 * be called before pages are bound or clicked.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.adapter.TypedViewAdapter;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.GiftCheckItem1View;
import com.lordalix.cn.activity.room.gift.GiftCheckItemView;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.user.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    private Context context;
    private List<KnapsackItem> gifts;
    private final List<RecyclerView> pages;
    private GiftItemListener itemListener;
    private GiftActionListener actionListener;

    /**
     * Reassigned for each page in the constructor, so after construction it holds only the last
     * page's adapter. hasAdapterGifts and getAdapterGifts report that page alone.
     */
    private TypedViewAdapter<?, KnapsackItem> pageAdapter;

    /**
     * With the four-column grid below, eight items fill two rows per page.
     */
    private static final int PAGE_SIZE = 8;

    private int pageStyle;
    int mode = 0;

    private int selectedIndex = -1;
    /**
     * Written by mode-2 clicks with the clicked cell's page and its position within that page.
     */
    private int selectedPage = 0;
    private int selectedItem = 0;

    public GiftPagerAdapter(Context context, List<KnapsackItem> gifts, int mode, int pageStyle,
                            GiftItemListener itemListener) {
        this.context = context;
        this.pageStyle = pageStyle;
        this.mode = mode;
        this.gifts = gifts;
        this.itemListener = itemListener;
        this.pages = new ArrayList<>();

        // Page count is the ceiling of size / PAGE_SIZE. For example, 19 gifts give 19 / 8 = 2
        // full pages plus a remainder of 3, so 3 pages. Zero gifts give no pages and leave
        // pageAdapter null.
        final int itemCount = gifts.size();
        int pageCount = itemCount / PAGE_SIZE;
        if (itemCount % PAGE_SIZE > 0) {
            pageCount++;
        }
        final LayoutInflater inflater = LayoutInflater.from(context);

        int fromIndex = 0;
        int toIndex;

        for (int page = 0; page < pageCount; page++) {
            final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.view_gift_page, null, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));

            // Clamps the slice end to the list size; with 19 gifts the third page covers indices
            // 16 to 18.
            toIndex = fromIndex + PAGE_SIZE;
            if (toIndex > itemCount) {
                toIndex = itemCount;
            }

            List<KnapsackItem> pageGifts = new ArrayList<>();
            for (int i = fromIndex; i < toIndex; i++) {
                KnapsackItem item = gifts.get(i);
                // Stamps the page index on the item object taken from the caller's list, so that
                // list's items carry it too.
                item.setPage(page);
                pageGifts.add(item);
            }

            if (mode == 2) {
                pageAdapter = createCheckItem1Adapter(pageGifts, page);
            } else {
                pageAdapter = createCheckItemAdapter(pageGifts, page);
            }

            RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(4, AppUtils.dp2px(8),
                    false);

            recyclerView.setAdapter(pageAdapter);

            // The next page starts where this one stopped.
            fromIndex = toIndex;
            pages.add(recyclerView);
        }
    }

    @androidx.annotation.NonNull
    private TypedViewAdapter<GiftCheckItemView, KnapsackItem> createCheckItemAdapter(List<KnapsackItem> gifts, int page) {
        return TypedViewAdapter.createWithList(context,
                GiftCheckItemView.class,
                gifts,
                null,
                (view, item, position) -> bindCheckItem(page, view, item, position)
        );
    }

    @androidx.annotation.NonNull
    private TypedViewAdapter<GiftCheckItem1View, KnapsackItem> createCheckItem1Adapter(List<KnapsackItem> gifts, int page) {
        return TypedViewAdapter.createWithList(context,
                GiftCheckItem1View.class,
                gifts,
                null,
                new ViewBinder<GiftCheckItem1View, KnapsackItem>() {

                    @Override
                    public void bind(final GiftCheckItem1View view, KnapsackItem item, final int position) {
                        // Fires onCheckItem1Selected for an item carrying pagtype 99, flipping it
                        // to 1 first so later rebinds of the same item do not fire again.
                        if (item.getPagtype() == 99) {
                            item.setPagtype(1);
                            itemListener.onCheckItem1Selected(view, item);
                        }
                        // Items with an empty id keep their grid slot but are drawn invisible.
                        if (TextUtils.isEmpty(item.getId())) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }

                        if (item == null) {
                            view.clearItem();
                            return;
                        }
                        view.setExchangeMode(false);

                        String name = item.getTitle(); // 道具名称
                        int count = item.getNumber(); // 数量
                        int price = item.getPrice(); // 价格
                        String image = item.getSmallImg(); // 道具图片
                        String rewardPrice = "";
                        // The reward price text is passed empty; count, price and adjust value go
                        // through setRewardInfo, with adjust type 1 setting its flag.
                        view.bindItem(image, rewardPrice, name, pageStyle);
                        view.setRewardInfo(count, String.valueOf(price), item.getAdjustValue(),
                                item.getAdjustType() == 1);
                        view.setChecked(item.isChecked());
                        view.setOnClickListener(v -> onGiftItem1Clicked(page, position, view, item, v)
                        );
                    }

                    // Records where the click came from, then notifies the action listener and
                    // then the item listener. Unlike the other cell type, no grade check gates
                    // this click.
                    private void onGiftItem1Clicked(int page, int position, GiftCheckItem1View view, KnapsackItem item, View v) {
                        selectedPage = page;
                        selectedItem = position;
                        actionListener.onCheckItem1Action(view, item);
                        itemListener.onCheckItem1Selected(view, item);
                    }
                }
        );
    }

    /**
     * Clicks on items whose required level exceeds the wallet grade are ignored. An item needing
     * level 3 does nothing for grade 2, while grade 3 or higher passes it to both listeners.
     */
    private void onGiftItemClick(KnapsackItem item, GiftCheckItemView view, View v) {
        if (item.getLevelsPurchase() <= DbHelper.getMyWallet().getGradeId()) {
            actionListener.onCheckItemAction(view, item);
            itemListener.onCheckItemSelected(view, item);
        }
    }

    /**
     * Binds one GiftCheckItemView cell and may preselect it. In mode 5 the preselection follows
     * the pagtype 99 marker, which is switched to 2 so it fires once. In every other mode, the
     * cell at position 0 of page 0 is selected each time it is bound and the wallet grade reaches
     * its required level, so each rebind of that cell repeats the callbacks.
     */
    private void bindCheckItem(int page, GiftCheckItemView view, KnapsackItem item, int position) {

        String s = mode + "---5";
        if (mode == 5) {
            if (item.getPagtype() == 99) {
                item.setPagtype(2);
                actionListener.onCheckItemAction(view, item);
                itemListener.onCheckItemSelected(view, item);
            }
        } else {
            // the first item of the first page is preselected when the grade allows it
            if (DbHelper.getMyWallet().getGradeId() >= item.getLevelsPurchase() && page == 0 && position == 0) {
                item.setPagtype(1);
                actionListener.onCheckItemAction(view, item);
                itemListener.onCheckItemSelected(view, item);
            }
        }

        // As in the other cell type, an empty id hides the cell but keeps its slot.
        if (TextUtils.isEmpty(item.getId())) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.bindGift(item, mode, pageStyle);
        view.setAdjustText(item.getAdjustValue(), item.getAdjustType() == 1);

        if (mode == 10) {
            // The first argument is true when the item is locked, that is, when its required level
            // is above the wallet grade.
            view.setLevelInfo(!(item.getLevelsPurchase() <= DbHelper.getMyWallet().getGradeId()), item.getLevelsPurchase());
        } else {
            view.setLevelInfo(!(item.getLevelsPurchase() <= DbHelper.getMyWallet().getGradeId()), item.getLevelsPurchase());
        }

        view.setChecked(item.isChecked());
        view.setOnClickListener(v -> onGiftItemClick(item, view, v));
    }

    /**
     * True only when the last built page's adapter exists and holds at least one item.
     */
    public boolean hasAdapterGifts() {
        return pageAdapter != null
                && pageAdapter.getData() != null
                && pageAdapter.getData().size() > 0;
    }

    public List<KnapsackItem> getGifts() {
        return this.gifts;
    }

    /**
     * Returns a new empty list when there is no adapter or its data is empty; otherwise returns
     * what getData gives for the last page's adapter.
     */
    public List<KnapsackItem> getAdapterGifts() {
        if (pageAdapter == null) {
            return new ArrayList<>();
        }

        if (pageAdapter.getData().isEmpty()) {
            return new ArrayList<>();
        }
        return pageAdapter.getData();
    }

    public void setActionListener(GiftActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The RecyclerView stays in pages, so instantiateItem can add the
        // same instance again.
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the page view itself as the key, which is why isViewFromObject compares by
        // identity.
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Receives selections both from preselection during binding and from clicks.
     */
    public interface GiftItemListener {

        void onCheckItemSelected(GiftCheckItemView itemView, KnapsackItem item);

        void onCheckItem1Selected(GiftCheckItem1View itemView, KnapsackItem item);

    }

    public interface GiftActionListener {

        void onCheckItemAction(GiftCheckItemView itemView, KnapsackItem item);

        void onCheckItem1Action(GiftCheckItem1View itemView, KnapsackItem item);
    }
}
