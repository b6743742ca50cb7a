/*
 * Reports where the drawable sits inside this view by scaling its intrinsic size with the x and y
 * scale factors of the image matrix and centring the result in the view's current width and
 * height.
 */
package com.elnevia.photos.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnevia.movabletagview.Area;

/**
 * A subclass of ImageView that can report the area its image occupies inside the view.
 */
public class InsidePaddingImageView extends AppCompatImageView {
    public InsidePaddingImageView(Context context) {
        super(context);
    }

    public InsidePaddingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsidePaddingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a zero area when there is no drawable. Only the matrix scale is read, not its
     * translation. Example: a 100 by 50 drawable at scale 2 becomes 200 by 100, and in a 400 by
     * 300 view it starts at left (400-200)/2 = 100 and top (300-100)/2 = 100.
     */
    public Area getBitmapPositionInsideImageView() {
        if (getDrawable() == null) {
            return new Area(0, 0, 0, 0);
        }

        float[] scaleMatrixValues = new float[9];
        getImageMatrix().getValues(scaleMatrixValues);
        float xScale = scaleMatrixValues[Matrix.MSCALE_X];
        float yScale = scaleMatrixValues[Matrix.MSCALE_Y];

        Drawable mapDrawable = getDrawable();

        int mapDrawableWidth = mapDrawable.getIntrinsicWidth();
        int mapDrawableHeight = mapDrawable.getIntrinsicHeight();

        int width = Math.round(mapDrawableWidth * xScale);
        int height = Math.round(mapDrawableHeight * yScale);

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        int topY = (viewHeight - height) / 2;
        int leftX = (viewWidth - width) / 2;

        return new Area(leftX, topY, width, height);
    }
}
