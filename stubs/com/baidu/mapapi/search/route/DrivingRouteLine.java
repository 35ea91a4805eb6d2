package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route search, which is not served here: only the members
 * CompleteOrderActivity calls.
 */
public class DrivingRouteLine {
	private final int distance;

	DrivingRouteLine(int distance) {
		this.distance = distance;
	}

	/**
	 * 路线长度（米）
	 */
	public int getDistance() {
		return distance;
	}
}
