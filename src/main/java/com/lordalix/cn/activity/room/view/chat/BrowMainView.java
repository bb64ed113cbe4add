/*
 * Shows a five-column grid of image items (NobleProduct) and reports the tapped item's image URL
 * to a listener before asking to be dismissed. The constructor finds its views, builds the grid
 * adapter, then fills it in one of two ways. It uses the list cached on the current room data
 * model, or it loads the list over the network when that cache is empty and writes the result back
 * into the model. The room model comes from a service looked up through ARouter, so it may be
 * null. Dismissal is only signalled through an externally set listener; this view never removes
 * itself.
 */
package com.lordalix.cn.activity.room.view.chat;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.NobleProduct;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.helper.LifeCycleHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BrowMainView extends BaseView {
    public static boolean isBrowShown;
    private LayoutAdapter<NobleProduct> adapter;
    private BrowClickListener browClickListener;
    private DialogInterface.OnDismissListener dismissListener;
    private MListView listView;
    private int maxBrowCount;
    /**
     * Source of indices for pickRandom; created once in the constructor.
     */
    private Random random;
    private String title;
    private TextView titleView;

    public BrowMainView(@NonNull Context context) {
        this(context, null);
    }

    @Nullable
    private JoinRoomInfoModel getRoomInfoModel() {
        // A missing service is treated the same as missing room data: both yield null.
        IRoomSubService service = ARouter.getInstance().navigation(IRoomSubService.class);
        return service != null ? service.getRoomData() : null;
    }

    private void initBrowList() {
        this.listView.setStatusPageLayout(1);
        // Five columns per row; with auto-expand off, a short last row keeps normal cell widths
        // instead of stretching its items across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setAutoExpand(false);
        this.adapter = LayoutAdapter.createWithLayoutHelper(getContext(), R.layout.view_item_brow, NobleProduct.class, gridLayoutHelper, new IoItemBinder<NobleProduct>() {

            @Override // com.ixrivex.common_data.view.list.callback.IoItemBinder
            public void bind(CommonViewHolder commonViewHolder, final NobleProduct nobleProduct, int position) throws IOException {
                ImageView imageView = (ImageView) commonViewHolder.findViewTyped(R.id.iv_item_icon);
                TextView textView = (TextView) commonViewHolder.findViewTyped(R.id.tv_item_title);
                String title = nobleProduct.getTitle();
                String smallImg = nobleProduct.getSmallImg();
                AppUtils.loadImageDefault(BrowMainView.this.getContext(), smallImg, imageView);
                textView.setText(title);
                commonViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener receives the product's small image URL, the same one shown
                        // in the cell.
                        if (BrowMainView.this.browClickListener != null) {
                            BrowClickListener browClickListener = BrowMainView.this.browClickListener;
                            BrowMainView browMainView = BrowMainView.this;
                            browClickListener.onBrowClick(browMainView, nobleProduct.getSmallImg());
                        }
                        // Runs whether or not a click listener is set, so any tap closes the
                        // panel.
                        BrowMainView.this.notifyDismiss();
                    }
                });
            }
        });
        this.listView.setAdapters(this.adapter);
        ViewGroup.LayoutParams recyclerLayoutParams = this.listView.getRecyclerLayoutParams();
        // Integer division: on a 2400 px tall screen the grid gets 800 px, and taller content
        // scrolls inside it.
        recyclerLayoutParams.height = AppUtils.getScreenHeightApp() / 3;
        this.listView.setRecyclerLayoutParams(recyclerLayoutParams);
    }

    /**
     * nextInt(size) returns 0 to size-1, so the list must be non-empty; an empty list makes
     * nextInt(0) throw IllegalArgumentException.
     */
    public String pickRandom(List<String> list) {
        return list.get(this.random.nextInt(list.size()));
    }

    public void notifyDismiss() {
        DialogInterface.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            // A null DialogInterface is passed, so listeners must not use the argument.
            onDismissListener.onDismiss(null);
        }
    }

    public void setBrowClickListener(BrowClickListener browClickListener) {
        this.browClickListener = browClickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void setTitle(String title) {
        this.title = title;
        // Updates the visible title at once; titleView is bound in the constructor, so this must
        // not run before construction finishes.
        this.titleView.setText(title);
    }

    public BrowMainView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.random = new Random();
        this.title = "";
        this.titleView = (TextView) findViewById(R.id.tv_title);
        // initBrowList dereferences listView, so both lookups must come before it.
        this.listView = (MListView) findViewById(R.id.m_list_view_brow);
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        initBrowList();
        final JoinRoomInfoModel roomInfoModel = getRoomInfoModel();
        // Loading proceeds when the user is not in a room, or when a room model exists. Only the
        // case of being in a room with no model skips loading and just logs.
        if (!LifeCycleHelper.getInstance2().isInRoom() || roomInfoModel != null) {
            // With no model an empty list is used, which forces the network load below; that
            // result then has nowhere to be cached.
            List<NobleProduct> browList = roomInfoModel == null ? new ArrayList<>() : roomInfoModel.getBrowList();
            if (browList == null || browList.isEmpty()) {
                // No cached list: load it and cache it on the room model
                RoomNetRequest.loadRoomCategories(new Consumer<List<NobleProduct>>() {

                    @Override
                    public void accept(List<NobleProduct> list) throws Exception {
                        BrowMainView.this.adapter.setDataAndNotify(list);
                        // The model captured at construction receives the list, so later panels
                        // for the same room find it cached and skip the request.
                        JoinRoomInfoModel joinRoomInfoModel = roomInfoModel;
                        if (joinRoomInfoModel != null) {
                            joinRoomInfoModel.setBrowList(list);
                        }
                    }
                });
            } else {
                this.adapter.setDataAndNotify(browList);
            }
        } else {
            Logger.logVerbose("BaseView", "BrowMainView: roomInfoModel == null");
        }
    }

    @Override // com.ixrivex.common_data.view.BaseView
    public int getLayoutId() {
        return R.layout.view_dialog_brow_1;
    }

    /**
     * Holds a name and URL given at construction; index stays 0 until setIndex is called.
     */
    public static class BrowEntry {
        private int index;
        private String name;
        private String url;

        public BrowEntry(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public int getIndex() {
            return this.index;
        }

        public String getUrl() {
            return this.url;
        }

        public String getName() {
            return this.name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Pairs a drawable resource id with a label; position stays 0 until setPosition is called.
     */
    public static class BrowIcon {
        @DrawableRes
        private int iconRes;
        private String label;
        private int position;

        public BrowIcon(@DrawableRes int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int getPosition() {
            return this.position;
        }

        public String getLabel() {
            return this.label;
        }

        public void setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface BrowClickListener {
        /**
         * imageUrl is the tapped product's small image URL; browMainView is the panel that was
         * tapped.
         */
        void onBrowClick(BrowMainView browMainView, String imageUrl);
    }
}
