/*
 * Copies intent extras into NovelActivity's routed fields: novel_id, page_from, expPosition and
 * title_from. When the intent has no extras bundle, or a key is absent, the field keeps the value
 * it already held, because getString falls back to that value as its default.
 */
package com.garrolin.appread.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NovelActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a NovelActivity; any other object fails this cast with a
        // ClassCastException.
        NovelActivity substitute = (NovelActivity)target;
        substitute.novelId = substitute.getIntent().getExtras() == null ? substitute.novelId : substitute.getIntent().getExtras().getString("novel_id", substitute.novelId);
        substitute.pageFrom = substitute.getIntent().getExtras() == null ? substitute.pageFrom : substitute.getIntent().getExtras().getString("page_from", substitute.pageFrom);
        substitute.expPosition = substitute.getIntent().getExtras() == null ? substitute.expPosition : substitute.getIntent().getExtras().getString("expPosition", substitute.expPosition);
        substitute.titleFrom = substitute.getIntent().getExtras() == null ? substitute.titleFrom : substitute.getIntent().getExtras().getString("title_from", substitute.titleFrom);
    }
}
