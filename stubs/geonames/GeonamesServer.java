/*
 * Stand-in for the geonames web service, which is not reachable here. It answers the app's
 * countryInfoJSON and searchJSON requests from a small data file, and serves one plain one-colour
 * GIF flag for each country in it at /flags/x/<code>.gif, on 127.0.0.1 port 80 (http) and port 443
 * (https, with the key of the given PKCS12 keystore). The hosts file beside it sends the app's
 * geonames host names here; stubs/geonames/serve starts it.
 * Usage: java GeonamesServer.java countries.tsv keystore.p12 password
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GeonamesServer {
    private static final List<Map<String, String>> countries = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        List<String> lines = Files.readAllLines(Path.of(args[0]));
        String[] names = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> country = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                country.put(names[i], values[i]);
            }
            countries.add(country);
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[1]), args[2].toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));

        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
            server.createContext("/", GeonamesServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            // Only the country and maxRows parameters are used; every other parameter, such as the
            // username and lang the geonames service reads, is ignored, so this stub never checks
            // an account and never translates names.
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String country = query.get("country");

        if (country != null && !country.matches("[A-Za-z]{2}")) {
            send(exchange, 400, "text/plain", "invalid country code".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/countryInfoJSON") || path.equals("/searchJSON")) {
            boolean search = path.equals("/searchJSON");
            int maxRows = Integer.parseInt(query.getOrDefault("maxRows", "100"));
            StringJoiner geonames = new StringJoiner(",", "{\"geonames\":[", "]}");
            int rows = 0;
            for (Map<String, String> c : countries) {
                if ((country == null || c.get("countryCode").equalsIgnoreCase(country)) && !(search && rows == maxRows)) {
                    // For searchJSON this stub returns each matching country's capital, always
                    // with fcode PPLC, and ignores any search terms, whereas the geonames service
                    // returns places that match the query.
                    geonames.add(search ? place(c) : info(c));
                    rows++;
                }
            }
            send(exchange, 200, "application/json;charset=UTF-8", geonames.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/flags/x/[a-z]{2}\\.gif") && known(path.substring(9, 11))) {
            BufferedImage flag = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
            int colour = Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.7f, 0.9f);
            for (int x = 0; x < 30; x++) {
                for (int y = 0; y < 20; y++) {
                    flag.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream gif = new ByteArrayOutputStream();
            ImageIO.write(flag, "gif", gif);
            send(exchange, 200, "image/gif", gif.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean known(String code) {
        return countries.stream().anyMatch(c -> c.get("countryCode").equalsIgnoreCase(code));
    }

    /** A countryInfoJSON entry: every column of the data file but the capital's lat and lng. */
    private static String info(Map<String, String> c) {
        StringJoiner fields = new StringJoiner(",", "{", "}");
        c.forEach((name, value) -> {
            if (!name.equals("lat") && !name.equals("lng")) {
                fields.add(quote(name) + ":" + quote(value));
            }
        });
        return fields.toString();
    }

    /** A searchJSON place: the country's capital. */
    private static String place(Map<String, String> c) {
        return "{\"name\":" + quote(c.get("capital")) + ",\"countryCode\":" + quote(c.get("countryCode"))
                + ",\"countryName\":" + quote(c.get("countryName")) + ",\"fcode\":\"PPLC\",\"lat\":"
                + quote(c.get("lat")) + ",\"lng\":" + quote(c.get("lng")) + "}";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
