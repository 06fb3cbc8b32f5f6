/*
 * Lists the cities a test case's settings can name, plus GRID.
 */
package eu.weltedex.wp5.testcases;

public enum City {
	GRID, HELSINKI, MILAN, BARCELONA, TERNEUZEN, BRNO
}
