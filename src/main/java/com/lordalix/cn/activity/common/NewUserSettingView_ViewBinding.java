/*
 * Injects the ten bound views of NewUserSettingView and clears them, following ButterKnife's
 * Unbinder contract. The injection must finish before the view's init code touches any field.
 * unbind may be called only once.
 */
package com.lordalix.cn.activity.common;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.InputBoxView1;
import com.ixrivex.common_data.view.check.CheckTextView;
import com.lordalix.cn.R;

public class NewUserSettingView_ViewBinding implements Unbinder {

    private NewUserSettingView target;

    @UiThread
    public NewUserSettingView_ViewBinding(NewUserSettingView target) {
        this(target, target);
    }

    @UiThread
    public NewUserSettingView_ViewBinding(NewUserSettingView target, View source) {
        this.target = target;
        target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", CheckTextView.class);
        target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", CheckTextView.class);
        target.ibvNickName =
                Utils.findRequiredViewAsType(source, R.id.ibv_nick_name, "field 'ibvNickName'", InputBoxView1.class);
        target.rl_boy = Utils.findRequiredViewAsType(source, R.id.rl_boy, "field 'rl_boy'", RelativeLayout.class);
        target.rl_girl = Utils.findRequiredViewAsType(source, R.id.rl_girl, "field 'rl_girl'", RelativeLayout.class);
        target.ibvBirthday =
                Utils.findRequiredViewAsType(source, R.id.ibv_birthday, "field 'ibvBirthday'", InputBoxView1.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'tv9'", TextView.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'tv10'", TextView.class);
        target.ibvInviteCode =
                Utils.findRequiredViewAsType(source, R.id.ibv_invite_code, "field 'ibvInviteCode'", InputBoxView1.class);
        target.cbtEntry = Utils.findRequiredViewAsType(source, R.id.cbt_entry, "field 'cbtEntry'", CommonButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the stored target first, so a repeated unbind throws instead of running twice.
        NewUserSettingView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, every bound field of the view is null and must not be used.
        target.ivBoy = null;
        target.ivGirl = null;
        target.ibvNickName = null;
        target.rl_boy = null;
        target.rl_girl = null;
        target.ibvBirthday = null;
        target.tv9 = null;
        target.tv10 = null;
        target.ibvInviteCode = null;
        target.cbtEntry = null;
    }
}
