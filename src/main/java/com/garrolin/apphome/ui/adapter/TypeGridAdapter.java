/*
 * Fills each grid cell from a SortParams entry. The classify name goes into the text view, and the
 * logo URL is loaded into the WeightImageView through ImageLoader. The holder's fields are bound
 * by ButterKnife when the holder is constructed.
 */
package com.garrolin.apphome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.component.common.WeightImageView;
import com.garrolin.libservice.server.entity.home.SortParams;

public class TypeGridAdapter extends BaseAdapter<SortParams, TypeGridAdapter.ViewHolder> {

    public TypeGridAdapter(@NonNull Context context) {
        super(context, R.layout.home_item_type);
    }

    @Override
    protected void convert(ViewHolder helper, SortParams item) {
        helper.tvParam.setText(item.getClassifyName());
        // Image loading uses mContext from the base adapter, so loads follow that context rather
        // than the cell view.
        ImageLoader.with(mContext)
                .loadImage(item.getLogo(), 4)
                .into(helper.ivParam);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_param)
        WeightImageView ivParam;
        @BindView(R2.id.tv_param)
        TextView tvParam;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
