/*
 * Smooths a stream of angles in radians over a sliding window of the most recent mSmoothing
 * samples. It keeps running sums of their sines and cosines, so average() takes constant time
 * regardless of window size.
 */
package com.elnevia.android.ui.compass;

import java.util.ArrayDeque;

class AngleLowPassFilter {
    private final ArrayDeque<Float> queue = new ArrayDeque<>();
    /**
     * Running totals over exactly the angles held in queue; add() keeps them in step with every
     * insert and eviction.
     */
    private float sumSin, sumCos;
    private final int mSmoothing;

    AngleLowPassFilter(int smoothing) {
        mSmoothing = smoothing;
    }

    public void add(float radians) {
        sumSin += (float)Math.sin(radians);
        sumCos += (float)Math.cos(radians);

        queue.add(radians);

        // Once the window is over capacity, the oldest angle is dropped and its share removed from
        // the sums. For example, with smoothing 70 the 71st add evicts the first sample.
        if (queue.size() > mSmoothing) {
            float old = queue.poll();
            sumSin -= Math.sin(old);
            sumCos -= Math.cos(old);
        }
    }

    // Circular mean of the buffered angles, so values around +/-PI average correctly.
    float average() {
        // With no samples, size is 0. Both quotients are then 0/0, which is NaN, so the result is
        // NaN.
        int size = queue.size();
        return (float)Math.atan2(sumSin / size, sumCos / size);
    }
}
