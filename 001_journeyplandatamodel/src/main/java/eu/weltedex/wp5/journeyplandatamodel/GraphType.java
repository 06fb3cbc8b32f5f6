/*
 * Kinds of network graph an Edge can belong to.
 */
package eu.weltedex.wp5.journeyplandatamodel;

public enum GraphType {
    CYCLEWAY, PATH, ROAD;
}
