/*
 * Provides full-size, center-cropped image pages for a youth Banner, loading each LibraryItem
 * image URL through ImageLoader. Images load only when the stored context is a live Activity;
 * otherwise the page is left blank. replaceData swaps the item list contents in place and
 * refreshes every page.
 */
package com.garrolin.apphome.ui.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.holder.BannerImageHolder;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class LibraryBannerAdapter extends BannerAdapter<LibraryItem, BannerImageHolder> {
    private Context context;

    public LibraryBannerAdapter(Context context) {
        this(null, context);
    }

    public LibraryBannerAdapter(List<LibraryItem> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, LibraryItem data, int position, int size) {
        // A non-Activity context such as the application context skips loading just as a destroyed
        // Activity does, so this adapter needs an Activity to show anything.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isDestroyed()) {

        }
        else {
            ImageLoader
                    .with(context)
                    .load(data.getImgUrl())
                    .into(holder.imageView);
        }
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code with no layout inflation; it fills the banner and crops
        // to cover it.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }
    /**
     * This mutates the list held by the base adapter instead of replacing the reference, then
     * requests a full refresh.
     */
    public void replaceData(List<LibraryItem> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
