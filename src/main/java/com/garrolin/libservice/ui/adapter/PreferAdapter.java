package com.garrolin.libservice.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.libbase.base.adapter.BaseAdapter;
import com.garrolin.libservice.R;
import com.garrolin.libservice.server.entity.home.SortParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading-preference categories to pick from. The boy's and the girl's picks are kept apart; a tap
 * on a category picks it, a second tap drops it.
 */
public class PreferAdapter extends BaseAdapter<SortParams, BaseViewHolder> {
    private final List<String> boySelected = new ArrayList<>();
    private final List<String> girlSelected = new ArrayList<>();

    public PreferAdapter(Context context) {
        super(context, R.layout.item_prefer);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortParams item) {
        helper.setText(R.id.tv_name, item.getClassifyName());
        helper.getView(R.id.tv_name).setSelected(boySelected.contains(item.getClassifyId()) || girlSelected.contains(item.getClassifyId()));
    }

    public void selectBoyClassify(String classifyId) {
        toggle(boySelected, classifyId);
    }

    public void selectGirlClassify(String classifyId) {
        toggle(girlSelected, classifyId);
    }

    public List<String> getSelectedBoyClassifies() {
        return boySelected;
    }

    public List<String> getSelectedGirlClassifies() {
        return girlSelected;
    }

    private void toggle(List<String> selected, String classifyId) {
        if (!selected.remove(classifyId)) {
            selected.add(classifyId);
        }
        notifyDataSetChanged();
    }
}
