package eu.weltedex.wp5.journeyplandatamodel.poi;

import eu.weltedex.wp5.wp5common.GPSLocation;

import java.io.Serializable;
import java.net.URL;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.joda.time.LocalTime;

/**
 * Field references never change after construction. The category and tag sets are shared with the
 * caller, not owned.
 */
public class PointOfInterest implements Serializable{

	/**
	 * Generated for serialisation
	 */
	private static final long serialVersionUID = 7439684801111986043L;

	/**
	 * Contains the Point Of Interest's name
	 */
	@XmlElement(required=true)
	private final String name;
	
	
	@XmlElement(required=true)
	private final GPSLocation location;
	
	
	/**
	 * A set of categories
	 */
	@XmlElementWrapper(required=true, name="categoriesList")
	private final HashSet<String> categories;
	
	/**
	 * A set of tags 
	 */
    @XmlElementWrapper(required=true, name="tagsList")
	private final HashSet<String> tags;
	
	/**
	 * The POI's opening hour
	 */
	@XmlElement
	private final LocalTime openingHour;
	
	/**
	 * The POI's closing hour
	 */
	@XmlElement
	private final LocalTime closingHour;

    /**
     * Whether the POI has been verified or not
     */
    @XmlElement
    private final Boolean verified;
	
	/**
	 * The POI's description 
	 */
	@XmlElement
	private final String description;

    /**
     * The POI's web URL
     */
    @XmlElement
    private final URL url;

    //Default constructor required by JAXB
    public PointOfInterest()
    {
	    // Every field stays null until unmarshalling sets it, so getters on such an instance
	    // return null.
	    name = null;
	    categories = null;
	    tags = null;
        description = null;
        closingHour = null;
        openingHour = null;
        location = null;
        verified = null;
        url = null;
    }
	
	public PointOfInterest(String name, GPSLocation location, HashSet<String> categories, HashSet<String> tags,
			LocalTime openingHour, LocalTime closingHour, Boolean verified, String description, URL url)
	{
		this.name = name;
		this.location = location;
		// The given sets are stored without copying. Later changes by the caller show through
		// getCategories and getTags.
		this.categories = categories;
		this.tags = tags;
		this.openingHour = openingHour;
		this.closingHour = closingHour;
		this.verified = verified;
		this.description = description;
        this.url = url;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public Set<String> getCategories()
	{
		return this.categories;
	}
	
	public Set<String> getTags()
	{
		return this.tags;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public LocalTime getOpeningHour()
	{
		return this.openingHour;
	}
	
	public LocalTime getClosingHour()
	{
		return this.closingHour;
	}
	
	public GPSLocation getLocation()
	{
		return this.location;
	}
	
	public Boolean getVerified()
	{
		return this.verified;
	}

    public URL getUrl()
    {
        return this.url;
    }
	
	/**
	 * Declared final and checked by exact class, so a subclass can neither redefine equality nor
	 * compare equal to its parent.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if(obj == this)
			return true;
		if(obj == null || obj.getClass() != getClass())
			return false;
		
		final PointOfInterest poi = (PointOfInterest) obj;
		
		// The name and the location are compared by value, null-safe.
		return Objects.equals(poi.getName(), this.getName()) && Objects.equals(poi.getLocation(), this.getLocation());
	}

	/**
	 * Hashes the same two fields that equals compares.
	 */
	@Override
	public final int hashCode()
	{
		return Objects.hash(this.name, this.location);
	}
	
	@Override
	public String toString()
	{
		return "POI[name=" + this.name + ", categories=" + this.categories + ", location=" + this.location + "]";
	}

}
