/*
 * Forwards the pull-to-refresh list's two callbacks to the owning BaseListFragment: a() calls
 * onLoadPre and b() calls onLoadNext.
 */
package com.obronia.cp.fragment;

import com.handmark.pulltorefresh.library.l;

/**
 * 刷新监听
 */
final class BaseListRefreshListener implements l{

    final BaseListFragment fragment;
    
    
    BaseListRefreshListener(BaseListFragment baselistfragment)
    {
        fragment = baselistfragment;
    }

    //下拉刷新
    @Override
    public final void a() {
        fragment.onLoadPre();
    }
    //上拉刷新
    @Override
    public final void b() {
        fragment.onLoadNext();
    }
}
