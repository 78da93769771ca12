/*
 * Drives the view shown at the end of a book. It shares a post, likes a comment, loads blog posts,
 * sets auto-subscribe, and loads the novel's detail, fans and recommended books. Each public
 * method makes one model request bound to the view's lifecycle and forwards the result to a view
 * callback. Failures go to a view callback, a message, or nowhere (recommendations). Values such
 * as position, commentId and isReset are captured by the lambdas and handed back, so the view can
 * update the right item.
 */
package com.garrolin.appread.ui.presenter;

import com.garrolin.appread.server.entity.result.NovelFansResult;
import com.garrolin.appread.server.entity.result.NovelResult;
import com.garrolin.appread.server.entity.result.RecBookResult;
import com.garrolin.appread.ui.contract.ReadEndContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.community.Blog;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import app.read.model.ReadEndModel;

public class ReadEndPresenter extends BasePresenter<ReadEndContract.IView, ReadEndContract.IModel> {

  public ReadEndPresenter(ReadEndContract.IView view) {
    this(view, new ReadEndModel());
  }

  public ReadEndPresenter(ReadEndContract.IView view, ReadEndContract.IModel iModel) {
    super(view, iModel);
  }

  /**
   * position is not sent with the request; it is only echoed to onShareSucc so the view can update
   * that row.
   */
  public void sharePost(int postId, int position) {
    getModel().share(postId).compose(bindToLifecycle())
        .subscribe(nullResult -> onShareSuccess(position, nullResult), this::onShareError);

  }

  private void onShareSuccess(int position, NullResult nullResult) {
    getView().onShareSucc(position);
  }

  private void onShareError(Throwable throwable) {
    getView().showMessage(throwable.getMessage());
  }

  public void likeComment(int commentId, int position, boolean isLike) {
    // The request carries commentId and a fixed 1. position and isLike are only passed back to the
    // view on success.
    getModel().likeComment(commentId, 1).compose(bindToLifecycle())
        .subscribe(nullResult -> onLikeSuccess(position, commentId, isLike, nullResult),
            throwable -> handleLikeError(commentId, throwable));
  }

  private void onLikeSuccess(int position, int commentId, boolean isLike, NullResult nullResult) {
    getView().onLikeSucc(position, String.valueOf(commentId), isLike);
  }

  /**
   * Only the comment id, as a string, reaches the view; the throwable itself is not passed on.
   */
  private void handleLikeError(int commentId, Throwable throwable) {
    getView().onLikeError(String.valueOf(commentId));
  }

  public void loadBlogs(String circleId) {
    // The circle id is sent with fixed arguments, and the resulting list goes to onListResult as
    // returned.
    getModel().getBlog(circleId, 1, 1, 3, 3).compose(bindToLifecycle())
        .subscribe(new Consumer<ListResult<Blog>>() {
          @Override
          public void accept(ListResult<Blog> listResult) throws Exception {
            getView().onListResult(listResult.getData());
          }
        }, this::onBlogsError);
  }

  private void onBlogsError(Throwable throwable) {
    getView().onListError();
  }

  /**
   * switchType, resourceId and isOpen are sent as given. isReset is not sent; it only decides what
   * onAutoSubscribeReset receives and which of two messages is shown.
   */
  public void setAutoSubscribe(String switchType, String resourceId, String isOpen, boolean isReset) {
    getModel().setAuto(switchType,
        resourceId,
        isOpen).compose(bindToLifecycle())
        .subscribe(new Consumer<NullResult>() {
          @Override
          public void accept(NullResult nullResult) throws Throwable {
            getView().onAutoSubscribeReset(isReset);
            getView().showMessage(isReset ? "开启成功" : "取消自动订阅");
          }
        }, this::onAutoSubscribeError);
  }

  private void onAutoSubscribeError(Throwable throwable) {
    getView().showMessage(throwable.getMessage());
  }

  public void loadNovelDetail(String novelId) {
    getModel().getDetail(novelId).compose(bindToLifecycle())
        .subscribe(new Consumer<NovelResult>() {
              @Override
              public void accept(NovelResult novelResult) throws Throwable {
                // A null result or book produces no view callback, so the view only hears about
                // failures through onNovelError.
                if (novelResult != null && novelResult.getBook() != null) {
                  getView().onNovelDetail(novelResult.getBook());
                }
              }
            },
            this::onNovelDetailError);
  }

  private void onNovelDetailError(Throwable throwable) {
    getView().onNovelError(throwable);
  }

  public void loadFans(String bookId) {
    getModel().getFans(bookId).compose(bindToLifecycle()).subscribe(new Consumer<NovelFansResult>() {
      @Override
      public void accept(NovelFansResult novelFansResult) throws Exception {
        // A null result or list is skipped without notifying the view.
        if (novelFansResult != null && novelFansResult.getFansRankList() != null) {
          getView().onFansList(novelFansResult.getFansRankList());
        }
      }
    }, this::handleFansError);
  }

  private void handleFansError(Throwable throwable) {
    getView().onFansError();
  }

  /**
   * Failures are ignored, so on error the view simply never receives onRecBooks.
   */
  public void loadRecBooks(String bookId) {
    getModel().getRec(bookId).compose(bindToLifecycle()).subscribe(new Consumer<RecBookResult>() {
      @Override
      public void accept(RecBookResult recBookResult) throws Exception {
        if (recBookResult != null && recBookResult.getRecommendBookList() != null) {
          getView().onRecBooks(recBookResult.getRecommendBookList());
        }
      }
    }, ReadEndPresenter::ignoreError);
  }

  private static void ignoreError(Throwable throwable) {
  }

}
