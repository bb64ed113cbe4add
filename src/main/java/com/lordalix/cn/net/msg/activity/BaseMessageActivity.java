package com.lordalix.cn.net.msg.activity;

import android.content.Intent;

import com.ixrivex.common_data.base.BaseActivity;
import com.lordalix.cn.R;
import com.lordalix.cn.message.fragment.MessageFragment;

/**
 * Hosts a chat's MessageFragment, built from the intent's extras; back goes to the fragment first
 * (full-screen video, emoji panel, voice player). The picker is opened for this activity, so its
 * result is handed on to the fragment.
 */
public abstract class BaseMessageActivity extends BaseActivity {

    private MessageFragment messageFragment;

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void initView() {
        super.initView();
        messageFragment = new MessageFragment();
        messageFragment.setArguments(getIntent().getExtras());
        showFragment(messageFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
