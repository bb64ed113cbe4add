/*
 * Renders user records with avatar, display name, labels including a nameplate, and a signature
 * line, and reacts to taps. Tapping a live user's row enters that user's room by home id; tapping
 * any other row opens their home page with the user id as the user_id extra. Each row's chat
 * button sends a greeting through sayHelloSimple and shows a toast once the request emits.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user2.UserInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.util.List;

public class UserRecordAdapter extends BaseQuickAdapter<UserInfo , BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public UserRecordAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.item_main_user_record, data);
        setOnItemClickListener(this::onItemClick);
    }

    /**
     * A null item still gets a click listener in convert, so this null check keeps that tap from
     * sending anything.
     */
    private void onUserClick(UserInfo user, View view) {
        if (user != null) {
            sendGreeting(user.getUserId());
        }
    }
    @SuppressLint("CheckResult")
    private void sendGreeting(String userId) {
        // userId must parse as an int, since Integer.valueOf throws NumberFormatException
        // otherwise. The first argument is the millisecond clock cast to int, which keeps only its
        // low 32 bits.
        ApiFactory.getAccountApi().sayHelloSimple((int) System.currentTimeMillis(),Integer.valueOf(userId))
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtils2.showShortToast("发送成功");

                    }
                });
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getData(), so it must be a valid row of the current list.
        if(getData().get(position).isLive()){
            RoomActivity.enterRoomById(getData().get(position).getHomeId());
        }else{
            Intent intent = new Intent(mContext, PersonHomeActivity.class);
            intent.putExtra("user_id", getData().get(position).getUserId());
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        UserLabelView userLabel = (UserLabelView)helper.getView(R.id.user_label_view);
        CheckedTextView tvFocusChat = (CheckedTextView)helper.getView(R.id.tv_focus_chat);
        TextView tvTime = (TextView) helper.getView(R.id.item_time);
        if (item != null) {
            AppUtils.loadImageDefault(mContext, item.getAvator(), (ImageView)helper.getView(R.id.item_user_img));
            helper.setText(R.id.item_user_name, item.getNickname());
            // A non-empty remark stored for the user replaces the nickname written just above; a
            // null or empty remark keeps the nickname.
            if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())))) {
                helper.setText(R.id.item_user_name, item.getNickname());
            } else {
                helper.setText(R.id.item_user_name, DbHelper.getRemarkByUserId(String.valueOf(item.getUserId())));
            }
            userLabel.setNameplateLabels(item.getSex(), item.getAge(), item.getGradeIcon(), "0", item.getNameplate());
        }

        // A null or empty signature shows fixed placeholder text in the time view instead.
        if (item.getSignature() != null && !item.getSignature().isEmpty() ) {
            tvTime.setText(item.getSignature());
        } else {
            tvTime.setText("这个人什么都没说呢");
        }
        tvFocusChat.setOnClickListener((View view) -> onUserClick(item, view));

    }
}
