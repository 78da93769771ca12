/*
 * Feeds a banner carousel with one full-size, center-cropped image per recommendation record and
 * loads that record's image URL when the page is bound. The stored context decides whether loading
 * happens at all. replaceData swaps the whole data set in place and refreshes the banner.
 */
package com.garrolin.appuser.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.ui.adapter.holder.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class UserBannerAdapter extends BannerAdapter<UserRec, ImageHolder> {

    private Context context;

    public UserBannerAdapter(List<UserRec> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    public UserBannerAdapter(Context context) {
        this(null, context);
    }

    @Override
    public void onBindView(ImageHolder holder, UserRec data, int position, int size) {
        // only load while the hosting activity is still alive
        if (context != null && (context instanceof Activity) && !((Activity) context).isDestroyed()) {
            // A non-Activity context also skips loading, which leaves the page without an image.
            ImageLoader.with(context).load(data.getImgUrl()).into(holder.imageView);
        }
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Match-parent on both axes makes each page fill the banner, and center crop covers it
        // without distorting the image.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public void replaceData(List<UserRec> data) {
        // Clears and refills the adapter's own list instead of replacing the reference, so the
        // base class keeps working on the same list object.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
}
