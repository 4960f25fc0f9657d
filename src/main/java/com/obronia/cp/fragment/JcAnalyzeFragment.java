/*
 * Shows three collapsible analysis sections, each with a tappable header group, a content layout
 * and an arrow icon, and five lists in all. onCreate builds the five RankListAdapter instances.
 * Because it runs before onCreateView in the fragment lifecycle, fill can attach them right after
 * initView has found the views. onClick is registered on each header and toggles only that
 * header's own section.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.adapter.RankListAdapter;
import com.obronia.cp.R;
import com.obronia.widget.LinearLayoutForListView;

public class JcAnalyzeFragment extends BaseFragment implements View.OnClickListener {
	View view;

	private View lishijfGroup, jinqizjGroup, jifenpmGroup;
	private View lishijfLayout, jinqizjLayout, jifenpmLayout;
	private ImageView lsjfArrow, jqzjArrow, jfpmArrow;

	LinearLayoutForListView lishijifList, ZjHostList, ZjGuestList, jfHostList, jfGuestList;

	/**
	 * The first three adapters are built with 0 and the two jf ones with 1, and each list gets its
	 * own adapter.
	 */
	RankListAdapter lishijfAdapter, zjHostAdapter, zjGuestAdapter, jfHostAdapter, jfGuestAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_jc_analyze, null);
		initView();
		fill();
		return view;
	}

	private void fill() {
		lishijifList.setAdapter(lishijfAdapter);
		ZjHostList.setAdapter(zjHostAdapter);
		ZjGuestList.setAdapter(zjGuestAdapter);
		jfHostList.setAdapter(jfHostAdapter);
		jfGuestList.setAdapter(jfGuestAdapter);
	}

	private void initView() {
		lishijifList = (LinearLayoutForListView) view.findViewById(R.id.lishijifList);
		ZjHostList = (LinearLayoutForListView) view.findViewById(R.id.ZjHostList);
		ZjGuestList = (LinearLayoutForListView) view.findViewById(R.id.ZjGuestList);
		jfHostList = (LinearLayoutForListView) view.findViewById(R.id.jfHostList);
		jfGuestList = (LinearLayoutForListView) view.findViewById(R.id.jfGuestList);

		lishijfGroup = view.findViewById(R.id.lishijfGroup);
		jinqizjGroup = view.findViewById(R.id.jinqizjGroup);
		jifenpmGroup = view.findViewById(R.id.jifenpmGroup);

		lishijfLayout = view.findViewById(R.id.lishijfLayout);
		jinqizjLayout = view.findViewById(R.id.jinqizjLayout);
		jifenpmLayout = view.findViewById(R.id.jifenpmLayout);

		lsjfArrow = (ImageView) view.findViewById(R.id.lsjfArrow);
		jqzjArrow = (ImageView) view.findViewById(R.id.jqzjArrow);
		jfpmArrow = (ImageView) view.findViewById(R.id.jfpmArrow);

		// Only the three group headers get this fragment as their listener; the lists and layouts
		// do not.
		lishijfGroup.setOnClickListener(this);
		jinqizjGroup.setOnClickListener(this);
		jifenpmGroup.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lishijfAdapter = new RankListAdapter(getActivity(), 0);
		zjHostAdapter = new RankListAdapter(getActivity(), 0);
		zjGuestAdapter = new RankListAdapter(getActivity(), 0);
		jfHostAdapter = new RankListAdapter(getActivity(), 1);
		jfGuestAdapter = new RankListAdapter(getActivity(), 1);
	}

	/**
	 * Each header flips its layout between VISIBLE and GONE and keeps the arrow's selected state
	 * equal to whether the section is open. Any state other than VISIBLE, INVISIBLE included,
	 * counts as closed and is opened. For example, with lishijfLayout visible, a tap on
	 * lishijfGroup makes the layout GONE and unselects lsjfArrow, and a second tap makes it
	 * visible and selected again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lishijfGroup:
			if (lishijfLayout.getVisibility() == View.VISIBLE) {
				lishijfLayout.setVisibility(View.GONE);
				lsjfArrow.setSelected(false);
			} else {
				lishijfLayout.setVisibility(View.VISIBLE);
				lsjfArrow.setSelected(true);
			}
			break;
		case R.id.jinqizjGroup:
			if (jinqizjLayout.getVisibility() == View.VISIBLE) {
				jinqizjLayout.setVisibility(View.GONE);
				jqzjArrow.setSelected(false);
			} else {
				jinqizjLayout.setVisibility(View.VISIBLE);
				jqzjArrow.setSelected(true);
			}
			break;
		case R.id.jifenpmGroup:
			if (jifenpmLayout.getVisibility() == View.VISIBLE) {
				jifenpmLayout.setVisibility(View.GONE);
				jfpmArrow.setSelected(false);
			} else {
				jifenpmLayout.setVisibility(View.VISIBLE);
				jfpmArrow.setSelected(true);
			}
			break;

		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
