/*
 * Stand-in for the Mapbox Directions API server, JDK only. It answers GET /directions/v5/{user}/{profile}/{lng,lat;...}
 * with the straight line through the points, its great-circle length and a time at 50 km/h; a wrong access token
 * gets 401. Start it with: java stubs/standin/DirectionsServer.java PORT ACCESS_TOKEN
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike the Directions API, it ignores the profile and every query parameter except access_token
 * and geometries, and it sends no waypoints array.
 */
public final class DirectionsServer implements HttpHandler {

    private static final double EARTH_RADIUS_METERS = 6371008.8;
    private static final double SPEED_METERS_PER_SECOND = 50 / 3.6;

    private final HttpServer server;
    private final String accessToken;

    public DirectionsServer(int port, String accessToken) throws IOException {
        this.accessToken = accessToken;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/directions/v5/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        if (!accessToken.equals(query.get("access_token"))) {
            send(exchange, 401, "{\"message\":\"Not Authorized - Invalid Token\"}");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String[] coordinates = path.substring(path.lastIndexOf('/') + 1).split(";");
        double[][] points = new double[coordinates.length][];
        for (int i = 0; i < coordinates.length; i++) {
            String[] lngLat = coordinates[i].split(",");
            points[i] = new double[]{Double.parseDouble(lngLat[0]), Double.parseDouble(lngLat[1])};
        }
        double precision = "polyline6".equals(query.get("geometries")) ? 1e6 : 1e5;
        StringBuilder legs = new StringBuilder();
        double distance = 0;
        // A single coordinate gives a zero-length route with no legs, where the Directions API
        // rejects fewer than two coordinates with 422.
        for (int i = 1; i < points.length; i++) {
            double legDistance = greatCircleMeters(points[i - 1], points[i]);
            distance += legDistance;
            // Steps stay empty even when steps=true is asked, unlike the Directions API, which
            // lists each leg's maneuvers.
            legs.append(i > 1 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"distance\":%.1f,\"duration\":%.1f,\"summary\":\"\",\"steps\":[]}",
                    legDistance, legDistance / SPEED_METERS_PER_SECOND));
        }
        String geometry = encodePolyline(points, precision).replace("\\", "\\\\");
        send(exchange, 200, String.format(Locale.ROOT, "{\"code\":\"Ok\",\"routes\":[{\"geometry\":\"%s\","
                        + "\"distance\":%.1f,\"duration\":%.1f,"
                        + "\"legs\":[%s]}]}", geometry, distance, distance / SPEED_METERS_PER_SECOND, legs));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Haversine distance between two [longitude, latitude] points. */
    static double greatCircleMeters(double[] from, double[] to) {
        double dLat = Math.toRadians(to[1] - from[1]);
        double dLng = Math.toRadians(to[0] - from[0]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from[1]))
                * Math.cos(Math.toRadians(to[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    /** The encoded polyline format of the geometry, latitude first, at the given precision. */
    static String encodePolyline(double[][] points, double precision) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[1] * precision), lng = Math.round(point[0] * precision);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    public static void main(String[] args) throws IOException {
        DirectionsServer server = new DirectionsServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Directions stand-in listening on http://localhost:" + server.getPort());
    }
}
