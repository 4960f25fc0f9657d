/*
 * Refreshes a notice list from the server reply and mirrors it into the local store. At most 20
 * notices replace the fragment's list. Stored notices of the same group are read first to note
 * which were read. The group is then deleted and rewritten from the new list with those read marks
 * restored. A missing or empty notice array shows the empty view with the type name.
 */
package com.obronia.cp.fragment;

import com.obronia.json.JsonArrayWrapper;
import com.obronia.json.JsonResponse;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.ResponseCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MessageNoticeCallback extends ResponseCallback{
    final MessageFragment fragment;
    
    MessageNoticeCallback(MessageFragment messagefragment)
    {
        fragment = messagefragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        super.onSuccess(jsonresponse);
        fragment.hideLoading();
        
        // With no notice field, the empty text is set and the refresh is ended, and the adapter
        // keeps its old data.
        if (jsonresponse.isNull("notice")) {
            fragment.empty.setText((new StringBuilder("暂无")).append(fragment.getTypeName()).toString());
            fragment.pullListView.a(fragment.empty);
            fragment.pullListView.o();
        } else {
            JsonArrayWrapper jsonarraywrapper = jsonresponse.getJsonArray("notice");
            if (jsonarraywrapper != null) {
                // Only the first 20 entries are used; for example, 35 notices give 20 rows.
                int i = Math.min(jsonarraywrapper.length(), 20);
                if (fragment.list != null)
                    fragment.list.clear();
                
                for(int j = 0; j < i; j++) {
                    NoticeVO noticevo = NoticeVO.create(jsonarraywrapper.getJsonObject(j));
                    fragment.list.add(noticevo);
                }
            }
            
            if (fragment.list == null || fragment.list.size() == 0) {
                fragment.empty.setText((new StringBuilder("暂无")).append(fragment.getTypeName()).toString());
                fragment.pullListView.a(fragment.empty);
            } else {
                // Stored rows are read before the group is deleted below, so their read flags can
                // be carried over.
                List list = fragment.dao.getNoticeList(0, 20, fragment.getEgroupByIndex(), fragment.userName);
                
                // 记下本地已读的通知，重新写入后保持已读状态
                Set set = new HashSet();
                if (list != null) {
                    
                    for(int k = 0; k < list.size(); k++) {
                        
                        if (((NoticeVO)list.get(k)).getRead() == 1) {
                            set.add(((NoticeVO)list.get(k)).getNotice_id());
                        }
                    }
                    
                }
                // The group's stored rows are dropped before the new notices are written back one
                // by one.
                fragment.dao.deleleAllByEgroup(fragment.getEgroupByIndex());
        
                // Read state is matched by notice id. A notice not seen locally keeps the read
                // value NoticeVO.create gave it.
                for (NoticeVO vo : (List<NoticeVO>) fragment.list) {
                    if (set.contains(vo.getNotice_id())) {
                        vo.setRead(1);
                    }
                    fragment.dao.createOrUpdate(vo);
                }
            }
            
            // Runs whether or not rows exist, so the adapter shows the current list and the
            // refresh is ended in both cases.
            fragment.adapter.setData(fragment.list);
            fragment.adapter.notifyDataSetChanged();
            fragment.pullListView.o();
        }
    }

}
