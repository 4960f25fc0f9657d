/*
 * Shows one kind of account ledger as a paged pull-to-refresh list. The kind comes from the
 * "goucaitype" intent extra and defaults to "资金明细". onCreate relabels the header columns for that
 * kind, builds a DetailAdapter with it and calls loadData. loadData maps the kind to optionType
 * and capitalType codes and posts a request for 11 rows starting at getOffset(), and every page
 * reply goes to the single loadCallback made in the constructor. Row taps go to
 * AccountDetailItemClickListener, and querySchemeId posts a row's schemeDetailId to look up its
 * scheme, passing the row itself on to the reply callback.
 */
package com.obronia.cp.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.adapter.DetailAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.data.CapitalRecord;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailActivity extends ListActivityWithSwitchMenuBase {
	String detailType;
	DetailAdapter adapter;
	/**
	 * Header cells in column order: date, info, amount, balance; they are filled in onCreate only
	 * after the layout has been set.
	 */
	private TextView[] headerLabels = new TextView[4];
	List dataList = new ArrayList();
	/**
	 * One callback instance serves every page request, so replies to the first load, refreshes and
	 * later pages all arrive at the same handler.
	 */
	ResponseCallback loadCallback;

	public AccountDetailActivity() {
		super();
		loadCallback = new AccountDetailCallback(this);
	}

	// Asks the server for the scheme that belongs to a detail entry
	void querySchemeId(CapitalRecord item) {
		showLoading();
		RequestParams p = CaipiaoApplication.getInstance().createRequestParams();
		// The id is sent as its decimal string, and the row goes to AccountDetailSchemeCallback so
		// the reply can be handled together with that row.
		p.put("schemeDetailId", new StringBuilder(String.valueOf(item.getSchemeDetailId())).toString());
		CaipiaoHttp.postSigned("user/query_schemeid.htm", p, new AccountDetailSchemeCallback(this, item));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_header_new);

		setListHeader(getLayoutInflater().inflate(R.layout.detail_header, null));

		detailType = getIntent().getStringExtra("goucaitype");
		// A missing or empty extra falls back to the general ledger, which also keeps the equals
		// chains below and in loadData from being called on null.
		if (TextUtils.isEmpty(detailType)) {
			detailType = "资金明细";
		}

		headerLabels[0] = (TextView) findViewById(R.id.textViewDate);
		headerLabels[1] = (TextView) findViewById(R.id.textViewInfo);
		headerLabels[2] = (TextView) findViewById(R.id.textViewAmount);
		headerLabels[3] = (TextView) findViewById(R.id.textViewBalance);

		// Only the info, amount and balance titles change per kind; the date title keeps its
		// layout text, and an unrecognised kind keeps all four.
		if (detailType.equals("中奖明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("中奖金额");
			headerLabels[3].setText("剩余现金(元)");
		} else if (detailType.equals("充值明细")) {
			headerLabels[1].setText("充值类型");
			headerLabels[2].setText("充值金额");
			headerLabels[3].setText("剩余资金(元)");
		} else if (detailType.equals("购彩明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("收/支");
			headerLabels[3].setText("剩余资金(元)");
		} else if (detailType.equals("红包明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("收/支");
			headerLabels[3].setText("剩余红包(元)");
		} else if (detailType.equals("现金明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("收/支");
			headerLabels[3].setText("剩余现金(元)");
		} else if (detailType.equals("资金明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("收/支");
			headerLabels[3].setText("剩余资金(元)");
		} else if (detailType.equals("提款明细")) {
			headerLabels[1].setText("说明");
			headerLabels[2].setText("状态");

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			param.weight = 0.0f;
			param.gravity = Gravity.RIGHT;
			param.rightMargin = LotteryUtils.dpToPx(this, 8.0f);
			headerLabels[2].setLayoutParams(param);

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT);
			param1.weight = 1.0f;
			headerLabels[1].setLayoutParams(param1);

			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT);
			param2.weight = 1.0f;
			headerLabels[2].setLayoutParams(param2);

			headerLabels[3].setVisibility(View.GONE);
		}

		getTitleBar().setTitle(detailType);

		setupListView();

		// Pull-to-refresh is enabled from both the top and the bottom of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new DetailAdapter(this, detailType);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setSelector(R.drawable.list_selector_background);
		actualListView.setAdapter(adapter);

		// The adapter is attached before the first request goes out, so the reply always has a
		// list to fill.
		showLoading("加载中...");
		loadData();

		actualListView.setOnItemClickListener(new AccountDetailItemClickListener(this));
	}

	@Override
	protected final void loadData() {
		RequestParams p = CaipiaoApplication.getInstance().createRequestParams();

		// firstRow is the paging offset supplied by the base class, so the same method builds the
		// request for the first page and for later ones.
		String offset = String.valueOf(getOffset());
		p.put("firstRow",  new StringBuilder(offset).toString());

		// Red-packet records are sent with fixed codes and skip the mapping below.
		if (detailType.equals("红包明细")) {
			p.put("optionType", "0");
			p.put("capitalType", "3");
		} else {

			// Maps each kind to an optionType, for example "提款明细" to 4; "现金明细" and any unlisted
			// kind keep the default 0.
			int optionType = 0;
			if (detailType.equals("资金明细")) {
				optionType = 0;
			} else if (detailType.equals("充值明细")) {
				optionType = 1;
			} else if (detailType.equals("购彩明细")) {
				optionType = 2;
			} else if (detailType.equals("中奖明细")) {
				optionType = 3;
			} else if (detailType.equals("提款明细")) {
				optionType = 4;
			} else if (detailType.equals("红包明细")) {
				optionType = 0;
			} else if (detailType.equals("现金明细")) {
				optionType = 0;
			}
			String ff = String.valueOf(optionType);
			p.put("optionType",  new StringBuilder(ff).toString());

			// capitalType is 0 for 资金, 购彩 and 充值 and 1 for 中奖, and the else branch gives 1 to 现金,
			// 提款 and any other kind; so "提款明细" is sent as optionType 4 with capitalType 1.
			if (detailType.equals("资金明细")) {
				p.put("capitalType", "0");
			} else if (detailType.equals("红包明细")) {
				p.put("capitalType", "3");
			} else if (detailType.equals("中奖明细")) {
				p.put("capitalType", "1");
			} else if (detailType.equals("购彩明细")) {
				p.put("capitalType", "0");
			} else if (detailType.equals("充值明细")) {
				p.put("capitalType", "0");
			} else {
				p.put("capitalType", "1");
			}
		}
		// The page size is fixed at 11 rows per request.
		p.put("fetchSize", "11");
		CaipiaoHttp.postSigned("user/capital_detail.htm", p, loadCallback);
	}
}
