package com.garrolin.apphome.component.footer;

import android.content.Context;

import com.garrolin.apphome.R;
import com.garrolin.libbase.base.view.BaseView;

/**
 * The end of a "more" list: tells that there are no more books.
 */
public class LibraryMoreFooter extends BaseView {

    public LibraryMoreFooter(Context context) {
        super(context, null, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_footer_more;
    }
}
