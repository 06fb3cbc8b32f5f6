/*
 * Checks that the factory gives each city its own profile class, and the one shared default for
 * GRID and for null. It also checks the speeds each profile gives a 50 km/h road at 08:30 and at
 * 03:00 on the test graph's day, outside the city centre and, for Helsinki, inside it.
 */
package eu.weltedex.wp5.planner.speedprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import eu.weltedex.wp5.planner.planningstructure.SmallPtGraph;
import eu.weltedex.wp5.testcases.City;

import java.util.Collections;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

class SpeedProfileTest {

	private static final DateTime RUSH_HOUR = SmallPtGraph.DAY.withTime(8, 30, 0, 0);
	private static final DateTime NIGHT = SmallPtGraph.DAY.withTime(3, 0, 0, 0);

	private static void assertSpeeds(final City city, final double rushHourSpeed, final double nightSpeed) {
		final SpeedProfile profile = SpeedProfileFactory.getSpeedProfileForCity(city);
		assertEquals(rushHourSpeed, profile.getAverageSpeedInKmphAtTime(50, 1, RUSH_HOUR), 1e-9, city + " at rush hour");
		assertEquals(nightSpeed, profile.getAverageSpeedInKmphAtTime(50, 1, NIGHT), 1e-9, city + " at night");
	}

	@Test
	void givesEachCityItsProfile() {
		// Classes are compared exactly, so a subclass would not pass. The default is checked by
		// identity, as a single shared instance.
		assertEquals(HelsinkiSpeedProfileImpl.class, SpeedProfileFactory.getSpeedProfileForCity(City.HELSINKI).getClass());
		assertEquals(MilanSpeedProfileImpl.class, SpeedProfileFactory.getSpeedProfileForCity(City.MILAN).getClass());
		assertEquals(BarcelonaSpeedProfileImpl.class, SpeedProfileFactory.getSpeedProfileForCity(City.BARCELONA).getClass());
		assertSame(DefaultSpeedProfileImpl.getInstance(), SpeedProfileFactory.getSpeedProfileForCity(City.GRID));
		assertSame(DefaultSpeedProfileImpl.getInstance(), SpeedProfileFactory.getSpeedProfileForCity(null));

		// Outside the centre the heaviest traffic counts one level lighter: halfway between
		// floor (30) and ceiling (ratio × 50).
		assertSpeeds(City.HELSINKI, 37.5, 45);
		assertSpeeds(City.MILAN, 37.5, 45);
		// Barcelona's floor and ratio differ from Helsinki's and Milan's, which gives 35 at rush
		// hour and 40 at night.
		assertSpeeds(City.BARCELONA, 35, 40);
		// The default profile keeps the full 50 at both times.
		assertSpeeds(City.GRID, 50, 50);
	}

	@Test
	void theCityCentreGetsTheFloorAtRushHour() {
		final SpeedProfile helsinki = new HelsinkiSpeedProfileImpl();
		// With a node marked as centre, rush hour drops to the floor of 30, while night stays at
		// 45 as it does outside the centre.
		helsinki.updateNodesInCityCentre(Collections.singleton(SmallPtGraph.roadNode(1, 0, 0)));

		assertEquals(30, helsinki.getAverageSpeedInKmphAtTime(50, 1, RUSH_HOUR), 1e-9);
		assertEquals(45, helsinki.getAverageSpeedInKmphAtTime(50, 1, NIGHT), 1e-9);
	}
}
