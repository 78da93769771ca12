/*
 * Copies the "orderId" and "orderName" intent extras into the ConsumeDetailActivity passed to
 * inject, and leaves each field at its current value when its extra is absent.
 */
package com.garrolin.appuser.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsumeDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ConsumeDetailActivity substitute = (ConsumeDetailActivity)target;
        substitute.orderId = substitute.getIntent().getIntExtra("orderId", substitute.orderId);
        // The extras bundle is checked first, so an intent with no extras keeps the existing
        // orderName.
        substitute.orderName = substitute.getIntent().getExtras() == null ? substitute.orderName : substitute.getIntent().getExtras().getString("orderName", substitute.orderName);
    }
}
