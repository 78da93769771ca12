/*
 * Shows the user's bookshelf as either a vertical list or a grid, with a manage mode in which rows
 * can be selected. One viewType field drives every row: getDefItemViewType returns it for all
 * positions, onCreateDefViewHolder inflates the matching holder, and convert() fills that holder,
 * branching on add-button, recommended, group and ordinary book items. selectedPositions stores
 * row indexes and is shared by toggleSelection, selectAll, clearSelection and the binding code,
 * which reads it to tick items. Every state-changing method except clearSelection ends with
 * notifyDataSetChanged so all rows rebind.
 */
package com.garrolin.appuser.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.component.ShelfIconTextView;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.libbase.base.adapter.BaseMultiAdapter;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

import dateutil.DateFormatter;

public class ShelfAdapter extends BaseMultiAdapter<Shelf, BaseViewHolder> {
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_GRID = 2;
    private boolean manageMode;
    /**
     * Starts as the list layout; setViewType changes it for the whole adapter at once.
     */
    private int viewType = TYPE_VERTICAL;
    /**
     * Holds indexes, not items: nothing here shifts them when items are added, removed or moved.
     * They are kept in the order they were selected.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public ShelfAdapter(Context context, boolean isNight) {
        super(context);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_VERTICAL gets the list layout; TYPE_GRID and any other value fall through to
        // the grid layout.
        if (viewType == TYPE_VERTICAL)
            return new VerticalViewHolder(getItemView(R.layout.user_shell_vertical, parent));
        else
            return new GridViewHolder(getItemView(R.layout.user_shell_grid, parent));
    }

    // 切换某一项的选中状态
    public void toggleSelection(int index) {
        if (!selectedPositions.contains(index)) {
            selectedPositions.add(Integer.valueOf(index));
        } else {
            // Integer.valueOf forces remove(Object), which deletes the value. A bare int would
            // call remove(int) and delete by position, so toggling index 5 in a two-entry list
            // would throw.
            selectedPositions.remove(Integer.valueOf(index));
        }
        // A full rebind refreshes every tick icon, not just the changed row.
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every position gets the same type, so switching the layout flips all rows together.
        return viewType;
    }

    @Override
    protected void convert(BaseViewHolder baseHolder, Shelf item) {
        // The branch follows the holder's class rather than viewType, so each holder is only bound
        // through its own fields.
        if (baseHolder instanceof VerticalViewHolder) {
            VerticalViewHolder holder = (VerticalViewHolder) baseHolder;
            // The add-button item hides the poster and the recommend tag, and shows the add panel
            // with its white background and plus icon.
            if (item.isBtnAdd()) {
                holder.llAdd.setVisibility(View.VISIBLE);
                holder.ivPoster.setVisibility(View.INVISIBLE);
                holder.tvRec.setVisibility(View.GONE);
                holder.rlAdd.setBackgroundResource(R.drawable.bg_white_stroke_8);
                holder.ivAddVertical.setBackgroundResource(R.drawable.user_shelf_add);
                holder.llAdd.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_white));
            } else {
                holder.tvRec.setVisibility(item.isRec() ? View.VISIBLE : View.GONE);
                holder.ivPoster.setVisibility(View.VISIBLE);
                holder.llAdd.setVisibility(View.GONE);
                holder.tvTitle.setTitle(item.getBookName(), item.isTop());
                if (item.isGroup()) {
                    ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 8).into(holder.ivPoster);
                } else {
                    ImageLoader.with(mContext).loadImage(item.getImgUrl(), 8).into(holder.ivPoster);
                }
                // TimeUtils.getTimeSpan returns update time minus read time in units of 1000 ms,
                // that is, seconds. A positive value means the book updated after the last read:
                // update 10:00:30 and read 10:00:00 give 30 and show the dot. A missing or empty
                // time gives 0, which hides it.
                long x = !TextUtils.isEmpty(item.getLatestUpdateTime()) && !TextUtils.isEmpty(item.getLatestReadTime()) ?
                        TimeUtils.getTimeSpan(item.getLatestUpdateTime(), item.getLatestReadTime(), 1000) : 0;
                if (x > 0) {
                    holder.viewDot.setVisibility(View.VISIBLE);
                } else {
                    holder.viewDot.setVisibility(View.GONE);
                }

                // The subtitle checks recommended first, then group, then ordinary. A group with
                // null children shows "0本"; one with three children shows "3本".
                if (item.isRec()) {
                    holder.tvUpdate.setText(item.getFirstClassifyName() + " · " + item.getEndString());
                } else if (item.isGroup()) {
                    // Group rows clear the author line; the other branches leave tvAuthor
                    // untouched.
                    holder.tvAuthor.setText("");
                    int c = item.getChildList() != null ? item.getChildList().size() : 0;
                    holder.tvUpdate.setText(c + "本");
                } else {
                    // Ordinary books show the formatted last-read time, "看过" and the chapter name
                    // run together.
                    holder.tvUpdate.setText(DateFormatter.formatTime(item.getLatestReadTime()) + "看过" + item.getReadChapterName());
                }
                holder.ivSelect.setVisibility(manageMode ? View.VISIBLE : View.GONE);
                // Checked by the holder's adapter position against the indexes that
                // toggleSelection and selectAll store.
                holder.ivSelect.setSelected(selectedPositions.contains(holder.getAdapterPosition()));
            }

            // Colors are set on every bind, the add button included, so recycled rows always get
            // the same text colors.
            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvUpdate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            holder.tvAuthor.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            holder.tvRec.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            holder.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            holder.tvTag.setVisibility(View.GONE);
            holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
            // Outside manage mode the option icon shows; inside it, ivSelect shows instead (set
            // above for non-add items).
            holder.ivOption.setVisibility(manageMode ? View.GONE : View.VISIBLE);
            holder.llGroup.setVisibility(item.isGroup() ? View.VISIBLE : View.GONE);
            // All four cover slots get the group placeholder first. Then the first children, up to
            // four, load their covers over it. Two children fill slots 1 and 2 while slots 3 and 4
            // keep the placeholder, and a fifth child is never shown.
            if (item.isGroup()) {
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup1);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup2);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup3);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup4);
                List<Shelf> childList = item.getChildList();
                if (childList != null) {
                    if (childList.size() > 0) {
                        ImageLoader.with(mContext).loadImage(childList.get(0).getImgUrl(), 3).into(holder.ivGroup1);
                    }
                    if (childList.size() > 1) {
                        ImageLoader.with(mContext).loadImage(childList.get(1).getImgUrl(), 3).into(holder.ivGroup2);
                    }
                    if (childList.size() > 2) {
                        ImageLoader.with(mContext).loadImage(childList.get(2).getImgUrl(), 3).into(holder.ivGroup3);
                    }
                    if (childList.size() > 3) {
                        ImageLoader.with(mContext).loadImage(childList.get(3).getImgUrl(), 3).into(holder.ivGroup4);
                    }
                }
            }
        } else {
            // Any holder that is not a VerticalViewHolder is treated as a grid holder.
            GridViewHolder holder = (GridViewHolder) baseHolder;
            // Title, update text, dot and poster are made INVISIBLE, which keeps their layout
            // space, while rlAdd shows the plus icon.
            if (item.isBtnAdd()) {
                holder.rlAdd.setVisibility(View.VISIBLE);
                holder.tvTitle.setVisibility(View.INVISIBLE);
                holder.tvUpdate.setVisibility(View.INVISIBLE);
                holder.viewDot.setVisibility(View.INVISIBLE);
                holder.ivPoster.setVisibility(View.INVISIBLE);
                holder.tvRec.setVisibility(View.GONE);
                holder.rlAdd.setBackgroundResource(R.drawable.bg_white_stroke_8);
                holder.ivAddGrid.setImageResource(R.drawable.user_shelf_add);
            } else {
                holder.tvRec.setVisibility(item.isRec() ? View.VISIBLE : View.GONE);
                holder.ivPoster.setVisibility(View.VISIBLE);
                holder.rlAdd.setVisibility(View.GONE);
                // These views may have been hidden when this holder last showed the add cell, so
                // each is made visible again.
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvUpdate.setVisibility(View.VISIBLE);
                holder.viewDot.setVisibility(View.VISIBLE);
                holder.tvTitle.setTitle(item.getBookName(), item.isTop());
                if (item.isGroup()) {
                    ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 8).into(holder.ivPoster);
                } else {
                    ImageLoader.with(mContext).loadImage(item.getImgUrl(), 8).into(holder.ivPoster);
                }
                long x = !TextUtils.isEmpty(item.getLatestUpdateTime()) && !TextUtils.isEmpty(item.getLatestReadTime()) ?
                        TimeUtils.getTimeSpan(item.getLatestUpdateTime(), item.getLatestReadTime(), 1000) : 0;
                // This overrides the VISIBLE set just above, using the same update-after-read rule
                // as the list layout.
                if (x > 0) {
                    holder.viewDot.setVisibility(View.VISIBLE);
                } else {
                    holder.viewDot.setVisibility(View.GONE);
                }

                if (item.isRec()) {
                    holder.tvUpdate.setText(item.getFirstClassifyName() + " · " + item.getEndString());
                } else if (item.isGroup()) {
                    int c = item.getChildList() != null ? item.getChildList().size() : 0;
                    holder.tvUpdate.setText(c + "本");
                } else {
                    // Unlike the list layout, the grid leaves out the chapter name.
                    holder.tvUpdate.setText(DateFormatter.formatTime(item.getLatestReadTime()) + "看过");
                }
                holder.ivSelect.setVisibility(manageMode ? View.VISIBLE : View.GONE);
                // Grid rows look up the selection by layout position, and a selected cell also
                // shows ivMask.
                holder.ivSelect.setSelected(selectedPositions.contains(holder.getLayoutPosition()));
                holder.ivMask.setVisibility(selectedPositions.contains(holder.getLayoutPosition()) ? View.VISIBLE : View.GONE);
            }

            holder.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_title));
            holder.tvUpdate.setTextColor(ContextCompat.getColor(getContext(), R.color.text_888));
            holder.tvRec.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            holder.tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
            holder.tvTag.setVisibility(View.GONE);
            holder.ivManga.setVisibility(item.isManga() ? View.VISIBLE : View.GONE);
            holder.ivOption.setVisibility(manageMode ? View.GONE : View.VISIBLE);
            holder.llGroup.setVisibility(item.isGroup() ? View.VISIBLE : View.GONE);
            // Same four-slot cover rule as the list layout.
            if (item.isGroup()) {
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup1);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup2);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup3);
                ImageLoader.with(mContext).loadResource(R.drawable.user_bg_group, 3).into(holder.ivGroup4);
                List<Shelf> childList = item.getChildList();
                if (childList != null) {
                    if (childList.size() > 0) {
                        ImageLoader.with(mContext).loadImage(childList.get(0).getImgUrl(), 3).into(holder.ivGroup1);
                    }
                    if (childList.size() > 1) {
                        ImageLoader.with(mContext).loadImage(childList.get(1).getImgUrl(), 3).into(holder.ivGroup2);
                    }
                    if (childList.size() > 2) {
                        ImageLoader.with(mContext).loadImage(childList.get(2).getImgUrl(), 3).into(holder.ivGroup3);
                    }
                    if (childList.size() > 3) {
                        ImageLoader.with(mContext).loadImage(childList.get(3).getImgUrl(), 3).into(holder.ivGroup4);
                    }
                }
            }
        }
    }

    /**
     * Selecting all first clears the list, then adds every data index, so 5 items give [0, 1, 2,
     * 3, 4] with no duplicates. An add-button item in the data is counted too.
     */
    public void selectAll(boolean select) {
        if (select) {
            selectedPositions.clear();
            if (!getData().isEmpty()) {
                for (int i = 0; i < getData().size(); i++) {
                    selectedPositions.add(i);
                }
            }
        } else {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        // Leaving manage mode does not clear selectedPositions, so the old ticks come back on
        // re-entry unless clearSelection runs.
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    public void setViewType(int type) {
        // Any int is accepted; values other than TYPE_VERTICAL render as a grid.
        viewType = type;
        notifyDataSetChanged();
    }

    // 清除所有选中项
    public void clearSelection() {
        // There is no notifyDataSetChanged here, so visible rows keep their ticks until something
        // else rebinds them.
        selectedPositions.clear();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        // Hands out the adapter's own list, so changes the caller makes alter the selection
        // directly.
        return selectedPositions;
    }
    
    public boolean isAllSelected() {
        // Compares only sizes. Empty data with nothing selected counts as all selected, and
        // indexes left over from a longer list can also make the sizes match.
        return selectedPositions.size() == getData().size();
    }

    /**
     * List-row holder. ButterKnife fills all these fields in the constructor, including the add
     * panel llAdd and its icon, which the grid holder lacks.
     */
    public static class VerticalViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_poster)
        ImageView ivPoster;
        @BindView(R2.id.tv_title)
        ShelfIconTextView tvTitle;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;
        @BindView(R2.id.tv_author)
        TextView tvAuthor;
        @BindView(R2.id.tv_update)
        TextView tvUpdate;
        @BindView(R2.id.view_dot)
        View viewDot;
        @BindView(R2.id.tv_rec)
        TextView tvRec;
        @BindView(R2.id.iv_option)
        ImageView ivOption;
        @BindView(R2.id.tv_tag)
        TextView tvTag;
        @BindView(R2.id.iv_select)
        ImageView ivSelect;
        @BindView(R2.id.iv_group_1)
        ImageView ivGroup1;
        @BindView(R2.id.iv_group_2)
        ImageView ivGroup2;
        @BindView(R2.id.iv_group_3)
        ImageView ivGroup3;
        @BindView(R2.id.iv_group_4)
        ImageView ivGroup4;
        @BindView(R2.id.ll_group)
        LinearLayout llGroup;
        @BindView(R2.id.ll_add)
        LinearLayout llAdd;
        @BindView(R2.id.iv_add_vertical)
        ImageView ivAddVertical;
        @BindView(R2.id.rl_add)
        RelativeLayout rlAdd;

        public VerticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid-cell holder. Unlike the list holder, it has rlPoster and the selection mask ivMask but
     * no author line or llAdd, and its poster is a MyImageView.
     */
    public static class GridViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_poster)
        MyImageView ivPoster;
        @BindView(R2.id.tv_title)
        ShelfIconTextView tvTitle;
        @BindView(R2.id.iv_manga)
        ImageView ivManga;
        @BindView(R2.id.tv_update)
        TextView tvUpdate;
        @BindView(R2.id.view_dot)
        View viewDot;
        @BindView(R2.id.tv_rec)
        TextView tvRec;
        @BindView(R2.id.iv_option)
        ImageView ivOption;
        @BindView(R2.id.tv_tag)
        TextView tvTag;
        @BindView(R2.id.iv_select)
        ImageView ivSelect;
        @BindView(R2.id.iv_group_1)
        ImageView ivGroup1;
        @BindView(R2.id.iv_group_2)
        ImageView ivGroup2;
        @BindView(R2.id.iv_group_3)
        ImageView ivGroup3;
        @BindView(R2.id.iv_group_4)
        ImageView ivGroup4;
        @BindView(R2.id.ll_group)
        LinearLayout llGroup;
        @BindView(R2.id.rl_poster)
        RelativeLayout rlPoster;
        @BindView(R2.id.iv_mask)
        MyImageView ivMask;
        @BindView(R2.id.iv_add_grid)
        ImageView ivAddGrid;
        @BindView(R2.id.rl_add)
        RelativeLayout rlAdd;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
