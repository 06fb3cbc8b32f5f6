/*
 * Holds one journey request as an immutable value: ids of the request and of the user, origin and
 * destination, departure and arrival windows, requirements and a name. A second constructor copies
 * a request and swaps in new requirements that differ only in the walking-distance limit. equals
 * and hashCode take in all eight fields, while toString leaves out the user id.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyrequest;

import eu.weltedex.wp5.journeyplandatamodel.TimeWindow;
import eu.weltedex.wp5.journeyplandatamodel.identificators.GUID;
import eu.weltedex.wp5.wp5common.Location;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * A user's request for journey plans from origin to destination, departing and/or arriving within
 * the given time windows, under the given requirements.
 */
public class JourneyRequest implements Serializable {

    private static final long serialVersionUID = -4327807010414446583L;

    private final GUID requestID;
    private final GUID userID;
    private final Location origin;
    private final Location destination;
    private final TimeWindow departure;
    private final TimeWindow arrival;
    private final JourneyRequirements requirements;
    private final String name;

    /**
     * @param departure the departure window, may be null when arrival is given
     * @param arrival the arrival window, may be null when departure is given
     */
    public JourneyRequest(final GUID requestID, final GUID userID,
            final Location origin, final Location destination,
            final TimeWindow departure, final TimeWindow arrival,
            final JourneyRequirements requirements, final String name) {
        this.requestID = requestID;
        this.userID = userID;
        this.origin = origin;
        this.destination = destination;
        this.departure = departure;
        this.arrival = arrival;
        this.requirements = requirements;
        this.name = name;
    }

    /**
     * A copy of the request whose requirements allow at most the given walking distance.
     */
    public JourneyRequest(final JourneyRequest request, final double maxWalkingDistanceInMetres) {
        // All fields but the requirements are shared with the given request, not copied, and the
        // new requirements take every value from the old ones except the walking limit. The
        // request must have non-null requirements, or reading them throws NullPointerException.
        // BigDecimal.valueOf goes through Double.toString, so 1500 becomes 1500.0 with one decimal
        // place rather than the exact binary expansion of the double.
        this(request.requestID, request.userID, request.origin, request.destination, request.departure,
                request.arrival, new JourneyRequirements(request.requirements.getMaxNumberOfInterchanges(),
                        BigDecimal.valueOf(maxWalkingDistanceInMetres),
                        request.requirements.getAllowedModesOfTransports(),
                        request.requirements.getCriteriaPriorities(),
                        request.requirements.getWalkingSpeedInKmph(),
                        request.requirements.getBicyclingSpeedInKmph()),
                request.name);
    }

    public GUID getRequestID() {
        return requestID;
    }

    public GUID getUserID() {
        return userID;
    }

    public Location getOrigin() {
        return origin;
    }

    public Location getDestination() {
        return destination;
    }

    public TimeWindow getDeparture() {
        return departure;
    }

    public TimeWindow getArrival() {
        return arrival;
    }

    public JourneyRequirements getRequirements() {
        return requirements;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The user id is not in this text, though equals compares it.
        return "JourneyRequest [name=" + name + ", requestID=" + requestID + ", origin=" + origin
                + ", destination=" + destination + ", departure=" + departure + ", arrival=" + arrival
                + ", requirements=" + requirements + "]";
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this)
            return true;
        // With the exact-class check, a subclass instance never equals a JourneyRequest, in either
        // direction.
        if (obj == null || obj.getClass() != this.getClass())
            return false;
        final JourneyRequest rhs = (JourneyRequest) obj;
        // Objects.equals lets either window be null, as one is for a request given only by
        // departure or only by arrival.
        return Objects.equals(requestID, rhs.requestID) && Objects.equals(userID, rhs.userID)
                && Objects.equals(origin, rhs.origin) && Objects.equals(destination, rhs.destination)
                && Objects.equals(departure, rhs.departure) && Objects.equals(arrival, rhs.arrival)
                && Objects.equals(requirements, rhs.requirements) && Objects.equals(name, rhs.name);
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields equals compares, so equal requests hash alike.
        return Objects.hash(requestID, userID, origin, destination, departure, arrival, requirements, name);
    }
}
