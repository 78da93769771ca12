/*
 * Lets the user pick a profile card, preview it and apply it. initData creates a sentinel
 * "default" card with id -1 and asks the presenter for cards. Both onListResult and onListError
 * rebuild the list with that sentinel at index 0, so the grid is never empty. A tap on a card
 * updates the selection, the preview and whether Apply is enabled. Apply sends the chosen card id
 * to the presenter, using 0 for the sentinel, and a successful update closes the screen.
 * cardAdapter is created in initViews and used in initListeners, so views must be set up before
 * listeners.
 */
package com.garrolin.appuser.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.appuser.ui.adapter.CardAdapter;
import com.garrolin.appuser.ui.adapter.deco.CardDecoration;
import com.garrolin.appuser.ui.contract.CardContract;
import com.garrolin.appuser.ui.presenter.CardPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.server.entity.user.UserCard;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/edit/card")
public class CardActivity extends BasePresenterActivity<CardPresenter>  implements CardContract.IView {
    /**
     * After each load, index 0 is always defaultCard and the server's cards follow in their
     * returned order.
     */
    private List<UserCard> cardList;
    private CardAdapter cardAdapter;


    @BindView(R2.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R2.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R2.id.fresh_view)
    MyRefreshLayout mFreshView;
    @BindView(R2.id.iv_card)
    ImageView ivCard;
    @BindView(R2.id.iv_option)
    ImageView ivOption;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.tv_apply)
    TextView tvApply;

    /**
     * Starts as the sentinel, so pressing Apply before any tap sends 0.
     */
    private UserCard selectedCard;
    private UserCard defaultCard;

    /**
     * -1 means no position chosen yet; the first successful load turns it into 0, and later
     * refreshes keep whatever index it already holds.
     */
    private int selectedPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_card;
    }

    @Override
    protected void initBase() {
        super.initBase();
        ImmersionBar
                .with(this)
                .reset()
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }

    @Override
    protected void initData() {
        super.initData();
        cardList = new ArrayList<>();
        // The id -1 marks the no-card choice throughout this class: the preview shows white and
        // Apply maps it to 0.
        selectedCard = defaultCard = new UserCard(-1);
        getPresenter().loadCards();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mFreshView.setOnRefreshListener(this::onRefresh);
        // cardAdapter must already exist here; it is built in initViews.
        cardAdapter.setOnItemClickListener(this::onItemSelected);
    }

    @Override
    protected void initViews() {
        cardAdapter = new CardAdapter(this);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setAdapter(cardAdapter);
        rvList.addItemDecoration(new CardDecoration());
        // A zero change duration makes items redraw at once, without a change animation, when the
        // selected position changes.
        if (rvList.getItemAnimator() != null) {
            rvList.getItemAnimator().setChangeDuration(0);
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_apply})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_apply) {
            // The sentinel's -1 is sent as 0; for example, a card with id 12 is sent as 12 and the
            // default choice as 0.
            if (selectedCard.getCardId() == -1) {
                getPresenter().updateCard(0);
            } else {
                getPresenter().updateCard(selectedCard.getCardId());
            }
        }
    }

    @Override
    public void onUpdateSucc() {
        ToastUtils.showShort("操作成功");
        finish();
    }

    @Override
    public void onUpdateFailed(Throwable throwable) {
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onListResult(ArrayList<UserCard> list) {
        mFreshView.finishRefresh();
        // The list is rebuilt from scratch each time: if the server returns 3 cards, the grid
        // holds 4 items, and the sentinel sits at position 0.
        cardList.clear();
        cardList.add(defaultCard);
        cardList.addAll(list);
        cardAdapter.setList(cardList);
        // On the first load this selects the default entry; on later refreshes the previous index
        // is kept.
        if (selectedPos == -1) {
            selectedPos = 0;
        }
        boolean hasDefaultCard = false;
        // The first card whose isUsing is true becomes the selection, with its adapter highlight,
        // preview and selectedPos set to match; the sentinel at index 0 is checked too.
        for (int i = 0; i < cardList.size(); i++) {
            UserCard card = cardList.get(i);
            if (card.isUsing()) {
                cardAdapter.setSelectedPosition(i);
                showCardPreview(card);
                selectedPos = i;
                selectedCard = card;
                hasDefaultCard = true;
                break;
            }
        }
        // If no card is in use, the preview falls back to the item at selectedPos, which is the
        // default entry on a first load.
        if (!hasDefaultCard && selectedPos != -1) {
            showCardPreview(cardAdapter.getItem(selectedPos));
        }
    }

    @Override
    public void onListError(Throwable throwable) {
        mFreshView.finishRefresh();
        // A failed load still shows the default entry, but selectedCard and the preview are left
        // as they were.
        cardList.clear();
        cardList.add(defaultCard);
        cardAdapter.setList(cardList);
    }

    private void onRefresh(RefreshLayout layout) {
        getPresenter().loadCards();
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int pos) {
        cardAdapter.setSelectedPosition(pos);
        // Apply is enabled only for owned cards (isGot) or the default entry; other cards dim the
        // button to 25% opacity and disable it.
        if (cardAdapter.getItem(pos).isGot() || cardAdapter.getItem(pos).getCardId() == -1) {
            tvApply.setAlpha(1f);
            tvApply.setEnabled(true);
        } else {
            tvApply.setAlpha(0.25f);
            tvApply.setEnabled(false);
        }
        // Position 0 maps straight to defaultCard, the same object the list holds at index 0.
        if (pos == 0) {
            selectedCard = defaultCard;
        } else {
            selectedCard = cardAdapter.getItem(pos);
        }
        showCardPreview(selectedCard);
    }

    private void showCardPreview(UserCard card) {
        if (card == null) return;
        // The default entry previews as a white drawable on a #FFFFFF background; other cards load
        // their preview URL and color code.
        if (card.getCardId() == -1) {
            ImageLoader.with(this).load(R.drawable.bg_white_6).into(ivCard);
            try {
                rlBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
            }
        } else {
            ImageLoader.with(this).load(card.getPreviewImgUrl()).into(ivCard);
            try {
                // Any exception from parseColor, such as a malformed or missing color code, is
                // caught and ignored, so the background keeps its previous color.
                rlBg.setBackgroundColor(Color.parseColor(card.getColorCode()));
            } catch (Exception e) {
            }
        }

    }
}
