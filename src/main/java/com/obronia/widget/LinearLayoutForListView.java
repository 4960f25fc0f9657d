/*
 * Builds one child view per adapter item and stacks them vertically. setAdapter stores the adapter
 * and rebuilds at once. The click and touch listeners are only stored and are copied onto each
 * child during a rebuild, so set them before setAdapter or call bindLinearLayout again. Whether
 * those children receive touches depends on hasClickInView through onInterceptTouchEvent.
 */
package com.obronia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 垂直方向的 LinearLayout，按适配器的每一项添加一个子控件，用来代替不滚动的 ListView
 */
public class LinearLayoutForListView extends LinearLayout {
	private ListAdapter adapter;
	private OnClickListener onClickListener = null;
	private OnTouchListener onTouchListener = null;
	private boolean hasClickInView = false;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	 public void bindLinearLayout(){
		 try{
			 removeAllViews(); //每次刷新先清除掉
			 int count = adapter.getCount();
			 for(int i = 0; i < count; i++){
				  // No view is reused: each rebuild asks the adapter for new views with a null
				  // convertView and parent. No data observer is registered, so data changes appear
				  // only after another bindLinearLayout.
				  View child = adapter.getView(i, null, null);
				  child.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				  if(onTouchListener != null){
					  child.setOnTouchListener(onTouchListener);
				  }
				  if(onClickListener != null){
					  child.setOnClickListener(onClickListener);
				  }
				  addView(child);
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	 }
	 
	public ListAdapter getAdpater() {
		return adapter;
	}

	public OnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public OnClickListener getOnclickListner() {
		return onClickListener;
	}

	public boolean isHasClickInView() {
		return hasClickInView;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	public void setHasClickInView(boolean hasClickInView) {
		this.hasClickInView = hasClickInView;
	}

	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 只保存监听器，在 bindLinearLayout 时设置到每个子控件上
	 */
	@Override
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	/**
	 * 默认拦截所有触摸事件；setHasClickInView(true) 后交给子控件处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		// The result of super is discarded. While this returns true, the listeners attached to the
		// children in bindLinearLayout receive no events.
		return !hasClickInView;
	}
}
