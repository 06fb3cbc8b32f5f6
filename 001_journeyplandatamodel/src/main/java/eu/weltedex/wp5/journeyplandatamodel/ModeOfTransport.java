/*
 * Common type that lets walking, private and public-transport modes share one set.
 */
package eu.weltedex.wp5.journeyplandatamodel;

import java.io.Serializable;

public interface ModeOfTransport extends Serializable {
}
