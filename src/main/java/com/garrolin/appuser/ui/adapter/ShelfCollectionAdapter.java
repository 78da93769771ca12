/*
 * Displays a list of collections, each as a name, a book count and up to three cover images, in
 * either a vertical or a grid layout. A single mode field applies to all rows: getDefItemViewType
 * reports it, onCreateDefViewHolder inflates the matching layout and holder, and convert branches
 * on the holder's class to fill it. Calling setViewType switches every row at once by triggering a
 * full rebind. Both branches fill their views the same way and differ only in the holder class
 * they use.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.adapter.BaseMultiAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.HeightImageView;
import com.garrolin.libbase.widget.MyImageView;
import com.garrolin.libbase.widget.MyRelativeLayout;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.List;

public class ShelfCollectionAdapter extends BaseMultiAdapter<CollectionList, BaseViewHolder> implements LoadMoreModule {
    public static final int VIEW_TYPE_VERTICAL = 1;
    public static final int VIEW_TYPE_GRID = 2;
    /**
     * Shared by every row, because getDefItemViewType returns it for all positions, so the list is
     * entirely vertical or entirely grid and never mixed.
     */
    private int viewType = VIEW_TYPE_VERTICAL;

    public ShelfCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only VIEW_TYPE_VERTICAL gets the vertical layout; any other value, not just
        // VIEW_TYPE_GRID, falls through to the grid layout and holder.
        if (viewType == VIEW_TYPE_VERTICAL) {
            v = getItemView(R.layout.user_collection_vertical, parent);
            return new VerticalViewHolder(v);
        } else {
            v = getItemView(R.layout.user_collection_grid, parent);
            return new GridViewHolder(v);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionList item) {
        List<NovelFrame> bookList;
        // The branch follows the holder's class, which onCreateDefViewHolder chose from the same
        // viewType, so the cast in the else branch holds while only these two holder types are
        // created.
        if (holder instanceof VerticalViewHolder) {
            VerticalViewHolder vHolder = (VerticalViewHolder) holder;
            vHolder.tvName.setText(item.getListName());

            // All three covers are hidden first because holders are recycled; without this, a row
            // for a two-book collection could keep a third cover from an earlier row.
            vHolder.iv1.setVisibility(View.GONE);
            vHolder.iv2.setVisibility(View.GONE);
            vHolder.iv3.setVisibility(View.GONE);
            bookList = item.getBookList();
            // Each slot shows only if the list is long enough: two books show iv1 and iv2 and
            // leave iv3 hidden, a null or empty list leaves all three hidden, and books past the
            // third are not shown.
            if (bookList != null && bookList.size() > 0) {
                vHolder.iv1.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(0).getImgUrl(), 8).into(vHolder.iv1);
            }
            if (bookList != null && bookList.size() > 1) {
                vHolder.iv2.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(1).getImgUrl(), 8).into(vHolder.iv2);
            }
            if (bookList != null && bookList.size() > 2) {
                vHolder.iv3.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(2).getImgUrl(), 8).into(vHolder.iv3);
            }
            // The count comes from getBookCount, not from the list size, so it can differ from the
            // number of covers shown; 12 gives "12" followed by the unit character.
            vHolder.tvCount.setText(item.getBookCount() + "本");

            // Colors and background are reapplied on every bind, so any change other code makes to
            // them on a holder is undone at the next bind.
            vHolder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            vHolder.tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            vHolder.rlFrame.setBackgroundResource(R.drawable.bg_f3_8);
        } else {
            // Same steps as the vertical branch, applied to the grid holder's view classes.
            GridViewHolder gHolder = (GridViewHolder) holder;

            gHolder.tvName.setText(item.getListName());

            gHolder.iv1.setVisibility(View.GONE);
            gHolder.iv2.setVisibility(View.GONE);
            gHolder.iv3.setVisibility(View.GONE);
            bookList = item.getBookList();
            if (bookList != null && bookList.size() > 0) {
                gHolder.iv1.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(0).getImgUrl(), 8).into(gHolder.iv1);
            }
            if (bookList != null && bookList.size() > 1) {
                gHolder.iv2.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(1).getImgUrl(), 8).into(gHolder.iv2);
            }
            if (bookList != null && bookList.size() > 2) {
                gHolder.iv3.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext()).loadImage(bookList.get(2).getImgUrl(), 8).into(gHolder.iv3);
            }
            gHolder.tvCount.setText(item.getBookCount() + "本");

            gHolder.tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            gHolder.tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            gHolder.rlFrame.setBackgroundResource(R.drawable.bg_f3_8);
        }
    }

    /**
     * Rebinds the whole list so the view type is read again and holders of the new layout are
     * built; the value is not checked against the two constants.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return viewType;
    }

    /**
     * Holder for the vertical layout; ButterKnife fills the fields from the item view in the
     * constructor, so they are set before convert runs.
     */
    public static class VerticalViewHolder extends BaseViewHolder {
        @BindView(R2.id.rl_frame)
        RelativeLayout rlFrame;
        @BindView(R2.id.iv1)
        ImageView iv1;
        @BindView(R2.id.iv2)
        ImageView iv2;
        @BindView(R2.id.iv3)
        ImageView iv3;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_count)
        TextView tvCount;

        public VerticalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the same ids as VerticalViewHolder but to the library's own view classes, with iv1 as
     * a HeightImageView and iv2 and iv3 as MyImageView.
     */
    public static class GridViewHolder extends BaseViewHolder {
        @BindView(R2.id.rl_frame)
        MyRelativeLayout rlFrame;
        @BindView(R2.id.iv1)
        HeightImageView iv1;
        @BindView(R2.id.iv2)
        MyImageView iv2;
        @BindView(R2.id.iv3)
        MyImageView iv3;
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_count)
        TextView tvCount;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
