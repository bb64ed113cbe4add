/*
 * Drives an overlay that is shown while content is being converted, bound to one Activity.
 * showConverting hides the soft keyboard, makes the overlay visible and sets its status text.
 * Tapping either the cancel button or the overlay itself calls cancel. cancel aborts the current
 * callback if one is set, resets the text scroll and hides the overlay. isShowing reports whether
 * the overlay is visible.
 */
package com.lordalix.cn.chat.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordalix.cn.model.im.ImMessage;

public class ConvertProgressHelper {
    
    private static final String TAG = "ConvertProgressHelper";
    private final Activity activity;
    private AbortableCallback<String> callback;
    private View convertingView;
    private TextView messageText;
    private View cancelButton;
    private ProgressBar progressBar;
    private View recordButton;
    
    public ConvertProgressHelper(Activity activity) {
        this.activity = activity;
        initViews();
        bindClicks();
    }
    
    private void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so nothing happens when no view has focus.
        if (activity.getCurrentFocus() != null) {
            inputMgr.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    private void bindClicks() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        convertingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }
    
    public void onEvent(ImMessage message) {
    }
    
    public void onEventMessage(ImMessage message, String str) {
    }
    
    /**
     * Replaces the record button with the cancel button and spinner. hideProgress hides those two
     * but leaves the record button's visibility unchanged.
     */
    private void showProgress() {
        recordButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
    
    public void cancel() {
        // Copies the field into a local once, so the null check and the abort call use the same
        // reference.
        AbortableCallback<String> callback = this.callback;
        if (callback != null) {
            callback.abort();
        }
        // Scrolls back to the origin so the next showing starts at the top of the text.
        messageText.scrollTo(0, 0);
        convertingView.setVisibility(View.GONE);
    }
    
    public boolean isShowing() {
        return convertingView.getVisibility() == View.VISIBLE;
    }
    
    public void showConverting() {
        hideKeyboard();
        convertingView.setVisibility(View.VISIBLE);
        messageText.setText("正在转换");
    }
    
    private void initViews() {
    }
}
