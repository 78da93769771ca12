/*
 * Fills three fixed ranking slots from a list of fan entries: the first three elements go to the
 * first, second and third slot in order, and any slot without an element is shown in its empty
 * state. The slots are bound from the read_header_rank layout.
 */
package com.garrolin.appread.component.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.component.rank.RankUserViewOne;
import com.garrolin.appread.component.rank.RankUserViewSec;
import com.garrolin.appread.component.rank.RankUserViewThird;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.server.entity.community.UserFans;

import java.util.List;

public class RankHeader extends BaseView {
    @BindView(R2.id.read_rank_user_one)
    RankUserViewOne rankUserOne;
    @BindView(R2.id.read_rank_user_sec)
    RankUserViewSec rankUserSec;
    @BindView(R2.id.read_rank_user_third)
    RankUserViewThird rankUserThird;

    public RankHeader(@NonNull Context context) {
        this(context, null);
    }

    public RankHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every slot is reset to empty before the list is read, so entries from an earlier call never
     * linger; with a two-element list, for example, slots one and two are filled and the third
     * stays empty. Elements past the third are ignored.
     */
    public void setList(List<UserFans> userFans) {
        rankUserOne.setUser(null);
        rankUserSec.setUser(null);
        rankUserThird.setUser(null);
        if (userFans == null || userFans.isEmpty()) {
            return;
        }
        int size = userFans.size();
        if (size >= 1) {
            rankUserOne.setUser(userFans.get(0));
        }
        if (size >= 2) {
            rankUserSec.setUser(userFans.get(1));
        }
        if (size >= 3) {
            rankUserThird.setUser(userFans.get(2));
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_header_rank;
    }
}
