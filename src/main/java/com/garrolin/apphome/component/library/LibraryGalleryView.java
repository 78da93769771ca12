/*
 * Home library gallery section: a looping banner shows the frame's items as a centred card with
 * smaller neighbours. The selected item's blurred image, name and author fill the header around
 * it, and all sizes derive from the screen width minus 18dp. Tapping a card goes to the jump
 * listener with the frame, while the more link opens the full-list route with this section's
 * title, page and regionId. bannerItems, not the base items list, feeds the banner, and
 * updateFrame refills it.
 */
package com.garrolin.apphome.component.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.banner.BannerGalleryAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class LibraryGalleryView extends BaseLibraryView {
    @BindView(R2.id.banner)
    Banner<LibraryItem, BannerGalleryAdapter> mBanner;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R2.id.rl_gallery)
    RelativeLayout rlGallery;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_author)
    TextView tvAuthor;
    @BindView(R2.id.tv_novel)
    TextView tvNovel;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.iv_more)
    ImageView ivMore;
    private Activity activity;
    /**
     * itemWidth and itemSpacing are kept in pixels and converted to dp only when handed to the
     * gallery effect.
     */
    private int itemWidth, itemSpacing;
    private int centerItemWidth;
    private int bannerHeight;
    /**
     * Filled only by updateFrame. It is separate from the base items list, which this class never
     * puts on screen.
     */
    private List<LibraryItem> bannerItems = new ArrayList<>();
    private String title;
    /**
     * The item whose image and texts the header shows, set from page selection or from the first
     * entry.
     */
    private LibraryItem currentItem;
    private int regionId;
    /**
     * The argument order differs from the other sections: title and regionId come before
     * channelId, and frame comes after channelName.
     */
    public LibraryGalleryView(Context context, String page, String title, int regionId, int channelId, String channelName, LibraryFrame frame, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
        activity = (Activity) context;
        this.title = title;
        this.regionId = regionId;
    }

    @OnClick(R2.id.ll_more)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_more) {
            // Opens the full list with this section's title, page and regionId.
            ARouter.getInstance().build("/home/more")
                    .withString("title", title).withString("page", page)
                    .withInt("regionId", regionId)
                    .navigation();
        }
    }

    private void onBannerClick(Object data, int position) {
        // Data that is not a LibraryItem and a null listener both make the tap do nothing.
        if (data instanceof LibraryItem) {
            LibraryItem item = (LibraryItem) data;
            if (jumpListener != null) {
                jumpListener.onJump(item, frame);
            }
        }
    }

    /**
     * Does nothing until currentItem is set. Otherwise it loads the blurred image with 8dp rounded
     * corners into the background and shows the item's name and author.
     */
    private void showCurrentItem(){
        if (currentItem == null) {
            return;
        }
        ImageLoader.with(getContext())
                .load(currentItem.getImgUrl() + "?x-oss-process=image/blur,r_20,s_20")
                .apply(new RequestOptions().transform(new RoundedCorners(SizeUtils.dp2px(8))))
                .transition(DrawableTransitionOptions.withCrossFade(900))
                .into(ivBg);
        tvNovel.setText(currentItem.getContentName());
        tvAuthor.setText(currentItem.getAuthorName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_gallery;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(title);
        // With 1026px available (a 1080px screen at density 3): side items are 1026 * 83 / 357 =
        // 238px, spacing is 51px, the centre card is 448px, and the height is 448 * 208 / 156 =
        // 597px, all with integer division.
        itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 83 / 357;
        itemSpacing = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 18 / 357;
        bannerHeight = (centerItemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 156 / 357) * 208/ 156;

        // The gallery effect takes dp values, so the pixel sizes go through px2dp. Looping every
        // 4000 ms is tied to the Activity's lifecycle.
        mBanner.setAdapter(new BannerGalleryAdapter(activity))
                .setBannerGalleryEffect(SizeUtils.px2dp(itemWidth), SizeUtils.px2dp(itemSpacing), 0.8f)
                .addBannerLifecycleObserver(((LifecycleOwner) activity))
                .isAutoLoop(true)
                .setLoopTime(4000)
                .setOnBannerListener((data, position) -> LibraryGalleryView.this.onBannerClick(data, position));
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bounds check, because bannerItems can be replaced between page events.
                if (bannerItems != null && position < bannerItems.size() && position >= 0) {
                    currentItem = bannerItems.get(position);
                    showCurrentItem();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewGroup.LayoutParams rlBgLp = rlBg.getLayoutParams();
        // The background block is the banner height plus 136dp, e.g. 597 + 408 = 1005px at density
        // 3. The banner's own size is not changed here.
        rlBgLp.height = bannerHeight + SizeUtils.dp2px(136);
        rlBg.setLayoutParams(rlBgLp);

        // Shows the first item only when bannerItems already holds entries; otherwise the header
        // stays blank until updateFrame fills it.
        if (bannerItems != null && !bannerItems.isEmpty()){
            mBanner.setDatas(bannerItems);
            currentItem = bannerItems.get(0);
            showCurrentItem();
        }

        // Fixed colours for the section background, the more text and its icon, set once at bind
        // time.
        rlGallery.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg));
        tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
        ivMore.setAlpha(1f);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // A non-null tvAuthor stands for the views being bound, mBanner included. An empty list
        // clears the banner but leaves the header showing the previous item.
        if (frame != null && this.tvAuthor != null) {
            if (frame.getRecommendContentList() != null) {
                bannerItems.clear();
                bannerItems.addAll(frame.getRecommendContentList());
                mBanner.setDatas(bannerItems);
                if (!bannerItems.isEmpty()) {
                    currentItem = bannerItems.get(0);
                    showCurrentItem();
                }
            }
        }
    }
}
