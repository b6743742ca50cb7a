package com.elnevia.android.ui.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnevia.android.R;

/**
 * Hosts two ripple layers, top_layer and bottom_layer, which must be the first two children in the
 * inflated XML. Any further children are image views added by centerOnImageView.
 */
public class OnbRippleLayout extends FrameLayout {

    private AnimatorSet rippleAnimatorSet;
    private AnimatorSet smallRippleAnimatorSet;
    private AnimatorSet fadeOut;
    private AnimatorSet pointAnimatorSet;

    private View topLayer;
    private View bottomLayer;
    private OnbRippleAnimationsBuilder onbRippleAnimationsBuilder;

    /**
     * This flag tells whether a finished looping animation should be started again.
     */
    private boolean isCancelled;

    private static final int RIPPLE_LAYOUT_LAYERS_COUNT = 2;

    public OnbRippleLayout(Context context) {
        super(context);
    }

    public OnbRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnbRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnbRippleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layers are looked up only here, so the layout must be inflated with both ids
        // present. hide, highlightPoint and resetToDefaultState use the layers without null
        // checks.
        topLayer = findViewById(R.id.top_layer);
        bottomLayer = findViewById(R.id.bottom_layer);

        onbRippleAnimationsBuilder = new OnbRippleAnimationsBuilder(topLayer, bottomLayer);
        fadeOut = onbRippleAnimationsBuilder.buildFadeOut();
        // When the fade finishes, both layers are set to GONE. They stay hidden until
        // startAnimation calls resetToDefaultState.
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hide();
            }
        });

        rippleAnimatorSet = onbRippleAnimationsBuilder.buildAnimatorSet();
        addAnimationEndListener(rippleAnimatorSet);

        smallRippleAnimatorSet = onbRippleAnimationsBuilder.buildSmallAnimatorSet();
        addAnimationEndListener(smallRippleAnimatorSet);

    }

    /**
     * Looping works by restarting the set from its own end listener. AnimatorSet.cancel() also
     * delivers onAnimationEnd, so the flag must be set before cancelling or the loop restarts
     * itself.
     */
    private void addAnimationEndListener(AnimatorSet animatorSet) {
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both loops share this one flag. Cancelling either loop stops both from
                // restarting, and starting either loop lets both continue.
                if (!isCancelled) {
                    animatorSet.start();
                }
            }
        });
    }

    /**
     * @return true - if the ripple animation is running, otherwise false
     */
    public boolean isAnimationRunning() {
        return rippleAnimatorSet != null && rippleAnimatorSet.isRunning();
    }

    /**
     * @return true - if the small ripple animation is running, otherwise false
     */
    public boolean isSmallAnimationRunning() {
        return smallRippleAnimatorSet != null && smallRippleAnimatorSet.isRunning();
    }

    /**
     * Starts looping animation.
     */
    public void startAnimation() {
        // The flag is cleared before start so that the end listener keeps the loop going.
        isCancelled = false;
        if (rippleAnimatorSet != null) {
            resetToDefaultState();
            rippleAnimatorSet.start();
        }
    }

    /**
     * Starts looping small animation.
     */
    public void startSmallAnimation() {
        isCancelled = false;
        if (smallRippleAnimatorSet != null) {
            smallRippleAnimatorSet.start();
        }
    }


    /**
     * Cancels looping animation (with fade anim.)
     */
    public void cancelAnimation() {
        // The flag is set before cancel() because cancel triggers the end listener.
        isCancelled = true;
        if (rippleAnimatorSet != null) {
            rippleAnimatorSet.cancel();
            // The guard stops a fade that is already running from restarting. The fade also runs
            // when the ripple was not running.
            if (!fadeOut.isRunning()) {
                fadeOut.start();
            }
        }
    }

    /**
     * Cancels small looping animation (without fade anim.)
     */
    public void cancelSmallAnimation() {
        isCancelled = true;
        if (smallRippleAnimatorSet != null) {
            smallRippleAnimatorSet.cancel();
        }
    }

    /**
     * Hides both layers.
     */
    public void hide() {
        bottomLayer.setVisibility(GONE);
        topLayer.setVisibility(GONE);
    }

    /**
     * Hides the bottom layer.
     */
    public void hideBottomLayer() {
        bottomLayer.setVisibility(GONE);
    }

    /**
     * This method highlight lower point, image and layers in them are not changed.
     */
    public void highlightPoint() {
        // Two separately built instances, so the highlight plays twice in a row.
        AnimatorSet firstPointAnimation = onbRippleAnimationsBuilder.buildHighlightPointAnimation();
        AnimatorSet secondPointAnimation = onbRippleAnimationsBuilder.buildHighlightPointAnimation();
        pointAnimatorSet = new AnimatorSet();
        pointAnimatorSet.playSequentially(firstPointAnimation, secondPointAnimation);
        bottomLayer.setVisibility(VISIBLE);
        pointAnimatorSet.start();
    }

    /**
     * Cancels pointed highlights.
     */
    public void cancelPointHighlight() {
        if (pointAnimatorSet != null) {
            pointAnimatorSet.cancel();
            pointAnimatorSet = null;
            // The whole layout is hidden, not only the bottom layer. This does nothing unless
            // highlightPoint was called first.
            setVisibility(GONE);
        }
    }

    /**
     * Method moves view to position that it become match with view passed as argument.
     * Even if view has different sizes.
     *
     * WARNING! This method should be called after layouting (onLayout method should be passed)
     *
     * @param imageView - the view with which center this view should be matched
     * @param offset - offset in pixels for y coordinate (e.g. will be 0, +x or -x).
     *               it may cause because image that passed as argument has paddings or some other
     *               margins inside.
     * @param addWhiteCircleBackground - if true, then view inside of Ripple wraps the
     *                                 white background
     * @param isSmallAnimation - if this is small animation, the small ripple will be selected
     */
    public void centerOnView(ImageView imageView, int offset, boolean addWhiteCircleBackground, boolean isSmallAnimation) {
        // getY() cancels out, so the ripple's centre lands on the image's centre, shifted up by
        // offset. Example: image y 100, parent y 50, image height 40, ripple height 200, offset 0
        // gives 70, so both centres are at 170. Only the image's direct parent offset is added.
        float middleYDelta = getY() + getHeight() / 2.0F - imageView.getHeight() / 2.0F;
        setY(imageView.getY() + ((View) imageView.getParent()).getY() - middleYDelta + getY() - offset);

        float middleXDelta = getX() + getWidth() / 2.0F - imageView.getWidth() / 2.0F;
        setX(imageView.getX() + ((View) imageView.getParent()).getX() + getX() - middleXDelta);
        // Position was set explicitly above, so the constraint is left unchanged.
        centerOnImageView(imageView, false, addWhiteCircleBackground, isSmallAnimation);
    }

    /**
     * Replaces image layer with image from passed view.
     *
     * @param drawerImageView - ImageView with image for rippling.
     * @param changeConstraints - if true, changes parent constraint (app:layout_constraintCircle='image-view-id')
     * @param addWhiteCircleBackground - if true, then view inside of Ripple wraps the
     *                                 white background
     * @param isSmallAnimation - if this is small animation, the small ripple will be selected
     */
    public void centerOnImageView(ImageView drawerImageView, boolean changeConstraints, boolean addWhiteCircleBackground, boolean isSmallAnimation) {
        // Removes images added by earlier calls and keeps the two layers at index 0 and 1.
        while (getChildCount() > RIPPLE_LAYOUT_LAYERS_COUNT) {
            removeView(getChildAt(2));
        }

        int size = (int) (isSmallAnimation ? getResources().getDimension(R.dimen.onb_ripple_small_size) :
                getResources().getDimension(R.dimen.onb_ripple_size));

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The same drawable object is shared with the source view.
        imageView.setImageDrawable(drawerImageView.getDrawable());
        if (addWhiteCircleBackground) {
            imageView.setBackground(getResources().getDrawable(R.drawable.circle_white));
        } else {
            imageView.setBackgroundResource(0);
        }
        // Copying the selected state makes selector drawables show the same state as the source.
        imageView.setSelected(drawerImageView.isSelected());
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
        if (!changeConstraints) return;

        // circleConstraint applies only inside a ConstraintLayout. For any other parent the change
        // is skipped without notice.
        if (getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) getLayoutParams()).circleConstraint = drawerImageView.getId();
            requestLayout();
        }
    }

    private void resetToDefaultState() {
        // isShown also checks ancestors, so a hidden parent triggers the reset too. Alpha is
        // restored only in that case.
        if (!topLayer.isShown() || !bottomLayer.isShown()) {
            topLayer.setVisibility(VISIBLE);
            bottomLayer.setVisibility(VISIBLE);
            topLayer.setAlpha(1f);
            bottomLayer.setAlpha(1f);
        }
    }

}
