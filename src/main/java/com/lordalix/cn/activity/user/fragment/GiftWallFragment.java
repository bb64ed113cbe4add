/*
 * Wraps PersonHomeGiftWallView as a fragment. newInstance stores the user id in the arguments, and
 * onCreateView builds a new wall for that user and starts its load.
 */
package com.lordalix.cn.activity.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lordalix.cn.activity.user.view.PersonHomeGiftWallView;

/**
 * One user's gift wall (the profile page's gift wall tab) as a fragment; the argument "user_id"
 * names the user.
 */
public class GiftWallFragment extends Fragment {

    /**
     * The id lives in the arguments, so it is still there after the system rebuilds the fragment;
     * requireArguments below throws without them.
     */
    public static GiftWallFragment newInstance(int userId) {
        GiftWallFragment fragment = new GiftWallFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No UserInfo2 is passed; the view's constructor does not read it. A fresh view is built
        // and loaded each time the fragment creates its view.
        PersonHomeGiftWallView wall = new PersonHomeGiftWallView(requireActivity(), requireArguments().getInt("user_id"), null);
        wall.loadData();
        return wall;
    }
}
