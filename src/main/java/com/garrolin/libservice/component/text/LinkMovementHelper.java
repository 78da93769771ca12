/*
 * A LinkMovementMethod that reacts only to DOWN and UP touches that land on a ClickableSpan and
 * returns false for everything else, so other touches go back to the TextView's normal handling.
 */
package com.garrolin.libservice.component.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in a TextView: a tap on a ClickableSpan runs it, and every other touch is left to the
 * text view's parent.
 */
public class LinkMovementHelper extends LinkMovementMethod {
    private static LinkMovementHelper instance;

    /**
     * The instance is created on the first call and then shared by every caller.
     */
    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        Layout layout = widget.getLayout();
        if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) || layout == null) return false;
        // Converts the touch into layout coordinates; with a touch at x 50, left padding 10 and no
        // scroll, x becomes 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        // No span at the touched character means the touch is not consumed.
        if (links.length == 0) return false;
        // DOWN on a link is consumed so the gesture stays with the text view, and only the UP that
        // follows runs the first span's onClick.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
