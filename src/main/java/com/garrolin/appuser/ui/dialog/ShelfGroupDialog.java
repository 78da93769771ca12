/*
 * Bottom popup for moving shelf entries into a group. initViews fills a list from the given
 * groups, and the adapter tracks one selected group id that tapping a row replaces. Confirm
 * collects the rack id of each shelf entry and passes them with the selected id to the listener.
 * The new-group button closes the popup and leaves creating the group to the listener.
 */
package com.garrolin.appuser.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.adapter.ShelfGroupAdapter;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;

import java.util.ArrayList;

/**
 * 移至分组：列出分组，选中一个后把书放进去；也可以新建分组。刚新建过分组时预选最后一个（新的那个）。
 */
public class ShelfGroupDialog extends BaseBottomDialog {
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    private final ArrayList<Group> groups;
    private final ArrayList<Shelf> shelves;
    private final boolean selectNew;
    private final OnGroupListener listener;
    private ShelfGroupAdapter adapter;

    public interface OnGroupListener {
        void onInsertGroup(String groupId, ArrayList<Integer> rackIds);

        void onNewGroup();
    }

    public ShelfGroupDialog(@NonNull Context context, ArrayList<Group> groups, ArrayList<Shelf> shelves, boolean selectNew,
                            OnGroupListener listener) {
        super(context);
        this.groups = groups;
        this.shelves = shelves;
        this.selectNew = selectNew;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_dialog_shelf_group;
    }

    @Override
    protected void initViews() {
        adapter = new ShelfGroupAdapter(getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        adapter.setList(groups);
        // With selectNew set, the last group is preselected; with three groups, that is the one at
        // index 2. The isEmpty check keeps get(-1) from throwing on an empty list.
        if (selectNew && !groups.isEmpty()) {
            adapter.setSelectedId(groups.get(groups.size() - 1).getRackId());
        }
        adapter.setOnItemClickListener((a, view, position) -> adapter.setSelectedId(adapter.getItem(position).getRackId()));
    }

    @OnClick({R2.id.tv_new, R2.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_new) {
            dismiss();
            listener.onNewGroup();
        } else {
            // If nothing is selected, meaning a null or empty id, a toast is shown and the popup
            // stays open.
            if (TextUtils.isEmpty(adapter.getSelectedId())) {
                ToastUtils.showShort("请选择分组");
                return;
            }
            ArrayList<Integer> rackIds = new ArrayList<>();
            // rackIds holds one entry per shelf in the given order, so an entry that appears twice
            // in shelves is sent twice.
            for (Shelf shelf : shelves) {
                rackIds.add(shelf.getRackId());
            }
            dismiss();
            listener.onInsertGroup(adapter.getSelectedId(), rackIds);
        }
    }
}
