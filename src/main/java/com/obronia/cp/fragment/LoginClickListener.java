package com.obronia.cp.fragment;

import android.content.Intent;
import android.view.View;

import com.obronia.cp.activity.ObroniaActivityBase;
import com.obronia.cp.activity.account.LoginActivity;

/**
 * Opens LoginActivity from any fragment. The "loginfromwhere" extra always names
 * ObroniaActivityBase, whatever screen was clicked.
 */
final class LoginClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    LoginClickListener(BaseFragment homeFragment) { 
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("loginfromwhere", ObroniaActivityBase.class.getSimpleName());
        fragment.startActivity(intent);
    }
}
