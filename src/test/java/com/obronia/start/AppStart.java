package com.obronia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.SplashActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.server.LotteryServer;
import com.obronia.test.Screens;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -B test -Dtest=AppStart): the host's part under Robolectric. Starts the
 * lottery server stand-in, points the app at it through the "baseurl" online parameter, launches
 * SplashActivity and follows the activities it starts (the intro on a first run) into MainActivity,
 * starts the current tab's activity from its tab spec (Robolectric's TabHost starts none) and waits
 * for the hall's issues. Prints each screen's visible texts and writes target/screens/NN-Name.png.
 */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        LotteryServer server = new LotteryServer();
        System.setProperty("umeng.baseurl", server.start());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            System.out.println("   service started: " + shadowOf(splash).getNextStartedService().getComponent().getClassName());
            // The version-check reply moves on: to the intro at once on a first run, else to the main
            // screen once 3.2 s have passed since the launch.
            Screens.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                    || LotteryUtils.getStringPref(splash, "p_adconfig", null) != null, 10_000);
            if (shadowOf(splash).peekNextStartedActivity() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
            }
            Activity screen = launch(shadowOf(splash).getNextStartedActivity());
            if (!(screen instanceof MainActivity)) { // the intro: page to the last page and tap it
                ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
                for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i);
                }
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        pager.getChildAt(i).performClick();
                    }
                }
                Activity intro = screen;
                Screens.idleUntil(() -> shadowOf(intro).peekNextStartedActivity() != null, 1_000);
                screen = launch(shadowOf(intro).getNextStartedActivity());
            }
            assertEquals(MainActivity.class, screen.getClass());

            TabHost tabHost = ((TabActivity) screen).getTabHost();
            Intent tab = shadowOf(shadowOf(tabHost).getSpecByTag(tabHost.getCurrentTabTag())).getContentAsIntent();
            Activity hall = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName())
                    .asSubclass(Activity.class), tab).setup().get();
            List<BetSelection> games = LotteryHall.getInstance(hall).getGames();
            Screens.idleUntil(() -> games.get(games.size() - 1).getStrategy() != null, 15_000); // the query_batch_issue reply
            show(hall);

            // Every lottery row of the hall's own adapter: each drawn lottery shows its countdown, the
            // high-frequency ones (group 1) also their issue (a low-frequency issue drawn today shows the ribbon instead).
            ExpandableListView list = Screens.find(hall.getWindow().getDecorView(), ExpandableListView.class);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            List<String> wrong = new ArrayList<>();
            int drawn = 0;
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                SelectionGroup group = (SelectionGroup) LotteryHall.getInstance(hall).getGroups().get(g);
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    String row = String.join(" | ", Screens.texts(adapter.getChildView(g, c, false, null, list), new ArrayList<>()));
                    System.out.println("  hall row: " + row);
                    int id = (Integer) group.getNumbers().get(c);
                    if (id != 1 && id != 10059) { // the points quiz and football have no issues
                        drawn++;
                        if (!row.matches(".* \\| (\\d+天)?(\\d+:)?[0-5]\\d:[0-5]\\d \\| " + (group.getId() == 1 ? "第\\d{8,9}期 \\|.*" : ".*"))) {
                            wrong.add(row);
                        }
                    }
                }
            }
            assertTrue("too few lotteries in the hall: " + drawn, drawn >= 16);
            assertEquals("rows without countdown or issue", new ArrayList<String>(), wrong);
        } finally {
            server.stop();
            System.clearProperty("umeng.baseurl");
        }
    }

    /** Idles the main looper until the condition holds or the bound passes. */

    private Activity launch(Intent intent) throws Exception {
        assertTrue("no activity started", intent != null);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    /** Prints the screen's visible texts and writes its screenshot. */
    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", Screens.texts(decor, new ArrayList<>())));
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        Screens.draw(decor, file);
        System.out.println("   screenshot " + file);
    }

}
