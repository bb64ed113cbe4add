/*
 * Binds the child views of a DressShowView to its fields and clears them again, using Butter
 * Knife's Unbinder contract. The constructor looks up each view by resource id inside a source
 * view and assigns it to the matching field of the target. Every lookup is required, so
 * construction must happen after the layout is inflated, or it fails. unbind() nulls each field
 * and may be called only once per binding.
 */
package com.lordalix.cn.tools.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;

public class DressShowView_ViewBinding implements Unbinder {
    /**
     * Holds the view whose fields are filled; null here marks the bindings as already cleared,
     * which unbind() checks.
     */
    private DressShowView target;

    @UiThread
    public DressShowView_ViewBinding(DressShowView target) {
        // Uses the target itself as the search root, so the DressShowView must already contain the
        // inflated children.
        this(target, target);
    }

    @UiThread
    public DressShowView_ViewBinding(DressShowView target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another class;
        // the quoted field name is used only in that exception's message.
        target.topic_detail_img = Utils.findRequiredViewAsType(source, R.id.topic_detail_img, "field 'topic_detail_img'", ImageView.class);
        target.zb_name = Utils.findRequiredViewAsType(source, R.id.zb_name, "field 'zb_name'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_qp_name = Utils.findRequiredViewAsType(source, R.id.tv_qp_name, "field 'tv_qp_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.topic_detail_img_fl = Utils.findRequiredViewAsType(source, R.id.topic_detail_img_fl, "field 'topic_detail_img_fl'", RelativeLayout.class);
        target.ziliao = Utils.findRequiredViewAsType(source, R.id.ziliao, "field 'ziliao'", RelativeLayout.class);
        target.qipao = Utils.findRequiredViewAsType(source, R.id.qipao, "field 'qipao'", RelativeLayout.class);
        target.piaoping = Utils.findRequiredViewAsType(source, R.id.piaoping, "field 'piaoping'", RelativeLayout.class);
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
        target.civ_image = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civ_image'", CircleImageView.class);
        target.ivNoble = Utils.findRequiredViewAsType(source, R.id.iv_noble, "field 'ivNoble'", ImageView.class);
        target.ivPlaneBg = Utils.findRequiredViewAsType(source, R.id.iv_plane_bg, "field 'ivPlaneBg'", ImageView.class);
        target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
        // The field ivGrader receives the view with id iv_gender, so the field name and the id do
        // not match.
        target.ivGrader = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGrader'", ImageView.class);
        // Likewise person_frame receives the view with id person_home.
        target.person_frame = Utils.findRequiredViewAsType(source, R.id.person_home, "field 'person_frame'", UserImageSvgaView.class);
        target.person_db_home = Utils.findRequiredViewAsType(source, R.id.person_db_home, "field 'person_db_home'", UserImageSvgaView.class);
        target.mpbg = Utils.findRequiredViewAsType(source, R.id.mpbg, "field 'mpbg'", UserImageSvgaView.class);
        target.iv_new_user = Utils.findRequiredViewAsType(source, R.id.iv_new_user, "field 'iv_new_user'", ImageView.class);
        target.cs_mpbg = Utils.findRequiredViewAsType(source, R.id.cs_mpbg, "field 'cs_mpbg'", ImageView.class);
        target.cb_gender = Utils.findRequiredViewAsType(source, R.id.cb_gender, "field 'cb_gender'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field first, so a second unbind() hits the
        // check and throws instead of clearing again.
        DressShowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference stops the target from holding these views after unbinding; any
        // later read of these fields gets null.
        target.topic_detail_img = null;
        target.zb_name = null;
        target.tv_name = null;
        target.tv_left = null;
        target.tv_qp_name = null;
        target.tv_content = null;
        target.tv_number = null;
        target.topic_detail_img_fl = null;
        target.ziliao = null;
        target.qipao = null;
        target.piaoping = null;
        target.civHead = null;
        target.civ_image = null;
        target.ivNoble = null;
        target.ivPlaneBg = null;
        target.ivGrade = null;
        target.ivGrader = null;
        target.person_frame = null;
        target.person_db_home = null;
        target.mpbg = null;
        target.iv_new_user = null;
        target.cs_mpbg = null;
        target.cb_gender = null;
    }
}
