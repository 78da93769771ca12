/*
 * Supplies the load-more footer. It inflates view_load_more for each footer and hands
 * BaseLoadMoreView the child view for each state: loading, complete, end and fail. The base class
 * decides which of them is visible.
 */
package loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libservice.R;

import org.jetbrains.annotations.NotNull;

/**
 * The app's load-more footer, set as the default for every load-more list. BaseLoadMoreView shows
 * one of the four state views of view_load_more at a time.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {
    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false because the list adds the footer itself; parent is passed so the
        // root gets its layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }

    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        // Every id looked up in these getters must exist in view_load_more, since the holder wraps
        // the view inflated by getRootView.
        return holder.getView(R.id.load_more_loading_view);
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_end_view);
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
