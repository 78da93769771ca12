/*
 * Shows the books being added to a book list, each with title, author, cover, a manga badge and
 * its recommendation note. The row layout is chosen once from night mode at construction. The
 * `SwipeRecyclerView` passed in is handed to every holder on bind, so pressing a row's move handle
 * starts dragging that row.
 */
package com.garrolin.appcommunity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appcommunity.R;
import com.garrolin.appcommunity.R2;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import app.state.AppSettings;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CollectionAddAdapter extends BaseAdapter<NovelFrame, CollectionAddAdapter.ViewHolder> {
    private SwipeRecyclerView swipeRecycler;

    public CollectionAddAdapter(@NonNull Context context, SwipeRecyclerView recycler) {
        // The night or day layout is fixed for this adapter's lifetime. Toggling night mode
        // afterwards does not swap layouts.
        super(context, AppSettings.getInstance().isModeNight()? R.layout.community_item_collection_new_night:R.layout.community_item_collection_new);
        this.swipeRecycler = recycler;
    }

    @Override
    protected void convert(ViewHolder holder, NovelFrame item) {
        holder.tvTitle.setText(item.getBookName());
        holder.tvDesc.setText(item.getAuthorName() + "");
        ImageLoader.with(getContext()).loadPoster(item.getImgUrl(), 4).into(holder.ivPoster);
        holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
        // Gives the holder the recycler reference on each bind. `onTouch` uses it, so a row must
        // be bound before its handle is pressed.
        holder.swipeRecycler = swipeRecycler;
        // A null or empty note shows the prompt text instead.
        holder.tvRec.setText(TextUtils.isEmpty(item.getRecomNotes()) ? "点击写下推荐语" : item.getRecomNotes());
    }

    public static class ViewHolder extends BaseViewHolder implements View.OnTouchListener{
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_desc)
        TextView tvDesc;
        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;
        @BindView(R2.id.iv_delete)
        ImageView ivDelete;
        @BindView(R2.id.iv_move)
        ImageView ivMove;
        @BindView(R2.id.tv_rec)
        TextView tvRec;
        SwipeRecyclerView swipeRecycler;
        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the move handle listens for touches, so drags begin from the handle alone.
            ivMove.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // pressing the move handle starts dragging this item
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // Drag begins on the initial press, without waiting for a long press.
                swipeRecycler.startDrag(this);
            }
            // The event is left unconsumed, so the handle's other touch handling still runs.
            return false;
        }
    }
}
