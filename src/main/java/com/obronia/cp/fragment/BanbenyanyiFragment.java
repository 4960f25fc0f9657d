/*
 * Shows a fixed screen: the fragment only inflates fragment_banbenyanyi and adds no data, events
 * or state beyond what BaseFragment gives.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BanbenyanyiFragment extends BaseFragment {
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_banbenyanyi, null);
		
		return view;
    }
}
