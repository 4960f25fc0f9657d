/*
 * Pull listener for the message list: a() calls the fragment's onLoadPre and b() does nothing.
 */
package com.obronia.cp.fragment;

import com.handmark.pulltorefresh.library.l;

final class MessagePullListener implements l {
    final MessageFragment fragment;

    MessagePullListener(MessageFragment messageFragment) { 
        this.fragment = messageFragment;
    }

    @Override
    public final void a() {
        fragment.onLoadPre();
    }

    @Override
    public final void b() {
    }
}
