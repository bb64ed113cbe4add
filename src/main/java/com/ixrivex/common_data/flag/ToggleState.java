package com.ixrivex.common_data.flag;

/**
 * Mutable holder for a single enabled flag, set at construction and changeable afterwards through
 * its setter.
 */
public class ToggleState {

    private boolean enabled; // 是否可用，可用为true不可用为false

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
