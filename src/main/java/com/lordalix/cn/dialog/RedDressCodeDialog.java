/*
 * Runs a small state machine for gifting a dress-up item or confirming a purchase. In gift mode
 * the user types a user number. A successful search swaps the input for the found user's avatar,
 * nickname and ID with send and search-again buttons, while a failed one shows a not-found note
 * and clears the selection. Purchased mode shows only a use-now and close pair. Button clicks are
 * told apart by their titles and go to RedDressListener. The chosen user's number is held in
 * selectedUserId between search and send.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.VisitorRecord;
import com.lordalix.cn.R;

public class RedDressCodeDialog extends BaseDialogFragment {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_GIFT = 1;
    public static final int MODE_PURCHASED = 2;
    private TextView hintText;
    private LinearLayout searchLayout;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView idView;
    private CommonButton searchButton;
    private InputBoxView inputBox;
    private ImageView closeButton;
    private LinearLayout infoLayout;
    private DressUpPageInfo.DressUpItem.DressUpSpec giftItem;
    private RedDressListener listener;
    private int initialMode = MODE_DEFAULT;
    /**
     * Read once in onViewCreated. MODE_DEFAULT matches neither branch, so the layout's own
     * visibility settings stand.
     */
    public int mode = MODE_DEFAULT;
    /**
     * The found user's number as text. It is null before any search and empty after a failed
     * search or a search again.
     */
    private String selectedUserId;

    /**
     * Sets mode and listener only; setupWithItem also stores the gifted spec.
     */
    public void setup(int mode, RedDressListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_red_dress_code;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleText = view.findViewById(R.id.tv_title);
        ButtonGroupView buttonGroup = view.findViewById(R.id.btn_group_view);
        avatarView = view.findViewById(R.id.iv_head);
        nicknameView = view.findViewById(R.id.tv_nickname);
        idView = view.findViewById(R.id.tv_id);
        closeButton = view.findViewById(R.id.guanbi);
        searchLayout = view.findViewById(R.id.ly_et);
        infoLayout = view.findViewById(R.id.rzxinxi);
        inputBox = view.findViewById(R.id.input_phone);
        hintText = view.findViewById(R.id.tv_lind);
        searchButton = view.findViewById(R.id.common_search);
        inputBox.setHintTextColor(getContext().getColor(R.color.color_999999));
        inputBox.setTextColor(getContext().getColor(R.color.theme_black));
        TextView promptBottom = view.findViewById(R.id.tv_prompt_bottom);

        // Gift mode starts in input state: search field, button and hint visible, info row and
        // button pair hidden.
        if (mode == MODE_GIFT) {
            titleText.setText("赠送装扮");
            infoLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            buttonGroup.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            inputBox.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            promptBottom.setVisibility(View.GONE);
        } else if (mode == MODE_PURCHASED) {
            titleText.setText("购买成功");
            searchLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.VISIBLE);
            buttonGroup.setRightTitle("立即使用");
            buttonGroup.setLeftTitle("关闭");
            searchButton.setVisibility(View.GONE);
            inputBox.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            promptBottom.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses plain dismiss, while the other close paths use the state-loss-tolerant one.
                RedDressCodeDialog.this.dismiss();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            // Switches to found-user state: fills the info row, loads the avatar with a
            // placeholder, hides the input, hint and note, and shows the send and search-again
            // pair in place of the search button.
            private void bindSearchResult(TextView promptView, ButtonGroupView buttons, VisitorRecord.VisitorUserInfo userInfo) throws Exception {
                infoLayout.setVisibility(View.VISIBLE);
                String avatar = userInfo.getAvator();
                String nick = userInfo.getNickname();
                // Concatenating with an empty string turns the number into text, e.g. 1234 becomes
                // "1234", which onGiftSend later receives.
                selectedUserId = "" + userInfo.getNumber();
                nicknameView.setText(nick);
                idView.setText("ID: " + userInfo.getNumber());
                ImageUtilsKt.loadWithDefaultPlaceholder(avatarView, avatar);
                searchLayout.setVisibility(View.VISIBLE);
                inputBox.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                promptView.setVisibility(View.GONE);
                buttons.setVisibility(View.VISIBLE);
                buttons.setRightTitle("赠送");
                buttons.setLeftTitle("重新搜索");
                searchButton.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                String searchId = inputBox.getEditText().getText().toString().trim();
                // A blank id stops here with a toast and sends no request.
                if (isEmptyString(searchId)) {
                    showToast("请输入赠送Id");
                    return;
                }
                // Looks up the user by the typed number. The error callback resets to a not-found
                // state, and a result goes to bindSearchResult.
                ApiFactory.getAccountApi().findUserByNumber(searchId)
                        .compose(RequestTransformer.singleWithLoadingCallback(RedDressCodeDialog.this.getContext(), false,
                                new ResponseTransformers.ErrorCallback() {
                                    @Override
                                    public void onError(String error) throws Exception {
                                        infoLayout.setVisibility(View.GONE);
                                        promptBottom.setText("未找到该用户");
                                        promptBottom.setVisibility(View.VISIBLE);
                                        searchButton.setText("重新搜索");
                                        // Clearing here keeps an earlier search's user from being
                                        // sent.
                                        selectedUserId = "";
                                    }
                                }))
                        .subscribe(userInfo -> bindSearchResult(promptBottom, buttonGroup, userInfo));
            }
        });
        buttonGroup.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String title) {
                // Actions are keyed on the titles set earlier in this method, so a title changed
                // in only one place falls to the default branch and just closes.
                switch (title) {
                    case "立即使用":
                        // With no listener, the use-now and send buttons do nothing and the dialog
                        // stays open.
                        if (RedDressCodeDialog.this.listener != null) {
                            listener.onUseNow();
                            dismissAllowingStateLoss();
                        }
                        break;
                    case "赠送":
                        if (listener != null) {
                            listener.onGiftSend(selectedUserId);
                            dismissAllowingStateLoss();
                        }
                        break;
                    case "重新搜索":
                        // Returns to the gift-mode input state, mirroring the visibility set for
                        // gift mode above; the typed text is kept.
                        selectedUserId = "";
                        infoLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        buttonGroup.setVisibility(View.GONE);
                        searchButton.setVisibility(View.VISIBLE);
                        inputBox.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.VISIBLE);
                        promptBottom.setVisibility(View.GONE);
                        break;
                    default:
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }

    /**
     * Same as setup, but also stores the spec being gifted.
     */
    public void setupWithItem(int mode, DressUpPageInfo.DressUpItem.DressUpSpec giftItem, RedDressListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.giftItem = giftItem;
    }

    public interface RedDressListener {
        /**
         * Receives the number from the last successful search as text.
         */
        void onGiftSend(String userId);

        void onUseNow();
    }

}
