/*
 * Feeds circle posts to a banner, reusing NovelCircleAdapter's ViewHolder and the same row layout,
 * and binds the poster's head, name and post text. The colours are read from the current page
 * style on every bind: the name takes the option colour and the text takes the font colour, so the
 * posts follow the reading theme.
 */
package com.garrolin.appread.ui.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.garrolin.appread.R;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.libservice.server.entity.community.Blog;
import com.youth.banner.adapter.BannerAdapter;

/**
 * The book circle's posts on the end page, as on the detail page, in the reading style's colours.
 */
public class EndCircleAdapter extends BannerAdapter<Blog, NovelCircleAdapter.ViewHolder> {
    private final Context context;

    public EndCircleAdapter(Context context) {
        super(null);
        this.context = context;
    }

    @Override
    public NovelCircleAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because the row is handed back for the banner
        // to attach.
        return new NovelCircleAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.read_item_novel_circle, parent, false));
    }

    @Override
    public void onBindView(NovelCircleAdapter.ViewHolder holder, Blog data, int position, int size) {
        PageStyle style = ReadSettingsManager.getInstance().getPageStyle();
        // The same head call as on the detail page: the numeric user id is passed as a string, and
        // the last flag follows whether the post is from the author.
        holder.ivHead.loadHead(data.getUserImgUrl(), data.getFrame(), String.valueOf(data.getCmUserId()), true, data.fromAuthor());
        holder.tvName.setText(data.getNickName());
        holder.tvName.setTextColor(ContextCompat.getColor(context, style.getOptionColor()));
        holder.tvContent.setText(data.getPostContent());
        holder.tvContent.setTextColor(ContextCompat.getColor(context, style.getFontColor()));
    }
}
