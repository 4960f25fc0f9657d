/*
 * Shows Selection2 items as toggleable titles and keeps each row's checked flag in checkedStates,
 * at the same index as its item. The flags are copied from the items once, at construction. After
 * that, only clicks through MatchClickListener change them, and that listener also reads countCalc
 * and countView from this adapter. Callers read the current choice back through getCheckedStates
 * or getLeagues.
 */
package com.obronia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.BetSlip2;
import com.obronia.cp.data.Selection2;
import com.obronia.cp.jingcaizuqiu.JincaizuqiuActivity;

import java.util.ArrayList;
import java.util.List;

public final class MatchSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items; /* Selection2 */
    
    List checkedStates; //动态状态
    //场数计算:
    BetSlip2 countCalc;
	TextView countView;
    public MatchSelectAdapter(JincaizuqiuActivity act, List orders)
    {
        super();
        inflater = act.getLayoutInflater();
        items = orders;
        initChecks(items);//通过数据初始化已选中项 
    }

    //根据selection的选中加载 checkedStates
    private void initChecks(List items2) {
    	// Built from the constructor's list. items is never reassigned afterwards, so both lists
    	// keep the same size.
    	checkedStates = new ArrayList();
		for (int i = 0; i < items2.size(); i++) {
			checkedStates.add( ( (Selection2) items2.get(i) ).getChecked() );
		}
	}
	
	public List getCheckedStates() {
		return checkedStates;
	}

	/** The checked flag of each league, in list order. */
	public List getLeagues() {
		// Returns the same list object as getCheckedStates, so later clicks show up in it.
		return getCheckedStates();
	}
	public void setCountView(TextView countView) {
		this.countView = countView;
	}
	public void setCountCalc(BetSlip2 countCalc) {
		this.countCalc = countCalc;
	}
	public BetSlip2 getCountCalc() {
		return countCalc;
	}

    
    public int getCount() {
        return items != null ? items.size() : 0;  
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) { 
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	SelectItemHolder holder;
        if (convertView == null) {
            holder = new SelectItemHolder();
            convertView = inflater.inflate(R.layout.match_select_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            convertView.setTag(holder);
        } else {
            holder =  (SelectItemHolder) convertView.getTag();
        }
        
        Selection2 item = (Selection2) items.get(position);
        holder.titleText.setText(item.getText());//标签名
        //监听设置:--
        holder.titleText.setOnClickListener(new MatchClickListener(this,position));
        // The selected state marks a checked title. It is set on every bind so a reused row drops
        // the previous item's state.
        holder.titleText.setSelected((Boolean) checkedStates.get( position ));
        return  convertView;
    }

    
}
