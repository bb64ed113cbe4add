/*
 * Base for pages opened with intent extras. initView fills the annotated fields from the intent,
 * sets the title from them, and then passes the id to the protected initPage2 hook. The overridden
 * getters hand those same fields to callers.
 */
package com.ixrera.idol.common;

import android.os.Parcelable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sysavia.common_lib.event.CountProvider;
import com.ixrera.idol.base.BaseTitleActivity;
import com.ixrivex.common_data.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseCommonActivity extends BaseTitleActivity implements CountProvider {
    protected static final String TAG3 = "CommonActivity";

    @Autowired(name = "id")
    int commonId = -1;

    @Autowired(name = "title")
    String title;

    @Autowired(name = "attr_object")
    Parcelable attrObject;

    @Autowired(name = "attr_object_list")
    ArrayList<? extends Parcelable> attrObjectList = null;

    @Autowired(name = "frag_path")
    String fragPath;

    @Autowired(name = "attr_frag_object")
    Serializable attrFragObject;

    @Override
    public Object getExtraData() {
        // A parcelable extra takes precedence, and the serializable one is returned only when no
        // parcelable arrived.
        return attrObject != null ? attrObject : attrFragObject;
    }

    @Override
    public ArrayList<? extends Parcelable> getExtraList() {
        return attrObjectList;
    }

    @Override
    public int getCount() {
        // Returns -1 when no id extra was supplied.
        return commonId;
    }

    @Override
    public void initView() {
        // Injection must come before setTitle and initPage2, because both read fields it fills.
        // Until this call the fields hold their declared defaults.
        ARouter.getInstance().inject(this);
        this.setTitle(title);

        initPage2(commonId);
    }

    /**
     * This default only writes the title and id to the log file.
     */
    protected void initPage2(int commonId) {
        Logger.logFile(TAG3, title + " initPage() called with: commonId = [" + commonId + "]");
    }

}
