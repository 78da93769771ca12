/*
 * Static helpers that each create a fresh XPopup builder, set the popup type, dismissal,
 * navigation-bar, shadow and callback options, attach a popup view and show it at once. No state
 * is kept between calls, and any option a helper does not set stays at the builder's default. The
 * bottom, center, anchored and position helpers take a view the caller has already built. The
 * common, loading and thumb helpers build their own view from the arguments.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.base.dialog.BaseCenterDialog;
import com.garrolin.libbase.base.dialog.BasePositionDialog;
import com.garrolin.libbase.base.dialog.BaseTopDialog;
import com.garrolin.libbase.component.LoadingDialog;
import com.garrolin.libservice.ui.dialog.CommonDialog;
import com.garrolin.libservice.ui.dialog.ThumbDialog;

public class DialogShower {
    /**
     * Bottom sheet that allows for the navigation bar and dims the background. moveUpToKeyboard is
     * off, so the sheet does not move when the soft keyboard opens. Only outside-tap dismissal is
     * left to the caller.
     */
    public static void showBottomDialog(Context context, boolean dismissOnTouchOutside, BaseBottomDialog bottomDialog) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .hasNavigationBar(true)
                .moveUpToKeyboard(Boolean.FALSE)
                .hasShadowBg(Boolean.TRUE)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * Unlike showBottomDialog, this helper does not set moveUpToKeyboard, so that option keeps the
     * builder's default. The other three flags come straight from the caller.
     */
    public static void showBottomDialogWithOptions(Context context, boolean hasNavigationBar,
                                                   boolean dismissOnTouchOutside, boolean hasShadowBg, BaseBottomDialog bottomDialog) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .hasNavigationBar(hasNavigationBar)
                .hasShadowBg(hasShadowBg)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * An outside tap always dismisses the sheet. The caller chooses whether it moves up with the
     * keyboard and gets lifecycle events through callback.
     */
    public static void showBottomDialogWithCallback(Context context, boolean moveUpToKeyboard,
                                                    BaseBottomDialog bottomDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .dismissOnTouchOutside(Boolean.TRUE)
                .moveUpToKeyboard(moveUpToKeyboard)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.TRUE)
                .setPopupCallback(callback)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * Applies exactly the same builder options as showBottomDialogWithCallback.
     */
    public static void showMovableBottomDialog(Context context, boolean moveUpToKeyboard,
                                               BaseBottomDialog bottomDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .dismissOnTouchOutside(Boolean.TRUE)
                .moveUpToKeyboard(moveUpToKeyboard)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.TRUE)
                .setPopupCallback(callback)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * Same as showBottomDialogWithCallback except that hasShadowBg is false, so the content behind
     * the sheet is not dimmed.
     */
    public static void showBottomDialogNoShadow(Context context, boolean moveUpToKeyboard,
                                                BaseBottomDialog bottomDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .dismissOnTouchOutside(Boolean.TRUE)
                .moveUpToKeyboard(moveUpToKeyboard)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.FALSE)
                .setPopupCallback(callback)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * Centered popup that closes on an outside tap, with a dimmed background and no callback.
     */
    public static void showCenterDialog(Context context, BaseCenterDialog centerDialog) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(Boolean.TRUE)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.TRUE)
                .asCustom(centerDialog)
                .show();
    }

    /**
     * Unlike showCenterDialog, dismissOnTouchOutside is false here, so an outside tap does not
     * close the popup.
     */
    public static void showCenterDialogWithCallback(Context context, BaseCenterDialog centerDialog,
                                                    SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(Boolean.FALSE)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.TRUE)
                .setPopupCallback(callback)
                .asCustom(centerDialog)
                .show();
    }

    /**
     * Passes null to setPopupCallback, so no lifecycle events are reported.
     * showCenterDialogWithOptionsAndCallback is the variant that takes a callback.
     */
    public static void showCenterDialogWithOptions(Context context, boolean dismissOnTouchOutside,
                                                   boolean hasNavigationBar, boolean hasShadowBg,
                                                   BaseCenterDialog centerDialog) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .hasNavigationBar(hasNavigationBar)
                .hasShadowBg(hasShadowBg)
                .setPopupCallback(null)
                .asCustom(centerDialog)
                .show();
    }

    public static void showCenterDialogWithOptionsAndCallback(Context context, boolean dismissOnTouchOutside,
                                                              boolean hasNavigationBar, boolean hasShadowBg,
                                                              BaseCenterDialog centerDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .hasNavigationBar(hasNavigationBar)
                .hasShadowBg(hasShadowBg)
                .setPopupCallback(callback)
                .asCustom(centerDialog)
                .show();
    }

    /**
     * Sets no popupType and no dismissal option, so both stay at the builder's defaults. The view
     * is a new CommonDialog built from the title, content and listener.
     */
    public static void showCommonDialog(Context context, String title, String content,
                                        CommonDialog.OnCommonListener listener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(new CommonDialog(context, title, content, listener, false))
                .show();
    }

    /**
     * Uses the seven-argument CommonDialog constructor and passes false in the slot that
     * showNightCommonDialog fills with isNightMode, so isNightMode is always false here.
     */
    public static void showCommonDialogWithButtons(Context context, String title, String content,
                                                   String cancelText, String confirmText,
                                                   CommonDialog.OnCommonListener listener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(new CommonDialog(context, title, content, cancelText, confirmText, false, listener))
                .show();
    }

    /**
     * Builds a new LoadingDialog on every call. isDestroyOnDismiss is set, so the instance is torn
     * down on dismissal rather than kept. An outside tap dismisses it, and the background is not
     * dimmed.
     */
    public static void showLoadingDialog(Context context) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.TRUE)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new LoadingDialog(context))
                .show();
    }

    /**
     * Identical to showCommonDialogWithButtons except that the caller supplies isNightMode.
     */
    public static void showNightCommonDialog(Context context, String title, String content, String cancelText,
                                             String confirmText, boolean isNightMode,
                                             CommonDialog.OnCommonListener listener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .asCustom(new CommonDialog(context, title, content, cancelText, confirmText, isNightMode, listener))
                .show();
    }

    /**
     * Centers the popup explicitly, lets an outside tap dismiss it and reports lifecycle events to
     * callback. None of the other CommonDialog helpers do these things.
     */
    public static void showCommonDialogWithCallback(Context context, String title, String content,
                                                    String cancelText, String confirmText, boolean isNightMode,
                                                    CommonDialog.OnCommonListener listener, SimpleCallback callback) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(Boolean.TRUE)
                .setPopupCallback(callback)
                .asCustom(new CommonDialog(context, title, content, cancelText, confirmText, isNightMode, listener))
                .show();
    }

    /**
     * Differs from showNightCommonDialog only in outside-tap dismissal, which is passed through
     * from the caller.
     */
    public static void showDismissableCommonDialog(Context context, String title, String content, String cancelText,
                                                   String confirmText, boolean isNightMode, boolean dismissOnTouchOutside,
                                                   CommonDialog.OnCommonListener listener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .asCustom(new CommonDialog(context, title, content, cancelText, confirmText, isNightMode, listener))
                .show();
    }

    /**
     * Sets no popupType and no anchor view. The popup appears without animation and without a
     * dimmed background.
     */
    public static void showPositionDialog(Context context, BasePositionDialog positionDialog) {
        new XPopup.Builder(context)
                .hasShadowBg(Boolean.FALSE)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(positionDialog)
                .show();
    }

    /**
     * Follows the same pattern as showLoadingDialog, with a new ThumbDialog built on each call.
     */
    public static void showThumbDialog(Context context) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.TRUE)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new ThumbDialog(context))
                .show();
    }

    /**
     * Anchors the popup to view through atView and requests PopupPosition.Bottom relative to that
     * view. No popupType, shadow or dismissal option is set.
     */
    public static void showTopDialogAtView(Context context, View view, BaseTopDialog topDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .atView(view)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(callback)
                .asCustom(topDialog)
                .show();
    }

    /**
     * isForced controls both dismissal paths together. When it is true, neither an outside tap nor
     * the back button closes the popup, so only the popup's own code can close it. When it is
     * false, both close it.
     */
    public static void showForcedCenterDialog(Context context, boolean isForced,
                                              BaseCenterDialog centerDialog, SimpleCallback callback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Center)
                .dismissOnTouchOutside(!isForced)
                .hasNavigationBar(true)
                .hasShadowBg(Boolean.TRUE)
                .dismissOnBackPressed(!isForced)
                .setPopupCallback(callback)
                .asCustom(centerDialog)
                .show();
    }

    public static void showBottomDialogDefault(Context context, BaseBottomDialog bottomDialog) {
        // Passes true for hasNavigationBar, dismissOnTouchOutside and hasShadowBg. Note that
        // showBottomDialogWithOptions takes hasNavigationBar before dismissOnTouchOutside, which
        // is the reverse of the center-dialog options order.
        showBottomDialogWithOptions(context, true, true, true, bottomDialog);
    }
}
