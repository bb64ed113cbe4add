/*
 * Shows a list dialog, anchored at the bottom by default, in one of two forms chosen when the
 * layout is picked. If a layout adapter or an adapter array was set, it inflates
 * view_dialog_list_2 and hands the adapters to an MListView, with an optional title, bottom button
 * and cancel button. Otherwise it inflates view_dialog_list and builds rows itself from ListItem
 * entries, then the data list, then extra button labels. Setters only store state that
 * onViewCreated reads once, so they must be called before the view is created; setData alone also
 * pushes into an already-set layout adapter. Row clicks dismiss the dialog and report through
 * SelectCallback, ItemCallback or the item's own listener.
 */
package com.ixrivex.common_data.dialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.ViewBuilder;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可显示列表的自定义 dialog , 用 setAdapters 放入的 adapter 会按照传入顺序依次显示在 dialog 中
 * (view_dialog_list_2). Without adapters it builds rows from setItems / setData /
 * setExtraButtons (view_dialog_list).
 *
 * @see BaseDialogFragment
 */
public class ListDialogFragment<T>
		extends BaseDialogFragment
		implements View.OnClickListener {
	/**
	 * Container that row-form items, data rows and extra buttons are appended to, in that order;
	 * it is assigned only in the row form.
	 */
	protected LinearLayoutCompat payWayLayout;
	protected CommonButton cancelButton;
	protected View grayView;
	protected ItemCallback<T> itemCallback;
	protected LinearLayout dialogContainer;
	private static final String TAG = "ListDialogFragment";
	/**
	 * Row-form sources: items become icon or text rows, data becomes rows labelled by toString,
	 * and extraButtons become text rows; any of them left null adds nothing.
	 */
	private List<ListItem> items;
	private int gravity = Gravity.BOTTOM;
	private List<String> extraButtons;
	private String title;
	private List<T> data;
	/**
	 * Title views created by addTextItem, handed to the views-ready listener; the list is created
	 * only in the row form, so it stays null in the adapter form.
	 */
	private List<TextView> textViews;
	private boolean showCancel = false;
	/**
	 * When set, this wins over itemCallback for data and extra-button rows: it receives the row's
	 * text, and the item callback is not called.
	 */
	private SelectCallback<String> selectCallback;
	private int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int orientation = LinearLayout.VERTICAL;
	private PaddingInfo paddingInfo;
	private NestedScrollView scrollView;
	private ViewsReadyListener viewsReadyListener;
	private boolean showDivider = false;
	protected LinearLayout dialogLayout;

	/**
	 * Read only when an adapter array is used: true adds the adapters without the default
	 * decoration.
	 */
	private boolean plainAdapters = false;
	private LayoutAdapter<T> layoutAdapter;
	private BasePagingAdapter<T>[] adapters;
	private int buttonTextColorRes;
	// 列表外层布局
	private LinearLayoutCompat listParent;
	private ConstraintLayout rootLayout;
	private int buttonBackgroundRes;
	// 底部按钮的文案 , 不为空就显示
	private String buttonText;
	// 同样是底部的按钮的监听器 , 点击后此 dialog 会 dismiss
	private View.OnClickListener buttonClickListener;
	private boolean titleBold;
	private View bottomView;
	private OnActionListener dismissListener;

	public void setDismissListener(OnActionListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * Row-form wiring of the cancel button; the adapter form wires the same handler in
	 * setupCancel.
	 */
	private void showCancelButton(@NonNull View view) {
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(v -> onCancelClick(v));
	}

	private void showTitle(TextView view) {
		view.setVisibility(View.VISIBLE);
		view.setText(title);
	}

	private void onCancelClick(View view) {
		// Dismisses first, then reports cancel.
		// Dismissing with state loss allowed means a tap after the state is saved does not throw.
		// The dismiss listener fires only on this path, not for the bottom button.
		dismissAllowingStateLoss();
		if (selectCallback != null) {
			selectCallback.onCancel();
		}
		if (dismissListener != null) {
			dismissListener.onAction(this);
		}
	}

	/**
	 * Builds one row per ListItem: icon items become a fixed-width ImageView, others a text row
	 * with the icon drawn left of the text. A missing drawable is logged and the row shows text
	 * only. Each row click dismisses first and then runs the item's own listener, if any; these
	 * rows bypass onClick, so the select and item callbacks are not told.
	 */
	private void addIconItems(LinearLayoutCompat compat) {
		for (ListItem item : items) {
			String text = item.getText2();
			int iconRes = item.getIconRes();
			Drawable drawable;
			try {
				// Context.getDrawable exists from API 21; older releases use the deprecated
				// Resources lookup.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					drawable = getActivity().getDrawable(iconRes);
				} else {
					drawable = getActivity().getResources().getDrawable(iconRes);
				}
			} catch (Resources.NotFoundException e) {
				Logger.logThrowable(TAG, e);
				drawable = null;
			}
			View view;
			if (item.iconItem) {
				view = addIconItem(compat, iconRes);
			} else {
				TextView textView = addTextItem(compat, text);
				view = textView;
				textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.common_padding));
				if (drawable != null) {
					textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				}
			}
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
						if (item.clickListener != null) item.clickListener.onClick(view);
					}
				});
			}
		}
	}

	@Override
	protected int getGravity() {
		return gravity;
	}

	/**
	 * Decides both the layout and the setup path, so adapters must be set before the view is
	 * created.
	 */
	private boolean isAdapterForm() {
		return layoutAdapter != null || adapters != null;
	}

	@Override
	protected int getLayoutRes() {
		if (isAdapterForm()) {
			return R.layout.view_dialog_list_2;
		}
		return R.layout.view_dialog_list;
	}

	/**
	 * Defaults to MATCH_PARENT.
	 */
	@Override
	protected int computeWidth() {
		return dialogWidth;
	}

	@Override
	public void setWidth(int width) {
		this.dialogWidth = width;
	}

	public void setPaddingInfo(PaddingInfo paddingInfo) {
		this.paddingInfo = paddingInfo;
	}

	public void setSelectCallback(SelectCallback<String> selectCallback) {
		this.selectCallback = selectCallback;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setItemCallback(ItemCallback<T> itemCallback) {
		this.itemCallback = itemCallback;
	}

	/**
	 * Same effect as enableCancelButton; the flag is read once when the view is built.
	 */
	public ListDialogFragment enableCancel() {
		showCancel = true;
		return this;
	}

	/**
	 * 使得 cancel button 可见 , 以达到显示 , 点击 dismiss 的效果
	 */
	public ListDialogFragment enableCancelButton() {
		showCancel = true;
		return this;
	}

	/**
	 * scrollView is assigned only in the row form's onViewCreated, so this must be called after
	 * the view exists; before that it is null.
	 */
	public void setScrollHeight(int height) {
		ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
		layoutParams.height = height;
		scrollView.setLayoutParams(layoutParams);
	}

	public ListDialogFragment setTitle(String title) {
		this.title = title;
		return this;
	}

	public void setItems(List<ListItem> items) {
		this.items = items;
	}

	/**
	 * Icon rows are 60dp wide with 10dp margins on each side, converted to pixels by dp2px.
	 */
	protected ImageView addIconItem(LinearLayoutCompat compat, @DrawableRes int iconRes) {
		ImageView view = ViewBuilder.createImageView(getContext(), iconRes);
		LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(AppUtils.dp2px(60), ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = layoutParams.leftMargin = AppUtils.dp2px(10);
		view.setLayoutParams(layoutParams);
		compat.addView(view);
		return view;
	}


	/**
	 * Inflates one row without attaching it, then adds it, so the returned title view sits inside
	 * the row. text must not be null, because equals is called on it. The title is also recorded
	 * in textViews, which exists only after the row form's onViewCreated has started.
	 */
	protected TextView addTextItem(LinearLayoutCompat compat, String text) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_room_menu, compat, false);
		TextView titleView = view.findViewById(R.id.item_title);
		// the "delete" entry is highlighted in red
		if (text.equals("删除")) {
			titleView.setTextColor(Color.parseColor("#FF7C7D"));
		}
		titleView.setText(text);
		textViews.add(titleView);
		compat.addView(view);
		return titleView;
	}

	public boolean isShowDivider() {
		return showDivider;
	}


	/**
	 * Creates the list lazily and appends; duplicates are kept as separate rows.
	 */
	public void addItem(int iconRes, String text) {
		if (items == null)
			items = new ArrayList<>();
		items.add(new ListItem(iconRes, text));
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the given array. These rows are added after
	 * items and data and carry no tag, so an item callback receives null for them.
	 */
	public ListDialogFragment setExtraButtons(String... buttons) {
		extraButtons = Arrays.asList(buttons);
		return this;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}

	public ListDialogFragment setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}


	public void setViewsReadyListener(ViewsReadyListener viewsReadyListener) {
		this.viewsReadyListener = viewsReadyListener;
	}


	/**
	 * Adds one row per element, labelled by toString and tagged with the element so onClick can
	 * hand it back. A TextItem is bound to its title view; if it asks to wrap in its parent, the
	 * inflated row is removed from the list again and the item is bound to that row instead. Its
	 * visibility is applied to the title view either way. data must not be null here.
	 */
	public void addDataItems(LinearLayoutCompat compat) {
		for (T item : data) {
			TextView view = addTextItem(compat, item.toString());
			view.setOnClickListener(this);
			view.setTag(item);
			view.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.common_padding));
			if (item instanceof TextItem) {
				TextItem textItem = (TextItem) item;
				textItem.bindView(view);
				if (textItem.isWrapInParent()) {
					ViewGroup parent = (ViewGroup) view.getParent();
					compat.removeView(parent);
					textItem.bindView(parent);
				}
				view.setVisibility(((TextItem) item).getVisibility());
			}

		}
	}

	/**
	 * Handles data and extra-button rows. With a select callback the row's text is sent; otherwise
	 * the item callback gets the row tag cast to T. A failure in that call is printed, and the
	 * dialog then dismisses.
	 */
	@Override
	public void onClick(View view) {

		if (selectCallback != null) {
			String s = ((TextView) view).getText().toString();
			selectCallback.onSelect(s);
		} else if (itemCallback != null) {
			try {

				Object tag = view.getTag();
				itemCallback.onItemClick((T) tag);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dismiss();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter form has its own setup and skips every row-form step below, including the
		// views-ready callback.
		if (isAdapterForm()) {
			setupAdapterForm(view);
			return;
		}
		textViews = new ArrayList<>();
		payWayLayout = view.findViewById(R.id.ll_pay_way);
		dialogContainer = view.findViewById(R.id.dialog_cons);
		dialogLayout = view.findViewById(R.id.dialog_ll);
		cancelButton = view.findViewById(R.id.common_cancel);
		grayView = view.findViewById(R.id.gray_view);
		TextView titleView = view.findViewById(R.id.tv_title);
		scrollView = view.findViewById(R.id.scroll_view);
		if (!TextUtils.isEmpty(title))
			showTitle(titleView);
		if (showCancel)
			showCancelButton(view);
		// Horizontal padding goes to the left and right, vertical padding to the top and bottom.
		if (paddingInfo != null)
			payWayLayout.setPadding(
					paddingInfo.horizontalPadding,
					paddingInfo.verticalPadding,
					paddingInfo.horizontalPadding,
					paddingInfo.verticalPadding
			);
		if (!showDivider) {
			payWayLayout.setDividerDrawable(null);
		}
		payWayLayout.setOrientation(orientation);
		// wrap-content width: shrink the dialog body and the cancel button too
		if (dialogWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
			ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialogLayout.setLayoutParams(layoutParams);
			layoutParams = cancelButton.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			cancelButton.setLayoutParams(layoutParams);
		}
		if (items != null) {
			addIconItems(payWayLayout);
		}
		if (data != null) {
			addDataItems(payWayLayout);
		}
		if (extraButtons != null) {
			for (String button : extraButtons) {
				addTextItem(payWayLayout, button).setOnClickListener(this);
			}
		}
		// Receives only title views from text rows, in the order they were added; icon rows are
		// not included.
		if (viewsReadyListener != null) {
			viewsReadyListener.onViewsReady(textViews);
		}
	}

	public PaddingInfo getPaddingInfo() {
		return paddingInfo;
	}


	/**
	 * Stores the list for row building and, when a layout adapter is already set, pushes it there
	 * at once; set the adapter first if the data should reach it.
	 */
	public ListDialogFragment setData(List<T> data) {
		this.data = data;
		// The layout adapter, when set, receives the data too. Adapters passed to setAdapters are
		// left untouched.
		BasePagingAdapter<T> adapter = layoutAdapter;
		if (adapter != null) {
			adapter.setDataAndNotify(data);
		}
		return this;
	}


	public interface ViewsReadyListener {
		void onViewsReady(List<TextView> textViews);
	}

	public interface ItemView2 {
		void bindView(View view);

		int getVisibility();
	}

	/**
	 * Data element that labels its row with its text and keeps the view it was bound to, so later
	 * swapText calls can update the shown label; visible maps to VISIBLE or GONE.
	 */
	public static class TextItem implements ItemView2 {
		private View view;
		private String text;
		private String altText;
		private boolean visible;
		private boolean wrapInParent = false;
		private boolean viewBound = false;

		public TextItem(String text) {
			this(text, true);
		}

		public TextItem(String text, String altText) {
			this.text = text;
			this.altText = altText;
			this.visible = true;
		}

		public TextItem(String text, boolean visible) {
			this.text = text;
			this.visible = visible;
		}

		public static TextItem ofText(String text) {
			return new TextItem(text);
		}

		public static TextItem ofAltText(String text, String altText) {
			return new TextItem(text, altText);
		}

		@Override
		public void bindView(View view) {
			this.view = view;
			this.viewBound = true;
		}

		public static TextItem ofVisible(String text, boolean visible) {
			return new TextItem(text, visible);
		}

		public boolean isViewBound() {
			return viewBound;
		}

		@Override
		public int getVisibility() {
			return visible ? View.VISIBLE : View.GONE;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

		public String getText3() {
			return text;
		}

		public boolean isWrapInParent() {
			return wrapInParent;
		}

		public void setWrapInParent(boolean wrapInParent) {
			this.wrapInParent = wrapInParent;
		}

		/**
		 * Exchanges text and altText. The shown label changes only when the bound view is a
		 * TextView, so an item bound to its wrapping row is updated in memory only.
		 */
		public void swapText() {
			String temp = this.text;
			this.text = altText;
			this.altText = temp;
			if (view instanceof TextView)
				((TextView) view).setText(this.text);
		}

		@NonNull
		@Override
		public String toString() {
			return this.text;
		}
	}

	/**
	 * Entry for the row form: either a text row with a left icon, or an icon-only row when
	 * iconItem is set.
	 */
	public static class ListItem {
		private @DrawableRes
		int iconRes;
		private String text;
		private boolean iconItem;
		private View.OnClickListener clickListener;

		public ListItem(@DrawableRes int iconRes, String text) {
			this.text = text;
			this.iconRes = iconRes;
		}

		public int getIconRes() {
			return iconRes;
		}

		public String getText2() {
			return text;
		}

		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}


		public boolean isIconItem() {
			return iconItem;
		}

		public void setText2(String text) {
			this.text = text;
		}

		public ListItem setIconItem(boolean iconItem) {
			this.iconItem = iconItem;
			return this;
		}


		public void setOnClickListener(View.OnClickListener onClickListener) {
			this.clickListener = onClickListener;
		}

		public ListItem(int iconRes, String text, View.OnClickListener clickListener) {
			this(iconRes, text);
			this.clickListener = clickListener;
		}

		/**
		 * Icon-only item: text stays null, which icon rows never display.
		 */
		public ListItem(@DrawableRes int resId, View.OnClickListener clickListener) {
			this.iconRes = resId;
			this.iconItem = true;
			this.clickListener = clickListener;
		}
	}

	public interface SelectCallback<T> {
		void onSelect(T t);

		void onCancel();
	}

	/**
	 * Padding read by the row form's onViewCreated; horizontalPadding and verticalPadding are read
	 * there directly as package-private fields and default to 0.
	 */
	public static class PaddingInfo {
		int horizontalPadding;
		int verticalPadding;
		private int cornerRadius;
		private float alpha;

		public int getCornerRadius() {
			return cornerRadius;
		}

		public float getAlpha() {
			return alpha;
		}

		public void setHorizontalPadding(int horizontalPadding) {
			this.horizontalPadding = horizontalPadding;
		}

		public void setCornerRadius(int cornerRadius) {
			this.cornerRadius = cornerRadius;
		}

		public void setAlpha(float alpha) {
			this.alpha = alpha;
		}

		public void setVerticalPadding(int verticalPadding) {
			this.verticalPadding = verticalPadding;
		}
	}

	/**
	 * No-op callback; setting it still takes the select branch in onClick, so rows only dismiss
	 * and no item callback runs.
	 */
	public static class EmptySelectCallback implements SelectCallback<String> {
		@Override
		public void onSelect(String s) {

		}

		@Override
		public void onCancel() {

		}

	}

	public interface ItemCallback<T> {
		void onItemClick(T t);
	}

	/**
	 * Adapter-form title, shown only for non-empty text. Bold mode also darkens the text, fakes
	 * bold through the paint, drops the bottom margin and pads 10dp on every side. The layout
	 * params cast expects a LinearLayoutCompat parent; any failure is printed and the plain title
	 * is kept.
	 */
	private void titleSetup(@NonNull View view) {
		if (!TextUtils.isEmpty(title)) {
			TextView titleTv = view.findViewById(R.id.tv_title);
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(title);
			if (titleBold) {
				try {
					titleTv.setTextColor(Color.parseColor("#333333"));
					TextPaint tp = titleTv.getPaint();
					//加粗
					tp.setFakeBoldText(true);

					LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) titleTv.getLayoutParams();
					layoutParams.bottomMargin = 0;

					int padding = AppUtils.dp2px(10);
					titleTv.setPadding(padding, padding, padding, padding);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * With no listener the click returns early, so the dialog stays open. A text colour of 0 keeps
	 * the button's own colour, while buttonBackgroundRes is passed as is, including 0.
	 */
	private void buttonSetup(@NonNull View view) {
		// 设置底部按钮的文案和点击监听 , 点击后 dialog 会 dismiss
		if (!TextUtils.isEmpty(buttonText)) {
			final CommonButton button = view.findViewById(R.id.common_button);

			button.setText(buttonText);
			button.setVisibility(View.VISIBLE);
			button.setBackgroundId(buttonBackgroundRes);
			if (buttonTextColorRes != 0) {
				button.setTextColor(getResources().getColor(buttonTextColorRes));
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (buttonClickListener == null) {
						return;
					}

					dismiss();
					buttonClickListener.onClick(v);
				}
			});
		}
	}

	/**
	 * In bold-title mode the cancel button gets the gray rounded background and bottomView is
	 * shown; setupAdapterForm looks up bottomView before calling this.
	 */
	private void setupCancel(@NonNull View view) {
		if (showCancel) {
			CommonButton commonButton = view.findViewById(R.id.common_cancel);
			if (titleBold) {
				bottomView.setVisibility(View.VISIBLE);
				commonButton.setBackgroundId(R.drawable.shape_round_gray_money);
			}
			commonButton.setVisibility(View.VISIBLE);
			commonButton.setOnClickListener(this::onCancelClick);
		}
	}

	/**
	 * rootLayout is assigned only by the adapter form.
	 */
	private void resetRootPadding() {
		if (rootLayout != null) {
			rootLayout.setPadding(0, 0, 0, 0);
		}
	}

	public void setPlainAdapters(boolean plainAdapters) {
		this.plainAdapters = plainAdapters;
	}

	public int getButtonTextColorRes() {
		return buttonTextColorRes;
	}

	public void setAdapters(BasePagingAdapter<T>... adapters) {
		this.adapters = adapters;
	}

	public void setLayoutAdapter(LayoutAdapter<T> layoutAdapter) {
		this.layoutAdapter = layoutAdapter;
	}

	public ListDialogFragment setTitleBold(boolean titleBold) {
		this.titleBold = titleBold;
		return this;
	}

	interface OnActionListener {
		void onAction(ListDialogFragment dialogFragment);
	}

	public void setButtonTextColorRes(@ColorRes int buttonTextColorRes) {
		this.buttonTextColorRes = buttonTextColorRes;
	}

	public void setButton(String text, View.OnClickListener listener) {
		this.buttonText = text;
		this.buttonClickListener = listener;
	}

	public void setButtonBackgroundRes(int buttonBackgroundRes) {
		this.buttonBackgroundRes = buttonBackgroundRes;
	}

	/**
	 * bottomView must be found before setupCancel runs. A layout adapter takes precedence over the
	 * adapter array. Bold-title mode then removes the root padding and the list's bottom margin
	 * and gives the list a top-rounded background.
	 */
	private void setupAdapterForm(@NonNull View view) {
		listParent = view.findViewById(R.id.ll_list_parent);
		rootLayout = view.findViewById(R.id.dialog_list_cl);
		bottomView = view.findViewById(R.id.bottom_view);
		if (!showDivider) {
			listParent.setDividerDrawable(null);
		}
		MListView mListView = view.findViewById(R.id.m_list_view);
		mListView.matchParentHeight();

		buttonSetup(view);

		if (layoutAdapter != null) {
			mListView.setAdaptersWithDefaultDecoration(layoutAdapter);
		} else if (adapters != null) {
			if (plainAdapters) {
				mListView.setAdapters(adapters);
			} else {
				mListView.setAdaptersWithDefaultDecoration(adapters);
			}
		}
		titleSetup(view);
		setupCancel(view);
		if (titleBold) {
			resetRootPadding();
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) listParent.getLayoutParams();
			layoutParams.bottomMargin = 0;
			listParent.setBackgroundResource(R.drawable.shape_dialog_top_round_rect);
		}
	}

	/**
	 * Plain settings holder with getters and setters and no logic of its own; noTitle starts
	 * false, cancelableOnTouchOutside starts true, and the other fields take Java defaults.
	 */
	public static class DialogConfig {


		/**
		 * 是否全屏
		 */
		private boolean fullScreen;
		private boolean bottomTitleVisible;
		/**
		 * 标题
		 */
		private String title;
		/**
		 * 副标题
		 */
		private String subtitle;

		private boolean noTitle = false;
		/**
		 * 触摸外部时，是否允许关闭
		 */
		private boolean cancelableOnTouchOutside = true;
		private int gravity;

		private float widthRatio;
		private float heightRatio;

		private View.OnClickListener bottomTitleListener;

		/**
		 * 标题的icon的资源
		 */
		@DrawableRes
		private int iconRes;
		/**
		 * 关闭按钮是否可见
		 */
		private boolean closeable;
		/**
		 * 底部布局
		 */
		private int footerRes;

		public boolean isBottomTitleVisible() {
			return bottomTitleVisible;
		}

		public String getTitle() {
			return title;
		}

		public int getIconRes() {
			return iconRes;
		}

		public int getFooterRes() {
			return footerRes;
		}

		public View.OnClickListener getBottomTitleListener() {
			return bottomTitleListener;
		}

		public float getWidthRatio() {
			return widthRatio;
		}

		public int getGravity() {
			return gravity;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public float getHeightRatio() {
			return heightRatio;
		}

		public boolean isNoTitle() {
			return noTitle;
		}

		public boolean isFullScreen() {
			return fullScreen;
		}

		public boolean isCancelableOnTouchOutside() {
			return cancelableOnTouchOutside;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public boolean isCloseable() {
			return closeable;
		}

		public void setIconRes(@DrawableRes int iconRes) {
			this.iconRes = iconRes;
		}

		public void setFooterRes(int footerRes) {
			this.footerRes = footerRes;
		}

		public void enableClose() {
			this.closeable = true;
		}

		public void setBottomTitleVisible(boolean bottomTitleVisible) {
			this.bottomTitleVisible = bottomTitleVisible;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}

		public void setHeightRatio(float heightRatio) {
			this.heightRatio = heightRatio;
		}

		public void setNoTitle(boolean noTitle) {
			this.noTitle = noTitle;
		}

		public void setWidthRatio(float widthRatio) {
			this.widthRatio = widthRatio;
		}

		public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
			this.cancelableOnTouchOutside = cancelableOnTouchOutside;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public void setFullScreen(boolean fullScreen) {
			this.fullScreen = fullScreen;
		}

		public void setBottomTitleListener(View.OnClickListener bottomTitleListener) {
			this.bottomTitleListener = bottomTitleListener;
		}

	}
}
