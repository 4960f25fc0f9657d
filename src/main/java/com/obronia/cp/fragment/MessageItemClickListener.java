/*
 * Opens the detail screen for a tapped notice, then marks that notice read in memory and saves it
 * through the fragment's dao.
 */
package com.obronia.cp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obronia.cp.activity.other.MessageDetailActivity;
import com.obronia.cp.util.dbutil.NoticeVO;

import java.io.Serializable;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment messageFragment) { 
        this.fragment = messageFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == fragment.list) {
            return;
        }

        if (null == fragment.getActivity()) {
            return;
        }

        // Clicked positions include header rows, so they are shifted back; e.g. with one header,
        // position 1 is list item 0. Header taps and out-of-range taps are ignored.
        position = position - fragment.pullListView.i().getHeaderViewsCount();
        if (position < 0 || position >= fragment.list.size()) {
            return;
        }
        final Intent intent = new Intent(fragment.getActivity(), MessageDetailActivity.class);
        intent.putExtra("intent_notice", (Serializable) fragment.list.get(position));
        fragment.getActivity().startActivity(intent);
        ((NoticeVO) fragment.list.get(position)).setRead(1);
        fragment.dao.createOrUpdate((NoticeVO) fragment.list.get(position));
    }
}
