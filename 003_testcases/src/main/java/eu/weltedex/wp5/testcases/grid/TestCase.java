/*
 * Supplies shared fixtures for journey-planner test cases: a six-by-six grid of map nodes, three
 * standalone GPS points, effort rates, and small helpers for times and mode sets. Field
 * initializers run before any subclass constructor body, so guid, userid, the points and the nodes
 * are all ready when a subclass builds its request. Each subclass constructor then fills
 * journeyRequest, journeyResponse, requirements and sometimes expectedPrice. Callers read the
 * first three through the getters. Every instance gets its own GUID and its own node objects.
 */
package eu.weltedex.wp5.testcases.grid;

import eu.weltedex.wp5.journeyplandatamodel.ExactTime;
import eu.weltedex.wp5.journeyplandatamodel.MapNode;
import eu.weltedex.wp5.journeyplandatamodel.ModeOfTransport;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequest;
import eu.weltedex.wp5.journeyplandatamodel.journeyrequest.JourneyRequirements;
import eu.weltedex.wp5.journeyplandatamodel.journeyresponse.JourneyResponse;
import eu.weltedex.wp5.testcases.helsinkifull.HelsinkiFunctionalTestingJourneyRequests;
import eu.weltedex.wp5.wp5common.GPSLocation;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Default methods and attributes for journey plan tests.
 *
 */
public abstract class TestCase {

    /**
     * A new GUID for each test-case instance. Subclasses pass it as the first argument of their
     * request, and the walk case also passes it to its expected plan, so both carry the same
     * value.
     */
    public final GUID guid = new GUID();
    /**
     * Every grid test case uses the same user id as the Helsinki request fixtures.
     */
    public final GUID userid = HelsinkiFunctionalTestingJourneyRequests.reb;


// *************************************
//   P R E D E F I N E D   P O I N T S
// *************************************

    public final GPSLocation gps6 = new GPSLocation(50.126261306259550, 14.38139, 1038348.925382, 745045.054868);

    /**
     * gps6, gps7 and gps29 have the same latitude and longitude as node6, node7 and node29. A
     * request from gps6 to gps29 therefore starts and ends on grid nodes.
     */
    public final GPSLocation gps7 = new GPSLocation(50.12626045628791, 14.395460226942966, 1038486.618288, 744048.499383);

    public final GPSLocation gps29 = new GPSLocation(50.099183975741894, 14.451741132596483, 1042018.671588, 740471.216855);

// *************************************
//  P O I N T   G R I D   I N   P R A G U E
// *************************************

    // Top
    public final MapNode node0 = new MapNode(new GPSLocation(50.13528, 14.38139), "", 0L);
    /**
     * Node ids run row by row, six to a row, so id = row * 6 + column. Row 0 is the top row, with
     * the largest latitude, and column 0 is the western column, at 14.38139. Nodes in one column
     * share a longitude: node 1, 7, 13, 19, 25 and 31 all sit at 14.39546. For example, node 15 is
     * row 2, column 3. The long argument always equals the node's index.
     */
    public final MapNode node1 = new MapNode(new GPSLocation(50.13527915002837, 14.395460226942966), "", 1L);
    public final MapNode node2 = new MapNode(new GPSLocation(50.13527660011138, 14.409530461824948), "", 2L);
    public final MapNode node3 = new MapNode(new GPSLocation(50.13527235025265, 14.423600685768518), "", 3L);
    public final MapNode node4 = new MapNode(new GPSLocation(50.13526640044731, 14.437670915651506), "", 4L);
    public final MapNode node5 = new MapNode(new GPSLocation(50.13525875070371, 14.451741132596483), "", 5L);
    // Top mid
    public final MapNode node6 = new MapNode(new GPSLocation(50.126261306259550, 14.38139), "", 6L);
    /**
     * Each row lies about 0.009 degrees of latitude below the row above (50.13528 for node 0
     * against 50.12626 for node 6). Each column lies about 0.01407 degrees of longitude east of
     * the one before it.
     */
    public final MapNode node7 = new MapNode(new GPSLocation(50.12626045628791, 14.395460226942966), "", 7L);
    public final MapNode node8 = new MapNode(new GPSLocation(50.126257906370924, 14.409530461824948), "", 8L);
    public final MapNode node9 = new MapNode(new GPSLocation(50.12625365651218, 14.423600685768518), "", 9L);
    public final MapNode node10 = new MapNode(new GPSLocation(50.12624770670686, 14.437670915651506), "", 10L);
    public final MapNode node11 = new MapNode(new GPSLocation(50.126240056963255, 14.451741132596483), "", 11L);
    // Mid
    public final MapNode node12 = new MapNode(new GPSLocation(50.11724261251909, 14.38139), "", 12L);
    public final MapNode node13 = new MapNode(new GPSLocation(50.117241762547444, 14.395460226942966), "", 13L);
    public final MapNode node14 = new MapNode(new GPSLocation(50.11723921263047, 14.409530461824948), "", 14L);
    public final MapNode node15 = new MapNode(new GPSLocation(50.11723496277173, 14.423600685768518), "", 15L);
    public final MapNode node16 = new MapNode(new GPSLocation(50.11722901296642, 14.437670915651506), "", 16L);
    public final MapNode node17 = new MapNode(new GPSLocation(50.1172213632228, 14.451741132596483), "", 17L);
    // Mid bot
    public final MapNode node18 = new MapNode(new GPSLocation(50.10822391877864, 14.38139), "", 18L);
    public final MapNode node19 = new MapNode(new GPSLocation(50.10822306880698, 14.395460226942966), "", 19L);
    public final MapNode node20 = new MapNode(new GPSLocation(50.108220518890015, 14.409530461824948), "", 20L);
    public final MapNode node21 = new MapNode(new GPSLocation(50.10821626903128, 14.423600685768518), "", 21L);
    public final MapNode node22 = new MapNode(new GPSLocation(50.10821031922596, 14.437670915651506), "", 22L);
    public final MapNode node23 = new MapNode(new GPSLocation(50.10820266948235, 14.451741132596483), "", 23L);
    // Bot
    public final MapNode node24 = new MapNode(new GPSLocation(50.09920522503818, 14.38139), "", 24L);
    public final MapNode node25 = new MapNode(new GPSLocation(50.09920437506653, 14.395460226942966), "", 25L);
    public final MapNode node26 = new MapNode(new GPSLocation(50.09920182514956, 14.409530461824948), "", 26L);
    public final MapNode node27 = new MapNode(new GPSLocation(50.09919757529083, 14.423600685768518), "", 27L);
    public final MapNode node28 = new MapNode(new GPSLocation(50.09919162548551, 14.437670915651506), "", 28L);
    public final MapNode node29 = new MapNode(new GPSLocation(50.099183975741894, 14.451741132596483), "", 29L);
    // Bot bot
    public final MapNode node30 = new MapNode(new GPSLocation(50.090186531297725, 14.38139), "", 30L);
    /**
     * node30 to node35 form the sixth, southernmost row. The walk case routes only through rows 1
     * to 4.
     */
    public final MapNode node31 = new MapNode(new GPSLocation(50.090185681326076, 14.395460226942966), "", 31L);
    public final MapNode node32 = new MapNode(new GPSLocation(50.0901831314091, 14.409530461824948), "", 32L);
    public final MapNode node33 = new MapNode(new GPSLocation(50.09017888155038, 14.423600685768518), "", 33L);
    public final MapNode node34 = new MapNode(new GPSLocation(50.09017293174506, 14.437670915651506), "", 34L);
    public final MapNode node35 = new MapNode(new GPSLocation(50.090165282001436, 14.451741132596483), "", 35L);


// *********************
//   D E F A U L T S
// *********************

    public JourneyRequest journeyRequest;
    /**
     * The base class never assigns these, so they stay null until a subclass constructor sets
     * them, and a getter returns null for any value a subclass skips.
     */
    public JourneyResponse journeyResponse;
    public JourneyRequirements requirements;
    /**
     * There is no getter for this field. The walk-only case sets it to zero, and the bike-share
     * case leaves it null.
     */
    public BigDecimal expectedPrice;

    /**
     * A rate that is multiplied by a duration in seconds to give a PhysicalEffortCriterion. For
     * example, 15 minutes gives 0.2777… × 900 ≈ 250, and two hours gives ≈ 2000. Because it is
     * built from a double, the BigDecimal holds that double's exact binary value, not the shorter
     * decimal written here.
     */
    public static final BigDecimal WALK_EFFORT_PER_SECOND = new BigDecimal(0.2777777777777778);
    public static final BigDecimal BIKE_EFFORT_PER_SECOND = new BigDecimal(0.4722222222222222);
    public static final BigDecimal ZERO_EFFORT_PER_SECOND = new BigDecimal(0.0);


// *****************
// H E L P E R S
// *****************

    protected static ExactTime time(int hour, int min) {
        // Pins every helper time to one fixed calendar day, the same day the subclasses use for
        // their request windows, so plan times can fall inside those windows. Joda builds the
        // DateTime in the JVM default time zone with seconds and milliseconds set to zero. It
        // throws IllegalFieldValueException if the hour is above 23 or the minute above 59.
        return new ExactTime(new DateTime(2012, 11, 16, hour, min));
    }

    protected static ExactTime time(int hour, int min, int sec) {
        // Same as the two-argument form, but sets the seconds as well, which must be from 0 to 59.
        return new ExactTime(new DateTime(2012, 11, 16, hour, min, sec));
    }

    protected static Set<ModeOfTransport> createSet(ModeOfTransport... elements) {
        // Uses a HashSet, so duplicate modes collapse into one entry and iteration order does not
        // follow argument order. Called with no arguments, it returns an empty set.
        Set<ModeOfTransport> set = new HashSet<ModeOfTransport>();
        for (ModeOfTransport t : elements) set.add(t);
        return set;
    }

    /**
     * Returns the field itself, not a copy, so callers share the subclass's request object.
     */
    public JourneyRequest getJourneyRequest() {
        return journeyRequest;
    }

    public JourneyResponse getJourneyResponse() {
        return journeyResponse;
    }

    public JourneyRequirements getRequirements() {
        return requirements;
    }

}
