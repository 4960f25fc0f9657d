/*
 * Runs the number-picking screen for the current lottery as a tabbed pager, and works on the
 * XuanhaoLinearLayout and current lottery that CaipiaoApplication holds for the whole app.
 * onCreate sets up the action bar, an optional online image and the entry flags, createAdapter
 * builds the tabs, and onPagerReady switches the play and fills the layout from a BetTicket passed
 * in or remembered. When the "fromtouzhu" extra is set, finish and the back key send the edited
 * ticket or a random-pick count back through setResult, and the back key also restores the lottery
 * and play saved in lastSelection. Popups for plays and group-buy lotteries report picks through
 * onItemClicked and onPopDismiss.
 */
package com.obronia.cp.activity.buy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f;
import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.base.AppConfig;
import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.activity.other.InfoDetailActivity;
import com.obronia.cp.fragment.FenxiListFragment;
import com.obronia.cp.fragment.HemaiListFragment;
import com.obronia.cp.fragment.HistoryIssueFragment;
import com.obronia.cp.fragment.HowtoplayFragment;
import com.obronia.cp.fragment.KaijiangzhiboFragment;
import com.obronia.cp.fragment.XuanhaoFragment;
import com.obronia.cp.lotterychart.LotteryChart;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.BetTicket;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.net.HttpHelper;
import com.obronia.http.RequestParams;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.MyDialog;
import com.obronia.widget.XuanhaoLinearLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChoosePopListener so the popups built with this activity as listener in
 * showWanfaPopup and showHemaiPopup can report the picked index and their dismissal back here.
 */
public class ChooseNumberActivity extends BasePagerActivity implements
		ChoosePopListener {

	// 从投注确认页进入选号页
	private boolean fromTouzhu = false;
	// 选号数据是否发生变化
	private boolean touzhuChanged = false;
	/**
	 * Zero means the edited ticket itself is returned. A positive count set through
	 * setRandomNumber makes finish and the back key return that count with the lottery id and play
	 * type instead of a ticket.
	 */
	private int randomNumber = 0;
	// 投注数据
	public BetTicket touzhuData;

	/**
	 * Static, so it is shared by every instance. onPagerReady clears the layout's default
	 * selection when it is true and the screen was not opened from the bet-confirm page, then sets
	 * it back to false, so one request affects a single opening.
	 */
	public static boolean shouldResetSelection = false;

	/**
	 * Index 0 holds the lottery id (getExtra) and index 1 the play type, recorded in onCreate when
	 * opened from the bet-confirm page. The back key looks the model up again with findModelByIds
	 * and makes it current before finishing.
	 */
	private int[] lastSelection = new int[2];

	/**
	 * Sends the given value as the "cache" parameter to the recommend-cache endpoint. The reply is
	 * handled by an UpdateResultCallback bound to this activity.
	 */
	void loadRecommendCache(String cache) {
		RequestParams params = new RequestParams();
		params.put("cache", cache);
		HttpHelper.request("cms/article/recommend_cache.htm", params,
				new UpdateResultCallback(this));
	}

	/**
	 * Returns the layout held by the application object, the same one every method here works on.
	 * finish sets that slot to null through setXuanhaoLayout.
	 */
	public static XuanhaoLinearLayout getLastXuanhaoLayout() {
		return CaipiaoApplication.getInstance().getXuanhaoLayout();
	}

	/**
	 * Turns the title flag into an up arrow, which onPopDismiss reverts. The names array is built
	 * in the same order as getWanfaList, so the index the popup reports maps straight back through
	 * getWanfaList().get(posIndex) in onItemClicked.
	 */
	void showWanfaPopup() {
		try {
			getMyActionBar().getFlagView().setBackgroundResource(R.drawable.arrow3_up);
			List<BetSelector> wanfaList = getCurrentCaipiao().getWanfaList();
			String[] names = new String[wanfaList.size()];
			for (int index = 0; index < names.length; index++) {
				names[index] = wanfaList.get(index).getName();
			}
			String currentName = getCurrentCaipiao().getCurrentWanfa().getName();
			// With six or more plays the popup is built with 3 as its column argument and dropped
			// at the bar's left edge. Both inner branches make the same call.
			if (wanfaList.size() >= 6) {
				if (LotteryUtils.isGroupedWanfa(getCurrentCaipiao().getExtra())) {
					wanfaPopup = new LotteryUtils().createWanfaPopup(this, names,
							this, 3, currentName, wanfaList);
					wanfaPopup.showAsDropDown(getMyActionBar());
					return;
				}
				wanfaPopup = new LotteryUtils().createWanfaPopup(this, names,
						this, 3, currentName, wanfaList);
				wanfaPopup.showAsDropDown(getMyActionBar());
				return;
			}
			// Fewer plays use 1 and an x offset that centres the popup. For example, a bar 720
			// wide and a popup 300 wide give (720 - 300) / 2 = 210.
			wanfaPopup = new LotteryUtils().createWanfaPopup(this, names, this,
					1, currentName, wanfaList);
			// 玩法较少时弹窗居中显示
			wanfaPopup.showAsDropDown(getMyActionBar(),
					(getMyActionBar().getMeasuredWidth() - wanfaPopup.getWidth()) / 2, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the group-buy chooser: entry 0 is the fixed "全部合买" label, followed by the lotteries
	 * that pass the filter, in hall order. The current title text is passed as the label to mark.
	 */
	void showHemaiPopup() {
		try {
			getMyActionBar().getFlagView().setBackgroundResource(R.drawable.arrow3_up);
			LotteryUtils utils = new LotteryUtils();
			int size = LotteryHall.getInstance(this).getCaipiaoList().size();
			List<String> names = new ArrayList<String>();
			names.add("全部合买");
			for (int index = 0; index < size; index++) {
				BetSelection m = LotteryHall.getInstance(this).getCaipiaoList()
						.get(index);
				// This filter must stay identical to the one in onItemClicked, which rebuilds the
				// list and picks models.get(posIndex - 1).
				if (m.getExtra() > 10000 && !m.isSpecialType()) {
					names.add(m.getName());
				}
			}
			utils.createListPopup(this,
					names.toArray(new String[names.size()]), this, 0.5F, 4,
					getMyActionBar().getTitleTv().getText().toString())
					.showAsDropDown(getMyActionBar());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab 0 is always the picking fragment, with an empty bundle, and the play guide is always
	 * last. Lotteries with a live draw get 4 tabs (选号, 开奖, 技巧, 玩法), and the others get 5 (选号, 合买,
	 * 开奖 history with type 1, 预测, 玩法). Every tab after the first receives the lottery id.
	 */
	@Override
	public final ViewPagerAdapter createAdapter() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager());
		Bundle bundle = new Bundle();
		int lotteryId = getCurrentCaipiao().getExtra();
		adapter.addTab("选号", XuanhaoFragment.class, bundle);
		if (LotteryUtils.hasLiveDraw(lotteryId)) {
			Bundle kaijiangBundle = new Bundle();
			kaijiangBundle.putInt("lotteryId", lotteryId);
			adapter.addTab("开奖", KaijiangzhiboFragment.class, kaijiangBundle);
			Bundle fenxiBundle = new Bundle();
			fenxiBundle.putInt("lotteryId", lotteryId);
			adapter.addTab("技巧", FenxiListFragment.class, fenxiBundle);
		} else {
			Bundle hemaiBundle = new Bundle();
			hemaiBundle.putInt("lotteryId", lotteryId);
			adapter.addTab("合买", HemaiListFragment.class, hemaiBundle);
			Bundle historyBundle = new Bundle();
			historyBundle.putInt("lotteryId", lotteryId);
			historyBundle.putInt("type", 1);
			adapter.addTab("开奖", HistoryIssueFragment.class, historyBundle);
			Bundle fenxiBundle = new Bundle();
			fenxiBundle.putInt("lotteryId", lotteryId);
			adapter.addTab("预测", FenxiListFragment.class, fenxiBundle);
		}
		Bundle howtoplayBundle = new Bundle();
		howtoplayBundle.putInt("lotteryId", lotteryId);
		adapter.addTab("玩法", HowtoplayFragment.class, howtoplayBundle);
		return adapter;
	}

	/**
	 * Order matters here: the current play is switched to the ticket's play type first, and
	 * changeView then rebuilds the layout for that play before setDefaultSelected fills it.
	 */
	@Override
	protected final void onPagerReady() {
		try {
			// 传入的购彩对象
			touzhuData = (BetTicket) getIntent().getSerializableExtra(
					"touzhudata");

			if (touzhuData != null) {

				// An unknown play type leaves the current play unchanged.
				BetSelector selector = getCurrentCaipiao().findWanfa(touzhuData.getWanfaType());
				if (selector != null)
					getCurrentCaipiao().setCurrentWanfa(selector);
			}

			// 默认选中玩法
			CaipiaoApplication
					.getInstance()
					.getXuanhaoLayout()
					.changeView(
							getCurrentCaipiao(),
							true);

			// A passed ticket is only applied when the screen came from the bet-confirm page or
			// when "from_activity" names InfoDetailActivity or LotteryChart. Without a passed
			// ticket, the last confirmed ticket kept by XuanhaoLinearLayout is used instead.
			if (touzhuData != null) {
				BetTicket touzhudata = touzhuData;

				String from = getIntent().getStringExtra("from_activity");
				if ((fromTouzhu && touzhudata != null)
						|| (from != null && (from.equals(InfoDetailActivity.class.getSimpleName()) || from.equals(LotteryChart.class.getSimpleName())))) {
					CaipiaoApplication.getInstance().getXuanhaoLayout()
							.setDefaultSelected(touzhudata);
				}

			} else if (XuanhaoLinearLayout.getLastTouzhuquerenData() != null) {
				BetTicket touzhudata = XuanhaoLinearLayout
						.getLastTouzhuquerenData();
				CaipiaoApplication.getInstance().getXuanhaoLayout()
						.setDefaultSelected(touzhudata);
			}
			CaipiaoApplication.getInstance().getXuanhaoLayout().resetCaipiaoBtns();
			// Runs after any prefill, so a pending reset wins over a remembered ticket.
			if (!fromTouzhu && shouldResetSelection) {
				CaipiaoApplication.getInstance().getXuanhaoLayout().setDefaultSelected(null);
				shouldResetSelection = false;
			}

			// Sets the title and flag for the opening tab the same way onTabSelected does.
			if (this.getCurrentTab() == 0) {
				getMyActionBar().getFlagView().setVisibility(View.VISIBLE);

				if (TextUtils.isEmpty(getCurrentCaipiao().getSubTitle()))
					getMyActionBar().setTitle(getCurrentCaipiao().getName());
				else
					getMyActionBar().setTitle(
							getCurrentCaipiao().getName() + "-"
									+ getCurrentCaipiao().getSubTitle());
			} else if (this.getCurrentTab() == 1 && isNotHemai()) {
				getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
				getMyActionBar().setTitle(
						getCurrentCaipiao().getName() + "-合买");
			} else {
				getMyActionBar().getFlagView().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On tab 0, and on tab 1 for lotteries that are not special, the title stays clickable and
	 * shows the flag arrow. On other tabs the title is made unclickable and gets plain text from
	 * getTitleText.
	 */
	@Override
	protected final void onTabSelected(int pos) {
		super.onTabSelected(pos);

		if (this.getCurrentTab() == 0) {
			getMyActionBar().getTopCenterLayout().setClickable(true);
			getMyActionBar().getFlagView().setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(getCurrentCaipiao().getSubTitle()))
				getMyActionBar().setTitle(getCurrentCaipiao().getName());
			else
				getMyActionBar().setTitle(
						getCurrentCaipiao().getName() + "-"
								+ getCurrentCaipiao().getSubTitle());
		} else if (this.getCurrentTab() == 1 && isNotHemai()) {
			getMyActionBar().getTopCenterLayout().setClickable(true);
			getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
			getMyActionBar().setTitle(
					getCurrentCaipiao().getName() + "-合买");
		} else {
			getMyActionBar().getTopCenterLayout().setClickable(false);
			getMyActionBar().getFlagView().setVisibility(View.GONE);
			getMyActionBar().setTitle(getTitleText());
		}

		// The first right icon exists only if one was added, hence the size check. For lotteries
		// that are not special it shows the refresh icon on tab 1 and the play icon elsewhere.
		if (isNotHemai()) {
			if (getMyActionBar().rightImages != null
					&& getMyActionBar().rightImages.size() > 0) {
				if (pos == 1) {
					getMyActionBar().rightImages.get(0).setImageResource(
							R.drawable.haomaxuanhao_title_shuaxin);
				} else {
					getMyActionBar().rightImages.get(0).setImageResource(
							getWanfaIconRes());
				}
			}
		}
	}

	/** The page of the pager shown, 0 for number picking. */
	public final int getCurrentPage() {
		return getCurrentTab();
	}

	/**
	 * True when the lottery is not a special type. The "-合买" title and the refresh icon on tab 1
	 * depend on it.
	 */
	final boolean isNotHemai() {
		return !getCurrentCaipiao().isSpecialType();
	}

	/**
	 * isDarkStyle on the lottery id picks between the two title icons.
	 */
	final int getWanfaIconRes() {
		return LotteryUtils.isDarkStyle(getCurrentCaipiao().getExtra()) ? R.drawable.ic_title_gouwuche_changtu
				: R.drawable.ic_title_help;
	}

	/**
	 * For a lottery named "A" with subtitle "B", this gives "A-B" on tab 0 and "A-合买" on tab 1
	 * when not special. It gives "A" otherwise, and also on tab 0 when the subtitle is empty.
	 */
	private String getTitleText() {
		if (getCurrentTab() == 0) {
			if (TextUtils.isEmpty(getCurrentCaipiao().getSubTitle()))
				return getCurrentCaipiao().getName();
			else
				return getCurrentCaipiao().getName() + "-"
						+ getCurrentCaipiao().getSubTitle();
		} else {
			if (isNotHemai() && getCurrentTab() == 1)
				return getCurrentCaipiao().getName() + "-合买";
			else
				return getCurrentCaipiao().getName();
		}
	}

	public final void setRandomNumber(int randomnumber) {
		this.randomNumber = randomnumber;
	}

	/**
	 * True when the incoming ticket is not an empty selection, as judged by
	 * LotteryUtils.isEmptySelection.
	 */
	public final boolean isTouzhuDataValid() {
		return !LotteryUtils.isEmptySelection(touzhuData);
	}

	/**
	 * Nothing here resets the flag. finish and the back key only put a result when it is set.
	 */
	public final void markTouzhuChanged() {
		this.touzhuChanged = true;
	}

	/**
	 * A result is only built when the screen was opened from the bet-confirm page. If the flag is
	 * unset, or the layout's ticket has no bets and no random count is set, no result is put, and
	 * the caller sees Android's default cancelled result.
	 */
	@Override
	public void finish() {
		try {
			if (fromTouzhu) {
				Intent intent = new Intent();

				BetTicket currentTouzhu = CaipiaoApplication.getInstance().getXuanhaoLayout()
						.getTouzhuData();
				if (touzhuChanged && randomNumber == 0
						&& currentTouzhu.getBetCount() > 0) {
					intent.putExtra("touzhudata", currentTouzhu);
					intent.putExtra("randomnumber", 0);
					setResult(RESULT_OK, intent);
				} else if (touzhuChanged && randomNumber > 0) {
					intent.putExtra("randomnumber", randomNumber);
					intent.putExtra("intent_cpid", getCurrentCaipiao().getExtra());
					intent.putExtra("intent_wftype", getCurrentCaipiao().getCurrentWanfa().getType());
					setResult(RESULT_OK, intent);
				}

				super.finish();
				LotteryUtils.overrideTransitionA(this);
			} else {
				super.finish();
			}

			// Runs on every path once finishing starts, so the application no longer holds this
			// screen's layout.
			CaipiaoApplication.getInstance()
					.setXuanhaoLayout((XuanhaoLinearLayout) null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean isFromTouzhu() {
		return fromTouzhu;
	}

	/**
	 * Request code 111 is the one onActivityResult listens for.
	 */
	public final void openLotteryChart() {
		Intent intent = new Intent(this, LotteryChart.class);
		intent.putExtra("lotteryId", getCurrentCaipiao().getExtra());
		startActivityForResult(intent, 111);

		LotteryUtils.overrideTransitionC(this);
	}

	/**
	 * The chart's returned ticket replaces touzhuData, the play is switched and the layout rebuilt
	 * as in onPagerReady, and the ticket is applied. A missing ticket is passed as null, the same
	 * call onPagerReady uses to reset.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 111) {
			if (data != null) {
				this.touzhuData = (BetTicket) data
						.getSerializableExtra("touzhudata");

				if (this.touzhuData != null) {

					BetSelector selector = getCurrentCaipiao().findWanfa(touzhuData.getWanfaType());
					if (selector != null)
						getCurrentCaipiao().setCurrentWanfa(selector);
				}

				// 默认选中玩法
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.changeView(
								getCurrentCaipiao(),
								true);

				BetTicket touzhudata = this.touzhuData;
				CaipiaoApplication.getInstance().getXuanhaoLayout()
						.setDefaultSelected(touzhudata);

				getMyActionBar().setTitle(this.getTitleText());
			}
		}
	}

	d_2 imageOptions;
	ImageView flagImageView;

	/**
	 * The online config is refreshed before the per-lottery image URL is read under the key
	 * "xhqimg" plus the lottery id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 初始化图片加载库
		imageLoader = f.a();

		imageOptions = new e_2().a(com.a.a.b.a.e.EXACTLY_STRETCHED)
				.a(Bitmap.Config.ARGB_8888).b().a().c();

		// 在线获取闪图Url
		MobclickAgent.updateOnlineConfig(this);

		onlineImageUrl = MobclickAgent.getConfigParams(this,
				"xhqimg" + getCurrentCaipiao().getExtra());
		flagImageView = new ImageView(this);

		// With a URL, the image is loaded into the ImageView created above, which is not yet in
		// any layout, with a callback. imageShownKey appends the URL's last path segment to
		// "xhqimghasshow" plus the lottery id. Without a URL, the right icon is added at once.
		if (!TextUtils.isEmpty(onlineImageUrl)) {
			imageShownKey = "xhqimghasshow" + getCurrentCaipiao().getExtra()
					+ LotteryUtils.lastPathSegment(onlineImageUrl);
			imageLoader.a(onlineImageUrl,
					flagImageView, imageOptions,
					new ChooseNumberImageCallback(this));
		} else {

			// 标题栏右侧图标
			int shuaxinRes = getWanfaIconRes();
			if (getCurrentTab() == 1 && isNotHemai())
				shuaxinRes = R.drawable.haomaxuanhao_title_shuaxin;
			getMyActionBar().addRightIcon(shuaxinRes,
					new ChooseNumberHomeListener(this));
		}

		// lastSelection is taken before any switch to the ticket's lottery, so the back key can
		// restore what was current on entry.
		fromTouzhu = getIntent().getBooleanExtra("fromtouzhu", false);
		if (fromTouzhu) {
			lastSelection[0] = getCurrentCaipiao().getExtra();
			lastSelection[1] = getCurrentCaipiao().getCurrentWanfa().getType();

			if (touzhuData != null
					&& touzhuData.getWanfaType() != getCurrentCaipiao().getCurrentWanfa()
							.getType()) {
				BetSelection m = LotteryUtils.findModelByIds(touzhuData.getLotteryId(),
						touzhuData.getWanfaType());
				if (m != null) {
					CaipiaoApplication.getInstance().setCurrentCaipiao(m);
				}
			}
		}

		// A kept ticket list survives only if its first ticket belongs to the current lottery.
		List<BetTicket> touzhuList = CaipiaoApplication.getInstance()
				.getHaomalanList();
		if (touzhuList != null && touzhuList.size() > 0) {
			if (touzhuList.get(0).getLotteryId() != getCurrentCaipiao()
					.getExtra()) {
				CaipiaoApplication.getInstance().setHaomalanList(null);
			}
		}

		// The extra defaults to true, so callers must pass false explicitly to keep the list.
		if (getIntent().getBooleanExtra("intent_clear_haomalan", true))
			CaipiaoApplication.getInstance().setHaomalanList(null);

		getMyActionBar().setTitle(getTitleText());

		// Only lotteries with at least one play get a clickable title that opens the play chooser.
		// Whitelisted devices also get the "管理员" button.
		if (getCurrentCaipiao().getWanfaList().size() > 0) {
			getMyActionBar().getTopCenterLayout().setClickable(true);
			getMyActionBar().setOnClickListener(new TopCenterClickListener(this));

			getMyActionBar().getTopCenterLayout().setOnClickListener(
					new NumberSelectClickListener(this));
			getMyActionBar().getFlagView().setVisibility(View.VISIBLE);

			if (LotteryUtils.isDeviceWhitelisted()) {
				getMyActionBar().addLeft("管理员", new UploadDialogClickListener(this));
			}
		}

		// Arriving from the bet-confirm page with a non-empty ticket hides the tab strip and the
		// ticket-list area, so only number picking is shown.
		if (!LotteryUtils.isEmptySelection(touzhuData) && fromTouzhu) {
			if (tabStrip != null)
				tabStrip.setVisibility(View.GONE);
			CaipiaoApplication.getInstance().getXuanhaoLayout()
					.hideHaomalanLayout();
		}

		// 自动显示3D玩法
		if (getCurrentCaipiao().getExtra() == 10025
				&& !LotteryUtils.getBooleanPref(this, "hasauto3dwanfa")) {
			// The preference is written before the delayed task is posted, so the automatic
			// opening happens once per install of the preference.
			LotteryUtils.putBooleanPref(this, "hasauto3dwanfa", true);
			handler.postDelayed(new TopCenterClickTask(this), 100);
		}

		// Restyling for dark lotteries sits in its own try, so a failure, such as an empty
		// rightLiner, stops only the restyling and not the rest of onCreate.
		if (LotteryUtils.isDarkStyle(getCurrentCaipiao().getExtra())) {
			try {
				getMyActionBar().getBarView().setBackgroundColor(Color.BLACK);
				tabStrip.setBackgroundResource(R.drawable.bg_xuanhao_tab_strip);
				tabStrip.applyDarkTabStyle();
				tabStrip.applyDarkIndicator();

				View clickview = getMyActionBar().rightLiner.get(0)
						.getChildAt(0);
				getMyActionBar().rightLiner.get(0).setBackgroundDrawable(null);
				clickview
						.setBackgroundResource(R.drawable.bg_xuanhao_actionbar_btn);

				View v = this.findViewById(R.id.footerlayout_linear_bottom);
				if (v != null)
					v.setBackgroundResource(R.drawable.bg_xuanhao_table_row);

				if (LotteryUtils.isDeviceWhitelisted()
						&& getMyActionBar().getLeftContainer().getChildCount() > 0) {
					getMyActionBar().getLeftContainer().getChildAt(0)
							.setBackgroundColor(0);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	String onlineImageUrl;
	f imageLoader;

	/**
	 * Set in onCreate only when an online image URL exists, and otherwise left null.
	 */
	String imageShownKey;
	MyDialog dialog;

	/**
	 * On tab 0, posIndex indexes the play list in popup order. Play type 210 restarts the picking
	 * screen and finishes this one, while other plays are swapped in place. Some lotteries then
	 * also get an event on the default EventBus, and the title is refreshed.
	 */
	@Override
	public void onItemClicked(int posIndex) {
		if (getCurrentTab() == 0) {
			BetSelector selector = getCurrentCaipiao().getWanfaList().get(posIndex);


			if (selector.getType() == 210) {
				getCurrentCaipiao().setCurrentWanfa(selector);
				LotteryUtils.startChooseNumber(0, true, this);
				finish();
			} else {
				CaipiaoApplication.getInstance().getXuanhaoLayout()
						.changeWanfa(selector);

				if (LotteryUtils.needsWanfaChangeEvent(getCurrentCaipiao().getExtra())) {
					EventBus.getDefault().post("updateWhenWanfaChange");
				}

				getMyActionBar().setTitle(getTitleText());
			}

		} else if (posIndex != 0) {

			// On other tabs the list comes from showHemaiPopup. Index 0 goes to the group-buy
			// centre, and index n picks the nth filtered lottery (posIndex 2 gives models.get(1)).
			// Lottery 10059 opens a different screen, and every other lottery opens picking at tab
			// 1.
			try {
				int length = LotteryHall.getInstance(this).getCaipiaoList()
						.size();

				List<BetSelection> models = new ArrayList<BetSelection>();
				for (int i = 0; i < length; i++) {
					BetSelection m = LotteryHall.getInstance(
							this).getCaipiaoList().get(i);
					if (m.getExtra() > 10000 && !m.isSpecialType()) {
						models.add(m);
					}
				}

				// 第0项为“全部合买”，其余项与筛选出的彩种一一对应
				CaipiaoApplication.getInstance().setCurrentCaipiao(
						models.get(posIndex - 1));

				if (getCurrentCaipiao().getExtra() == 10059)
					LotteryUtils
							.startJincaizuqiuTab(this);
				else
					LotteryUtils.startChooseNumber(1, true,
							this);

				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		} else {
			moveToHome("合买中心");
		}
	}

	/**
	 * Back on a later tab only returns to tab 0 and consumes the key. Back on tab 0 calls
	 * super.finish directly, so this class's finish, which builds a result and clears the
	 * application layout, does not run on these paths.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

			try {
				if (getCurrentTab() > 0) {
					viewPager.setCurrentItem(0);
				} else {

					// Opened without the bet-confirm flag, back opens the main tab "彩票大厅". With
					// the flag but no ticket, it just finishes with no result.
					if (!fromTouzhu || touzhuData == null) {

						if (fromTouzhu) {
							super.finish();
							LotteryUtils.overrideTransitionA(this);
						} else {
							LotteryUtils.startMainTab("彩票大厅", this);
						}

					} else {
						// The result rules match finish. The lottery and play saved in
						// lastSelection then become current again before finishing.
						Intent intent = new Intent();

						BetTicket currentTouzhu = CaipiaoApplication.getInstance().getXuanhaoLayout()
								.getTouzhuData();
						if (touzhuChanged && randomNumber == 0
								&& currentTouzhu.getBetCount() > 0) {
							intent.putExtra("touzhudata", currentTouzhu);
							intent.putExtra("randomnumber", 0);
							setResult(RESULT_OK, intent);
						} else if (touzhuChanged && randomNumber > 0) {
							intent.putExtra("randomnumber", randomNumber);

							intent.putExtra("intent_cpid",
									getCurrentCaipiao().getExtra());
							intent.putExtra("intent_wftype",
									getCurrentCaipiao().getCurrentWanfa().getType());
							setResult(RESULT_OK, intent);
						}

						// 恢复进入时的彩种和玩法
						BetSelection m = LotteryUtils
								.findModelByIds(lastSelection[0],
										lastSelection[1]);
						CaipiaoApplication.getInstance().setCurrentCaipiao(m);
						super.finish();
						LotteryUtils.overrideTransitionA(this);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				// A failure falls back to default key handling instead of consuming the key.
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The item ids match those added in onPrepareOptionsMenu. Ids 1/2, 3/4, 5/6 and 9/10 each save
	 * one boolean preference as false/true. The method always returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case 1:
				LotteryUtils.saveFlagE(false, ChooseNumberActivity.this);
				break;
			case 2:
				LotteryUtils.saveFlagE(true, ChooseNumberActivity.this);
				break;
			case 3:
				LotteryUtils.saveFlagG(false, ChooseNumberActivity.this);

				// For the omission and hot-cold toggles the layout saves its state, rebuilds for
				// the current lottery, and reloads that state, so the picked numbers survive the
				// redraw.
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.saveState();
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.changeView(
								getCurrentCaipiao(),
								false);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.reloadState();
				break;
			case 4:
				LotteryUtils.saveFlagG(true, ChooseNumberActivity.this);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.saveState();
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.changeView(
								getCurrentCaipiao(),
								false);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.reloadState();
				break;
			case 5:
				LotteryUtils.saveFlagH(false, ChooseNumberActivity.this);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.saveState();
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.changeView(
								getCurrentCaipiao(),
								false);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.reloadState();
				break;
			case 6:
				LotteryUtils.saveFlagH(true, ChooseNumberActivity.this);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.saveState();
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.changeView(
								getCurrentCaipiao(),
								false);

				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.reloadState();
				break;
			case 9:
				LotteryUtils.saveXuanhaoFlag(true, ChooseNumberActivity.this);
				// The toolbar toggles only refresh the toolbar area and do not rebuild the layout.
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.updateGongjulan();

				break;
			case 10:
				LotteryUtils.saveXuanhaoFlag(false, ChooseNumberActivity.this);
				CaipiaoApplication
						.getInstance()
						.getXuanhaoLayout()
						.updateGongjulan();
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	PopupWindow wanfaPopup;

	@Override
	protected void onPause() {
		// The popup is dismissed on pause, so it is not left showing after the activity leaves the
		// foreground.
		super.onPause();

		CaipiaoApplication.getInstance().getActivityHelper(this).release();

		try {

			if (wanfaPopup != null && wanfaPopup.isShowing())
				wanfaPopup.dismiss();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		SharedPreferences p = LotteryUtils
				.getObroniaPrefs(ChooseNumberActivity.this);

		// The menu is cleared and rebuilt each time it is shown, so every label reflects the
		// current preferences.
		menu.clear();

		// Each pair adds exactly one item whose id stores the opposite value. For example,
		// KEY_SHOW_YILOU true (its default) shows id 3 "隐藏遗漏", which saves false. The omission and
		// hot-cold pairs appear only when the layout supports them for this lottery.
		if (CaipiaoApplication.getInstance().getXuanhaoLayout().hasYilou(getCurrentCaipiao().getExtra()))
			if (p.getBoolean(AppConfig.KEY_SHOW_YILOU, true))
				menu.add(Menu.NONE, 3, Menu.NONE, "隐藏遗漏");
			else
				menu.add(Menu.NONE, 4, Menu.NONE, "显示遗漏");


		if (CaipiaoApplication.getInstance().getXuanhaoLayout().hasLengre(getCurrentCaipiao().getExtra()))
			if (p.getBoolean(AppConfig.KEY_SHOW_LENGRE, true))
				menu.add(Menu.NONE, 5, Menu.NONE, "隐藏冷热");
			else
				menu.add(Menu.NONE, 6, Menu.NONE, "显示冷热");


		if (p.getBoolean(AppConfig.KEY_SHAKE, AppConfig.DEFAULT_SHAKE))
			menu.add(Menu.NONE, 1, Menu.NONE, "关闭摇一摇");
		else
			menu.add(Menu.NONE, 2, Menu.NONE, "打开摇一摇");

		if (p.getBoolean("p_xuanhaoqugongjulan", true))
			menu.add(Menu.NONE, 10, Menu.NONE, "隐藏工具栏");
		else
			menu.add(Menu.NONE, 9, Menu.NONE, "显示工具栏");

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPopDismiss() {
		// Puts back the flag background that showWanfaPopup and showHemaiPopup swapped for the up
		// arrow.
		getMyActionBar().getFlagView().setBackgroundResource(
				R.drawable.bg_xuanhao_title_flag);
	}
}
