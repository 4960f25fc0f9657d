/*
 * Shows help pages for one lottery game in a WebView, with three tab buttons that choose which
 * page loads. The game is looked up from the "lotteryId" fragment argument in onCreateView, saved
 * under the same key in onSaveInstanceState and read back in onCreate. setSelected turns the
 * game's extra value into a help path through wanfaUrlMap and appends a per-tab suffix.
 * onCreateView must set lottery before it calls setSelected, because setSelected reads it.
 */
package com.obronia.cp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.obronia.base.AppConfig;
import com.obronia.cp.R;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;

import java.util.HashMap;
import java.util.Map;

public class HowtoplayFragment extends BaseFragment {
	View view;
	BetSelection lottery;

	WebView webView;
	Button[] btns = new Button[3];

	/**
	 * Keys are game extra values and values are help path stems without a suffix. 10060 is put
	 * twice, and the later put replaces the earlier one, so it resolves to "y11/y11".
	 */
	public static Map wanfaUrlMap = new HashMap();
	static {
		wanfaUrlMap.put(10032, "ssq/ssq");
		wanfaUrlMap.put(10026, "dlt/dlt");
		wanfaUrlMap.put(10060, "dlt/dlt");
		wanfaUrlMap.put(10061, "jxssc/jxssc");
		wanfaUrlMap.put(10025, "x3d/x3d");
		wanfaUrlMap.put(10033, "qlc/qlc");
		wanfaUrlMap.put(10030, "qxc/qxc");
		wanfaUrlMap.put(10024, "pl3/pl3");
		wanfaUrlMap.put(100240, "pl5/pl5");
		wanfaUrlMap.put(10046, "y11/y11");
		wanfaUrlMap.put(10060, "y11/y11");
		wanfaUrlMap.put(10069, "y11/y11");
		wanfaUrlMap.put(10068, "y11/y11");
		wanfaUrlMap.put(10035, "y15xuan5/y15xuan5");
		wanfaUrlMap.put(10029, "y22xuan5/y22xuan5");
		wanfaUrlMap.put(10027, "ticai6jia1/ticai6jia1");
		wanfaUrlMap.put(10038, "cqssc/jxssc");
		wanfaUrlMap.put(10028, "ticai20xuan5/ticai20xuan5");
		wanfaUrlMap.put(10066, "klsf/klsf");
		wanfaUrlMap.put(10067, "k3/k3");
		wanfaUrlMap.put(10070, "k3/k3");
		wanfaUrlMap.put(10059, "zuqiu/zuqiu");
		wanfaUrlMap.put(10047, "qyh/qyh");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (null != savedInstanceState) {
				int lotteryId = savedInstanceState.getInt("lotteryId");
				lottery = LotteryHall.getInstance(getActivity()).findGame(lotteryId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_help_howtoplay, null);
		webView = (WebView) view.findViewById(R.id.web_view);
		btns[0] = (Button) view.findViewById(R.id.help_par_tab_btn1);
		btns[1] = (Button) view.findViewById(R.id.help_par_tab_btn2);
		btns[2] = (Button) view.findViewById(R.id.help_par_tab_btn3);
		for (int i = 0; i < btns.length; i++) {
			btns[i].setOnClickListener(new HowtoplayTabClickListener(this));
		}
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Replaces any lottery restored in onCreate with the one named by the arguments.
		lottery = LotteryHall.getInstance(getActivity()).findGame(getArguments().getInt("lotteryId"));
		if (lottery.getExtra() == 10059) {
			view.findViewById(R.id.td_no_filter_list).setVisibility(View.GONE);
		}
		// Opens on the middle tab, so the "_howto.html" page is shown first.
		setSelected(1);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("lotteryId", lottery.getExtra());
	}

	/**
	 * Shows the button at index in black and the others in grey, then loads that tab's page. Index
	 * 0 gives "_rule.html", 1 gives "_howto.html" and any other value gives "_award.html". For
	 * extra 10032 and index 1, the URL is AppConfig.baseUrl + "help/ssq/ssq_howto.html".
	 */
	public void setSelected(int index) {
		for (int i = 0; i < btns.length; i++) {
			if (i == index) {
				btns[i].setSelected(true);
				btns[i].setTextColor(Color.BLACK);
			} else {
				btns[i].setSelected(false);
				btns[i].setTextColor(getActivity().getResources().getColor(R.color.td_color_grey2));
			}
		}
		Object obj = wanfaUrlMap.get(lottery.getExtra());
		// A game missing from the map leaves the stem empty, which gives a URL such as
		// "help/_howto.html".
		String url = "";
		if (null != obj) {
			url = obj.toString();
		}
		int postfixIndex = index;
		String postfix = postfixIndex == 0 ? "_rule.html" : (postfixIndex == 1 ? "_howto.html" : "_award.html");
		webView.loadUrl(AppConfig.baseUrl + "help/" + url + postfix);
	}
}
