/*
 * Runs the search screen: keyword search with filters and paging, filter parameters for a book
 * type, recommended regions, and adding a book to the shelf. Each call passes through
 * bindToLifecycle() and ends in a view callback. Each failure goes to its own view error method,
 * and add-to-shelf failures are reported through onMessage. Search results on page 1 also trigger
 * onRec, so the view gets the recommendation even when the book list is missing.
 */
package com.garrolin.apphome.ui.presenter;

import app.home.model.SearchModel;

import com.garrolin.apphome.server.entity.NovelSearch;
import com.garrolin.apphome.server.entity.result.SearchResult;
import com.garrolin.apphome.server.entity.result.SearchTypeResult;
import com.garrolin.apphome.ui.contract.SearchContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.home.SortParamResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

public class SearchPresenter extends BasePresenter<SearchContract.IView, SearchContract.IModel> {

    public SearchPresenter(SearchContract.IView iView) {
        this(iView, new SearchModel());
    }

    public SearchPresenter(SearchContract.IView iView, SearchContract.IModel iModel) {
        super(iView, iModel);
    }

    /**
     * 搜索
     *
     * @param key         搜索关键词
     * @param rankType    排序类型
     * @param isFee       是否付费
     * @param endState    完结状态
     * @param word        字数
     * @param classifyIds 分类
     * @param bookType    书籍类型
     * @param page        页码，为 1 时同时回调推荐
     */
    public void search(String key, int rankType, int isFee, int endState, int word, String classifyIds, String bookType, int page) {
        // page is captured by the lambda so the success handler knows whether this was the first
        // page.
        getModel().search(key, rankType, isFee, endState, word, classifyIds, bookType, page)
                .compose(bindToLifecycle())
                .subscribe(result -> handleSearchSuccess(page, result), this::handleSearchError);
    }

    /**
     * 加载排序参数
     */
    public void loadSearchParams(int classifyCode, String bookType) {
        getModel().getSortParam(classifyCode, bookType)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SortParamResult>() {
                    @Override
                    public void accept(SortParamResult result) throws Exception {
                        if (result != null && result.getClassifyList() != null) {
                            // bookType is echoed back so the view can match the parameters to the
                            // type requested.
                            getView().onParams(result.getClassifyList(), bookType);
                        }
                    }
                }, this::handleSortParamsError);
    }

    /**
     * 加载搜索推荐区域
     */
    public void loadRec() {
        getModel().getRec()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SearchTypeResult>() {
                    @Override
                    public void accept(SearchTypeResult result) throws Throwable {
                        if (result != null && result.getRecommendRegionList() != null) {
                            getView().onRegion(result.getRecommendRegionList());
                        }
                    }
                }, this::handleRegionError);
    }

    /**
     * 加入书架
     */
    public void addToShelf(String id) {
        getModel().addShell(id)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult nullResult) throws Throwable {
                        // Any successful response counts as added; the empty NullResult is not
                        // inspected.
                        getView().onAddShell();
                    }
                }, this::handleAddShellError);
    }


    private void handleSearchSuccess(int page, SearchResult result) throws Throwable {
        if (result != null && result.getEsBookList() != null) {
            // The search list goes to onSearch together with the recommendation from the same
            // result.
            getView().onSearch(result.getEsBookList(), result.getRecom());
        }
        // The first page always reports the recommendation, even when the book list was null. E.g.
        // page 1 with a list calls onSearch then onRec, and page 2 calls only onSearch.
        if (page == 1) {
            // getRecom() is not null-checked, so onRec may receive null.
            NovelSearch novelSearch = result.getRecom();
            getView().onRec(novelSearch);
        }
    }


    private void handleSearchError(Throwable throwable) throws Throwable {
        getView().onSearchError(throwable);
    }

    private void handleSortParamsError(Throwable throwable) throws Throwable {
        getView().onSortParamsError(throwable);
    }

    private void handleRegionError(Throwable throwable) throws Throwable {
        getView().onRegionError(throwable);
    }

    private void handleAddShellError(Throwable throwable) throws Throwable {
        // Shelf failures go to the general onMessage callback rather than a dedicated error
        // method.
        getView().onMessage(throwable);
    }
}
