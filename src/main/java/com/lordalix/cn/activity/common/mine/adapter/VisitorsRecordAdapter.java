/*
 * Lists visitor records and opens a visitor's profile when a row is tapped. Each bound row shows a
 * name (the stored remark, or else the nickname), an avatar, the visit time, labels and a follow
 * toggle. Room-invisible visitors get a fixed name, a highlight colour and an avatar from
 * ViewHelper, and their toggle is hidden. Tapping the toggle sends removeFollow when it is checked
 * and addFollow when it is not. On success the followed flag is set on every record of that user
 * and the toggle flips. markFollowed is a separate follow path that flags matching records and
 * then refreshes the whole list.
 */
package com.lordalix.cn.activity.common.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.VisitorRecord;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.user.DbHelper;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

import java.util.List;

public class VisitorsRecordAdapter extends BaseQuickAdapter<VisitorRecord, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public VisitorsRecordAdapter(@Nullable List<VisitorRecord> data) {
        super(R.layout.item_visitors_record, data);
        // Registers the adapter's own onItemClick, so row taps are handled inside this class.
        setOnItemClickListener(this::onItemClick);
    }

    @SuppressLint("CheckResult")
    private void markFollowed(int uid, final String uidStr) {
        ApiFactory.getAccountApi().addFollow(uidStr)
                .compose(RequestTransformer.singleWithContext(mContext))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Flag every visit record of this user as followed
                        for (int i = 0; i < getData().size(); i++) {
                            // A user can appear in several visit records, so the loop checks every
                            // record rather than stopping at the first match.
                            if (getData().get(i).getUserInfo().getUserId() == Integer.parseInt(uidStr)) {
                                getData().get(i).setFollowed(true);
                            }
                        }
                        // Rebinds all rows, so each toggle's checked state picks up the new
                        // followed flags.
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hidden visitors, and records without user info, cannot be opened, so the tap is
        // ignored.
        if (getData().get(position).getUserInfo() == null || getData().get(position).getUserInfo().isRoomInvisible()) {
            return;
        }
        Intent intent = new Intent(mContext, PersonHomeActivity.class);
        // The profile screen receives the visitor's numeric id under the "user_id" extra.
        intent.putExtra("user_id", getData().get(position).getUserInfo().getUserId());
        mContext.startActivity(intent);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorRecord item) {
        UserLabelView userLabelView = helper.getView(R.id.user_label_view);
        CheckedTextView textView = helper.getView(R.id.tv_focus_chat);
        VisitorRecord.VisitorUserInfo userInfo = item.getUserInfo();
        // For a record with no user info, only the toggle state and its click listener below are
        // set on the row.
        if (userInfo != null) {
            if (userInfo.isRoomInvisible()) {
                textView.setVisibility(View.GONE);
                helper.setText(R.id.item_user_name, "神秘人");
                helper.setTextColor(R.id.item_user_name,
                        mContext.getColor(R.color.theme_rank_color_ff2c2c));
                AppUtils.loadImageDefault(mContext, new ViewHelper().randomAvatarResource(), helper.getView(R.id.item_user_img));
            } else {
                textView.setVisibility(View.VISIBLE);
                // A non-empty remark stored for this user id takes priority over the nickname.
                if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId())))) {
                    helper.setText(R.id.item_user_name, userInfo.getNickname());
                } else {
                    helper.setText(R.id.item_user_name, DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId())));
                }
                helper.setTextColor(R.id.item_user_name,
                        mContext.getColor(R.color.theme_text_color));
                AppUtils.loadImageDefault(mContext, userInfo.getAvator(), helper.getView(R.id.item_user_img));
            }
            helper.setText(R.id.item_time, item.getVisitTime());
            userLabelView.setLabels(userInfo.getSex(), userInfo.getAge(),
                    userInfo.getGradeIcon(),
                    userInfo.getNobleId());
        }
        // The checked state mirrors the record's followed flag, and the text colour is white
        // either way.
        textView.setChecked(item.isFollowed());
        if (item.isFollowed()) {
            textView.setTextColor(mContext.getColor(R.color.white));
        } else {
            textView.setTextColor(mContext.getColor(R.color.white));
        }
        // The listener is replaced on every bind, so a recycled view always acts on the user of
        // the row it currently shows.
        textView.setOnClickListener(v -> {
            onFollowClick(userInfo, textView, v);
        });
    }

    /**
     * Checked sends unfollow and unchecked sends follow. Each success flips the toggle on the view
     * and updates the followed flag of that user's records, and nothing happens when userInfo is null.
     */
    private void onFollowClick(VisitorRecord.VisitorUserInfo userInfo, CheckedTextView followToggle, View v) {
        if (userInfo != null) {
            // Checked means the user is already followed
            if (followToggle.isChecked()) {
                // The toggle is checked, so an unfollow is sent. On success, every record of the
                // user is marked not followed and the toggle flips to unchecked.
                RequestKt.request(
                        ApiFactory.getAccountApi().removeFollow(String.valueOf(userInfo.getUserId())),
                        data -> {
                            // Only the model is updated here, with no notify call. Other rows of
                            // the same user show the change only when they are next rebound.
                            setFollowedForUser(userInfo.getUserId(), false);
                            return onFollowResult(followToggle, data);
                        }
                );
            } else {
                // The toggle is unchecked, so a follow is sent. On success, the records are marked
                // followed and the toggle flips to checked.
                RequestKt.request(
                        ApiFactory.getAccountApi().addFollow(String.valueOf(userInfo.getUserId())),
                        data -> {
                            setFollowedForUser(userInfo.getUserId(), true);
                            return onUnfollowResult(followToggle, data);
                        }
                );
            }
        }
    }


    /**
     * Skips records whose user info is null and sets the flag on every record whose user id
     * matches.
     */
    private void setFollowedForUser(int userId, boolean followed) {
        for (VisitorRecord record : getData()) {
            if (record.getUserInfo() != null && record.getUserInfo().getUserId() == userId) {
                record.setFollowed(followed);
            }
        }
    }

    /**
     * Flips the toggle relative to its current state and ignores the response data. It returns
     * null to satisfy the Kotlin Unit-returning callback.
     */
    private Unit onFollowResult(CheckedTextView followToggle, Object data) {
        followToggle.setChecked(!followToggle.isChecked());
        followToggle.setTextColor(mContext.getColor(R.color.white));
        return null;
    }

    /**
     * Does the same as onFollowResult: it flips the toggle, sets white text, ignores the data and
     * returns null for Unit.
     */
    private Unit onUnfollowResult(CheckedTextView followToggle, Object data) {
        followToggle.setChecked(!followToggle.isChecked());
        followToggle.setTextColor(mContext.getColor(R.color.white));
        return null;
    }
}
