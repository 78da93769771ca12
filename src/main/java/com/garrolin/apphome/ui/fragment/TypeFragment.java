/*
 * Shows the classify options of one book type in a three-column grid. initViews sets up the grid
 * and adapter, initData asks the presenter for the parameters of bookType, and onParams replaces
 * the whole list; an error only shows a short toast with its message. A tapped classify opens the
 * repository route with the book type and the classify's id and name.
 */
package com.garrolin.apphome.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.TypeGridAdapter;
import com.garrolin.apphome.ui.contract.TypeContract;
import com.garrolin.apphome.ui.presenter.TypePresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.home.SortParams;

import java.util.ArrayList;

/**
 * The category tab of the category page: the server's categories of one book type; a tap opens the
 * library filtered to that category.
 */
@Route(path = "/home/fragment/type")
public class TypeFragment extends BasePresenterFragment<TypePresenter> implements TypeContract.IView {
    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    /**
     * Injected by ARouter from the bookType extra; it is both the request argument and the
     * book_type passed on to the repository.
     */
    @Autowired(name = "bookType")
    String bookType;

    private TypeGridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_type;
    }

    @Override
    protected void initViews() {
        adapter = new TypeGridAdapter(getActivity());
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // this.adapter is used because the lambda's first parameter shadows the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SortParams item = this.adapter.getItem(position);
            ARouter.getInstance().build("/home/repo")
                    .withString("book_type", bookType)
                    .withString("type", item.getClassifyId())
                    .withString("type_name", item.getClassifyName())
                    .navigation();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadParams(bookType);
    }

    @Override
    public void onParams(ArrayList<SortParams> params) {
        // setList replaces the list rather than appending to it, so a repeated load shows only the
        // latest list.
        adapter.setList(params);
    }

    @Override
    public void onParamError(Throwable error) {
        ToastUtils.showShort(error.getMessage());
    }
}
