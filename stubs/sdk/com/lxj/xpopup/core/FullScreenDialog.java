// Stand-in for XPopup (not served): the dialog type popups would live in; the stand-in shows them in the activity's content instead.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context) {
        super(context);
    }
}
