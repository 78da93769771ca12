// Stand-in for XPopup (not served): a popup shown over the activity's content. Subclasses give the
// content layout in getImplLayoutId() and set it up in onCreate().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupType;

/**
 * show() gets the activity by unwrapping the context and inflates the subclass layout once. It
 * then adds itself at full size to android.R.id.content, places the content by atView or popup
 * type, and takes focus so that dispatchKeyEvent sees the back key. dismiss() removes it and calls
 * onDismiss and the callback. destroy runs after dismiss when isDestroyOnDismiss is set, or on the
 * activity's ON_DESTROY. It drops the lifecycle observer and the views, so the next show inflates
 * the layout again.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;
    private LifecycleOwner owner;
    private final LifecycleEventObserver destroyObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the content layout is inflated, before the first show. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Called when a popup built with isDestroyOnDismiss is dismissed, or when its activity is destroyed. */
    protected void onDestroy() {
    }

    public boolean isShow() {
        return showing;
    }

    /** None: the popup lives in the activity's content view, not in a dialog window. */
    public Dialog getDialog() {
        return null;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // Taps on the content stay there; taps on the rest count as outside.
            content.setClickable(true);
            addView(content);
            onCreate();
            if (activity instanceof LifecycleOwner) {
                owner = (LifecycleOwner) activity;
                owner.getLifecycle().addObserver(destroyObserver);
            }
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        place(getChildAt(0), root);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        showing = true;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** The back key closes the popup, unless dismissOnBackPressed is off; it never reaches the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void place(View content, View root) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        if (popupInfo.maxWidth > 0 && (params.width == LayoutParams.MATCH_PARENT || params.width > popupInfo.maxWidth)) {
            params.width = popupInfo.maxWidth;
        }
        if (popupInfo.atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            popupInfo.atView.getLocationInWindow(anchor);
            root.getLocationInWindow(origin);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = anchor[1] - origin[1] + popupInfo.atView.getHeight();
        } else {
            params.gravity = popupInfo.popupType == PopupType.Bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        }
        content.setLayoutParams(params);
    }

    private void destroy() {
        if (!created) {
            return;
        }
        created = false;
        if (owner != null) {
            owner.getLifecycle().removeObserver(destroyObserver);
            owner = null;
        }
        onDestroy();
        removeAllViews();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
