/*
 * Home library banner section drawn over a background block. The banner is pushed down, and the
 * block is sized so both clear a top area whose height depends on AppSettings. A blurred copy of
 * the visible page's image fills the background and is reloaded on each page change. Taps go to
 * the jump listener with the frame, and updateFrame swaps in a new frame's items and resets the
 * background to the first item.
 */
package com.garrolin.apphome.component.library;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.banner.LibraryBannerAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import app.state.AppSettings;

public class LibraryBannerView extends BaseLibraryView {
    @BindView(R2.id.banner)
    Banner<LibraryItem, LibraryBannerAdapter> mBanner;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.rl_bg)
    RelativeLayout rlBg;
    private Activity activity;
    private LibraryBannerAdapter adapter;
    private int bannerWidth, bannerHeight;
    public LibraryBannerView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
        activity = (Activity) context;
    }

    /**
     * The banner data is cast to LibraryItem, and a null listener ignores the tap.
     */
    private void onBannerClick(Object data, int position) {
        LibraryItem item = (LibraryItem) data;
        if (jumpListener != null){
            jumpListener.onJump(item, frame);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_banner;
    }

    @Override
    protected void initViews() {
        // Both sizes start from the screen width minus 18dp, and the height keeps a 357:126 ratio,
        // so 1026px available gives 362px.
        bannerWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18);
        bannerHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 126 / 357;
        ViewGroup.LayoutParams rlBgLp = rlBg.getLayoutParams();
        // The background block exceeds the banner's top margin plus its height by 10dp (64dp
        // against 54dp). The extra 42dp is dropped in young mode, and the AppSettings bar height
        // is added in both cases. For example, at density 3 with young mode off and a 72px bar,
        // the margin is 162 + 126 + 72 = 360px.
        rlBgLp.height = bannerHeight + SizeUtils.dp2px(64) + (AppSettings.getInstance().isModeYoung() ? 0 : SizeUtils.dp2px(42)) + AppSettings.getInstance().getBarHeight();
        rlBg.setLayoutParams(rlBgLp);

        ViewGroup.MarginLayoutParams bannerLp = (ViewGroup.MarginLayoutParams) mBanner.getLayoutParams();
        bannerLp.height = bannerHeight;
        bannerLp.topMargin = SizeUtils.dp2px(54) + (AppSettings.getInstance().isModeYoung() ? 0 : SizeUtils.dp2px(42)) + AppSettings.getInstance().getBarHeight();
        mBanner.setLayoutParams(bannerLp);
        adapter = new LibraryBannerAdapter(getContext());
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(((LifecycleOwner) activity))
                .setIndicator(new RectangleIndicator(activity))
                .setLoopTime(4000)
                .setBannerRound(SizeUtils.dp2px(8))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Indexes the base items list directly, relying on the page position matching
                    // the list handed to setDatas.
                    @Override
                    public void onPageSelected(int position) {
                        // Blurred copy of the current banner image as background
                        ImageLoader.with(getContext())
                                .load(items.get(position).getImgUrl() + "?x-oss-process=image/blur,r_20,s_20")
                                .transition(DrawableTransitionOptions.withCrossFade(900))
                                .into(ivBg);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnBannerListener((data, position) -> LibraryBannerView.this.onBannerClick(data, position));
        // Requires frame and its recommended list to be non-null. The background for the first
        // item is loaded here so it shows before any page change.
        items.clear();
        items.addAll(frame.getRecommendContentList());
        mBanner.setDatas(items);
        if (!items.isEmpty()){
            ImageLoader.with(getContext())
                    .load(items.get(0).getImgUrl() + "?x-oss-process=image/blur,r_20,s_20")
                    .transition(DrawableTransitionOptions.withCrossFade(900))
                    .into(ivBg);
        }
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // Ignored until initViews has bound the banner. Unlike the base version, an empty list is
        // accepted and clears the banner, and the background is then left as it was.
        if (frame != null && mBanner != null) {
            this.frame = frame;
            if (this.frame.getRecommendContentList() != null) {
                items.clear();
                items.addAll(this.frame.getRecommendContentList());
                mBanner.setDatas(items);
                if (!items.isEmpty()){
                    ImageLoader.with(getContext())
                            .load(items.get(0).getImgUrl() + "?x-oss-process=image/blur,r_20,s_20")
                            .transition(DrawableTransitionOptions.withCrossFade(900))
                            .into(ivBg);
                }
            }
        }
    }
}
