/*
 * Passes the tapped popup list position, unchanged, to a ChoosePopListener. It also queues a
 * PopSimpleDismissRunnable on the handler to close the owner's popup at least 100 ms later.
 */
package com.obronia.cp.util;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.obronia.widget.ChoosePopListener;

final class PopSimpleItemClickListener implements AdapterView.OnItemClickListener {
    final LotteryUtils owner;
    private final Handler handler;
    private final ChoosePopListener listener;

    PopSimpleItemClickListener(LotteryUtils owner, Handler handler, ChoosePopListener listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        handler.postDelayed(new PopSimpleDismissRunnable(this), 100L);
        // With a null listener the popup still gets closed.
        if (listener != null) {
            listener.onItemClicked(position);
        }
    }
}
