package com.obronia.adapter;

import android.view.View;

/**
 * Flips the shared selection flag for whichever of the three toggle buttons was clicked, then
 * notifies the listener.
 */
final class BallClickListener implements View.OnClickListener {

    final BallViewHolder holder;

    private final UpdateListener listener;

    BallClickListener(BallViewHolder holder, UpdateListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131101423:
                NumberBallAdapter.selected[0] = !NumberBallAdapter.selected[0];
                break;
            case 2131101424:
                NumberBallAdapter.selected[1] = !NumberBallAdapter.selected[1];
                break;
            case 2131101425:
                NumberBallAdapter.selected[2] = !NumberBallAdapter.selected[2];
                break;
        }

        // This runs on every click, including ids that match none of the three cases.
        listener.update();
    }
}
