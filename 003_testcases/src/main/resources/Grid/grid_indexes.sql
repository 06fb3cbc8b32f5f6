-- Lookups of the stop times at a stop and of the trips of a route.
CREATE INDEX gtfs.stop_times_stop_id_idx ON gtfs.stop_times (stop_id);
CREATE INDEX gtfs.trips_route_id_idx ON gtfs.trips (route_id);
