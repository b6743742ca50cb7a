/*
 * Draws a scanner-style overlay: the whole view is filled with a vertical gradient, a window over
 * the area of interest is cut back to transparent, and that window gets a thin white outline plus
 * thicker white corner brackets. setAreaOfInterest supplies the rectangle in source coordinates,
 * and the ratios from setScaleX and setScaleY map it into view pixels only at draw time.
 * onSizeChanged builds the gradient for the current height and onDraw attaches it, so the gradient
 * exists only after the first layout.
 */
package com.elnevia.android.ocr_wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.elnevia.android.R;
import com.fenrera.resources.utils.DisplayMetricsConverter;

public class OCRSelectedArea extends SurfaceView {
    private Paint lineBoundariesPaint;

    private Paint whiteBoundariesPaint;
    private Paint whiteCornersPaint;
    /**
     * Corner bracket arm length and bar thickness in pixels, filled in init from
     * DisplayMetricsConverter for 20dp and 3dp.
     */
    private float CORNER_LINE_LENGTH;
    private float CORNER_LINE_THICKNESS;

    private Rect areaOfInterest;
    private Paint textPaint;
    private LinearGradient backgroundGradient;
    private Paint areaOfInterestPaint;
    private Paint backgroundPaint;


    // scale value between that selected area and preview area
    private int scaleNominatorX = 1, scaleDenominatorX = 1;
    /**
     * Each axis maps a coordinate as value * nominator / denominator in int arithmetic inside
     * onDraw; the 1/1 defaults leave the rectangle unchanged.
     */
    private int scaleNominatorY = 1, scaleDenominatorY = 1;

    public OCRSelectedArea(Context context) {
        this(context, null);
    }

    public OCRSelectedArea(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCRSelectedArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OCRSelectedArea(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        // Rendering into a software layer gives the CLEAR transfer mode below this view's own
        // pixels to erase, so the hole shows whatever lies behind the view.
        setLayerType(SurfaceView.LAYER_TYPE_SOFTWARE, null);

        CORNER_LINE_LENGTH = DisplayMetricsConverter.INSTANCE.convertDpToPixel(20.0f);
        CORNER_LINE_THICKNESS = DisplayMetricsConverter.INSTANCE.convertDpToPixel(3.0f);

        lineBoundariesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineBoundariesPaint.setStyle(Paint.Style.FILL);
        lineBoundariesPaint.setAlpha(0xff);

        // The colour has no effect once CLEAR is set: any shape drawn with this paint resets its
        // pixels to fully transparent, which is how the window is cut out.
        lineBoundariesPaint.setColor(getResources().getColor(android.R.color.transparent));

        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        lineBoundariesPaint.setXfermode(porterDuffXfermode);

        textPaint = new Paint();

        areaOfInterestPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaOfInterestPaint.setDither(true);
        areaOfInterestPaint.setStyle(Paint.Style.FILL);

        whiteBoundariesPaint = new Paint();
        whiteBoundariesPaint.setColor(Color.WHITE);
        whiteBoundariesPaint.setStyle(Paint.Style.STROKE);

        whiteCornersPaint = new Paint();
        whiteCornersPaint.setColor(Color.WHITE);
        whiteCornersPaint.setStyle(Paint.Style.FILL);
    }

    public void setScaleX(int nominator, int denominator) {
        scaleNominatorX = nominator;
        scaleDenominatorX = denominator;
    }

    public void setScaleY(int nominator, int denominator) {
        scaleNominatorY = nominator;
        scaleDenominatorY = denominator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The gradient runs from y 0 to h / 2 and MIRROR repeats it reversed; for h 800 the first
        // colour sits at y 0, the second at y 400, and the first again at y 800.
        backgroundGradient = new LinearGradient(0, 0, 0, h / 2.0f,
                new int[]{getResources().getColor(R.color.scan_search_bg), getResources().getColor(R.color.voice_setup_transp_50)},
                new float[]{0.0f, 1.0f},
                Shader.TileMode.MIRROR);
    }

    public void setFillBackground(Boolean fillBackground) {
        if (fillBackground) {
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setARGB(100, 70, 104, 116);
        } else {
            backgroundPaint = null;
        }
        invalidate();
    }

    /**
     * The rectangle is stored unscaled; setScaleX and setScaleY do not redraw on their own, so a
     * new scale shows only after the next invalidate.
     */
    public void setAreaOfInterest(Rect at) {
        areaOfInterest = at;
        gatherTransparentRegion(new Region(at));
        invalidate();
    }

    public Rect getAreaOfInterest() {
        return areaOfInterest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shader is attached on every draw so the gradient most recently built by
        // onSizeChanged is used.
        areaOfInterestPaint.setShader(backgroundGradient);

        canvas.save();

        // Until a rectangle is set, nothing beyond what super.onDraw produced is drawn.
        if (areaOfInterest != null) {
            // Multiplying before dividing keeps precision, and the fraction is truncated: left 101
            // with scale 3/2 gives 303 / 2 = 151.
            int left = areaOfInterest.left * scaleNominatorX / scaleDenominatorX;
            int right = areaOfInterest.right * scaleNominatorX / scaleDenominatorX;
            int top = areaOfInterest.top * scaleNominatorY / scaleDenominatorY;
            int bottom = areaOfInterest.bottom * scaleNominatorY / scaleDenominatorY;
            // The gradient must cover the canvas before the window is cleared; clearing first
            // would be painted over.
            canvas.drawPaint(areaOfInterestPaint);

            // draw rect boundaries for area of interest
            canvas.drawRect(left, top, right, bottom, lineBoundariesPaint);
            // After the clear pass erases the window, the same bounds get a white stroke at the
            // default hairline width.
            canvas.drawRect(left, top, right, bottom, whiteBoundariesPaint);

            // draw left top corner
            canvas.drawRect(left - CORNER_LINE_THICKNESS, top - CORNER_LINE_THICKNESS, left + CORNER_LINE_LENGTH, top, whiteCornersPaint);
            // Each corner is two filled bars lying just outside the box, one along each edge,
            // CORNER_LINE_THICKNESS deep; with left 100, top 200, thickness 6 and length 40, the
            // top-left pair covers x 94..140, y 194..200 and x 94..100, y 194..240.
            canvas.drawRect(left - CORNER_LINE_THICKNESS, top - CORNER_LINE_THICKNESS, left, top + CORNER_LINE_LENGTH, whiteCornersPaint);

            // draw right top corner
            canvas.drawRect(right - CORNER_LINE_LENGTH, top - CORNER_LINE_THICKNESS, right + CORNER_LINE_THICKNESS, top, whiteCornersPaint);
            // Several right and bottom bars add 1 to their outer edge, making them one pixel
            // longer outward than the matching left and top bars.
            canvas.drawRect(right, top - CORNER_LINE_THICKNESS, right + CORNER_LINE_THICKNESS + 1, top + CORNER_LINE_LENGTH, whiteCornersPaint);

            // draw right bottom corner
            canvas.drawRect(right - CORNER_LINE_LENGTH, bottom, right + CORNER_LINE_THICKNESS + 1, bottom + CORNER_LINE_THICKNESS + 1, whiteCornersPaint);
            canvas.drawRect(right, bottom - CORNER_LINE_LENGTH, right + CORNER_LINE_THICKNESS + 1, bottom + CORNER_LINE_THICKNESS + 1, whiteCornersPaint);

            // draw left bottom corner
            canvas.drawRect(left - CORNER_LINE_THICKNESS, bottom - CORNER_LINE_LENGTH, left, bottom + CORNER_LINE_THICKNESS, whiteCornersPaint);
            canvas.drawRect(left - CORNER_LINE_THICKNESS, bottom, left + CORNER_LINE_LENGTH, bottom + CORNER_LINE_THICKNESS + 1, whiteCornersPaint);


            canvas.clipRect(left, top, right, bottom);
        }

        canvas.restore();
    }
}
