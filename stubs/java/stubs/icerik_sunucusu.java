/*
 * Stand-in for the content server behind getir_oyun.aspx and getir.aspx. The four host names that
 * the app calls lead here through stubs/hosts (given to the JVM as -Djdk.net.hosts.file). It
 * answers from the data file stubs/icerik.tsv and serves the placeholder pictures in stubs/resim/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class icerik_sunucusu {

    private static final Path KLASOR = Paths.get("stubs");
    private static HttpServer sunucu;

    // Listens on 127.0.0.1 port 80, as the app's addresses give no port
    public static synchronized void baslat() throws IOException {
        if (sunucu == null) {
            sunucu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            sunucu.createContext("/", icerik_sunucusu::cevapla);
            sunucu.start();
        }
    }

    public static synchronized void durdur() {
        if (sunucu != null) {
            sunucu.stop(0);
            sunucu = null;
        }
    }

    private static void cevapla(HttpExchange istek) throws IOException {
        String yol = istek.getRequestURI().getPath();
        Path resim = KLASOR.resolve("resim").resolve(Paths.get(yol).getFileName().toString());
        if (yol.startsWith("/resim/") && Files.isRegularFile(resim)) {
            gonder(istek, 200, "image/png", Files.readAllBytes(resim));
        } else if (yol.equals("/getir_oyun.aspx") || yol.equals("/getir.aspx")) {
            String cevap = "<span id=\"gelen\">" + kodla("{\"icerikleri\":[" + icerikler(yol.substring(1),
                    parametreler(istek.getRequestURI().getRawQuery())) + "]}") + "</span>";
            gonder(istek, 200, "text/html; charset=utf-8", cevap.getBytes(StandardCharsets.UTF_8));
        } else {
            gonder(istek, 404, "text/plain", new byte[0]);
        }
    }

    // The data file's rows: page, gelen, dil, the id that the request names, the item as JSON.
    // A request's gelen and id must match; dil only where the request gives one.
    static String icerikler(String sayfa, Map<String, String> p) throws IOException {
        StringBuilder json = new StringBuilder();
        for (String satir : Files.readAllLines(KLASOR.resolve("icerik.tsv"), StandardCharsets.UTF_8)) {
            String[] s = satir.split("\t", 5);
            if (s.length == 5 && s[0].equals(sayfa) && s[1].equals(p.get("gelen")) && s[3].equals(p.get("id"))
                    && (p.get("dil") == null || s[2].equals(p.get("dil")))) {
                json.append(json.length() == 0 ? "" : ",").append(s[4]);
            }
        }
        return json.toString();
    }

    static Map<String, String> parametreler(String sorgu) {
        Map<String, String> p = new HashMap<String, String>();
        for (String cift : sorgu == null ? new String[0] : sorgu.split("&")) {
            String[] s = cift.split("=", 2);
            p.put(URLDecoder.decode(s[0], StandardCharsets.UTF_8),
                    s.length > 1 ? URLDecoder.decode(s[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    // The server's wrapping: quotes and the letters Ç ç Ö ö Ü ü are written as HTML entities
    static String kodla(String json) {
        return json.replace("\"", "&quot;").replace("Ç", "&#199;").replace("ç", "&#231;").replace("Ö", "&#214;")
                .replace("ö", "&#246;").replace("Ü", "&#220;").replace("ü", "&#252;");
    }

    private static void gonder(HttpExchange istek, int kod, String tur, byte[] govde) throws IOException {
        istek.getResponseHeaders().set("Content-Type", tur);
        istek.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
        try (OutputStream cikis = istek.getResponseBody()) {
            cikis.write(govde);
        }
    }
}
