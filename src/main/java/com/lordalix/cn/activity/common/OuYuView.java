/*
 * Shows the people the current user has come across as a horizontal banner of cards. Each card has
 * a photo, a profile row and a greeting button. The constructor builds an adapter whose bindData
 * fills one card and wires its two click handlers, attaches it to the banner, then requests the
 * encounter list. A successful greeting is written back into the UserInfo item itself, so the card
 * keeps the greeted image when it is bound again.
 */
package com.lordalix.cn.activity.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.model.user2.UserInfo;
import com.lordalix.cn.tools.view.user.item.UserItem1View;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

/**
 * @Description 偶遇的人页面
 */
public class OuYuView extends BaseView {
    /**
     * Log tag for the failure logged when the greeting click cannot parse the user id.
     */
    private static final String TAG21 = "OuYuView";
    /**
     * Filled by OuYuView_ViewBinding from the view with id banner_view.
     */
    @BindView(R.id.banner_view)
    BannerViewPager<UserInfo> banner;

    public OuYuView(@NonNull Context context) {
        this(context, null);
    }

 

    public OuYuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        BaseBannerAdapter<UserInfo> adapter = new BaseBannerAdapter<UserInfo>() {
            @Override
            protected void bindData(BaseViewHolder<UserInfo> holder, UserInfo item, int position, int pageSize) {
                ImageView iv_banner = holder.findViewById(R.id.iv_banner);
                ImageView iv_hello = holder.findViewById(R.id.iv_hello);
                UserItem1View user_item1 = holder.findViewById(R.id.user_item1);
                // Only the exact string "no" picks the first greeting image; any other value, such
                // as the "yes" set after a successful greeting, picks the second.
                if(item.getIsHello().equals("no")) iv_hello.setBackgroundResource(R.mipmap.hello_button1);
                else iv_hello.setBackgroundResource(R.mipmap.hello_button2);
                // The photo is used when it is non-null and passes isEmpty2; otherwise the avatar
                // is loaded into the same image view, so a user without a photo still fills the
                // card.
                if(item.getPhoto() != null && !isEmpty2(item.getPhoto())) AppUtils.loadImageDefault(getContext(),item.getPhoto(),iv_banner);
                else {
                    AppUtils.loadImageDefault(getContext(), item.getAvator(), iv_banner);

                }
                //打招呼
                iv_hello.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares against the logged-in user's id from DbHelper, so a user cannot
                        // greet their own card.
                        if(item.getUserId().equals(DbHelper.getUserId2())){
                            showCenterToast("不能和自己打招呼哦~");
                            return;
                        }
                        try{
                            // The target id must parse as an int; a non-numeric id such as "abc"
                            // throws NumberFormatException before sayHello is called, which is
                            // caught and logged below.
                            ApiFactory.getAccountApi().sayHello((int) System.currentTimeMillis(),10,Integer.parseInt(item.getUserId()),0)
                                .compose(RequestTransformer.transformDefault())
                                .subscribe(new SimpleObserver<Object>() {
                                    @Override
                                    public void onNext(@NonNull Object response) {
                                        // Switches the button and the item together so a later
                                        // rebind of this position shows the greeted state.
                                        iv_hello.setBackgroundResource(R.mipmap.hello_button2);
                                        item.setIsHello("yes");
                                    }
                                });
                        }catch (NumberFormatException e){
                            Logger.logWithException(TAG21,"clickView: ",e);

                        }
                    }
                });
                // Read once at bind time for the card click below.
                String finalUserId = item.getUserId();
                user_item1.bindItem(item.isLive(), item.getAvator(), item.getNickname(), item.getSignature(), item.getSex(), item.getAge(), item.getGradeIcon());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A live user with a homeId opens that room; a live user without one, and
                        // every user who is not live, goes to the person home page with the id as
                        // an Integer.
                        if( item.isLive()){
                            if(item.getHomeId() != null)  RoomActivity.enterRoomById(item.getHomeId());
                            else
                                RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity", Pair.create("user_id", Integer.valueOf(finalUserId)));
                        }else {
                            RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity", Pair.create("user_id", Integer.valueOf(finalUserId)));
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                // Every page uses this one layout, whatever the index.
                return R.layout.view_item_out_yu;
            }
        };
        // The adapter must be set before create hands over the list in onNext.
        banner.setAdapter(adapter);
        // The list is requested once, from the constructor; nothing here refreshes it later.
        ApiFactory.getAccountApi().getComeAcrossUsers()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    public void onNext(@NonNull List<UserInfo> userInfos) {
                        // The same 30dp value is passed for both arguments of setRevealWidth. The banner
                        // options are applied only when the encounter list arrives.
                        int end=AppUtils.dp2px(30);
                        banner.setPageMargin(AppUtils.dp2px(10))  .setPageStyle(8).setInterval(3000).setCanLoop(false)
                .setRevealWidth(end, end).setPageStyle(8,0.8f).create(userInfos);
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_common_out_yu;
    }
}
