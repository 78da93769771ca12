/*
 * Loads a book's chapter list and downloads chapter contents for the chapter view. loadChapters
 * asks the model for the chapters and hands a non-empty list to ChapterManager for sorting before
 * passing it to the view. downloadChapters writes each returned chapter to the file
 * ChapterFileUtil picks, using saveChapter. Both requests are bound to the view's lifecycle, and
 * failures go to view callbacks.
 */
package com.garrolin.appread.ui.presenter;

import com.alibaba.fastjson.util.IOUtils;
import com.garrolin.appread.ui.contract.ChaptersContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.helper.manager.ChapterManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import app.read.model.ChaptersModel;

public class ChaptersPresenter extends BasePresenter<ChaptersContract.IView, ChaptersContract.IModel> {

  public ChaptersPresenter(ChaptersContract.IView view, ChaptersContract.IModel iModel) {
    super(view, iModel);
  }

  /**
   * Uses ChaptersModel as the default model; the two-argument form lets a different model be
   * supplied.
   */
  public ChaptersPresenter(ChaptersContract.IView view) {
    this(view, new ChaptersModel());
  }

  public void loadChapters(String sort, String bookId) {
    getModel().getChapters(sort, "1", "9999", bookId).compose(bindToLifecycle())
        .subscribe(chapterResult -> {
          // A null result, book chapter or list triggers no view callback at all, so the view is
          // not told about that outcome.
          if (chapterResult != null && chapterResult.getBookChapter() != null
              && chapterResult.getBookChapter().getChapterList() != null) {
            if (chapterResult.getBookChapter().getChapterList().isEmpty()) {
              getView().onChaptersEmpty();
            } else {
              // Sorting receives the book id, name, end state and latest chapter name along with
              // the list, and the view gets only the sorted result.
              getView().onChapters(ChapterManager.getInstance()
                                        .sortChapters(chapterResult.getBookChapter().getChapterList(), bookId, chapterResult.getBookChapter().getBookName(), chapterResult.getBookChapter().getEndState(), chapterResult.getBookChapter().getLatestChapterName()));
            }
          }
        }, this::handleChaptersError);
  }

  private void handleChaptersError(Throwable throwable) {
    getView().onChaptersError(throwable);
  }

  public void downloadChapters(String chapterIds, String saveDir, boolean isVip) {
    getModel().download(chapterIds, saveDir).compose(bindToLifecycle())
        .subscribe(downloadResult -> {
          // Missing or empty contents end silently, without the success message or onDownload.
          if (downloadResult != null && downloadResult.getContents() != null) {
            List<Chapter> chapters = downloadResult.getContents();
            if (!chapters.isEmpty()) {
              // Chapters are written in order, and isVip is passed as the charge flag with isGive
              // false. Files written before a failing chapter stay on disk.
              for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                // saveChapter throws on a write failure, which ends in onDownloadError.
                saveChapter(saveDir, String.valueOf(chapter.getChapterId()), chapter.getContent(), chapter.getVersion(), isVip, false);
              }
              // The message and onDownload come only after every chapter has been written without
              // an exception.
              getView().showMessage("下载成功！");
              getView().onDownload();
            }
          }
        }, this::onDownloadError);
  }

  /**
   * Shows the exception's own message, which may be null for some exceptions.
   */
  private void onDownloadError(Throwable throwable) {
    getView().showMessage(throwable.getMessage());
  }

  /**
   * Null content returns before any file is touched. Otherwise the file from ChapterFileUtil,
   * chosen by parent, name, version, charge and isGive, is overwritten with the content.
   */
  public void saveChapter(String parent, String fileName, String content, int version, boolean charge, boolean isGive) {
    if (content == null) return;
    File file = ChapterFileUtil.getChapterFile(parent, fileName, version, charge, isGive);
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(file));
      writer.write(content);
      writer.flush();
    } catch (IOException e) {
      // Deleting the partly written file stops a truncated chapter from being read later. Wrapping
      // the IOException in an unchecked exception lets it leave the subscriber lambda.
      file.delete();
      throw new RuntimeException(e);
    } finally {
      // Runs on both paths; writer is still null here if opening the FileWriter failed.
      IOUtils.close(writer);
    }
  }
}
