/*
 * Defines planning of one journey under one given template, plus the side results of recent
 * searches: statistics that accumulate until cleared, and the nodes the last search visited.
 * Planner reads both right after each planJourney call.
 */
package eu.weltedex.wp5.planner;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.planner.planningstructure.timedstructures.TimedNode;
import eu.weltedex.wp5.planner.support.JourneyPlanStatistics;

import java.util.Collection;
import java.util.List;

public interface TemplatePlanner {
    JourneyResponse planJourney(JourneyRequest journeyRequest, JourneyPlanTemplate journeyPlanTemplate);
    List<JourneyPlanStatistics> getStatistics();
    void clearStatistics();

    Collection<TimedNode> getVisitedNodesForLastResponse();
}
