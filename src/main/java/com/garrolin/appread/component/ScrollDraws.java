/*
 * Builds an inline illustration block for the scrolling reader. The constructor stores the draw
 * entry, a top offset and an available width; initViews sizes and loads the image and caption; and
 * a tap opens a single-image full-screen preview. The preview's starting bounds reuse the size
 * computed in initViews, which the click listener captures. The context passed in must be an
 * Activity, because the constructor casts it.
 */
package com.garrolin.appread.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.previewlibrary.GPreviewBuilder;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.preview.ImagePreview;
import com.garrolin.libservice.component.preview.PreviewActivity;
import com.garrolin.libservice.component.preview.PreviewFragment;
import com.garrolin.libservice.server.entity.read.NovelDraw;

import java.util.ArrayList;
import java.util.List;

public class ScrollDraws extends BaseView {
    @BindView(R2.id.iv_draw)
    ImageView ivDraw;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    private int top;
    private Activity activity;
    private NovelDraw novelDraw;
    private int width;
    private ImagePreview preview;
    private List<ImagePreview> previews;
    private final int screenWidth;

    public ScrollDraws(@NonNull Context context, int top, NovelDraw novelDraw, int width) {
        super(context, null, 0);
        activity = (Activity) context;
        this.top = top;
        this.novelDraw = novelDraw;
        this.width = width;
        screenWidth = ScreenUtils.getScreenWidth();
        previews = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        int itemWidth;
        int itemHeight;
        // Vertical draws fix the height at width and scale the width by the image ratio; other
        // draws do the reverse. For width 300 and a 600x900 vertical image, itemWidth =
        // 300*600/900 = 200 and itemHeight = 300. Multiplication runs before integer division, and
        // a zero divisor from the entry throws ArithmeticException.
        if (novelDraw.isVertical()) {
            itemWidth = width * novelDraw.getWidthInt() / novelDraw.getHeightInt();
        } else {
            itemWidth = width;
        }
        if (novelDraw.isVertical()) {
            itemHeight = width;
        } else {
            itemHeight = width * novelDraw.getHeightInt() / novelDraw.getWidthInt();
        }
        // Requires the image's parent layout to use margin params, otherwise the cast fails.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ivDraw.getLayoutParams();
        marginLayoutParams.setMargins(0, top, 0, 0);
        ivDraw.setLayoutParams(marginLayoutParams);
        ViewGroup.LayoutParams layoutParams = ivDraw.getLayoutParams();
        layoutParams.width = itemWidth;
        //设置高度
        layoutParams.height = itemHeight;
        ivDraw.setLayoutParams(layoutParams);
        ImageLoader.with(getContext()).loadImage(novelDraw.getImgUrl(), 3).into(ivDraw);
        tvDesc.setText(novelDraw.getImgName());
        tvDesc.setTextColor(ContextCompat.getColor(getContext(), ReadSettingsManager.getInstance().getPageStyle().getTimeColor()));
        ivDraw.setOnClickListener(view -> openPreview(itemHeight, itemWidth, view));
    }

    private void openPreview(int height, int width, View view) {
        Rect rect = new Rect();
        ivDraw.getGlobalVisibleRect(rect);
        // Only the visible bottom edge is taken from the screen. The top is recomputed from the
        // full height, so an image partly scrolled off the top still animates from its whole size.
        rect.top = rect.bottom - height;
        // Horizontal bounds assume the image is centred on screen: with screenWidth 1080 and width
        // 600, left is 240 and right is 840.
        rect.left = (screenWidth - width) / 2;
        rect.right = (screenWidth + width) / 2;
        preview = new ImagePreview(novelDraw.getImgUrl());
        preview.setBounds(rect);
        // The list is reused across taps and cleared each time, so the preview holds exactly this
        // one image at index 0.
        previews.clear();
        previews.add(preview);
        GPreviewBuilder.from(activity).setData(previews).setIsScale(true).setUserFragment(PreviewFragment.class)
                .setSingleFling(true)
                .setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Number).to(PreviewActivity.class).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_view_draw;
    }
}
