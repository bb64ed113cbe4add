/*
 * A bottom-anchored dialog that hosts a bridge-enabled web page. Its height is derived from the
 * screen's width. Callers must call setUpWeb before the view is created. setUpWeb builds the
 * WebCommonView, and onViewCreated either adds that view to the fl_lottery container or dismisses
 * the dialog when it has no web view. When the page asks to go back, the dialog is dismissed. On
 * dismissal the web view is destroyed.
 */
package com.lordalix.cn.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.web.WebCommonView;
import com.lordalix.cn.R;

public class WebDialogFragment extends BaseDialogFragment {

	private String url;

	public interface OnActionListener{

		void onAction();
	}

	private WebCommonView	commonView;

	private FrameLayout lotteryContainer;

	private static String TAG = "AwjJsWebDialogFragment";

	public static void checkWebView(final Activity activity, final DialogFragment dialogFragment, final BridgeWebView webView) {
		if (webView == null) {
			Logger.logVerbose(TAG, "h5CallMethod: webView == null");
			return;
		}

	}


	@Override
	protected int getLayoutRes() {
		return R.layout.view_dialog_web;
	}

	@Override
	protected int getGravity() {
		return Gravity.BOTTOM;
	}

	/**
	 * Targets a dialog height of 1.4666667 times the screen width, given as a fraction of the
	 * screen height. For example, 1080 × 1.4666667 = 1584, and 1584 / 2340 ≈ 0.677. If the screen
	 * metrics throw, the ratio is 0.8.
	 */
	@Override
	public float getHeightRatio() {
		float ratio;
		try {
			float currentWindowHeight = AppUtils.getScreenWidth(getContext()) * 1.4666667F;
			ratio = currentWindowHeight / AppUtils.getScreenHeight(getContext());
		} catch (Exception e) {
			e.printStackTrace();
			ratio = 0.8f;
		}
		return ratio;
	}

	/**
	 * The given listener runs when the page reports onInit. A go-back request from the page
	 * dismisses the dialog without saving state.
	 */
	private void initWebView(Context context, OnActionListener listener) {

		commonView = new WebCommonView(context, 1, url, new WebCommonView.WebViewListener() {
			@Override
			public void onInit(BridgeWebView webView, int mConfigGoTo) {
				if (listener != null) {
					listener.onAction();
				}
			}

			@Override
			public void onTitleReceived(BridgeWebView webView, String title) {

			}
			@Override
			public void onSetup(BridgeWebView webView, int mConfigGoTo) {
				checkWebView(getActivity(), WebDialogFragment.this, webView);
			}

			@Override
			public void onGoBack(BridgeWebView webView) {
				dismissAllowingStateLoss();
			}

		});

	}

	/**
	 * Must run before the fragment's view is created, because onViewCreated reads commonView once
	 * and dismisses the dialog if it is missing.
	 */
	public void setUpWeb(Context context, String url, OnActionListener listener) {
		this.url = url;
		initWebView(context, listener);
	}

	@Override
	protected int computeHeight() {
		return super.computeHeight();
	}

	/**
	 * Releases the web view on every dismissal path, including the dismissals made in
	 * onViewCreated and on go-back.
	 */
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		if(commonView != null && commonView.hasWebView()){
			commonView.destroy();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lotteryContainer = view.findViewById(R.id.fl_lottery);
		if(commonView != null && commonView.hasWebView()){
			lotteryContainer.addView(commonView);
		} else {
			dismissAllowingStateLoss();
		}
	}
}
