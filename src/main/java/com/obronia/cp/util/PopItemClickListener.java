/*
 * Reports a tapped popup list item to a ChoosePopListener as offset + position and closes the
 * owner's popup shortly after.
 */
package com.obronia.cp.util;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.obronia.widget.ChoosePopListener;

final class PopItemClickListener implements AdapterView.OnItemClickListener {
    final LotteryUtils owner;
    private final Handler handler;
    private final ChoosePopListener listener;
    private final int offset;

    PopItemClickListener(LotteryUtils owner, Handler handler, ChoosePopListener listener, int offset) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dismissal is only queued, to run on the handler at least 100 ms later. For example,
        // offset 10 and position 2 report item 12.
        handler.postDelayed(new PopItemDismissRunnable(this), 100L);
        if (listener != null) {
            listener.onItemClicked(offset + position);
        }
    }
}
