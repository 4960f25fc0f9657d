/*
 * Shows bet combinations as an expandable list: each group is a Combination and each child is one
 * of its AnteMatch entries. Children reuse order_list_item and OrderViewHolder, so a child row is
 * drawn like a row of OrderListAdapter, with a top, middle or bottom background chosen by
 * position. Each group row summarizes its combination: pass type and multiple, win text, and an
 * HTML line listing every match with its odds. Children are not selectable.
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
import com.obronia.cp.data.AnteMatch;
import com.obronia.cp.data.Combination;
import com.obronia.cp.util.LotteryUtils;

import java.util.List;

public final class ResultExpandableAdapter extends BaseExpandableListAdapter
{
    Activity activity;
    List groups; /*Combination*/
    
    public ResultExpandableAdapter(Activity act) {
        super();
        activity = act;
    }
    
    public void setGroups(List g) {  groups = g;  }
    /**
     * Same as setGroups. Neither method refreshes the list.
     */
    public void setData(List g) {  setGroups(g);  }
    
    public int getGroupCount() {  return  groups == null ? 0 : groups.size();  }
    
    public int getChildrenCount(int i) {
        int result = 0;
        // Unlike getChildView, this accepts a null groups list. A null match list counts as zero
        // children.
        if (groups == null)  return 0;
        Combination item = (Combination) groups.get(i);
        if ( item.getAnteMatches() == null ) {
        	result = 0;
        } else {
        	result = item.getAnteMatches().size();
        }
        return result;
    }

    public Object getChild(int i, int j){return null;}
    public long getChildId(int i, int j) {  return 0;  }
    
    
    public Object getGroup(int i) {  return null;  }
    public long getGroupId(int i) {  return 0;  }

    public boolean hasStableIds() {  return false;  }

    public View getChildView(int i, int j, boolean isLastChild, View convertView, ViewGroup viewgroup)
    {
        OrderViewHolder holder;
        
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.order_list_item, null);
            holder.bindViews(convertView);
            
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        
        Combination item = (Combination) groups.get(i);
        List matchlist = item.getAnteMatches();
        AnteMatch myanteMatch = (AnteMatch) matchlist.get(j);
        
        // getMatch supplies the SportMatch that OrderViewHolder binds.
        holder.bind(myanteMatch.getMatch());
        
        //按位置选择背景:首条、尾条、中间
        if ( j == 0 )
        {
        	// The first child always gets the top piece, even when it is also the last, so a
        	// one-match group shows only a top. Later children get the bottom piece when they are
        	// last and the middle piece otherwise.
        	convertView.setBackgroundResource(R.drawable.order_list_item_top);
        }else if ( isLastChild )
        {
        	convertView.setBackgroundResource(R.drawable.order_list_item_bottom);
        }else{
        
            convertView.setBackgroundResource(R.drawable.order_list_item_middle);
        }
        
        return convertView;
    }


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{	
		return false;
	}
    

    
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) 
    {
        GroupViewHolder2 holder = null;
        
        if ( convertView == null ) {
            holder = new GroupViewHolder2();
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_odds_group, null);
            holder.detailText = (TextView) convertView.findViewById(R.id.textViewDetail);
            holder.oddsText = (TextView) convertView.findViewById(R.id.legCountText);
            holder.remarkText = (TextView) convertView.findViewById(R.id.remarkText);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageExpand);
            
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }
        
        Combination item = (Combination) groups.get(position);
        // Pass type and multiple are joined by " , " and the multiple carries the 倍 suffix, e.g. a
        // multiple of 5 ends in "5倍".
        holder.oddsText.setText(item.getPassType() + " , " + item.getMultiple() + "倍");
        
        // A null or empty win text clears the remark so a reused row shows nothing stale.
        if ( TextUtils.isEmpty( item.getWinText() )  )
        {
        	holder.remarkText.setText("");
        }else{
        	holder.remarkText.setText(item.getWinText());
        }
        

        List matchlist = item.getAnteMatches();
        
        if (matchlist == null || matchlist.size() == 0 ) {
            holder.detailText.setText("");
        } else {
            StringBuffer sb = new StringBuffer();
            
            int size = matchlist.size();
            
            for (int i = 0; i < size; i++)
            {
                AnteMatch g = (AnteMatch) matchlist.get(i);
                
                // Each match opens with its week name and team id in black. The markup from
                // LotteryUtils.wrapColorHtml is rendered by Html.fromHtml at the end.
                String gameDetail = LotteryUtils.wrapColorHtml(g.getWeekName() + g.getTeamId(), "#000000");
                String anteprice = "";
                sb.append(gameDetail);
                
                //赔率:
                if ( g.getAnteNames() == null || g.getSps() == null || g.getAnteNames().length <= 0 || g.getAnteNames().length != g.getSps().length )
                {
                	//do nothing
                }else{
	                // Odds are written only when names and sps are both present, non-empty and of
	                // equal length, paired by index. For example, names {a, b} with sps {1.8, 3.2}
	                // give "(a 1.8,b 3.2)" in color #F0C28A.
	                StringBuffer sbodds = new StringBuffer();
	
	                for (int j = 0; j < g.getAnteNames().length; j++)
	                {
	                	// An empty buffer marks the first pair, which opens the parenthesis. Each
	                	// later pair is preceded by a comma.
	                	if ( sbodds.length() > 0 )
	                	{
	                		sbodds.append(",");
	                	}else{
	                		sbodds.append("(");
	                	}
	                	
	                	sbodds.append(g.getAnteNames()[j]);
	                	sbodds.append(" ");
	                	sbodds.append(g.getSps()[j]); 
	                }
	                sbodds.append(")");
	                anteprice = sbodds.toString();
	                
	                gameDetail = LotteryUtils.wrapColorHtml(anteprice, "#F0C28A"); 
	                sb.append(gameDetail);
	                
	                // The red "*" sits inside the odds branch. It follows a match only when that
	                // match's odds were written and the match is not the last one.
	                if (i < size - 1)
	                {
	                String gsplit = LotteryUtils.wrapColorHtml("*", "#FF0000");
	                
	                sb.append(gsplit);
	            }
	           }
	            
	            // Breaks the line after every second match except the last, e.g. five matches
	            // break after indexes 1 and 3, giving lines of two, two and one.
	            if (i != size - 1 && i > 0 && i % 2 == 1 )
	            {
		            String rswrap = "<br>";//换行:
		            sb.append(rswrap);
	            }
	            
            }
            holder.detailText.setText(Html.fromHtml(sb.toString()));
        }
        
        // Here the arrow follows the list's isExpanded argument.
        if (isExpanded)  {
            holder.arrowIcon.setImageResource(R.drawable.arrow_up);
        }  else  {
            holder.arrowIcon.setImageResource(R.drawable.arrow_down);
        }
        
        return convertView;
    }//getGroupView
}//ResultExpandableAdapter
