/*
 * Links LibraryHeader.viewHeader to the view with id header_library under a source view. The
 * lookup fails if that view is missing or is not a LinearLayout. unbind clears the field and
 * throws if it is called a second time.
 */
package com.garrolin.apphome.component.header;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolin.apphome.R;

public class LibraryHeader_ViewBinding implements Unbinder {
	private LibraryHeader target;

	@UiThread
	public LibraryHeader_ViewBinding(LibraryHeader target) {
		// Uses the header itself as the root to search.
		this(target, target);
	}

	@Override
	@CallSuper
	public void unbind() {
		LibraryHeader target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.viewHeader = null;
	}

	@UiThread
	public LibraryHeader_ViewBinding(LibraryHeader target, View source) {
		this.target = target;

		target.viewHeader = Utils.findRequiredViewAsType(source, R.id.header_library, "field 'viewHeader'", LinearLayout.class);
	}
}
