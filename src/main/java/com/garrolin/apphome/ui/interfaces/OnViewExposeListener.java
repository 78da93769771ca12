/*
 * Single-method callback: given whether the exposure pass is a refresh, the implementer returns a
 * list of strings.
 */
package com.garrolin.apphome.ui.interfaces;

import java.util.List;

public interface OnViewExposeListener {
    List<String> onViewExpose(boolean isRefresh);
}
