/*
 * Lists supported banks in one of two fixed tables, chosen by the integer "type" argument, through
 * an adapter that also receives the type. Type 3 gets its own table; every other type gets the
 * first one. Types 0, 1 and 3 hide the about text, while any other type shows it. Row taps go to a
 * listener that holds this fragment.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obronia.adapter.ContactListAdapter;
import com.obronia.cp.R;
import com.obronia.cp.data.SupportBank;

import java.util.ArrayList;
import java.util.List;

public class SupportBankListFragment extends BaseFragment {

	/**
	 * This is read from the arguments in onCreateView, defaulting to 0. It must be set before
	 * initBankList runs, because the table chosen depends on it.
	 */
	int type = 0;
	ListView listview;
	ContactListAdapter adapter;
	View view;
	List list = new ArrayList();

	private void initBankList() {
		// Clearing first means repeated calls rebuild the table instead of appending duplicate
		// rows.
		list.clear();
		// Each entry takes a name, two flags, a contact number string, a note that may be null,
		// and a label made of two bracketed tags separated by a semicolon.
		list.add(new SupportBank("工商银行", true, true, "95588",
				"需和柜面预留的手机号进行关联",
				"[认证]信用卡;[快捷]所有卡"));
		list.add(new SupportBank("农业银行", true, true, "95599",
				"需您在农行\"个人客户基本信息\"中预留的手机号办理此项业务",
				"[认证]所有卡;[快捷]借记卡"));
		list.add(new SupportBank("建设银行", true, true, "95533",
				"需在柜面开通手机银行或网银并预留手机号码进行关联",
				"[认证]所有卡;[快捷]信用卡"));
		list.add(new SupportBank("交通银行", true, false, "95559",
				"借记卡需在交行营业网点或个人网银中签约开通无卡支付业务",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("招商银行", true, true, "95555", null, "[认证]信用卡;[快捷]信用卡"));
		list.add(new SupportBank("中国银行", true, true, "95566", null, "[认证]信用卡;[快捷]信用卡"));
		list.add(new SupportBank("邮政储蓄", true, true, "95580",
				"需在柜面或个人网银签约加办银联无卡支付业务",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("中信银行", true, true, "8809-995-558",
				"需在柜面或网银中开通无卡支付业务并预留手机号进行关联",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("光大银行", true, true, "95595",
				"需在柜面或个人网银开通电子支付功能",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("深发银行", true, true, "95501",
				"需在网点柜面或个人网银开通银联无卡支付业务",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("平安银行", true, true, "95511-2",
				"需先在网点柜面或个人网银开通银联无卡支付业务",
				"[认证]所有卡;[快捷]所有卡"));
		list.add(new SupportBank("广发银行", true, true, "95508", null,
				"[认证]所有卡;[快捷]所有卡"));

		// Types 0 and 1, and every type other than 3, keep the table built above. Only type 3
		// clears it and substitutes the list below.
		if (type == 0 || type == 1) {
		} else {
			if (type == 3) {
				list.clear();
				// In this table the first four banks pass true as the second argument and the rest
				// pass false. The third argument is true for every entry.
				list.add(new SupportBank("建设银行", true, true, "95533",
						"需在柜面开通手机银行或网银并预留手机号码进行关联",
						"[认证]所有卡;[快捷]信用卡"));
				list.add(new SupportBank("农业银行", true, true, "95599",
						"需您在农行\"个人客户基本信息\"中预留的手机号办理此项业务",
						"[认证]所有卡;[快捷]借记卡"));
				list.add(new SupportBank("华夏银行", true, true, "95577",
						"需和柜面预留的手机号进行关联",
						"[认证]信用卡;[快捷]所有卡"));
				list.add(new SupportBank("兴业银行", true, true, "95561",
						"需和柜面预留的手机号进行关联",
						"[认证]信用卡;[快捷]所有卡"));
				list.add(new SupportBank("工商银行", false, true, "95588",
						"需和柜面预留的手机号进行关联",
						"[认证]信用卡;[快捷]所有卡"));
				list.add(new SupportBank("中国银行", false, true, "95566", null,
						"[认证]信用卡;[快捷]信用卡"));
				list.add(new SupportBank("邮政储蓄", false, true, "95580",
						"需在柜面或个人网银签约加办银联无卡支付业务",
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("交通银行", false, true, "95559",
						"借记卡需在交行营业网点或个人网银中签约开通无卡支付业务",
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("中信银行", false, true, "8809-995-558",
						"需在柜面或网银中开通无卡支付业务并预留手机号进行关联",
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("民生银行", false, true, "95568",
						"需在柜面或个人网银开通电子支付功能",
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("浦发银行", false, true, "95528",
						"需在网点柜面或个人网银开通银联无卡支付业务",
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("广发银行", false, true, "95508", null,
						"[认证]所有卡;[快捷]所有卡"));
				list.add(new SupportBank("平安银行", false, true, "95511-2",
						"需先在网点柜面或个人网银开通银联无卡支付业务",
						"[认证]所有卡;[快捷]所有卡"));
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_contactselect, null);

		// getArguments() must return a bundle here. A fragment created without arguments would
		// throw on this call.
		type = getArguments().getInt("type", 0);

		initBankList();

		adapter = new ContactListAdapter(getActivity(), type);
		adapter.setItems(list);

		listview = (ListView) view.findViewById(R.id.listview);
		listview.setAdapter(adapter);

		final View aboutView = view.findViewById(R.id.about_text);
		// The null checks let layouts without an about_text view work. For type 2 or any
		// unrecognised value, the text is made visible.
		if (type == 0 || type == 1 || type == 3) {
			if (aboutView != null) {
				aboutView.setVisibility(View.GONE);
			}
		} else {
			if (aboutView != null) {
				aboutView.setVisibility(View.VISIBLE);
			}
		}

		listview.setOnItemClickListener(new SupportBankItemClickListener(
				SupportBankListFragment.this));

		return view;
	}

}
