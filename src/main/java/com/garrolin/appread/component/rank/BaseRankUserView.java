/*
 * Shows one ranked fan entry (avatar, name, level, fan rank badge, gender, VIP mark and fan
 * value), or a placeholder state when there is no entry. Callers drive it only through setUser,
 * which toggles visibility between the filled and empty views and pushes each user field into its
 * child view. The layout defaults to read_rank_user_one, and subclasses inherit it unless they
 * override getLayoutId.
 */
package com.garrolin.appread.component.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.component.FansRankView;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.component.user.SmallGender;
import com.garrolin.libservice.component.user.SmallLevel;
import com.garrolin.libservice.component.user.SmallVip;
import com.garrolin.libservice.server.entity.community.UserFans;

public abstract class BaseRankUserView extends BaseView {
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_empty_name)
    TextView tvEmptyName;
    @BindView(R2.id.view_level)
    SmallLevel viewLevel;
    @BindView(R2.id.view_rank)
    FansRankView viewRank;
    @BindView(R2.id.view_gender)
    SmallGender viewGender;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    @BindView(R2.id.tv_fans)
    TextView tvFans;
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.view_vip)
    SmallVip viewVip;

    public BaseRankUserView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRankUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRankUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUser(UserFans user) {
        // Empty slot: avatar, rank badge and the info row go INVISIBLE rather than GONE, so the
        // slot keeps its size. The name becomes dashes, the label above the value is cleared, the
        // value shows fixed placeholder text and the separate empty-name view appears.
        if (user == null) {
            ivHead.setVisibility(INVISIBLE);
            viewRank.setVisibility(INVISIBLE);
            tvName.setText("- - -");
            llInfo.setVisibility(INVISIBLE);
            tvFans.setText("");
            tvValue.setText("虚位以待");
            tvEmptyName.setVisibility(VISIBLE);
        } else {
            ivHead.setVisibility(VISIBLE);
            viewRank.setVisibility(VISIBLE);
            tvName.setText(user.getNickName());
            llInfo.setVisibility(VISIBLE);
            tvFans.setText("粉丝值");
            // The empty-name view is GONE here and takes no space, whereas the views hidden in the
            // empty state still reserve theirs.
            tvEmptyName.setVisibility(GONE);
            // Converting with String.valueOf means an integer value is never mistaken for a string
            // resource id by setText.
            tvValue.setText(String.valueOf(user.getFansValue()));

            // The user id is passed as a string built from getCmUserId(). The head is clickable
            // and opens the user's page.
            ivHead.loadHead(user.getImgUrl(), user.getFrame(), String.valueOf(user.getCmUserId()), true, false);
            viewGender.setGender(user.getSex());
            viewVip.setVipNoText(user.getVipLevelCode());
            viewLevel.setLevel(user.getReaderLevelCode());
            viewRank.setRank(user.getFansLevelName(), user.getFansLevelCode());
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_rank_user_one;
    }
}
