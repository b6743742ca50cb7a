/*
 * Sets the fade, offset and size of each tutorial page from its pager position, where 0 is the
 * page on screen and -1 or 1 is one full page off to the side.
 */
package com.elnevia.android.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The tutorial's page turn: the leaving page fades and shrinks behind the next one, which slides in.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // This cancels the pager's own slide, so the page holds still. At 0.5 its alpha is 0.5
            // and its scale is 0.75 + 0.25 × 0.5 = 0.875.
            page.setTranslationX(pageWidth * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
