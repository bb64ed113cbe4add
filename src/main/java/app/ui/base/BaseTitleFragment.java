/*
 * A base fragment that puts each subclass layout inside a shared frame with a top bar and a
 * background image. onCreateView inflates that frame once and keeps it in rootView, so when the
 * view is recreated the same tree is detached from its old parent and bound again. onViewCreated
 * then finds the top bar, sizes it to sit under the status bar, sets dark status-bar icons and
 * calls initViews. Each add and set helper hands its work to TopbarView and then makes the bar
 * visible, so they can only run after onViewCreated. menuVisible, written by setMenuVisibility,
 * decides whether the view is hidden or shown on pause, resume and visibility changes.
 */
package app.ui.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysavia.common_lib.R;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseTitleFragment extends RxFragment {

    /**
     * Kept for the fragment's whole life rather than per view, so a recreated view reuses the tree
     * and state inflated the first time.
     */
    private View rootView;
    private ImageView bgImage;
    /**
     * Replaced on each onCreateView and released in onDestroyView, so the bindings always point at
     * the current rootView.
     */
    private Unbinder unbinder;
    private ConstraintLayout titleLayout;
    /**
     * Assigned in onViewCreated; every topbar helper dereferences it, so calling one earlier
     * throws NullPointerException.
     */
    private TopbarView topbar;
    /**
     * getClass() runs on the runtime instance, so the log tag is the concrete subclass's simple
     * name.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Holds the last value given to setMenuVisibility and is false until the first call.
     */
    protected boolean menuVisible;

    /**
     * Every add or set helper on the bar ends here, so the bar becomes visible as soon as anything
     * is put into it.
     */
    private void showTopbar() {
        topbar.setVisibility(View.VISIBLE);
    }

    public void loadImage(Object url, ImageView iv) {
        AppUtils.loadImageDefault(getContext(), url, iv);
    }

    /**
     * 添加右侧按钮
     */
    public void addTopbarButton(@DrawableRes int resId, View.OnClickListener listener) {
        topbar.addRightImage(resId, listener);
        showTopbar();
    }

    /**
     * Any exception gives an empty string rather than a crash, for example a missing resource id,
     * or "%d" in the string with a String argument, which String.format rejects with
     * IllegalFormatConversionException.
     */
    public String formatString(@StringRes int resId, Object... args) {
        try {
            return String.format(getStringRes(resId), args);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public View addTopbarButtonView(@DrawableRes int iconRes, View.OnClickListener listener) {
        // The added view is returned so the caller can change or hide it later.
        final View imageView = topbar.addRightIconSimple(iconRes, listener);
        showTopbar();
        return imageView;
    }


    /**
     * 获取内部布局ID
     *
     * @return 布局ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    public String getStringRes(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public TopbarView getTopbar() {
        return this.topbar;
    }

    /**
     * 获取这个fragment最原始的Layout根View
     */
    public ViewGroup getContentRoot() {
        // This is the shared frame inflated from frag_base_title, not the subclass layout, and it
        // is null before the first onCreateView.
        return (ViewGroup) rootView;
    }

    /**
     * 添加左侧按钮
     */
    public void addTopbarAction(@DrawableRes int resId, View.OnClickListener listener) {
        topbar.addLeftIcon(resId, listener);
        showTopbar();
    }

    /**
     * 设置TopBar背景
     *
     * @param resId   图片id
     */
    public void setTopbarBackground(@ColorRes int colorId, @DrawableRes int resId) {
        // The image must be visible for resId to show behind the bar; the bar itself takes the
        // solid colour from colorId.
        bgImage.setVisibility(View.VISIBLE);
        topbar.setBackgroundColor(getResources().getColor(colorId));
        bgImage.setBackgroundResource(resId);
    }

    /**
     * 注册EventBus
     */
    public void registerEventBus() {
        try {
            // Errors while adding the observer are logged, not thrown, so a failed registration
            // does not stop the caller.
            getLifecycle().addObserver(new EventBusObserver(this));
        } catch (Exception e) {
            Logger.logWarn(tag, "listenEvent: ", e);
        }
    }

    /**
     * 设置TopBar背景,并且使背景图全屏
     *
     * @param resId 图片id
     */
    public void setBackgroundFullHeight(@ColorRes int colorId, @DrawableRes int resId) {
        setTopbarBackground(colorId, resId);
        // Changes the height on the existing params object, so the background image fills the
        // parent height instead of its height from the layout.
        bgImage.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置文字作为左侧按钮
     */
    public TextView addTopbarText(String text) {
        // The text uses the font_size_xl integer resource as its size and is then made bold.
        final TextView textView = topbar.addLeftTextView(text, getResources().getInteger(R.integer.font_size_xl));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        final ViewGroup.LayoutParams params = textView.getLayoutParams();
        // The start margin is applied only when the bar's text sits in a LinearLayout; for any
        // other params the text keeps its default margin.
        if (params instanceof LinearLayout.LayoutParams) {
            final int dp2 = AppUtils.dpToPx(getContext(), 10);
            ((LinearLayout.LayoutParams) params).setMarginStart(dp2);
            textView.setLayoutParams(params);
        }
        showTopbar();
        return textView;
    }

    public void addTitleTextView(String text) {
        // The text is added through addTopbarText and then passed to ViewUtils.applyTitleText.
        final TextView hasAction = addTopbarText(text);
        ViewUtils.applyTitleText(hasAction, text);
    }

    /**
     * 设置TopBar中间标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        topbar.addMiddleTitle(title);
        showTopbar();
    }

    public void addTopbarIconButton(@DrawableRes int resId, View.OnClickListener listener) {
        topbar.addRightIconSimple(resId, listener);
        showTopbar();
    }

    public void addTopbarToggleButton(boolean isDefault, @DrawableRes int resId,
                                      View.OnClickListener listener) {
        topbar.addRightIconWithVisibility(isDefault, resId, listener);
        showTopbar();
    }

    public void addTopbarImageButton(@DrawableRes int resId, View.OnClickListener listener) {
        topbar.addRightScaledImage(null, resId, "", listener);
        showTopbar();
    }

    public void addTopbarTextButton(String text, View.OnClickListener listener) {
        topbar.addRightText(text, listener);
        showTopbar();
    }

    public View addTopbarTextButtonView(String text, View.OnClickListener listener) {
        View right = topbar.addRightTextButton(text, listener);
        showTopbar();
        return right;
    }

    public void addTopbarLayoutButton(@LayoutRes int layoutId, View.OnClickListener listener) {
        topbar.addRightLayout(layoutId, listener);
        showTopbar();
    }

    public void addTopbarLayoutTextButton(@LayoutRes int layoutId, String text,
                                          View.OnClickListener listener) {
        topbar.addRightLayoutTagged(layoutId, text, listener);
        showTopbar();
    }

    public void addTopbarLayoutIconButton(@LayoutRes int layoutId, @DrawableRes int imageResId,
                                          View.OnClickListener listener) {
        topbar.addRightBackgroundView(layoutId, imageResId, listener);
        showTopbar();
    }

    public void addTopbarViewButton(View view, View.OnClickListener listener) {
        topbar.addRightViewWithMargins(view, listener);
        showTopbar();
    }

    public void addTopbarLayout(@LayoutRes int layoutId, View.OnClickListener listener) {
        topbar.addRightLayoutView(layoutId, listener);
        showTopbar();
    }

    public void addTopbarView(View view, View.OnClickListener listener) {
        topbar.addRightFullWidthView(view, listener);
        showTopbar();
    }

    /**
     * 设置布局
     */
    public void applyTopbarHeight(TopbarView topbar) {
        final ViewGroup.LayoutParams params = topbar.getLayoutParams();
        // Bar height plus status bar height gives the total; for a 48 px bar and a 24 px status
        // bar the view is 72 px tall with 24 px of top padding, so its contents sit below the
        // status bar.
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.top_bar_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // A zero from ScreenUtils is treated as unknown and replaced by the statusbar_view_height
        // dimension.
        if (statusBarHeight == 0) {
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        }
        params.height = dimensionPixelSize + statusBarHeight;
        final int pixelSize = statusBarHeight;
        topbar.setPadding(0, pixelSize, 0, 0);
        topbar.setLayoutParams(params);
    }

    public TextView addTopbarColoredText(String text, int fontSize, @ColorInt int color) {
        final TextView textView = topbar.addLeftText(text, fontSize, color);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        final ViewGroup.LayoutParams params = textView.getLayoutParams();
        // Same margin rule as addTopbarText, but with 4 dp and with the caller's size and colour.
        if (params instanceof LinearLayout.LayoutParams) {
            final int dp2 = AppUtils.dpToPx(getContext(), 4);
            ((LinearLayout.LayoutParams) params).setMarginStart(dp2);
            textView.setLayoutParams(params);
        }
        showTopbar();
        return textView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null rootView means the view is being recreated. It is removed from its old parent
        // first, because a View can have only one parent and adding it to the new container would
        // otherwise throw IllegalStateException.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                final ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
            // onDestroyView unbound the fields, so they must be bound again even though the views
            // themselves are reused.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.frag_base_title, container, false);
            titleLayout = rootView.findViewById(R.id.frag_base_cl);
            bgImage = rootView.findViewById(R.id.frag_base_img_bg);
            final FrameLayout contentView = rootView.findViewById(R.id.frag_base_container);
            // The subclass layout gets the FrameLayout's layout params from this inflate and is
            // then added to the container by hand.
            final View realContentView = inflater.inflate(getLayoutId(), contentView, false);
            contentView.addView(realContentView);
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Called at the end of onViewCreated, after topbar is found and sized, so subclasses can
     * safely call the topbar helpers here.
     */
    protected void initViews() {
    }

    @Override
    public void onPause() {
        super.onPause();
        final View view = getView();
        if (view == null) {
            return;
        }
        Logger.logFile(tag, "onPause: ");
        // The view is hidden only when the fragment is not the visible page, and only after 100
        // ms.
        if (!menuVisible) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because setMenuVisibility(true) may run during the 100 ms
                    // delay, and then the view must stay visible.
                    if (!menuVisible) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        if (view == null) {
            return;
        }
        // Only a visible page is shown again; otherwise the view keeps whatever visibility onPause
        // or setMenuVisibility gave it.
        if (menuVisible) {
            view.setVisibility(View.VISIBLE);
        }
        Logger.logFile(tag, "onResume() called ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topbar = (TopbarView) view.findViewById(R.id.frag_base_topbar_view);
        applyTopbarHeight(topbar);
        // ImmersionBar switches the status bar to dark icons and text for this fragment, to match
        // the padding set by applyTopbarHeight.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initViews();
    }

    public void showToast(String message) {
        ToastUtils2.showShortToast(message);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        Logger.logFile(tag, "setMenuVisibility: ");
        // Stored before the view changes so that a pending onPause runnable reads the new value
        // when it runs.
        this.menuVisible = menuVisible;
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            // A hidden page uses GONE here, while onPause uses INVISIBLE; the view is null before
            // onCreateView and after onDestroyView, so it is skipped then.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
