/*
 * Loads the stored notices for the fragment's group and user. If none are stored, it shows loading
 * and fetches from the server, with request for index 0 and requestPushMessage for any other
 * index.
 */
package com.obronia.cp.fragment;

final class MessageLoadRunnable implements Runnable {
    final MessageFragment fragment;

    MessageLoadRunnable(MessageFragment messageFragment) { 
        this.fragment = messageFragment;
    }

    @Override
    public final void run() {
        if (fragment.list == null || fragment.list.size() == 0) {
            fragment.list = fragment.dao.getNoticeList(0, 50, fragment.getEgroupByIndex(), fragment.userName);
        }

        if (fragment.list == null || fragment.list.size() == 0) {
            fragment.showLoading();
            if (fragment.index == 0) {
                fragment.request();
            } else {
                fragment.requestPushMessage();
            }
        } else {
            // When a list already exists, the dao is queried again so the adapter shows the
            // current stored contents.
            if (fragment.dao != null) {
                fragment.list = fragment.dao.getNoticeList(0, 50, fragment.getEgroupByIndex(), fragment.userName);
                fragment.adapter.setItems(fragment.list);
                fragment.adapter.notifyDataSetChanged();
            }

        }
    }
}
