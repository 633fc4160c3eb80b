// Stand-in for the app's data server, which can't be had here: a small HTTP server on loopback that
// builds every answer from stubs/server/data.json (filtered by the posted tournament_id where an
// endpoint takes one) and serves the images it holds in stubs/server/img/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DataServer {
    private static final File DIR = new File("stubs/server");
    private static final String[] SETTINGS = {"series", "AdStatus", "version", "Ads_click_count", "Note", "Note_Link", "Ranking_Link"};
    private static final String[] SERIES_LISTS = {"schedule", "liveLinks", "groupName", "groupDetails", "pointTable"};
    private static DataServer running;

    /** The server's data, read from data.json when it starts. */
    public final JSONObject data;
    private final HttpServer http;

    private DataServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Starts the server once in this JVM on a free loopback port, and points the JVM's HTTP proxy,
     * which OkHttp and Picasso follow, at it.
     */
    public static synchronized DataServer start() throws IOException, JSONException {
        if (running == null) {
            running = new DataServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + running.http.getAddress().getPort());
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        try {
            if (path.contains("/img/")) {
                File image = new File(DIR, "img/" + path.substring(path.lastIndexOf('/') + 1));
                body = image.isFile() ? Files.readAllBytes(image.toPath()) : null;
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer = answer(path, formValue(form, "tournament_id"));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JSONObject answer(String path, String tournamentId) throws JSONException {
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/app/cricketschedule1231/allseriesdetails.php":
                for (String key : SETTINGS) {
                    answer.put(key, data.get(key));
                }
                return answer;
            case "/schedule/allschedule.php":
            case "/appdata/cricketschedule1231/allschedule.php":
                return answer.put("schedule", data.get("schedule"));
            case "/appdata/cricketschedule1231/country_wise.php":
                return answer.put("schedule", data.get("schedule")).put("teams", data.get("teams"));
            case "/app/all_livelink.php":
                return answer.put("liveLinks", ofTournament("liveLinks", tournamentId));
            case "/appserver/cricketschedule1231/Series_details.php":
                for (String key : SERIES_LISTS) {
                    answer.put(key, ofTournament(key, tournamentId));
                }
                return answer;
            default:
                return null;
        }
    }

    private JSONArray ofTournament(String key, String tournamentId) throws JSONException {
        JSONArray all = data.getJSONArray(key);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("tournament_id").equals(tournamentId)) {
                rows.put(all.getJSONObject(i));
            }
        }
        return rows;
    }

    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
