/*
 * Stores and reads Chapter records in the SQLite table chapter through a RoomDatabase handle. The
 * constructor builds one insert adapter, one update adapter and two shared delete statements, and
 * the public methods reuse them. Each write runs inside a database transaction that commits only
 * when its statement finished without throwing, while the two reads copy each cursor row into a
 * new Chapter. Writes bind 25 columns by position and reads look them up by name, so the column
 * list must stay aligned across both SQL texts, both bind methods and both read loops. Only
 * inserts is deferred; it does nothing until its Completable is subscribed.
 */
package com.garrolin.libservice.server.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrolin.libservice.server.entity.read.Chapter;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ChapterDao by pairing each operation with the database's transaction calls; the
 * statement holders below are created once per instance and shared by every call made through it.
 */
@SuppressWarnings("unchecked")
public final class ChapterDao_Impl implements ChapterDao {
  /**
   * Database handle used to open and end transactions, to run the assertNotSuspendingTransaction
   * guard and to run the two read queries; every adapter and shared statement below is built
   * against this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter shared by inserts and insert; its SQL uses INSERT OR REPLACE, so a chapter that
   * collides with a stored row's key or unique column replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<Chapter> insertionAdapterOfChapter;

  /**
   * Update adapter used only by update; it finds the stored row by chapterId and rewrites all 25
   * columns from the given object.
   */
  private final EntityDeletionOrUpdateAdapter<Chapter> updateAdapterOfChapter;

  /**
   * Shared statement that empties the table; deleteAll borrows it with acquire and must hand it
   * back with release once done.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  /**
   * Shared statement that deletes by bookId; deleteById borrows and returns it the same way as
   * deleteAll does with its statement.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  /**
   * Only builds the four statement holders against the given database; no row is read or written
   * while constructing.
   */
  public ChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies two things: the SQL text and a bind method that fills its
    // placeholders from one Chapter.
    this.insertionAdapterOfChapter = new EntityInsertionAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives the column at position n of this list, e.g. bookId is second and
        // is filled by bindString(2, ...) below; adding or moving a column means changing both
        // this list and every bind index after it.
        return "INSERT OR REPLACE INTO `chapter` (`chapterId`,`bookId`,`bookName`,`endState`,`publishTime`,`contentUpdateTime`,`roastCount`,`isFrame`,`latestChapterName`,`thirdBookId`,`thirdChapterId`,`content`,`chapterName`,`sortNum`,`wordCount`,`price`,`isFee`,`isBuy`,`volumeId`,`title`,`volumeSortNum`,`copyright`,`isVolume`,`version`,`isVolumeLast`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        // Nullable String properties get bindNull when absent so the column stores NULL; the id
        // and the other numeric properties go through bindLong with no null check.
        stmt.bindLong(1, value.getChapterId());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookName());
        }
        if (value.getEndState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndState());
        }
        if (value.getPublishTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublishTime());
        }
        if (value.getContentUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUpdateTime());
        }
        // roastCount, thirdBookId, thirdChapterId, sortNum, wordCount, volumeId, volumeSortNum and
        // version are all stored as integers through bindLong.
        stmt.bindLong(7, value.getRoastCount());
        if (value.getIsFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsFrame());
        }
        if (value.getLatestChapterName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestChapterName());
        }
        stmt.bindLong(10, value.getThirdBookId());
        stmt.bindLong(11, value.getThirdChapterId());
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChapterName());
        }
        stmt.bindLong(14, value.getSortNum());
        stmt.bindLong(15, value.getWordCount());
        if (value.getPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrice());
        }
        if (value.getIsFee() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsFee());
        }
        if (value.getIsBuy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsBuy());
        }
        stmt.bindLong(19, value.getVolumeId());
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        stmt.bindLong(21, value.getVolumeSortNum());
        if (value.getCopyright() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCopyright());
        }
        // SQLite has no boolean type, so isVolume is stored as 1 for true and 0 for false; the
        // read loops turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isVolume() ? 1 : 0;
        stmt.bindLong(23, _tmp);
        // version sits between the two flags at index 24, matching its place in the column list;
        // isVolumeLast follows as the last column, index 25.
        stmt.bindLong(24, value.getVersion());
        final int _tmp_1;
        _tmp_1 = value.isVolumeLast() ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
      }
    };
    // Same 25 bindings as the insert adapter plus one more for the WHERE clause.
    this.updateAdapterOfChapter = new EntityDeletionOrUpdateAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        // 26 placeholders: the first 25 set every column in insert order and the last is the
        // chapterId used in WHERE. OR ABORT makes a constraint violation abort this statement with
        // an exception, which update lets propagate after rolling back.
        return "UPDATE OR ABORT `chapter` SET `chapterId` = ?,`bookId` = ?,`bookName` = ?,`endState` = ?,`publishTime` = ?,`contentUpdateTime` = ?,`roastCount` = ?,`isFrame` = ?,`latestChapterName` = ?,`thirdBookId` = ?,`thirdChapterId` = ?,`content` = ?,`chapterName` = ?,`sortNum` = ?,`wordCount` = ?,`price` = ?,`isFee` = ?,`isBuy` = ?,`volumeId` = ?,`title` = ?,`volumeSortNum` = ?,`copyright` = ?,`isVolume` = ?,`version` = ?,`isVolumeLast` = ? WHERE `chapterId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        // Index 1 rewrites chapterId with the very value the WHERE clause matches on, so the key
        // itself never changes through this path.
        stmt.bindLong(1, value.getChapterId());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBookName());
        }
        if (value.getEndState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndState());
        }
        if (value.getPublishTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublishTime());
        }
        if (value.getContentUpdateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUpdateTime());
        }
        stmt.bindLong(7, value.getRoastCount());
        if (value.getIsFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsFrame());
        }
        if (value.getLatestChapterName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatestChapterName());
        }
        stmt.bindLong(10, value.getThirdBookId());
        stmt.bindLong(11, value.getThirdChapterId());
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChapterName());
        }
        stmt.bindLong(14, value.getSortNum());
        stmt.bindLong(15, value.getWordCount());
        if (value.getPrice() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrice());
        }
        if (value.getIsFee() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIsFee());
        }
        if (value.getIsBuy() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getIsBuy());
        }
        stmt.bindLong(19, value.getVolumeId());
        if (value.getTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTitle());
        }
        stmt.bindLong(21, value.getVolumeSortNum());
        if (value.getCopyright() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCopyright());
        }
        final int _tmp;
        _tmp = value.isVolume() ? 1 : 0;
        stmt.bindLong(23, _tmp);
        stmt.bindLong(24, value.getVersion());
        final int _tmp_1;
        _tmp_1 = value.isVolumeLast() ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        // The extra 26th value feeds WHERE chapterId = ?; if no row has that id the update changes
        // nothing and raises no error.
        stmt.bindLong(26, value.getChapterId());
      }
    };
    // Holders for the two delete statements; unlike the adapters they carry no bind method, so
    // callers bind any arguments after acquire.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE from chapter";
        return _query;
      }
    };
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on bookId, not chapterId, so one call removes every chapter of that book; with
        // NULL bound, bookId = NULL is never true in SQL and nothing is deleted.
        final String _query = "DELETE from chapter WHERE bookId = (?)";
        return _query;
      }
    };
  }

  /**
   * Wraps a batched insert in Completable.fromCallable, so nothing runs until subscription and the
   * work happens on the subscribing thread unless the caller adds a scheduler; an exception from
   * the insert reaches the subscriber as onError.
   */
  @Override
  public Completable inserts(final List<Chapter> chapter) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All rows share one transaction: if any row throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back the whole list, e.g. a 10-row list that fails on row 7
        // leaves none of the 10 stored. An empty list commits an empty transaction.
        __db.beginTransaction();
        try {
          // Each chapter goes through the REPLACE insert, so two list entries with the same key
          // leave only the later one stored.
          insertionAdapterOfChapter.insert(chapter);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts one chapter synchronously on the calling thread and returns the id insertAndReturnId
   * reports for the new row, boxed from the primitive long into the Long result.
   */
  @Override
  public Long insert(final Chapter chapter) {
    // Guard run before any blocking database work; update, both deletes and both reads begin with
    // it too, while inserts does not call it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, the finally block ends the transaction without the success mark, so
      // nothing is committed and the exception reaches the caller.
      final long _result = insertionAdapterOfChapter.insertAndReturnId(chapter);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to one chapter inside a transaction; the count of changed rows that
   * handle returns is not passed back to the caller.
   */
  @Override
  public void update(final Chapter chapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the chapter through the update adapter's bind, including its chapterId twice,
      // and executes the statement.
      updateAdapterOfChapter.handle(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows executeUpdateDelete removed, e.g. 42 stored chapters give 42 and an
   * empty table gives 0.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, in finally, so it returns to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count is read inside the transaction but only handed back after endTransaction has
      // committed in finally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every chapter whose bookId equals the argument and returns how many went, e.g. 12 for
   * a book with 12 stored chapters and 0 for an unknown book.
   */
  @Override
  public int deleteById(final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
    // The single placeholder is index 1; binding happens on the borrowed statement before the
    // transaction begins.
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is never handed back while its delete
      // is still part of an open transaction.
      preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns every row of the table as a new list of Chapter objects, in whatever order SQLite
   * yields them since the query has no ORDER BY; an empty table gives an empty list.
   */
  @Override
  public List<Chapter> getAll() {
    final String _sql = "Select * from chapter";
    // The query has no placeholders, hence the argument count 0; the pooled query object goes back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened on the calling thread and is closed in finally whether or not the
    // mapping succeeds.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the physical column order
      // of the table does not matter; getColumnIndexOrThrow fails the whole read if any of these
      // 25 names is missing.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfEndState = CursorUtil.getColumnIndexOrThrow(_cursor, "endState");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfContentUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdateTime");
      final int _cursorIndexOfRoastCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roastCount");
      final int _cursorIndexOfIsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "isFrame");
      final int _cursorIndexOfLatestChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "latestChapterName");
      final int _cursorIndexOfThirdBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdBookId");
      final int _cursorIndexOfThirdChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdChapterId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNum");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
      final int _cursorIndexOfIsBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuy");
      final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVolumeSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeSortNum");
      final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
      final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsVolumeLast = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolumeLast");
      // getCount sizes the list up front; no rows still gives a list, never null.
      final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chapter _item;
        // The constructor needs volumeId, title and isVolume, so those three are read first; every
        // other column is copied in afterwards through setters.
        final int _tmpVolumeId;
        _tmpVolumeId = _cursor.getInt(_cursorIndexOfVolumeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpIsVolume;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
        // Any nonzero stored value counts as true, e.g. 1 gives true and 0 gives false, mirroring
        // how the bind methods write the flag.
        _tmpIsVolume = _tmp != 0;
        _item = new Chapter(_tmpVolumeId,_tmpTitle,_tmpIsVolume);
        // Numeric columns are read with getInt and no isNull check, while each String column is
        // checked with isNull and mapped to null.
        _item.setChapterId(_cursor.getInt(_cursorIndexOfChapterId));
        final String _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final String _tmpEndState;
        if (_cursor.isNull(_cursorIndexOfEndState)) {
          _tmpEndState = null;
        } else {
          _tmpEndState = _cursor.getString(_cursorIndexOfEndState);
        }
        _item.setEndState(_tmpEndState);
        final String _tmpPublishTime;
        if (_cursor.isNull(_cursorIndexOfPublishTime)) {
          _tmpPublishTime = null;
        } else {
          _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        }
        _item.setPublishTime(_tmpPublishTime);
        final String _tmpContentUpdateTime;
        if (_cursor.isNull(_cursorIndexOfContentUpdateTime)) {
          _tmpContentUpdateTime = null;
        } else {
          _tmpContentUpdateTime = _cursor.getString(_cursorIndexOfContentUpdateTime);
        }
        _item.setContentUpdateTime(_tmpContentUpdateTime);
        _item.setRoastCount(_cursor.getInt(_cursorIndexOfRoastCount));
        final String _tmpIsFrame;
        if (_cursor.isNull(_cursorIndexOfIsFrame)) {
          _tmpIsFrame = null;
        } else {
          _tmpIsFrame = _cursor.getString(_cursorIndexOfIsFrame);
        }
        _item.setIsFrame(_tmpIsFrame);
        final String _tmpLatestChapterName;
        if (_cursor.isNull(_cursorIndexOfLatestChapterName)) {
          _tmpLatestChapterName = null;
        } else {
          _tmpLatestChapterName = _cursor.getString(_cursorIndexOfLatestChapterName);
        }
        _item.setLatestChapterName(_tmpLatestChapterName);
        _item.setThirdBookId(_cursor.getInt(_cursorIndexOfThirdBookId));
        _item.setThirdChapterId(_cursor.getInt(_cursorIndexOfThirdChapterId));
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.setChapterName(_tmpChapterName);
        _item.setSortNum(_cursor.getInt(_cursorIndexOfSortNum));
        _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpIsFee;
        if (_cursor.isNull(_cursorIndexOfIsFee)) {
          _tmpIsFee = null;
        } else {
          _tmpIsFee = _cursor.getString(_cursorIndexOfIsFee);
        }
        _item.setIsFee(_tmpIsFee);
        final String _tmpIsBuy;
        if (_cursor.isNull(_cursorIndexOfIsBuy)) {
          _tmpIsBuy = null;
        } else {
          _tmpIsBuy = _cursor.getString(_cursorIndexOfIsBuy);
        }
        _item.setIsBuy(_tmpIsBuy);
        _item.setVolumeSortNum(_cursor.getInt(_cursorIndexOfVolumeSortNum));
        final String _tmpCopyright;
        if (_cursor.isNull(_cursorIndexOfCopyright)) {
          _tmpCopyright = null;
        } else {
          _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
        }
        _item.setCopyright(_tmpCopyright);
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        final boolean _tmpIsVolumeLast;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVolumeLast);
        // The same nonzero test applies to isVolumeLast, which is set through setVolumeLast rather
        // than the constructor.
        _tmpIsVolumeLast = _tmp_1 != 0;
        _item.setVolumeLast(_tmpIsVolumeLast);
        // Each row yields its own Chapter object; nothing is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // or a row conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row-to-Chapter mapping as getAll, limited to rows whose bookId matches; a null bookId is
   * bound as NULL, and since bookId = NULL is never true the result is then an empty list.
   */
  @Override
  public List<Chapter> queryByNovel(final String bookId) {
    final String _sql = "SELECT * FROM chapter WHERE bookId = (?)";
    // One placeholder, so the pooled query is acquired with an argument count of 1 and returned
    // with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The lookups and the loop below copy the same 25 columns as getAll, so a column added to
      // the table must be handled in both places.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfEndState = CursorUtil.getColumnIndexOrThrow(_cursor, "endState");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfContentUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUpdateTime");
      final int _cursorIndexOfRoastCount = CursorUtil.getColumnIndexOrThrow(_cursor, "roastCount");
      final int _cursorIndexOfIsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "isFrame");
      final int _cursorIndexOfLatestChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "latestChapterName");
      final int _cursorIndexOfThirdBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdBookId");
      final int _cursorIndexOfThirdChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdChapterId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNum");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "isFee");
      final int _cursorIndexOfIsBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isBuy");
      final int _cursorIndexOfVolumeId = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVolumeSortNum = CursorUtil.getColumnIndexOrThrow(_cursor, "volumeSortNum");
      final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright");
      final int _cursorIndexOfIsVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolume");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsVolumeLast = CursorUtil.getColumnIndexOrThrow(_cursor, "isVolumeLast");
      final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chapter _item;
        final int _tmpVolumeId;
        _tmpVolumeId = _cursor.getInt(_cursorIndexOfVolumeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpIsVolume;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVolume);
        _tmpIsVolume = _tmp != 0;
        // As in getAll, the three constructor arguments come first and setters fill the remaining
        // 22 columns.
        _item = new Chapter(_tmpVolumeId,_tmpTitle,_tmpIsVolume);
        _item.setChapterId(_cursor.getInt(_cursorIndexOfChapterId));
        final String _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final String _tmpEndState;
        if (_cursor.isNull(_cursorIndexOfEndState)) {
          _tmpEndState = null;
        } else {
          _tmpEndState = _cursor.getString(_cursorIndexOfEndState);
        }
        _item.setEndState(_tmpEndState);
        final String _tmpPublishTime;
        if (_cursor.isNull(_cursorIndexOfPublishTime)) {
          _tmpPublishTime = null;
        } else {
          _tmpPublishTime = _cursor.getString(_cursorIndexOfPublishTime);
        }
        _item.setPublishTime(_tmpPublishTime);
        final String _tmpContentUpdateTime;
        if (_cursor.isNull(_cursorIndexOfContentUpdateTime)) {
          _tmpContentUpdateTime = null;
        } else {
          _tmpContentUpdateTime = _cursor.getString(_cursorIndexOfContentUpdateTime);
        }
        _item.setContentUpdateTime(_tmpContentUpdateTime);
        _item.setRoastCount(_cursor.getInt(_cursorIndexOfRoastCount));
        final String _tmpIsFrame;
        if (_cursor.isNull(_cursorIndexOfIsFrame)) {
          _tmpIsFrame = null;
        } else {
          _tmpIsFrame = _cursor.getString(_cursorIndexOfIsFrame);
        }
        _item.setIsFrame(_tmpIsFrame);
        final String _tmpLatestChapterName;
        if (_cursor.isNull(_cursorIndexOfLatestChapterName)) {
          _tmpLatestChapterName = null;
        } else {
          _tmpLatestChapterName = _cursor.getString(_cursorIndexOfLatestChapterName);
        }
        _item.setLatestChapterName(_tmpLatestChapterName);
        _item.setThirdBookId(_cursor.getInt(_cursorIndexOfThirdBookId));
        _item.setThirdChapterId(_cursor.getInt(_cursorIndexOfThirdChapterId));
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.setChapterName(_tmpChapterName);
        _item.setSortNum(_cursor.getInt(_cursorIndexOfSortNum));
        _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpIsFee;
        if (_cursor.isNull(_cursorIndexOfIsFee)) {
          _tmpIsFee = null;
        } else {
          _tmpIsFee = _cursor.getString(_cursorIndexOfIsFee);
        }
        _item.setIsFee(_tmpIsFee);
        final String _tmpIsBuy;
        if (_cursor.isNull(_cursorIndexOfIsBuy)) {
          _tmpIsBuy = null;
        } else {
          _tmpIsBuy = _cursor.getString(_cursorIndexOfIsBuy);
        }
        _item.setIsBuy(_tmpIsBuy);
        _item.setVolumeSortNum(_cursor.getInt(_cursorIndexOfVolumeSortNum));
        final String _tmpCopyright;
        if (_cursor.isNull(_cursorIndexOfCopyright)) {
          _tmpCopyright = null;
        } else {
          _tmpCopyright = _cursor.getString(_cursorIndexOfCopyright);
        }
        _item.setCopyright(_tmpCopyright);
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        final boolean _tmpIsVolumeLast;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVolumeLast);
        _tmpIsVolumeLast = _tmp_1 != 0;
        _item.setVolumeLast(_tmpIsVolumeLast);
        _result.add(_item);
      }
      // Rows come back in SQLite's order since this query has no ORDER BY either.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are used by this class, so the list of converter classes it needs is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
