/*
 * Shows the paywall block at the end of a locked chapter in scroll mode. bindChapter fills the
 * price or shortfall, comment count, year-VIP promotion and clock text from the chapter and
 * account. onClick forwards subscribe and reward taps to an OnBatchClickListener or opens web
 * pages through ARouter. initViews binds once and then hides the reward, batch and user views;
 * later bindChapter calls update their text but never make them visible again. The layout comes
 * from the current page style, so it must contain every id the binding and onClick expect.
 */
package com.garrolin.appread.component;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.user.UserAccount;

import calc.FormatUtils;

public class ScrollSubscribeView extends BaseView {
    @BindView(R2.id.tv_info)
    TextView tvInfo;
    @BindView(R2.id.tv_auto)
    TextView tvAuto;
    @BindView(R2.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R2.id.tv_batch)
    TextView tvBatch;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_user)
    TextView tvUser;
    @BindView(R2.id.tv_member)
    TextView tvMember;
    @BindView(R2.id.rl_member)
    RelativeLayout rlMember;
    @BindView(R2.id.rl_reward)
    RelativeLayout rlReward;
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_button)
    TextView tvButton;
    private Chapter chapter;
    private UserAccount account;
    /**
     * Auto-subscribe flag, starting true; tv_auto toggles it, and it is passed with every
     * single-chapter subscribe.
     */
    private boolean autoEnabled;
    private OnBatchClickListener listener;
    private boolean member;
    private Double discount;
    private int segment;

    public ScrollSubscribeView(@NonNull Context context, Chapter chapter, UserAccount account, boolean member, int segment, Double discount, OnBatchClickListener listener) {
        super(context, null, 0);
        this.chapter = chapter;
        this.account = account;
        autoEnabled = true;
        this.member = member;
        this.discount = discount;
        this.listener = listener;
        this.segment = segment;
    }

    @Override
    protected void initViews() {
        bindChapter(chapter, account);
        rlReward.setVisibility(View.GONE);
        tvBatch.setVisibility(View.GONE);
        tvUser.setVisibility(View.GONE);
    }

    public void bindChapter(Chapter chapter, UserAccount account) {
        this.chapter = chapter;
        this.account = account;
        // Returns without drawing when data is missing or views are not bound yet, so it can be
        // called early. The chapter and account are still stored for the next call.
        if (chapter == null || account == null) {
            return;
        }
        if (tvInfo == null || tvSubscribe == null) {
            return;
        }
        tvInfo.setText("段评：" + segment + "条");
        // Cost is the chapter price times the account discount string parsed as a double, which
        // throws if that string is null or not a number. With price 20 and discount 0.8, the cost
        // is 16, so a balance of 15 selects the shortfall text.
        if (this.account.getTotal() < FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount()))) {
            tvSubscribe.setText("余额不足："
                    + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount())) + "书币");
        } else {
            // discount is a boxed Double, so a null value throws here on unboxing. Every branch
            // below sets the same subscribe text; only the last one also hides tvDiscount, and
            // nothing here shows it again.
            if (discount > 0 && discount < 1) {
                if (account.hasDiscount()) {
                    tvSubscribe.setText("订阅本章："
                            + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount())) + "书币");
                } else {
                    tvSubscribe.setText("订阅本章："
                            + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount())) + "书币");
                }
            } else {
                if (account.hasDiscount()) {
                    tvSubscribe.setText("订阅本章："
                            + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount())) + "书币");
                } else {
                    tvDiscount.setVisibility(View.GONE);
                    tvSubscribe.setText("订阅本章："
                            + FormatUtils.multiply(chapter.getPrice(), Double.parseDouble(this.account.getDiscount())) + "书币");
                }
            }
        }
        tvAuto.setSelected(autoEnabled);
        tvUser.setText(this.account.getVipLevelName());
        // The promotion depends on the global UserManager year-VIP state, not on the member field.
        if (!UserManager.getInstance().isYearVip()) {
            rlMember.setVisibility(View.VISIBLE);
            tvMember.setText("【全站书籍】免费读");
            tvTitle.setText("包年VIP");
            tvButton.setText("开通包年");
            tvPrice.setText("0.2元");
        } else {
            rlMember.setVisibility(View.GONE);
        }
        // Clock text is a snapshot taken at bind time in HH:mm format and does not update by
        // itself.
        tvTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "HH:mm"));

    }

    @OnClick({R2.id.rl_subscribe, R2.id.tv_batch, R2.id.tv_user, R2.id.tv_auto, R2.id.tv_button,R2.id.rl_reward})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_subscribe) {
            if (listener != null) {
                // Reports the tap together with the toggle's current selected state.
                listener.onSingle(chapter, tvAuto.isSelected());
            }
        } else if (id == R.id.tv_batch) {
            if (listener != null) {
                listener.onBatch(chapter);
            }
        } else if (id == R.id.tv_user) {
            ARouter.getInstance()
                    .build("/service/web")
                    .withString("url", "/member?theme=1")
                    .navigation();
        } else if (id == R.id.tv_auto) {
            autoEnabled = !autoEnabled;
            tvAuto.setSelected(autoEnabled);
        } else if (id == R.id.tv_button) {
            if (!UserManager.getInstance().isYearVip()) {
                ARouter.getInstance()
                        .build("/service/web")
                        .withString("url", "/yearVip")
                        .navigation();
            }
        } else if (id == R.id.rl_reward) {
            if (listener != null) {
                listener.onReward();
            }
        }
    }

    /**
     * Updates only the label; the segment field is unchanged, so a later bindChapter shows the
     * constructor's count again.
     */
    public void setCommentNum(int num) {
        if (tvInfo != null) {
            tvInfo.setText("段评：" + num + "条");
        }
    }

    /**
     * Stores the values only. Nothing is redrawn until bindChapter runs again, which reads
     * discount.
     */
    public void setDetail(NovelDetail detail) {
        this.member = detail.isMember();
        this.discount = detail.getDiscount();
    }

    @Override
    protected int getLayoutId() {
        return ReadSettingsManager.getInstance().getPageStyle().getScrollSubscribe();
    }

    /**
     * Tap callbacks; each call is skipped when no listener was given.
     */
    public interface OnBatchClickListener {
        void onSingle(Chapter chapter, boolean auto);

        void onBatch(Chapter chapter);

        void onReward();
    }
}
