/*
 * Assigns MineUserHeaderView's six view fields and sends clicks on the copy row to its onClick
 * method. The constructor does the lookups and sets up the single listener. unbind clears those
 * fields and that listener, and it may run only once. Keeping the copy row in a field lets unbind
 * remove the listener it attached.
 */
package com.lordalix.cn.activity.main.page.minesub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;

public class MineUserHeaderView_ViewBinding implements Unbinder {
    private MineUserHeaderView target;
    private View viewNumberCopy;

    /**
     * The one-argument form searches the header view's own children, so its layout must already
     * contain every id used below.
     */
    @UiThread
    public MineUserHeaderView_ViewBinding(MineUserHeaderView target) {
        this(target, target);
    }

    @UiThread
    public MineUserHeaderView_ViewBinding(final MineUserHeaderView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing or has another type, naming the field
        // from the quoted text.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.ivPretty = Utils.findRequiredViewAsType(source, R.id.iv_pretty, "field 'ivPretty'", ImageView.class);
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", UserImageSvgaView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.userLabelView = Utils.findRequiredViewAsType(source, R.id.user_label_view, "field 'userLabelView'", UserLabelView.class);
        view = Utils.findRequiredView(source, R.id.ll_number_copy, "method 'onClick'");
        viewNumberCopy = view;
        // The listener calls the argument-free onClick, so the tapped view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineUserHeaderView target = this.target;
        // A second unbind call finds target already null and throws instead of clearing fields
        // that no longer exist.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvNickName = null;
        target.ivPretty = null;
        target.img_avatar = null;
        target.tvId = null;
        target.userLabelView = null;

        viewNumberCopy.setOnClickListener(null);
        viewNumberCopy = null;
    }
}
