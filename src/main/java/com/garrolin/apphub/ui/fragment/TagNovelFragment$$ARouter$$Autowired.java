/*
 * Fills TagNovelFragment's routed fields from its arguments bundle when inject is called with that
 * fragment.
 */
package com.garrolin.apphub.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TagNovelFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TagNovelFragment substitute = (TagNovelFragment)target;
    // Each read passes the field's current value as the default, so a missing key leaves the field
    // unchanged. getArguments must be non-null, or this line throws.
    substitute.bookType = substitute.getArguments().getString("book_type", substitute.bookType);
    substitute.tagId = substitute.getArguments().getString("tagId", substitute.tagId);
    substitute.tagName = substitute.getArguments().getString("tagName", substitute.tagName);
  }
}
