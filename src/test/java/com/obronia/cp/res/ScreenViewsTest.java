/*
 * Checks under Robolectric, with Screens.offline run before each test, that screens inflate and
 * hold views of the classes the app code expects. The views are looked up both by R.id names and
 * by pinned integer ids. The first test walks the hall, number picking, the basket dialog, the bet
 * slip and payment, reaching each screen by clicks and Screens.follow as a user would. The chart
 * test opens LotteryChart from number picking and inflates one row layout by resource name. The
 * login test builds its screen directly. pinnedNumbersResolve checks through Resources that the
 * hex and decimal constants name the resources, and match the R.id fields, that the cited code
 * relies on.
 */
package com.obronia.cp.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obronia.cp.R;
import com.obronia.cp.activity.account.LoginActivity;
import com.obronia.cp.activity.buy.BettingConfirmActivity;
import com.obronia.cp.activity.buy.ChooseNumberActivity;
import com.obronia.cp.activity.buy.PayConfirmActivity;
import com.obronia.cp.activity.home.LotteryHallActivity;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.lotterychart.LotteryChart;
import com.obronia.cp.model.LotteryHall;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import com.obronia.widget.WheelView;
import com.obronia.widget.XuanhaoDetailLayout;
import com.obronia.widget.XuanhaoLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issues 6 and 2: the screens open on their layouts, and the views their code looks up (by name
 * or by pinned number) are there, of the classes the code casts them to.
 */
@RunWith(ObroniaTestRunner.class)
public class ScreenViewsTest {

    @Before
    public void offline() {
        // Every test in this class runs with the server unreachable. None of the views checked
        // here depend on loaded data.
        Screens.offline();
    }

    /** Hall, its lottery row, number picking, the bet slip and payment, reached as a user does. */
    @Test
    public void hallToPaymentScreensHaveTheirViews() {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        PullToRefreshExpandableListView list = Screens.view(hall.getWindow().getDecorView(),
                R.id.lottery_hall_list, PullToRefreshExpandableListView.class);
        Screens.view(hall.getWindow().getDecorView(), R.id.empty_text, TextView.class);
        // A lottery row: LotteryItemBinder finds its views by pinned numbers.
        ExpandableListView listView = (ExpandableListView) list.getRefreshableView();
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        // With no convertView, this inflates the hall's first row, the first child of the first
        // group.
        View row = adapter.getChildView(0, 0, false, null, listView);
        // The id of the lottery in that first row, taken from the hall's own groups. The row's
        // pinned text view must show that game's name.
        int firstId = (Integer) ((SelectionGroup) LotteryHall.getInstance(hall)
                .getGroups().get(0)).getNumbers().get(0);
        assertEquals(LotteryHall.getInstance(hall).findGame(firstId).getName(),
                Screens.view(row, 2131099731, TextView.class).getText().toString());
        // The remaining pinned ids in the row only need to exist with the listed class; their
        // contents are not checked.
        Screens.view(row, 2131099831, ImageView.class);
        Screens.view(row, 2131100232, ImageView.class);
        Screens.view(row, 2131100230, TextView.class);
        Screens.view(row, 2131099833, TextView.class);
        Screens.view(row, 2131099767, TextView.class);
        Screens.view(row, 2131100229, View.class);
        Screens.view(row, 2131100231, View.class);

        ChooseNumberActivity choose = Screens.openFromHall(hall, 10032);
        // Chooses the first play type before any balls are clicked.
        Screens.choosePlay(choose, 0);
        XuanhaoLinearLayout panel = Screens.find(choose.getWindow().getDecorView(), XuanhaoLinearLayout.class);
        // Six balls from the first button list and one from the second make exactly one bet. The
        // summary later shows this as 共1注, 2元.
        for (int i = 0; i < 6; i++) {
            panel.getListOfTouzhuButtonList().get(0).get(i).performClick();
        }
        panel.getListOfTouzhuButtonList().get(1).get(0).performClick();
        Screens.findText(panel, "添加到号码篮").performClick();
        Screens.findText(panel, "号码篮").performClick();
        // The basket dialog: its first button goes on to the bet slip.
        View basket = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.view(basket, 2131099681, ListView.class);
        Screens.view(basket, 2131099814, TextView.class);
        Screens.view(basket, 2131099783, TextView.class);
        Screens.view(basket, 2131099694, Button.class);
        // This pinned button is the one that leads on to BettingConfirmActivity, which
        // Screens.follow picks up next.
        Screens.view(basket, 2131099693, Button.class).performClick();

        BettingConfirmActivity slip = Screens.follow(choose, BettingConfirmActivity.class);
        View root = slip.getWindow().getDecorView();
        Screens.view(root, R.id.bet_list, ListView.class);
        Screens.view(root, R.id.times_input, EditText.class);
        Screens.view(root, R.id.multiple_input, EditText.class);
        Screens.view(root, R.id.additional_check, CompoundButton.class);
        TextView summary = Screens.view(root, R.id.summary_text, TextView.class);
        // 1 bet × 1 issue × 1 multiple at 2 yuan per bet gives 共2元.
        assertEquals("共1注 1期 1倍 共2元", summary.getText().toString());
        // These buttons are only checked for existence, not clicked.
        for (int id : new int[] { R.id.clear_button, R.id.continue_button, R.id.reselect_button }) {
            Screens.view(root, id, View.class);
        }
        // The pay button is the step that starts PayConfirmActivity.
        Screens.view(root, R.id.pay_button, View.class).performClick();

        PayConfirmActivity pay = Screens.follow(slip, PayConfirmActivity.class);
        root = pay.getWindow().getDecorView();
        Screens.view(root, R.id.xuanhaoLayout, LinearLayout.class);
        Screens.view(root, R.id.xuanhaoDetailView, XuanhaoDetailLayout.class);
        Screens.view(root, R.id.xuanhaoParlayDetail, XuanhaoDetailLayout.class);
        Screens.view(root, R.id.checkAgree, CheckBox.class);
        Screens.view(root, R.id.btnUseCash, Button.class);
        Screens.view(root, R.id.btnUsePresent, Button.class);
        for (int id : new int[] { R.id.textCashBalance, R.id.textPresentBalance, R.id.textZhuizhao,
                R.id.textCount, R.id.textExtraCount }) {
            Screens.view(root, id, TextView.class);
        }
        for (int id : new int[] { R.id.textAgree, R.id.layoutXiaZhu, R.id.betDetailLayout,
                R.id.payOrderBetDetailLayout, R.id.textDetailPrefix }) {
            Screens.view(root, id, View.class);
        }
    }

    /** The trend chart opened from number picking, and one of its rows. */
    @Test
    public void chartScreenAndRowHaveTheirViews() {
        LotteryHallActivity hall = Robolectric.buildActivity(LotteryHallActivity.class).setup().get();
        ChooseNumberActivity choose = Screens.openFromHall(hall, 10032);
        // Calls openLotteryChart directly instead of clicking the chart button. The chart is still
        // started for a result, as the next line reads.
        choose.openLotteryChart();
        LotteryChart chart = Robolectric.buildActivity(LotteryChart.class,
                shadowOf(choose).getNextStartedActivityForResult().intent).setup().get();
        View root = chart.getWindow().getDecorView();
        for (int id : new int[] { R.id.textView2, R.id.issueTextView, R.id.jiangqiTextView }) {
            Screens.view(root, id, TextView.class);
        }
        Screens.view(root, R.id.tabStrip, PagerSlidingTabStrip.class);
        // The ViewPager is checked only through its pinned id.
        Screens.view(root, 2131099700, android.support.v4.view.ViewPager.class);

        // The row layout is inflated with no parent, just to inspect its ids.
        View row = LayoutInflater.from(chart).inflate(R.layout.chart_shuangseqiu_lanqiu_item, null);
        Screens.view(row, R.id.issue_tv, TextView.class);
        // The ids ball1_tv to ball16_tv are resolved by name. getIdentifier returns 0 for a
        // missing name, and then the lookup for id 0 fails.
        for (int i = 1; i <= 16; i++) {
            int id = chart.getResources().getIdentifier("ball" + i + "_tv", "id", chart.getPackageName());
            Screens.view(row, id, TextView.class);
        }
    }

    @Test
    public void loginScreenHasItsViews() {
        // The login screen is built with no intent.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        Screens.view(root, R.id.username_edit, EditText.class);
        Screens.view(root, R.id.password_edit, EditText.class);
        Screens.view(root, R.id.remember_password, CheckBox.class);
        Screens.view(root, R.id.forget_password_button, TextView.class);
        for (int id : new int[] { R.id.register_button, R.id.username_clear_button, R.id.login_button,
                R.id.back_button, R.id.qq_login_button, R.id.weibo_login_button, R.id.trust_login_button }) {
            Screens.view(root, id, View.class);
        }
    }

    /**
     * Numbers written in code name the resource pinned to them, and agree with the names other
     * code uses for the same thing.
     */
    @Test
    public void pinnedNumbersResolve() {
        // The application's resources resolve the pinned numbers the same way the app does at run
        // time.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // BuyLotteryDetailLoadCallback shows getString(0x7f08006e) when a scheme fails to load.
        assertEquals("string/load_scheme_detail_fail", res.getResourceTypeName(0x7f08006e) + "/"
                + res.getResourceEntryName(0x7f08006e));
        // Existing is not enough: the string must also have text to show.
        assertEquals(false, res.getString(0x7f08006e).isEmpty());
        // CountdownTimerTask gives the submit button drawable 0x7f0200a6 back.
        assertEquals("drawable/btn_states", res.getResourceTypeName(0x7f0200a6) + "/"
                + res.getResourceEntryName(0x7f0200a6));
        // The drawable has to load, not just be named.
        assertNotNull(res.getDrawable(0x7f0200a6, null));
        // MyDialog's date picker: layout 2130903301 with its wheels; its confirm button
        // (0x7f0603e7) is the R.id.tv_btnOK that HistoryIssueDateClickListener waits for.
        View picker = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2130903301, null);
        for (int id : new int[] { 2131100643, 2131100282, 2131100283 }) {
            Screens.view(picker, id, WheelView.class);
        }
        Screens.view(picker, 2131100646, Button.class);
        // The pinned number and R.id.tv_btnOK must be the same id. Otherwise the click listener
        // waiting on that name never sees this button.
        assertEquals(R.id.tv_btnOK, Screens.view(picker, 2131100647, Button.class).getId());
        // DetailTabClickListener switches on the share buttons HmDetailActivity finds by name.
        assertEquals(2131100635, R.id.share_timeline);
        assertEquals(2131100636, R.id.share_friend);
    }
}
