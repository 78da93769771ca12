/*
 * Orders shelves newest first, by the update time or the sort time depending on AppSettings.
 * ShelfRemovePresenter uses it to sort loaded shelves.
 */
package com.garrolin.appuser.ui.presenter;

import com.garrolin.appuser.server.entity.Shelf;

import java.util.Comparator;

import app.state.AppSettings;

// 按设置选用的时间倒序排列
class ShelfSortComparator implements Comparator<Shelf> {
	final ShelfRemovePresenter presenter;

	@Override
	public int compare(Shelf s1, Shelf s2) {
		// Example: with s1=300 and s2=120, compare returns 120-300=-180, so s1 sorts ahead of s2.
		if (AppSettings.getInstance().isShellUpdate()) {
			return s2.getSortUpdateTime() - s1.getSortUpdateTime();
		} else {
			return s2.getSortTime() - s1.getSortTime();
		}
	}

	ShelfSortComparator(ShelfRemovePresenter presenter) {
		this.presenter = presenter;
	}
}
