/*
 * Lists leave-word messages, one LeaveWordV0 per row, each drawn through a LeaveWordHolder kept as
 * the row's tag. The constructor loads two span colors and the current user name into static
 * fields that LeaveWordHolder reads when binding. Creating a new adapter therefore overwrites the
 * values that every holder uses.
 */
package com.obronia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.dbutil.LeaveWordV0;

import java.util.ArrayList;
import java.util.List;

/**
 * Leave word adapter
 */
public final class LeaveWordAdapter extends BaseAdapter {
    
    List words = new ArrayList();
    
    Context context;
    
    protected LayoutInflater inflater;
    
    /**
     * Both colors are replaced from resources in the constructor, so these initial values apply
     * only until an adapter exists.
     */
    static int replyColor = Color.YELLOW;	//"客服"标签的颜色
    static int customerColor =  0x787772;	//回复内容的颜色

    
    static String userName; //客户名
    
    public LeaveWordAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        replyColor = context.getResources().getColor(R.color.reply_color);
        customerColor = context.getResources().getColor(R.color.customer_color);
        // The user name is read once here, and getUserInfo must return a user at this point.
        userName = CaipiaoApplication.getInstance().getUserInfo().getUserName();
    }
    
    /**
     * Replaces the list without refreshing. A null list gives a count of zero.
     */
    public void setWords(List c) {
        words = c;
    }

    public int getCount() {
        return words == null ? 0 : words.size();
    }
    /**
     * Returns the position itself rather than the message, and every item id is 0.
     */
    public Object getItem(int i) {
        return i;
    }
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        LeaveWordHolder holder;
        
        if ( convertView == null ) {
            convertView = inflater.inflate(R.layout.list_item_leave_word, null);
            holder = new LeaveWordHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else  {
            holder = (LeaveWordHolder) convertView.getTag();
        }
        
        holder.bind ( (LeaveWordV0) words.get(index) );
        
        return convertView;
    }



}
