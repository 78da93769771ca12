package com.garrolin.apphome.ui.interfaces;

import com.garrolin.libservice.server.entity.home.LibraryFrame;
import com.garrolin.libservice.server.entity.home.LibraryItem;

/**
 * A tap on an item of a bookstore region, with the region it belongs to.
 */
public interface OnJumpListener {
    void onJump(LibraryItem item, LibraryFrame frame);
}
