/*
 * Forwards the pull-to-refresh callback, so each refresh gesture calls the fragment's request().
 */
package com.obronia.cp.fragment;

import com.handmark.pulltorefresh.library.k;

final class JincaiRefreshListener2 implements k {

    final JincaiZuqiuFragment fragment;

    JincaiRefreshListener2(JincaiZuqiuFragment jincaizuqiufragment) {
        fragment = jincaizuqiufragment;
    }

    @Override
    public final void a() {
        fragment.request();
    }
}
