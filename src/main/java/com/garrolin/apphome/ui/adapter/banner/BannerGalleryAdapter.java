/*
 * Supplies gallery pages to a youth Banner. Each page inflates the gallery layout, loads a
 * LibraryItem image URL into its ImageView and then forces a fixed height. The page size is
 * computed once in the Activity constructor from the screen width. The list constructor leaves
 * activity null, so binding does nothing for instances built that way.
 */
package com.garrolin.apphome.ui.adapter.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerGalleryAdapter extends BannerAdapter<LibraryItem, BannerGalleryAdapter.ViewHolder> {
    private Activity activity;
    private int itemWidth;
    private int itemHeight;

    public BannerGalleryAdapter(List<LibraryItem> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(ViewHolder holder, LibraryItem data, int position, int size) {
        // Binding is skipped when there is no Activity or it has been destroyed, so no image load
        // is started against a dead Activity and the page stays unbound.
        if (activity == null || !(activity instanceof Activity) || activity.isDestroyed()) {

        }
        else {
            ImageLoader
                    .with(activity)
                    .load(data.getImgUrl())
                    .into(holder.ivBanner);
            // Only the height is overwritten on each bind; the width comes from the layout, and
            // itemWidth is used only to derive this height.
            ViewGroup.LayoutParams params = holder.ivBanner.getLayoutParams();
            params.height = itemHeight;
            holder.ivBanner.setLayoutParams(params);
        }

    }

    public BannerGalleryAdapter(Activity activity) {
        super(null);
        this.activity = activity;
        // Screen width minus 18dp, scaled by 156/357 in integer math with multiplication first.
        // For example, on a 1080px-wide screen at 3x density: (1080 - 54) * 156 / 357 = 160056 /
        // 357 = 448.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 156/357;
        // This keeps a 156:208 width-to-height ratio. Continuing the example, 448 * 208 / 156 =
        // 93184 / 156 = 597.
        itemHeight = itemWidth * 208/156;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(BannerUtils.getView(parent, R.layout.home_banner_gallery));
    }

    /**
     * This is a non-static inner holder, so each instance keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_banner)
        ImageView ivBanner;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
