/*
 * Moves happen at once: slideTo sets the flag, requests a layout and calls the listener
 * synchronously with one offset, 1 or 0, where the library animates and reports offsets as the
 * panel moves; onPanelAnchored is never called.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidSlidingUpPanel's {@code SlidingUpPanelLayout} (Maven Central's
 * com.sothree.slidinguppanel:library needs the old support library, which the build does not have): the
 * first child fills the layout, the second is a panel at the bottom that shows its top
 * {@code panelHeight} pixels when collapsed and all of itself when expanded; the listener hears each change.
 * No touch dragging; the drag and action views are kept.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * Starts at 0, and the constructors ignore attrs, unlike the library, which reads the panel
     * height from XML and defaults to 68dp.
     */
    private int panelHeight;
    private boolean expanded;
    private PanelSlideListener listener;
    private View dragView;
    private View[] actionViews;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setActionViews(View[] actionViews) {
        this.actionViews = actionViews;
    }

    public boolean expandPane() {
        return slideTo(true);
    }

    public boolean collapsePane() {
        return slideTo(false);
    }

    private boolean slideTo(boolean expand) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        expanded = expand;
        requestLayout();
        if (listener != null) {
            listener.onPanelSlide(panel, expand ? 1f : 0f);
            if (expand) {
                listener.onPanelExpanded(panel);
            } else {
                listener.onPanelCollapsed(panel);
            }
        }
        return true;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = i == 0 ? height - panelHeight : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    i == 0 ? MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            int top = expanded ? height - panel.getMeasuredHeight() : height - panelHeight;
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }
}
