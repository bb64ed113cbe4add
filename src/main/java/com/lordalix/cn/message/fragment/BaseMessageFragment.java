package com.lordalix.cn.message.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat fragments.
 */
public abstract class BaseMessageFragment extends Fragment {

    /** Input is locked while the chat isn't attached to its screen. */
    protected boolean isInputLocked() {
        return !isAdded();
    }
}
