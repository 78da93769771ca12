package com.garrolin.appread.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.server.entity.community.UserFans;

/**
 * The book's top fans on the detail page: place, head, name and fan value. A tap on the head
 * opens the fan's page.
 */
public class NovelFansAdapter extends BaseAdapter<UserFans, BaseViewHolder> {

    public NovelFansAdapter(Context context) {
        super(context, R.layout.read_item_novel_fans);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserFans item) {
        holder.setText(R.id.tv_rank, String.valueOf(holder.getLayoutPosition() - getHeaderLayoutCount() + 1));
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_value, "粉丝值 " + item.getFansValue());
        ((HeaderView) holder.getView(R.id.iv_head)).loadHead(item.getImgUrl(), item.getFrame(),
                String.valueOf(item.getCmUserId()), true, false);
    }
}
