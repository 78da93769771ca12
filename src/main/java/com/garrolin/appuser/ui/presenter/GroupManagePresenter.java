/*
 * Drives the group management screen. Each public method issues one model request, composes it
 * with bindToLifecycle(), and routes success or failure to a matching view callback. A group's
 * shelves are copied into a new list and sorted newest first, by a time field that AppSettings
 * picks at compare time. Requests report failures differently. Top and cancel-top requests report
 * neither outcome, and group-list failures are dropped. Edit, create-group and shelf errors pass
 * only the message, while insert and collection errors pass the full throwable. The presenter
 * keeps no fields of its own, so its methods share no state between calls.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.appuser.ui.contract.GroupManageContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.user.model.GroupManageModel;

import app.state.AppSettings;

public class GroupManagePresenter extends BasePresenter<GroupManageContract.IView, GroupManageContract.IModel> {
    public GroupManagePresenter(GroupManageContract.IView view) {
        this(view, new GroupManageModel());
    }

    public GroupManagePresenter(GroupManageContract.IView view, GroupManageContract.IModel model) {
        super(view, model);
    }

    /**
     * 获取分组下的书架列表
     *
     * @param groupId 分组id
     */
    public void loadGroupDetail(int groupId) {
        // The view gets an empty list, rather than null, when the group has no book racks.
        getModel().getGroupDetail(groupId)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ShellResult>() {
                    @Override
                    public void accept(ShellResult result) throws Throwable {
                        // Copying into a fresh ArrayList means the sort reorders this list only,
                        // not the list held by the result.
                        ArrayList<Shelf> shelves = new ArrayList<>();
                        if (result.getBookRackList() != null) {
                            shelves.addAll(result.getBookRackList());
                            if (!shelves.isEmpty()) {
                                // 按设置选用的时间倒序排列
                                Collections.sort(shelves, new Comparator<Shelf>() {
                                    @Override
                                    public int compare(Shelf s1, Shelf s2) {
                                        // The setting is read on every comparison, and it chooses
                                        // between the update time and the sort time. Returning s2
                                        // minus s1 gives descending order. For example, with
                                        // s1=100 and s2=250 the result is 150 > 0, so s2 (250) is
                                        // placed first.
                                        if (AppSettings.getInstance().isShellUpdate()) {
                                            return s2.getSortUpdateTime() - s1.getSortUpdateTime();
                                        } else {
                                            return s2.getSortTime() - s1.getSortTime();
                                        }
                                    }
                                });
                            }
                        }
                        getView().onShelf(shelves);
                    }
                }, this::handleShelfError);
    }


    /**
     * 编辑书单
     *
     * @param collectionId 书单id
     * @param title        书单标题
     * @param description  书单简介
     * @param books        书单中的小说
     */
    public void editCollection(int collectionId, String title, String description, ArrayList<NovelFrame> books) {
        // On success the view only gets onEditSucc, and nothing from the result is read. Failures
        // reach onMessage through handleEditError as the exception text.
        getModel().editCollection(collectionId, title, description, books)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onEditSucc();
                    }
                }, this::handleEditError);
    }

    /**
     * 置顶多本小说
     *
     * @param maps 待置顶的小说列表
     */
    public void setTopShelves(ArrayList<Shelf> maps) {
        // Both paths are empty: the success consumer does nothing and ignoreTopError does nothing,
        // so the view is not told whether the top order changed.
        getModel().rankTop(maps)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                    }
                }, GroupManagePresenter::ignoreTopError);
    }

    /**
     * 创建分组
     *
     * @param s 待创建分组
     */
    public void createGroup(String s) {
        // As in ShelfRemovePresenter, a failure shows its message.
        getModel().newGroup(s)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult outcome) throws Throwable {
                        // onNewGroup carries no data from the result. Any new group list has to be
                        // fetched by a separate call such as loadGroups.
                        getView().onNewGroup();
                    }
                }, throwable -> getView().onMessage(throwable.getMessage()));
    }

    /**
     * 取消置顶多本小说
     *
     * @param maps 待取消置顶的小说列表
     */
    public void cancelTop(ArrayList<Shelf> maps) {
        // Like setTopShelves, neither success nor failure is passed on to the view.
        getModel().cancelTop(maps)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult outcome) throws Throwable {
                    }
                }, GroupManagePresenter::ignoreCancelTopError);
    }

    /**
     * 删除多本小说
     *
     * @param selectList 待删除的小说列表
     */
    public void deleteShelves(ArrayList<Shelf> selectList) {
        // Success goes to onRemoveSucc. Any error goes to onRemoveError without its message. No
        // loading state is touched here, unlike the same call in ShelfRemovePresenter.
        getModel().deleteRack(selectList)
                .compose(bindToLifecycle())
                .subscribe(this::handleRemoveSuccess, this::handleRemoveError);
    }

    /**
     * 从组中删除
     *
     * @param maps 待删除的对象列表
     */
    public void removeFromGroup(ArrayList<Shelf> maps) {
        // Success uses the same onRemoveSucc callback as deleteShelves, and failure the same
        // onRemoveError. The view therefore gets identical signals from both requests.
        getModel().removeFromGroup(maps)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onRemoveSucc();
                    }
                }, this::handleRemoveFromGroupError);
    }

    /**
     * 查询分组列表
     */
    public void loadGroups(final boolean needRefoush) {
        // needRefoush is final so the anonymous consumer can capture it. It is handed back
        // unchanged next to the group list. Failures are dropped by ignoreGroupsError, so the view
        // gets no callback on error.
        getModel().getGroups()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ListResult<Group>>() {
                    @Override
                    public void accept(ListResult<Group> groups) throws Throwable {
                        getView().onGroups(groups.getData(),needRefoush);
                    }
                }, GroupManagePresenter::ignoreGroupsError);
    }

    /**
     * 将小说添加到分组
     *
     * @param s   分组id
     * @param ids 小说id列表
     */
    public void addToGroup(String s, ArrayList<Integer> ids) {
        // s is the group id as a string, and ids are the novel ids. A failure keeps its full
        // throwable for onInsertError.
        getModel().insertGroup(s, ids)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NullResult>() {
                    @Override
                    public void accept(NullResult result) throws Throwable {
                        getView().onInsertSucc();
                    }
                }, this::handleInsertError);
    }

    /**
     * 获取收藏列表
     */
    public void loadCollections() {
        // Only page 1 is requested; this presenter has no call that asks for other pages.
        getModel().getCollections(1)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ListResult<CollectionList>>() {
                    @Override
                    public void accept(ListResult<CollectionList> result) throws Throwable {
                        // getData() is passed through as it is, so onResult receives whatever list
                        // the result holds.
                        getView().onResult(result.getData());
                    }
                }, this::handleCollectionError);
    }

    /**
     * Only the message reaches onShelfError, and no onShelf list is delivered for that load.
     */
    private void handleShelfError(Throwable throwable) throws Throwable {
        getView().onShelfError(throwable.getMessage());
    }

    private void handleEditError(Throwable throwable) throws Throwable {
        getView().onMessage(throwable.getMessage());
    }

    private void handleCollectionError(Throwable throwable) throws Throwable {
        getView().onCollectionError(throwable);
    }

    private void handleRemoveSuccess(NullResult result) throws Throwable {
        getView().onRemoveSucc();
    }


    private void handleRemoveError(Throwable throwable) throws Throwable {
        getView().onRemoveError();
    }

    private void handleRemoveFromGroupError(Throwable throwable) throws Throwable {
        getView().onRemoveError();
    }

    private void handleInsertError(Throwable throwable) throws Throwable {
        getView().onInsertError(throwable);
    }

    /**
     * The three ignore handlers are static because they touch no view. Passing an error consumer
     * at all keeps RxJava from routing the error to its global error handler, which is what
     * happens when none is supplied.
     */
    private static void ignoreGroupsError(Throwable throwable) throws Throwable {
    }

    private static void ignoreTopError(Throwable throwable) throws Throwable {
    }

    private static void ignoreCancelTopError(Throwable throwable) throws Throwable {
    }
}
