/*
 * Copies the launching intent's extras into an AwjJsWebActivity's routed fields when ARouter
 * injects it. title and url come from the extras bundle, and has_nav comes from a boolean extra;
 * each field keeps its current value when its key is absent.
 */
package com.lordalix.cn.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AwjJsWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AwjJsWebActivity substitute = (AwjJsWebActivity)target;
    // With no extras bundle at all, both strings keep their defaults.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.hasNav = substitute.getIntent().getBooleanExtra("has_nav", substitute.hasNav);
  }
}
