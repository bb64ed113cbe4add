/*
 * Copies three launch arguments from the target activity's Intent into its fields, using the names
 * from the activity's @Autowired annotations. "attr_object" is read as a Parcelable, and
 * "attr_object_list" and "attr_frag_object" are read as Serializable extras. The activity's
 * getters and setView see null for all three until inject has run.
 */
package com.ixrera.idol.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class WebBaseTitleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebBaseTitleActivity substitute = (WebBaseTitleActivity)target;
    substitute.attrObject = substitute.getIntent().getParcelableExtra("attr_object");
    // The list is taken from a Serializable extra, not a Parcelable list extra, so the sender must
    // have put a serializable ArrayList under this key; any other type fails the cast.
    substitute.attrObjectList = (ArrayList<? extends android.os.Parcelable>)substitute.getIntent().getSerializableExtra("attr_object_list");
    substitute.attrFragObject = (java.io.Serializable)substitute.getIntent().getSerializableExtra("attr_frag_object");
  }
}
