/*
 * Shows shelf groups as rows with a name and a selection mark, where one group id at a time is
 * treated as selected. setSelectedId stores that id and rebinds all rows so convert can mark each
 * row whose rack id matches it.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Group;
import com.garrolin.libbase.base.adapter.BaseAdapter;

public class ShelfGroupAdapter extends BaseAdapter<Group, ShelfGroupAdapter.ViewHolder> {
    private String selectedId;

    @Override
    protected void convert(ViewHolder holder, Group item) {
        holder.tvTitle.setText(item.getGroupName());
        // TextUtils.equals handles null and treats two nulls as equal, so with no selection set a
        // group whose rack id is null still shows as selected.
        holder.ivSelect.setSelected(TextUtils.equals(item.getRackId(), selectedId));
    }

    /**
     * Rebinds every row because both the previously and newly selected rows must be redrawn;
     * passing null clears the mark except on groups with a null rack id.
     */
    public void setSelectedId(String selectId) {
        this.selectedId = selectId;
        notifyDataSetChanged();
    }

    public ShelfGroupAdapter(@NonNull Context context) {
        super(context, R.layout.user_item_dialog_group);
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_count)
        TextView tvCount;
        @BindView(R2.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
