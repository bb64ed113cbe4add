/*
 * Page for editing a guild notice. A payload delivered through onValue supplies the guild id, and
 * the top bar is shown without a shadow. When the confirm button is pressed, the edit box text is
 * compared with the stored original notice, and the page closes when the two match.
 */
package com.lordalix.cn.activity.common.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class PublishGuildNoticeView extends BaseView implements PageView.TopBarHolder, PageView.ValueCallback<Payload> {

    /**
     * This is compared with the edit box on confirm. While it is null, only null edit-box content
     * counts as unchanged; an empty string does not.
     */
    private String originalNotice;
    private int guildId;

    @BindView(R.id.edit_box_view)
    EditBoxView editBoxView;

    public PublishGuildNoticeView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_publish_guild_notice;
    }

    @SuppressLint("CheckResult")
    private void initData() {

    }

    @Override
    public void onValue(Payload callback) {
        // The payload's code is stored as guildId before initData runs, so initData can read it.
        guildId = callback.getCode();
        initData();
    }

    @Override
    public void setTopBar(TopbarView view) {
        view.setShadow(false);
    }

    /**
     * Only btn_confirm is bound to this handler. Any other id falls to the default case and is
     * ignored.
     */
    @OnClick(R.id.btn_confirm)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                checkNoticeChanged();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void checkNoticeChanged() {
        final String newNotice = editBoxView.getContent();
        // Close the page when the notice text is unchanged
        if (TextUtils.equals(originalNotice, newNotice)) {
            finishActivity();
        }
    }
}
