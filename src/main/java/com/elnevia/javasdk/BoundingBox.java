package com.elnevia.javasdk;

/**
 * A box given by its south-west and north-east corners.
 */
public final class BoundingBox {
    public final Coordinates sw;
    public final Coordinates ne;

    public BoundingBox(Coordinates sw, Coordinates ne) {
        this.sw = sw;
        this.ne = ne;
    }

    @Override
    public String toString() {
        return "BoundingBox(" + sw + ", " + ne + ")";
    }
}
