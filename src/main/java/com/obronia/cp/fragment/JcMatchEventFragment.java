/*
 * Shows one list of match events in the fmt_jc_match_event layout, filled by a GridAdapter.
 * onCreate builds the adapter, onCreateView inflates the layout, initView finds matchEventListView
 * and fill attaches the adapter. That order matters because fill needs both the view and the
 * adapter to be set.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.adapter.GridAdapter;
import com.obronia.cp.R;
import com.obronia.widget.LinearLayoutForListView;

public class JcMatchEventFragment extends BaseFragment {
	View view;

	private LinearLayoutForListView matchEventListView;
	GridAdapter matchEventAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_jc_match_event, null);
		initView();
		fill();
		return view;
	}

	private void fill() {
		matchEventListView.setAdapter(matchEventAdapter);
	}

	private void initView() {
		matchEventListView = (LinearLayoutForListView) view.findViewById(R.id.matchEventListView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		matchEventAdapter = new GridAdapter(getActivity());
	}
}
