/*
 * Places one view, created in code, into the list. The view is instantiated by reflection from a
 * View subclass with a public (Context) constructor, optionally given a size, and then handed to a
 * ViewBinder. The constructors record either a width (height then wraps content), a width/height
 * Pair, or neither. onCreateViewHolder stores the new view in the view field, which
 * onBindViewHolder and getHeaderView both read, so binding acts on the latest created view rather
 * than on the holder passed in. getItemCount is fixed at 1.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

/**
 * 静态、单一的view
 * <pre>
 * // ！！！ 只在vlayout中使用
 * SingleViewAdapter&lt;TextView&gt; tvAdapter =
 *     SingleViewAdapter.createWithWidth(
 *         context,
 *         600,
 *         TextView.class,
 *         v -> {
 *             TextView tv = (TextView) v;
 *             tv.setText("Hello World");
 *             tv.setBackgroundColor(0xFFCCCCCC);
 *         }
 *     );
 * </pre>
 */
public class SingleViewAdapter<V extends View>
        extends BasePagingAdapter<CommonViewHolder> {
    private static final String TAG9 = "M5Adapter";
    private final Context context;
    private Class<V> viewClass;
    private LayoutHelper layoutHelper;
    private ViewBinder<V> binder;
    /**
     * 0 means no fixed width. A non-zero value is checked before size in onCreateViewHolder.
     */
    private int width;
    /**
     * first is the width and second the height, both in pixels, as ViewGroup.LayoutParams expects.
     */
    private Pair<Integer, Integer> size;
    private View view;

    private SingleViewAdapter(Context context,
                              int width,
                              Class<V> viewClass,
                              LayoutHelper layoutHelper,
                              ViewBinder<V> binder) {

        this.context = context;
        this.width = width;
        this.viewClass = viewClass;
        // A null helper is only replaced in this constructor. The public four-argument constructor
        // stores whatever helper it is given.
        if (layoutHelper == null) {
            this.layoutHelper = new LinearLayoutHelper();
        } else {
            this.layoutHelper = layoutHelper;

        }
        this.binder = binder;
    }

    public SingleViewAdapter(Context context,
                             Class<V> viewClass,
                             LayoutHelper layoutHelper,
                             ViewBinder<V> binder) {
        this.context = context;
        this.viewClass = viewClass;
        this.layoutHelper = layoutHelper;
        this.binder = binder;
    }

    private SingleViewAdapter(Context context,
                              Class<V> viewClass,
                              ViewBinder<V> binder) {
        // Width 0, so onCreateViewHolder sets no layout params and the view keeps its defaults.
        this(context, 0, viewClass, binder);
    }

    private SingleViewAdapter(Context context,
                              int width,
                              Class<V> viewClass,
                              ViewBinder<V> binder) {
        this.context = context;
        this.width = width;
        this.viewClass = viewClass;
        this.layoutHelper = new LinearLayoutHelper();
        this.binder = binder;
    }

    private SingleViewAdapter(Context context,
                              Pair<Integer, Integer> size,
                              Class<V> viewClass,
                              ViewBinder<V> binder) {
        this.context = context;
        this.size = size;
        this.viewClass = viewClass;
        this.layoutHelper = new LinearLayoutHelper();
        this.binder = binder;
    }

    public static <T extends View> SingleViewAdapter<T> create(
            Context context,
            Class<T> viewClass,
            LayoutHelper layoutHelper,
            ViewBinder<T> binder) {

        return new SingleViewAdapter<>(context, viewClass, layoutHelper, binder);

    }

    public static <T extends View> SingleViewAdapter<T> createWithWidthAndHelper(
            Context context,
            int width,
            Class<T> viewClass,
            LayoutHelper layoutHelper,
            ViewBinder<T> binder) {

        return new SingleViewAdapter<>(context, width, viewClass, layoutHelper, binder);
    }

    public static <T extends View> SingleViewAdapter<T> createWithWidth(
            Context context,
            int width,
            Class<T> viewClass,
            ViewBinder<T> binder) {

        return new SingleViewAdapter<>(context, width, viewClass, binder);
    }

    public static <T extends View> SingleViewAdapter<T> createWithSize(
            Context context,
            Pair<Integer, Integer> size,
            Class<T> viewClass,
            ViewBinder<T> binder) {

        return new SingleViewAdapter<>(context, size, viewClass, binder);
    }


    /**
     * Looks the class up by name and calls its public constructor that takes one Context. Any
     * failure, such as no such constructor, an abstract class or a constructor that throws, is
     * logged and yields null.
     */
    private V newView(Class<V> vClass) {
        try {
            return (V) Class.forName(vClass.getName()).getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            Logger.logWithException(TAG9, "m5 getV: ", e);
        }
        return null;
    }

    public static <T extends View> SingleViewAdapter<T> createSimple(
            Context context,
            Class<T> viewClass,
            ViewBinder<T> binder) {

        return new SingleViewAdapter<>(context, viewClass, binder);
    }

    @Override
    public V getHeaderView() {
        // Null before onCreateViewHolder runs. After the fallback below, the stored view is a
        // plain View rather than a V.
        return (V) view;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = newView(viewClass);
        // A plain View stands in when reflection fails, so a holder is still returned.
        if (view == null) {
            view = new View(parent.getContext());
        }
        // Example: createWithWidth(context, 600, ...) gives 600 x WRAP_CONTENT. createWithSize
        // with Pair(300, 200) gives 300 x 200 as long as width is 0.
        if (width != 0) {
            ViewGroup.LayoutParams vParams = new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(vParams);
        } else if (size != null) {
            ViewGroup.LayoutParams vParams = new ViewGroup.LayoutParams(size.first, size.second);
            view.setLayoutParams(vParams);

        }


        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (binder != null) {
            // Only reached when binding happens before any holder has been created.
            if (view == null) {
                Logger.logVerbose(TAG9, "onBindViewHolder: view == null ");
                return;
            }
            // The raw cast passes the stored View to the binder. A ClassCastException from a
            // binder typed for V that receives the fallback View is caught and logged like any
            // other exception.
            try {
                ((ViewBinder) binder).bind(view);
            } catch (Exception e) {
                Logger.logWarn(TAG9, "M5Adapter onBindViewHolder: ", e);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Always one item, whatever binder or size was given.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public interface ViewBinder<T extends View> {
        void bind(T view);
    }
}
