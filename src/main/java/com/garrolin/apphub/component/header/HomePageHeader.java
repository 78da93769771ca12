/*
 * Shows a user's head picture, name and follow state in a bar and reports taps on its follow
 * button to a listener. setUserPage fills all three views and stores the page, while setFollow
 * alone can refresh just the button later. The click handler does nothing until both a page and a
 * listener have been set.
 */
package com.garrolin.apphub.component.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolin.apphub.R;
import com.garrolin.apphub.R2;
import com.garrolin.apphub.ui.interfaces.OnFollowClickListener;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.component.user.HeaderView;
import com.garrolin.libservice.server.entity.user.UserPage;

/**
 * The user page's top bar once the profile has scrolled away: head picture, name and follow button.
 */
public class HomePageHeader extends BaseView {
    @BindView(R2.id.iv_head)
    HeaderView ivHead;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_follow)
    TextView tvFollow;
    /**
     * Kept so that a click can report this user's id; it stays null until setUserPage runs.
     */
    private UserPage userPage;
    private OnFollowClickListener followClickListener;

    public HomePageHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_header_bar;
    }

    /**
     * Dereferences the argument at once, so it must not be null.
     */
    public void setUserPage(UserPage userPage) {
        this.userPage = userPage;
        ivHead.loadHead(userPage.getImgUrl(), userPage.getFrame(), null, false, false);
        tvName.setText(userPage.getNickName());
        setFollow(userPage.isFollow());
    }

    public void setFollow(boolean follow) {
        tvFollow.setSelected(follow);
        tvFollow.setText(follow ? "已关注" : "关注");
    }

    @OnClick(R2.id.tv_follow)
    void onFollowClick() {
        if (userPage != null && followClickListener != null) {
            // The second argument is the button's selected state at the moment of the tap: 1 when
            // it currently shows followed, 0 otherwise.
            followClickListener.onListenClick(String.valueOf(userPage.getCmUserId()), tvFollow.isSelected() ? 1 : 0);
        }
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }
}
