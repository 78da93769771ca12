/*
 * Copies the "index" and "bookType" launch extras into a TypeActivity. Each field keeps its
 * current value when its extra is absent, and bookType also keeps it when there is no extras
 * bundle at all.
 */
package com.garrolin.apphome.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TypeActivity substitute = (TypeActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.bookType = substitute.getIntent().getExtras() == null ? substitute.bookType : substitute.getIntent().getExtras().getString("bookType", substitute.bookType);
  }
}
