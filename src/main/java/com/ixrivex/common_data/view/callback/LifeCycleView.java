/*
 * Declares two callbacks, a primary and a secondary action, for views.
 */
package com.ixrivex.common_data.view.callback;

public interface LifeCycleView {

    void onPrimaryAction();

    void onSecondaryAction();

}
