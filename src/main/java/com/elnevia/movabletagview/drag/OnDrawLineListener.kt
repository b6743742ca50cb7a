package com.elnevia.movabletagview.drag

/**
 * Get notified when a line should be drawn from the drag icon to the tag.
 *
 */
interface OnDrawLineListener {

    /**
     * Called to change the anchor position.
     *
     * @param anchorXPos anchor's x coordinate.
     * @param anchorYPos anchor's y coordinate.
     */
    fun setAnchor(anchorXPos: Float, anchorYPos: Float)

    /**
     * Called to set the drawing color of the line.
     *
     * @param color color.
     */
    fun setColor(color: Int)

    /**
     * Called after each motion event to update the line and tag's position.
     *
     * @param endXPos x coordinate of finger.
     * @param endYPos y coordinate of finger.
     * @param scaleFactor caused by pinch & zoom.
     */
    fun drawLine(endXPos: Float, endYPos: Float, scaleFactor: Float)
}
