/*
 * Contract for a page view that adds initView to PageLifecycle and holds the string keys used to
 * pass page arguments such as title, id, url, request code, soft input mode and stay time. It also
 * nests small callbacks for handing over a top bar, receiving a typed value and filling an image
 * view.
 */
package com.ixrivex.common_data.callback;

import android.widget.ImageView;

import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.view.topbar.TopbarView;

public interface PageView extends PageLifecycle {

    /**
     * Interface fields are implicitly public static final, so these keys are shared constants for
     * every implementer.
     */
    String pageStayTimeKey = "page_stay_time";
    String attrRequestCodeKey = "attr_request_code";
    String titleKey = "title";
    String idKey = "id";
    String urlKey = "url";
    String hasNavKey = "has_nav";
    String fragPathKey = "frag_path";
    String attrObjectListKey = "attr_object_list";
    String attrObjectKey = "attr_object";
    String attrFragObjectKey = "attr_frag_object";
    String attrSoftInputModeKey = "attr_soft_input_mode";
    String pageStayTagKey = "page_stay_TAG";



    void initView();

    interface TopBarHolder {
        void setTopBar(TopbarView topbar);
    }

    interface ValueCallback<T> {
        void onValue(T value);
    }

    interface ImageCallback {
        void fillImage(ImageView imageView);
    }
}
