/*
 * Hosts a row of header views that callers add or remove, and reports which library items are on
 * screen. Exposure works on the BaseLibraryView children of this view's first child, not on the
 * views added through addHeaderView. The first check finds and caches the container and those
 * children. Each check asks every cached view whether any part of it is on screen, collects the
 * ids it returns, and passes the ids and the visible views to OnExposeListener. The id and
 * visible-view lists are shared fields that each check rebuilds.
 */
package com.garrolin.apphome.component.header;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garrolin.apphome.R;
import com.garrolin.apphome.component.library.BaseLibraryView;
import com.garrolin.libbase.base.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class LibraryHeader extends BaseView {

    @BindView(5360)
    LinearLayout viewHeader;
    // 曝光
    private OnExposeListener exposeListener;
    /**
     * Cached on the first exposure check and never reset here.
     */
    private ViewGroup contentGroup;
    /**
     * Filled only while empty, so BaseLibraryView children added after the first non-empty scan
     * are never checked, and removeHeaderViews does not clear it.
     */
    private List<BaseLibraryView> libraryViews = new ArrayList<>();
    private List<String> exposedItems = new ArrayList<>();
    // 区域曝光
    private List<BaseLibraryView> visibleViews = new ArrayList<>();

    public LibraryHeader(@NonNull Context context, OnExposeListener exposeListener) {
        this(context, null, 0);
        // Set only after the three-argument constructor has finished, so that constructor's work
        // runs with no listener.
        this.exposeListener = exposeListener;
    }

    public LibraryHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_header_library;
    }

    @Override
    protected void initViews() {
    }

    // 获取数量
    public int getViewCount() {
        return viewHeader.getChildCount();
    }

    public void addHeaderView(View view) {
        viewHeader.addView(view);
    }

    public void removeHeaderViews() {
        viewHeader.removeAllViews();
    }

    /**
     * Runs the same check as checkExposure and drops its result.
     */
    public void refreshExposure() {
        updateExposure();
    }

    /**
     * True only when at least one id is left to report after the all-visible clearing in
     * updateExposure.
     */
    public boolean checkExposure() {
        return updateExposure();
    }

    /**
     * If the first child is not a ViewGroup, the cast throws. If no BaseLibraryView is found,
     * nothing is reported and the result is false.
     */
    private boolean updateExposure() {
        boolean isExpose = false;
        if (contentGroup == null) {
            contentGroup = (ViewGroup) getChildAt(0);
        }
        if (contentGroup != null) {
            if (libraryViews.size() == 0) {
                if (contentGroup.getChildCount() > 0) {
                    for (int i = 0; i < contentGroup.getChildCount(); i++) {
                        if (contentGroup.getChildAt(i) instanceof BaseLibraryView)
                            libraryViews.add((BaseLibraryView) contentGroup.getChildAt(i));
                    }
                }
            }
            if (libraryViews.size() > 0) {
                exposedItems.clear();
                visibleViews.clear();
                boolean all = true;
                // getGlobalVisibleRect is true when any part of the view is on screen. Every view,
                // visible or not, is told its state through onViewExpose, and whatever ids it
                // returns are added.
                for (int i = 0; i < libraryViews.size(); i++) {
                    BaseLibraryView baseLibraryView = libraryViews.get(i);
                    Rect rect = new Rect();
                    boolean isVisible = baseLibraryView.getGlobalVisibleRect(rect);
                    if (!isVisible) {
                        all = false;
                    }
                    if (isVisible) {
                        visibleViews.add(baseLibraryView);
                    }
                    exposedItems.addAll(libraryViews.get(i).onViewExpose(isVisible));
                }
                // When every cached view is visible, both lists are emptied before the listener is
                // called, so the listener gets ids and views only when at least one view is off
                // screen. For example, with three views of which two are visible, onRegionExpose
                // gets those two, and onExpose gets the ids from all three calls.
                if (exposeListener != null) {
                    if (all)
                        exposedItems.clear();
                    exposeListener.onExpose(exposedItems);
                }
                if (exposeListener != null) {
                    if (all)
                        visibleViews.clear();
                    exposeListener.onRegionExpose(visibleViews);
                }
            }
        }
        // The clearing above happens only when a listener is set. Without one, an all-visible
        // check still returns true if any ids were collected.
        if (exposedItems.size() > 0) isExpose = true;
        return isExpose;
    }

    public interface OnExposeListener {
        void onExpose(List<String> id);

        void onRegionExpose(List<BaseLibraryView> list);
    }
}
