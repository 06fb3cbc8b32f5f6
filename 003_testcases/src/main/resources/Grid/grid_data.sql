-- The grid's stops (named and numbered as their grid nodes) and the bus, metro and tram trips
-- that the grid test cases ride, on every day from 16 Nov 2012 to 19 Jan 2013.
INSERT INTO gtfs.agency VALUES ('Grid_Transit', 'Grid Transit', 'http://grid.invalid/', 'Europe/Prague');

INSERT INTO gtfs.stops VALUES ('7', '7', 50.12626045628791, 14.395460226942966, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('13', '13', 50.117241762547444, 14.395460226942966, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('15', '15', 50.11723496277173, 14.423600685768518, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('19', '19', 50.10822306880698, 14.395460226942966, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('20', '20', 50.108220518890015, 14.409530461824948, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('21', '21', 50.10821626903128, 14.423600685768518, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('22', '22', 50.10821031922596, 14.437670915651506, 'Zone_East');
INSERT INTO gtfs.stops VALUES ('27', '27', 50.09919757529083, 14.423600685768518, 'Zone_West');
INSERT INTO gtfs.stops VALUES ('28', '28', 50.09919162548551, 14.437670915651506, 'Zone_West');

INSERT INTO gtfs.routes VALUES ('Bus_Route', 'Grid_Transit', 'B', 'Bus 13-28', 3);
INSERT INTO gtfs.routes VALUES ('Metro_Route', 'Grid_Transit', 'M', 'Metro 7-15', 1);
INSERT INTO gtfs.routes VALUES ('Tram_Route', 'Grid_Transit', 'T', 'Tram 15-22', 0);

INSERT INTO gtfs.calendar VALUES ('Daily', 1, 1, 1, 1, 1, 1, 1, DATE '2012-11-16', DATE '2013-01-19');

INSERT INTO gtfs.trips VALUES ('Vehicle_Trip_24', 'Bus_Route', 'Daily');
INSERT INTO gtfs.trips VALUES ('Vehicle_Trip_3', 'Metro_Route', 'Daily');
INSERT INTO gtfs.trips VALUES ('Vehicle_Trip_13', 'Tram_Route', 'Daily');

-- The bus leaves stop 13 five minutes after the BusWalk request's walk from node 6 reaches it.
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '07:55:00', '07:55:00', '13', 1);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '07:56:00', '07:57:00', '19', 2);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '07:58:00', '07:59:00', '20', 3);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '08:00:00', '08:01:00', '21', 4);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '08:02:00', '08:03:00', '27', 5);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_24', '08:04:00', '08:04:00', '28', 6);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_3', '08:05:00', '08:05:00', '7', 1);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_3', '08:08:00', '08:08:00', '15', 2);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_13', '08:10:00', '08:10:00', '15', 1);
INSERT INTO gtfs.stop_times VALUES ('Vehicle_Trip_13', '08:12:00', '08:12:00', '22', 2);
