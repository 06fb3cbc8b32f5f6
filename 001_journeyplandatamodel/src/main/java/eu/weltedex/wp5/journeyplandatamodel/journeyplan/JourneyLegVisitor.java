/*
 * Visitor over three journey leg kinds, with one overload per leg type; the overload is chosen
 * from the static type of the argument.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan;

import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.IndividualJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.PTJourneyLeg;
import eu.weltedex.wp5.journeyplandatamodel.journeyplan.journeyleg.WalkJourneyLeg;

public interface JourneyLegVisitor {

    void visitJourneyLeg (PTJourneyLeg ptJourneyLeg) ;
    void visitJourneyLeg (IndividualJourneyLeg individualJourneyLeg) ;
    void visitJourneyLeg (WalkJourneyLeg walkJourneyLeg) ;
}
