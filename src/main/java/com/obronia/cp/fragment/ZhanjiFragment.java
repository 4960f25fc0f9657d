/*
 * Fragment whose view is only the activity_no_items layout, inflated without a parent; it adds
 * nothing else to BaseFragment.
 */
package com.obronia.cp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.cp.R;

public class ZhanjiFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_no_items, null);
		return view;
	}
}
