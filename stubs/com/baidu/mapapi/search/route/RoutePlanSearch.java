/*
 * Returns one driving route as long as the great-circle distance between the two points, posted to
 * the main looper; the Baidu SDK plans a real road route through its online service.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

/**
 * Stand-in for the Baidu map SDK's route search, which is not served here: only the members
 * CompleteOrderActivity calls.
 */
public class RoutePlanSearch {
	private static final double EARTH_RADIUS = 6371000;
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	/**
	 * 以两点间的大圆距离作为一条驾车路线，在主线程回调
	 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		LatLng a = option.from.location;
		LatLng b = option.to.location;
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		int meters = (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
		final DrivingRouteResult result = new DrivingRouteResult(
				Collections.singletonList(new DrivingRouteLine(meters)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}
}
