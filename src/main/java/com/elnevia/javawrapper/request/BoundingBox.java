package com.elnevia.javawrapper.request;

import java.io.Serializable;

/**
 * Represents a elnevia 3 Word Address bounding box.
 */
public final class BoundingBox implements Serializable {

    /**
     * The coordinates of the South-West corner of the 3 word address
     */
    public final Coordinates sw;

    /**
     * The coordinates of the North-East corner of the 3 word address
     */
    public final Coordinates ne;

    public BoundingBox(Coordinates sw, Coordinates ne) {
        this.sw = sw;
        this.ne = ne;
    }

    /**
     * Boxes are equal when both corners match. A null corner equals only another null corner.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BoundingBox that = (BoundingBox) o;
        return (sw != null ? sw.equals(that.sw) : that.sw == null)
                && (ne != null ? ne.equals(that.ne) : that.ne == null);
    }

    /**
     * Combined as 31 * sw + ne, with a null corner counting as 0, so equal boxes always give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return 31 * (sw != null ? sw.hashCode() : 0) + (ne != null ? ne.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BoundingBox{" +
                "sw=" + sw +
                ", ne=" + ne +
                '}';
    }
}
