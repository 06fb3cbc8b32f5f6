package eu.weltedex.wp5.journeyplandatamodel.journeyrequest.xml;

import eu.weltedex.wp5.wp5common.GPSLocation;

import java.io.Serializable;
import java.util.UUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.DateTime;

/**
 * The root element of the request document. The public final fields are bound directly as
 * elements.
 */
@XmlRootElement
public class JourneyRequestXML implements Serializable {

    private static final long serialVersionUID = 3803195186158335552L;

    /**
     * required=true shapes a generated schema. Unmarshalling without schema validation does not
     * reject a missing element.
     */
    @XmlElement(required = true)
    public final UUID requestID;

    @XmlElement(required = true)
    public final UUID userID;

    @XmlElement(required = true)
    public final GPSLocation origin;

    @XmlElement()
    public final String originAddress;

    @XmlElement(required = true)
    public final GPSLocation destination;

    @XmlElement()
    public final String destinationAddress;

    /**
     * Mapped through DateTimeAdapter, which the package-level annotation registers.
     */
    @XmlElement(required = true)
    public final DateTime departureTime;

    @XmlElement()
    public final String requestName;

    @XmlElement(required = true)
    public final JourneyRequirementsXML requirements;

    /**
     * Create a new request for path between origin and
     * destination represented by GPS localisation.
     * 
     * @param requestID
     *            the request ID
     * @param userID
     *            the user who created this request
     * @param origin
     *            the origin as GPS localisation
     * @param destination
     *            the destination as GPS localisation
     * @param departureTime
     *            the departure time
     * @param requirements
     *            the requirement for journey
     */
    public JourneyRequestXML(final UUID requestID, final UUID userID,
            final GPSLocation origin, final GPSLocation destination,
            final DateTime departureTime,
            final JourneyRequirementsXML requirements) {
        this.requestID = requestID;
        this.userID = userID;
        this.origin = origin;
        this.destination = destination;
        this.departureTime = departureTime;
        this.requirements = requirements;
        // Optional text fields default to empty strings here. Unmarshalling a document that omits
        // them keeps the null set by the private constructor, so readers should accept both.
        this.originAddress = "";
        this.destinationAddress = "";
        this.requestName = "";
    }

    /**
     * Create a new request for path between origin and
     * destination represented by GPS localisation including human-readable
     * address, and request name.
     * 
     * @param requestID
     *            the request ID
     * @param userID
     *            the user who created this request
     * @param origin
     *            the origin as GPS localisation
     * @param originAddress
     *            human-readable address for origin
     * @param destination
     *            the destination as GPS localisation
     * @param destinationAddress
     *            human-readable address for destination
     * @param departureTime
     *            the departure time
     * @param requirements
     *            the requirement for journey
     * @param requestName
     *            a name for this request
     */
    public JourneyRequestXML(final UUID requestID, final UUID userID,
            final GPSLocation origin, final String originAddress,
            final GPSLocation destination, final String destinationAddress,
            final DateTime departureTime,
            final JourneyRequirementsXML requirements, final String requestName) {
        this.requestID = requestID;
        this.userID = userID;
        this.origin = origin;
        this.originAddress = originAddress;
        this.destination = destination;
        this.destinationAddress = destinationAddress;
        this.departureTime = departureTime;
        this.requirements = requirements;
        this.requestName = requestName;
    }

    /**
     * Gives JAXB a no-argument instance to fill in when unmarshalling.
     */
    private JourneyRequestXML() {
        this.requestID = null;
        this.userID = null;
        this.origin = null;
        this.destination = null;
        this.departureTime = null;
        this.requirements = null;
        this.originAddress = null;
        this.destinationAddress = null;
        this.requestName = null;
    }

    @Override
    public String toString() {
        return "JourneyRequestXML [requestID=" + requestID + ", userID="
                + userID + ", origin=" + origin + ", originAddress="
                + originAddress + ", destination=" + destination
                + ", destinationAddress=" + destinationAddress
                + ", departureTime=" + departureTime + ", requestName="
                + requestName + ", requirements=" + requirements + "]";
    }

}
