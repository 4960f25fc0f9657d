/*
 * Part of the lottery server stand-in (tests and the start only): the notice detail, the news and
 * analysis articles with their categories, and the articles' up-votes. Articles and categories are
 * read from stubs/server/articles.tsv; up-votes and hits are kept in memory.
 */
package com.obronia.server;

import static com.obronia.server.LotteryServer.fail;
import static com.obronia.server.LotteryServer.obj;
import static com.obronia.server.LotteryServer.page;
import static com.obronia.server.LotteryServer.toInt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

final class InfoArea implements LotteryServer.Area {
    private final LotteryServer server;
    /** Categories by id: id, sortName, lotteryId, and _parent. */
    private final Map<Integer, Map<String, Object>> sorts = new LinkedHashMap<>();
    /** Articles, newest first, with the Article reply fields (lotteryNum made from the picks in the file) and _sort. */
    private final List<Map<String, Object>> articles = new ArrayList<>();

    InfoArea(LotteryServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String path, Map<String, String> p, LotteryServer.User user, LotteryServer.Lottery lottery) {
        switch (path) {
        case "cms/notice/show.htm":
            for (Map<String, Object> n : server.notices) {
                if (n.get("id").equals(toInt(p.get("id"), -1))) {
                    return obj("flag", 1, "notice", n);
                }
            }
            return fail("公告不存在");
        case "cms/article/list.htm":
            return page(articlesOf(toInt(p.get("sortId"), -1), 0), p);
        case "cms/article/recommend.htm": // a lottery's predictions: the articles under 分析预测 (sort 3) of its category
            return lottery == null ? fail("彩种不存在") : page(articlesOf(3, lottery.id), p);
        case "cms/article/show.htm": {
            Map<String, Object> a = article(p.get("id"));
            if (a == null) {
                return fail("文章不存在");
            }
            a.put("hits", (Integer) a.get("hits") + 1);
            Map<String, Object> shown = new LinkedHashMap<>(a);
            shown.put("flag", 1);
            return shown;
        }
        case "cms/article/up_down.htm": {
            Map<String, Object> a = article(p.get("id"));
            if (a == null) {
                return fail("文章不存在");
            }
            String key = "1".equals(p.get("up")) ? "upNum" : "downNum";
            a.put(key, (Integer) a.get(key) + 1);
            return obj("flag", 1, "upNum", a.get("upNum"), "downNum", a.get("downNum"));
        }
        case "cms/sort/list_one.htm": {
            int parent = toInt(p.get("id"), -1);
            if (!loaded().containsKey(parent)) {
                return fail("栏目不存在");
            }
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> s : sorts.values()) {
                if (s.get("_parent").equals(parent)) {
                    List<Map<String, Object>> inSort = articlesOf((Integer) s.get("id"), 0);
                    children.add(obj("id", s.get("id"), "sortName", s.get("sortName"), "lotteryId", s.get("lotteryId"),
                            "childCount", inSort.size(), "artTitle", inSort.isEmpty() ? "" : inSort.get(0).get("title")));
                }
            }
            return page(children, p);
        }
        default:
            return null;
        }
    }

    /** All articles, newest first (for another area of the stand-in that lists articles, e.g. the hall's recommended ones). */
    List<Map<String, Object>> articles() {
        loaded();
        return articles;
    }

    /** A news article (sort 2) published now, first of the list; its id. */
    int publishNews(String title, String content) {
        loaded();
        int id = 1;
        for (Map<String, Object> a : articles) {
            id = Math.max(id, (Integer) a.get("id") + 1);
        }
        articles.add(0, obj("id", id, "_sort", 2, "createTime", server.now().format(LotteryServer.TIME), "copyfrom", "",
                "ishot", 0, "upNum", 0, "downNum", 0, "hits", 0, "title", title, "intro", "", "content", content,
                "sortName", sorts.get(2).get("sortName"), "lotteryNum", ""));
        return id;
    }

    /** The articles of a category and its children (only those of the lottery, when lotteryId is set), newest first, without their content. */
    private List<Map<String, Object>> articlesOf(int sortId, int lotteryId) {
        loaded();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            Map<String, Object> sort = sorts.get(a.get("_sort"));
            boolean under = sort.get("id").equals(sortId) || sort.get("_parent").equals(sortId);
            if (under && (lotteryId == 0 || sort.get("lotteryId").equals(lotteryId))) {
                Map<String, Object> item = new LinkedHashMap<>(a);
                item.remove("content");
                out.add(item);
            }
        }
        return out;
    }

    private Map<String, Object> article(String id) {
        loaded();
        for (Map<String, Object> a : articles) {
            if (a.get("id").equals(toInt(id, -1))) {
                return a;
            }
        }
        return null;
    }

    /** Reads articles.tsv once, on the first request (the lotteries are loaded by then). */
    private Map<Integer, Map<String, Object>> loaded() {
        if (!sorts.isEmpty()) {
            return sorts;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(System.getProperty("user.dir"), "stubs", "server", "articles.tsv"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String line : lines) {
            String[] f = line.split("\t");
            if (f[0].equals("sort")) {
                sorts.put(Integer.parseInt(f[1]), obj("id", Integer.parseInt(f[1]), "_parent", Integer.parseInt(f[2]),
                        "sortName", f[3], "lotteryId", Integer.parseInt(f[4])));
            } else if (f[0].equals("article")) {
                Map<String, Object> sort = sorts.get(Integer.parseInt(f[2]));
                articles.add(obj("id", Integer.parseInt(f[1]), "_sort", sort.get("id"), "createTime", f[3],
                        "copyfrom", f[4].equals("-") ? "" : f[4], "ishot", Integer.parseInt(f[5]), "upNum", Integer.parseInt(f[6]),
                        "downNum", 0, "hits", 0, "title", f[7], "intro", f[8], "content", f[9],
                        "sortName", sort.get("sortName"), "lotteryNum", lotteryNum((Integer) sort.get("lotteryId"), f[10])));
            }
        }
        articles.sort(Comparator.comparing((Map<String, Object> a) -> (String) a.get("createTime")).reversed());
        return sorts;
    }

    /**
     * The recommended picks as the app reads them: entries joined by "split", each an HTML label,
     * "choose" and the ticket as the app writes one (lottery_play_multiple_number_rows, a row of
     * 1/0 per ball of each zone of the lottery's draw).
     */
    private String lotteryNum(int lotteryId, String picks) {
        LotteryServer.Lottery l = server.lotteries.get(lotteryId);
        if (picks.equals("-") || l == null) {
            return "";
        }
        List<String> entries = new ArrayList<>();
        for (String pick : picks.split("\\|")) {
            String[] playAndNumbers = pick.split(":");
            String[] zones = playAndNumbers[1].split("#");
            String[] specs = l.draw.split("#");
            StringBuilder rows = new StringBuilder();
            for (int z = 0; z < specs.length; z++) {
                Matcher m = LotteryServer.ZONE_SPEC.matcher(specs[z]);
                if (!m.matches()) {
                    throw new IllegalArgumentException("draw spec " + l.draw);
                }
                int min = Integer.parseInt(m.group(3));
                List<String> chosen = Arrays.asList(zones[z].split(","));
                rows.append(z > 0 ? ";" : "");
                for (int n = min; n <= Integer.parseInt(m.group(4)); n++) {
                    rows.append(chosen.contains(String.format("%0" + m.group(3).length() + "d", n)) ? '1' : '0');
                }
            }
            entries.add("<font color=\"red\">" + l.name + " " + playAndNumbers[1].replace(",", " ").replace("#", " + ")
                    + "</font>choose" + lotteryId + "_" + playAndNumbers[0] + "_1_"
                    + URLEncoder.encode(playAndNumbers[1], StandardCharsets.UTF_8) + "_" + rows);
        }
        return String.join("split", entries);
    }
}
