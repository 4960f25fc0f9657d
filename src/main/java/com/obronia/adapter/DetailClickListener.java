/*
 * Forwards a row click to the adapter's DetailCallback with the row position. The callback is read
 * at click time, so setCallback must have been called before any click.
 */
package com.obronia.adapter;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    private final int position;
    final JointMemberAdapter adapter;

    DetailClickListener(JointMemberAdapter jointMemberAdapter, int position) {
        this.adapter = jointMemberAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.callback.goDetail(position);
    }
}
