/*
 * Adapter for age-group chips that holds at most one picked value. convert compares each item's
 * value with it, selectAge sets or clears it and redraws, and getSelectedAges wraps it in a list.
 */
package com.garrolin.libservice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.R;
import com.garrolin.libservice.R2;
import com.garrolin.libservice.server.entity.common.result.EnumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The age groups to pick one from; tapping the picked one again clears the pick.
 */
public class PreferAgeAdapter extends BaseAdapter<EnumItem, PreferAgeAdapter.ViewHolder> {
    private String selectedAge;

    public PreferAgeAdapter(@NonNull Context context) {
        super(context, R.layout.item_prefer);
    }

    @Override
    protected void convert(ViewHolder holder, EnumItem item) {
        holder.tvName.setText(item.getText());
        holder.tvName.setSelected(TextUtils.equals(item.getValue(), selectedAge));
    }

    public void selectAge(String age) {
        // TextUtils.equals treats two nulls as equal, so tapping the picked value again sets the
        // pick to null, and a different value replaces it.
        selectedAge = TextUtils.equals(age, selectedAge) ? null : age;
        notifyDataSetChanged();
    }

    public List<String> getSelectedAges() {
        // A new list is built on each call: it is empty when nothing or an empty string is picked,
        // else it has one element. For example, picking a value once gives one element, and
        // picking it a second time gives an empty list.
        List<String> ages = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedAge)) {
            ages.add(selectedAge);
        }
        return ages;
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
