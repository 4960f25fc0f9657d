package com.obronia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.base.AppConfig;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;
import com.obronia.server.LotteryServer;
import com.obronia.server.MissStatServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the screen tests: opening screens as the app does and finding their views. */
public final class Screens {
    private Screens() {
    }

    /** No request leaves the machine: the server is a closed local port; the stats host is this machine (target/hosts). */
    public static void offline() {
        AppConfig.baseUrl = "http://127.0.0.1:9/";
    }

    /** Runs the main looper until the condition holds (a server reply arrived) or millis pass. */
    public static void idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until no request of the app is in flight (sent and its reply not yet
     * posted) and no reply waits on the looper, or 10 s pass: all replies to what was sent have landed.
     */
    public static void settle() throws Exception {
        CountedRequests requests = requests();
        idleUntil(() -> requests.pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), 10_000);
    }

    /**
     * CaipiaoHttp's request threads, counting each request from its send to its end (after its reply is
     * posted): a pool's own counts miss a request handed to a thread that has not yet begun it.
     */
    private static CountedRequests requests() throws ReflectiveOperationException {
        java.lang.reflect.Field client = com.obronia.http.CaipiaoHttp.class.getDeclaredField("httpClient");
        java.lang.reflect.Field pool = com.obronia.http.AsyncHttpClient.class.getDeclaredField("threadPool");
        client.setAccessible(true);
        pool.setAccessible(true);
        if (!(pool.get(client.get(null)) instanceof CountedRequests)) {
            pool.set(client.get(null), new CountedRequests());
        }
        return (CountedRequests) pool.get(client.get(null));
    }

    private static final class CountedRequests extends java.util.concurrent.ThreadPoolExecutor {
        final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();

        CountedRequests() {
            super(0, Integer.MAX_VALUE, 60, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable request) {
            pending.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable thrown) {
            pending.decrementAndGet();
        }
    }

    /**
     * Stops a test's server once the replies to the test's own requests are handled in the test (settle):
     * a reply posted after the test ended would be handled in the next test, against that test's app.
     */
    public static void stop(LotteryServer server) throws Exception {
        settle();
        server.stop();
    }

    /**
     * Ticks the agreement and taps 确认支付 once the pay screen's own requests (its balance) are answered;
     * the dialog its reply shows, waited for (a dialog shown before the tap, or the loading one, is not it).
     */
    public static android.app.Dialog submit(com.obronia.cp.activity.buy.PayConfirmActivity pay) throws Exception {
        ((android.widget.CheckBox) pay.findViewById(com.obronia.cp.R.id.checkAgree)).setChecked(true);
        settle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(com.obronia.cp.R.id.layoutXiaZhu).performClick();
        BooleanSupplier replied = () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付中") == null;
        idleUntil(replied, 10_000);
        assertTrue("the reply's dialog", replied.getAsBoolean());
        return ShadowDialog.getLatestDialog();
    }

    /** Pays (submit) and asserts the success dialog of a purchase or a part bought (its layouts alone have 关闭). */
    public static void pay(com.obronia.cp.activity.buy.PayConfirmActivity pay) throws Exception {
        assertNotNull("success dialog", submit(pay).findViewById(com.obronia.cp.R.id.button_close));
    }

    /**
     * Starts the server stand-in and points the app at it (online parameter and base URL); the stats
     * stand-in counts its draws. Screens earlier tests left on the event bus are unsubscribed first, and
     * the hall's games (a static the tests of a run share: plays, issues, picks) start anew.
     */
    public static LotteryServer startServer() throws Exception {
        unsubscribeLeftScreens();
        requests(); // counted from the first request on
        java.lang.reflect.Field hall = LotteryHall.class.getDeclaredField("instance");
        hall.setAccessible(true);
        hall.set(null, null);
        LotteryServer server = new LotteryServer();
        String url = server.start();
        MissStatServer.serve(server);
        System.setProperty("umeng.baseurl", url);
        offline();
        AppConfig.baseUrl = url;
        return server;
    }

    /**
     * Starts the activity of the expected class that was started, as the system would. Starts of other
     * screens that came in between (a login's late return to the account tab) are passed over.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /**
     * The intent of a start of the expected class, waited for (a start after a server reply) up to
     * 10 s; starts of other screens that came in between are passed over.
     */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent[] found = { null };
        try {
            idleUntil(() -> {
                for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null;) {
                    found[0] = intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName()) ? intent : null;
                }
                return found[0] != null;
            }, 10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNotNull(expected.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Taps the hall row of the lottery and opens number picking as that tap does. */
    public static ChooseNumberActivity openFromHall(LotteryHallActivity hall, int lotteryId) {
        List groups = LotteryHall.getInstance(hall).getGroups();
        for (int g = 0; g < groups.size(); g++) {
            int c = ((SelectionGroup) groups.get(g)).getNumbers().indexOf(Integer.valueOf(lotteryId));
            if (c >= 0) {
                hall.onChildClick(g, c);
                break;
            }
        }
        return follow(hall, ChooseNumberActivity.class);
    }

    /** Picks the play of the given type in the play popup (the game keeps the play last chosen). */
    public static void choosePlay(ChooseNumberActivity choose, int type) {
        List<BetSelector> plays = choose.getCurrentCaipiao().getWanfaList();
        for (int i = 0; i < plays.size(); i++) {
            if (plays.get(i).getType() == type) {
                choose.onItemClicked(i);
                return;
            }
        }
        throw new AssertionError("no play " + type);
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The first TextView (or Button) whose text starts with prefix. */
    public static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of id in root, asserted to be of the class the code casts it to. */
    public static <T extends View> T view(View root, int id, Class<T> type) {
        View view = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id) + " present", view);
        if (!type.isInstance(view)) {
            throw new AssertionError(root.getResources().getResourceEntryName(id) + " is a "
                    + view.getClass().getName() + ", the code casts it to " + type.getName());
        }
        return type.cast(view);
    }

    /** The app's own adapter of a list (a pull-to-refresh list wraps it under its header row). */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Screens that earlier tests left open stay subscribed to the app's event bus, a static the tests
     * of a run share: unsubscribes them, so they take none of this test's events (chart data, onShow).
     */
    public static void unsubscribeLeftScreens() throws ReflectiveOperationException {
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        java.lang.reflect.Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
    }

    /** Logs in on LoginActivity with the name and password typed; waits until that user is logged in. */
    public static void login(String name, String password) throws Exception {
        com.obronia.cp.activity.account.LoginActivity login = Robolectric.buildActivity(com.obronia.cp.activity.account.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.obronia.cp.R.id.username_edit)).setText(name);
        ((android.widget.EditText) login.findViewById(com.obronia.cp.R.id.password_edit)).setText(password);
        login.findViewById(com.obronia.cp.R.id.login_button).performClick();
        idleUntil(() -> com.obronia.base.CaipiaoApplication.getInstance().getUserInfo() != null
                && name.equals(com.obronia.base.CaipiaoApplication.getInstance().getUserInfo().getUserName()), 10_000);
        assertEquals(name, com.obronia.base.CaipiaoApplication.getInstance().getUserInfo().getUserName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** Scrolls a pull-to-refresh list to its end and drags it up past its footer, as a user asks for the next page. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = list;
        while (!(pull instanceof com.handmark.pulltorefresh.library.PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Draws the window of the view (NATIVE graphics) into a PNG file. */
    public static void draw(View root, java.io.File file) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The page at the URL (a WebView given it fetches the same). */
    public static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
