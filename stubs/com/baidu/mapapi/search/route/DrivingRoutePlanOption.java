package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route search, which is not served here: only the members
 * CompleteOrderActivity calls.
 */
public class DrivingRoutePlanOption {
	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode node) {
		from = node;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode node) {
		to = node;
		return this;
	}
}
