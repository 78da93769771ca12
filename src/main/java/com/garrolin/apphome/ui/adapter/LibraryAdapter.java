package com.garrolin.apphome.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryItem;

/**
 * The books of a bookstore region. type is the region's kind: 4 (a list region) and 11 (guess you
 * like, which pages) show a row with the book's intro, the other kinds a cover with its name.
 */
public class LibraryAdapter extends BaseAdapter<LibraryItem, BaseViewHolder> implements LoadMoreModule {
    private final int type;

    public LibraryAdapter(Context context, int type) {
        super(context, type == 4 || type == 11 ? R.layout.home_item_library_row : R.layout.home_item_library);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryItem item) {
        helper.setText(R.id.tv_name, item.getContentName());
        ImageLoader.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_cover));
        if (type == 4 || type == 11) {
            helper.setText(R.id.tv_notes, item.getNotes());
        }
    }
}
