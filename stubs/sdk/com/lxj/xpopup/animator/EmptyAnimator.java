// Stand-in for XPopup (not served): asks for no show or dismiss animation, which is how the stand-in shows every popup.
package com.lxj.xpopup.animator;

import android.view.View;

public class EmptyAnimator {
    public EmptyAnimator(View target) {
    }
}
