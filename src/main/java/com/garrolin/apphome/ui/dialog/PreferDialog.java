/*
 * Bottom sheet where the user picks reading preferences: a gender tab (code 1 for boy, 4 for
 * girl), categories for that gender in a three-column grid, and age groups in a second grid.
 * initViews chooses the starting tab from the previous PreferResult and builds both adapters.
 * initData then requests both category lists and fills ages from local storage, and the click
 * listeners keep confirm enabled only while something is selected. Category lists are cached per
 * gender so tab switches reuse them. Confirm saves the selection to the server, notifies the
 * listener and closes. Pending requests are disposed on dismiss.
 */
package com.garrolin.apphome.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.common.result.EnumItem;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.server.entity.home.SortParams;
import com.garrolin.libservice.server.request.SortParamsRequest;
import com.garrolin.libservice.server.request.TypePreferRequest;
import com.garrolin.libservice.ui.adapter.PreferAdapter;
import com.garrolin.libservice.ui.adapter.PreferAgeAdapter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.IdJoiner;

import rx.RxSchedulers;

public class PreferDialog extends BaseBottomDialog {
    @BindView(R2.id.tv_boy)
    TextView tvBoy;
    @BindView(R2.id.tv_girl)
    TextView tvGirl;
    @BindView(R2.id.ll_boy)
    RelativeLayout rlBoy;
    @BindView(R2.id.ll_girl)
    RelativeLayout rlGirl;
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    @BindView(R2.id.rv_age)
    MyRecyclerView rvAge;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Kept so that a tab click can tell a load is still running and onDismiss can cancel it.
     */
    private Disposable boyRequest;
    private Disposable girlRequest;
    private Disposable confirmRequest;

    private PreferAdapter preferAdapter;
    private PreferAgeAdapter ageAdapter;
    private List<EnumItem> ageGroups;

    /**
     * Gender code sent to the server. It also decides which selection set, boy or girl, the
     * category adapter edits: 1 for the boy tab, 4 for the girl tab.
     */
    private int gender = 1;
    /**
     * Per-gender category caches. An empty list means no usable response has arrived yet, which
     * makes a tab click start a new load.
     */
    private List<SortParams> boyParams = new ArrayList<>();
    private List<SortParams> girlParams = new ArrayList<>();

    private OnPreferListener listener;
    /**
     * Previous preferences used to preselect the tab, age and categories; may be null, in which
     * case nothing is preselected.
     */
    private PreferResult preferResult;

    public PreferDialog(@NonNull Context context, PreferResult result, OnPreferListener listener) {
        super(context);
        preferResult = result;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_dialog_prefer;
    }

    /**
     * Both category lists are requested whatever tab is showing. Only the list whose tab is
     * selected when its response arrives is pushed to the adapter.
     */
    @Override
    public void initData() {
        loadBoyParams();
        loadGirlParams();
        // Age groups are read from Hawk under the key ageGroupEnum rather than from the network.
        // If they are absent or empty, the age grid stays empty.
        ageGroups = Hawk.get("ageGroupEnum");
        if (ageGroups != null && ageGroups.size() > 0) {
            ageAdapter.setList(ageGroups);
            if (preferResult != null && !TextUtils.isEmpty(preferResult.getAgeGroup())) {
                ageAdapter.selectAge(preferResult.getAgeGroup());
            }
        }
    }

    @Override
    public void initListeners() {
        // A category tap updates the selection for the current gender. Confirm is then enabled if
        // any age is selected or that gender's category set is non-empty. For example, with no age
        // selected, enable depends only on the boy set while on the boy tab.
        preferAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (gender == 1) {
                preferAdapter.selectBoyClassify(preferAdapter.getItem(position).getClassifyId());
                boolean enable;
                if (!ageAdapter.getSelectedAges().isEmpty()) {
                    enable = true;
                } else {
                    enable = !preferAdapter.getSelectedBoyClassifies().isEmpty();
                }
                tvConfirm.setAlpha(enable ? 1 : 0.4f);
                tvConfirm.setEnabled(enable);
            } else if (gender == 4) {
                preferAdapter.selectGirlClassify(preferAdapter.getItem(position).getClassifyId());
                boolean enable;
                if (!ageAdapter.getSelectedAges().isEmpty()) {
                    enable = true;
                } else {
                    enable = !preferAdapter.getSelectedGirlClassifies().isEmpty();
                }
                tvConfirm.setAlpha(enable ? 1 : 0.4f);
                tvConfirm.setEnabled(enable);
            }
        });
        ageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ages are selected by their EnumItem value, the same form used to preselect from
                // preferResult.
                ageAdapter.selectAge(ageAdapter.getItem(position).getValue());
                boolean enable = !ageAdapter.getSelectedAges().isEmpty();
                if (!enable) {
                    // Falls back to the current gender's category set; here any gender other than
                    // 1 is treated as girl.
                    enable = gender == 1 ? !preferAdapter.getSelectedBoyClassifies().isEmpty()
                            : !preferAdapter.getSelectedGirlClassifies().isEmpty();
                }
                tvConfirm.setAlpha(enable ? 1 : 0.4f);
                tvConfirm.setEnabled(enable);
            }
        });
    }

    @Override
    public void initViews() {
        // Adapters are created here. initData and initListeners use them, so those must run after
        // this method.
        selectGender(true);
        gender = 1;
        if (preferResult != null) {
            // A book type of "4" opens the girl tab; any other value, including null, keeps the
            // boy tab.
            if (TextUtils.equals(preferResult.getBookType(), "4")) {
                selectGender(false);
            } else {
                selectGender(true);
            }
        }
        preferAdapter = new PreferAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(preferAdapter);
        ageAdapter = new PreferAgeAdapter(getContext());
        GridLayoutManager ageLayoutManager = new GridLayoutManager(getContext(), 3);
        rvAge.setLayoutManager(ageLayoutManager);
        rvAge.setAdapter(ageAdapter);
        // Confirm starts dimmed and disabled; only the two item-click listeners change it
        // afterwards.
        tvConfirm.setAlpha(0.4f);
        tvConfirm.setEnabled(false);
    }

    @OnClick({R2.id.tv_confirm, R2.id.ll_girl, R2.id.ll_boy, R2.id.rl_content, R2.id.ll_content})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_confirm) {
            // Repeated confirm taps are throttled through the shared ClickIntervalManager, so a
            // quick double tap sends one request.
            if (!ClickIntervalManager.getInstance().isClickAllowed()) {
                return;
            }
            // The request carries the gender code as a string, the selected category ids of the
            // current gender joined by IdJoiner, and the joined selected ages.
            confirmRequest = RxUtilsKtx.Companion.create(
                    new TypePreferRequest(String.valueOf(gender),
                            gender == 1 ? IdJoiner.join(preferAdapter.getSelectedBoyClassifies()) : IdJoiner.join(preferAdapter.getSelectedGirlClassifies()),
                            IdJoiner.join(ageAdapter.getSelectedAges())),
                    ServerManager.get().getRetrofit().create(ServiceApi.class)::setPrefer)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(result -> {
                                // On success, show a toast, notify the listener, then close the
                                // dialog; dismiss also disposes this request.
                                ToastUtils.showShort("设置成功");
                                if (listener != null) {
                                    listener.onPrefer();
                                }
                                dismiss();
                            }
                            , error -> {
                                // Failure only shows a toast; the dialog stays open with the
                                // selection intact so confirm can be tapped again.
                                ToastUtils.showShort("设置失败");
                            });
        } else if (viewId == R.id.ll_boy) {
            selectGender(true);
            // Show the cached list if it has items or a load is still in flight. While a load is
            // in flight the current, possibly empty, list is shown, and the pending response fills
            // it because this tab is now selected. Otherwise a new load starts.
            if (!boyParams.isEmpty() || (boyRequest != null && !boyRequest.isDisposed())) {
                preferAdapter.setList(boyParams);
            } else {
                loadBoyParams();
            }
        } else if (viewId == R.id.ll_girl) {
            selectGender(false);
            if (!girlParams.isEmpty() || (girlRequest != null && !girlRequest.isDisposed())) {
                preferAdapter.setList(girlParams);
            } else {
                loadGirlParams();
            }
        } else if (viewId == R.id.rl_content) {
            dismiss();
        }
    }

    /**
     * Requests the category list for book type "1", the same code as the boy gender, and caches it
     * in boyParams.
     */
    private void loadBoyParams() {
        boyRequest = RxUtilsKtx.Companion.create(new SortParamsRequest(0, 1, 99, "1"),
                        ServerManager.get().getRetrofit().create(ServiceApi.class)::getSortParams)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> {
                    // A null result or list leaves the cache and the shown list unchanged.
                    if (result == null || result.getClassifyList() == null) {
                        return;
                    }
                    boyParams.clear();
                    boyParams.addAll(result.getClassifyList());
                    // The response is pushed only if the boy tab is still selected when it
                    // arrives, so a late boy response cannot overwrite the girl list.
                    if (rlBoy.isSelected()) {
                        preferAdapter.setList(boyParams);
                        // Saved categories are preselected only when the previous result has a
                        // first classify. Each saved id is selected only if it exists in the
                        // freshly fetched list, so for saved ids a and b with only a fetched, only
                        // a is selected.
                        if (preferResult != null && !TextUtils.isEmpty(preferResult.getFirstClassify())) {
                            List<String> list = preferResult.getList();
                            if (!list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i))) {
                                        if (containsClassify(boyParams, list.get(i))) {
                                            preferAdapter.selectBoyClassify(list.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, error -> {

                });
    }

    /**
     * Same flow as loadBoyParams for book type "4", filling girlParams and the girl selection set.
     */
    private void loadGirlParams() {
        girlRequest = RxUtilsKtx.Companion.create(new SortParamsRequest(0, 1, 99, "4"),
                        ServerManager.get().getRetrofit().create(ServiceApi.class)::getSortParams)
                .compose(RxSchedulers.ioToMain())
                .subscribe(result -> {
                    if (result == null || result.getClassifyList() == null) {
                        return;
                    }
                    girlParams.clear();
                    girlParams.addAll(result.getClassifyList());
                    if (rlGirl.isSelected()) {
                        preferAdapter.setList(girlParams);
                        if (preferResult != null && !TextUtils.isEmpty(preferResult.getFirstClassify())) {
                            List<String> list = preferResult.getList();
                            if (!list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (!TextUtils.isEmpty(list.get(i))) {
                                        if (containsClassify(girlParams, list.get(i))) {
                                            preferAdapter.selectGirlClassify(list.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, error -> {

                });
    }

    /**
     * Keeps the tab views' selected state and the gender code in step. The load callbacks read
     * rlBoy and rlGirl isSelected to decide whether to show a response.
     */
    private void selectGender(boolean boy) {
        if (boy) {
            rlBoy.setSelected(true);
            tvBoy.setSelected(true);
            rlGirl.setSelected(false);
            tvGirl.setSelected(false);
            gender = 1;
        } else {
            rlBoy.setSelected(false);
            tvBoy.setSelected(false);
            rlGirl.setSelected(true);
            tvGirl.setSelected(true);
            gender = 4;
        }
    }

    /**
     * Linear search by classify id; TextUtils.equals treats two nulls as equal and does not throw
     * on null.
     */
    private boolean containsClassify(List<SortParams> list, String classifyId) {
        boolean contains = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getClassifyId(), classifyId)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Cancels any request still running so its callback does not touch the adapters or views after
     * the dialog has closed.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (boyRequest != null && !boyRequest.isDisposed()) {
            boyRequest.dispose();
        }
        if (girlRequest != null && !girlRequest.isDisposed()) {
            girlRequest.dispose();
        }
        if (confirmRequest != null && !confirmRequest.isDisposed()) {
            confirmRequest.dispose();
        }
    }

    /**
     * Called on a successful save, just before the dialog dismisses itself.
     */
    public interface OnPreferListener {
        void onPrefer();
    }
}
