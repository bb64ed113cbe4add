/*
 * Copies extras from the target activity's intent into its fields, one field per key, when inject
 * is called with a BaseCommonActivity.
 */
package com.ixrera.idol.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseCommonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a BaseCommonActivity.
    BaseCommonActivity substitute = (BaseCommonActivity)target;
    // A missing key keeps the field's current value, so commonId stays -1.
    substitute.commonId = substitute.getIntent().getIntExtra("id", substitute.commonId);
    // getExtras() is null when the intent carries no extras, and then title keeps its existing
    // value.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // These lookups have no default, so a missing key sets the field to null.
    substitute.attrObject = substitute.getIntent().getParcelableExtra("attr_object");
    substitute.attrObjectList = (java.util.ArrayList<? extends android.os.Parcelable>) substitute.getIntent().getSerializableExtra("attr_object_list");
    substitute.fragPath = substitute.getIntent().getExtras() == null ? substitute.fragPath : substitute.getIntent().getExtras().getString("frag_path", substitute.fragPath);
    substitute.attrFragObject = (java.io.Serializable) substitute.getIntent().getSerializableExtra("attr_frag_object");
  }
}
