/*
 * Turns a list of models into rows whose views are created by reflection from a View class. Each
 * view can be set up once per holder by a ViewAttacher and is filled per position by a ViewBinder.
 * The factories differ in whether they use a caller list or a new ArrayList (with null replaced by
 * an empty one) and whether an attacher is supplied. onCreateViewHolder creates the view, gives it
 * MATCH_PARENT by WRAP_CONTENT params and runs the attacher. onBindViewHolder passes
 * holder.itemView, data.get(position) and position to the binder. Exceptions in both steps are
 * logged and swallowed. When reflection fails, a plain View takes the row's place. An optional
 * titleAdapter supplies getTitle3.
 */
package com.ixrivex.common_data.view.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.callback.ViewAttacher;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * layoutHelper
 * 一体的view
 * <pre>
 * TypedViewAdapter&lt;CardView, String&gt; adapter = TypedViewAdapter.createWithBinders(
 *     context,
 *     CardView.class,                 // ➤ View
 *     new ArrayList&lt;String&gt;(),        // ➤ Model
 *     new GridLayoutHelper(3, 200),   // ➤ LayoutHelper
 *
 *     (parent, cardView, viewType) -> {   // ➤ Create logic
 *         TextView tv = new TextView(context);
 *         tv.setTextSize(16);
 *         cardView.addView(tv);
 *     },
 *
 *     (view, text, position) -> {                 // ➤ Bind logic
 *          TextView tv = (TextView) view.getChildAt(0);
 *          tv.setText(text);
 *     }
 * );
 * </pre>
 */
public class TypedViewAdapter<V extends View, M> extends BasePagingAdapter<M> {
    private final Context context;
    private final Class<V> viewClass;
    /**
     * Set only through setTitleAdapter. While it is null, getTitle3 returns an empty string.
     */
    private M4Adapter titleAdapter;
    private ViewAttacher<V> viewInitializer;
    private ViewBinder<V, M> binder;
    private LayoutHelper layoutHelper;


    public TypedViewAdapter(Context context,
                            Class<V> viewClass,
                            List<M> data, LayoutHelper layoutHelper,
                            ViewAttacher<V> viewInitializer,
                            ViewBinder<V, M> binder) {
        this.context = context;
        this.viewClass = viewClass;
        this.viewInitializer = viewInitializer;
        this.data = data;
        this.binder = binder;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Chains to the helper constructor with a new LinearLayoutHelper, which in turn passes a null
     * attacher.
     */
    public TypedViewAdapter(Context context, Class<V> viewClass, List<M> data, ViewBinder<V, M> binder) {
        this(context, viewClass, data, new LinearLayoutHelper(), binder);
    }

    public TypedViewAdapter(Context context, Class<V> viewClass, List<M> data, LayoutHelper layoutHelper, ViewBinder<V, M> binder) {
        this(context, viewClass, data, layoutHelper, null, binder);
    }

    /**
     * A null list becomes a new empty ArrayList. A non-null list is kept by reference, so later
     * changes reach getItemCount.
     */
    public static <V extends android.view.View, M> TypedViewAdapter<V, M> createWithList(
            Context context,
            Class<V> viewClass,
            List<M> data,
            LayoutHelper layoutHelper,
            ViewBinder<V, M> binder) {

        List<M> adapterData = (data == null) ?
                new ArrayList<>() :
                data;

        return new TypedViewAdapter<>(context, viewClass, adapterData, layoutHelper, binder);
    }

    /**
     * modelClass only names M. The adapter starts empty.
     */
    public static <V extends android.view.View, M> TypedViewAdapter<V, M> createWithHelper(
            Context context,
            Class<V> viewClass,
            Class<M> modelClass,
            LayoutHelper layoutHelper,
            ViewBinder<V, M> binder) {
        List<M> adapterData = new ArrayList<>();
        return createWithList(context, viewClass, adapterData, layoutHelper, binder);

    }


    public static <V extends android.view.View, M> TypedViewAdapter<V, M> createWithViewInitializer(
            Context context,
            Class<V> viewClass,
            Class<M> modelClass,
            LayoutHelper layoutHelper,
            ViewAttacher<V> viewInitializer,
            ViewBinder<V, M> binder) {

        List<M> adapterData = new ArrayList<>();
        return createWithBinders(context, viewClass, adapterData, layoutHelper, viewInitializer, binder);
    }

    /**
     * <pre>
     *     //创建最简 TextView Adapter
     *     TypedViewAdapter<TextView, String> textAdapter = TypedViewAdapter.createDefault(
     *             context,
     *             TextView.class,
     *             String.class,
     *             (tv, text, position) -> tv.setText(text)
     *     );
     * </pre>
     */

    public static <V extends View, M> TypedViewAdapter<V, M> createDefault(
            Context context,
            Class<V> viewClass,
            Class<M> modelClass,
            ViewBinder<V, M> binder) {

        List<M> adapterData = new ArrayList<>();
        return new TypedViewAdapter<>(context, viewClass, adapterData, binder);
    }

    /**
     * Same null-to-empty rule as createWithList, and the only factory that also passes the
     * caller's list together with a ViewAttacher.
     */
    public static <V extends View, M> TypedViewAdapter<V, M> createWithBinders(
            Context context,
            Class<V> viewClass,
            List<M> adapterData,
            LayoutHelper layoutHelper,
            ViewAttacher<V> viewInitializer,
            ViewBinder<V, M> binder) {

        List<M> data = (adapterData == null) ? new ArrayList<>() : adapterData;

        return new TypedViewAdapter<>(context, viewClass, data, layoutHelper, viewInitializer, binder);
    }

    /**
     * Calls the class's public (Context) constructor by reflection. Any failure is logged as a
     * warning and returns null.
     */
    private V newView(Class<V> vClass) {
        try {
            return (V) Class.forName(vClass.getName()).getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            Logger.logWarn("BaseAdapter", "m2 getV: ", e);

        }

        return null;
    }

    @Override
    public List<M> getData() {
        return data;
    }

    interface TitleProvider<T> {
        T getTitle();
    }

    public ViewBinder<V, M> getBinder() {
        return binder;
    }

    public ViewAttacher<V> getViewInitializer() {
        return viewInitializer;
    }

    /**
     * Delegates to the title adapter when one is set, otherwise returns an empty string.
     */
    public String getTitle3() {
        if (titleAdapter != null) {
            return titleAdapter.getTitle();
        } else {
            return "";
        }

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logFile("BaseAdapter", "onCreateViewHolder: ");

        V v = newView(viewClass);

        if (v != null) {
            // The params are set before the attacher runs, so the attacher can read or replace
            // them. If the attacher throws, the view is still used as it stands.
            try {
                v.setLayoutParams(
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
                if (viewInitializer != null) {
                    viewInitializer.attach(parent, v, viewType);
                }

            } catch (Exception e) {
                Logger.logWarn("BaseAdapter", "onCreateViewHolder: ", e);

            }

        }
        // When reflection returned null, a plain View becomes the row, and the binder later
        // receives that View instead of a V.
        return new CommonViewHolder((v == null) ? new View(parent.getContext()) : v);
    }

    public void setTitleAdapter(M4Adapter titleAdapter) {
        this.titleAdapter = titleAdapter;
    }

    @Override
    public int getItemCount() {
        // The factories guarantee a non-null list. The public constructors store the given list as
        // is.
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Without a binder, rows keep whatever the attacher set up.
        if (binder != null) {
            // The raw cast passes holder.itemView where V is expected. A ClassCastException, or an
            // IndexOutOfBoundsException from data.get, is caught below and only logged.
            try {
                ((ViewBinder) binder).bind((holder == null) ? null : holder.itemView,
                        data.get(position), position);
            } catch (Exception e) {
                Logger.logWarn("BaseAdapter", "onBindViewHolder: ", e);

            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
