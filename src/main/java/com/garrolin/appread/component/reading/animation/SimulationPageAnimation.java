package com.garrolin.appread.component.reading.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

/**
 * Folds the page like paper: a right-hand corner is lifted to the touch point, the fold line lies
 * halfway between them, the page under shows beyond it and the back of the folded flap lies over
 * the page. Turning back, the previous page is laid down again the same way.
 */
public class SimulationPageAnimation extends FlipPageAnimation {
    private final Path fold = new Path();
    private final Path flap = new Path();
    private final Matrix mirror = new Matrix();
    private final Paint backPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private int points;

    public SimulationPageAnimation(int width, int height, View view, OnPageChangeListener listener) {
        super(width, height, view, listener);
        // 页背：褪色的镜像
        backPaint.setColorFilter(new LightingColorFilter(0xFFB0B0B0, 0x00404040));
    }

    private float cornerY() {
        return startY > viewHeight / 2f ? viewHeight : 0;
    }

    @Override
    public void startAnim() {
        // The corner goes past the left edge (turned) or back to the right (not turned).
        boolean next = direction == Direction.NEXT;
        scrollTo(next ? (isCancel ? viewWidth : -viewWidth) : (isCancel ? 0 : viewWidth), cornerY());
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = direction == Direction.NEXT;
        Bitmap lifted = next ? curBitmap : nextBitmap;
        Bitmap under = next ? nextBitmap : curBitmap;
        canvas.drawBitmap(lifted, 0, 0, null);
        float cx = viewWidth;
        float cy = cornerY();
        float tx = next ? touchX : 2 * touchX - viewWidth;
        float dx = cx - tx;
        float dy = cy - touchY;
        float len = (float) Math.hypot(dx, dy);
        if (len < 1) return;
        float nx = dx / len;
        float ny = dy / len;
        float mx = (cx + tx) / 2;
        float my = (cy + touchY) / 2;
        // The corner's side of the fold line, cut out of the page rectangle.
        float[] corners = {0, 0, viewWidth, 0, viewWidth, viewHeight, 0, viewHeight};
        fold.reset();
        points = 0;
        for (int i = 0; i < 4; i++) {
            float ax = corners[2 * i], ay = corners[2 * i + 1];
            float bx = corners[(2 * i + 2) % 8], by = corners[(2 * i + 3) % 8];
            float da = (ax - mx) * nx + (ay - my) * ny;
            float db = (bx - mx) * nx + (by - my) * ny;
            if (da > 0) lineTo(ax, ay);
            if ((da > 0) != (db > 0)) lineTo(ax + (bx - ax) * da / (da - db), ay + (by - ay) * da / (da - db));
        }
        if (points < 3) return;
        fold.close();
        canvas.save();
        canvas.clipPath(fold);
        canvas.drawBitmap(under, 0, 0, null);
        shadowPaint.setShader(new LinearGradient(mx, my, mx + nx * viewWidth / 20, my + ny * viewWidth / 20,
                0x66000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawPaint(shadowPaint);
        canvas.restore();
        // The flap is that part mirrored across the fold line.
        float k = 2 * (mx * nx + my * ny);
        mirror.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, k * nx, -2 * nx * ny, 1 - 2 * ny * ny, k * ny, 0, 0, 1});
        fold.transform(mirror, flap);
        canvas.save();
        canvas.clipPath(flap);
        canvas.concat(mirror);
        canvas.drawBitmap(lifted, 0, 0, backPaint);
        canvas.restore();
    }

    private void lineTo(float x, float y) {
        if (points++ == 0) fold.moveTo(x, y);
        else fold.lineTo(x, y);
    }
}
