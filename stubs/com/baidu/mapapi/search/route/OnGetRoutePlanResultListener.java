package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route search, which is not served here: only the members
 * CompleteOrderActivity calls.
 */
public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetBikingRouteResult(BikingRouteResult result);
}
