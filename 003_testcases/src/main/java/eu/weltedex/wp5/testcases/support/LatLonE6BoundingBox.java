package eu.weltedex.wp5.testcases.support;

/**
 * Immutable box of coordinates in millionths of a degree: left and right are longitudes, top and
 * bottom latitudes.
 */
public final class LatLonE6BoundingBox {

public final int left;
public final int top;
public final int right;
public final int bottom;

public LatLonE6BoundingBox(int left, int top, int right, int bottom) {
	this.left = left;
	this.top = top;
	this.right = right;
	this.bottom = bottom;
}

@Override
public String toString() {
	return "LatLonE6BoundingBox [left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
}
}
