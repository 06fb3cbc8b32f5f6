/*
 * Holds the details of one SMS-based resourcing step: the owning service, the phone number and
 * message text, its cost as a string, when it is sent, and a description. All fields are fixed at
 * construction and exposed through getters, and equality and hashing cover all six fields.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import eu.weltedex.wp5.journeyplandatamodel.identificators.ServiceID;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

import org.joda.time.DateTime;

public class SMSResourcingProcess implements Serializable {
	
	private static final long serialVersionUID = -4628379042859223951L;
	
	/**
	 * Unlike the other fields, serviceID is not marked as required for XML binding.
	 */
	@XmlElement
	private final ServiceID serviceID;
	
	@XmlElement(required = true)
	private final String phoneNumber;
	
	@XmlElement(required = true)
	private final String message;
	
	/**
	 * The cost is kept as free text, so no numeric parsing or currency handling happens here.
	 */
	@XmlElement(required = true)
	private final String cost;
	
	/**
	 * For XML, this field is converted through the DateTimeAdapter registered at package level.
	 */
	@XmlElement(required = true)
	private final DateTime sendTime;
	
	@XmlElement(required = true)
	private final String description;
	
	/**
	 * Leaves every field null; it can only be reached reflectively, since it is private and
	 * nothing in the class calls it.
	 */
	@SuppressWarnings("unused")
	private SMSResourcingProcess() {
		this.serviceID=null;
		this.phoneNumber=null;
		this.message=null;
		this.cost=null;
		this.sendTime=null;
		this.description=null;
	}
	
	public SMSResourcingProcess(ServiceID serviceID, String phoneNumber, String message, String cost, DateTime sendTime, String description) {
		this.serviceID=serviceID;
		this.phoneNumber=phoneNumber;
		this.message=message;
		this.cost=cost;
		this.sendTime=sendTime;
		this.description=description;
	}

	public ServiceID getServiceID() {
		return serviceID;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getMessage() {
		return message;
	}

	public String getCost() {
		return cost;
	}

	public DateTime getSendTime() {
		return sendTime;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == this) return true;
		if(obj == null || obj.getClass() != this.getClass()) return false;
		SMSResourcingProcess rhs = (SMSResourcingProcess)obj;
		// sendTime is compared with DateTime.equals, which also compares chronology and zone, so
		// the same instant in two zones counts as different.
		return Objects.equals(serviceID, rhs.serviceID) && Objects.equals(phoneNumber, rhs.phoneNumber)
				&& Objects.equals(message, rhs.message) && Objects.equals(cost, rhs.cost)
				&& Objects.equals(sendTime, rhs.sendTime) && Objects.equals(description, rhs.description);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(serviceID, phoneNumber, message, cost, sendTime, description);
	}

}
