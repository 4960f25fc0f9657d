/*
 * Feeds an expandable list where each group is a SelectionGroup and each child is one entry of
 * that group's number list, used as a game id. Child rows look the id up through LotteryHall and
 * hand the game to a LotteryItemBinder kept as the row's tag. Group rows use a BetTypeGroupHolder.
 * Expanding or collapsing a group stores the state in the group's enabled flag and refreshes the
 * list, and getGroupView reads that flag back to pick the arrow.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.SelectionGroup;
import com.obronia.cp.model.LotteryHall;

import java.util.List;

public final class BetTypeExpandableAdapter extends BaseExpandableListAdapter {
    
    
    List groups; /* SelectionGroup */
    Activity activity;
    
    public BetTypeExpandableAdapter(Activity act) {
        super();
        activity = act;
    }
    
    /**
     * Stores the caller's list itself and does not refresh the list. Every element must be a
     * SelectionGroup, since each accessor casts it.
     */
    public void setGroups(List g) {  groups = g;  }
    
    public int getGroupCount()  {  return  groups == null ? 0 : groups.size(); }
    //组下元素
    public int getChildrenCount(int groupPosition) {
    	// Unlike getGroupCount, this reads groups with no null check, so setGroups must run before
    	// children are asked for. A null number list counts as zero children.
    	return  ((SelectionGroup) groups.get(groupPosition)).getNumbers() == null ? 0 : ((SelectionGroup) groups.get(groupPosition)).getNumbers().size();
    }

    public Object getChild(int i, int j) {
        return null;
    }

    public long getChildId(int i, int j) {
        return 0;
    }

    public Object getGroup(int i) {
        return null;
    }

    public long getGroupId(int i) {
        return 0;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getChildView(int i, int j, boolean isLastChild, View convertView, ViewGroup viewgroup)
    {
        LotteryItemBinder holder;

        // Views are inflated and bound only when no recycled row is offered. A reused row gets its
        // binder back from the tag and is only rebound.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_selection, null);
            holder = new LotteryItemBinder();
            (holder).bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LotteryItemBinder) convertView.getTag();
        }

        // The entry is cast to Integer and used as the game id, e.g. a number list [5, 9] makes
        // child 1 show the game found for id 9.
        Integer gId = (Integer) ((SelectionGroup) groups.get(i)).getNumbers().get(j);

        holder.bindItem(LotteryHall.getInstance(activity).findGame(gId.intValue()));

        return convertView;
        
    }

    public boolean isChildSelectable(int i, int j) {
        return true;
    }
    
    public View getGroupView(int position, boolean expand, View convertView, ViewGroup parent)
    {
        BetTypeGroupHolder holder;
        
        if (convertView == null) {
            holder = new BetTypeGroupHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_bettype_group, null);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageExpand);
            holder.titleText = (TextView) convertView.findViewById(R.id.groupTitleText);
            holder.detailText = (TextView) convertView.findViewById(R.id.groupDetailText);
            convertView.setTag(holder);
        } else {
            holder = (BetTypeGroupHolder) convertView.getTag();
        }
        
        SelectionGroup myGroup = (SelectionGroup) groups.get(position);

        // The arrow comes from the group's enabled flag, which onGroupExpanded and
        // onGroupCollapsed keep in step with the expansion.
        if ( myGroup.isEnabled() )  holder.arrowIcon.setImageResource(R.drawable.group_arrow_up);
        else  holder.arrowIcon.setImageResource(R.drawable.group_arrow_down);

        //按类型设置标签背景
        if ( myGroup.getId() == 3 )
        {
        	// Ids 3, 1, 2 and 0 pick the red, blue, yellow and green tabs. Any other id sets no
        	// background, so a reused row keeps its previous tab.
        	holder.titleText.setBackgroundResource(R.drawable.tab_red);
        	
        }else if ( myGroup.getId() == 1 )
        {
        	holder.titleText.setBackgroundResource(R.drawable.tab_blue);
        	
        }else if ( myGroup.getId() == 2 )
        {
        	holder.titleText.setBackgroundResource(R.drawable.tab_yellow);
        	
        }else if ( myGroup.getId() == 0 )
        {
        	holder.titleText.setBackgroundResource(R.drawable.tab_green);
        }
        
          
        // The label is parsed as HTML. A null or empty label clears the text so a reused row shows
        // no other group's detail.
        if (!TextUtils.isEmpty(myGroup.getLabel())) {
            holder.detailText.setText(Html.fromHtml(myGroup.getLabel()));
        }  else  {
            holder.detailText.setText("");
        }
        holder.titleText.setText(myGroup.getName());

        return convertView;
    }

    public void onGroupCollapsed(int groupPosition) {
        SelectionGroup sg = (SelectionGroup) groups.get(groupPosition);
        // The flag is cleared and the list refreshed so the group row is redrawn with the down
        // arrow. onGroupExpanded sets it the other way.
        sg.setEnabled(false);
        notifyDataSetChanged();

        
    }
    
    public void onGroupExpanded(int groupPosition) {
        SelectionGroup sg = (SelectionGroup) groups.get(groupPosition);
        sg.setEnabled(true);
        notifyDataSetChanged();
    }
}
