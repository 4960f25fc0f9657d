/*
 * While a pull gesture runs, a() sets isPulling and hides the fragment's floating group title (8
 * is View.GONE). b() posts a PullResetTask 300 ms later that undoes both.
 */
package com.obronia.cp.fragment;

import com.handmark.pulltorefresh.library.j;

final class JincaiPullListener
    implements j {

    final JincaiZuqiuFragment fragment;

    JincaiPullListener(JincaiZuqiuFragment jincaizuqiufragment) {
        fragment = jincaizuqiufragment;
    }

    @Override
    public final void a() {
        fragment.isPulling = true;
        fragment.grouptitle.setVisibility(8);
    }

    @Override
    public final void b() {
        fragment.handler.postDelayed(new PullResetTask(this), 300L);
    }
}
