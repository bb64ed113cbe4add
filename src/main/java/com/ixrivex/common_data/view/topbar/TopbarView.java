/*
 * Builds a reusable top bar on top of BaseView, which supplies the view_topbar layout through
 * getLayoutId. The constructor reads styled attributes, configures a TopbarItemFactory (margin,
 * optional item width, spacing, tint) and then adds the left icon, middle title, left title and
 * right icon that XML asked for. The left, middle and right LinearLayout containers are created
 * lazily: each is inflated from its stub through the factory on first access. The add* methods
 * create items with the factory and append them to one of those containers. Clicks on items whose
 * listener is this view are routed by string tag to a TopbarListener. convertWhiteBlack swaps
 * icons using drawable ids stored in keyed tags and fades the common title between white and
 * black.
 */
package com.ixrivex.common_data.view.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;

/**
 * 统一顶部栏控件
 */
public class TopbarView extends BaseView implements View.OnClickListener {

    /**
     * Used only when logging the exception caught in convertWhiteBlack.
     */
    private static final String logTag = "TopbarView";
    /**
     * View类型Tag,实际使用时请区分不同View自定义具体tag
     */
    public static final String TAG_LEFT = "tag_left";
    /**
     * Like TAG_LEFT above, this is one of the two tags onClick matches to call the listener; the
     * right icon from XML attributes carries it.
     */
    public static final String TAG_RIGHT = "tag_right";
    /**
     * addLeftImage records a left image carrying this tag as goBackView.
     */
    public static final String TAG_GO_BACK = "tag_go_back";
    /**
     * Set on every title made by addLeftTitle; TAG_MIDDLE_TITLE below is set on every title made
     * by addMiddleTitleColored.
     */
    public static final String TAG_LEFT_TITLE = "tag_left_title";
    public static final String TAG_MIDDLE_TITLE = "tag_middle_title";
    /**
     * Created in the constructor and used for every stub inflation and item creation, so its
     * settings apply to later add calls as well.
     */
    private final TopbarItemFactory topbarBuilder;
    /**
     * Each stays null until its getter inflates the stub, so code should reach them through the
     * getters; setRightViewVerticalBias instead checks rightView for null itself.
     */
    private LinearLayout leftView, middleView, rightView;
    /**
     * Created once by ensureMiddleBottomView; later calls reuse it whatever gravity they pass.
     */
    private LinearLayout middleBottomView;
    /**
     * May be null; onClick checks before each callback.
     */
    private TopbarListener listener;
    /**
     * Only the title added to a still-empty middle container is kept here; setCommonTitle and the
     * gray fade in convertWhiteBlack act on it.
     */
    private TextView commonTitleView;
    /**
     * Assigned only in addLeftImage when the tag equals TAG_GO_BACK; otherwise it stays null.
     */
    private View goBackView;

    /**
     * Called by onClick for views tagged TAG_LEFT or TAG_RIGHT whose click listener is this
     * TopbarView.
     */
    public interface TopbarListener {

        void onLeftClick();

        void onRightClick();
    }

    /**
     * 空实现的监听器
     */
    public static class EmptyTopbarListener implements TopbarListener {
        /**
         * Both callbacks do nothing, so a subclass may override just one of them.
         */
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick() {

        }
    }

    /**
     * Its height is switched to WRAP_CONTENT by the wrap_height attribute or by
     * ensureMiddleBottomView.
     */
    private final ConstraintLayout topBarParent;
    /**
     * Holds the most recent image added through addLeftImage; each call overwrites it.
     */
    private ImageView ivLeft;

    /**
     * A resource id of 0 from getResourceId means the attribute is absent. limit_size and
     * show_shadow default to true, wrap_height to false.
     */
    public TopbarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopbarView);
        int left_icon = a.getResourceId(R.styleable.TopbarView_top_bar_left_icon, 0);
        String leftText = a.getString(R.styleable.TopbarView_top_bar_left_txt);
        int rightIcon = a.getResourceId(R.styleable.TopbarView_top_bar_right_icon, 0);
        String middleText = a.getString(R.styleable.TopbarView_top_bar_middle_txt);
        int middleTextColorId = a.getResourceId(R.styleable.TopbarView_top_bar_middle_txt_color, 0);
        int leftTextColorId = a.getResourceId(R.styleable.TopbarView_top_bar_left_txt_color, 0);
        int mainTitle = a.getResourceId(R.styleable.TopbarView_top_bar_title_main_color, 0);
        boolean limit_size = a.getBoolean(R.styleable.TopbarView_top_bar_limit_size, true);
        boolean show_shadow = a.getBoolean(R.styleable.TopbarView_top_bar_show_shadow, true);
        boolean wrap_height = a.getBoolean(R.styleable.TopbarView_top_bar_wrap_height, false);
        // Every value is read before recycle, since a TypedArray must not be used after it is
        // recycled.
        a.recycle();
        // The factory is configured here, before any item is added further down.
        topbarBuilder = new TopbarItemFactory(context, this);
        topbarBuilder.setDefaultMargin(getResources().getDimensionPixelSize(R.dimen.top_bar_default_item_padding_size));
        if (limit_size) {
            topbarBuilder.setItemWidth(getResources().getDimensionPixelSize(R.dimen.top_bar_default_item_size));
        }
        // getInteger returns the raw number from the resource, with no pixel conversion as the
        // dimension reads above get.
        topbarBuilder.setSpacing(getResources().getInteger(R.integer.font_size_l));
        // Tint is set only when the attribute names a color resource.
        if (mainTitle != 0) {
            topbarBuilder.setTintColor(getResources().getColor(mainTitle));
        }
        // topBarParent must be assigned before the wrap_height step at the end reads its layout
        // params.
        topBarParent = (ConstraintLayout) findView(R.id.top_bar_parent);
        if (left_icon != 0) {
            // The icon is tagged TAG_LEFT and listens through this view, so a click reaches
            // listener.onLeftClick.
            addLeftIconTagged(left_icon, TAG_LEFT, this);
        }
        // Added first so it becomes commonTitleView while the middle container is empty; empty
        // text adds nothing and leaves commonTitleView null.
        addMiddleTitleColored(middleText, middleTextColorId);
        // Added after the left icon, so it comes after the icon in the left container.
        addLeftTitle(leftText, leftTextColorId);
        if (rightIcon != 0) {
            // Tagged TAG_RIGHT, so a click reaches listener.onRightClick.
            addRightIcon(rightIcon, TAG_RIGHT, this);
        }
        doNothing();
        setShadow(show_shadow);
        // Lets the bar grow to its content instead of the layout's fixed height.
        if (wrap_height) {
            ViewGroup.LayoutParams layoutParams = topBarParent.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topBarParent.setLayoutParams(layoutParams);
        }
    }

    /**
     * The id is reapplied after inflation so lookups and the constraints built in
     * ensureMiddleBottomView can refer to R.id.topbar_left.
     */
    private LinearLayout getLeftView() {
        if (leftView == null) {
            leftView = topbarBuilder.inflateStub(R.id.topbar_left);
            leftView.setId(R.id.topbar_left);
        }
        return leftView;
    }

    /**
     * Same lazy inflation and id reapplication as getLeftView, for R.id.topbar_right.
     */
    private LinearLayout getRightView() {
        if (rightView == null) {
            rightView = topbarBuilder.inflateStub(R.id.topbar_right);
            rightView.setId(R.id.topbar_right);
        }
        return rightView;
    }

    /**
     * Null until addLeftBackIcon, or addLeftImage with TAG_GO_BACK, has run.
     */
    @Nullable
    public View getGoBackView() {
        return goBackView;
    }

    /**
     * Null until a left image has been added.
     */
    public ImageView getIvLeft() {
        return ivLeft;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_topbar;
    }

    /**
     * CENTER matters only if the bottom row does not exist yet.
     */
    public LinearLayout getMiddleBottomView() {
        return ensureMiddleBottomView(Gravity.CENTER);
    }

    /**
     * Public counterpart of the lazy getters; inflates the middle stub on first call.
     */
    public LinearLayout getMiddleView() {
        if (middleView == null) {
            middleView = topbarBuilder.inflateStub(R.id.topbar_middle);
            middleView.setId(R.id.topbar_middle);
        }
        return middleView;
    }

    public LinearLayout getRightViewLl() {
        return getRightView();
    }

    /**
     * May be null when no title was given or the middle container already had children.
     */
    public TextView getTvCommonTitle() {
        return commonTitleView;
    }

    /**
     * If the middle container already holds another view, the title added here does not become
     * commonTitleView, so the setText step below is skipped; colorId is used only when a title is
     * created.
     */
    public void setCommonTitle(String commonTitle, @ColorRes int colorId) {
        if (commonTitleView == null) {
            addMiddleTitleColored(commonTitle, colorId);
        }
        if (commonTitleView != null && !TextUtils.isEmpty(commonTitle)) {
            commonTitleView.setText(commonTitle);
        }
    }

    /**
     * A null or empty tag leaves the button's tag as the factory set it.
     */
    public View addRightView(ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View.OnClickListener listener) {
        View button = topbarBuilder.createDefaultImageButton(scaleType, resId, listener);
        if (!TextUtils.isEmpty(tag)) {
            button.setTag(tag);
        }
        getRightView().addView(button);
        return button;
    }

    /**
     * gravity shapes the layout only on the call that first creates the bottom row.
     */
    public void addMiddleViewAt(View view, int gravity) {
        ensureMiddleBottomView(gravity).addView(view);
    }

    /**
     * Takes a color value, not a resource id as addLeftTitle does.
     */
    public TextView addLeftText(String text, int horizontalPadding, @ColorInt int color) {
        TextView textView = topbarBuilder.createMarginTextView(text, horizontalPadding);
        textView.setTextColor(color);
        getLeftView().addView(textView);
        return textView;
    }

    /**
     * Returns null for empty text before the left container is inflated.
     */
    public TextView addLeftTitle(String title, @ColorRes int colorId) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextView titleView = topbarBuilder.createTextView(-1, 1, title, topbarBuilder.getSpacing(), null);
        titleView.setTag(TAG_LEFT_TITLE);
        if (colorId != 0) {
            // With colorId 0 the text keeps the factory's default color.
            titleView.setTextColor(getResources().getColor(colorId));
        }
        getLeftView().addView(titleView);
        return titleView;
    }

    public <V extends View> V addLeftView(V view, Object tag) {
        // A null view returns null before the left container is inflated.
        if (view == null) {
            return null;
        }
        if (tag != null) {
            view.setTag(tag);
        }
        getLeftView().addView(view);
        return view;
    }

    /**
     * Example: two calls on an empty middle container; the first title becomes commonTitleView,
     * the second is only appended.
     */
    public TextView addMiddleTitleColored(String title, @ColorRes int colorId) {
        // Empty text returns null before the middle container is inflated.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        TextView titleView = topbarBuilder.createMarginTextView(title, topbarBuilder.getSpacing());
        titleView.setTag(TAG_MIDDLE_TITLE);
        if (colorId != 0) {
            titleView.setTextColor(getResources().getColor(colorId));
        }
        LinearLayout middleView = getMiddleView();
        if (middleView.getChildCount() == 0) {
            commonTitleView = titleView;
        }
        middleView.addView(titleView);
        return titleView;
    }

    public TextView addMiddleTitle(String title) {
        // Color 0 keeps the factory's default text color.
        return addMiddleTitleColored(title, 0);
    }

    public void addMiddleView(View view) {
        getMiddleView().addView(view);
    }

    /**
     * 添加右侧图标,并记录深色/浅色两种主题下的图标
     */
    public View addRightIconWithTheme(@DrawableRes int resId, @DrawableRes int deepResId, @DrawableRes int lightResId, View.OnClickListener listener) {
        // The tag is null so the plain tag stays unset; the two drawable ids are stored under
        // keyed tags that convertWhiteBlack reads to swap icons.
        View button = addRightIcon(resId, null, listener);
        button.setTag(R.id.TOP_BAR_KEY_TAG_DEEP, deepResId);
        button.setTag(R.id.TOP_BAR_KEY_TAG_LIGHT, lightResId);
        return button;
    }

    public View addRightImage(@DrawableRes int resId, View.OnClickListener listener) {
        // The right container and its context are passed to the factory, which builds the image.
        ImageView view = TopbarItemFactory.inflateGifView(getRightView().getContext(), getRightView(), resId, listener);
        getRightView().addView(view);
        return view;
    }

    public View addRightIcon(@DrawableRes int resId, String tag, View.OnClickListener listener) {
        // A null scale type is passed for the factory to handle.
        return addRightView(null, resId, tag, listener);
    }

    public View addRightViewTagged(View view, String tag, View.OnClickListener listener) {
        return addRightViewScaled(null, view, tag, listener);
    }

    /**
     * NOTE:添加一个布局view到右侧
     */
    public View addRightLayout(@LayoutRes int layout, View.OnClickListener listener) {
        // Shortcut for addRightViewVisible with View.VISIBLE.
        return addRightViewVisible(View.VISIBLE, layout, listener);
    }

    public View addRightScaledImage(ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View.OnClickListener listener) {
        View button = topbarBuilder.createScaledImageButton(scaleType, resId, listener);
        if (!TextUtils.isEmpty(tag)) {
            button.setTag(tag);
        }
        getRightView().addView(button);
        return button;
    }

    /**
     * The listener is set only when non-null, so a listener already on the view is kept.
     */
    public View addRightViewScaled(ImageView.ScaleType scaleType, View button, String tag, View.OnClickListener listener) {
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        if (!TextUtils.isEmpty(tag)) {
            button.setTag(tag);
        }
        getRightView().addView(button);
        return button;
    }

    public TextView addRightText(String text, View.OnClickListener listener) {
        // The factory builds the clickable text; it is appended after any existing right items.
        TextView button = topbarBuilder.createClickableTextView(text, listener);
        getRightView().addView(button);
        return button;
    }

    public void addRightLayoutTagged(@LayoutRes int layout, String tag, View.OnClickListener listener) {
        // The factory builds the layout with the tag and listener; it is appended to the right
        // container.
        View layoutView = topbarBuilder.inflateTitledLayout(layout, tag, listener);
        getRightView().addView(layoutView);
    }

    public View addRightViewClick(View view, View.OnClickListener listener) {
        return addRightViewTagged(view, null, listener);
    }

    /**
     * Appends the view as is, with no tag or listener.
     */
    public void addRightViewOnly(View view) {
        getRightView().addView(view);
    }

    public View addRightBackgroundView(@LayoutRes int resId, @DrawableRes int id, View.OnClickListener listener) {
        // The drawable replaces any background the inflated layout had.
        View view = topbarBuilder.inflateTitledBarLayout(resId, null, listener);
        view.setBackground(getResources().getDrawable(id));
        getRightView().addView(view);
        return view;
    }

    public View addRightViewWithMargins(View view, View.OnClickListener listener) {
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // Replaces any layout params on the view: 220 by 30 dp with 75 dp start and 10 dp end
        // margins, converted to pixels by AppUtils.dp2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(220), AppUtils.dp2px(30));
        params.setMarginStart(AppUtils.dp2px(75));
        params.setMarginEnd(AppUtils.dp2px(10));
        view.setLayoutParams(params);
        getRightView().addView(view);
        return view;
    }

    public View addRightLayoutView(@LayoutRes int resId, View.OnClickListener listener) {
        View view = topbarBuilder.inflateTitledBarLayout(resId, null, listener);
        getRightView().addView(view);
        return view;
    }

    public View addRightFullWidthView(View view, View.OnClickListener listener) {
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        // Fills the right container's width at 30 dp height with 90 dp start and 25 dp end
        // margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(30));
        params.setMarginStart(AppUtils.dp2px(90));
        params.setMarginEnd(AppUtils.dp2px(25));
        view.setLayoutParams(params);
        getRightView().addView(view);
        return view;
    }

    public View addRightIconSimple(@DrawableRes int resId, View.OnClickListener listener) {
        return addRightIcon(resId, null, listener);
    }


    /**
     * 用于白色和黑色字体转变
     *
     * @param slideOffset main topview 从白色到黑色的过程
     */
    public void convertWhiteBlack(float slideOffset) {
        // Icons change only at exactly 0 or 1; any value in between changes only the title color.
        // Exceptions from the swaps are logged, and the title color is still updated after the
        // catch.
        try {
            if (slideOffset == 0) {
                // At 0 the left TAG_LEFT icon turns to the white arrow and right icons take their
                // light drawable.
                View findViewWithTag = getLeftView().findViewWithTag(TAG_LEFT);
                if (findViewWithTag instanceof ImageView) {
                    ((ImageView) findViewWithTag).setImageResource(R.mipmap.ic_arrow_back_white);
                }
                LinearLayout rightView = getRightView();
                for (int p = 0; p < rightView.getChildCount(); p++) {
                    View childView = rightView.getChildAt(p);
                    // Only ImageView children carrying an Integer under the light key, as set by
                    // addRightIconWithTheme, are changed.
                    Object tag = childView.getTag(R.id.TOP_BAR_KEY_TAG_LIGHT);
                    if (tag instanceof Integer) {
                        if (childView instanceof ImageView) {
                            ((ImageView) childView).setImageResource((int) tag);
                        }
                    }
                }
            } else if (slideOffset == 1) {
                // At 1 the left icon turns to the black arrow and right icons take their deep
                // drawable.
                View findViewWithTag = getLeftView().findViewWithTag(TAG_LEFT);
                if (findViewWithTag instanceof ImageView) {
                    ((ImageView) findViewWithTag).setImageResource(R.mipmap.ic_arrow_back_black);
                }
                // 使用已创建的右侧栏,不在此处创建
                for (int p = 0; p < rightView.getChildCount(); p++) {
                    View childView = rightView.getChildAt(p);
                    Object tag = childView.getTag(R.id.TOP_BAR_KEY_TAG_DEEP);
                    if (tag instanceof Integer) {
                        if (childView instanceof ImageView) {
                            ((ImageView) childView).setImageResource((int) tag);
                        }
                    }
                }

            }

        } catch (Exception e) {
            Logger.logWithException(logTag, "whiteBlackConvert: ", e);
        }
        if (commonTitleView != null) {
            // Example: offset 0 gives 255 (white), 0.5 gives 127 because the cast truncates 127.5,
            // and 1 gives 0 (black); alpha stays at 255.
            int grayColor = (int) (255 - 255 * slideOffset);
            commonTitleView.setTextColor(Color.argb(255, grayColor, grayColor, grayColor));
        }
    }

    public void setMiddleView(@NonNull View view, @FloatRange(from = 0, to = 1.0) float percent) {
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }

        LinearLayout middleView = getMiddleView();
        // Clears the middle container before the single new view is added.
        middleView.removeAllViews();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleView.getLayoutParams();
        // Width and height 0 make the container match its constraints; percent is a share of the
        // parent's width, so 0.5 gives half of it.
        layoutParams.height = 0;
        layoutParams.width = 0;
        layoutParams.matchConstraintPercentWidth = percent;
        middleView.setLayoutParams(layoutParams);

        // The same params object is set on the view and passed to addView, so the view fills the
        // container.
        ViewGroup.LayoutParams layoutStub = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutStub);
        middleView.addView(view, layoutStub);
    }

    /**
     * NOTE:注意添加到了右侧--做特殊处理为可见不可见
     *
     * @param visibility 是否可见
     * @param drawableId icon id
     * @param listener   点击ICON监听器
     * @return 返回添加的View
     */
    public View addRightIconVisibility(boolean visibility, @DrawableRes int drawableId, View.OnClickListener listener) {

        View view = TopbarItemFactory.inflateIconView(getRightView().getContext(), getRightView(), drawableId, listener);
        // Visibility is set before adding; GONE keeps the icon out of the layout until shown.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        getRightView().addView(view);
        return view;
    }

    public View addRightIconWithVisibility(boolean isVisibility, @DrawableRes int resId, View.OnClickListener listener) {
        // Unlike addRightIconVisibility, visibility is applied after adding; the final state is
        // the same.
        View button = TopbarItemFactory.inflateIconView(getRightView().getContext(), getRightView(), resId, listener);
        getRightView().addView(button);
        button.setVisibility(isVisibility ? VISIBLE : GONE);
        return button;
    }

    public View addRightButton(String text, String tag, View.OnClickListener listener) {
        // The text is passed to the factory, which builds the button.
        View button = topbarBuilder.createUrlImageButton(text, listener);
        if (!TextUtils.isEmpty(tag)) {
            button.setTag(tag);
        }
        getRightView().addView(button);
        return button;
    }

    public View addRightIconShown(@DrawableRes int resId, boolean visibly, View.OnClickListener listener) {
        // Uses a null scale type for the factory to handle.
        return addRightScaledIconShown(null, resId, visibly, listener);
    }

    public View addRightScaledIconShown(ImageView.ScaleType scaleType, @DrawableRes int resId, boolean visibly, View.OnClickListener listener) {
        View button = topbarBuilder.createDefaultImageButton(scaleType, resId, listener);
        // GONE rather than INVISIBLE, so a hidden button takes no room in the right container.
        button.setVisibility(visibly ? VISIBLE : GONE);
        getRightView().addView(button);
        return button;
    }

    /**
     * Acts only on the first call and returns the same row afterwards. It sets the middle
     * container's constraints, raises it with a vertical bias, lets the parent wrap its content,
     * and then inflates the bottom row beneath it.
     */
    public LinearLayout ensureMiddleBottomView(int gravity) {
        if (middleBottomView == null) {
            // The left and right containers are inflated here so their ids exist for the
            // constraints set below; setLayoutParams with their own params requests a new layout.
            LinearLayout leftLayout = getLeftView();
            leftLayout.setLayoutParams((ConstraintLayout.LayoutParams) leftLayout.getLayoutParams());
            LinearLayout rightLayout = getRightView();
            rightLayout.setLayoutParams((ConstraintLayout.LayoutParams) rightLayout.getLayoutParams());
            LinearLayout middleLayout = getMiddleView();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleLayout.getLayoutParams();
            // START pins the middle container between the left and right containers, with 0 width
            // to match those constraints and a horizontal bias of 0. The parent-edge constraints
            // are unset so they no longer center it.
            if (gravity == Gravity.START) {
                if (commonTitleView != null) {
                    // Removes the title's start padding so it lines up with the left edge.
                    commonTitleView.setPadding(0, commonTitleView.getPaddingTop(), commonTitleView.getPaddingRight(), commonTitleView.getPaddingBottom());
                }
                middleLayout.setGravity(Gravity.START);
                layoutParams.horizontalBias = 0;
                layoutParams.width = 0;
                layoutParams.startToEnd = leftLayout.getId();
                layoutParams.endToStart = rightLayout.getId();
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            }
            // Applied for every gravity: 0.3 moves the middle container toward the top to leave
            // room for the bottom row.
            layoutParams.verticalBias = 0.3f;
            middleLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams parentLayoutParams = topBarParent.getLayoutParams();
            // Without WRAP_CONTENT a fixed parent height could clip the added bottom row.
            parentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topBarParent.setLayoutParams(parentLayoutParams);
            middleBottomView = topbarBuilder.inflateStub(R.id.topbar_middle_bottom);
            middleBottomView.setId(R.id.topbar_middle_bottom);
            // Aligns the bottom row with the middle container by starting it after the left
            // container.
            if (gravity == Gravity.START) {
                ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) middleBottomView.getLayoutParams();
                bottomLayoutParams.horizontalBias = 0;
                bottomLayoutParams.startToEnd = leftLayout.getId();
                bottomLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                middleBottomView.setLayoutParams(bottomLayoutParams);
            }
        }
        return middleBottomView;
    }

    private void doNothing() {
    }

    public View addRightTextButton(String title, View.OnClickListener listener) {
        return addRightButton(title, null, listener);
    }

    public void hideLeftView() {
        // INVISIBLE keeps the container's space, so the middle layout's constraints against it
        // still hold.
        getLeftView().setVisibility(INVISIBLE);
    }

    /**
     * visible takes View visibility values such as VISIBLE or GONE.
     */
    public View addRightViewVisible(int visible, @LayoutRes int layout, View.OnClickListener listener) {
        View rightView = topbarBuilder.inflateLayout(layout, listener);
        if (rightView != null) {
            rightView.setVisibility(visible);
        }
        getRightView().addView(rightView);
        return rightView;
    }

    public TextView addLeftTextView(String value, int spacing) {
        // The factory builds the text with the given spacing; it is appended after the current
        // left items.
        TextView textView = topbarBuilder.createMarginTextView(value, spacing);
        getLeftView().addView(textView);
        return textView;
    }

    /**
     * Returns this so left items can be chained; ivLeft always points at the newest image.
     */
    public TopbarView addLeftImage(ImageView.ScaleType scaleType, @DrawableRes int resId, String tag, View.OnClickListener listener) {
        View button = topbarBuilder.createDefaultImageButton(scaleType, resId, listener);
        ivLeft = (ImageView) button;
        if (!TextUtils.isEmpty(tag)) {
            button.setTag(tag);
            if (TAG_GO_BACK.equals(tag)) {
                goBackView = button;
            }
        }
        getLeftView().addView(button);
        return this;
    }

    public TopbarView addLeftIcon(@DrawableRes int resId, View.OnClickListener listener) {
        // A null tag leaves goBackView unchanged.
        addLeftIconTagged(resId, null, listener);
        return this;
    }

    public TopbarView addLeftBackIcon(@DrawableRes int resId, View.OnClickListener listener) {
        // TAG_GO_BACK makes addLeftImage store the icon as goBackView.
        addLeftIconTagged(resId, TAG_GO_BACK, listener);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only String tags equal to TAG_LEFT or TAG_RIGHT trigger a callback; other tags,
        // non-String tags or a null listener do nothing.
        Object tag = v.getTag();
        if (tag instanceof String) {
            switch ((String) tag) {
                case TAG_LEFT:
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                    break;
                case TAG_RIGHT:
                    if (listener != null) {
                        listener.onRightClick();
                    }
                    break;
                default:
                    break;

            }
        }
    }

    public TopbarView addLeftIconTagged(@DrawableRes int resId, String tag, View.OnClickListener listener) {
        // A null scale type is passed on to addLeftImage.
        return addLeftImage(null, resId, tag, listener);
    }

    /**
     * Passing null makes onClick ignore left and right clicks.
     */
    public void setListener(TopbarListener l) {
        this.listener = l;
    }

    public void setMiddleTitle(String yuandan) {
        // Color 0, so a title created here keeps the factory's default color.
        setCommonTitle(yuandan, 0);
    }

    public void setMiddleWidth(float percent) {
        // Resizes the middle container like setMiddleView but keeps its children; 0 width and
        // height match constraints, and percent is a share of the parent's width.
        LinearLayout middleLayout = getMiddleView();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.matchConstraintPercentWidth = percent;
        middleLayout.setLayoutParams(layoutParams);
    }

    public void setRightViewVerticalBias(@FloatRange(from = 0, to = 1.0) float value) {
        // Does nothing if the right container has not been inflated yet or its params are not
        // ConstraintLayout params.
        if (rightView != null) {
            ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).verticalBias = value;
                rightView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setShadow(boolean enable) {
        // Elevation exists only from Lollipop on; on older versions the shadow setting has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (enable) {
                setElevation(getResources().getDimensionPixelSize(R.dimen.common_elevation));
            } else {
                setElevation(0);
            }
        }
    }

    public void setTransparent(@ColorInt int color) {
        // The background is always made transparent; color goes only to the factory's tint.
        setBackgroundColor(Color.TRANSPARENT);
        topbarBuilder.setTintColor(color);
    }
}
