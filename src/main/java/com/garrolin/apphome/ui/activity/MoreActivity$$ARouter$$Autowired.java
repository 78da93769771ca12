/*
 * Copies the extras of the intent that started a MoreActivity into its six route fields. Each
 * field keeps its current value when its key is absent. For the String fields, the null check on
 * getExtras also covers an intent that carries no extras bundle at all.
 */
package com.garrolin.apphome.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MoreActivity substitute = (MoreActivity)target;
    // getIntExtra falls back to the given default by itself when there are no extras, so the int
    // fields need no null check.
    substitute.regionId = substitute.getIntent().getIntExtra("regionId", substitute.regionId);
    // Reading getExtras() twice is harmless here because the intent is not changed between the
    // check and the read.
    substitute.regionName = substitute.getIntent().getExtras() == null ? substitute.regionName : substitute.getIntent().getExtras().getString("regionName", substitute.regionName);
    substitute.channelId = substitute.getIntent().getIntExtra("channelId", substitute.channelId);
    substitute.channelName = substitute.getIntent().getExtras() == null ? substitute.channelName : substitute.getIntent().getExtras().getString("channelName", substitute.channelName);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.page = substitute.getIntent().getExtras() == null ? substitute.page : substitute.getIntent().getExtras().getString("page", substitute.page);
  }
}
