/*
 * Holds the figures of one planning search: graph size, visited nodes, runtime and result size,
 * plus later-set request name, response status, criteria, direct distance and interchange count.
 * The constructor takes the search figures, and the setters fill in the rest afterwards. It
 * renders all of them as a readable string or as one semicolon-separated CSV line. A field that is
 * never set keeps its marker value, "-", null or -1, and that marker appears as-is in both
 * outputs.
 */
package eu.weltedex.wp5.planner.support;

import eu.weltedex.wp5.journeyplandatamodel.JourneyPlanTemplate;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponseStatus;

public class JourneyPlanStatistics {

	/**
	 * "-" stays in the output until setJourneyRequestName is called.
	 */
	private String journeyRequestName = "-";
	private String algorithmName = "-";
	
	private JourneyPlanTemplate journeyPlanTemplate = null;
	private JourneyResponseStatus journeyResponseStatus = null;

	private Criteria journeyPlanCriteria = null;
	
	/**
	 * -1 marks "not set" for this and the other numeric fields and is written unchanged to the CSV
	 * line.
	 */
	private int originDestinationDirectDistanceInMeters = -1;
	private int nodesCount = -1;
	private int edgesCount = -1;
	
	private int visitedNodesCount = -1;
	
	private long searchRuntimeInMillis = -1;
	
	private int journeyPlanNodesListSize = -1;
	
	private int ptInterchangesCount = -1;
	
	
	public JourneyPlanStatistics(String algorithmName, JourneyPlanTemplate journeyPlanTemplate,
			int nodesCount, int edgesCount, int visitedNodesCount, long searchRuntimeInMillis, int journeyPlanNodesListSize) {
		super();
		this.algorithmName = algorithmName;
		this.journeyPlanTemplate = journeyPlanTemplate;
		this.nodesCount = nodesCount;
		this.edgesCount = edgesCount;
		this.visitedNodesCount = visitedNodesCount;
		this.searchRuntimeInMillis = searchRuntimeInMillis;
		this.journeyPlanNodesListSize = journeyPlanNodesListSize;
	}
	
	
	public void setJourneyRequestName(String journeyRequestName) {
		this.journeyRequestName = journeyRequestName;
	}

	
	public void setJourneyResponseStatus(JourneyResponseStatus journeyResponseStatus) {
		this.journeyResponseStatus = journeyResponseStatus;
	}


	public void setJourneyPlanCriteria(Criteria journeyPlanCriteria) {
		this.journeyPlanCriteria = journeyPlanCriteria;
	}
	
	public int getOriginDestinationDirectDistanceInMeters() {
		return originDestinationDirectDistanceInMeters;
	}

	public void setOriginDestinationDirectDistanceInMeters(int originDestinationDirectDistanceInMeters) {
		this.originDestinationDirectDistanceInMeters = originDestinationDirectDistanceInMeters;
	}

	public int getPtInterchangesCount() {
		return ptInterchangesCount;
	}

	public void setPtInterchangesCount(int ptInterchangesCount) {
		this.ptInterchangesCount = ptInterchangesCount;
	}

	@Override
	public String toString() {
		return "JourneyPlanStatistics [journeyRequestName=" + journeyRequestName + ", algorithmName=" + algorithmName
				+ ", journeyPlanTemplate=" + journeyPlanTemplate + ", journeyResponseStatus=" + journeyResponseStatus
				+ ", journeyPlanCriteria=" + journeyPlanCriteria + ", originDestinationDirectDistanceInMeters="
				+ originDestinationDirectDistanceInMeters + ", nodesCount=" + nodesCount + ", edgesCount=" + edgesCount
				+ ", visitedNodesCount=" + visitedNodesCount + ", searchRuntimeInMillis=" + searchRuntimeInMillis
				+ ", journeyPlanNodesListSize=" + journeyPlanNodesListSize + ", ptInterchangesCount="
				+ ptInterchangesCount + "]";
	}

	
	/**
	 * Columns are request name, algorithm, template, distance, nodes, edges, visited, visited as a
	 * percentage of edges, runtime, plan node list size and interchanges, followed by the criteria
	 * columns. A null template or status is printed as "null".
	 */
	public String toCsvLine() {
		return String.format(
						"%s;%s;%s;%d;%d;%d;%d;%d;%d;%d;%d;%s",
						journeyRequestName,
						algorithmName,
						journeyPlanTemplate,
						originDestinationDirectDistanceInMeters,
						nodesCount,
						edgesCount,
						visitedNodesCount,
						visitedNodesCount == -1 ? -1 : (int)((double)visitedNodesCount / edgesCount * 100.0),
						searchRuntimeInMillis,
						journeyPlanNodesListSize,
						ptInterchangesCount,
						journeyPlanCriteria != null ? journeyPlanCriteria.toCsvLine() : "-;-;-;-;-;-;"
					);
	}
	
}
