/*
 * Shows two collapsible odds sections, op and yp, each with a header group, a content layout, a
 * list and an arrow. fill attaches the one DetailAdapter2 built in onCreate to both lists, so both
 * show the same rows. onClick is registered on the two headers and opens or closes only the tapped
 * section.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obronia.adapter.DetailAdapter2;
import com.obronia.cp.R;
import com.obronia.widget.LinearLayoutForListView;

public class JcOddsFragment extends BaseFragment implements View.OnClickListener {
	View view;

	private View opGroup, ypGroup;
	private View opLayout, ypLayout;
	private ImageView oupeiArrow, yapeiArrow;

	private LinearLayoutForListView opListView, ypListView;

	private DetailAdapter2 jcOddsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmt_jc_odds, null);
		initView();
		fill();
		return view;
	}

	private void fill() {
		// Must run after initView and after onCreate, because it needs both the lists and the
		// adapter.
		opListView.setAdapter(jcOddsAdapter);
		ypListView.setAdapter(jcOddsAdapter);
	}

	private void initView() {
		opGroup = view.findViewById(R.id.opGroup);
		ypGroup = view.findViewById(R.id.ypGroup);

		opLayout = view.findViewById(R.id.opLayout);
		ypLayout = view.findViewById(R.id.ypLayout);

		opListView = (LinearLayoutForListView) view.findViewById(R.id.opListView);
		ypListView = (LinearLayoutForListView) view.findViewById(R.id.ypListView);

		oupeiArrow = (ImageView) view.findViewById(R.id.oupeiArrow);
		yapeiArrow = (ImageView) view.findViewById(R.id.yapeiArrow);

		opGroup.setOnClickListener(this);
		ypGroup.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		jcOddsAdapter = new DetailAdapter2(getActivity());
	}

	/**
	 * Flips the matching layout between VISIBLE and GONE and sets its arrow selected only while
	 * the section is open. A layout that is not VISIBLE, INVISIBLE included, is opened. Other ids
	 * fall to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.opGroup:
			if (opLayout.getVisibility() == View.VISIBLE) {
				opLayout.setVisibility(View.GONE);
				oupeiArrow.setSelected(false);
			} else {
				opLayout.setVisibility(View.VISIBLE);
				oupeiArrow.setSelected(true);
			}
			break;
		case R.id.ypGroup:
			if (ypLayout.getVisibility() == View.VISIBLE) {
				ypLayout.setVisibility(View.GONE);
				yapeiArrow.setSelected(false);
			} else {
				ypLayout.setVisibility(View.VISIBLE);
				yapeiArrow.setSelected(true);
			}
			break;

		default:
			break;
		}
	}
}
