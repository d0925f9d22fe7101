/*
 * Stand-in for the public weather forecast API that the compass screens ask for the current
 * weather (GET v1/forecast?latitude=&longitude=&current=temperature_2m,pressure_msl, answered with
 * JSON {"current":{"temperature_2m":..,"pressure_msl":..}}). The real service is not reachable
 * here; this small local HTTP server (com.sun.net.httpserver on 127.0.0.1, ephemeral port)
 * computes a plausible answer from the request's coordinates and the current time: temperature
 * falls with latitude, follows the season of the hemisphere and the local solar time of day;
 * sea-level pressure varies with latitude and slowly with time. The app's base URL setting
 * (default-preferences key weather_base_url) is pointed at url().
 */
package standin.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
    private static WeatherServer running;

    private final HttpServer server;

    private WeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v1/forecast", this::forecast);
        server.start();
    }

    /** The stand-in of this process, started on first use. */
    public static synchronized WeatherServer start() throws IOException {
        if (running == null) {
            running = new WeatherServer();
        }
        return running;
    }

    /** Base URL to give the app, e.g. http://127.0.0.1:43117/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Air temperature 2 m above ground in °C at the place and time. */
    public static double temperatureAt(double latitude, double longitude, Instant time) {
        ZonedDateTime utc = time.atZone(ZoneOffset.UTC);
        double dayOfYear = utc.getDayOfYear();
        double solarHour = (utc.getHour() + utc.getMinute() / 60.0 + longitude / 15.0 + 24.0) % 24.0;
        double season = Math.cos(2 * Math.PI * (dayOfYear - 197) / 365.0) * Math.signum(latitude) * Math.abs(latitude) / 90.0;
        double day = Math.cos(2 * Math.PI * (solarHour - 15.0) / 24.0);
        return round(27.0 - 0.4 * Math.abs(latitude) + 12.0 * season + 4.0 * day);
    }

    /** Pressure reduced to mean sea level in hPa at the place and time. */
    public static double pressureAt(double latitude, double longitude, Instant time) {
        double hours = time.getEpochSecond() / 3600.0;
        return round(1013.25 + 6.0 * Math.cos(Math.toRadians(3 * latitude)) + 8.0 * Math.sin(2 * Math.PI * hours / 72.0 + Math.toRadians(longitude)));
    }

    private static double round(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    private void forecast(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> parameters = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String body;
        int status;
        try {
            double latitude = Double.parseDouble(parameters.get("latitude"));
            double longitude = Double.parseDouble(parameters.get("longitude"));
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new IllegalArgumentException("coordinates out of range");
            }
            Instant now = Instant.now();
            StringBuilder current = new StringBuilder();
            // The time is cut to the minute and no interval field is sent; the real service
            // reports current values in 15-minute steps, with an interval of 900.
            current.append("\"time\":\"").append(DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(now.atZone(ZoneOffset.UTC).withSecond(0).withNano(0))).append('"');
            String fields = parameters.getOrDefault("current", "");
            double temperature = temperatureAt(latitude, longitude, now);
            double pressure = pressureAt(latitude, longitude, now);
            // Unknown field names are skipped silently; the real service rejects them with a 400
            // error.
            for (String field : fields.split(",")) {
                if (field.equals("temperature_2m")) {
                    current.append(",\"temperature_2m\":").append(String.format(Locale.ROOT, "%.1f", temperature));
                } else if (field.equals("pressure_msl")) {
                    current.append(",\"pressure_msl\":").append(String.format(Locale.ROOT, "%.1f", pressure));
                }
            }
            // The answer has no current_units, elevation or timezone fields, which the real
            // service also returns.
            body = String.format(Locale.ROOT, "{\"latitude\":%.4f,\"longitude\":%.4f,\"current\":{%s}}", latitude, longitude, current);
            status = 200;
        } catch (RuntimeException e) {
            body = "{\"error\":true,\"reason\":\"latitude and longitude are required numbers\"}";
            status = 400;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
