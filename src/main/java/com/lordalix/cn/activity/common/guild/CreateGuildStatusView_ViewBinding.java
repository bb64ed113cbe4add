/*
 * Connects each annotated field of a CreateGuildStatusView to the child view with the matching id,
 * and clears those fields again on unbind. The constructor looks up every id in the source view
 * and stores the result in the target's fields. unbind then drops the target and sets every field
 * to null. One binding object covers one bind and unbind cycle.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordalix.cn.R;

public class CreateGuildStatusView_ViewBinding implements Unbinder {
    private CreateGuildStatusView target;

    /**
     * CreateGuildStatusView is itself a View, so it is searched as its own source.
     */
    @UiThread
    public CreateGuildStatusView_ViewBinding(CreateGuildStatusView target) {
        this(target, target);
    }

    @UiThread
    public CreateGuildStatusView_ViewBinding(CreateGuildStatusView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name is used in that error message.
        target.guildAuditStatusImg = Utils.findRequiredViewAsType(source, R.id.guild_audit_status_img, "field 'guildAuditStatusImg'", ImageView.class);
        target.guildAuditStatusTv = Utils.findRequiredViewAsType(source, R.id.guild_audit_status_tv, "field 'guildAuditStatusTv'", TextView.class);
        target.guildRefusedReason = Utils.findRequiredViewAsType(source, R.id.guild_refused_reason, "field 'guildRefusedReason'", TextView.class);
        // This field is declared as a plain View, so no type cast is needed.
        target.guildRefusedReasonView = Utils.findRequiredView(source, R.id.guild_refused_reason_view, "field 'guildRefusedReasonView'");
        target.guildInfo = Utils.findRequiredViewAsType(source, R.id.guild_info, "field 'guildInfo'", TextView.class);
        target.guildCoverImg = Utils.findRequiredViewAsType(source, R.id.guild_cover_img, "field 'guildCoverImg'", ImageView.class);
        target.guildCoverCard = Utils.findRequiredViewAsType(source, R.id.guild_cover_card, "field 'guildCoverCard'", CardView.class);
        target.guildName = Utils.findRequiredViewAsType(source, R.id.guild_name, "field 'guildName'", TextView.class);
        target.guildId = Utils.findRequiredViewAsType(source, R.id.guild_id, "field 'guildId'", TextView.class);
        target.guildInfoDetail = Utils.findRequiredViewAsType(source, R.id.guild_info_detail, "field 'guildInfoDetail'", TextView.class);
        target.guildIntroduce = Utils.findRequiredViewAsType(source, R.id.guild_introduce, "field 'guildIntroduce'", TextView.class);
        target.guildIntroduceNum = Utils.findRequiredViewAsType(source, R.id.guild_introduce_num, "field 'guildIntroduceNum'", TextView.class);
        target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call fails with
        // IllegalStateException instead of running twice.
        CreateGuildStatusView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the target's references to the bound views.
        target.guildAuditStatusImg = null;
        target.guildAuditStatusTv = null;
        target.guildRefusedReason = null;
        target.guildRefusedReasonView = null;
        target.guildInfo = null;
        target.guildCoverImg = null;
        target.guildCoverCard = null;
        target.guildName = null;
        target.guildId = null;
        target.guildInfoDetail = null;
        target.guildIntroduce = null;
        target.guildIntroduceNum = null;
        target.tvEnsure = null;
    }
}
