/*
 * Copies the fragment's arguments into its channel, channelName, index and page fields. Each
 * lookup uses the field's current value as the default, so a missing key leaves that field
 * unchanged. It also fetches the router's SerializationService before reading any argument.
 */
package com.garrolin.apphome.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LibraryChildFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LibraryChildFragment substitute = (LibraryChildFragment)target;
    // getInt and getString return the given default when the key is absent.
    substitute.channel = substitute.getArguments().getInt("channel", substitute.channel);
    substitute.channelName = substitute.getArguments().getString("channelName", substitute.channelName);
    substitute.index = substitute.getArguments().getInt("index", substitute.index);
    substitute.page = substitute.getArguments().getString("page", substitute.page);
  }
}
