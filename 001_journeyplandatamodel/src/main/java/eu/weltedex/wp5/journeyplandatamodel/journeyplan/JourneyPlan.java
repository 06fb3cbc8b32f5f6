package eu.weltedex.wp5.journeyplandatamodel.journeyplan;

import eu.weltedex.wp5.journeyplandatamodel.JourneyProperties;
import eu.weltedex.wp5.journeyplandatamodel.ResourceStatus;
import eu.weltedex.wp5.journeyplandatamodel.SMSResourcingProcess;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria.Criteria;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.JourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.wp5common.Location;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Class representing plan from user/system.
 * 
 * A user can request a plan from origin to destination adding some criteria. The system will indicate the resourcing 
 * status of the plan.
 * 
 * @see GUID
 * @see ResourceStatus
 * @see JourneyLeg
 * @see JourneyProperties
 * @see Location
 *
 */
public class JourneyPlan implements Iterable<JourneyLeg<?, ?>>, Serializable {
    private static final long serialVersionUID = 2166877855517778865L;

    private final GUID requestID;
    private final int journeyPlanID;
    
    /**
     * Origin and destination information for a journey
     */
    private final JourneyProperties<Location> journeyProperties;
    
    /**
     * List of journey legs indicating all segment to complete the plan
     */
    private final List<JourneyLeg<?, ?>> journeyLegs;
    
    /**
     * Optional criteria provided by a user to filter plans
     */
    private final Criteria criteria;

    /**
     * Optional journey resourcing process provided by the SMS to define the flow of the process
     */
    private final SMSResourcingProcess smsResourcingProcess;

    /**
     * Optional journey plan description
     */
    private final String description;

    /**
     * The leg list is stored as passed, not copied, so later changes by the caller show in this
     * plan.
     */
    public JourneyPlan(GUID requestID, int journeyPlanID, JourneyProperties<Location> journeyProperties, List<JourneyLeg<?, ?>> journeyLegs, Criteria criteria, SMSResourcingProcess smsResourcingProcess, String description) {
        super();
        this.requestID = requestID;
        this.journeyPlanID = journeyPlanID;
        this.journeyProperties = journeyProperties;
        this.journeyLegs = journeyLegs;
        this.criteria = criteria;
        this.smsResourcingProcess = smsResourcingProcess;
        this.description = description;
    }

    /**
     * Constructor
     *
     * @param requestID uniquely identifies this request (the whole journey plan)
     * @param journeyPlanID uniquely identifies this journey
     * @param journeyProperties indicates information for a query from origin and/or destination
     * @param journeyLegs list of movements from origin to destination
     * @param criteria indicates criteria user selected
     * @param description indicates optional user input
     */
    public JourneyPlan(GUID requestID, int journeyPlanID, JourneyProperties<Location> journeyProperties, List<JourneyLeg<?, ?>> journeyLegs, Criteria criteria, String description) {
        super();
        this.requestID = requestID;
        this.journeyPlanID = journeyPlanID;
        this.journeyProperties = journeyProperties;
        this.journeyLegs = journeyLegs;
        this.criteria = criteria;
        this.smsResourcingProcess = null;
        this.description = description;
    }

    /**
     * Constructor with the default description "Plan"
     * 
     * @see JourneyPlan#JourneyPlan(GUID, int, JourneyProperties, List, Criteria, String)
     */
    public JourneyPlan(GUID requestID, int journeyPlanID, JourneyProperties<Location> journeyProperties, List<JourneyLeg<?, ?>> journeyLegs, Criteria criteria) {
        // The SMS resourcing process is always null here.
        super();
        this.requestID = requestID;
        this.journeyPlanID = journeyPlanID;
        this.journeyProperties = journeyProperties;
        this.journeyLegs = journeyLegs;
        this.criteria = criteria;
        this.smsResourcingProcess = null;
        this.description = "Plan";
    }
    
	@Override
	public Iterator<JourneyLeg<?, ?>> iterator() {
		// The iterator consumes a copy, so iterating or removing through it never changes this
		// plan's legs.
		return new JourneyPlanIterator(new LinkedList<>(this.journeyLegs));
	}

	public GUID getRequestID() {
		return this.requestID;
	}

	public JourneyProperties<Location> getJourneyProperties() {
		return this.journeyProperties;
	}
	
	public Criteria getCriteria() {
		return this.criteria;
	}
	
	/**
	 * Creates a journey plan with a new criteria
	 * 
	 * @param journeyLegs list of movements from origin to destination
	 * @param criteria optional criteria for this journey plan
	 * @return new journey plan
	 */
	public JourneyPlan createJourneyPlanWithNewCriteria(List<JourneyLeg<?, ?>> journeyLegs, Criteria criteria) {
		// Only legs and criteria are replaced. The request id, plan id, properties, SMS process
		// and description carry over.
		return new JourneyPlan(this.requestID, this.journeyPlanID, this.journeyProperties, journeyLegs, criteria, this.smsResourcingProcess, this.description);
	}
	
	/**
	 * The plan status is combined from leg statuses. No legs, or all legs not needed, gives
	 * RESOURCING_NOT_NEEDED. A mix of not needed and RESOURCED gives RESOURCED. Any
	 * RESOURCING_NEEDED leg otherwise gives RESOURCING_NEEDED, e.g. [RESOURCED,
	 * RESOURCING_NEEDED]. Anything else gives UNKNOWN, e.g. [RESOURCED, UNKNOWN]. A null leg
	 * status throws NullPointerException.
	 */
	public ResourceStatus getResourceStatus() {
		boolean allNotNeeded = true;
		boolean resourced = true;
		boolean needsToBeResourced = false;
		
		for (JourneyLeg<?, ?> journeyLeg : this.journeyLegs) {
			ResourceStatus status = journeyLeg.getResourceStatus();
			
			if(!status.equals(ResourceStatus.RESOURCING_NOT_NEEDED))
				allNotNeeded = false;
			
			if(!status.equals(ResourceStatus.RESOURCING_NOT_NEEDED) && !status.equals(ResourceStatus.RESOURCED))
				resourced = false;
			
			if(status.equals(ResourceStatus.RESOURCING_NEEDED))
				needsToBeResourced = true;
			
		}
		
		// This check must come first, because an all-not-needed plan also satisfies the resourced
		// condition.
		if(allNotNeeded)
			return ResourceStatus.RESOURCING_NOT_NEEDED;
		
		if(resourced)
			return ResourceStatus.RESOURCED;
		
		if(needsToBeResourced)
			return ResourceStatus.RESOURCING_NEEDED;
		else return ResourceStatus.UNKNOWN;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
        // Each leg goes on its own line, indented by two tabs.
        for (JourneyLeg<?, ?> journeyLeg : this.journeyLegs)
            sb.append("\n\t\t" + journeyLeg.toString());
        
        String theDescription = "No description";
        if(this.description != null)
        	theDescription = this.description;
        
        String theCriteria = "No criteria";
        if(this.criteria != null)
        	theCriteria = this.criteria.toString();
        
        String originId = "No origin id";
        if(this.journeyProperties != null && this.journeyProperties.getOrigin() != null)
        	originId = Long.toString(this.journeyProperties.getOrigin().getId());
        
        String destinationId = "No destination id";
        if(this.journeyProperties != null && this.journeyProperties.getDestination() != null)
        	destinationId = Long.toString(this.journeyProperties.getDestination().getId());
        
        String sbStr = "";
        if(sb != null)
        	sbStr = sb.toString();
        
        // Example: JourneyPlan 'Plan' (No criteria)[12-->34] followed by the leg lines.
        return "JourneyPlan '" + theDescription + "' (" + theCriteria + ")[" + originId +  "-->" + destinationId + "]" + sbStr;
	}

    /**
     * Equality ignores journeyPlanID and description, so plans differing only in those compare
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if(obj == this) return true;
        if(obj == null || obj.getClass() != this.getClass()) return false;
        JourneyPlan rhs = (JourneyPlan)obj;

    	return  Objects.equals (this.requestID, rhs.requestID) &&
    	        Objects.equals (this.journeyProperties, rhs.journeyProperties) &&
    	        Objects.equals (this.criteria, rhs.criteria) &&
    	        Objects.equals (this.smsResourcingProcess, rhs.smsResourcingProcess) &&
                Objects.equals (this.journeyLegs, rhs.journeyLegs);
    }

    /**
     * Uses the same fields as equals, so equal plans hash alike. Keep both in step when fields
     * change.
     */
    @Override
    public final int hashCode() {
        return Objects.hash (this.requestID, this.journeyProperties, this.criteria, this.smsResourcingProcess, this.journeyLegs);
    }

	/**
	 * Returns the stored list itself, so changes made through it alter this plan.
	 */
	public List<JourneyLeg<?, ?>> getJourneyLegs() {
		return this.journeyLegs;
	}
	
	/**
	 * A null leg list counts as zero legs.
	 */
	public int getJourneyLegsCount() {
		return this.journeyLegs != null ? this.journeyLegs.size() : 0;
	}

    public SMSResourcingProcess getSmsResourcingProcess() {
        return smsResourcingProcess;
    }

	public String getDescription() {
		return description;
	}

    public int getJourneyPlanID() {
        return journeyPlanID;
    }
	
	/**
	 * Compute the number of PT interchanges there are in this JourneyPlan
	 */
	public int countPtInterchanges() {
		// number of PTJourneyLegs - 1 = number of PTInterchanges 
		int ptLegs = 0;
		// Only PT legs are counted, whatever lies between them. For example, walk, PT, walk, PT
		// gives 1. A null leg list throws NullPointerException here.
		for(JourneyLeg<?, ?> leg : getJourneyLegs()) {
			if(leg instanceof PTJourneyLeg)
				ptLegs++;
		}
		return ptLegs - 1;	// note if there are no PT legs then the result is gonna be -1
	}
    
}
