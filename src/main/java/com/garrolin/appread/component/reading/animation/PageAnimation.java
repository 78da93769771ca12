package com.garrolin.appread.component.reading.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Page-turn animation of the reading view. It holds two page bitmaps: nextBitmap, the page shown,
 * which the PageLoader draws into (background and text alike), and curBitmap, the page being
 * turned away. A turn moves the touch point with the finger, then with the Scroller to its end, or
 * back to the start when the last move went against the turn (a cancel).
 */
public abstract class PageAnimation {
    public enum Direction {
        NONE, NEXT, PRE
    }

    public interface OnPageChangeListener {
        /** 翻到上一页，能翻时返回 true */
        boolean hasPrev();

        /** 翻到下一页，能翻时返回 true */
        boolean hasNext();

        void pageCancel();

        void onAbort();
    }

    /**
     * Told how far a see-through page (an ad page, whose view lies under the reading view) has
     * moved from its place, so that view can move with it.
     */
    public interface OnAdPageListener {
        void onAnimNext(int row);

        void onAnimPre(int row);
    }

    private static final int DURATION = 400;
    protected final View view;
    protected final OnPageChangeListener listener;
    protected OnAdPageListener adListener;
    protected final int viewWidth;
    protected final int viewHeight;
    protected final Scroller scroller;
    protected Bitmap curBitmap;
    protected Bitmap nextBitmap;
    protected Direction direction = Direction.NONE;
    protected boolean vertical;
    protected int duration = DURATION;
    protected float startX, startY, touchX, touchY;
    private float lastX, lastY;
    protected boolean isCancel;
    private boolean isRunning;
    private boolean isMove;
    private boolean noTurn;
    /** 翻页进行中（拖动或动画），结束后复位 */
    public boolean moved;
    /** 静止在透明页（广告页）上：点击交给其下的视图 */
    public boolean edgeReady;

    public PageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        viewWidth = width;
        viewHeight = height;
        this.view = view;
        this.listener = listener;
        scroller = new Scroller(view.getContext());
        curBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Draws the pages while a turn is under way. */
    protected abstract void drawMove(Canvas canvas);

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setTouchPoint(float x, float y) {
        touchX = x;
        touchY = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /** The background and the text of a page are drawn into the same bitmap. */
    public Bitmap getBgBitmap() {
        return nextBitmap;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    protected float pos(float x, float y) {
        return vertical ? y : x;
    }

    protected int size() {
        return vertical ? viewHeight : viewWidth;
    }

    /** How far the finger or the Scroller has moved along the turn; negative towards the next page. */
    protected float offset() {
        return pos(touchX, touchY) - pos(startX, startY);
    }

    /** Where the page shown before the turn (cur) or the new page sits, by default both sliding. */
    protected float shift(boolean cur) {
        if (cur) return offset();
        return direction == Direction.NEXT ? offset() + size() : offset() - size();
    }

    /** The old page goes to curBitmap, and nextBitmap is free for the new one. */
    protected void changePage() {
        Bitmap bitmap = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = bitmap;
    }

    public void onTouch(MotionEvent event, boolean edgeDrag) {
        float x = event.getX();
        float y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                setStartPoint(x, y);
                lastX = x;
                lastY = y;
                isMove = false;
                noTurn = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = true;
                    noTurn = !turn(pos(x, y) < pos(startX, startY) ? Direction.NEXT : Direction.PRE);
                } else if (!noTurn && pos(x, y) != pos(lastX, lastY)) {
                    // 最后一次移动与翻页方向相反时，松手后取消翻页
                    boolean forward = pos(x, y) < pos(lastX, lastY);
                    isCancel = forward != (direction == Direction.NEXT);
                }
                lastX = x;
                lastY = y;
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // 点击：边缘拖动时交给下层视图，否则按点击的一侧翻页
                    if (edgeDrag) break;
                    noTurn = !turn(pos(x, y) >= size() / 2f ? Direction.NEXT : Direction.PRE);
                }
                if (!noTurn) {
                    startAnim();
                }
                view.invalidate();
                break;
        }
    }

    private boolean turn(Direction direction) {
        setDirection(direction);
        moved = direction == Direction.NEXT ? listener.hasNext() : listener.hasPrev();
        return moved;
    }

    /** Runs the turn to its end, or back to its start when cancelled. */
    public void startAnim() {
        float to = pos(startX, startY) + (isCancel ? 0 : direction == Direction.NEXT ? -size() : size());
        scrollTo(vertical ? touchX : to, vertical ? to : touchY);
    }

    protected void scrollTo(float x, float y) {
        isRunning = true;
        moved = true;
        int dx = (int) (x - touchX);
        int dy = (int) (y - touchY);
        scroller.startScroll((int) touchX, (int) touchY, dx, dy, (int) (duration * Math.hypot(dx, dy) / size()));
    }

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.getCurrX() == scroller.getFinalX() && scroller.getCurrY() == scroller.getFinalY()) {
                finish();
            }
            view.postInvalidate();
        }
    }

    private void finish() {
        isRunning = false;
        moved = false;
        isMove = false;
        if (isCancel) {
            isCancel = false;
            changePage();
            listener.pageCancel();
        }
    }

    /** Ends a running turn at once, where it was heading. */
    public void stop() {
        if (!isRunning) return;
        scroller.abortAnimation();
        setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
        finish();
        listener.onAbort();
    }

    public void draw(Canvas canvas) {
        if (!moved) {
            edgeReady = isClear(nextBitmap);
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            return;
        }
        drawMove(canvas);
        if (adListener != null) {
            boolean cur = isClear(curBitmap);
            if (cur || isClear(nextBitmap)) {
                int row = (int) -shift(cur);
                if (direction == Direction.NEXT) adListener.onAnimNext(row);
                else adListener.onAnimPre(row);
            }
        }
    }

    /** A page drawn see-through, as an ad page is, lets the view under the reading view show. */
    protected static boolean isClear(Bitmap bitmap) {
        return Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)) == 0;
    }

    public void destroy() {
        curBitmap.recycle();
        nextBitmap.recycle();
    }
}
