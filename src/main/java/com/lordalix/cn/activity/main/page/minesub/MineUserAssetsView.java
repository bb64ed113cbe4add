/*
 * Fills the asset panel (level icon with upgrade hint, diamond and charm counts) and turns taps on
 * its rows into navigation. The setters showLevelProgress, setDiamond and setCharm only write into
 * fields that MineUserAssetsView_ViewBinding assigns, so they must run after that binding exists.
 * Taps reach clickView through the binding's listeners. Most rows navigate at once, while the
 * guild, customer-service and anchor rows first make a server request and choose the screen from
 * its answer.
 */
package com.lordalix.cn.activity.main.page.minesub;

import rx.core.functions.Callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.RealNameDialog;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.model.user.UserDetail;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.dress.DressActivity;
import com.lordalix.cn.activity.dress.DressBackActivity;
import com.lordalix.cn.activity.guild.GuildDetailActivity;
import com.lordalix.cn.activity.user.MyRoomActivity;
import com.lordalix.cn.activity.user.MyZBResultActivity;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;

import io.realm.Realm;

public class MineUserAssetsView extends BaseView {
    @BindView(R.id.tv_exp_ml)
    TextView tvCharm;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.tv_exp_upgrade)
    TextView tvExpUpgrade;
    @BindView(R.id.tv_diamond_count)
    TextView tvDiamondCount;

    public MineUserAssetsView(@NonNull Context context) {
        this(context, null);
    }

    public MineUserAssetsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout returned here must contain every id looked up in MineUserAssetsView_ViewBinding,
     * because the binding's required lookups throw when an id is absent.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_sub_mine_user_assets;
    }

    /**
     * The switch on view.getId() picks the action for each listed id; an id with no case does
     * nothing. The guild and customer-service cases open nothing until the server replies.
     */
    @OnClick({R.id.ly_my_wallet, R.id.ly_my_room, R.id.ly_my_user_level, R.id.ly_beibao, R.id.ly_my_level, R.id.ly_main, R.id.ly_gonghui, R.id.ly_shangcheng, R.id.ly_shoucang, R.id.mine_pay, R.id.ly_kefu})
    public void clickView(View view) {
        switch (view.getId()) {
            // The main row, the wallet row and the pay button fall through to one shared wallet
            // route.
            case R.id.ly_main:
            case R.id.ly_my_wallet:
            case R.id.mine_pay:
                RouterBaseManager.navigateWithPairs(getContext(), "/module/MyWalletActivity");
                break;
            case R.id.ly_my_room:// 我的房间
                startActivityFromView(new Intent(getActivity(), MyRoomActivity.class));
                break;
            case R.id.ly_beibao://背包
                Intent intent = new Intent(getActivity(), DressBackActivity.class);
                intent.putExtra("is_follow", true);
                startActivityFromView(intent);
                break;
            case R.id.ly_my_level:
                RouterManager.buildFragment(getContext(),"我的等级",64);
                break;
            case R.id.ly_shangcheng://商城
                startActivityFromView(new Intent(getActivity(), DressActivity.class));
                break;

            case R.id.ly_gonghui:
                // On top of the binding's debounce, this row drops the tap before any request is
                // made when AppUtils.isFastClickWithin(1000) reports a recent click.
                if (AppUtils.isFastClickWithin(1000)) {
                    return;
                }
                // The server answer decides the destination. For a member, the stored wallet flag
                // is set to true and the guild detail page opens for member.getGuildId().
                // Otherwise the flag is set to false and the user is routed with 35 and
                // Payload.ofCode(0). Because the flag is written in both branches, it follows the
                // latest answer. The error consumer is empty, so a failed lookup opens nothing and
                // leaves the flag as it was.
                ApiFactory.getAccountApi().getBelongGuild().compose(RequestTransformer.transformDefault()).subscribe(new Callback<GuildMember>() {
                    @Override
                    public void accept(final GuildMember member) throws Exception {
                        if (member.isFlag()) {  //代表是工会的成员
                            // Realm writes must run inside a transaction, so the flag is set
                            // through DbHelper.executeSafely.
                            DbHelper.executeSafely(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DbHelper.getMyWallet().setMyIsGuildId(true);
                                }
                            });
                            Intent intent = new Intent(getContext(), GuildDetailActivity.class);
                            intent.putExtra("guildId", member.getGuildId());
                            startActivityFromView(intent);
                        } else {
                            DbHelper.executeSafely(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DbHelper.getMyWallet().setMyIsGuildId(false);
                                }
                            });
                            RouterBaseManager.navigateWithObject(getContext(), "", 35, Payload.ofCode(0));
                        }
                    }
                }, throwable -> {
                });
                break;
            case R.id.ly_shoucang:
                RouterManager.buildFragment(getActivity(), "", 21);
                break;
            case R.id.ly_my_user_level://成为主播
                getRzPaty();
                break;
            case R.id.ly_kefu:
                // Requests the customer-service account and opens a one-to-one chat using the
                // returned user id, avatar and nickname.
                ApiFactory.getAccountApi().contactCustomerService()
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<UserInfo2>() {
                            @Override
                            public void onNext(@NonNull UserInfo2 userInfo) {
                                P2PMessageActivity.start(getContext(), userInfo.getUserId(), userInfo.getAvator(), userInfo.getNickname(), false, true);
                            }
                        });
                break;
        }
    }

    /**
     * Loads the level icon, then puts gap into the template; String.format turns a null gap into
     * the text "null". The white span starts at index 2, right after the two-character prefix, and
     * ends three characters before the text's end. With gap "120" the text is 9 characters long
     * and the span covers indices 2 to 6, so its width follows gap's length.
     */
    public void showLevelProgress(String iconImageUrl, String gap) {
        AppUtils.loadImageFallback(getContext(), iconImageUrl, ivLevelIcon, 0);
        final String format = String.format("还差%s丸子升级", gap);
        final SpannableString spannableString = new SpannableString(format);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        final int height = 2;
        final int span = 17;
        final int andLength = 3;
        spannableString.setSpan(colorSpan, height, format.length() - andLength, span);
        tvExpUpgrade.setText(spannableString);
    }

    /**
     * Diamond and charm text both go through AppUtils.defaultIfEmpty rather than straight to
     * setText, so that helper decides what an empty value displays.
     */
    public void setDiamond(String diamond) {
        tvDiamondCount.setText(AppUtils.defaultIfEmpty(diamond));
    }

    public void setCharm(String charm) {
        tvCharm.setText(AppUtils.defaultIfEmpty(charm));
    }

    /**
     * Fetches the anchor qualification record and picks a screen from it. The branch is taken when
     * the stored real-name status is 1, or when it is not 1 and the server's real-name state is
     * outside 0, 2 and 4. In that branch, a null info or info status 4 opens the anchor
     * certification fragment, and any other status opens MyZBResultActivity with an empty guild
     * extra. Server states 0, 2 and 4 with a stored status other than 1 show RealNameDialog
     * instead.
     */
    private void getRzPaty() {
        ApiFactory.getAccountApi().getAnchorQualifyInfo().compose(RequestTransformer.transformDefault()).subscribe(new SimpleObserver<UserDetail>() {
            @Override
            public void onNext(@NonNull UserDetail user) {
                if (DbHelper.getMyWallet().getRealNameStatusNew() == 1) {//认证通过
                    if (user.getInfo() == null) {//未申请主播
                        RouterManager.buildFragment(getActivity(), "主播认证", 516);
                    } else {
                        if (user.getInfo().getStatus() == 4) {//4=取消主播
                            RouterManager.buildFragment(getActivity(), "主播认证", 516);
                        } else {
                            startActivityFromView(new Intent(getContext(), MyZBResultActivity.class).putExtra("guild", ""));
                        }
                    }
                } else {
                    if (user.getUserRealNameState() == 0 || user.getUserRealNameState() == 2 || user.getUserRealNameState() == 4) {
                        RealNameDialog authDialog = new RealNameDialog();
                        authDialog.show(getFragmentManager(), "real_name_auth");
                    } else {
                        if (user.getInfo() == null) {//未申请主播
                            RouterManager.buildFragment(getActivity(), "主播认证", 516);
                        } else {
                            if (user.getInfo().getStatus() == 4) {//4=取消主播
                                RouterManager.buildFragment(getActivity(), "主播认证", 516);
                            } else {
                                startActivityFromView(new Intent(getContext(), MyZBResultActivity.class).putExtra("guild", ""));
                            }
                        }
                    }
                }
            }
        });
    }
}
