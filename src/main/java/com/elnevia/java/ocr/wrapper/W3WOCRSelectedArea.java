/*
 * Draws a translucent black shade over everything outside a rectangular area of interest and
 * outlines that area in black. The area is stored in source coordinates and mapped to view pixels
 * at draw time through separate integer fractions for X and Y. With a null area, nothing is drawn.
 */
package com.elnevia.java.ocr.wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

public class W3WOCRSelectedArea extends SurfaceView {

    private Rect areaOfInterest;
    private int scaleNominatorX = 1;
    private int scaleDenominatorX = 1;
    private int scaleNominatorY = 1;
    private int scaleDenominatorY = 1;
    private final Paint lineBoundariesPaint;
    private final Paint areaOfInterestPaint;

    public W3WOCRSelectedArea(Context context) {
        super(context);
        // SurfaceView turns off drawing by default; without this call onDraw is never invoked and
        // the overlay never appears.
        setWillNotDraw(false);
        lineBoundariesPaint = new Paint();
        lineBoundariesPaint.setStyle(Paint.Style.STROKE);
        lineBoundariesPaint.setARGB(255, 0, 0, 0);
        areaOfInterestPaint = new Paint();
        // An alpha of 100 out of 255 makes the shade about 39% opaque.
        areaOfInterestPaint.setARGB(100, 0, 0, 0);
        areaOfInterestPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * This overloads View's float setScaleX rather than overriding it, so the view's own scale is
     * untouched. It does not invalidate, so the new fraction shows only at the next redraw.
     */
    public void setScaleX(int numerator, int denominator) {
        this.scaleNominatorX = numerator;
        this.scaleDenominatorX = denominator;
    }

    public void setScaleY(int numerator, int denominator) {
        this.scaleNominatorY = numerator;
        this.scaleDenominatorY = denominator;
    }

    public void setFillBackground(Boolean fillBackground) {
        if (fillBackground) {
            Paint FillBackgroundPaint = new Paint();
            FillBackgroundPaint.setStyle(Paint.Style.FILL);
            FillBackgroundPaint.setARGB(100, 70, 104, 116);
        }
        this.invalidate();
    }

    public void setAreaOfInterest(Rect areaOfInterest) {
        // The Rect is kept by reference, so later changes to it take effect on the next redraw
        // without calling this again.
        this.areaOfInterest = areaOfInterest;
        this.invalidate();
    }

    public Rect getAreaOfInterest() {
        return this.areaOfInterest;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.save();

        if (areaOfInterest != null) {
            // Multiplying before dividing keeps precision: left 200 with 3/4 gives 600 / 4 = 150.
            // A zero denominator throws ArithmeticException here.
            int x1 = (areaOfInterest.left * scaleNominatorX) / scaleDenominatorX;
            int x2 = (areaOfInterest.right * scaleNominatorX) / scaleDenominatorX;
            int y1 = (areaOfInterest.top * scaleNominatorY) / scaleDenominatorY;
            int y2 = (areaOfInterest.bottom * scaleNominatorY) / scaleDenominatorY;
            // The top, bottom, left and right bands cover the view without overlapping, so the
            // shade is equally dark all around the area.
            canvas.drawRect(0, 0, (float) width, (float) y1,
                    areaOfInterestPaint);
            canvas.drawRect(0, (float) y2, (float) width, (float) height,
                    areaOfInterestPaint);
            canvas.drawRect(0, (float) y1, x1, y2, areaOfInterestPaint);
            canvas.drawRect((float) x2, (float) y1, (float) width, (float) y2,
                    areaOfInterestPaint);
            canvas.drawRect(x1, y1, x2, y2, lineBoundariesPaint);
            canvas.clipRect(x1, y1, x2, y2);
        }
        canvas.restore();
    }

}
