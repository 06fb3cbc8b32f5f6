/*
 * Grades how far a criterion value can be relied on, from unknown to accurate.
 */
package eu.weltedex.wp5.journeyplandatamodel.journeyplan.criteria;

public enum ValueAccuracy
{
    UNKNOWN,
    ESTIMATED,
    ACCURATE;
}
