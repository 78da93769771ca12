/*
 * Reads the four String route fields of a RankActivity from the extras of its starting intent.
 * Each field keeps its current value when there is no extras bundle or the key is absent. Each
 * field's key matches its name except bookType, which reads "book_type".
 */
package com.garrolin.apphome.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankActivity substitute = (RankActivity)target;
    substitute.rankCode = substitute.getIntent().getExtras() == null ? substitute.rankCode : substitute.getIntent().getExtras().getString("rankCode", substitute.rankCode);
    substitute.countType = substitute.getIntent().getExtras() == null ? substitute.countType : substitute.getIntent().getExtras().getString("countType", substitute.countType);
    substitute.classifyId = substitute.getIntent().getExtras() == null ? substitute.classifyId : substitute.getIntent().getExtras().getString("classifyId", substitute.classifyId);
    // Callers must put the book type under "book_type"; a "bookType" extra is not read here.
    substitute.bookType = substitute.getIntent().getExtras() == null ? substitute.bookType : substitute.getIntent().getExtras().getString("book_type", substitute.bookType);
  }
}
