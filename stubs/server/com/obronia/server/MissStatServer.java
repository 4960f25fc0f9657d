/*
 * Stand-in for the outside statistics host that AppConfig names (AppConfig.missUrls: client_miss.jsp,
 * the miss and hot/cold counts under the balls of number picking), used by the tests and the start
 * only. It runs on the JDK's com.sun.net.httpserver at 127.0.0.1 port 80 (the app's URLs give no
 * port); the build's hosts file (surefire's -Djdk.net.hosts.file, written to target/hosts) points
 * the host name at this machine. The counts are computed from the draw history of the lottery
 * server stand-in it serves.
 */
package com.obronia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class MissStatServer {

    /** The statistics pages' lottery ids ("lid"): the stand-in's lottery, and the first drawn position the page counts. */
    static final Map<Integer, int[]> PAGES = Map.ofEntries(
            Map.entry(10001, new int[] { 10025, 0 }), Map.entry(10003, new int[] { 10024, 0 }),
            Map.entry(10134, new int[] { 10038, 0 }), Map.entry(10135, new int[] { 10038, 1 }),
            Map.entry(10136, new int[] { 10038, 2 }), Map.entry(10137, new int[] { 10038, 3 }),
            Map.entry(10089, new int[] { 10046, 0 }), Map.entry(10093, new int[] { 10046, 0 }),
            Map.entry(10103, new int[] { 10067, 0 }), Map.entry(10105, new int[] { 10067, 0 }),
            Map.entry(10106, new int[] { 10067, 0 }), Map.entry(10107, new int[] { 10067, 0 }),
            Map.entry(10129, new int[] { 10070, 0 }), Map.entry(10130, new int[] { 10070, 0 }),
            Map.entry(10131, new int[] { 10070, 0 }));

    private static HttpServer http;
    private static LotteryServer server;

    private MissStatServer() {
    }

    /** Answers from this lottery server's draws from now on; listens on 127.0.0.1:80 from the first call. */
    public static synchronized void serve(LotteryServer lotteryServer) {
        server = lotteryServer;
        if (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
                http.createContext("/call/client_miss.jsp", MissStatServer::handle);
                http.start();
            } catch (IOException e) {
                http = null;
                System.err.println("statistics stand-in not started: " + e);
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            int lid = 0, location = 0;
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : (query == null ? "" : query).split("[&?]")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                if (kv[0].equals("lid")) {
                    lid = LotteryServer.toInt(value, 0);
                } else if (kv[0].equals("location")) {
                    location = LotteryServer.toInt(value, 0);
                }
            }
            Object reply;
            synchronized (MissStatServer.class) {
                LotteryServer s = server;
                synchronized (s) {
                    reply = counts(s, lid, location);
                }
            }
            byte[] body = LotteryServer.json(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * For each number of the lottery's first draw zone: "miss", the draws since it last came (at the
     * page's position "location", counted from the page's first position; anywhere from that
     * position on when no location is given), "bingo", the draws of the history it came in, and
     * "max", the longest miss. An unknown page gets empty counts.
     */
    static Map<String, Object> counts(LotteryServer s, int lid, int location) {
        int[] page = PAGES.get(lid);
        LotteryServer.Lottery l = page == null ? null : s.lotteries.get(page[0]);
        if (l == null) {
            return LotteryServer.obj("miss", "", "bingo", "", "max", "0");
        }
        Matcher zone = LotteryServer.ZONE_SPEC.matcher(l.draw.split("#")[0]);
        zone.matches();
        int min = Integer.parseInt(zone.group(3));
        int max = Integer.parseInt(zone.group(4));
        List<String> miss = new ArrayList<>();
        List<String> bingo = new ArrayList<>();
        int longest = 0;
        for (int n = min; n <= max; n++) {
            int since = -1, hits = 0;
            for (int k = 0; k < l.drawn.size(); k++) {
                String[] drawn = l.drawn.get(k).number.split("#")[0].split(",");
                boolean came = false;
                for (int pos = page[1]; pos < drawn.length; pos++) {
                    if ((location <= 0 || pos == page[1] + location - 1) && Integer.parseInt(drawn[pos]) == n) {
                        came = true;
                    }
                }
                if (came) {
                    hits++;
                    since = since < 0 ? k : since;
                }
            }
            since = since < 0 ? l.drawn.size() : since;
            longest = Math.max(longest, since);
            miss.add(String.valueOf(since));
            bingo.add(String.valueOf(hits));
        }
        return LotteryServer.obj("miss", String.join(",", miss), "bingo", String.join(",", bingo), "max", String.valueOf(longest));
    }
}
