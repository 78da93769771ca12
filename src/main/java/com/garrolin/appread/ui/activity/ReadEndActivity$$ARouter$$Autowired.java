/*
 * Copies intent extras into a freshly created ReadEndActivity's fields as the ARouter autowiring
 * step. The string fields keep their current values when the intent has no extras bundle or lacks
 * that key. The two boolean flags are read straight from the intent, with the field's current
 * value as the default.
 */
package com.garrolin.appread.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReadEndActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReadEndActivity substitute = (ReadEndActivity)target;
    substitute.bookId = substitute.getIntent().getExtras() == null ? substitute.bookId : substitute.getIntent().getExtras().getString("bookId", substitute.bookId);
    substitute.bookName = substitute.getIntent().getExtras() == null ? substitute.bookName : substitute.getIntent().getExtras().getString("bookName", substitute.bookName);
    substitute.lastChapter = substitute.getIntent().getExtras() == null ? substitute.lastChapter : substitute.getIntent().getExtras().getString("lastChapter", substitute.lastChapter);
    // getBooleanExtra needs no null check on the bundle, because it returns the supplied default
    // when the extras or the key are absent.
    substitute.isEnd = substitute.getIntent().getBooleanExtra("isEnd", substitute.isEnd);
    substitute.isManga = substitute.getIntent().getBooleanExtra("isManga", substitute.isManga);
  }
}
