/*
 * Abstract base whose subclasses implement prepare to do work with an Android Context.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;

public abstract class AbstractContextTask {

    public AbstractContextTask() {

    }

    public abstract void prepare(Context context);
}
