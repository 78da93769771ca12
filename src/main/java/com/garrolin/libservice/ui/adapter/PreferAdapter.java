/*
 * Adapter for category chips on the preference screen, with two pick lists held apart from the
 * data shown. convert marks a chip when its id is in either list, and each select method toggles
 * an id in one list and redraws all rows. The getters hand out those same live lists for the
 * caller to read.
 */
package com.garrolin.libservice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.server.entity.home.SortParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of one gender to pick from. Picks are kept per gender by category id, so the boy and the girl
 * lists can be shown in turn without losing either's picks; a tap toggles a pick.
 */
public class PreferAdapter extends BaseAdapter<SortParams, PreferAdapter.ViewHolder> {
    private final List<String> boyClassifies = new ArrayList<>();
    private final List<String> girlClassifies = new ArrayList<>();

    public PreferAdapter(@NonNull Context context) {
        super(context, R.layout.item_prefer);
    }

    @Override
    protected void convert(ViewHolder holder, SortParams item) {
        holder.tvName.setText(item.getClassifyName());
        // Either list counts, so an id picked under one gender also shows as picked if it appears
        // among the other gender's categories.
        holder.tvName.setSelected(boyClassifies.contains(item.getClassifyId()) || girlClassifies.contains(item.getClassifyId()));
    }

    public void selectBoyClassify(String classifyId) {
        toggle(boyClassifies, classifyId);
    }

    public void selectGirlClassify(String classifyId) {
        toggle(girlClassifies, classifyId);
    }

    private void toggle(List<String> picks, String classifyId) {
        // remove returns false when the id is absent, so an absent id is added and a present one
        // is dropped; a list never holds the same id twice.
        if (!picks.remove(classifyId)) {
            picks.add(classifyId);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedBoyClassifies() {
        return boyClassifies;
    }

    public List<String> getSelectedGirlClassifies() {
        return girlClassifies;
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
