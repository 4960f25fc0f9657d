/*
 * Shows two lists, shoufaList and tibuList, in the formation layout. onCreate builds one
 * HeaderAdapter before onCreateView runs. initList attaches that same adapter instance to both
 * lists, so they show the same rows.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.adapter.HeaderAdapter;
import com.obronia.cp.R;
import com.obronia.widget.LinearLayoutForListView;

public class JcFormationFragment extends BaseFragment {
	View view;

	LinearLayoutForListView shoufaList, tibuList;

	HeaderAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_jc_formation, null);
		shoufaList = (LinearLayoutForListView) view.findViewById(R.id.shoufaList);
		tibuList = (LinearLayoutForListView) view.findViewById(R.id.tibuList);

		initList();
		return view;
	}

	private void initList() {
		// Relies on onCreate having run first; otherwise adapter is still null here.
		shoufaList.setAdapter(adapter);
		tibuList.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new HeaderAdapter(getActivity());
	}
}
