// Stand-in for XPopup (not served): where a popup sits.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center, Bottom
}
