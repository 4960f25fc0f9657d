/*
 * Lists SportMatch orders, one order_list_item row each, bound through OrderViewHolder. The static
 * helpers do per-row work that OrderViewHolder.bind calls back into. bindResult spreads a match's
 * PrizeInfo bet items over three option slots. getStatusText picks the result label and, as a side
 * effect, the result text color. Because of this, rows drawn by ResultExpandableAdapter use these
 * helpers too.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.model.PrizeInfo;

import java.util.Iterator;
import java.util.List;

public final class OrderListAdapter extends BaseAdapter
{
    private List items; /* SportMatch */
    private LayoutInflater inflater;


    public OrderListAdapter(Activity act, List orders)
    {
        super();
        inflater = act.getLayoutInflater();
        items = orders;
    }

    //赛果状态文本及颜色:
    public static String getStatusText(OrderViewHolder holder, SportMatch order)
    {
        String statusText = "";
        // Set when any bet item's description is "true". It only decides whether a settled result
        // is shown in red or in blue.
        boolean pinfang = false;

        List matches = order.getBetItems();
        
        Iterator it = matches.iterator();
        
        while (it.hasNext())
        {
        	PrizeInfo mp = (PrizeInfo) it.next();
            if (mp.getDescription().equals("true") )  {
                pinfang = true;
                break;
            }
        }
        
        // A cancelled order or match status 3 is checked before status 0, and both give gray text.
        // Only other statuses look at the result code.
        if ( order.getCanceled() == 1 || order.getMatchStatus() == 3 ) 
        {// 取消
        	holder.resultText.setTextColor(Color.GRAY);
        	statusText = "取消";
        }else if ( order.getMatchStatus() == 0 ) //0：未开售
		{
			holder.resultText.setTextColor(Color.GRAY);
			statusText = "未开";
		} else   {
        	if ( pinfang ) 
        	  holder.resultText.setTextColor(Color.RED);
        	else  
        	  holder.resultText.setTextColor(0xff7eaddd);// 蓝色字体
        	// Codes "3", "1" and "0" map to the three labels. Any other code, null included, gives
        	// "--" in gray, which overrides the red or blue chosen above.
        	if ( "3".equals(order.getMatchPlayResult()) )
        	{
        	    statusText = "胜";
        	} else if ( "1".equals(order.getMatchPlayResult()) ) {
        	    statusText = "平";
        	} else if ( "0".equals(order.getMatchPlayResult()) ) {
        	    statusText = "负";
        	} else {
        	    statusText = "--";
        	    holder.resultText.setTextColor(Color.GRAY);
        	}
        }
        return statusText;
    }

    /**
     * Fills one option slot. A null info clears the slot. For a cancelled order the slot shows
     * "1.00" and its icon, whatever the info holds. Otherwise the amount is shown unless it is
     * exactly 0.0, and the icon is shown only when the description is "true".
     */
    private static void bindOption(SportMatch order, PrizeInfo info, TextView text, LinearLayout layout, ImageView iconImage)
    {
        if (info != null) {
            layout.setSelected(true);
            
            //对取消场次处理:
            if ( order.getCanceled() == 1 || order.getMatchStatus() == 3 )
            {
        		text.setVisibility(View.VISIBLE);
        		iconImage.setVisibility(View.VISIBLE);
        		text.setText("1.00");
            	
            }else{
            	if (info.getAmount() != 0.0) {
	                text.setVisibility(View.VISIBLE);
	                // Plain string concatenation, e.g. an amount of 2.5 shows as "2.5".
	                text.setText(info.getAmount() + "");			
	            } else  {
	                text.setVisibility(View.GONE);
	            }
	 
	            if (info.getDescription().equals("true"))  {
	                iconImage.setVisibility(View.VISIBLE);
	            } else   {
	                iconImage.setVisibility(View.GONE);
	            }
	            
            }

        } else {
            layout.setSelected(false);
            text.setVisibility(View.GONE);
            iconImage.setVisibility(View.GONE);
        }
    }

    public static void bindResult(OrderViewHolder holder, SportMatch order)
    {
        List matches = order.getBetItems();
        
        // Slots 0, 1 and 2 take the items named "3", "1" and "0". A later item with the same name
        // replaces an earlier one, and a name with no item leaves its slot null.
        PrizeInfo[] infoArray = new PrizeInfo[3];
        
        for (Iterator it = matches.iterator(); it.hasNext();) {
            PrizeInfo mp = (PrizeInfo) it.next();
            if ("3".equals(mp.getName())) {
                infoArray[0] = mp;
            }
            
            if ("1".equals(mp.getName())) {
                infoArray[1] = mp;
            }
            
            if ("0".equals(mp.getName())) {
                infoArray[2] = mp;
            }
            
        }
        
        // All three slots are bound each time, so a reused row clears options this match lacks,
        // e.g. items named "3" and "0" select the first and third options and clear the second.
        bindOption(order, infoArray[0], holder.firstOptionText, holder.firstOptionLayout, holder.firstOptionIcon);
        bindOption(order, infoArray[1], holder.secondOptionText, holder.secondOptionLayout, holder.secondOptionIcon);
        bindOption(order, infoArray[2], holder.thirdOptionText, holder.thirdOptionLayout, holder.thirdOptionIcon);
    }

    public int getCount() {
        return  items == null ? 0 : items.size();
    }

    
    /**
     * The position serves as both the item and its id.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        OrderViewHolder holder;

        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        SportMatch order = (SportMatch) items.get(i);
        holder.bind(order);

        return convertView;
    }
}
