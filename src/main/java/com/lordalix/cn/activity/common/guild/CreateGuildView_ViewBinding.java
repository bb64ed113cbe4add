/*
 * Binds the views of CreateGuildView to its fields and routes their clicks to its onClick. The
 * constructor looks up each id under the source view and casts it where the field has a narrower
 * type. For the five clickable ids it keeps its own reference and installs a debouncing listener
 * that forwards to target.onClick. unbind reverses this by clearing the target's fields and
 * removing those listeners, and it may be called only once.
 */
package com.lordalix.cn.activity.common.guild;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.image.MImageView;
import com.ixrivex.common_data.view.item.ItemCusView;
import com.ixrivex.common_data.view.media.MediaSelectView;
import com.lordalix.cn.R;

public class CreateGuildView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private CreateGuildView target;

    /**
     * Views that carry click listeners, kept so unbind can detach them; guildType1 is the guild
     * type introduction view, which has no field on the target.
     */
    private View bgPicCover;
    private View guildType;
    private View bgPicLicense;
    private View delImg;
    private View guildType1;

    @UiThread
    public CreateGuildView_ViewBinding(CreateGuildView target) {
        this(target, target);
    }

    @UiThread
    public CreateGuildView_ViewBinding(final CreateGuildView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted description names the field in that error.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.inputHomeName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'inputHomeName'", InputBoxView.class);
        target.itemCusRoomName = Utils.findRequiredViewAsType(source, R.id.item_cus_room_name, "field 'itemCusRoomName'", ItemCusView.class);
        // For clickable fields the view is found once, cast for the target's field and kept
        // untyped for the listener; the description names both the field and onClick.
        view = Utils.findRequiredView(source, R.id.bg_pic_cover, "field 'bgPicCover' and method 'onClick'");
        target.bgPicCover = Utils.castView(view, R.id.bg_pic_cover, "field 'bgPicCover'", MImageView.class);
        bgPicCover = view;
        // Each listener passes the clicked view itself, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.guildCover = Utils.findRequiredViewAsType(source, R.id.guild_cover, "field 'guildCover'", ItemCusView.class);
        view = Utils.findRequiredView(source, R.id.guild_type, "field 'guildType' and method 'onClick'");
        target.guildType = Utils.castView(view, R.id.guild_type, "field 'guildType'", ItemCusView.class);
        guildType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.guildIntroduce = Utils.findRequiredViewAsType(source, R.id.guild_introduce, "field 'guildIntroduce'", EditBoxView.class);
        target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", InputBoxView.class);
        target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", InputBoxView.class);
        target.inputWechat = Utils.findRequiredViewAsType(source, R.id.input_wechat, "field 'inputWechat'", InputBoxView.class);
        target.inputQQ = Utils.findRequiredViewAsType(source, R.id.input_qq, "field 'inputQQ'", InputBoxView.class);
        target.inputCompanyName = Utils.findRequiredViewAsType(source, R.id.input_company_name, "field 'inputCompanyName'", InputBoxView.class);
        view = Utils.findRequiredView(source, R.id.bg_pic_license, "field 'bgPicLicense' and method 'onClick'");
        target.bgPicLicense = Utils.castView(view, R.id.bg_pic_license, "field 'bgPicLicense'", MImageView.class);
        bgPicLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mediaSelectView = Utils.findRequiredViewAsType(source, R.id.guild_photo, "field 'mediaSelectView'", MediaSelectView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.guildInfo = Utils.findRequiredViewAsType(source, R.id.guild_info, "field 'guildInfo'", ItemCusView.class);
        target.guildCompanyInfo = Utils.findRequiredViewAsType(source, R.id.guild_company_info, "field 'guildCompanyInfo'", ItemCusView.class);
        target.itemCreateTypeFl = Utils.findRequiredViewAsType(source, R.id.item_create_type_fl, "field 'itemCreateTypeFl'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'delImg' and method 'onClick'");
        target.delImg = Utils.castView(view, R.id.iv_del, "field 'delImg'", ImageView.class);
        delImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bgPicCoverReplace = Utils.findRequiredViewAsType(source, R.id.bg_pic_cover_replace, "field 'bgPicCoverReplace'", TextView.class);
        target.inputCompanyRemark = Utils.findRequiredViewAsType(source, R.id.input_company_remark, "field 'inputCompanyRemark'", TextView.class);
        // This id only needs a click listener, so it is found without a cast and not stored on the
        // target.
        view = Utils.findRequiredView(source, R.id.guild_type_introduce, "method 'onClick'");
        guildType1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the clears below still reach the
        // target.
        CreateGuildView target = this.target;
        if (target == null) {
            // A second unbind throws because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llParent = null;
        target.inputHomeName = null;
        target.itemCusRoomName = null;
        target.bgPicCover = null;
        target.guildCover = null;
        target.guildType = null;
        target.guildIntroduce = null;
        target.inputPhone = null;
        target.inputCode = null;
        target.inputWechat = null;
        target.inputQQ = null;
        target.inputCompanyName = null;
        target.bgPicLicense = null;
        target.mediaSelectView = null;
        target.tvSave = null;
        target.guildInfo = null;
        target.guildCompanyInfo = null;
        target.itemCreateTypeFl = null;
        target.delImg = null;
        target.bgPicCoverReplace = null;
        target.inputCompanyRemark = null;

        // Listeners are detached through the views kept in this binding, since the target's own
        // fields were cleared just above.
        bgPicCover.setOnClickListener(null);
        bgPicCover = null;
        guildType.setOnClickListener(null);
        guildType = null;
        bgPicLicense.setOnClickListener(null);
        bgPicLicense = null;
        delImg.setOnClickListener(null);
        delImg = null;
        guildType1.setOnClickListener(null);
        guildType1 = null;
    }
}
