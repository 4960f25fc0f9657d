/*
 * Gallery that steps one item to the right every six seconds by itself and turns each fling into a
 * single-item step. A shared runnable is posted on the handler five seconds after construction,
 * attach and touch release, and then reposts itself every six seconds. It is removed on detach, on
 * touch down and when the adapter holds one item or none. The touching flag stops a pending tick
 * from moving the gallery while a finger is down.
 */
package com.obronia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery { 
	// 自动切换到下一张, 仅有一项时停止
	Runnable run = new Runnable(){
		public void run() {
			if(getAdapter().getCount() <= 1){
				handler.removeCallbacks(run);
			}else{
				// A tick during a touch skips the move but still reschedules.
				if(!touching)
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				handler.removeCallbacks(run);
				handler.postDelayed(run, 6*1000);
			}
		}
	};
	boolean touching = false;
	Handler handler = new Handler();
	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Removing before each post keeps one pending tick at most, so repeated attach or touch
		// events do not stack timers.
		handler.removeCallbacks(run);
	    handler.postDelayed(run, 5*1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(run);
		handler.postDelayed(run, 5*1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(run);
		super.onDetachedFromWindow();
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) { 
		// A finger moving right means going back, so it maps to the left key.
		return e2.getX() > e1.getX(); 
    }
    

    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			int kcode;
			    if (isScrollingLeft(e1, e2)) {
			        Log.d("CustomGallery", "fling LEFT"); 
			        kcode = KeyEvent.KEYCODE_DPAD_LEFT;
			    } else { 
			        Log.d("CustomGallery", "fling LEFT"); 
			        kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
			    }
			    
			    this.onKeyDown(kcode, null);

		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		// The fling is consumed and the superclass fling is not called, so each fling moves
		// exactly one key step.
		return true;
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	try {
        	int action = event.getAction();
        	switch(action){
        	case MotionEvent.ACTION_DOWN:
        		touching = true;
				handler.removeCallbacks(run);
        		break;
        	case MotionEvent.ACTION_UP:
        	case MotionEvent.ACTION_CANCEL:
        		touching = false;
        		handler.removeCallbacks(run);
			    handler.postDelayed(run, 5*1000);
        		break;
        		
        	}
    		return super.onTouchEvent(event);
		} catch (Exception e) {
		}
    	
		return true;
	}
}
