/*
 * Fades in the top controls layout. The fade-in animation is loaded once in the constructor and
 * reused on every call. Each call replaces the animation's listener with one that makes the layout
 * visible when the animation starts, so a layout hidden earlier is shown as the fade begins.
 */
package com.elnevia.android.ui.map.handlers;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnevia.android.R;

public class MapControlsHandlerImpl implements MapControlsHandler {

    private final Animation animationFadeIn;
    private final ConstraintLayout topLayout;

    public MapControlsHandlerImpl(Context context, ConstraintLayout topLayout) {
        this.animationFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        this.topLayout = topLayout;
    }

    @Override
    public void setControlsVisible() {
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Restarts the same Animation instance each call, so calls in quick succession restart the
        // fade from the beginning.
        topLayout.startAnimation(animationFadeIn);
    }
}
