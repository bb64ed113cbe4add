/*
 * Concrete adapter that renders rows in one of three modes fixed by the constructor. Item-binder
 * mode inflates one layout per row and passes each item to an IoItemBinder. Holder mode shows a
 * single row, either a given view or an inflated layout, bound by an IoAction with no item data.
 * Multi-layout mode asks an ItemTypeResolver for each item's layout resource, maps it to a small
 * view type for RecyclerView, inflates that resource, and binds through the LayoutBinding
 * registered under the same resource id. The static factories choose the constructor and default
 * to a linear LayoutHelper when none is given.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.callback.IoAction;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.callback.ItemRenderer;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @param <T> 数据ITem
 */
@SuppressLint("NotifyDataSetChanged")
public class LayoutAdapter<T> extends BasePagingAdapter<T> {

    /**
     * Rows come from data, each bound by itemBinder with its item.
     */
    private static final int MODE_ITEM_BINDER = 0;
    /**
     * Exactly one row with no item; data stays null in this mode.
     */
    private static final int MODE_LAYOUT_HOLDER = 1;
    /**
     * Rows come from data, and each row's layout is chosen per item by multiLayoutManager.
     */
    private static final int MODE_MULTI_LAYOUT = 2;
    /**
     * In holder mode this also caches the first inflated view, so later onCreateViewHolder calls
     * reuse that same view.
     */
    private View headerView;
    /**
     * May be null; onCreateViewHolder then falls back to the application context.
     */
    private Context context;
    private int layoutId;
    private LayoutHelper layoutHelper;

    private IoAction holderBinder;
    private IoItemBinder<T> itemBinder;
    private ItemRenderer<T> itemBinderHelper;

    private MultiLayoutManager<T> multiLayoutManager;

    private int mode = MODE_ITEM_BINDER;

    /**
     * Holder-mode constructors leave data null, so the base data methods return early and
     * getItemCount reports a fixed 1.
     */
    private LayoutAdapter(Context context, int layoutId, IoAction itemListener) {
        this.layoutHelper = new LinearLayoutHelper();
        this.context = context;
        this.layoutId = layoutId;
        this.holderBinder = itemListener;
        this.mode = MODE_LAYOUT_HOLDER;
    }

    private LayoutAdapter(Context context, int layoutId, LayoutHelper layoutHelper, IoAction itemListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
        this.holderBinder = itemListener;
        this.mode = MODE_LAYOUT_HOLDER;
    }

    private LayoutAdapter(Context context, View headerView, IoAction itemListener) {
        this.layoutHelper = new LinearLayoutHelper();
        this.context = context;
        this.headerView = headerView;
        this.holderBinder = itemListener;
        this.mode = MODE_LAYOUT_HOLDER;
    }

    private LayoutAdapter(Context context, View headerView, LayoutHelper layoutHelper, IoAction itemListener) {
        this.context = context;
        this.headerView = headerView;
        this.layoutHelper = layoutHelper;
        this.holderBinder = itemListener;
        this.mode = MODE_LAYOUT_HOLDER;
    }

    /**
     * Unlike the other constructors, this one is public, so callers can pass their own
     * MultiLayoutManager.
     */
    public LayoutAdapter(Context context, List<T> data, LayoutHelper layoutHelper, MultiLayoutManager<T> multiLayoutManager) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.multiLayoutManager = multiLayoutManager;
        this.data = data;
        this.mode = MODE_MULTI_LAYOUT;
    }

    private LayoutAdapter(Context context, int layoutId, List<T> data, LayoutHelper mLayoutHelper, IoItemBinder<T> itemListener) {
        this.context = context;
        this.layoutHelper = mLayoutHelper;
        this.layoutId = layoutId;
        this.data = data;
        this.itemBinder = itemListener;
        this.mode = MODE_ITEM_BINDER;
    }

    /**
     * The given list becomes the adapter's data as is, so later changes through the adapter also
     * change the caller's list.
     */
    public static <M> LayoutAdapter<M> create(Context context, int layoutId, List<M> list, IoItemBinder<M> listener) {
        return new LayoutAdapter<>(context, layoutId, list, new LinearLayoutHelper(), listener);
    }

    /**
     * Starts with an empty list that later setData or addData calls fill.
     */
    public static <M> LayoutAdapter<M> createWithLayoutHelper(Context context, int layoutId, Class<M> mClass, LayoutHelper mLayoutHelper, IoItemBinder<M> listener) {
        return createWithList(context, layoutId, new ArrayList<>(), mLayoutHelper, listener);
    }

    public static <M> LayoutAdapter<M> createWithClass(Context context, int layoutId, Class<M> mClass, IoItemBinder<M> listener) {
        return createWithList(context, layoutId, new ArrayList<>(), new LinearLayoutHelper(), listener);
    }

    public static <M> LayoutAdapter<M> createWithList(Context context, int layoutId, List<M> list, LayoutHelper layoutHelper, IoItemBinder<M> listener) {
        List<M> pageData = list;
        // A null list is replaced by an empty ArrayList, so item-binder mode always has a list to
        // count.
        if (null == pageData) pageData = new ArrayList<>();
        return new LayoutAdapter<>(context, layoutId, pageData, layoutHelper, listener);
    }

    public static <M> LayoutAdapter<M> createMultiLayout(Context context, List<M> list, ItemTypeResolver<M> typeResolver, LayoutBinding<M>... layoutBindings) {
        return createMultiLayoutWithHelper(context, list, LayoutHelperFactory.createLinearHelper(), typeResolver, layoutBindings);
    }

    public static <M> LayoutAdapter<M> createMultiLayoutEmpty(Context context, Class<M> mClass, ItemTypeResolver<M> typeResolver, LayoutBinding<M>... layoutBindings) {
        return createMultiLayout(context, new ArrayList<>(), typeResolver, layoutBindings);
    }

    public static <M> LayoutAdapter<M> createMultiLayoutManager(Context context, MultiLayoutManager<M> multiLayoutManager) {
        return new LayoutAdapter<>(context, new ArrayList<>(), LayoutHelperFactory.createLinearHelper(), multiLayoutManager);
    }

    public static <M> LayoutAdapter<M> createMultiLayoutWithHelper(Context context, List<M> list, LayoutHelper layoutHelper, ItemTypeResolver<M> typeResolver, LayoutBinding<M>... layoutBindings) {
        List<M> pageData = list;
        if (null == pageData) pageData = new ArrayList<>();
        // Bindings are registered under their layout id, and the resolver's return values must be
        // those same ids for bind to find them.
        MultiLayoutManager<M> multiLayoutManager = new MultiLayoutManager<>(typeResolver);
        multiLayoutManager.addLayouts(layoutBindings);
        return new LayoutAdapter<>(context, pageData, layoutHelper, multiLayoutManager);
    }

    @Deprecated
    public static <M> LayoutAdapter<M> createWithItems(Context context, int layoutId, IoItemBinder<M> listener, M... item) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return LayoutAdapter.create(context, layoutId, Arrays.asList(item), listener);
    }

    public static <M> LayoutAdapter createGrid(Context context, int layoutId, List<M> data, int spanCount, IoItemBinder<M> listener) {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        // Disables auto-expand, so a short last row keeps its cells at the normal span width.
        gridLayoutHelper.setAutoExpand(false);
        return new LayoutAdapter<>(context, layoutId, data, gridLayoutHelper, listener);
    }

    public static <M> LayoutAdapter createWithHelperAndHolder(Context context, int layoutId, LayoutHelper layoutHelper, IoAction holderListener) {
        return new LayoutAdapter<>(context, layoutId, layoutHelper, holderListener);
    }

    public static <M> LayoutAdapter createWithHolder(Context context, int layoutId, IoAction holderListener) {
        return new LayoutAdapter<>(context, layoutId, holderListener);
    }

    public static <M> LayoutAdapter createViewWithHelper(Context context, View view, LayoutHelper layoutHelper, IoAction holderListener) {
        return new LayoutAdapter<>(context, view, layoutHelper, holderListener);
    }

    public static <M> LayoutAdapter createView(Context context, View view, IoAction holderListener) {
        return new LayoutAdapter<>(context, view, holderListener);
    }

    public static <M> LayoutAdapter<M> createGridWithClass(Context context, int layoutId, Class<M> mClass, int spanCount, IoItemBinder<M> listener) {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        gridLayoutHelper.setAutoExpand(false);
        return new LayoutAdapter<>(context, layoutId, new ArrayList<>(), gridLayoutHelper, listener);
    }

    @Override
    public List<T> getData() {
        return data;
    }

    @Nullable
    @Override
    public View getHeaderView() {
        return headerView;
    }

    public IoItemBinder<T> getItemBinder() {
        return itemBinder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, final int position) {
        // Binding errors, such as an index beyond data, are logged rather than thrown.
        try {
            if (mode == MODE_LAYOUT_HOLDER) {
                if (holderBinder != null) {
                    holderBinder.run(holder);
                }
            } else if (mode == MODE_ITEM_BINDER) {
                if (itemBinder != null) {
                    itemBinder.bind(holder, data.get(position), position);
                }
            } else if (mode == MODE_MULTI_LAYOUT) {
                if (multiLayoutManager != null) {
                    multiLayoutManager.bind(holder, data.get(position), position);
                }
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "onBindViewHolder: ", e);
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = AppBase.getContext();
        }
        // viewType here is the small number from getLayoutType, which is translated back to the
        // resource id to inflate.
        if (mode == MODE_MULTI_LAYOUT) {
            int layoutTypeId = multiLayoutManager.getLayoutTypeId(viewType);
            Logger.logFile(TAG, viewType + " onCreateViewHolder: " + layoutTypeId);
            // 0 means the view type was never produced by getLayoutType; an empty View keeps
            // RecyclerView supplied without inflating.
            if (layoutTypeId == 0) {
                Logger.logVerbose(TAG, "onCreateViewHolder: MODE_MULTI_LAYOUT layoutTypeId == 0 ");
                return new CommonViewHolder(new View(context));
            }
            View view = LayoutInflater.from(context).inflate(layoutTypeId, parent, false);
            // The resource id is stored in the holder so MultiLayoutManager.bind can find the
            // matching LayoutBinding later.
            return new CommonViewHolder(layoutTypeId, view);
        } else {
            View itemView;
            // A given header view is returned for every holder created, and it gets default
            // match-parent by wrap-content params when it has none.
            if (headerView != null) {
                if (headerView.getLayoutParams() == null) {
                    headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                itemView = headerView;
            } else {
                itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
                // Only holder mode caches the inflated view; item-binder mode inflates a new view
                // for each holder.
                if (mode == MODE_LAYOUT_HOLDER) {
                    headerView = itemView;
                }
            }
            return new CommonViewHolder(itemView);
        }
    }

    public void setItemBinder(IoItemBinder<T> itemBinder) {
        this.itemBinder = itemBinder;
    }

    /**
     * Mirrors another helper's state onto this adapter's own helper: a refresh there resets this
     * page, and a load there advances this page.
     */
    public void updatePageState(PagingHelper pagingHelper) {
        if (pagingHelper == null) {
            Logger.logFile(TAG, "setPuppetPage: pagingHelper == null");
            return;
        }
        PagingHelper ownPagingHelper = getPagingHelper();
        if (ownPagingHelper == null) {
            Logger.logFile(TAG, "setPuppetPageHelper: pagingHelper1 == null");
            return;
        }
        if (pagingHelper.isUpdate()) {
            ownPagingHelper.resetPage();
        } else {
            ownPagingHelper.nextPage();
        }
    }

    @Override
    public int getItemCount() {
        // Holder mode always reports one row, whatever data holds.
        return (mode == MODE_ITEM_BINDER || mode == MODE_MULTI_LAYOUT) ? data.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == MODE_MULTI_LAYOUT) {
            // For example, if the resolver returns layout A for the first item seen, A gets view
            // type 2, and a later layout B gets 3.
            return multiLayoutManager.getLayoutType(data.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public interface ItemBinder<T> {
        void bind(CommonViewHolder holder, T bean, int position);
    }

    // 通过Map绑定不同类型的Item
    public static class MultiLayoutManager<T> {
        private final ItemTypeResolver<T> typeResolver;
        private HashMap<Integer, LayoutBinding<T>> layoutBeans;
        /**
         * Maps a resolver value, which is a layout resource id, to the view type handed to
         * RecyclerView.
         */
        private HashMap<Integer, Integer> typeToLayoutType; // 关联不同类型资源
        /**
         * Reverse of typeToLayoutType, used by onCreateViewHolder to get the resource to inflate.
         */
        private HashMap<Integer, Integer> layoutTypeToId;   // 关联类型对应的ID

        public MultiLayoutManager(ItemTypeResolver<T> typeResolver) {
            this.typeResolver = typeResolver;
            typeToLayoutType = new HashMap<>(10);
            layoutTypeToId = new HashMap<>(10);
        }

        public void bind(CommonViewHolder vh, T bean, int position) {
            // Looks up the binding by the resource id stored at creation; holders built by the
            // empty-View branch find none and are skipped.
            int layoutID = vh.getLayoutId();
            LayoutBinding<T> layoutBean = layoutBeans.get(layoutID);
            if (layoutBean == null) {
                Logger.logVerbose(TAG, "bindViewHolder: layoutBean == null");
                return;
            }
            layoutBean.bind(vh, bean, position);
        }

        /**
         * Incremented before use, so the first registered type gets 2; numbers are never reused
         * for the lifetime of this manager.
         */
        private int layoutTypeCounter = 1;

        public int getLayoutType(T t) {
            Logger.logFile(TAG, "getLayoutType: " + t);
            // A value seen before returns its existing view type, so each distinct layout maps to
            // one stable view type.
            int type = typeResolver.getItemType(t);
            if (!typeToLayoutType.containsKey(type)) {
                layoutTypeCounter++;
                typeToLayoutType.put(type, layoutTypeCounter);
                layoutTypeToId.put(layoutTypeCounter, type);
            }
            return typeToLayoutType.get(type);
        }

        public int getLayoutTypeId(int layoutType) {
            Integer integer = layoutTypeToId.get(layoutType);
            Logger.logFile(TAG, "getLayoutTypeId: " + layoutTypeToId);
            // Unknown view types return 0, which onCreateViewHolder treats as "no layout".
            if (integer == null) {
                return 0;
            }
            return integer;
        }

        public void addLayouts(LayoutBinding<T>... layoutBeans) {
            if (null == this.layoutBeans) {
                this.layoutBeans = new HashMap<>(10);
            }
            for (LayoutBinding<T> layoutBean : layoutBeans) {
                // A later binding with the same layout id replaces the earlier one.
                this.layoutBeans.put(layoutBean.getLayoutId(), layoutBean);
            }
        }
    }

    public interface ItemTypeResolver<T> {
        int getItemType(T item);
    }

    public static class LayoutBinding<M> {
        private int layoutId;
        private ItemBinder<M> binder;
        /**
         * binder may be null, in which case bind leaves the inflated view as it is.
         */
        public LayoutBinding(int layoutId, @Nullable ItemBinder<M> binder) {
            this.layoutId = layoutId;
            this.binder = binder;
        }

        public void bind(CommonViewHolder vh, M bean, int position) {
            if (null != binder) {
                binder.bind(vh, bean, position);
            }
        }

        public int getLayoutId() {
            return layoutId;
        }
    }
}
