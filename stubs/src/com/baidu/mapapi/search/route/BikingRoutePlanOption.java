// Stand-in for the Baidu search SDK's BikingRoutePlanOption (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

/**
 * A biking route request: its start and end points.
 */
public class BikingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
