/*
 * Toggles one of three shared selection flags when the matching ball button is clicked, then asks
 * the listener to refresh, so selection state lives in NumberBallAdapter.selected rather than in
 * the buttons.
 */
package com.obronia.adapter;

import android.view.View;

import com.obronia.cp.R;

final class BallClickListener implements View.OnClickListener {

    final BallViewHolder holder;

    private final UpdateListener listener;

    BallClickListener(BallViewHolder holder, UpdateListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // A click from any other view changes no flag but still triggers the update below.
        switch (view.getId()) {
            case R.id.ball_button_0:
                NumberBallAdapter.selected[0] = !NumberBallAdapter.selected[0];
                break;
            case R.id.ball_button_1:
                NumberBallAdapter.selected[1] = !NumberBallAdapter.selected[1];
                break;
            case R.id.ball_button_2:
                NumberBallAdapter.selected[2] = !NumberBallAdapter.selected[2];
                break;
        }

        listener.update();
    }
}
