/*
 * A centred dialog with two choices, both handled by one click method that closes the dialog and
 * opens the matching route through ARouter.
 */
package com.garrolin.apphub.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.libbase.base.dialog.BaseCenterDialog;

/**
 * What the community tab's add button offers: a new post or a new book list.
 */
public class PublishDialog extends BaseCenterDialog {

    public PublishDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_dialog_publish;
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R2.id.tv_publish, R2.id.tv_collection})
    void onClick(View view) {
        dismiss();
        // The publish view opens the publish route; any other bound view, here only the book list
        // button, opens the collection route.
        ARouter.getInstance().build(view.getId() == R.id.tv_publish ? "/community/publish" : "/community/collection").navigation();
    }
}
