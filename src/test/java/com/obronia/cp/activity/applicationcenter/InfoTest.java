/*
 * Robolectric tests drive the news and analysis screens against a LotteryServer that is started
 * before each test and stopped after it. Each test opens InfoActivity, or a ChooseNumberActivity
 * on its 预测 tab reached through the lottery hall. It waits with Screens.idleUntil for a list's
 * adapter to fill, then taps a row and checks the activity that Screens.follow returns. Lists are
 * found by walking the pager for pages that directly hold a given empty-text view, so list indexes
 * follow view-tree order. The titles, ids and counts asserted are those of the articles the server
 * returns.
 */
package com.obronia.cp.activity.applicationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.activity.other.InfoDetailActivity;
import com.obronia.cp.data.Article;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.XuanhaoLinearLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: news and analysis (IN1-IN4) from the articles and categories of the server stand-in. */
@RunWith(ObroniaTestRunner.class)
public class InfoTest {
    /**
     * Set in startServer and stopped in stopServer, so each test sees the server's starting
     * articles plus only what it publishes itself.
     */
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() throws Exception {
        Screens.stop(server);
        // Cleared so that a value set while this test ran does not carry into the next test.
        System.clearProperty("umeng.baseurl");
    }

    /** IN1: 彩票新闻 lists the news (cms/article/list.htm), newest first; a row opens the article. */
    @Test
    public void newsListOpensAnArticle() throws Exception {
        InfoActivity info = openInfo();
        // Index 0 is the first pager page holding txt_empty_status, the 彩票新闻 list.
        ListView news = list(info, R.id.txt_empty_status, 0);
        // Waits up to 10 000 ms, because rows appear only after the list request has answered.
        Screens.idleUntil(() -> Screens.rows(news).getCount() > 0, 10_000);
        assertEquals(List.of("双色球奖池突破五亿元", "大乐透派奖活动开始", "福彩3D试机号说明"), titles(news));

        news.performItemClick(null, 2, 0); // the second row, after the list's header
        InfoDetailActivity detail = Screens.follow(info, InfoDetailActivity.class);
        // The "info" extra carries the tapped Article; 102 is the id of the second news row.
        assertEquals(102, ((Article) detail.getIntent().getSerializableExtra("info")).getArticleId().intValue());
    }

    /** IN1: twelve news come as a page of 10 and, pulled up, the next page. */
    @Test
    public void newsComeByThePage() throws Exception {
        // Nine more plus the three the server starts with make twelve, so one page of 10 cannot
        // hold them all.
        for (int k = 1; k <= 9; k++) {
            server.publishNews("开奖快讯" + k, "<p>快讯</p>");
        }
        InfoActivity info = openInfo();
        ListView news = list(info, R.id.txt_empty_status, 0);
        Screens.idleUntil(() -> Screens.rows(news).getCount() > 0, 10_000);
        assertEquals(10, Screens.rows(news).getCount());
        // Pulling up asks for the next page, which adds the last 2 rows: 10 + 2 = 12.
        Screens.pullUp(news);
        Screens.idleUntil(() -> Screens.rows(news).getCount() == 12, 10_000);
        // With newest first, the nine just published come before the starting three, so the oldest
        // starting article ends up last, at index 11.
        assertEquals("福彩3D试机号说明", titles(news).get(11));
    }

    /** IN2: 分析预测 lists the categories by lottery (cms/sort/list_one.htm); a category opens number picking for its lottery. */
    @Test
    public void analysisCategoriesOpenNumberPicking() throws Exception {
        InfoActivity info = openInfo();
        // The tab is switched before the lookup, so the list at index 1 (the second page with
        // txt_empty_status) has been asked for its rows.
        info.setCurrentTab(1);
        ListView sorts = list(info, R.id.txt_empty_status, 1);
        Screens.idleUntil(() -> Screens.rows(sorts).getCount() > 0, 10_000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < Screens.rows(sorts).getCount(); i++) {
            // Joining each row's texts with " | " keeps the article title and its category name in
            // one string per row.
            rows.add(String.join(" | ", Screens.texts(Screens.rows(sorts).getView(i, null, sorts), new ArrayList<>())));
        }
        assertEquals(List.of("双色球本期推荐：红球看好小号 | 双色球预测", "大乐透本期推荐：前区重号 | 大乐透预测",
                "福彩3D本期分析 | 福彩3D预测"), rows); // each category's newest article and its name

        sorts.performItemClick(null, 1, 0); // 双色球预测, after the list's header
        ChooseNumberActivity choose = Screens.follow(info, ChooseNumberActivity.class);
        // The tap sets the app's current lottery, and 10032 is the same id that predictions(10032)
        // opens as 双色球 below.
        assertEquals(10032, CaipiaoApplication.getInstance().getCurrentLottery().getExtra());
        // Tab 3 is the 预测 tab, as predictions checks through tabTitle.
        assertEquals(3, choose.getIntent().getIntExtra("intent_tab_change", -1));
        assertEquals(3, choose.getCurrentTab());
    }

    /** IN3: an article from 双色球's 预测 shows as cms/article/show.htm has it; one up-vote counts; its picks open number picking with them. */
    @Test
    public void articleUpVoteAndRecommendedNumbers() throws Exception {
        ChooseNumberActivity choose = predictions(10032);
        ListView articles = list(choose, R.id.no_message, 1);
        articles.performItemClick(null, 1, 0);
        InfoDetailActivity detail = Screens.follow(choose, InfoDetailActivity.class);
        // The body is loaded into the WebView with loadDataWithBaseURL, so the wait ends once its
        // data holds the article text.
        Screens.idleUntil(() -> shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("小号"), 10_000);
        assertEquals("双色球本期推荐：红球看好小号", text(detail, R.id.info_title_text));
        assertEquals("分析预测双色球预测", text(detail, R.id.summary_text));
        // The server's hit count before any vote is 5.
        assertEquals("5", text(detail, R.id.hit_count_text));

        // The first up-vote raises the shown count right away, before the request returns.
        detail.findViewById(R.id.top_button).performClick();
        assertEquals("6", text(detail, R.id.hit_count_text));
        detail.findViewById(R.id.top_button).performClick(); // a second up-vote is refused here
        assertEquals("已顶", ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(detail, R.id.hit_count_text));
        // Lets the up_down request finish, so the rebuilt screen reads the count after the server
        // has stored the vote.
        Screens.settle(); // cms/article/up_down.htm done
        // A new detail screen built from the same intent fetches the article again, so seeing 6
        // here shows the server counted one vote, not two.
        Activity again = Robolectric.buildActivity(InfoDetailActivity.class, detail.getIntent()).setup().get();
        Screens.idleUntil(() -> text(again, R.id.hit_count_text).equals("6"), 10_000);
        assertEquals("the server counted one up-vote", "6", text(again, R.id.hit_count_text));

        // The pick buttons sit two levels down in tag_layout; the first of the two opens number
        // picking with its numbers.
        LinearLayout picks = (LinearLayout) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tag_layout)).getChildAt(0)).getChildAt(0);
        assertEquals(2, picks.getChildCount());
        picks.getChildAt(0).performClick();
        ChooseNumberActivity picked = Screens.follow(detail, ChooseNumberActivity.class);
        XuanhaoLinearLayout panel = Screens.find(picked.getWindow().getDecorView(), XuanhaoLinearLayout.class);
        // Row 0 holds the red balls and row 1 the blue ones. Six red plus one blue make the single
        // 2-yuan bet checked below.
        assertEquals(List.of("01", "05", "09", "14", "22", "30"), selected(panel, 0));
        assertEquals(List.of("07"), selected(panel, 1));
        assertEquals("共 1 注，2 元", Screens.findText(panel, "共 ").getText().toString());
    }

    /** IN4: 大乐透's 预测 tab lists only that lottery's articles (cms/article/recommend.htm) and opens one as checked analysis. */
    @Test
    public void predictionsOfALottery() throws Exception {
        ChooseNumberActivity choose = predictions(10026);
        ListView articles = list(choose, R.id.no_message, 1);
        // Only the one 大乐透 article is listed, even though the server also holds articles for other
        // lotteries.
        assertEquals(List.of("大乐透本期推荐：前区重号"), titles(articles));
        articles.performItemClick(null, 1, 0);
        InfoDetailActivity detail = Screens.follow(choose, InfoDetailActivity.class);
        Article article = (Article) detail.getIntent().getSerializableExtra("info");
        assertEquals(203, article.getArticleId().intValue());
        // The tapped article comes through the intent with its checked flag set.
        assertTrue(article.isChecked());
    }

    // ---- steps ----

    /** InfoActivity with the extra its caller (openInfo) puts. */
    private static InfoActivity openInfo() {
        Intent intent = new Intent(CaipiaoApplication.getInstance(), InfoActivity.class).putExtra("index", 0);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as the first list request, before the activity
        // is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** The lottery from the hall, on its 预测 tab, once the tab lists articles. */
    private static ChooseNumberActivity predictions(int lotteryId) throws Exception {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, lotteryId);
        // If tab 3 were not 预测, setCurrentTab and the list lookup below would aim at another page.
        assertEquals("预测", tabTitle(choose, 3)); // its second list after 合买
        choose.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView articles = list(choose, R.id.no_message, 1);
        Screens.idleUntil(() -> Screens.rows(articles).getCount() > 0, 10_000);
        return choose;
    }

    private static String tabTitle(ChooseNumberActivity choose, int tab) {
        // Reads the title from the ViewPager's adapter, not from any tab view.
        return ((android.support.v4.view.ViewPager) choose.findViewById(R.id.pager)).getAdapter().getPageTitle(tab).toString();
    }

    /** The n-th list (in page order) whose page holds the empty-text view of the given id. */
    private static ListView list(Activity activity, int emptyId, int n) {
        // found.get(n) throws IndexOutOfBoundsException when fewer than n + 1 pages match.
        List<PullToRefreshListView> found = new ArrayList<>();
        collect(activity.findViewById(R.id.pager), emptyId, found);
        return found.get(n).i();
    }

    private static void collect(View view, int emptyId, List<PullToRefreshListView> into) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The empty view must be a direct child, so an outer group that holds it deeper does
            // not match first; the return stops the descent, so each page is counted once.
            if (group.findViewById(emptyId) != null && group.findViewById(emptyId).getParent() == group) {
                // Screens.find picks the pull-to-refresh list inside the matched page.
                into.add(Screens.find(group, PullToRefreshListView.class));
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), emptyId, into);
            }
        }
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < Screens.rows(list).getCount(); i++) {
            // Each row view is built fresh from the adapter (null convertView), and its item_title
            // text is read.
            out.add(((TextView) Screens.rows(list).getView(i, null, list).findViewById(R.id.item_title)).getText().toString());
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> selected(XuanhaoLinearLayout panel, int row) {
        List<String> out = new ArrayList<>();
        // Each row of the panel is a list of ball views; only the selected ones are collected, in
        // order.
        for (View ball : panel.getListOfTouzhuButtonList().get(row)) {
            if (ball.isSelected()) {
                out.add(((TextView) ball).getText().toString());
            }
        }
        return out;
    }
}
