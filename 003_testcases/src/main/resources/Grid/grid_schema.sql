-- GTFS timetable tables of the grid city, in the gtfs schema.
CREATE SCHEMA gtfs;

CREATE TABLE gtfs.agency (
    agency_id VARCHAR(64) PRIMARY KEY,
    agency_name VARCHAR(255) NOT NULL,
    agency_url VARCHAR(255) NOT NULL,
    agency_timezone VARCHAR(64) NOT NULL
);

CREATE TABLE gtfs.stops (
    stop_id VARCHAR(64) PRIMARY KEY,
    stop_name VARCHAR(255) NOT NULL,
    stop_lat DOUBLE NOT NULL,
    stop_lon DOUBLE NOT NULL,
    zone_id VARCHAR(64)
);

CREATE TABLE gtfs.routes (
    route_id VARCHAR(64) PRIMARY KEY,
    agency_id VARCHAR(64) NOT NULL REFERENCES gtfs.agency (agency_id),
    route_short_name VARCHAR(64) NOT NULL,
    route_long_name VARCHAR(255) NOT NULL,
    route_type INTEGER NOT NULL
);

CREATE TABLE gtfs.calendar (
    service_id VARCHAR(64) PRIMARY KEY,
    monday INTEGER NOT NULL,
    tuesday INTEGER NOT NULL,
    wednesday INTEGER NOT NULL,
    thursday INTEGER NOT NULL,
    friday INTEGER NOT NULL,
    saturday INTEGER NOT NULL,
    sunday INTEGER NOT NULL,
    start_date DATE NOT NULL,
    end_date DATE NOT NULL
);

CREATE TABLE gtfs.trips (
    trip_id VARCHAR(64) PRIMARY KEY,
    route_id VARCHAR(64) NOT NULL REFERENCES gtfs.routes (route_id),
    service_id VARCHAR(64) NOT NULL REFERENCES gtfs.calendar (service_id)
);

-- Times are GTFS HH:MM:SS strings, local to the agency's time zone.
CREATE TABLE gtfs.stop_times (
    trip_id VARCHAR(64) NOT NULL REFERENCES gtfs.trips (trip_id),
    arrival_time VARCHAR(8) NOT NULL,
    departure_time VARCHAR(8) NOT NULL,
    stop_id VARCHAR(64) NOT NULL REFERENCES gtfs.stops (stop_id),
    stop_sequence INTEGER NOT NULL,
    PRIMARY KEY (trip_id, stop_sequence)
);
