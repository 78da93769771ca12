/*
 * A book-library filter panel with gender tabs and rows for type, subtype, word count, status,
 * free/paid and ranking, each shown as a horizontal list. The constructor stores the starting
 * selection ids. initViews loads the word, status, free and ranking options from asset JSON,
 * preselects them from those ids, and reports the result once. Type options come from the owner
 * through addParams and then setTypeParam, and both need initViews to have run. Each click updates
 * the shared selection fields, then sends the raw values to OnParamsListener and a dot-joined
 * label to OnParamsStringListener. A retry on the state view re-sends the current values.
 */
package com.garrolin.apphome.component.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrolin.apphome.R;
import com.garrolin.apphome.server.entity.RepoParam;
import com.garrolin.apphome.server.entity.RepoParamChild;
import com.garrolin.apphome.ui.adapter.RepoParamAdapter;
import com.garrolin.apphome.ui.adapter.RepoParamChildAdapter;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libbase.widget.decoration.HorizontalDeco;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.component.common.StateView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import statistics.StatisticsHelper;

import util.AssetUtils;

public class RepoHeader extends BaseView {

    @BindView(5751)
    MyRecyclerView rvType;
    @BindView(5742)
    MyRecyclerView rvChild;
    @BindView(5752)
    MyRecyclerView rvWord;
    @BindView(5749)
    MyRecyclerView rvState;
    @BindView(5743)
    MyRecyclerView rvFree;
    @BindView(5748)
    MyRecyclerView rvRank;
    @BindView(5970)
    TextView tvNovel;
    @BindView(5947)
    TextView tvGirl;
    @BindView(5818)
    StateView stateView;

    /**
     * Type options for each gender, added to by addParams. They are created in initViews, so
     * calling addParams earlier throws a NullPointerException.
     */
    private List<RepoParam> maleParams, femaleParams;
    private List<RepoParam> wordParams, stateParams, freeParams, rankParams;
    /**
     * A "全部" entry with a null id, placed first in the type list, and a matching first entry for
     * the subtype list.
     */
    private RepoParam allParam;
    private RepoParamChild allChildParam;
    private RepoParamAdapter typeAdapter, wordAdapter, stateAdapter, freeAdapter, rankAdapter;
    private RepoParamChildAdapter childAdapter;
    /**
     * Only "1" (男生) or "4" (女生) once initViews has run, and sent to the listener as the gender
     * value.
     */
    private String bookType = "1";
    private String genderName = "男生";
    /**
     * The label parts read by notifyParams. A null or empty part is left out of the label.
     */
    private String typeName, childName, wordName, stateName, freeName;
    private String rankName = "人气最高";

    /**
     * The raw filter values passed to OnParamsListener.
     */
    private String startValue;
    private String endValue;
    private String endStateValue;
    private String payStateValue;
    private String rankTypeValue;
    /**
     * Starting ids from the constructor. typeId is also changed by later type selections.
     */
    private String typeId, childId, wordId, stateId, freeId, rankId;

    private OnParamsListener paramsListener;
    private OnParamsStringListener stringListener;

    /**
     * The id arguments are only read later, in initViews(). A bookType of "4" opens the 女生 tab and any
     * other value opens "1" (男生).
     */
    public RepoHeader(@NonNull Context context, String bookType, String typeId, String wordId, String stateId, String freeId, String rankId, OnParamsListener listener, OnParamsStringListener stringListener) {
        this(context, null, 0);
        this.typeId = typeId;
        this.bookType = bookType;
        this.wordId = wordId;
        this.stateId = stateId;
        this.freeId = freeId;
        this.rankId = rankId;
        this.paramsListener = listener;
        this.stringListener = stringListener;
    }

    public RepoHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_header_repo;
    }

    @Override
    protected void initViews() {
        // Creating the gender lists here is what makes addParams usable, so initViews must run
        // before any type options arrive.
        allChildParam = new RepoParamChild(null, "全部", -1);
        maleParams = new ArrayList<>();
        femaleParams = new ArrayList<>();
        tvNovel.setBackgroundResource(R.drawable.home_repo_param_selector);
        tvGirl.setBackgroundResource(R.drawable.home_repo_param_selector);
        rvChild.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_param_select));
        allParam = new RepoParam(null, "全部");
        rvType.setNestedScrollingEnabled(false);
        rvWord.setNestedScrollingEnabled(false);
        rvFree.setNestedScrollingEnabled(false);
        rvState.setNestedScrollingEnabled(false);
        rvRank.setNestedScrollingEnabled(false);
        // Any bookType other than "4", including null, is treated as "1".
        if (TextUtils.equals(bookType, "4")) {
            tvNovel.setSelected(false);
            tvGirl.setSelected(true);
            bookType = "4";
            genderName = "女生";
            rvWord.setVisibility(View.VISIBLE);
        } else {
            tvNovel.setSelected(true);
            tvGirl.setSelected(false);
            bookType = "1";
            genderName = "男生";
            rvWord.setVisibility(View.VISIBLE);
        }
        typeAdapter = new RepoParamAdapter(getContext());
        rvType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvType.setAdapter(typeAdapter);
        rvType.addItemDecoration(new HorizontalDeco(10, 0));
        typeAdapter.setOnItemClickListener((adapter, view, position) -> onTypeSelected(adapter, view, position));
        childAdapter = new RepoParamChildAdapter(getContext());
        rvChild.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvChild.setAdapter(childAdapter);
        rvChild.addItemDecoration(new HorizontalDeco(10, 0));
        // Position 0 is the "全部" entry, so the label part is cleared and childId takes that
        // entry's id.
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                childAdapter.setSelectedIndex(position);
                RepoParamChild child = childAdapter.getItem(position);
                childName = position == 0 ? null : child.getClassifyName();
                childId = child.getClassifyId();
                if (paramsListener != null) {
                    paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
                }
                notifyParams();
            }
        });
        wordAdapter = new RepoParamAdapter(getContext());
        rvWord.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvWord.setAdapter(wordAdapter);
        rvWord.addItemDecoration(new HorizontalDeco(10, 0));
        wordAdapter.setOnItemClickListener((adapter, view, position) -> onWordSelected(adapter, view, position));
        stateAdapter = new RepoParamAdapter(getContext());
        rvState.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvState.setAdapter(stateAdapter);
        rvState.addItemDecoration(new HorizontalDeco(10, 0));
        stateAdapter.setOnItemClickListener((adapter, view, position) -> onStateSelected(adapter, view, position));
        freeAdapter = new RepoParamAdapter(getContext());
        rvFree.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFree.setAdapter(freeAdapter);
        rvFree.addItemDecoration(new HorizontalDeco(10, 0));
        freeAdapter.setOnItemClickListener((adapter, view, position) -> onFreeSelected(adapter, view, position));
        rankAdapter = new RepoParamAdapter(getContext());
        rvRank.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvRank.setAdapter(rankAdapter);
        rvRank.addItemDecoration(new HorizontalDeco(10, 0));
        rankAdapter.setOnItemClickListener((adapter, view, position) -> onRankSelected(adapter, view, position));
        // One try covers all four asset reads, so an IOException in one read skips the reads after
        // it. The initial listener call below still runs.
        try {
            String wordJson = AssetUtils.readAsset("repo_word.json");
            wordParams = GsonHelper.fromJsonList(wordJson, RepoParam.class);
            if (wordParams != null && wordParams.size() > 0) {
                wordAdapter.setList(wordParams);
                if (TextUtils.isEmpty(wordId)) {
                    wordAdapter.setSelectedIndex(0);
                } else {
                    // wordId is an index into the word options. For example, "2" selects the third
                    // option and copies its start and end. An index at or past the list size
                    // leaves the row and values unchanged. A non-numeric id throws a
                    // NumberFormatException, which the IOException catch does not handle.
                    int w = Integer.parseInt(wordId);
                    if (w < wordAdapter.getData().size()) {
                        wordAdapter.setSelectedIndex(w);
                        startValue = wordAdapter.getItem(w).getStart();
                        endValue = wordAdapter.getItem(w).getEnd();
                        wordName = wordAdapter.getItem(w).getClassifyName();
                    }
                }
            }
            String stateJson = AssetUtils.readAsset("repo_state.json");
            stateParams = GsonHelper.fromJsonList(stateJson, RepoParam.class);
            if (stateParams != null && stateParams.size() > 0) {
                stateAdapter.setList(stateParams);
                if (TextUtils.isEmpty(stateId)) {
                    stateAdapter.setSelectedIndex(0);
                } else {
                    endStateValue = stateId;
                    // A stateId of "2" selects position 1 labelled 连载. Any other non-empty id
                    // selects position 2 labelled 完本. The raw id is kept as endStateValue either
                    // way.
                    stateAdapter.setSelectedIndex(TextUtils.equals(stateId, "2") ? 1 : 2);
                    stateName = TextUtils.equals(stateId, "2") ? "连载" : "完本";
                }
            }
            String freeJson = AssetUtils.readAsset("repo_free.json");
            freeParams = GsonHelper.fromJsonList(freeJson, RepoParam.class);
            if (TextUtils.equals(bookType, "1") || TextUtils.equals(bookType, "4")) {
                if (freeParams != null && freeParams.size() > 0) {
                    freeAdapter.setList(freeParams);
                }
            }
            if (TextUtils.isEmpty(freeId)) {
                freeAdapter.setSelectedIndex(0);
            } else {
                payStateValue = freeId;
                // The free id is shifted by one to get a position. For example, freeId "0" selects
                // position 1 and takes freeName from that entry, while payStateValue keeps "0".
                int free = Integer.parseInt(payStateValue) + 1;
                if (free < freeAdapter.getData().size()) {
                    freeAdapter.setSelectedIndex(free);
                    freeName = freeParams.get(free).getClassifyName();
                }
            }
            String rankJson = AssetUtils.readAsset("repo_rank.json");
            rankParams = GsonHelper.fromJsonList(rankJson, RepoParam.class);
            if (rankParams != null && rankParams.size() > 0) {
                rankAdapter.setList(rankParams);
                // With no rankId, the first option is selected and the value "1" is sent, matching
                // the default rankName.
                if (TextUtils.isEmpty(this.rankId)) {
                    rankAdapter.setSelectedIndex(0);
                    rankTypeValue = "1";
                    rankName = "人气最高";
                } else {
                    rankTypeValue = this.rankId;
                    // Rank ids map to positions as "1"→0, "2"→1, "3"→2, "4"→3 and "6"→4. Any other
                    // id, such as "5", is still sent as rankTypeValue, but no row is selected and
                    // rankName keeps its default.
                    switch (rankId) {
                        case "1":
                            rankAdapter.setSelectedIndex(0);
                            rankName = rankAdapter.getItem(0).getClassifyName();
                            break;
                        case "2":
                            rankAdapter.setSelectedIndex(1);
                            rankName = rankAdapter.getItem(1).getClassifyName();
                            break;
                        case "3":
                            rankAdapter.setSelectedIndex(2);
                            rankName = rankAdapter.getItem(2).getClassifyName();
                            break;
                        case "4":
                            rankAdapter.setSelectedIndex(3);
                            rankName = rankAdapter.getItem(3).getClassifyName();
                            break;
                        case "6":
                            rankAdapter.setSelectedIndex(4);
                            rankName = rankAdapter.getItem(4).getClassifyName();
                            break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One report with the preselected values. childId is still null here, because the
        // constructor does not take one.
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        stateView.setOnStateListener(() -> onStateRetry());
    }

    /**
     * Position 0 is the prepended "全部" entry, which gives a null typeId and no label part. The
     * subtype is reset and the listener gets a null subtype. Only named types send a tracking
     * event. Then the subtype row is rebuilt with "全部" first, or hidden when the type has no
     * children.
     */
    private void onTypeSelected(BaseQuickAdapter adapter, View view, int position) {
        RepoParam param = typeAdapter.getItem(position);
        typeAdapter.setSelectedIndex(position);
        typeId = param.getClassifyId();
        typeName = position == 0 ? null : typeAdapter.getItem(position).getClassifyName();
        childName = null;
        childId = null;
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, null, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        notifyParams();
        if (!TextUtils.isEmpty(typeName)) StatisticsHelper.trackEvent("书库", typeName);
        if (param.getChildList() != null && !param.getChildList().isEmpty()) {
            rvChild.setVisibility(VISIBLE);
            childAdapter.setList(null);
            childAdapter.addData(allChildParam);
            childAdapter.addData(param.getChildList());
            childAdapter.setSelectedIndex(0);
        } else {
            rvChild.setVisibility(GONE);
        }
    }

    /**
     * The range comes from the item even at position 0. Only the label part is cleared for the
     * first option.
     */
    private void onWordSelected(BaseQuickAdapter adapter, View view, int position) {
        wordAdapter.setSelectedIndex(position);
        startValue = wordAdapter.getItem(position).getStart();
        endValue = wordAdapter.getItem(position).getEnd();
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        wordName = position == 0 ? null : wordAdapter.getItem(position).getClassifyName();
        notifyParams();
    }

    /**
     * Position 0 sends that item's end-state value but drops the status label part.
     */
    private void onStateSelected(BaseQuickAdapter adapter, View view, int position) {
        stateAdapter.setSelectedIndex(position);
        endStateValue = stateAdapter.getItem(position).getEndState();
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        stateName = position == 0 ? null : stateAdapter.getItem(position).getClassifyName();
        notifyParams();
    }

    /**
     * Unlike the other rows, the name is kept even at position 0, so the first free option's name
     * appears in the label.
     */
    private void onFreeSelected(BaseQuickAdapter adapter, View view, int position) {
        freeAdapter.setSelectedIndex(position);
        payStateValue = freeAdapter.getItem(position).getPayState();
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        freeName = freeAdapter.getItem(position).getClassifyName();
        notifyParams();
    }

    /**
     * The rank name is always set, so the label always ends with a rank unless the name is empty.
     */
    private void onRankSelected(BaseQuickAdapter adapter, View view, int position) {
        rankAdapter.setSelectedIndex(position);
        rankTypeValue = rankAdapter.getItem(position).getRankType();
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
        rankName = rankAdapter.getItem(position).getClassifyName();
        notifyParams();
    }

    /**
     * Re-sends the current filters unchanged when the state view asks for a retry.
     */
    private void onStateRetry() {
        if (paramsListener != null) {
            paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
        }
    }

    /**
     * Joins the gender and each non-empty part with ".", with the rank last and no trailing dot.
     * For example, gender 男生, type "A", no word, status 连载, empty free name and rank 人气最高 give
     * "男生.A.连载.人气最高". An empty rank leaves the string ending in ".".
     */
    private void notifyParams() {
        if (stringListener != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(genderName)
                    .append(".")
                    .append(TextUtils.isEmpty(typeName) ? "" : typeName)
                    .append(TextUtils.isEmpty(typeName) ? "" : ".")
                    .append(TextUtils.isEmpty(childName) ? "" : childName)
                    .append(TextUtils.isEmpty(childName) ? "" : ".")
                    .append(TextUtils.isEmpty(wordName) ? "" : wordName)
                    .append(TextUtils.isEmpty(wordName) ? "" : ".")
                    .append(TextUtils.isEmpty(stateName) ? "" : stateName)
                    .append(TextUtils.isEmpty(stateName) ? "" : ".")
                    .append(TextUtils.isEmpty(freeName) ? "" : freeName)
                    .append(TextUtils.isEmpty(freeName) ? "" : ".")
                    .append(TextUtils.isEmpty(rankName) ? "" : rankName);
            stringListener.onParamsString(sb.toString());
        }
    }

    /**
     * Both tabs reset the word and free rows through switchGender and clear the type and subtype.
     * They rebuild the type list from that gender's options with "全部" first, then report. Status
     * and rank choices carry over. typeName becomes "全部" rather than null, so the label shows it
     * after a switch.
     */
    @OnClick({5970, 5947})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_novel) {
            switchGender(false, false);
            typeId = null;
            typeName = "全部";
            childId = null;
            childName = null;
            if (!maleParams.isEmpty()) {
                typeAdapter.setList(maleParams);
            } else {
                typeAdapter.setList(new ArrayList<>());
            }
            typeAdapter.addData(0, allParam);
            typeAdapter.setSelectedIndex(0);
            childAdapter.setList(null);
            rvChild.setVisibility(View.GONE);
            ((LinearLayoutManager) rvType.getLayoutManager()).scrollToPositionWithOffset(0, SizeUtils.dp2px(10));
            if (paramsListener != null) {
                paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
            }
            notifyParams();
        } else if (id == R.id.tv_girl) {
            switchGender(false, true);
            typeId = null;
            typeName = "全部";
            childId = null;
            childName = null;
            if (!femaleParams.isEmpty()) {
                typeAdapter.setList(femaleParams);
            } else {
                typeAdapter.setList(new ArrayList<>());
            }
            typeAdapter.addData(0, allParam);
            typeAdapter.setSelectedIndex(0);
            childAdapter.setList(null);
            rvChild.setVisibility(View.GONE);
            ((LinearLayoutManager) rvType.getLayoutManager()).scrollToPositionWithOffset(0, SizeUtils.dp2px(10));
            if (paramsListener != null) {
                paramsListener.onParamsChange(bookType, typeId, childId, startValue, endValue, endStateValue, payStateValue, rankTypeValue);
            }
            notifyParams();
        }
    }

    /**
     * isGirl picks the tab. Both branches reload the free options and reset the free and word rows
     * to their first entries with cleared values. freeName is set to "" so it drops out of the
     * label.
     */
    private void switchGender(boolean isMangas, boolean isGirl) {
        if (isGirl) {
            tvGirl.setSelected(true);
            tvNovel.setSelected(false);
            bookType = "4";
            genderName = "女生";
            rvWord.setVisibility(View.VISIBLE);
            freeAdapter.setList(freeParams);
        } else {
            tvGirl.setSelected(false);
            tvNovel.setSelected(true);
            bookType = "1";
            genderName = "男生";
            rvWord.setVisibility(View.VISIBLE);
            freeAdapter.setList(freeParams);
        }
        payStateValue = null;
        freeName = "";
        freeId = null;
        freeAdapter.setSelectedIndex(0);
        wordName = null;
        startValue = null;
        endValue = null;
        wordId = "0";
        wordAdapter.setSelectedIndex(0);
        ((LinearLayoutManager) rvWord.getLayoutManager()).scrollToPositionWithOffset(0, SizeUtils.dp2px(10));
    }

    /**
     * Appends rather than replaces, so a repeated call adds the same options again. Other bookType
     * values are ignored.
     */
    public void addParams(List<RepoParam> list, String bookType) {
        if (list != null) {
            if (TextUtils.equals("1", bookType)) {
                maleParams.addAll(list);
            } else if (TextUtils.equals("4", bookType)) {
                femaleParams.addAll(list);
            }
        }
    }

    /**
     * For "1" or "4" it refills the type row with "全部" first. Other values keep the current list.
     * It then selects the entry whose id equals typeId, where a null typeId matches "全部" at
     * position 0. A tracking event is sent only if no type name was set before. A non-first match
     * resets the subtype and fills its row, but this method never hides that row or calls
     * OnParamsListener.
     */
    public void setTypeParam(String bookType) {
        if (TextUtils.equals(bookType, "1")) {
            typeAdapter.setList(maleParams);
            typeAdapter.addData(0, allParam);
        } else if (TextUtils.equals(bookType, "4")) {
            typeAdapter.setList(femaleParams);
            typeAdapter.addData(0, allParam);
        }
        for (int i = 0; i < typeAdapter.getData().size(); i++) {
            RepoParam param = typeAdapter.getItem(i);
            if (TextUtils.equals(param.getClassifyId(), typeId)) {
                typeAdapter.setSelectedIndex(i);
                if (TextUtils.isEmpty(typeName)) StatisticsHelper.trackEvent("书库", param.getClassifyName());
                typeName = i == 0 ? null : param.getClassifyName();
                ((LinearLayoutManager) rvType.getLayoutManager()).scrollToPositionWithOffset(i, SizeUtils.dp2px(10));
                if (i != 0) {
                    childName = null;
                    childId = null;
                    if (param.getChildList() != null && !param.getChildList().isEmpty()) {
                        rvChild.setVisibility(VISIBLE);
                        childAdapter.setList(null);
                        childAdapter.addData(allChildParam);
                        childAdapter.addData(param.getChildList());
                        childAdapter.setSelectedIndex(0);
                    }
                }
            }
            notifyParams();
        }
    }

    /**
     * Each of these three does nothing when the state view is not bound.
     */
    public void showEmpty() {
        if (stateView != null) stateView.showEmptyText("尚未有符合条件的书哦");
    }

    public void showContent() {
        if (stateView != null) stateView.hide();
    }

    public void showError(Throwable errorMsg) {
        if (stateView != null) stateView.showError(errorMsg);
    }

    public interface OnParamsListener {
        /**
         * Called with bookType, typeId, childId, the word start and end, endStateValue,
         * payStateValue and rankTypeValue, in that order.
         */
        void onParamsChange(String gender, String classify, String theme, String start, String end, String finish, String pay, String rank);
    }

    public interface OnParamsStringListener {
        void onParamsString(String params);
    }
}
