package com.elnevia.java_wrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

/**
 * Overlay that dims everything outside the area of interest and outlines the area. The area's
 * coordinates are scaled per axis into view coordinates.
 */
public class W3WOCRSelectedArea extends SurfaceView {
        private Rect areaOfInterest;

        /**
         * Each scale is an integer numerator/denominator pair. The default 1/1 leaves coordinates
         * unchanged. A zero denominator makes onDraw throw ArithmeticException.
         */
        private int scaleNominatorX = 1;
        private int scaleDenominatorX = 1;
        private int scaleNominatorY = 1;
        private int scaleDenominatorY = 1;

        private Paint lineBoundariesPaint;
        private Paint textPaint;

        private Paint areaOfInterestPaint;

        private Paint backgroundPaint;

        /**
         * Creates the overlay and sets up its paints.
         *
         * @param context The application context
         */
        public W3WOCRSelectedArea(Context context) {
            super(context);
            // SurfaceView skips onDraw by default, and this enables it.
            setWillNotDraw(false);
            lineBoundariesPaint = new Paint();
            lineBoundariesPaint.setStyle(Paint.Style.STROKE);
            lineBoundariesPaint.setARGB(255, 0, 0, 0);
            textPaint = new Paint();
            areaOfInterestPaint = new Paint();
            // An alpha of 100 out of 255 darkens the outside area without hiding it.
            areaOfInterestPaint.setARGB(100, 0, 0, 0);
            areaOfInterestPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Sets the horizontal scaling factor
         *
         * @param nominator   Nominator of scaling factor
         * @param denominator Denominator of scaling factor
         */
        public void setScaleX(int nominator, int denominator) {
            this.scaleNominatorX = nominator;
            this.scaleDenominatorX = denominator;
        }

        /**
         * Sets the vertical scaling factor
         *
         * @param nominator   Nominator of scaling factor
         * @param denominator Denominator of scaling factor
         */
        public void setScaleY(int nominator, int denominator) {
            this.scaleNominatorY = nominator;
            this.scaleDenominatorY = denominator;
        }

        /**
         * Enables or disables the background fill.
         *
         * @param clearViewfinderColor . True enables the background
         */
        public void setFillBackground(Boolean clearViewfinderColor) {
            // Unboxing means a null argument throws NullPointerException.
            if (clearViewfinderColor) {
                this.backgroundPaint = new Paint();
                this.backgroundPaint.setStyle(Paint.Style.FILL);
                this.backgroundPaint.setARGB(100, 70, 104, 116);
            } else {
                this.backgroundPaint = null;
            }
            invalidate();
        }

        /**
         * Sets the area to reduce the area of interest.
         *
         * @param areaOfInterest The area, or full screen to restrict the search. Set `null` to remove the limits.
         */
        public void setAreaOfInterest(Rect areaOfInterest) {
            this.areaOfInterest = areaOfInterest;
            invalidate();
        }

        /**
         *
         * @return The area, or full screen, limiting the search. `null` for full screen.
         */
        public Rect getAreaOfInterest() {
            return this.areaOfInterest;
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            final int viewWidth = c.getWidth();
            final int viewHeight = c.getHeight();

            c.save();

            if (areaOfInterest != null) {

                // The multiplication comes before the division to keep precision. For example,
                // left 300 at 2/3 gives 200, whereas evaluating 2/3 first would give 0. Large
                // coordinates with large numerators can overflow int.
                int areaOfInterestLeft = this.areaOfInterest.left * scaleNominatorX / scaleDenominatorX;
                int areaOfInterestRight = this.areaOfInterest.right * scaleNominatorX / scaleDenominatorX;
                int areaOfInterestTop = this.areaOfInterest.top * scaleNominatorY / scaleDenominatorY;
                int areaOfInterestBottom = this.areaOfInterest.bottom * scaleNominatorY / scaleDenominatorY;

                // Makes the background of the unwanted areas dark
                c.drawRect(0f, 0f, (float) viewWidth, (float) areaOfInterestTop, areaOfInterestPaint);
                c.drawRect(0f, (float) areaOfInterestBottom, (float) viewWidth, (float) viewHeight, areaOfInterestPaint);
                c.drawRect(0f, (float) areaOfInterestTop, (float) areaOfInterestLeft, (float) areaOfInterestBottom, areaOfInterestPaint);
                c.drawRect((float) areaOfInterestRight, (float) areaOfInterestTop, (float) viewWidth, (float) areaOfInterestBottom, areaOfInterestPaint);

                // Draw the lines from the quadrilateral limits
                c.drawRect((float) areaOfInterestLeft, (float) areaOfInterestTop, (float) areaOfInterestRight, (float) areaOfInterestBottom, lineBoundariesPaint);

                c.clipRect(areaOfInterestLeft, areaOfInterestTop, areaOfInterestRight, areaOfInterestBottom);
            }

            c.restore();
        }
    }
