/*
 * Base fragment that wraps each subclass's item layout inside a shared FrameLayout root. It binds
 * ButterKnife views against that root, and when the view is destroyed it releases the bindings and
 * any EventBus registration. Subclasses supply getItemLayoutId, may override onViewReady (which
 * runs from onViewCreated), and call registerEventBus when they need events.
 */
package com.lordalix.cn.net.msg.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.lordalix.cn.R;

public abstract class BaseMsgFragment extends Fragment {
    public static final String ARG_ITEM_LAYOUT_ID = "item_layout_id";

    private Unbinder unbinder;

    private      void afterViewCreated() {
        onViewReady();
    }

    protected void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void onLoadData() {

    }

    @LayoutRes
    protected abstract int getItemLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.frag_base, container, false);
        // rootView is passed as parent only so the item gets matching layout params; attachToRoot
        // is false, so the next line adds the view itself.
        View view = inflater.inflate(getItemLayoutId(), rootView, false);
        rootView.addView(view);
        // Binding against rootView lets ButterKnife find views in both the frame and the nested
        // item layout.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. An unbind failure is only printed, so the
        // EventBus unregistration below still happens.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onViewReady() {
    }
}
