/*
 * Swaps the feedback edit box between a bare look while it has focus and a left icon plus prompt
 * hint when it loses focus, writing straight to the activity's contentEdit field.
 */
package com.obronia.cp.activity.applicationcenter;

import android.view.View;

import com.obronia.cp.R;

/**
 * 编辑框焦点监听
 */
final class LeaveWordFocusListener implements View.OnFocusChangeListener {
    final LeaveWordActivity activity;
    
    LeaveWordFocusListener(LeaveWordActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus restores the icon and hint whether or not text was typed.
        if(hasFocus){
                activity.contentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                activity.contentEdit.setHint("");
            }else{
                activity.contentEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.edit, 0, 0, 0);
                activity.contentEdit.setHint("我要发表反馈");
            }
    }
}
