/*
 * Shows reading tags in a vertical list and pages through them. initViews builds the adapter,
 * initListeners wires up taps and load-more, and initData asks the presenter for the first page.
 * onTags and onTagsError then adjust the page counter inherited from the base fragment and tell
 * the load-more module whether more pages remain. A tapped tag opens the tag detail route with its
 * id, its name and the book type.
 */
package com.garrolin.apphome.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolin.apphome.R;
import com.garrolin.apphome.R2;
import com.garrolin.apphome.ui.adapter.TagAdapter;
import com.garrolin.apphome.ui.contract.TagContract;
import com.garrolin.apphome.ui.presenter.TagPresenter;
import com.garrolin.libbase.base.fragment.BasePresenterFragment;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.server.entity.read.TagItem;

import java.util.ArrayList;

/**
 * The tag tab of the category page: the reading tags, page by page; a tap opens the tag's page.
 */
@Route(path = "/home/fragment/tag")
public class TagFragment extends BasePresenterFragment<TagPresenter> implements TagContract.IView {
    /**
     * Page size sent with each request; a reply shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R2.id.rv_list)
    MyRecyclerView rvList;
    /**
     * Injected by ARouter from the route's bookType extra, and passed on as book_type when a tag
     * is opened.
     */
    @Autowired(name = "bookType")
    String bookType;

    private TagAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_type;
    }

    @Override
    protected void initViews() {
        adapter = new TagAdapter(getActivity());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The lambda's own adapter parameter shadows the field, so the field is read through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance().build("/community/tag/detail")
                .withString("tagId", this.adapter.getItem(position).getTagId())
                .withString("tagName", this.adapter.getItem(position).getTagName())
                .withString("book_type", bookType)
                .navigation());
        // The page goes up before the request; an empty page puts it back.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getPresenter().loadTags(++page, PAGE_SIZE));
    }

    @Override
    protected void initData() {
        super.initData();
        getPresenter().loadTags(page, PAGE_SIZE);
    }

    @Override
    public void onTags(ArrayList<TagItem> tags, int pageSize) {
        // The first page replaces the list, so a reload starts clean; later pages are appended.
        if (page == 1) {
            adapter.setList(tags);
        } else if (tags.isEmpty()) {
            page--;
        } else {
            adapter.addData(tags);
        }
        // For example, with 20 per page, a reply of 13 tags ends loading while a reply of 20 keeps
        // it open; an empty later page also ends it.
        if (tags.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onTagsError(Throwable error) {
        ToastUtils.showShort(error.getMessage());
        // The counter is never taken below the first page.
        if (page > 1) page--;
        adapter.getLoadMoreModule().loadMoreFail();
    }
}
