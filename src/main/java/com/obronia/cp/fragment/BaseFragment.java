/*
 * Shared base for the app's fragments. Each fragment is subscribed to the default EventBus only
 * between onResume and onPause. isShowing records whether it is the page currently in front.
 * Loading and login dialogs are forwarded to a host activity that is an ActivityDialogHost.
 * Visibility comes from TitledItem events named "onShow", whose value is compared with the
 * fragment's "key_url" argument, so fragments that get these events rely on that argument.
 */
package com.obronia.cp.fragment;

import android.support.v4.app.Fragment;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.activity.ActivityDialogHost;
import com.obronia.cp.data.TitledItem;
import com.obronia.cp.model.UserInfo;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {
	protected boolean isShowing = false;
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, so a paused fragment gets no events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	/**
	 * Subclasses override this to load data when they come to the front, and they call super so
	 * that isShowing turns true.
	 */
	public void onShow() {
		isShowing = true;
	}

	public String getTagName() {
		return getArguments().getString("key_url");
	}

	public UserInfo getUser() {
		return CaipiaoApplication.getInstance().getUserInfo();
	}

	public void showLoading() {
		// The instanceof check makes these helpers do nothing when the host is not an
		// ActivityDialogHost or when getActivity() is null.
		if (getActivity() instanceof ActivityDialogHost) {
			((ActivityDialogHost) getActivity()).showLoading();
		}
	}

	public void showLoading(String text) {
		if (getActivity() instanceof ActivityDialogHost) {
			((ActivityDialogHost) getActivity()).showLoading(text);
		}
	}

	public void hideLoading() {
		if (getActivity() instanceof ActivityDialogHost) {
			((ActivityDialogHost) getActivity()).hideLoading();
		}
	}

	public void onEvent(TitledItem event) {
		if (event.getName().equals("onShow")) {
			// Any other "onShow" event means a different page was selected, so this one marks
			// itself hidden; a null value hides every fragment that gets it.
			if (event.getValue() != null && event.getValue().equals(getTagName())) {
				onShow();
			} else {
				// 对应的是切走的fragment
				isShowing = false;
			}
		}
	}

	public void showLoginDialog() {
		// This casts without a check, and the catch only logs a failed cast or a missing activity.
		try {
			((ActivityDialogHost) getActivity()).showMyDialog("温馨提示", "您还没登录乐赢哦,请先登录", "去登录", "取消", new LoginClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
