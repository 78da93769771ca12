// Stand-in for XPopup (not served): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public PopupType popupType = PopupType.Center;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public View atView;
    public int maxWidth;
    public SimpleCallback xPopupCallback;
}
