/*
 * Hosts a reading page: it draws the page through a page-turn animation chosen from reading
 * settings, turns pages by tapping or dragging, and overlays child views onto page bitmaps. A
 * PageLoader created by createLoader supplies and renders pages, while the animation calls back
 * through pageChangeListener to advance or cancel the loader. Touch input is split into center
 * taps, paragraph segment taps, animation drags and edge drags that are forwarded to sibling
 * views. Animation, loader drawing and insert views need a known size, so onSizeChanged sets the
 * sized flag that several entry points check.
 */
package com.garrolin.appread.component.reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.garrolin.appread.component.NovelFrameView;
import com.garrolin.appread.component.ScrollDraws;
import com.garrolin.appread.component.WordView;
import com.garrolin.appread.component.reading.animation.CoverPageAnimation;
import com.garrolin.appread.component.reading.animation.FlipPageAnimation;
import com.garrolin.appread.component.reading.animation.NonePageAnimation;
import com.garrolin.appread.component.reading.animation.PageAnimation;
import com.garrolin.appread.component.reading.animation.ScrollPageAnimation;
import com.garrolin.appread.component.reading.animation.SimulationPageAnimation;
import com.garrolin.appread.component.reading.animation.VerticalPageAnimation;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.reading.PageMode;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.ParaRect;
import com.garrolin.appread.server.entity.reading.SegmentClick;
import com.garrolin.appread.server.entity.reading.SegmentMode;
import com.garrolin.libservice.server.entity.read.AuthorWord;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelDraw;

import java.util.List;

public class PageView extends FrameLayout {
    public static final String TAG = PageView.class.getSimpleName();

    /**
     * Callbacks from the host: nextPage and prePage fire before the loader turns, cancel when the
     * animation cancels a turn, and center on a middle tap or any unmoved tap in listening mode.
     * onTouch is called on each touch-down and decides whether the rest of the gesture is handled.
     */
    public interface TouchListener {
        void nextPage();

        void prePage();

        void cancel();

        void center();

        boolean onTouch();
    }

    public interface OnSegmentClickListener {
        void onDialogClick(SegmentClick click);
    }

    /**
     * Row-based animation events: COVER mode reports onNext and onPre, VERTICAL mode reports
     * onDown and onUp, and both aborted and cancelled turns report onCancel.
     */
    public interface OnAnimListener {
        void onNext(int row);

        void onPre(int row);

        void onCancel();

        void onUp(int row);

        void onDown(int row);
    }

    /**
     * Supplies the container whose children are drawn onto an inserted bitmap; it is fetched anew
     * on each add call.
     */
    public interface OnInsertListener {
        ViewGroup getInsertLayout();
    }

    private boolean sized; // 视图大小是否改变过
    private int viewWidth;
    private int viewHeight;
    /**
     * While true, taps only call center and touches are not passed to the animation.
     */
    private boolean listening;
    /**
     * Set from TouchListener.onTouch at each touch-down; when false, the later events of that
     * gesture are consumed without effect.
     */
    private boolean touchEnabled = true;
    private PageAnimation pageAnim;
    private PageLoader pageLoader;
    private TouchListener touchListener;
    private OnInsertListener insertListener;
    private OnAnimListener animListener;
    private OnSegmentClickListener segmentClickListener;

    private int rawDownX, rawDownY;
    private int downX, downY;
    private boolean moved;
    /**
     * True when the current gesture started while the animation was idle and ready at an edge;
     * such gestures are also forwarded to sibling views.
     */
    boolean edgeDrag = false;
    // 初始化参数
    private RectF centerRect = null;
    private RectF pageRect = null;
    private ViewGroup insertLayout = null;
    /**
     * When set, dispatchDraw draws the child views into this bitmap instead of onto the screen.
     */
    public Bitmap insertBitmap;

    /**
     * Bridges animation callbacks to the loader. hasPrev and hasNext actually perform the turn and
     * report whether it succeeded, so the animation only proceeds when a page exists.
     */
    private PageAnimation.OnPageChangeListener pageChangeListener = new PageAnimation.OnPageChangeListener() {

        @Override
        public boolean hasPrev() {
            return turnToPrev();
        }

        @Override
        public boolean hasNext() {
            return turnToNext();
        }

        @Override
        public void pageCancel() {
            cancelPage();
        }

        @Override
        public void onAbort() {
            if (animListener != null) {
                animListener.onCancel();
            }
        }

    };

    /**
     * Makes the insert layout the only child, but only when a current page exists and the layout
     * has children; otherwise the children are left as they are.
     */
    private void resetInsertView() {
        if (pageLoader != null && pageLoader.getCurrentPage() != null && insertLayout != null && insertLayout.getChildCount() > 0) {
            removeAllViews();
            addView(insertLayout);
        }
    }

    /**
     * The host is told first, and then the loader's result decides whether the turn happens.
     */
    private boolean turnToNext() {
        touchListener.nextPage();
        return pageLoader.nextPage();
    }

    private boolean turnToPrev() {
        touchListener.prePage();
        return pageLoader.prevPage();
    }

    /**
     * Called with raw screen coordinates. Each segment's rect is widened by 8dp on every side, so
     * a tap just outside a small marker still hits it, and the first match in list order wins.
     */
    private SegmentClick findSegmentAt(int x, int y) {
        if (!pageLoader.getSegmentClicks().isEmpty()) {
            List<SegmentClick> segmentClicks = pageLoader.getSegmentClicks();
            for (int i = 0; i < segmentClicks.size(); i++) {
                Rect rect = segmentClicks.get(i).getRect();
                if ((x > rect.left - SizeUtils.dp2px(8)) && (x < rect.right + SizeUtils.dp2px(8)) && (y > rect.top - SizeUtils.dp2px(8)) && (y < rect.bottom + SizeUtils.dp2px(8))) {
                    return pageLoader.getSegmentClicks().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Restores views after an aborted turn: the loader resolves which page is current, then a page
     * without draws loses all child views and a page of type 1 gets its insert layout back.
     */
    private void cancelPage() {
        if (animListener != null) {
            animListener.onCancel();
        }
        touchListener.cancel();
        pageLoader.resolveNextPage();
        if (pageLoader == null || pageLoader.getCurrentPage() == null) {
            removeAllViews();
            return;
        }
        if (pageLoader.getCurrentPage().getDraws() == null) {
            removeAllViews();
        } else if (pageLoader.getCurrentPage().getType() == 1) {
            resetInsertView();
        }
    }

    /**
     * Programmatic turn: any running animation is stopped, and the start and touch points are set
     * to the bottom-right corner for NEXT or the bottom-left for PRE. The animation only starts if
     * the loader accepted the turn, and nothing happens without a touch listener because
     * turnToNext and turnToPrev call it.
     */
    private void startPageTurn(final PageAnimation.Direction direction) {
        if (touchListener == null) return;
        stopAnim();
        boolean isResult;
        if (direction == PageAnimation.Direction.NEXT) {
            pageAnim.setStartPoint(viewWidth, viewHeight);
            pageAnim.setTouchPoint(viewWidth, viewHeight);
            isResult = turnToNext();
            pageAnim.setDirection(direction);
        } else {
            pageAnim.setStartPoint(0, viewHeight);
            pageAnim.setTouchPoint(0, viewHeight);
            pageAnim.setDirection(direction);
            isResult = turnToPrev();
        }
        if (!isResult) return;
        pageAnim.startAnim();
        this.postInvalidate();
    }

    public void stopAnim() {
        if (pageAnim != null) {
            pageAnim.stop();
        }
    }

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout otherwise skips onDraw, where the
     * animation paints the page.
     */
    public PageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pageRect = new RectF(SizeUtils.dp2px(80), SizeUtils.dp2px(90), viewWidth - SizeUtils.dp2px(80), viewHeight - SizeUtils.dp2px(120));
    }

    /**
     * Lets the animation advance its scroller each frame; pageAnim must already have been created.
     */
    @Override
    public void computeScroll() {
        pageAnim.computeScroll();
        super.computeScroll();
    }

    /**
     * Children are drawn only while the loader has a current page. Drawing errors are printed and
     * swallowed, so a failed overlay does not crash the frame.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // 有插入位图时，子视图绘制到该位图上
            if (insertBitmap != null) {
                canvas = new Canvas(insertBitmap);
            }
            if (pageLoader != null && pageLoader.getCurrentPage() != null) {
                super.dispatchDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an author-word view to the insert layout, drawn into the given bitmap. Nothing happens
     * before the first size change or without an insert listener, and a null layout clears all
     * children; addScrollDraws and addNovelFrame follow the same steps.
     */
    public void addWordView(int top, List<AuthorWord> list, boolean hasTop, String bookId, Bitmap bitmap, String bookName) {
        if (!sized || insertListener == null) return;
        insertBitmap = bitmap;
        insertLayout = insertListener.getInsertLayout();
        if (insertLayout == null) {
            removeAllViews();
            return;
        }
        insertLayout.addView(new WordView(getContext(), list, hasTop, bookId, top, bookName));
        resetInsertView();
    }

    public void addScrollDraws(int top, Bitmap bitmap, NovelDraw draws, int width) {
        if (!sized || insertListener == null) return;
        insertBitmap = bitmap;
        insertLayout = insertListener.getInsertLayout();
        if (insertLayout == null) {
            removeAllViews();
            return;
        }
        insertLayout.addView(new ScrollDraws(getContext(), top, draws, width));
        resetInsertView();
    }

    public Bitmap getBgBitmap() {
        if (pageAnim == null) return null;
        return pageAnim.getBgBitmap();
    }

    public Bitmap getNextBitmap() {
        if (pageAnim == null) return null;
        return pageAnim.getNextBitmap();
    }

    public void addNovelFrame(Bitmap bitmap, NovelDetail detail) {
        if (!sized || insertListener == null) return;
        insertBitmap = bitmap;
        insertLayout = insertListener.getInsertLayout();
        if (insertLayout == null) {
            this.removeAllViews();
            return;
        }
        insertLayout.addView(new NovelFrameView(getContext(), detail));
        resetInsertView();
    }

    /**
     * Stops and releases the animation and drops the loader, so both references stay null until
     * createLoader and createAnimation run again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pageAnim.stop();
        pageAnim.destroy();
        pageLoader = null;
        pageAnim = null;
    }

    /**
     * The animation paints the page bitmaps here, and the children follow in dispatchDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pageAnim.draw(canvas);
    }

    /**
     * Records the size and sets sized, which unlocks insert views and bitmap requests, then passes
     * the size to an existing loader.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        sized = true;
        if (pageLoader != null) {
            pageLoader.onSizeChanged(w, h);
        }
        this.postInvalidate();
    }

    /**
     * Gesture routing: touch-down records the position and asks the host whether to handle the
     * gesture, move marks the gesture as moved once it passes the touch slop, and up treats an
     * unmoved gesture as a tap. Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!touchEnabled && event.getAction() != MotionEvent.ACTION_DOWN)
            return true;
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                rawDownX = (int) event.getRawX();
                rawDownY = (int) event.getRawY();
                moved = false;
                edgeDrag = false;
                touchEnabled = touchListener.onTouch();
                // Each animation type exposes its own moved and edgeReady flags. An idle animation
                // that is ready at an edge turns this gesture into an edge drag, which siblings
                // also receive.
                if (!listening) {
                    if (pageAnim instanceof CoverPageAnimation) {
                        if (!((CoverPageAnimation) pageAnim).moved && ((CoverPageAnimation) pageAnim).edgeReady)
                            edgeDrag = true;
                    } else if (pageAnim instanceof VerticalPageAnimation) {
                        if (!((VerticalPageAnimation) pageAnim).moved && ((VerticalPageAnimation) pageAnim).edgeReady)
                            edgeDrag = true;
                    } else if (pageAnim instanceof SimulationPageAnimation) {
                        if (!((SimulationPageAnimation) pageAnim).moved && ((SimulationPageAnimation) pageAnim).edgeReady)
                            edgeDrag = true;
                    } else if (pageAnim instanceof NonePageAnimation) {
                        if (!((NonePageAnimation) pageAnim).moved && ((NonePageAnimation) pageAnim).edgeReady)
                            edgeDrag = true;
                    }
                    if (edgeDrag) {
                        dispatchToSiblings(event);
                    }
                    pageAnim.onTouch(event, edgeDrag);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moved) {
                    // Movement beyond the slop in either axis counts, and once set the flag stays
                    // set until the next touch-down.
                    moved = Math.abs(downX - event.getX()) > slop || Math.abs(downY - event.getY()) > slop;
                }
                if (moved && !listening)
                    pageAnim.onTouch(event, edgeDrag);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Built from the size at the first tap and reused afterwards; for a 1080 by
                    // 1920 view it spans 360 to 720 horizontally and 640 to 1280 vertically.
                    if (centerRect == null) {
                        int width = viewWidth;
                        int height = viewHeight;
                        centerRect = new RectF(width / 3, height / 3, width * 2 / 3, height * 2 / 3);
                    }
                    if (listening) {
                        if (touchListener != null) touchListener.center();
                        return true;
                    } else {
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        // A segment tap takes priority over a center tap, and it only counts when
                        // segments are not hidden and a listener is set.
                        SegmentClick segmentClick = findSegmentAt(rawX, rawY);
                        if (segmentClick != null && ReadSettingsManager.getInstance().getSegmentMode() != SegmentMode.HIDE && segmentClickListener != null) {
                            segmentClickListener.onDialogClick(segmentClick);
                            return true;
                        } else if (centerRect.contains(x, y) && !edgeDrag) {
                            if (touchListener != null) touchListener.center();
                            return true;
                        }
                    }
                }
                // Outside listening mode the animation gets the up event, and the gesture ends
                // here unless it was an unmoved edge drag. That case, and a moved gesture in
                // listening mode, is forwarded to sibling views.
                if (!listening) {
                    pageAnim.onTouch(event, edgeDrag);
                    if (moved && edgeDrag) return true;
                    if (!edgeDrag) return true;
                }
                dispatchToSiblings(event);
                break;
        }
        return true;
    }

    /**
     * Creates the loader at most once and returns the existing one on later calls; a new loader
     * gets the current size when either dimension is already known.
     */
    public PageLoader createLoader(String bookId, Chapter chapter) {
        if (pageLoader != null) return pageLoader;
        pageLoader = new FilePageLoader(this, bookId, chapter);
        if (viewWidth != 0 || viewHeight != 0) {
            pageLoader.onSizeChanged(viewWidth, viewHeight);
        }
        return pageLoader;
    }

    public PageAnimation getPageAnim() {
        return this.pageAnim;
    }

    /**
     * Returns false when no animation exists yet.
     */
    public boolean isAnimating() {
        return pageAnim == null ? false : pageAnim.isRunning();
    }

    // 开始下一页
    public boolean nextPage() {
        // Returns true whether or not the loader had a page to turn to.
        startPageTurn(PageAnimation.Direction.NEXT);
        return true;
    }

    // 开始上一页
    public boolean prevPage() {
        startPageTurn(PageAnimation.Direction.PRE);
        return true;
    }

    /**
     * Forwards the event to every child of the parent, skipping every PageView, this one included;
     * the parent must be a ViewGroup.
     */
    public void dispatchToSiblings(MotionEvent e) {
        final ViewGroup container = (ViewGroup) getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            final View v = container.getChildAt(i);
            if (!(v instanceof PageView)) {
                v.dispatchTouchEvent(e);
            }
        }
    }

    /**
     * Asks the loader to render into the animation's next bitmap; this does nothing before the
     * view is sized.
     */
    public void requestNextPage(boolean change) {
        if (!sized) return;
        pageLoader.drawBitmap(getNextBitmap(), change);
    }

    public void requestListenPage(boolean isUpdate, boolean isListen) {
        if (!sized) return;
        pageLoader.drawPage(getNextBitmap(), isUpdate, isListen);
    }

    /**
     * Scroll and flip animations reset their state first, then the next bitmap is redrawn with
     * change set to false.
     */
    public void refreshPage() {
        if (!sized) return;
        if (pageAnim instanceof ScrollPageAnimation) {
            ((ScrollPageAnimation) pageAnim).reset();
        } else if (pageAnim instanceof FlipPageAnimation) {
            ((FlipPageAnimation) pageAnim).reset();
        }
        pageLoader.drawBitmap(getNextBitmap(), false);
    }

    /**
     * Highlights the first paragraph rect whose comment index matches; with no rects or no match,
     * the page is left as it is.
     */
    public void focusComment(int index) {
        List<ParaRect> rects = pageLoader.getParaRects();
        if (rects == null || rects.size() <= 0) return;
        for (int i = 0; i < rects.size(); i++) {
            ParaRect rect = rects.get(i);
            if (index == rect.getCommentIndex()) {
                pageLoader.drawParaHighlight(rect);
                return;
            }
        }
    }

    /**
     * Builds the animation for the page mode in reading settings, sized to the view. Nothing is
     * built while either dimension is zero, and modes without a case leave pageAnim unchanged.
     */
    void createAnimation() {
        if (viewWidth == 0 || viewHeight == 0) return;
        PageMode mPageMode = ReadSettingsManager.getInstance().getPageMode();
        switch (mPageMode) {
            case NONE:
                pageAnim = new NonePageAnimation(viewWidth, viewHeight, this,
                        pageChangeListener);
                break;
            case COVER:
                pageAnim = new CoverPageAnimation(viewWidth, viewHeight, this,
                        pageChangeListener, new PageAnimation.OnAdPageListener() {
                    @Override
                    public void onAnimNext(int row) {
                        if (animListener != null) {
                            animListener.onNext(row);
                        }
                    }

                    @Override
                    public void onAnimPre(int row) {
                        if (animListener != null) {
                            animListener.onPre(row);
                        }
                    }
                });
                break;
            case SIMULATION:
                pageAnim = new SimulationPageAnimation(viewWidth, viewHeight, this,
                        pageChangeListener);
                break;
            case VERTICAL:
                pageAnim = new VerticalPageAnimation(viewWidth, viewHeight, this,
                        pageChangeListener, new PageAnimation.OnAdPageListener() {
                    @Override
                    public void onAnimNext(int row) {
                        if (animListener != null) {
                            animListener.onDown(row);
                        }
                    }

                    @Override
                    public void onAnimPre(int row) {
                        if (animListener != null) {
                            animListener.onUp(row);
                        }
                    }
                });
                break;
        }
    }

    public void setListen(boolean listen) {
        listening = listen;
    }

    public void setOnAnimListener(OnAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setOnInsertListener(OnInsertListener listener) {
        this.insertListener = listener;
    }

    public void setOnSegmentClickListener(OnSegmentClickListener segmentClickListener) {
        this.segmentClickListener = segmentClickListener;
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.touchListener = mTouchListener;
    }

    public boolean isSized() {
        return sized;
    }

    /**
     * getBgColor is passed to getColor, so it must be a color resource id, not a color value.
     */
    public void applyPageStyle(PageStyle style) {
        setBackgroundColor(getContext().getResources().getColor(style.getBgColor()));
    }

}
