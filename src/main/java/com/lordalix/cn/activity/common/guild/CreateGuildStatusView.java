/*
 * Shows the state of a guild creation request, using a GuildMember that the page delivers through
 * onValue. onValue stores the payload in guildData and then calls updateViews. updateViews picks
 * the status image and label, shows the rejection reason when the review failed, and fills in the
 * icon, name, number and introduction. setTopBar only turns off the top bar shadow, and the child
 * views come from the view_create_guild_status layout.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.GuildMember;

/**
 * 开启一个公会状态
 */
public class CreateGuildStatusView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {
    @BindView(R.id.guild_audit_status_img)
    ImageView guildAuditStatusImg;
    @BindView(R.id.guild_audit_status_tv)
    TextView guildAuditStatusTv;
    @BindView(R.id.guild_refused_reason)
    TextView guildRefusedReason;
    @BindView(R.id.guild_refused_reason_view)
    View guildRefusedReasonView;
    @BindView(R.id.guild_info)
    TextView guildInfo;
    @BindView(R.id.guild_cover_img)
    ImageView guildCoverImg;
    @BindView(R.id.guild_cover_card)
    CardView guildCoverCard;
    @BindView(R.id.guild_name)
    TextView guildName;
    @BindView(R.id.guild_id)
    TextView guildId;
    @BindView(R.id.guild_info_detail)
    TextView guildInfoDetail;
    @BindView(R.id.guild_introduce)
    TextView guildIntroduce;
    @BindView(R.id.guild_introduce_num)
    TextView guildIntroduceNum;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    /**
     * Set only by onValue and null until then, so updateViews must not run before the first value
     * arrives.
     */
    private GuildMember guildData;

    public CreateGuildStatusView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_create_guild_status;
    }

    /**
     * Status 1 shows the under-review image and label, and status 2 shows the failure image, label
     * and reason. Any other status leaves those views as the layout defines them.
     */
    private void updateViews() {
        if (guildData.getGuildStatus() == 1) {
            guildAuditStatusImg.setBackgroundResource(R.mipmap.guild_under_review_pic);
            guildAuditStatusTv.setText("审核中");
        } else if (guildData.getGuildStatus() == 2) {
            guildAuditStatusImg.setBackgroundResource(R.mipmap.guild_failed_pic);
            guildAuditStatusTv.setText("平台审核失败");
            guildRefusedReason.setVisibility(VISIBLE);
            guildRefusedReasonView.setVisibility(VISIBLE);
            guildRefusedReason.setText("失败原因:" + guildData.getGuildRemark());
            onGuildRejected();
        }
        AppUtils.loadImageDefault(this.getContext(), guildData.getGuildIcon(), guildCoverImg);
        guildName.setText(guildData.getGuildName());
        guildId.setText(String.format("公会ID:%d", guildData.getGuildNumber()));
        guildIntroduce.setText(guildData.getGuildIntroduction());
        // Shows the introduction length against a limit of 200; for example, a 35-character
        // introduction reads "35/200". getGuildIntroduction must be non-null here because its
        // length is taken.
        guildIntroduceNum.setText(String.format("%d/200", guildData.getGuildIntroduction().length()));
    }

    @Override
    public void setTopBar(TopbarView topbar) {
        topbar.setShadow(false);
    }

    @Override
    public void onValue(Payload data) {
        // The payload data must be a GuildMember, otherwise this cast throws ClassCastException.
        this.guildData = (GuildMember) data.getData();
        updateViews();
    }

    @SuppressLint("CheckResult")
    private void onGuildRejected() {
    }
}
