-- Three metro stops of the PT requests (stop ids are their request node ids less 20000000000)
-- and one morning metro trip through them, from 17 to 20 Jan 2013.
INSERT INTO gtfs.agency VALUES ('Metro', 'Metro', 'http://metro.invalid/', 'Europe/Helsinki');

INSERT INTO gtfs.stops VALUES ('112', 'Kamppi', 60.1689, 24.93149, NULL);
INSERT INTO gtfs.stops VALUES ('27', 'Rautatientori', 60.17133, 24.94277, NULL);
INSERT INTO gtfs.stops VALUES ('138', 'Kalasatama', 60.18761, 24.97721, NULL);

INSERT INTO gtfs.routes VALUES ('M1', 'Metro', 'M', 'Kamppi - Kalasatama', 1);

INSERT INTO gtfs.calendar VALUES ('Daily', 1, 1, 1, 1, 1, 1, 1, DATE '2013-01-17', DATE '2013-01-20');

INSERT INTO gtfs.trips VALUES ('M1_0802', 'M1', 'Daily');

INSERT INTO gtfs.stop_times VALUES ('M1_0802', '08:02:00', '08:02:00', '112', 1);
INSERT INTO gtfs.stop_times VALUES ('M1_0802', '08:04:00', '08:05:00', '27', 2);
INSERT INTO gtfs.stop_times VALUES ('M1_0802', '08:09:00', '08:09:00', '138', 3);
