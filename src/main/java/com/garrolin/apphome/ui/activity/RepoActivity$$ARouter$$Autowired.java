/*
 * Copies the launch extras of a RepoActivity's Intent into its filter fields and its member flag.
 * Each string field keeps its current value when the Intent has no extras bundle or the key is
 * absent. For example, bookType stays "1" when no "book_type" is passed.
 */
package com.garrolin.apphome.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RepoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RepoActivity substitute = (RepoActivity)target;
    // Every string field uses the same pattern. A null extras bundle keeps the field as it is.
    // Otherwise getString falls back to the field's current value, so a missing key changes
    // nothing.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.typeName = substitute.getIntent().getExtras() == null ? substitute.typeName : substitute.getIntent().getExtras().getString("type_name", substitute.typeName);
    substitute.word = substitute.getIntent().getExtras() == null ? substitute.word : substitute.getIntent().getExtras().getString("word", substitute.word);
    substitute.state = substitute.getIntent().getExtras() == null ? substitute.state : substitute.getIntent().getExtras().getString("state", substitute.state);
    substitute.free = substitute.getIntent().getExtras() == null ? substitute.free : substitute.getIntent().getExtras().getString("free", substitute.free);
    substitute.rank = substitute.getIntent().getExtras() == null ? substitute.rank : substitute.getIntent().getExtras().getString("rank", substitute.rank);
    // getBooleanExtra returns the given default when there are no extras, so this line needs no
    // null check.
    substitute.isMember = substitute.getIntent().getBooleanExtra("isMember", substitute.isMember);
    substitute.bookType = substitute.getIntent().getExtras() == null ? substitute.bookType : substitute.getIntent().getExtras().getString("book_type", substitute.bookType);
  }
}
