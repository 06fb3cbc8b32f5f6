/*
 * States of whether a resource still needs resourcing. Each prints a human-readable label, and two
 * of those labels contain spaces.
 */
package eu.weltedex.wp5.journeyplandatamodel;

public enum ResourceStatus {
	UNKNOWN("Unknown"),
	RESOURCED("Resourced"),
	RESOURCING_NOT_NEEDED("Resourcing not needed"),
	RESOURCING_NEEDED("Resourcing needed");
	
	private final String nameOfResourceStatus;
	
	private ResourceStatus(final String nameOfResourceStatus) {
		this.nameOfResourceStatus = nameOfResourceStatus;
	}
	
	@Override
	public String toString() {
		return nameOfResourceStatus;
	}
}
