// Stand-in for the ZoomPreviewPicture preview library (not served): pages through the images on black,
// each in its photo fragment, with the position shown for IndicatorType.Number.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images full screen in a ViewPager, one fragment per image, with a "position/count"
 * label only for the Number type; Dot draws no dots here, unlike the library.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String EXTRA_URLS = "imagePaths";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_SCALE = "isScale";
    static final String EXTRA_SINGLE_FLING = "isSingleFling";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_FRAGMENT = "className";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final List<String> images = urls != null ? urls : new ArrayList<>();
        boolean singleFling = getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false);
        Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(EXTRA_FRAGMENT);
        boolean showNumber = getIntent().getSerializableExtra(EXTRA_TYPE) == GPreviewBuilder.IndicatorType.Number;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setTextSize(16);
        number.setPadding(0, (int) (24 * getResources().getDisplayMetrics().density), 0, 0);
        number.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return BasePhotoFragment.newInstance(fragmentClass, images.get(position), singleFling);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        number.setText((position + 1) + "/" + images.size());
        if (getIntent().getBooleanExtra(EXTRA_SCALE, false)) {
            // The opening zoom grows the pager from half size over 200 ms, not from the
            // thumbnail's bounds as the library does.
            pager.setScaleX(0.5f);
            pager.setScaleY(0.5f);
            pager.animate().scaleX(1).scaleY(1).setDuration(200).start();
        }
    }
}
