/*
 * Rebuilds the activity's grouped task list from a JSON array. Each element becomes a PagedList
 * holding its name, id, defaultOpen value and parsed TaskItem entries, and the groups are added to
 * taskGroups in array order. The list is then handed to the adapter. On the first load only,
 * groups whose defaultOpen is 1 are expanded before the adapter is notified.
 */
package com.obronia.cp.activity.applicationcenter;

import android.widget.ExpandableListView;

import com.obronia.cp.data.PagedList;
import com.obronia.cp.data.TaskItem;
import com.obronia.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupListCallback extends ResponseCallback {
  final TaskWithGroupActivity activity;

	GroupListCallback(TaskWithGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(JSONArray data) throws JSONException {
    this.activity.hideLoading();
    // Clearing first means each response replaces the groups instead of adding to them, and an
    // empty array leaves no groups.
    this.activity.taskGroups.clear();
    for (int i = 0; i < data.length(); i++) {
    	JSONObject groupJson = data.getJSONObject(i);
    	PagedList group = new PagedList();
    	group.groupName = groupJson.optString("groupName");
    	JSONArray itemsJson = groupJson.optJSONArray("list");
    	List<TaskItem> items = new ArrayList<TaskItem>();
    	// A group without a list array still gets an empty item list rather than null.
    	if (itemsJson != null) {
    		for (int j = 0; j < itemsJson.length(); j++) {
    			items.add(TaskItem.parse(itemsJson.optJSONObject(j)));
    		}
    	}
    	group.items = items;
    	group.groupId = groupJson.optInt("groupId");
    	// defaultOpen is stored in count, and the first-load pass below expands a group only when
    	// this value equals 1.
    	group.count = groupJson.optInt("defaultOpen");
    	this.activity.taskGroups.add(group);
    }
    this.activity.taskAdapter.setData(this.activity.taskGroups);
    // Expansion runs only on the first successful load, so later refreshes do not expand groups
    // again.
    if (this.activity.firstLoad) {
    	try {
    		ExpandableListView expandableListView = this.activity.taskListView.i();
    		// expand the groups marked as open by default
    		for (int i = 0; i < this.activity.taskGroups.size(); i++) {
    			if ( this.activity.taskGroups.get(i).count == 1 ) {
    				expandableListView.expandGroup(i);
    			} 
    		}
		} catch (Exception e) {
			// A failure while expanding is printed and skipped, and firstLoad is still cleared
			// afterwards.
			e.printStackTrace();
		}
    	 this.activity.firstLoad = false;
    }
    this.activity.taskAdapter.notifyDataSetChanged();
    this.activity.taskListView.o();
  }
}
