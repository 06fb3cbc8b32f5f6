package eu.weltedex.wp5.journeyplandatamodel.journeyresponse;

import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.JourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.poi.POIForJourneyPlan;
import eu.weltedex.wp5.journeyplandatamodel.poi.POIList;
import eu.weltedex.wp5.journeyplandatamodel.poi.PointOfInterest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Journey response provided by the journey planning service. 
 * It contains a set of journey plans and a list of POI objects.
 */
public class JourneyResponse
{
	/**
	 * Set by the constructors only; it is never reassigned afterwards.
	 */
	private final JourneyResponseStatus journeyResponseStatus; //Journey response status
	private final GUID requestID; //Journey request ID
	private final Set<JourneyPlan> journeyPlans; //Set of Journey Plans
	private POIList pointsOfInterest; //List of Points Of Interest and their details
	
	/**
	 * Constructor
	 * @param journeyResponseStatus Journey response status
	 * @param requestID JourneyRequest ID
	 * @param journeyPlans Set of JourneyPlan objects matching the request
	 * @param pointsOfInterest POIList containing the points of interest of the journey
	 */
	public JourneyResponse(JourneyResponseStatus journeyResponseStatus, GUID requestID,
			Set<JourneyPlan> journeyPlans, POIList pointsOfInterest)
	{
		this.journeyResponseStatus = journeyResponseStatus;
		this.requestID = requestID;
		// The caller's set is stored, not copied, so later changes to it show in getJourneyPlans,
		// equals and hashCode.
		this.journeyPlans = journeyPlans;
		this.pointsOfInterest = pointsOfInterest;
	}
	
	/**
	 * Constructor
	 * @param journeyResponseStatus Journey response status
	 * @param requestID JourneyRequest ID
	 * @param journeyPlans Collection of JourneyPlan objects matching the request
	 */
	public JourneyResponse(JourneyResponseStatus journeyResponseStatus, GUID requestID, Collection<JourneyPlan> journeyPlans)
	{
		// Copying into a HashSet drops plans that are equal to one another and loses their order.
		// A null collection throws NullPointerException. The POI list starts empty.
		this(journeyResponseStatus, requestID, new HashSet<>(journeyPlans), new POIList());
	}
	
	/**
	 * Constructor
	 * @param requestID JourneyRequest ID
	 * @param journeyPlans Collection of JourneyPlan objects matching the request
	 */
	public JourneyResponse(GUID requestID, Collection<JourneyPlan> journeyPlans)
	{
		// Same as the three-argument constructor, with the status fixed to OK.
		this(JourneyResponseStatus.OK, requestID, new HashSet<>(journeyPlans), new POIList());
	}
	
	/**
	 * Method used to get the journey plans
	 * @return The journey plans of this object
	 */
	public Set<JourneyPlan> getJourneyPlans()
	{
		// Returns the live set, so changes made through it alter this response.
		return this.journeyPlans;
	}
	
	/**
	 * Method used to get the Point of Interests count
	 * @return Point of Interest count
	 */
	public int getPOIsCount()
	{
		int poisCount = 0;
		// Yields 0 when either the POIList or its inner list is null, where getPOIs would throw.
		if (pointsOfInterest != null && pointsOfInterest.getPOIs() != null)
		{
			poisCount = pointsOfInterest.getPOIs().size();
		}
		return poisCount;
	}
	
	@Override
	public String toString()
	{
		String s = "";
		for(JourneyPlan journeyPlan : this.journeyPlans)
			s = s.concat("\t" + journeyPlan.toString() + "\n");
		// Example with two plans and no POIs: "JourneyResponse (2 journey plans) (0 POIs) OK",
		// then one tab-indented line per plan.
		return String.format("JourneyResponse (%d journey plans) (%d POIs) %s\n%s", journeyPlans.size(), getPOIsCount(), journeyResponseStatus, s);
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		// Exact class match rather than instanceof, so a subclass instance never equals a
		// JourneyResponse.
		if ((obj == null) || (obj.getClass() != this.getClass()))
			return false;
		final JourneyResponse rhs = (JourneyResponse)obj;
		// Request ID and POIs are ignored, so responses to different requests with the same status
		// and plans compare equal.
		return
			Objects.equals(this.journeyResponseStatus, rhs.journeyResponseStatus) &&
			(
				Objects.equals(this.journeyPlans, rhs.journeyPlans)
			);
	}

	@Override
	public final int hashCode()
	{
		// Uses the same two fields as equals, which keeps equal objects' hash codes equal.
		return Objects.hash(this.journeyResponseStatus, this.journeyPlans);
	}
	
	/**
	 * Method used to get the number of journey plans contained in this object
	 * @return The number of journey plans contained in this object
	 */
	public int getJourneyPlansCount()
	{
		return journeyPlans != null ? journeyPlans.size() : 0;
	}
	
	/**
	 * Method used to get the JourneyResponseStatus
	 * @return The JourneyResponseStatus
	 */	
	public JourneyResponseStatus getJourneyResponseStatus()
	{
		return this.journeyResponseStatus;
	}

	/**
	 * Method used to get the first JourneyPlan of this JourneyResponse
	 * @return The first JourneyPlan of this object, null if there aren't any
	 */
	public JourneyPlan getFirstJourneyPlan()
	{
		if (getJourneyPlansCount() > 0)
		{
			// Returns whichever plan the set's iterator yields first. For the HashSet built by the
			// collection constructors that order is not defined.
			for(Iterator<JourneyPlan> iterator = this.journeyPlans.iterator(); iterator.hasNext(); )
			{
				return iterator.next();	//Get the element from the iterator and return it
			}
		}
		return null;
	}
	
	/**
	 * Method used to search a specific journey plan within the journey response
	 * @param journeyPlanID The journey plan ID to search
	 * @return boolean indicating if the journey plan exists in this object
	 */
	public boolean existsJourneyPlan(int journeyPlanID)
	{
		boolean response = false;
		// Stops at the first plan whose int ID matches; an empty set gives false.
		for (Iterator<JourneyPlan> itr = this.journeyPlans.iterator(); itr.hasNext() && !response;)
			response = response || itr.next().getJourneyPlanID() == journeyPlanID;
		return response;
	}
	
	/**
	 * Method used to get the points of interest contained in this journey response (no specific criteria, all of them)
	 * @return POIList containing the points of interest.
	 */
	public POIList getPointsOfInterest()
	{
		return this.pointsOfInterest;
	}
	
	/**
	 * Method used to get a list of the points of interest contained in this journey response.
	 * It's not necessary to consult all journey plans, to get which points are in them. 
	 * @return A list containing the points of interest as POIForJourneyPlan objects.
	 */
	public List<POIForJourneyPlan> getPOIs()
	{
		// Throws NullPointerException when pointsOfInterest is null, unlike getPOIsCount.
		return this.pointsOfInterest.getPOIs();
	}
	
	/**
	 * Method used to modify the entire set of points of interest of the journey response
	 */
	public void setPointsOfInterest(POIList points)
	{
		this.pointsOfInterest = points;
	}
	
	/**
	 * Method used to get the set of points of interest contained in a specific journey plan.
	 * It's not necessary to consult all journey plans, to get which points are in them. 
	 * @param journeyPlanID The journey plan ID to get the points of interest.
	 * @return A list containing the points of interest as PointOfInterest objects.
	 */
	public List<PointOfInterest> getJourneyPlanPOIs(int journeyPlanID)
	{
		// Same null rule as getPOIs.
		return this.pointsOfInterest.getJourneyPlanPOIs(journeyPlanID);
	}
	
	/**
	 * Method used to know if a POI exists on the list of points of interest
	 * @return boolean that indicates if the point of interest exists
	 */
	public boolean containsPOI(PointOfInterest poi)
	{
		// Same null rule as getPOIs.
		return pointsOfInterest.containsPOI(poi);
	}
	
	/**
	 * Join a collection of JourneyResponse objects into a single one.
	 * @param journeyRequest The original JourneyRequest object that generated these responses.
	 * @param responses The collection of JourneyResponses to join in a single one.
	 * @return JourneyResponse object containing the join of responses' plans.
	 */
	public static final JourneyResponse join(JourneyRequest journeyRequest, Collection<JourneyResponse> responses)
	{
		boolean anyOkStatus = false; //Indicates if any response contains the OK status
		boolean allNotFoundStatus = true; //Indicates if all responses contains the ORIGIN_OR_DESTINATION_NOT_FOUND status
		JourneyResponseStatus lastStatus = JourneyResponseStatus.OK;
		// A list, so duplicates survive here and are only merged by the HashSet in the
		// constructor.
		Collection<JourneyPlan> jointPlans = new ArrayList<JourneyPlan>();
		
		for (JourneyResponse response : responses)
		{
			jointPlans.addAll(response.getJourneyPlans());
			if (response.getJourneyResponseStatus().equals(JourneyResponseStatus.OK))
				anyOkStatus = true;
			if (!response.getJourneyResponseStatus().equals(JourneyResponseStatus.ORIGIN_OR_DESTINATION_NOT_FOUND))
				allNotFoundStatus = false;
			lastStatus = response.getJourneyResponseStatus(); 
		}
		JourneyResponseStatus jointStatus;
		// Needed because allNotFoundStatus stays true for an empty collection and would otherwise
		// yield ORIGIN_OR_DESTINATION_NOT_FOUND.
		if (responses.isEmpty())
			jointStatus = JourneyResponseStatus.NO_PLAN_FOUND;
		else
			jointStatus = allNotFoundStatus ? JourneyResponseStatus.ORIGIN_OR_DESTINATION_NOT_FOUND : (anyOkStatus ? JourneyResponseStatus.OK : lastStatus);
		// The request ID comes from journeyRequest, not from the responses. The responses' POIs
		// are not carried over, so the result has an empty POIList.
		return new JourneyResponse(jointStatus, journeyRequest.getRequestID(), jointPlans);
	}

	/**
	 * Method used to get the request ID of the journey parent request
	 * @return The request ID.
	 */
	public GUID getRequestID()
	{
		return requestID;
	}
}
