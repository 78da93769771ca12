package com.garrolin.apphub.ui.interfaces;

/**
 * Follow button of a header: the id it belongs to and a position the header passes along.
 */
public interface OnFollowClickListener {
    void onListenClick(String id, int pos);
}
