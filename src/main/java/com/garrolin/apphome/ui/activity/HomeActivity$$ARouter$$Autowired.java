/*
 * Copies launch extras from a HomeActivity's Intent into its annotated fields when inject runs
 * with that activity as the target. The two Parcelable extras, pop and jump, are read directly, so
 * each field becomes null when its extra is absent. The four String extras instead keep the
 * field's current value when the Intent has no extras bundle or the key is missing.
 */
package com.garrolin.apphome.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.libservice.server.entity.common.PopAd;
import com.garrolin.libservice.server.entity.common.PopJump;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is not a HomeActivity.
    HomeActivity substitute = (HomeActivity)target;
    substitute.popAd = (PopAd) substitute.getIntent().getParcelableExtra("pop");
    substitute.popJump = (PopJump) substitute.getIntent().getParcelableExtra("jump");
    // The null check on getExtras guards the getString call; with a bundle present, getString's
    // default argument keeps the old value for a missing key.
    substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
    substitute.titleFrom = substitute.getIntent().getExtras() == null ? substitute.titleFrom : substitute.getIntent().getExtras().getString("title_from", substitute.titleFrom);
    substitute.bookId = substitute.getIntent().getExtras() == null ? substitute.bookId : substitute.getIntent().getExtras().getString("bookId", substitute.bookId);
    substitute.chapterId = substitute.getIntent().getExtras() == null ? substitute.chapterId : substitute.getIntent().getExtras().getString("chapterId", substitute.chapterId);
  }
}
