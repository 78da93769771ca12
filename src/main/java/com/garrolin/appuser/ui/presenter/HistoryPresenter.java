/*
 * Drives the reading-history screen. Each public method issues one model request, composes it with
 * bindToLifecycle(), and routes success or failure to a matching view callback. History pages and
 * chapter lists arrive as data. Delete and add-to-shelf requests only signal completion, so the
 * presenter echoes back the ids and positions the caller passed in, letting the view find the
 * affected row. No state is kept between calls.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.result.ReadHistoryResult;
import com.garrolin.appuser.ui.contract.HistoryContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.server.entity.read.result.ChapterResult;
import com.garrolin.libservice.server.impl.bean.NullResult;
import com.garrolin.libservice.server.request.PageRequest;

import app.user.model.HistoryModel;

import io.reactivex.rxjava3.functions.Consumer;

public class HistoryPresenter extends BasePresenter<HistoryContract.IView, HistoryContract.IModel> {
    public HistoryPresenter(HistoryContract.IView iView, HistoryContract.IModel iModel) {
        super(iView, iModel);
    }

    public HistoryPresenter(HistoryContract.IView iView) {
        this(iView, new HistoryModel());
    }

    /**
     * The page is wrapped in a PageRequest. The view receives only the record list, so it has to
     * track which page it asked for.
     */
    public void loadHistory(int page) {
        getModel().readHistory(new PageRequest(page)).compose(bindToLifecycle()).subscribe(this::handleHistory, this::handleHistoryError);
    }

    private void handleHistory(ReadHistoryResult readHistoryResult) throws Throwable {
        // A null result or a null list skips the view entirely, so neither onHistory nor
        // onHistoryError fires.
        if (readHistoryResult != null && readHistoryResult.getReadRecordList() != null) {
            getView().onHistory(readHistoryResult.getReadRecordList());
        }
    }

    private void handleHistoryError(Throwable throwable) throws Throwable {
        getView().onHistoryError(throwable);
    }

    /**
     * bookName, isUpset and position are not sent to the model. They are carried through the
     * closure and handed back in onChapters, together with the manga flags from the response.
     */
    public void loadChapters(int bookId, String bookName, boolean isUpset, int position) {
        getModel().getChapter(bookId).compose(bindToLifecycle()).subscribe(new Consumer<ChapterResult>() {
            @Override
            public void accept(ChapterResult chapterResult) throws Throwable {
                if (chapterResult != null && chapterResult.getBookChapter() != null && chapterResult.getBookChapter().getChapterList() != null) {
                    // ChapterManager.sortChapters reorders the chapters before they reach the
                    // view. It gets the book id as a string, plus the end state and latest chapter
                    // name from the response.
                    getView().onChapters(ChapterManager.getInstance().sortChapters(chapterResult.getBookChapter().getChapterList(), String.valueOf(bookId), bookName, chapterResult.getBookChapter().getEndState(), chapterResult.getBookChapter().getLatestChapterName()), bookId, bookName, isUpset, position, chapterResult.getBookChapter().isManga(), chapterResult.getBookChapter().isMangaJap());
                }
            }
        }, this::handleChapterError);
    }

    private void handleChapterError(Throwable throwable) throws Throwable {
        getView().onChapterError(throwable);
    }

    public void deleteHistory(int id, int bookId, int position) {
        getModel().deleteHistory(id, bookId, position).compose(bindToLifecycle()).subscribe(new Consumer<NullResult>() {
            @Override
            public void accept(NullResult resultArticleResult) throws Throwable {
                // The response body is ignored; position and id come from the captured arguments.
                getView().onDelete(position, id);
            }
        }, throwable -> {
            handleDeleteError(id, throwable);
        });
    }

    private void handleDeleteError(int id, Throwable throwable) throws Throwable {
        getView().onDeleteError(throwable, id);
    }

    public void addShell(int bookId, int adapterPosition) {
        getModel().addShell(bookId).compose(bindToLifecycle()).subscribe(new Consumer<NullResult>() {
            @Override
            public void accept(NullResult resultArticleResult) throws Throwable {
                getView().onAddShell(adapterPosition, bookId);
            }
        }, throwable -> {
            handleAddShellError(bookId, throwable);
        });
    }

    private void handleAddShellError(int bookId, Throwable throwable) throws Throwable {
        getView().onAddShellError(throwable, bookId);
    }
}
