/*
 * Toggles one match's checked flag in its adapter. It then writes the new count from the adapter's
 * countCalc into countView and redraws the list.
 */
package com.obronia.adapter;

import android.view.View;

final class MatchClickListener implements View.OnClickListener {

    
    private final int position;
	final MatchSelectAdapter owner;

    
    MatchClickListener(MatchSelectAdapter matchselectadapter, int i)  {
    	owner = matchselectadapter;
        position = i;
    }
    
    @Override
    public void onClick(View arg0)
    {
    	//点击切换选中状态:
    	owner.checkedStates.set(position, !(Boolean)owner.checkedStates.get(position));
		//计算数量
    	int match = owner.countCalc.countSelected(owner.checkedStates,false);//获得场数
        // countView and countCalc must be set on the owner before any click, because both are used
        // here.
        owner.countView.setText("共"+match+"场比赛");
        owner.notifyDataSetChanged();
        
    }

}
