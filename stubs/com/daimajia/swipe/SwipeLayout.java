// Stands in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which the registry does not
// serve (reference-build/versions.md). Only the members the saved-location rows call: a FrameLayout
// that keeps which edges may be swiped open and which child view each edge reveals.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The child revealed when the row is swiped from the given edge. */
    public void addDrag(DragEdge dragEdge, View child) {
        dragEdges.put(dragEdge, child);
    }


    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }


    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

}
