/*
 * Shows one selectable child per book type inside llType and reports a change of type to a
 * listener. Each child's tag holds its type string. select stores the type and marks the matching
 * child, and onTypeClick runs select before notifying the listener.
 */
package com.garrolin.apphub.component.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.libbase.base.view.BaseView;

/**
 * Header of a tag's works: the book types (boys', girls', manga), the current one selected. Picking
 * another type hands it to the listener.
 */
public class TagNovelHeader extends BaseView {
    @BindView(R2.id.ll_type)
    LinearLayout llType;
    private String bookType;
    private OnTagNovelSortListener sortListener;

    public TagNovelHeader(Context context, String bookType) {
        super(context, null, 0);
        // Runs before any listener can be set, so the starting type is never reported. It needs
        // llType to be bound by the time super returns.
        select(bookType);
        for (int i = 0; i < llType.getChildCount(); i++) {
            llType.getChildAt(i).setOnClickListener(this::onTypeClick);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_header_tag_novel;
    }

    private void onTypeClick(View view) {
        String type = (String) view.getTag();
        // A tap on the current type is ignored. The tag is cast to String, so a child carrying any
        // other kind of tag would throw here.
        if (TextUtils.equals(type, bookType)) return;
        select(type);
        if (sortListener != null) sortListener.onSort(type);
    }

    private void select(String type) {
        bookType = type;
        for (int i = 0; i < llType.getChildCount(); i++) {
            // Every child whose tag equals type is selected and all others are cleared; if none
            // match, no child stays selected.
            llType.getChildAt(i).setSelected(TextUtils.equals((String) llType.getChildAt(i).getTag(), type));
        }
    }

    public void setOnTagNovelSortListener(OnTagNovelSortListener listener) {
        this.sortListener = listener;
    }

    public interface OnTagNovelSortListener {
        void onSort(String bookType);
    }
}
