/*
 * Feeds circle posts to a banner. onCreateHolder inflates read_item_novel_circle into a
 * ViewHolder, and onBindView sets the poster's head, name and post text on it. The ViewHolder
 * looks up its three views once, when it is created. EndCircleAdapter shares this ViewHolder and
 * binds the same layout in the reading style's colours.
 */
package com.garrolin.appread.ui.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolin.appread.R;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.server.entity.community.Blog;
import com.youth.banner.adapter.BannerAdapter;

/**
 * The book circle's posts on the detail page, one page each: the poster's head and name, and the
 * post's text.
 */
public class NovelCircleAdapter extends BannerAdapter<Blog, NovelCircleAdapter.ViewHolder> {
    private final Context context;

    public NovelCircleAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.read_item_novel_circle, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, Blog data, int position, int size) {
        // The numeric user id is turned into a string for the head view. The fourth argument is
        // true, and the last one follows whether the post is from the author.
        holder.ivHead.loadHead(data.getUserImgUrl(), data.getFrame(), String.valueOf(data.getCmUserId()), true, data.fromAuthor());
        holder.tvName.setText(data.getNickName());
        holder.tvContent.setText(data.getPostContent());
    }

    /**
     * Its fields are package-private, so the other banner adapter in this package binds them
     * directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final HeaderView ivHead;
        final TextView tvName;
        final TextView tvContent;

        /**
         * The inflated layout has to contain iv_head, tv_name and tv_content for these lookups to
         * find views.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
