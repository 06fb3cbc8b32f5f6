-- Table read by NearestNodesUtilPostgisImpl. Its columns before geom follow the rows that
-- NearestNodesUtilPostgisImpl.printSqlForNearestNodes prints (osm_id, latitude, longitude, template,
-- incoming); geom is the point those rows give, in WGS 84.
CREATE EXTENSION IF NOT EXISTS postgis;

CREATE TABLE nodes_nearest (
    osm_id bigint NOT NULL,
    latitude double precision NOT NULL,
    longitude double precision NOT NULL,
    template integer NOT NULL,
    incoming boolean NOT NULL,
    geom geometry(Point, 4326) GENERATED ALWAYS AS (ST_SetSRID(ST_MakePoint(longitude, latitude), 4326)) STORED
);
