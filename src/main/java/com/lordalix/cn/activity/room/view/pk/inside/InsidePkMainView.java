/*
 * Shows the in-room PK start panel, with an editable punishment text and buttons for the record,
 * the list, the rules and starting PK. The owner supplies the punishment text, both click
 * listeners and the submit listener through setPunishData. The companion binding class fills the
 * views and sends their clicks to onClick, which dispatches on the view id. Starting PK is refused
 * while the room has a game, checked through the room service looked up with ARouter. Otherwise
 * the trimmed text goes to the submit listener.
 */
package com.lordalix.cn.activity.room.view.pk.inside;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.service.IRoomSubService;
import com.lordalix.cn.nav.RouterManager;

/**
 * Desc 房间内PK主页
 */
public class InsidePkMainView extends BaseView {


    /**
     * Passes null attributes to the two-argument constructor, so both constructors build the view
     * the same way.
     */
    public InsidePkMainView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Filled by InsidePkMainView_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.et_punish_content)
    EditText etPunishContent;

    @BindView(R.id.cbt_open_pk)
    CommonButton cbtOpenPk;

    private OnSubmitListener submitListener;

    private View.OnClickListener recordClickListener;
    private View.OnClickListener listClickListener;

    /**
     * Needs the views to be bound, because cbtOpenPk is used without a null check.
     */
    public void setOpenPkEnabled(boolean enabled) {
        cbtOpenPk.setEnabled(enabled);
    }

    /**
     * An empty punishName leaves the current text unchanged. All three listeners are replaced on
     * every call, including with null, which turns the matching click into a no-op.
     */
    public void setPunishData(String punishName, View.OnClickListener recordClickListener, View.OnClickListener listClickListener, OnSubmitListener onSubmitListener) {
        if (!isEmpty2(punishName)) {
            etPunishContent.setText(punishName);
        }
        this.recordClickListener = recordClickListener;
        this.listClickListener = listClickListener;
        submitListener = onSubmitListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_room_inside_pk_main;
    }


    public InsidePkMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @OnClick({R.id.pk_list, R.id.cbt_open_pk,R.id.tv_pk_explain,R.id.tv_title, R.id.pk_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbt_open_pk:
                // Without a submit listener, tapping the start button does nothing at all, not
                // even the game check.
                if (submitListener != null) {

                    try {
                        IRoomSubService iRoomSubService = ARouter.getInstance().navigation(IRoomSubService.class);
                        // A missing room service skips the check. A homeGameId above zero, for
                        // example 3, stops the start with a toast.
                        if (iRoomSubService != null && iRoomSubService.getRoomData().getHomeGameId()>0){
                            ToastUtil.showToast("游戏中暂无法开启PK");
                            return;
                        }
                        // Trimming can yield an empty string, and that empty string is still
                        // passed to onSubmit.
                        String content = etPunishContent.getText().toString().trim();
                        submitListener.onSubmit(content);
                        // The keyboard is hidden only when onSubmit returns normally.
                        AppUtils.hideSoftInput(this);
                    } catch (Exception e) {
                        // Any exception, including one thrown by onSubmit, is logged and shown as
                        // a centered failure toast.
                        Logger.logWithException("BaseView", "onClick: ", e);
                        showCenterToast("开启PK失败");
                    }
                }
                break;
            case R.id.pk_record:
                if (recordClickListener != null) {
                    recordClickListener.onClick(view);
                }
                break;
            case R.id.pk_list:
                if (listClickListener != null) {
                    listClickListener.onClick(view);
                }
                break;
            // Both the title and the explanation text open the same PK rules web page.
            case R.id.tv_title:
            case R.id.tv_pk_explain:
                RouterManager.openWebLink(getContext(), "http://web.example/#/agreement?type=PKinroom", "房间内PK规则", true);
                break;

        }
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }

}
