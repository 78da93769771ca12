/*
 * Shared base for the home library sections. It keeps the section's LibraryFrame, the frame's
 * recommended items and the book ids taken from each item's JSON jump parameter, and hands those
 * ids out for exposure reporting. The first constructor and updateFrame fill items and bookIds
 * from a frame. pickRandomItems instead shuffles a given list, writes the picked subset back into
 * the frame, replaces bookIds and uploads them through ExposeManager. Subclasses supply the layout
 * and views, and any Rx subscriptions kept in the two Disposable fields are cancelled on detach.
 */
package com.garrolin.apphome.component.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garrolin.apphome.ui.interfaces.OnJumpListener;
import com.garrolin.apphome.ui.interfaces.OnViewExposeListener;
import com.garrolin.libbase.base.view.BaseView;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libservice.helper.manager.ExposeManager;
import com.garrolin.libservice.server.entity.common.JumpParams;
import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseLibraryView extends BaseView implements OnViewExposeListener {
    public LibraryFrame frame;
    protected OnJumpListener jumpListener;
    public int channelId;
    public String channelName;
    protected String page;
    /**
     * items and bookIds are separate lists: an item whose jump parameter is empty, unparsable or
     * has no book id adds to items but not to bookIds, so the two sizes can differ.
     */
    protected List<LibraryItem> items = new ArrayList<>();
    protected List<String> bookIds = new ArrayList<>();
    protected io.reactivex.rxjava3.disposables.Disposable loadDisposable;
    protected io.reactivex.rxjava3.disposables.Disposable refreshDisposable;
    /**
     * Copies the frame's recommended items, then parses each item's jump parameter with Gson. A
     * parse failure is caught per item, so one bad entry only drops its own book id. Duplicate ids
     * are kept, and a null frame or null list leaves both lists empty.
     */
    public BaseLibraryView(Context context, String page, LibraryFrame frame, int channelId, String channelName, OnJumpListener jumpListener) {
        super(context, null, 0);
        this.frame = frame;
        this.jumpListener = jumpListener;
        this.channelId = channelId;
        this.channelName = channelName;
        this.page = page;
        if (frame != null) {
            if (frame.getRecommendContentList() != null) {
                items.addAll(frame.getRecommendContentList());
                bookIds.clear();
                if (items.size() > 0){
                    for (int i = 0;i< items.size();i++){
                        String pam = items.get(i).getJumpParam();
                        try {
                            if (!TextUtils.isEmpty(pam)) {
                                JumpParams jumpParams = GsonHelper.fromJson(pam,JumpParams.class);
                                if (jumpParams != null) {
                                    String bookId = jumpParams.getBookId();
                                    if (!TextUtils.isEmpty(bookId)) {
                                        bookIds.add(bookId);
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Picks up to count items at random. The passed list is shuffled in place, then either all of
     * it (when count exceeds its size) or its first count entries are copied. For example, 5 items
     * with count 3 gives 3 items, and with count 8 gives all 5. A negative count makes subList
     * throw, and the items field itself is not changed.
     */
    public List<LibraryItem> pickRandomItems(List<LibraryItem> items, int count) {
        List<LibraryItem> newItems = new ArrayList<>();
        if (items != null && items.size() > 0) {
            Collections.shuffle(items);  // 打乱列表顺序
            if (count > items.size()) { // 确保不超过列表大小
                newItems.addAll(items);
            } else {
                newItems.addAll(items.subList(0, count));
            }
        }
        // With nothing picked (null or empty input, or count 0), the frame, bookIds and exposure
        // are left untouched and an empty list is returned.
        if (!newItems.isEmpty()) {
            if (frame != null) {
                frame.setRecommendContentList(newItems);
            }
            List<String> newBookIds = new ArrayList<>();
            for (int i = 0; i < newItems.size(); i++) {
                String pam = newItems.get(i).getJumpParam();
                try {
                    if (!TextUtils.isEmpty(pam)) {
                        JumpParams jumpParams = GsonHelper.fromJson(pam,JumpParams.class);
                        if (jumpParams != null) {
                            String bookId = jumpParams.getBookId();
                            if (!TextUtils.isEmpty(bookId)) {
                                newBookIds.add(bookId);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }
            // bookIds is replaced only when at least one picked item yields a book id, so a pick
            // with no valid ids keeps the previous ids.
            if (!newBookIds.isEmpty()) {
                bookIds.clear();
                bookIds.addAll(newBookIds);
                ExposeManager.getInstance().uploadExpose(newBookIds, "1", new ExposeManager.OnUploadListener() {
                    @Override
                    public void onSucc() {

                    }
                });
            }
        }
        return newItems;
    }

    /**
     * This constructor leaves frame null and both lists empty, and page, channel and listener stay
     * unset.
     */
    public BaseLibraryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds items and bookIds the same way as the constructor, but a null or empty list keeps
     * the previous contents. The frame field is not reassigned here.
     */
    public void updateFrame(LibraryFrame frame) {
        if (frame != null) {
            if (frame.getRecommendContentList()!=null && !frame.getRecommendContentList().isEmpty()) {
                items.clear();
                items.addAll(frame.getRecommendContentList());
                bookIds.clear();
                if (items.size() > 0){
                    for (int i = 0;i< items.size();i++){
                        String pam = items.get(i).getJumpParam();
                        try {
                            if (!TextUtils.isEmpty(pam)){
                                JumpParams jumpParams = GsonHelper.fromJson(pam,JumpParams.class);
                                if (jumpParams != null) {
                                    String bookId = jumpParams.getBookId();
                                    if (!TextUtils.isEmpty(bookId)){
                                        bookIds.add(bookId);
                                    }
                                }
                            }
                        }catch (Exception ignored){

                        }
                    }
                }
            }
        }
    }

    public LibraryFrame getFrame() {
        return frame;
    }

    public void setOnJumpListener(OnJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each subscription is disposed only if it is set and still live, so detaching with none
        // set does nothing extra.
        if (loadDisposable != null&&!loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (refreshDisposable != null&&!refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public List<String> onViewExpose(boolean isShow) {
        // While shown, the caller gets the bookIds list itself rather than a copy, so later
        // rebuilds change what it holds. When hidden or empty, a fresh empty list is returned.
        if (isShow && !bookIds.isEmpty()) {
            return bookIds;
        }
        return new ArrayList<>();
    }
}
