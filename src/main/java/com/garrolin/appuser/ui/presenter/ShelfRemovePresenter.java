/*
 * Backs the shelf editing screen. It loads the whole shelf sorted by ShelfSortComparator, and
 * sends edits to the model: delete, top, cancel top, group changes and collection edits. Each
 * outcome is reported to the view. loadShelf may switch the view's loading indicator on, and both
 * the shelf and delete handlers switch it off on success and on failure. Other requests leave the
 * indicator alone. Top and cancel-top successes are reported through onTopSucc and
 * onCancelTopSucc, while their errors are dropped.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.Group;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.server.entity.result.ShellResult;
import com.garrolin.appuser.ui.contract.ShelfRemoveContract;
import com.garrolin.libbase.base.presenter.BasePresenter;
import com.garrolin.libservice.server.entity.community.CollectionList;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;

import app.user.model.ShelfRemoveModel;

public class ShelfRemovePresenter extends BasePresenter<ShelfRemoveContract.IView, ShelfRemoveContract.IModel> {

	public ShelfRemovePresenter(ShelfRemoveContract.IView view) {
		this(view, new ShelfRemoveModel());
	}

	public ShelfRemovePresenter(ShelfRemoveContract.IView view, ShelfRemoveContract.IModel model) {
		super(view, model);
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
	 * 获取收藏列表
	 */
	public void loadCollections() {
		// Only the first page of collections is requested, and the result data is passed to
		// onResult as it is.
		getModel().getCollections(1)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<ListResult<CollectionList>>() {
					@Override
					public void accept(ListResult<CollectionList> result) throws Throwable {
						getView().onResult(result.getData());
					}
				}, this::handleCollectionError);
	}

	/**
	 * 置顶多本小说
	 *
	 * @param maps 待置顶的小说列表
	 */
	public void setTopShelves(ArrayList<Shelf> maps) {
		// Success is reported with onTopSucc. Failure is dropped by ignoreTopError, so the view
		// gets no callback when the request fails.
		getModel().rankTop(maps)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult result) throws Throwable {
						getView().onTopSucc();
					}
				}, ShelfRemovePresenter::ignoreTopError);
	}

	/**
	 * 创建分组
	 *
	 * @param s 待创建分组
	 */
	public void createGroup(String s) {
		getModel().newGroup(s)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult outcome) throws Throwable {
						getView().onNewGroup();
					}
				}, this::handleCreateGroupError);
	}

	/**
	 * 取消置顶多本小说
	 *
	 * @param maps 待取消置顶的小说列表
	 */
	public void cancelTop(ArrayList<Shelf> maps) {
		// Success calls onCancelTopSucc, and errors are dropped just as for setTopShelves.
		getModel().cancelTop(maps)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult outcome) throws Throwable {
						getView().onCancelTopSucc();
					}
				}, ShelfRemovePresenter::ignoreCancelTopError);
	}

	/**
	 * 删除多本小说
	 *
	 * @param selectList 待删除的小说列表
	 */
	public void deleteShelves(ArrayList<Shelf> selectList) {
		// Both outcome handlers call onLoading(false) after their own callback, so any loading
		// indicator is cleared whether the delete succeeds or fails.
		getModel().deleteRack(selectList)
				.compose(bindToLifecycle())
				.subscribe(this::handleRemoveSuccess, this::handleRemoveError);
	}

	/**
	 * 从组中删除
	 *
	 * @param maps 待删除的对象列表
	 */
	public void removeShelfFromGroup(ArrayList<Shelf> maps) {
		// Success is reported as onGroupDismiss. Failure shows the exception text through
		// onMessage.
		getModel().removeFromGroup(maps)
				.compose(bindToLifecycle())
				.subscribe(new Consumer<NullResult>() {
					@Override
					public void accept(NullResult result) throws Throwable {
						getView().onGroupDismiss();
					}
				}, this::handleRemoveFromGroupError);
	}

	/**
	 * 查询分组列表
	 */
	public void loadGroups() {
		// The group list goes to onGroups with no refresh flag. Failures are dropped by
		// ignoreGroupsError.
		getModel().getGroups()
				.compose(bindToLifecycle())
				.subscribe(new Consumer<ListResult<Group>>() {
					@Override
					public void accept(ListResult<Group> groups) throws Throwable {
						getView().onGroups(groups.getData());
					}
				}, ShelfRemovePresenter::ignoreGroupsError);
	}

	/**
	 * 将小说添加到分组
	 *
	 * @param s    分组id
	 * @param ids  小说id列表
	 */
	public void addToGroup(String s, ArrayList<Integer> ids) {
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
	 * 获取书架内容
	 *
	 * @param loading 是否显示加载状态
	 */
	public void loadShelf(boolean loading, boolean finish) {
		// With loading false the indicator is not switched on, yet both shelf handlers still call
		// onLoading(false) once the request ends. finish is carried through the lambda to
		// onShelfSucc unchanged.
		if (loading) {
			getView().onLoading(true);
		}
		getModel().getShell()
				.compose(bindToLifecycle())
				.subscribe(result -> handleShelfSuccess(finish, result), this::handleShelfError);
	}

	private void handleEditError(Throwable throwable) throws Throwable {
		getView().onMessage(throwable.getMessage());
	}

	private void handleCollectionError(Throwable throwable) throws Throwable {
		getView().onCollectionError(throwable);
	}

	/**
	 * onRemoveSucc runs before onLoading(false), so the view handles the removal while still in
	 * its loading state.
	 */
	private void handleRemoveSuccess(NullResult result) throws Throwable {
		getView().onRemoveSucc();
		getView().onLoading(false);
	}


	private void handleRemoveError(Throwable throwable) throws Throwable {
		getView().onRemoveError();
		getView().onLoading(false);
	}

	private void handleRemoveFromGroupError(Throwable throwable) throws Throwable {
		getView().onMessage(throwable.getMessage());
	}

	private void handleInsertError(Throwable throwable) throws Throwable {
		getView().onInsertError(throwable);
	}

	/**
	 * The static ignore handlers do nothing. They give RxJava an error consumer, so these failures
	 * do not go to its global error handler.
	 */
	private static void ignoreGroupsError(Throwable throwable) throws Throwable {
	}

	private void handleCreateGroupError(Throwable throwable) throws Throwable {
		getView().onMessage(throwable.getMessage());
	}

	private static void ignoreTopError(Throwable throwable) throws Throwable {
	}

	private static void ignoreCancelTopError(Throwable throwable) throws Throwable {
	}

	/**
	 * A null result or a null rack list gives the view an empty list. Otherwise the racks are
	 * copied and sorted newest first by ShelfSortComparator, which rereads the setting on every
	 * comparison.
	 */
	private void handleShelfSuccess(boolean finish, ShellResult result) throws Throwable {
		ArrayList<Shelf> shelves = new ArrayList<>();
		if (result != null && result.getBookRackList() != null) {
			shelves.addAll(result.getBookRackList());
			if(!shelves.isEmpty()) {
				Collections.sort(shelves, new ShelfSortComparator(this));
			}
		}
		// The sorted list is delivered before the loading indicator is cleared.
		getView().onShelfSucc(shelves, finish);
		getView().onLoading(false);
	}

	/**
	 * No error details reach the view. The indicator is still cleared, so a failed load does not
	 * leave it spinning.
	 */
	private void handleShelfError(Throwable throwable) throws Throwable {
		getView().onShelfError();
		getView().onLoading(false);
	}
}
