/*
 * A NestedScrollView that reports scroll changes and exposure of library sections to one listener.
 * On every scroll change, and on a direct checkExpose call, it finds the BaseLibraryView direct
 * children of its first child. It then asks each child which ids it exposes, given whether that
 * child is on screen, and sends the collected ids and the visible views to the listener. The
 * scanned views are cached after the first scan until clearLibraryViews empties the cache, so the
 * listener must be set and the content laid out before the results mean anything.
 */
package com.garrolin.apphome.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.garrolin.apphome.component.library.BaseLibraryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 NestedScrollView，用于实现滚动监听和区域曝光的功能。
 */
public class MyNestedScrollView extends NestedScrollView {
    // 用于监听滚动事件的接口
    private OnScrollListener scrollListener;

    /**
     * Cached direct children of contentView that are BaseLibraryViews. They are filled by the
     * first scan, and the cache is reused until it is cleared.
     */
    private List<BaseLibraryView> libraryViews = new ArrayList<>();
    /**
     * Ids gathered during a single exposure pass. They are rebuilt from scratch whenever library
     * views are present.
     */
    private List<String> exposedIds = new ArrayList<>();
    private List<BaseLibraryView> visibleViews = new ArrayList<>();

    /**
     * The first child of the scroll view. It may still be missing when the constructor runs, so
     * exposeVisibleViews looks it up again until it is found.
     */
    private ViewGroup contentView;

    /**
     * 构造函数，接受 Context 参数。
     * @param context 上下文
     */
    public MyNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 构造函数，接受 Context 和 AttributeSet 参数。
     * @param context 上下文
     * @param attrs 属性集合
     */
    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数，接受 Context、AttributeSet 和默认样式参数。
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式
     */
    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contentView = (ViewGroup) getChildAt(0);
    }

    /**
     * Empties the cache so that the next exposure pass scans contentView's children again, for
     * example after they have been replaced.
     */
    public void clearLibraryViews() {
        if (libraryViews != null)
            libraryViews.clear();
    }

    /**
     * Runs one exposure pass and returns true when the library views reported at least one exposed
     * id.
     */
    private boolean exposeVisibleViews() {
        if (null == contentView) {
            contentView = (ViewGroup) getChildAt(0);
        }
        if (null != contentView) {
            // Only direct children of contentView are scanned, so a BaseLibraryView nested deeper
            // is never found.
            if (libraryViews.size() == 0) {
                if (contentView.getChildCount() > 0) {
                    for (int i = 0; i < contentView.getChildCount(); i++) {
                        if (contentView.getChildAt(i) instanceof BaseLibraryView) {
                            libraryViews.add((BaseLibraryView) contentView.getChildAt(i));
                        }
                    }
                }
            }

            if (libraryViews.size() > 0) {
                exposedIds.clear();
                visibleViews.clear();
                for (int i = 0; i < libraryViews.size(); i++) {
                    BaseLibraryView view = libraryViews.get(i);
                    // getGlobalVisibleRect is true when any part of the view is on screen, so a
                    // view that is only partly shown still counts as visible.
                    boolean visibleRect = view.getGlobalVisibleRect(new Rect());
                    if (visibleRect) {
                        visibleViews.add(view);
                    }
                    // Every cached view is asked, visible or not, and the flag lets each one
                    // decide which ids to return.
                    exposedIds.addAll(libraryViews.get(i).onViewExpose(visibleRect));
                }

                // Both callbacks fire on every pass, even when their lists are empty.
                if (scrollListener != null) {
                    scrollListener.onExpose(exposedIds);
                }

                if (scrollListener != null) {
                    scrollListener.onRegionExpose(visibleViews);
                }
            }
        }
        boolean exposed = exposedIds.size() > 0;
        return exposed;
    }


    /**
     * Lets callers run an exposure pass without scrolling, for example after content first loads.
     */
    public boolean checkExpose() {
        return exposeVisibleViews();
    }

    /**
     * 重写 onScrollChanged 方法，当滚动位置发生变化时调用。
     * @param l 水平滚动的位移
     * @param t 垂直滚动的位移
     * @param oldl 上一次水平滚动的位移
     * @param oldt 上一次垂直滚动的位移
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        // Exposure is checked on each scroll change, after the listener has received the scroll
        // itself.
        exposeVisibleViews();
    }

    /**
     * 设置滚动监听接口实现类。
     * @param listener 滚动监听器
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 定义滚动监听接口。
     */
    public interface OnScrollListener {
        /**
         * 当滚动位置发生变化时调用。
         * @param scrollView 滚动视图
         * @param l 水平滚动的位移
         * @param t 垂直滚动的位移
         * @param oldl 上一次水平滚动的位移
         * @param oldt 上一次垂直滚动的位移
         */
        void onScrollChanged(MyNestedScrollView scrollView, int l, int t, int oldl, int oldt);

        /**
         * Receives the ids returned by every library view during one exposure pass.
         */
        void onExpose(List<String> exposedIds);

        /**
         * Receives the library views that were at least partly on screen during that pass.
         */
        void onRegionExpose(List<BaseLibraryView> visibleViews);
    }
}
