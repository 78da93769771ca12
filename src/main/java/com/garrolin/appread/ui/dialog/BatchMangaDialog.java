/*
 * Shows a bottom dialog that either subscribes to a batch of locked chapters or downloads
 * chapters. The constructor copies the chapters and charge items and sorts the charges by currency
 * count. initData then splits the chapters into a batch of the first twenty locked ones and a
 * batch of all locked ones, both counted from the current chapter's sort number. It also collects
 * the ids of undownloaded free chapters and undownloaded subscribed paid chapters. Picking a batch
 * runs updatePayView, which compares the batch cost with the balance and may pick a charge item.
 * The pay button then routes to the charge page, onCharge, onBatch or onDownloadAll.
 */
package com.garrolin.appread.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.appread.R;
import com.garrolin.appread.R2;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.SubscribeBatch;
import com.garrolin.appread.ui.adapter.SubscribeMangaAdapter;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import app.state.AppConfig;
import app.state.AppSettings;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import util.IdJoiner;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.helper.manager.ChapterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *批量订阅
 */
public class BatchMangaDialog extends BaseBottomDialog {

    /**
     * onBatch gets the start chapter, the locked count and the joined ids. onDownloadAll may be
     * called twice per click: once for free ids with paid false, once for paid ids with paid true.
     */
    public interface OnSubscribeListener {
        void onBatch(Chapter chapter, int total, String ids);

        void onCharge(ChargeItem chargeItem, boolean isWxChecked);

        void onDownloadAll(String ids,boolean paid);
    }

    /**
     * Set only when the selected batch costs more than the balance and charge items exist. In that
     * case a pay click charges instead of subscribing.
     */
    private ChargeItem selectedCharge; //选中的价格
    private Chapter startChapter;//现在阅读章节
    /**
     * Holds at most twenty locked chapters from the start chapter onward.
     */
    private List<Chapter> firstLockedBatch;
    private List<Chapter> allLockedChapters;
    /**
     * Always three entries in a fixed order; the entry at index 2 is the "other" choice that
     * closes the dialog.
     */
    private List<SubscribeBatch> batches;
    private SubscribeBatch selectedBatch; //选择的批次
    private List<Chapter> chapters;
    private List<ChargeItem> chargeItems;
    private String bookId;
    /**
     * Ids of paid chapters already subscribed but not yet downloaded.
     */
    private List<String> paidChapterIds;

    /**
     * Ids of free chapters not yet downloaded.
     */
    private List<String> freeChapterIds;

    private SubscribeMangaAdapter adapter;

    private OnSubscribeListener listener;
    private boolean night;
    private int batchLimit = 10;
    private int lastPosition;
    private UserAccount account;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.v_padding)
    View viewPadding;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.tv_user)
    TextView tvUser;
    @BindView(R2.id.tv_more)
    TextView tvMore;
    @BindView(R2.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R2.id.tv_download)
    TextView tvDownload;
    @BindView(R2.id.iv_pay)
    ImageView ivPay;
    @BindView(R2.id.tv_pay)
    TextView tvPay;
    @BindView(R2.id.tv_balance)
    TextView tvBalance;
    @BindView(R2.id.ll_pay)
    LinearLayout llPay;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    /**
     * True after tapping tv_download. It clears the batch and charge selection, so a pay click
     * falls through to the download branch.
     */
    private boolean downloadMode;
    /**
     * @param context
     * @param chapters  章节列表
     * @param listener
     */
    public BatchMangaDialog(@NonNull Context context, Chapter currentChapter, UserAccount account, List<Chapter> chapters, String bookId, List<ChargeItem> chargeItems, boolean night, OnSubscribeListener listener) {
        // The chapter and charge lists are copied into new ArrayLists, so the sort below does not
        // reorder the caller's lists.
        super(context);
        this.listener = listener;
        this.chapters = new ArrayList<>();
        this.chargeItems = new ArrayList<>();
        this.chapters.addAll(chapters);
        this.startChapter = currentChapter;
        this.account = account;
        this.bookId = bookId;
        this.chargeItems.addAll(chargeItems);
        this.night = night;
        if (!this.chargeItems.isEmpty()) {
            // Ascending currency count; findChargeItem walks this order and falls back to the last
            // item.
            Collections.sort(this.chargeItems, new Comparator<ChargeItem>() {
                @Override
                public int compare(ChargeItem o1, ChargeItem o2) {
                    return o1.getCurrencyCount() - o2.getCurrencyCount();
                }
            });
        }
        firstLockedBatch = new ArrayList<>();
        allLockedChapters = new ArrayList<>();
        batches = new ArrayList<>();
        paidChapterIds = new ArrayList<>();
        freeChapterIds = new ArrayList<>();
    }

    @Override
    public void initData() {
        // Without a current chapter the threshold is 0, so any chapter with a non-negative sort
        // number counts toward the batches.
        int startSort = startChapter != null ? startChapter.getSortNum() : 0;
        if (!chapters.isEmpty()) {
            int count = 0;
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getSortNum() >= startSort) {
                    if (chapters.get(i).isLock()) {
                        allLockedChapters.add(chapters.get(i));
                        // count starts at 0, so the first through twentieth locked chapters, with
                        // count 0 to 19, join the first batch. The twenty-first, with count 20,
                        // goes only into allLockedChapters.
                        if (count <= 19)
                            firstLockedBatch.add(chapters.get(i));
                        count++;
                    }
                }
                //下载按钮列表的创建
                if (!ChapterManager.getInstance().isChapterDownloaded(chapters.get(i), bookId)) {
                    Chapter chapter = chapters.get(i);
                    if (chapter.isPay()) {
                        if (chapter.isSubscribe()) {
                            paidChapterIds.add(String.valueOf(chapters.get(i).getChapterId()));
                        }
                    } else {
                        freeChapterIds.add(String.valueOf(chapters.get(i).getChapterId()));
                    }
                }
            }
        }
        // account is dereferenced here before any null check, and its discount must parse as a
        // double. Both batches get the same discount.
        batches.add(new SubscribeBatch(firstLockedBatch, 0, Double.parseDouble(account.getDiscount()), false));
        batches.add(new SubscribeBatch(allLockedChapters, 2, Double.parseDouble(account.getDiscount()), false));
        // A null chapter list with type 3 is the "other" entry that onItemClick treats as close.
        batches.add(new SubscribeBatch(null, 3));
        // The adapter and bound views must already exist here; they are created in initViews.
        adapter.setList(batches);
        // Labels the first locked chapter from the start point. If there is none, it labels the
        // current chapter, or nothing.
        if (!allLockedChapters.isEmpty())
            tvStart.setText("起始章节：" + allLockedChapters.get(0).getChapterName());
        else
            tvStart.setText("起始章节：" + (startChapter == null ? "" : startChapter.getChapterName()));
        if (account != null) {
            tvBalance.setText("余额：" + account.getTotal() + "币");
            // Vip level code "0" shows the plain-user label; any other code shows the level name.
            if (account.getVipLevelCode().equals("0"))
                tvUser.setText("普通用户");
            else
                tvUser.setText(account.getVipLevelName());
        }
        // Default state: the button reads download and tv_download is selected but disabled. The
        // loop below reverses this for the first enabled batch it finds.
        tvPay.setText("下载");
        ivPay.setVisibility(View.GONE);
        tvDownload.setSelected(true);
        tvDownload.setEnabled(false);
        // Only the first enabled batch is selected. If none is enabled, the dialog stays in the
        // download-label state.
        for (int i = 0; i < batches.size(); i++) {
            if (batches.get(i).getEnable()) {
                selectedBatch = batches.get(i);
                if (selectedBatch.getEnable()) {
                    adapter.setSelectedPosition(i);
                    tvDownload.setEnabled(true);
                    tvDownload.setSelected(false);
                    updatePayView(selectedBatch);
                }
                break;
            }
        }
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @Override
    public void initViews() {
        viewPadding.setVisibility(View.VISIBLE);
        // The pay icon follows the WeChat-or-Alipay setting. Night mode tints both the icon and
        // the text.
        ivPay.setImageResource(AppConfig.getInstance().isPayWx() ? R.drawable.read_subscribe_wx : R.drawable.read_subscribe_ali);
        if (AppSettings.getInstance().isModeNight()) {
            ivPay.setColorFilter(Color.parseColor("#F6CFD5"));
            tvPay.setTextColor(Color.parseColor("#F6CFD5"));
        } else {
            ivPay.clearColorFilter();
            tvPay.setTextColor(Color.parseColor("#ffffff"));
        }
        adapter = new SubscribeMangaAdapter(getContext(), night, true);
        // Three grid columns put the three batches on one row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        // The night flag picks white or yellow only while app night mode is off. With night mode
        // on, the night layout is always used.
        if (night) {
            if (AppSettings.getInstance().isModeNight())
                return PageStyle.BG_NIGHT.getDialogSubscribe();
            else
                return PageStyle.BG_WHITE.getDialogSubscribe();
        } else {
            if (AppSettings.getInstance().isModeNight())
                return PageStyle.BG_NIGHT.getDialogSubscribe();
            else
                return PageStyle.BG_YELLOW.getDialogSubscribe();
        }
    }

    /**
     * Reads the balance from getCurrencyBalance, whereas initData uses getTotal. It then
     * recomputes the pay button for the current batch.
     */
    public void updateAccount(UserAccount account) {
        this.account = account;
        if (account != null) {
            tvBalance.setText("余额：" + this.account.getCurrencyBalance() + "币");
            if (this.account.getVipLevelCode().equals("0"))
                tvUser.setText("普通用户");
            else
                tvUser.setText(this.account.getVipLevelName());
            if (selectedBatch != null) {
                updatePayView(selectedBatch);
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Index 2 is the "other" entry, so it just closes the dialog. A disabled batch is still
        // stored in selectedBatch but leaves the highlight and button unchanged.
        if (position == 2) {//选择其他按钮
            dismiss();
            return;
        } else {
            selectedBatch = this.adapter.getItem(position);

            if (selectedBatch.getEnable()) {
                this.adapter.setSelectedPosition(position);
                updatePayView(selectedBatch);
            }
        }

    }

    private void updatePayView(SubscribeBatch batch) {
        int total = batch.getTotal();
        if (account != null) {
            // Selecting a batch leaves download mode and unselects tv_download.
            if (downloadMode) {
                downloadMode = false;
                tvDownload.setSelected(false);
                if (downloadMode) {
                    ivPay.setVisibility(View.GONE);
                    tvPay.setText("订阅下载");
                }
            }

            // Example: a batch total of 150 with a balance of 100 leaves a shortfall of 50, so the
            // first sorted charge item whose total exceeds 50 is offered. With no charge items the
            // label becomes go-recharge, which a pay click sends to the charge page.
            if (total > account.getTotal()) {
                ivPay.setVisibility(View.GONE);
                if (chargeItems.isEmpty()) {
                    rlMore.setVisibility(View.GONE);
                    tvPay.setText("去充值");
                } else {
                    rlMore.setVisibility(View.VISIBLE);
                    ivPay.setVisibility(View.VISIBLE);
                    selectedCharge = findChargeItem(total - account.getTotal());
                    // The label shows the present price divided by 100 and the currency count,
                    // plus the coupon count only when it is positive.
                    if (selectedCharge.getCouponCount() > 0)
                        tvPay.setText("￥" + selectedCharge.getPresentPrice() / 100 + ":充" + selectedCharge.getCurrencyCount() + " 送" + selectedCharge.getCouponCount());
                    else
                        tvPay.setText("￥" + selectedCharge.getPresentPrice() / 100 + ":充" + selectedCharge.getCurrencyCount());
                }
            } else {
                // The balance covers the batch, so the charge is cleared and a pay click reaches
                // the subscribe branch.
                selectedCharge = null;
                ivPay.setVisibility(View.GONE);
                rlMore.setVisibility(View.GONE);
                tvPay.setText("订阅下载");
            }
        }
    }

    /**
     * Needs a non-empty list; updatePayView only calls it then. Example: items in sorted order
     * with totals 60, 120 and 300 and a shortfall of 120 give 300, because the test is strictly
     * greater. A shortfall of 400 falls back to the last item.
     */
    private ChargeItem findChargeItem(int total) {
        for (int i = 0; i < chargeItems.size(); i++) {
            if (chargeItems.get(i).getTotal() > total)
                return chargeItems.get(i);
        }
        return chargeItems.get(chargeItems.size() - 1);
    }

    @OnClick({R2.id.iv_close, R2.id.rl_more, R2.id.tv_download, R2.id.ll_pay, R2.id.tv_balance, R2.id.tv_user})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.rl_more) {
            ARouter.getInstance().build("/user/charge").withString("from", "批量购买").withString("viewType", "2").withString("bookId", bookId).navigation();
        } else if (view.getId() == R.id.tv_download) {
            // This only enters download mode; tapping again while already in it changes nothing.
            if (!downloadMode) {
                downloadMode = true;
                tvDownload.setSelected(true);
                adapter.setSelectedPosition(-1);
                selectedBatch = null;
                selectedCharge = null;
                ivPay.setVisibility(View.GONE);
                tvPay.setText("下载");
                rlMore.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.ll_pay) {
            // Checked in order: the go-recharge label opens the charge page, a chosen charge calls
            // onCharge, an enabled batch with locked chapters calls onBatch, and anything else
            // downloads.
            if (TextUtils.equals(tvPay.getText().toString(), "去充值")) {
                ARouter.getInstance().build("/user/charge").withString("from", "批量购买").withString("viewType", "2").withString("bookId", bookId).navigation();
            } else {
                if (selectedCharge != null) {
                    if (listener != null)
                        listener.onCharge(selectedCharge, AppConfig.getInstance().isPayWx());
                } else {
                    // An enabled batch with no locked chapters falls through to the download
                    // branch.
                    if (selectedBatch != null && selectedBatch.getEnable() && listener != null && selectedBatch.getLockCount() > 0) {
                        listener.onBatch(startChapter, selectedBatch.getLockCount(), selectedBatch.getChapterIds());
                        dismiss();
                    } else {
                        if (listener != null) {
                            // Free and paid ids are reported separately and only when non-empty.
                            // The toast and dismiss still happen when both lists are empty, as
                            // long as a listener exists.
                            if (!freeChapterIds.isEmpty()) {
                                String ids = IdJoiner.join(freeChapterIds);
                                listener.onDownloadAll(ids, false);
                            }
                            if (!paidChapterIds.isEmpty()) {
                                String ids = IdJoiner.join(paidChapterIds);
                                listener.onDownloadAll(ids, true);
                            }
                            ToastUtils.showShort("开始下载");
                            dismiss();
                        }
                    }
                }
            }
        }else if (view.getId()==R.id.tv_balance){
            // Tapping the balance opens the account page.
            ARouter.getInstance().build("/user/account").navigation();
        }else if (view.getId()==R.id.tv_user){
            // Tapping the user level opens the web page at the member path.
            ARouter.getInstance().build("/service/web")
                    .withString("url", "/member?theme=1").navigation();
        }
    }

}
