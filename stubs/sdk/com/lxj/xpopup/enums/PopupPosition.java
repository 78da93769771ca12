// Stand-in for XPopup (not served): the side of its anchor view a popup opens on.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
