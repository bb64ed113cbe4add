/*
 * Shows the header of a guild the user belongs to and links to its member, income, statistics,
 * room and gift-flow pages. A host supplies the guild id through onValue, which stores it and
 * requests the guild info. The response fills the cover, name, number, type, member count and
 * notice. Taps on the header or the five entries are throttled, then routed with guildId placed in
 * the Payload.
 */
package com.lordalix.cn.activity.common.guild;

import network.request.callback.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;

public class MineJoinGuildView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {
    @BindView(R.id.top_view_cl)
    ConstraintLayout topViewCl;
    @BindView(R.id.guild_home_cover)
    ImageView guildHomeCover;
    @BindView(R.id.guild_home_name)
    TextView guildHomeName;
    @BindView(R.id.guild_home_id)
    TextView guildHomeId;
    @BindView(R.id.iv_guild_cover_card_view)
    CardView ivGuildCoverCardView;
    @BindView(R.id.item_guild_home_right_icon)
    ImageView itemGuildHomeRightIcon;
    @BindView(R.id.guild_home_type)
    TextView guildHomeType;
    @BindView(R.id.guild_people_count)
    TextView guildPeopleCount;
    @BindView(R.id.guild_introduce_cl)
    TextView guildIntroduceCl;
    @BindView(R.id.guild_introduce)
    TextView guildIntroduce;

    /**
     * Taken from Payload.getCode() in onValue; it stays 0 until then, so clicks before onValue
     * route with id 0.
     */
    private int guildId;
    public MineJoinGuildView(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("CheckResult")
    private void loadGuildHome() {
        ApiFactory.getAccountApi().getGuildInfo(guildId).compose(RequestTransformer.transformDefault()).subscribe(new Callback<GuildInfo>() {
            @Override
            public void accept(GuildInfo guildInfo) throws Exception {
                AppUtils.loadImageDefault(getContext(), guildInfo.getIcon(), guildHomeCover);
                guildHomeName.setText(guildInfo.getName());//公会名称
                // %d here and on the member count needs getGuildNumber and getCount to return an
                // integral type, or String.format throws IllegalFormatConversionException.
                guildHomeId.setText(String.format("公会ID：%d", guildInfo.getGuildNumber()));//公会ID
                guildHomeType.setText(guildInfo.getGuildTypeName());//公会类型
                guildPeopleCount.setText(String.format("公会成员：%d", guildInfo.getCount()));
                // TextUtils.isEmpty is true for both null and "", so a missing notice shows the
                // placeholder instead of a blank line.
                if (TextUtils.isEmpty(guildInfo.getNotice())) {
                    guildIntroduce.setText("暂无公告");
                } else guildIntroduce.setText(guildInfo.getNotice());//公会公告

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mine_join_guild;
    }

    @OnClick({R.id.top_view_cl,R.id.guild_member,R.id.guild_income,R.id.guild_statistics,R.id.guild_manage,R.id.guild_flowing_water})
    public  void OnClick(View view){
        // Returns early when AppUtils reports another tap within 1000 ms, so a quick double tap
        // opens one page.
        if (AppUtils.isFastClickWithin(1000)) {
            return;
        }
        switch (view.getId()){
            case R.id.top_view_cl:
                // Argument order differs per route: here 1 comes first and guildId second, while
                // the other entries pass guildId first.
                RouterBaseManager.navigateWithObject(getContext(),"公会资料", 48,Payload.ofCodeAndPriority(1,guildId));
                break;
            case R.id.guild_member:
                RouterBaseManager.navigateWithObject(getContext(),"公会成员", 50,Payload.ofCodeAndPriority(guildId,1));
                break;
            case R.id.guild_income:
                RouterBaseManager.navigateWithObject(getContext(),"提现记录",  53,Payload.ofCode(guildId));
                break;
            case R.id.guild_statistics:
                // Route 52 serves both statistics and gift flow; only the title and the second
                // argument differ, 2 here and 1 for gift flow.
                RouterBaseManager.navigateWithObject(getContext(),"开播统计",  52,Payload.ofCodeAndPriority(guildId,2));
                break;
            case  R.id.guild_manage:
                RouterBaseManager.navigateWithObject(getContext(),"公会房间",  49,Payload.ofCode(guildId));
                break;
            case R.id.guild_flowing_water:
                RouterBaseManager.navigateWithObject(getContext(),"礼物流水",  52,Payload.ofCodeAndPriority(guildId,1));
                break;

        }
    }

    @Override
    public void onValue(Payload value) {
        // Reads the guild id from the code field, unlike MineGuildInfoView, which reads it from
        // count.
        guildId = value.getCode();
        loadGuildHome();
    }

    @Override
    public void setTopBar(TopbarView topbarView) {
        topbarView.setShadow(false);
    }
}
