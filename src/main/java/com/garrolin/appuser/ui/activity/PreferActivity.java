/*
 * Lets the user set reading preferences: a gender side, categories for that side, and age groups.
 * initData asks the presenter for the saved preference and reads cached age groups from Hawk.
 * onPrefers then preselects the saved age, picks the saved side and requests the category lists
 * for "1" and "4". Each onParams stores its list and, when it matches the saved side, shows it
 * with the saved categories selected. Confirm is enabled only while an age or a category of the
 * current side is selected, and a save closes the screen.
 */
package com.garrolin.appuser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.garrolin.appuser.R;
import com.garrolin.appuser.R2;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.server.entity.common.result.EnumItem;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.server.entity.home.SortParams;
import com.garrolin.libservice.ui.adapter.PreferAdapter;
import com.garrolin.libservice.ui.adapter.PreferAgeAdapter;
import com.garrolin.libservice.ui.contract.PreferContract;
import com.garrolin.libservice.ui.presenter.PreferPresenter;

import java.util.ArrayList;
import java.util.List;

import util.IdJoiner;

import app.state.AppConfig;

@Route(path = "/user/prefer")
public class PreferActivity extends BasePresenterActivity<PreferPresenter> implements PreferContract.IView {
    @BindView(R2.id.ll_boy)
    RelativeLayout rlBoy;
    @BindView(R2.id.ll_girl)
    RelativeLayout rlGirl;
    @BindView(R2.id.rv_list)
    RecyclerView rvList;
    @BindView(R2.id.rv_age)
    MyRecyclerView rvAge;
    @BindView(R2.id.tv_boy)
    TextView tvBoy;
    @BindView(R2.id.tv_girl)
    TextView tvGirl;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    private PreferAdapter classifyAdapter;
    private PreferAgeAdapter ageAdapter;
    /**
     * Holds 0 until a side is chosen, then 1 for the boy side and 4 for the girl side. Confirm and
     * category taps do nothing while it is 0.
     */
    private int selectedGender = 0;
    /**
     * Category lists for each side, null until their onParams arrives; tapping a side before that
     * keeps the current grid.
     */
    private List<SortParams> boyClassifyList;
    private List<SortParams> girlClassifyList;
    private List<EnumItem> ageGroupList;
    private PreferResult preferResult;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_prefer;
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadPrefers();
        // Age groups come from the Hawk cache under "ageGroupEnum", and if nothing is cached the
        // age grid stays empty.
        ageGroupList = Hawk.get("ageGroupEnum");
        if (ageGroupList != null && ageGroupList.size() > 0) {
            ageAdapter.setList(ageGroupList);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        classifyAdapter.setOnItemClickListener(this::onClassifyItemClick);
        ageAdapter.setOnItemClickListener(this::onAgeItemClick);
    }

    @Override
    protected void initViews() {
        classifyAdapter = new PreferAdapter(this);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(classifyAdapter);
        ageAdapter = new PreferAgeAdapter(this);
        rvAge.setLayoutManager(new GridLayoutManager(this, 3));
        rvAge.setAdapter(ageAdapter);
    }

    @OnClick({R2.id.tv_confirm, R2.id.ll_girl, R2.id.ll_boy})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // ClickIntervalManager rejects taps that come too soon after the last allowed one, so
            // quick repeats do not save twice.
            if (!ClickIntervalManager.getInstance().isClickAllowed())
                return;
            if (selectedGender == 1) {
                // IdJoiner joins the categories and ages into single strings, and only the current
                // side's categories are sent.
                getPresenter().savePrefer(String.valueOf(selectedGender), IdJoiner.join(classifyAdapter.getSelectedBoyClassifies()), IdJoiner.join(ageAdapter.getSelectedAges()));
            } else if (selectedGender == 4) {
                getPresenter().savePrefer(String.valueOf(selectedGender), IdJoiner.join(classifyAdapter.getSelectedGirlClassifies()), IdJoiner.join(ageAdapter.getSelectedAges()));
            }
        } else if (v.getId() == R.id.ll_boy) {
            selectGender(true);
            if (boyClassifyList != null)
                classifyAdapter.setList(boyClassifyList);
        } else if (v.getId() == R.id.ll_girl) {
            selectGender(false);
            if (girlClassifyList != null)
                classifyAdapter.setList(girlClassifyList);
        }
    }

    @Override
    public void onPrefer() {
        ToastUtils.showShort("偏好设置成功");
        // Posted on tvConfirm, so it runs on the main thread 250 ms after the toast. It resets the
        // preload channel and library in AppConfig, then finishes.
        tvConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfig.getInstance().setPreloadChannel("");
                AppConfig.getInstance().setPreloadLibrary("");
                finish();
            }
        }, 250);
    }

    @Override
    public void onPreferError(Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onPrefers(PreferResult result) {
        preferResult = result;
        // A saved age group is selected in the adapter before the category lists are requested.
        if (result != null) {
            if (!TextUtils.isEmpty(preferResult.getAgeGroup()))
                ageAdapter.selectAge(result.getAgeGroup());
        }
        // Both lists are requested together. onParams matches each reply by its gender argument,
        // so the order in which they return does not matter.
        getPresenter().loadSortParams("1");
        getPresenter().loadSortParams("4");
        // Any bookType other than "4", including null, picks the boy side.
        selectGender(!TextUtils.equals(preferResult.getBookType(), "4"));
    }

    @Override
    public void onParams(ArrayList<SortParams> list, String gender) {
        if (TextUtils.equals("1", gender)) {
            boyClassifyList = new ArrayList<>();
            boyClassifyList.addAll(list);
            // The boy list is shown and filled with saved picks only when the saved preference is
            // on the boy side. Otherwise it is just stored for a later tap on ll_boy.
            if (preferResult != null) {
                if (!TextUtils.equals(preferResult.getBookType(), "4")) {
                    classifyAdapter.setList(boyClassifyList);
                    // Saved ids are reselected only when the preference has a first classify.
                    // Empty ids and ids missing from the loaded list are skipped: for saved ids a
                    // and b with only a loaded, just a is selected.
                    if (!TextUtils.isEmpty(preferResult.getFirstClassify())) {
                        List<String> classifyList = preferResult.getList();
                        if (!classifyList.isEmpty()) {
                            for (int i = 0; i < classifyList.size(); i++) {
                                if (!TextUtils.isEmpty(classifyList.get(i)))
                                    if (containsClassify(boyClassifyList, classifyList.get(i)))
                                        classifyAdapter.selectBoyClassify(classifyList.get(i));
                            }
                        }
                    }
                    // cc follows the same rule as selectGender and is recomputed here, now that
                    // saved categories may be selected.
                    boolean cc = false;
                    if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedBoyClassifies().isEmpty()) {
                        cc = true;
                    }
                    tvConfirm.setAlpha(cc ? 1F : 0.4F);
                    tvConfirm.setEnabled(cc);
                }
            }
        } else if (TextUtils.equals("4", gender)) {
            girlClassifyList = new ArrayList<>();
            girlClassifyList.addAll(list);
            if (preferResult != null) {
                // Mirrors the boy branch and applies only when the saved bookType is "4".
                if (TextUtils.equals(preferResult.getBookType(), "4")) {
                    classifyAdapter.setList(girlClassifyList);
                    if (!TextUtils.isEmpty(preferResult.getFirstClassify())) {
                        List<String> classifyList = preferResult.getList();
                        if (!classifyList.isEmpty()) {
                            for (int i = 0; i < classifyList.size(); i++) {
                                if (!TextUtils.isEmpty(classifyList.get(i)))
                                    if (containsClassify(girlClassifyList, classifyList.get(i)))
                                        classifyAdapter.selectGirlClassify(classifyList.get(i));
                            }
                        }
                    }
                    boolean cc = false;
                    if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedGirlClassifies().isEmpty()) {
                        cc = true;
                    }
                    tvConfirm.setAlpha(cc ? 1F : 0.4F);
                    tvConfirm.setEnabled(cc);
                }
            }
        }
    }

    @Override
    public void onParamError(Throwable e) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Marks the chosen side's row and label as selected and clears the other side. It then
     * recomputes from the selected ages and that side's categories whether confirm can be pressed,
     * dimming confirm to 0.4 alpha while it is disabled.
     */
    private void selectGender(boolean isBoy) {
        if (isBoy) {
            rlBoy.setSelected(true);
            tvBoy.setSelected(true);
            rlGirl.setSelected(false);
            tvGirl.setSelected(false);
            selectedGender = 1;
            boolean canClick = false;
            if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedBoyClassifies().isEmpty()) {
                canClick = true;
            }
            tvConfirm.setAlpha(canClick ? 1F : 0.4F);
            tvConfirm.setEnabled(canClick);
        } else {
            rlBoy.setSelected(false);
            tvBoy.setSelected(false);
            rlGirl.setSelected(true);
            tvGirl.setSelected(true);
            selectedGender = 4;
            boolean canClick = false;
            if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedGirlClassifies().isEmpty()) {
                canClick = true;
            }
            tvConfirm.setAlpha(canClick ? 1F : 0.4F);
            tvConfirm.setEnabled(canClick);
        }
    }

    private void onClassifyItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item's classify id goes to the adapter's selection for the current side.
        // Confirm's state is then recomputed from that side's categories and the ages.
        if (selectedGender == 1) {//男生
            classifyAdapter.selectBoyClassify(classifyAdapter.getItem(position).getClassifyId());
            boolean canClick = false;
            if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedBoyClassifies().isEmpty()) {
                canClick = true;
            }
            tvConfirm.setAlpha(canClick ? 1F : 0.4F);
            tvConfirm.setEnabled(canClick);
        } else if (selectedGender == 4) {
            classifyAdapter.selectGirlClassify(classifyAdapter.getItem(position).getClassifyId());
            boolean canClick = false;
            if (!ageAdapter.getSelectedAges().isEmpty() || !classifyAdapter.getSelectedGirlClassifies().isEmpty()) {
                canClick = true;
            }
            tvConfirm.setAlpha(canClick ? 1F : 0.4F);
            tvConfirm.setEnabled(canClick);
        }
    }

    private void onAgeItemClick(BaseQuickAdapter adapter, View view, int position) {
        ageAdapter.selectAge(ageAdapter.getItem(position).getValue());
    }

    /**
     * Linear scan by classify id; an empty list gives false.
     */
    private boolean containsClassify(List<SortParams> list, String classifyId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getClassifyId(), classifyId)) {
                return true;
            }
        }
        return false;
    }
}
