/*
 * Binds user search results to item_search_user rows and handles taps on the row and on two
 * buttons inside it. A row tap opens PersonHomeActivity with the user's id. The follow button
 * calls removeFollow or addFollow depending on its checked state, and flips that state in the
 * request callback. The chat button sends a greeting through sayHelloSimple and shows a toast when
 * it succeeds. convert fills the avatar, level icon, gender background, labels, name, live
 * indicators and signature, and rebinds both click listeners on every call.
 */
package com.lordalix.cn.activity.search.results;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.CommonManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.search.SearchResult;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.util.ArMapUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.util.List;

public class SearchUserAdapter
        extends BaseQuickAdapter<SearchResult.UserSearch.UserSearchItem, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public SearchUserAdapter(@Nullable List<SearchResult.UserSearch.UserSearchItem> data) {
        super(R.layout.item_search_user, data);
        setOnItemClickListener(this);
    }

    /**
     * A null item is ignored. Otherwise the numeric user id is turned into a string, which
     * sendGreeting parses back with Integer.valueOf.
     */
    private void onChatClick(
            SearchResult.UserSearch.UserSearchItem item,
            View view) {

        if (item != null) {
            sendGreeting(String.valueOf(item.getUserId()));
        }
    }

    /**
     * Both callbacks flip the checked state instead of setting it to a fixed value. The result is
     * correct only while the button still holds the state it had when the request was sent. The
     * text colour is white either way.
     */
    private Unit onFollowSuccess(
            CheckedTextView userRemove,
            Object o) {

        userRemove.setChecked(!userRemove.isChecked());
        userRemove.setTextColor(mContext.getColor(R.color.white));
        return null;
    }

    private Unit onUnfollowSuccess(
            CheckedTextView userRemove,
            Object o) {

        userRemove.setChecked(!userRemove.isChecked());
        userRemove.setTextColor(mContext.getColor(R.color.white));
        return null;
    }

    /**
     * The checked state decides the request: checked means followed, so the request unfollows, and
     * unchecked sends a follow. The button is changed only inside the callback given to
     * RequestKt.request, never when the tap happens.
     */
    private void onFollowToggle(
            SearchResult.UserSearch.UserSearchItem item,
            CheckedTextView userRemove,
            View view) {

        if (item != null) {
            if (userRemove.isChecked()) {
                RequestKt.request(
                        ApiFactory.getAccountApi()
                                .removeFollow(String.valueOf(item.getUserId())),
                        o -> onFollowSuccess(userRemove, o)
                );
            } else {
                RequestKt.request(
                        ApiFactory.getAccountApi()
                                .addFollow(String.valueOf(item.getUserId())),
                        o -> onUnfollowSuccess(userRemove, o)
                );
            }
        }
    }

    /**
     * The first argument is the current time in milliseconds cast to int, which keeps only the low
     * 32 bits. Integer.valueOf throws NumberFormatException on a non-numeric id; the one caller
     * passes String.valueOf of the user id. Only a success consumer is subscribed, and the
     * returned Disposable is discarded, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private void sendGreeting(String id) {
        ApiFactory.getAccountApi()
                .sayHelloSimple((int) System.currentTimeMillis(), Integer.valueOf(id))
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A short toast reports that the greeting was sent.
                        ToastUtils2.showShortToast("发送成功");
                    }
                });
    }

    @Override
    public void onItemClick(
            BaseQuickAdapter adapter,
            View view,
            int position) {
        try {
            // An empty list returns early. Other failures, such as a position outside the data,
            // are caught below and logged as a warning instead of crashing.
            if (getData().size() == 0) {
                return;
            }
            Intent intents = new Intent(mContext, PersonHomeActivity.class);
            // The id goes in under "user_id" with the type returned by getUserId, and the
            // receiving activity has to read it back with that same type.
            intents.putExtra("user_id", getData().get(position).getUserId());
            mContext.startActivity(intents);
        } catch (Exception e) {
            Logger.logWarn(
                    BaseQuickAdapter.TAG,
                    "onItemClick: ",
                    e
            );
        }
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           SearchResult.UserSearch.UserSearchItem item) {

        CheckedTextView userRemove = helper.getView(R.id.tv_remove);
        CheckedTextView tv_focus_chat = helper.getView(R.id.tv_focus_chat);
        final TextView bg_nan_nu = helper.getView(R.id.tv_bg);
        UserLabelView userLabelView = helper.getView(R.id.user_label_view);
        final TextView itme_chat_time = helper.getView(R.id.item_time);
        final ImageView room_gif = helper.getView(R.id.room_gif);
        final ImageView iv_live = helper.getView(R.id.iv_live);
        ArMapUtils.getInstance();
        AppUtils.loadImageDefault(
                mContext,
                item.getAvator(),
                helper.getView(R.id.item_search_user_img));
        AppUtils.loadImageDefault(
                mContext,
                item.getGradeIcon(),
                helper.getView(R.id.level_icon));
        // Only an exact match with CommonManager's male value gets the male background. Any other
        // value, including an unset one, gets the other background.
        if (item.getSex() == CommonManager.getInstance()
                .getMaleSex()) {

            bg_nan_nu.setBackgroundResource(R.drawable.all_radius_nan_35);
        } else {
            bg_nan_nu.setBackgroundResource(R.drawable.all_radius_nu_35);
        }
        userLabelView.setNameplateLabels(
                item.getSex(),
                item.getAge(),
                item.getGradeIcon(),
                "0",
                item.getNameplate());
        // A stored remark for the user takes priority over the nickname, so a remark "Bob" shows
        // as Bob and an empty remark falls back to the nickname. When the remark is not empty it
        // is looked up twice.
        helper.setText(
                        R.id.item_search_user_name,
                        TextUtils.isEmpty(
                                DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()))
                        )
                                ? item.getNickname()
                                : DbHelper.getRemarkByUserId(String.valueOf(item.getUserId()))
                )
                .setText(
                        R.id.item_search_user_id,
                        "ID: " + item.getNumber()
                );
        // The live animation and the live icon are shown or hidden together. Both are set in each
        // branch because row views are reused.
        if (item.isLive()) {
            room_gif.setVisibility(View.VISIBLE);
            AppUtils.loadImageDefault(
                    mContext,
                    R.mipmap.living_color2,
                    room_gif);
            iv_live.setVisibility(View.VISIBLE);
        } else {
            room_gif.setVisibility(View.GONE);
            iv_live.setVisibility(View.GONE);
        }
        //签名内容
        if (item.getSignature() != null
                && !item.getSignature().isEmpty()) {
            //设置签名
            itme_chat_time.setText(item.getSignature());
        } else {
            // A null or empty signature shows a fixed placeholder line instead.
            itme_chat_time.setText("这个人什么都没有说呢");
        }

        // the chat button is hidden in both cases
        if (CommonManager.isSelf(String.valueOf(item.getUserId()))) {
            tv_focus_chat.setVisibility(View.GONE);
        } else {
            tv_focus_chat.setVisibility(View.GONE);
        }

        // The listener is set on every bind so a reused view refers to the current row's item.
        tv_focus_chat.setOnClickListener(view -> onChatClick(item, view));

        // Only the checked state differs between the two branches. It is set explicitly because a
        // reused row would otherwise keep the previous user's follow state.
        if (item.isFollowed()) {
            userRemove.setChecked(true);
            userRemove.setTextColor(mContext.getColor(R.color.white));

        } else {
            userRemove.setChecked(false);
            userRemove.setTextColor(mContext.getColor(R.color.white));
        }

        // The lambda captures this bind's item and button, so a toggle always acts on the user
        // currently shown in the row.
        userRemove.setOnClickListener(view -> onFollowToggle(item, userRemove, view));
    }
}
