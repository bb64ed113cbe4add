/*
 * Runs a two-state dialog for blocking a user, first searching by an entered ID number and then
 * showing the matched user with action buttons. The search button queries the session API and, on
 * success, moves to the result state and fills the user card; on failure it reveals the prompt
 * text, which the next text edit hides again. The found user's id is kept in userId, where 0 means
 * nothing is selected, and the action handler hands that id to the registered listener. The close
 * icon on the card clears the id and returns to the search state.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.SearchView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.VisitorRecord;
import com.lordalix.cn.R;

public class AddBlackListDialog extends BaseDialogFragment {

    /**
     * Values for state, passed to switchState to pick which group of views is visible.
     */
    public static final int STATE_SEARCH = 1;
    public static final int STATE_RESULT = 2;

    private SearchView searchView;
    private View userInfoLayout;
    private CommonButton searchButton;
    private ButtonGroupView buttonGroupView;
    private View promptView;
    /**
     * Starts in the search state, matching the switchState call made once the views are bound.
     */
    private int state = STATE_SEARCH;
    /**
     * Id of the user shown in the card, set by showUserInfo and reset to 0 by the card's close
     * icon; 0 blocks the action button.
     */
    private int userId;
    private OnBlackListListener listener;

    @Override
    public float getWidthRatio() {
        return 0.7f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_add_black_list;
    }

    /**
     * Fills the user card from a search result and records the user id for the action button. The
     * shown ID comes from getNumber, not getUserId, so the id passed on can differ from the one on
     * screen.
     */
    private void showUserInfo(VisitorRecord.VisitorUserInfo info) {
        userId = info.getUserId();
        CircleImageView avatar = userInfoLayout.findViewById(R.id.civ_head_portrait);
        TextView nickname = userInfoLayout.findViewById(R.id.tv_name);
        TextView uid = userInfoLayout.findViewById(R.id.tv_id);
        ImageView ivClose = userInfoLayout.findViewById(R.id.iv_x);
        String avatarUrl = info.getAvator();
        String nicknameStr = info.getNickname();
        int idInt = info.getNumber();
        AppUtils.loadImageDefault(getContext(), avatarUrl, avatar);
        nickname.setText(AppUtils.defaultIfEmpty(nicknameStr));
        // The int is boxed for %s, so a number of 12345 shows as "ID: 12345".
        uid.setText(String.format("ID: %s", idInt));
        // The listener is set again on every search result, replacing the previous one, and always
        // clears the selection before going back to searching.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = 0;
                switchState(STATE_SEARCH);
            }
        });
    }


    /**
     * Stores the new state and swaps visibility between the search controls and the result
     * controls. A value other than the two constants is stored but leaves every view as it was. It
     * uses the view fields, so it must only run after onViewCreated has bound them.
     */
    private void switchState(int newState) {
        state = newState;
        if (state == STATE_SEARCH) {
            searchView.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            buttonGroupView.setVisibility(View.GONE);
        } else if (state == STATE_RESULT) {
            searchView.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            buttonGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = view.findViewById(R.id.search_view);
        userInfoLayout = view.findViewById(R.id.include_search_user);
        promptView = view.findViewById(R.id.tv_prompt);
        searchView.setBgMode(10);
        searchButton = view.findViewById(R.id.common_search);
        buttonGroupView = view.findViewById(R.id.btn_group_view);


        // Sets the initial visibility so that only the search field and search button show.
        switchState(STATE_SEARCH);

        searchView.setTextChangeListener(new SearchView.TextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                // Any edit hides the not-found prompt left by an earlier failed search.
                promptView.setVisibility(View.GONE);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNumber = searchView.getContent();
                // Empty input shows a toast and sends no request.
                if (isEmptyString(idNumber)) {
                    showToast("请输入用户ID");
                    return;
                }
                ApiFactory.getSessionApi().selectUserByNumber(idNumber)
                        .compose(RequestTransformer.singleWithoutContextLoading(new ResponseTransformers.ErrorCallback() {
                            @Override
                            public void onError(String msg) throws Exception {
                                // The error callback only reveals the prompt; the dialog stays in
                                // the search state so the user can edit and retry.
                                promptView.setVisibility(View.VISIBLE);
                            }
                        }))
                        .subscribe(new SimpleObserver<VisitorRecord.VisitorUserInfo>() {
                            @Override
                            public void onNext(@NonNull VisitorRecord.VisitorUserInfo info) {
                                // The state is switched before the card is filled, so the card
                                // views are already visible when its texts and image are set.
                                switchState(STATE_RESULT);
                                showUserInfo(info);
                                userInfoLayout.setVisibility(View.VISIBLE);
                            }
                        });
            }
        });

        buttonGroupView.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String btnText) {
                switch (btnText) {
                    case "拉黑":
                        // A userId of 0 means no user has been found, or the card was closed, so
                        // there is nothing to block.
                        if (userId == 0) {
                            showToast("数据有误");
                            return;
                        }
                        if (listener != null) {
                            // The dialog is not dismissed here; the listener gets the dialog so it
                            // can close it once the block is handled.
                            listener.onBlackListAction(AddBlackListDialog.this, userId);
                        }
                        break;
                    default:
                        // Any other button label closes the dialog without calling the listener.
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }

    public interface OnBlackListListener {
        void onBlackListAction(DialogFragment dialog, int userId);
    }

    public void setListener(OnBlackListListener listener) {
        this.listener = listener;
    }
}
