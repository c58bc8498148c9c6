package com.dortefen.crm.util;

/**
 * The latitude and longitude bounds of a square around a point.
 */
public class BoundingBoxUtil {

	private static final double EARTH_RADIUS = 6378137d;

	/**
	 * {minLat, minLng, maxLat, maxLng} of the square reaching radius metres north, south, east and
	 * west of the point.
	 */
	public static double[] getBoundingBox(double latitude, double longitude, int radius) {
		double dLat = Math.toDegrees(radius / EARTH_RADIUS);
		double dLng = Math.toDegrees(radius / (EARTH_RADIUS * Math.cos(Math.toRadians(latitude))));
		return new double[] {latitude - dLat, longitude - dLng, latitude + dLat, longitude + dLng};
	}
}
