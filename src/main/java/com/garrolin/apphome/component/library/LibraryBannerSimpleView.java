/*
 * Home library section that shows the frame's items in an auto-looping image banner whose height
 * follows the screen width, and passes a tapped item with the frame to the jump listener.
 */
package com.garrolin.apphome.component.library;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.banner.LibraryBannerAdapter;
import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

public class LibraryBannerSimpleView extends BaseLibraryView {
    @BindView(R2.id.banner)
    Banner<LibraryItem, LibraryBannerAdapter> mBanner;
    private Activity activity;
    private LibraryBannerAdapter adapter;
    private int bannerHeight;
    public LibraryBannerSimpleView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, page, frame, channelId, channelName, jumpListener);
        // The context must be an Activity that is also a LifecycleOwner, because initViews casts it
        // to one.
        activity = (Activity) context;
    }

    /**
     * Banner data is cast to LibraryItem, so the banner must hold only LibraryItem entries. With
     * no listener, the tap is ignored.
     */
    private void onBannerClick(Object data, int position) {
        LibraryItem item = (LibraryItem) data;
        if (jumpListener != null){
            jumpListener.onJump(item, frame);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_library_banner_simple;
    }

    @Override
    protected void initViews() {
        // Height keeps a 357:126 ratio to the screen width minus 18dp. For example, a 1080px
        // screen at density 3 gives (1080 - 54) * 126 / 357 = 362px after integer division.
        bannerHeight = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(18)) * 126 / 357;
        ViewGroup.MarginLayoutParams bannerLp = (ViewGroup.MarginLayoutParams) mBanner.getLayoutParams();
        bannerLp.height = bannerHeight;
        mBanner.setLayoutParams(bannerLp);
        adapter = new LibraryBannerAdapter(getContext());
        // The Activity is the lifecycle owner for the banner's auto-loop and the context for the
        // indicator. Pages advance every 4000 ms and corners are rounded by 8dp.
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(((LifecycleOwner) activity))
                .setIndicator(new RectangleIndicator(activity))
                .setLoopTime(4000)
                .setBannerRound(SizeUtils.dp2px(8))
                .setOnBannerListener((data, position) -> LibraryBannerSimpleView.this.onBannerClick(data, position));
        // Requires frame and its recommended list to be non-null at this point. The base items
        // list is refilled and handed to the banner as its data.
        items.clear();
        items.addAll(frame.getRecommendContentList());
        mBanner.setDatas(items);
    }

    @Override
    public void updateFrame(LibraryFrame frame) {
        // Before initViews has bound the banner, updates are dropped.
        if (mBanner != null) {
            if (frame != null) {
                // Reloads from the frame passed in
                items.clear();
                items.addAll(frame.getRecommendContentList());
                mBanner.setDatas(items);
            }
        }
    }
}
