/*
 * Collects an anchor verification request from four inputs and submits it to the account API. The
 * submit button is enabled only while all four inputs are non-empty. The live-experience input
 * cannot be typed into; it is filled by picking one of two options in a popup list anchored to it.
 * Submitting reads the current texts, turns the experience choice into a boolean and the fans
 * count into an int. On a successful response it shows a toast and finishes the activity.
 */
package com.lordalix.cn.activity.common.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.InputBoxView1;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.mine.dialog.ListDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnchorVerifyView extends BaseView {
    private final InputBoxView1 roomIdInput;
    private final InputBoxView1 wxIdInput;
    private final InputBoxView1 liveExpInput;
    private final InputBoxView1 fansInput;
    private final View submitButton;
    /**
     * Holds the most recently opened option popup so that an option's click handler can dismiss
     * it. Every tap on the experience input replaces it with a new dialog.
     */
    private ListDialog<String> dropdown;

    /**
     * bindListeners uses all five views, so it has to run after these lookups.
     */
    public AnchorVerifyView(@NonNull Context context) {
        super(context);
        roomIdInput = findView(R.id.input_room_id);
        wxIdInput = findView(R.id.input_wx_id);
        liveExpInput = findView(R.id.input_live_exp);
        fansInput = findView(R.id.input_platform_fans);
        submitButton = findView(R.id.common_button);

        bindListeners();
    }

    private void bindListeners() {
        // One shared listener serves all four inputs. It ignores its arguments and re-checks every
        // field, so the button state depends only on whether all four are filled at the moment of
        // any change.
        InputBoxView1.InputListener inputListener = new InputBoxView1.InputListener() {
            @Override
            public void onInputChanged(boolean isChanged, String content) {
                if (!roomIdInput.isContentEmpty() &&
                        !wxIdInput.isContentEmpty() &&
                        !liveExpInput.isContentEmpty() &&
                        !fansInput.isContentEmpty()) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        };

        // The button starts disabled; after this, only the shared listener changes its state.
        submitButton.setEnabled(false);

        // Typing is turned off for the experience input, whose text is set by the option click
        // handler below.
        liveExpInput.setEditEnable(false);

        roomIdInput.setInputListener(inputListener);
        wxIdInput.setInputListener(inputListener);
        liveExpInput.setInputListener(inputListener);
        fansInput.setInputListener(inputListener);


        liveExpInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option list is rebuilt on each tap. The exact text of the picked option is
                // what the submit handler later compares against 有经验.
                List<String> optionList = new ArrayList<>();
                optionList.add("有经验");
                optionList.add("没经验");
                LayoutAdapter<String> optionAdapter = LayoutAdapter.create(getContext(), R.layout.view_item_textview_6, optionList, new IoItemBinder<String>() {
                    @Override
                    public void bind(CommonViewHolder holder, String item, int position) throws IOException {
                        TextView titleText = (TextView) holder.findViewTyped(R.id.item_title);
                        titleText.setText(item);
                        titleText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked view is the option's own TextView, so its text is
                                // copied into the experience input. The popup is then closed if
                                // one is held.
                                TextView tmpView = (TextView) v;
                                liveExpInput.setText(tmpView.getText().toString());
                                if (dropdown != null) {
                                    dropdown.dismiss();
                                }
                            }
                        });
                    }
                });
                // The dialog is stored in dropdown before it is shown, which lets the option
                // handlers above dismiss this same instance.
                dropdown = new ListDialog<String>(getContext(), optionAdapter);
                dropdown.showPopupWindow(liveExpInput);

            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String roomId = roomIdInput.getContent();
                String wxId = wxIdInput.getContent();
                String liveExp = liveExpInput.getContent();
                String fansNum = fansInput.getContent();
                // Only the exact text 有经验 sends true; 没经验 or any other text sends false. The fans
                // text goes through Integer.parseInt, so "1500" sends 1500. Text that is not a
                // whole number within int range throws NumberFormatException before any request is
                // made.
                ApiFactory.getAccountApi().submitAnchorAuthentication(roomId, "有经验".equals(liveExp), Integer.parseInt(fansNum), wxId)
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                // No error branch is written here; this handler runs only on a
                                // successful emission.
                                showCenterToast("提交成功");
                                finishActivity();
                            }
                        });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_anchor_verify;
    }
}
