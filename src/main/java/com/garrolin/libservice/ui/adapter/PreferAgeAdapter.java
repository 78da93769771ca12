package com.garrolin.libservice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.common.result.EnumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The age groups of the reading preference; one of them is picked at a time.
 */
public class PreferAgeAdapter extends BaseAdapter<EnumItem, BaseViewHolder> {
    private final List<String> selectedAges = new ArrayList<>();

    public PreferAgeAdapter(Context context) {
        super(context, R.layout.item_prefer);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnumItem item) {
        helper.setText(R.id.tv_name, item.getText());
        helper.getView(R.id.tv_name).setSelected(selectedAges.contains(item.getValue()));
    }

    public void selectAge(String value) {
        selectedAges.clear();
        if (!TextUtils.isEmpty(value)) {
            selectedAges.add(value);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedAges() {
        return selectedAges;
    }
}
