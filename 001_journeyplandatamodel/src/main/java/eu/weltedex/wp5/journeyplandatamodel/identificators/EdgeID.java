package eu.weltedex.wp5.journeyplandatamodel.identificators;

/**
 * Base interface representing edge identificator
 *
 */

public interface EdgeID {
}
