package com.obronia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.MainActivity;
import com.obronia.cp.activity.SplashActivity;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A walk by touch from the start on a phone of 360 x 740 dp: the intro, each main tab, the login,
 * a hall row into number picking and its play popup, and the question before leaving the hall.
 * Each screen reached is drawn to target/walk/NN-Name.png with the sizes and places of its controls
 * and texts printed, and every control and text it shows must have a size, lie on the screen (or
 * in a list or scroll view that scrolls that way) and take a touch at its centre.
 */
@RunWith(com.obronia.test.ObroniaTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-hdpi")
public class TouchWalkTest {
    private final List<String> faults = new ArrayList<>();
    private int screens;
    private ActivityController<? extends Activity> lastOpened;

    @Test
    public void everyScreenWithinThreeTouchesIsUsable() throws Exception {
        LotteryServer server = Screens.startServer();
        server.addUser("walker", "secret1");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            check(splash.getWindow().getDecorView(), "Splash");
            Screens.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                    || LotteryUtils.getStringPref(splash, "p_adconfig", null) != null, 10_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
            Activity intro = open(shadowOf(splash).getNextStartedActivity());
            if (!(intro instanceof MainActivity)) { // a first run: page to the last page and touch it
                ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                check(intro.getWindow().getDecorView(), "Intro-last");
                touch(pager);
            }
            MainActivity main = (MainActivity) (intro instanceof MainActivity ? intro
                    : open(Screens.started(intro, MainActivity.class)));
            ActivityController<?> mainScreen = lastOpened;

            // Each tab by its button in the bottom bar, then its screen as the tab would start it.
            Activity hall = tab(main, "彩票大厅");
            for (String title : new String[] { "合买中心", "开奖信息", "更多" }) {
                touch(tabButton(main, title));
                tab(main, main.getTabHost().getCurrentTabTag());
            }
            touch(tabButton(main, "注册登录")); // logged out: the login, over the main screen
            mainScreen.pause().stop();
            LoginActivity login = (LoginActivity) open(Screens.started(main, LoginActivity.class));
            ((EditText) login.findViewById(R.id.username_edit)).setText("walker");
            ((EditText) login.findViewById(R.id.password_edit)).setText("secret1");
            touch(login.findViewById(R.id.login_button));
            Screens.idleUntil(() -> CaipiaoApplication.getInstance().getUserInfo() != null, 10_000);
            assertNotNull("logged in by the touch on 登录", CaipiaoApplication.getInstance().getUserInfo());
            mainScreen.restart().start().resume(); // back from the login
            touch(tabButton(main, "我的账户"));
            tab(main, "我的账户");

            // A hall row (the double-colour ball) into number picking, and its play popup.
            List<BetSelection> games = LotteryHall.getInstance(hall).getGames();
            Screens.idleUntil(() -> games.get(games.size() - 1).getStrategy() != null, 15_000);
            ExpandableListView list = Screens.find(hall.getWindow().getDecorView(), ExpandableListView.class);
            for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) { // scrolled to the row, as a thumb would
                int c = ((SelectionGroup) LotteryHall.getInstance(hall).getGroups().get(g)).getNumbers().indexOf(10032);
                if (c >= 0) {
                    list.setSelectedChild(g, c, true);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            touch(Screens.findText(list, "双色球"));
            ChooseNumberActivity choose = (ChooseNumberActivity) open(Screens.started(hall, ChooseNumberActivity.class));
            touch(choose.getMyActionBar().getTopCenterLayout());
            PopupWindow plays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("the play popup opened by a touch", plays != null && plays.isShowing());
            check(plays.getContentView().getRootView(), "PlayPopup");

            // Back in the hall asks before leaving; 取消 closes the question by a touch.
            hall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog exit = ShadowDialog.getLatestDialog();
            check(exit.getWindow().getDecorView(), "ExitDialog");
            touch(Screens.findText(exit.getWindow().getDecorView(), "取消"));
            assertTrue("取消 closes the question", !exit.isShowing() && !hall.isFinishing());
        } finally {
            Screens.stop(server);
            System.clearProperty("umeng.baseurl");
        }
        assertEquals("controls and texts that can't be seen or touched", new ArrayList<String>(), faults);
    }

    /** The bottom bar's button of a tab, by its label. */
    private static View tabButton(MainActivity main, String title) {
        TextView label = Screens.findText(main.findViewById(R.id.layout_tabs), title);
        View button = label != null ? (View) label.getParent() : Screens.findText(main.getWindow().getDecorView(), title);
        assertNotNull("tab button " + title, button);
        return button;
    }

    /** Starts the activity of the current tab from its spec, as the tab would (Robolectric's TabHost starts none). */
    private Activity tab(MainActivity main, String tag) throws Exception {
        assertEquals("tab chosen by the touch", tag, main.getTabHost().getCurrentTabTag());
        TabHost.TabSpec spec = shadowOf(((TabActivity) main).getTabHost()).getSpecByTag(tag);
        return open(shadowOf(spec).getContentAsIntent());
    }

    private Activity open(Intent intent) throws Exception {
        assertNotNull("a screen started", intent);
        lastOpened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        Activity activity = lastOpened.get();
        Screens.settle();
        check(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    /** A touch (down, up) at the centre of the part of the view that shows, sent to its window. */
    private static void touch(View view) {
        assertNotNull(view);
        Rect shown = new Rect();
        assertTrue("the view to touch shows", view.isShown() && view.getGlobalVisibleRect(shown));
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
    }

    /**
     * Draws the window, prints the size and place of each control and text of it, and records each
     * that has no size, lies off the screen or takes no touch.
     */
    private void check(View root, String screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        File file = new File("target/walk", String.format("%02d-%s.png", ++screens, screen));
        Screens.draw(root, file);
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            boolean control = v.hasOnClickListeners() || v instanceof Button || v instanceof EditText;
            if (!(control || v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)) {
                continue;
            }
            String name = screen + ": " + (v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId())
                    : v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getClass().getSimpleName());
            int[] at = new int[2];
            v.getLocationInWindow(at);
            System.out.println("   " + name + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
                continue;
            }
            // On the screen, on each axis that no list or scroll view around it scrolls.
            boolean scrollsDown = false;
            boolean scrollsAcross = false;
            boolean inList = false;
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                scrollsDown |= p instanceof ScrollView || p instanceof AbsListView || p instanceof WebView;
                scrollsAcross |= p instanceof HorizontalScrollView || p instanceof ViewPager || p instanceof android.widget.Gallery;
                inList |= p instanceof AdapterView;
            }
            Rect shown = new Rect();
            boolean shows = v.getGlobalVisibleRect(shown);
            boolean offAcross = !scrollsAcross && (at[0] < 0 || at[0] + v.getWidth() > root.getWidth() || (shows ? shown.width() < v.getWidth() : !scrollsDown));
            boolean offDown = !scrollsDown && (at[1] < 0 || at[1] + v.getHeight() > root.getHeight() || (shows ? shown.height() < v.getHeight() : !scrollsAcross));
            if (offAcross || offDown) {
                faults.add(name + " lies off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            } else if (shows && !inList && v.hasOnClickListeners() && !reachedAtCentre(root, v, shown)) {
                faults.add(name + " takes no touch at its centre");
            }
        }
    }

    /** Whether a touch down at the centre of the view presses it (or a control inside it); the touch is then cancelled. */
    private static boolean reachedAtCentre(View root, View v, Rect shown) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean pressed = pressed(v);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, shown.exactCenterX(), shown.exactCenterY(), 0));
        return pressed;
    }

    private static boolean pressed(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pressed(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return v.isPressed();
    }

    /** The shown views, leaving out the pull-to-refresh header and footer (hidden till pulled). */
    private static void collect(View v, List<View> into) {
        if (!v.isShown() || v instanceof com.handmark.pulltorefresh.library.a.d) {
            return;
        }
        into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
