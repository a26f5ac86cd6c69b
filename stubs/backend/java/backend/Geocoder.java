/*
 * Answers a reverse-geocoding query from three fixed places, giving the nearest within 500 m by
 * haversine distance. Nominatim resolves points anywhere its map data covers, but this stub gives
 * Nominatim's "Unable to geocode" error for every other point.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the reverse geocoder that the app asks for a street (Nominatim's /reverse.php, format
 * jsonv2), a host that can't be had: it looks the point up in a small table of places it keeps and
 * answers with the nearest one within a street's reach, in the fields of Nominatim's reply that the
 * app reads; farther from all of them, Nominatim's error.
 */
final class Geocoder {
    /** Latitude, longitude, and the place's name as Nominatim writes it (road, suburb, city, postcode, country). */
    private static final String[][] PLACES = {
        {"48.8584", "2.2945", "Avenue Gustave Eiffel, Gros-Caillou, Paris, 75007, France"},
        {"51.5007", "-0.1246", "Bridge Street, Westminster, London, SW1A 2JR, United Kingdom"},
        {"40.6892", "-74.0445", "Liberty Island, Manhattan, New York, 10004, United States"},
    };
    /** How far from a place a point still takes its street. */
    private static final double REACH_METRES = 500;
    private static final double EARTH_RADIUS_METRES = 6_371_000;

    private Geocoder() {
    }

    /** The reply to lat and lon. */
    static Map<String, Object> reverse(Map<String, String> query) {
        double lat = Double.parseDouble(query.get("lat"));
        double lon = Double.parseDouble(query.get("lon"));
        String[] nearest = null;
        double nearestMetres = REACH_METRES;
        for (String[] place : PLACES) {
            double metres = distance(lat, lon, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            if (metres <= nearestMetres) {
                nearest = place;
                nearestMetres = metres;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (nearest == null) {
            reply.put("error", "Unable to geocode");
        } else {
            reply.put("lat", nearest[0]);
            reply.put("lon", nearest[1]);
            reply.put("display_name", nearest[2]);
        }
        return reply;
    }

    /** The great-circle distance (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
