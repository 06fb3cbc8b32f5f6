/*
 * Maps a city to one of four shared profile objects and falls back to the unchanged-speed default
 * for a null or unlisted city. Each call returns the same object for a given city, so centre sets
 * loaded through updateNodesInCityCentre are seen by every caller.
 */
package eu.weltedex.wp5.planner.speedprofile;

import eu.weltedex.wp5.testcases.City;

public class SpeedProfileFactory {

	private static SpeedProfile defaultSpeedProfile = DefaultSpeedProfileImpl.getInstance();
	private static SpeedProfile helsinkiSpeedProfile = new HelsinkiSpeedProfileImpl();
	private static SpeedProfile milanSpeedProfile = new MilanSpeedProfileImpl();
	private static SpeedProfile barcelonaSpeedProfile = new BarcelonaSpeedProfileImpl();

	public static SpeedProfile getSpeedProfileForCity(City city) {
		SpeedProfile speedProfile = defaultSpeedProfile;

		if (city == null) {
			return speedProfile;
		}

		switch (city) {
		case HELSINKI:
			speedProfile = helsinkiSpeedProfile;
			break;
		case MILAN:
			speedProfile = milanSpeedProfile;
			break;
		case BARCELONA:
			speedProfile = barcelonaSpeedProfile;
			break;
		default:
			break;
		}

		return speedProfile;
	}

}
