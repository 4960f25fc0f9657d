/*
 * Repeating task that refreshes the fragment's quick-draw view on each tick, only while the
 * fragment is showing; exceptions from the update are printed, not rethrown.
 */
package com.obronia.cp.fragment;

import com.obronia.cp.util.RepeatingTask;

final class KaijiangUpdateTimer extends RepeatingTask {
    final KaijiangzhiboFragment fragment;

    KaijiangUpdateTimer(KaijiangzhiboFragment kaijiangzhiboFragment) {
        super();
        this.fragment = kaijiangzhiboFragment;
    }

    @Override
    protected final void onTime() {
        try {
            if (fragment.isShowing) {
                fragment.kuaikaiDraw.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
