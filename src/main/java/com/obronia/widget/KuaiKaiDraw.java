/*
 * Shows a five-number draw: five looping placeholder images, five number text views, and three
 * summary rows whose titles and values depend on cpId. Each constructor inflates the layout and
 * passes it to initCommon. initAnim starts the placeholder animations, and setBottomTvs fills the
 * summary rows from an array of drawn numbers.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.R;

public class KuaiKaiDraw extends ZhiboDrawBase{

	TextView[] titleTvs = new TextView[3];
	 
	TextView[] valueTvs = new TextView[3];
	
	public KuaiKaiDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadViews();
	}

	public KuaiKaiDraw(Context context) {
		super(context);
		loadViews();
	}
	
	private void loadViews(){
		// The base arrays are sized to five here, so every loop over them in this class covers
		// five views, and the layout must contain every id looked up below.
		imageViews = new ImageView[5];
		textViews = new TextView[5];
		
		View parent = ((Activity)context).getLayoutInflater().inflate(R.layout.lottery_draw_kuaikai, null);
		
		imageViews[0] = (ImageView) parent.findViewById(R.id.draw_image1); 
	    imageViews[1] = (ImageView) parent.findViewById(R.id.draw_image2); 
	    imageViews[2] = (ImageView) parent.findViewById(R.id.draw_image3); 
	    imageViews[3] = (ImageView) parent.findViewById(R.id.draw_image4);
	    imageViews[4] = (ImageView) parent.findViewById(R.id.draw_image5);
	    
	    textViews[0] = (TextView) parent.findViewById(R.id.draw_text1);
	    textViews[1] = (TextView) parent.findViewById(R.id.draw_text2);
	    textViews[2] = (TextView) parent.findViewById(R.id.draw_text3);
	    textViews[3] = (TextView) parent.findViewById(R.id.draw_text4);
	    textViews[4] = (TextView) parent.findViewById(R.id.draw_text5);
	    
	    titleTvs[0] = (TextView) parent.findViewById(R.id.title_yixing_tv);
	    titleTvs[1] = (TextView) parent.findViewById(R.id.title_erxing_tv);
	    titleTvs[2] = (TextView) parent.findViewById(R.id.title_shunsan_tv);
	    
	    valueTvs[0] = (TextView) parent.findViewById(R.id.value_yixing_tv);
	    valueTvs[1] = (TextView) parent.findViewById(R.id.value_erxing_tv);
	    valueTvs[2] = (TextView) parent.findViewById(R.id.value_shunsan_tv);
	    initCommon(parent);
	    // This check runs after initCommon. For 10038 the third row becomes a big/small odd/even
	    // summary and the numbers are enlarged, for 10047 the rows are relabelled, and any other
	    // id keeps the layout's titles.
	    if(cpId == 10038){
		    titleTvs[0].setText("一星");
		    titleTvs[1].setText("二星");
		    titleTvs[2].setText("大小单双");
		    
		    for (int i = 0; i < textViews.length; i++) {
				textViews[i].setTextSize(24.0f);
			}
	    } else if(cpId == 10047){
	    	titleTvs[0].setText("顺一");
		    titleTvs[1].setText("顺二");
		    titleTvs[2].setText("顺三");
	    }
	}
	
	@Override
	public void initAnim(){
		// After 100 ms each image gets the frame animation as its background, set to loop rather
		// than play once.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < imageViews.length; i++) {
					imageViews[i].setBackgroundResource(R.anim.lottery_draw_anim);
					AnimationDrawable animation = (AnimationDrawable)imageViews[i].getBackground();
					animation.setOneShot(false);
					animation.start();
				}
			}
		}, 100);
	}
	
	@Override
	protected void setBottomTvs(String[] haomas) {
		//一星,二星,三星
		if(LotteryUtils.isLeadingNumberLottery(cpId) || cpId == 10047){
			valueTvs[0].setText(haomas[0]);
			valueTvs[1].setText(haomas[0]+" "+haomas[1]);
			valueTvs[2].setText(haomas[0]+" "+haomas[1]+" "+haomas[2]);
		} else{
			valueTvs[0].setText(haomas[4]);
			valueTvs[1].setText(haomas[3]+" "+haomas[4]);
			// For {1,2,3,7,4}, row one shows 4 and row two shows 7 4. Row three takes yi=7 (5 or
			// more, odd) and er=4 (below 5, even), giving 大单 小双. A non-numeric entry throws
			// NumberFormatException here.
			Integer er = Integer.valueOf(haomas[4]);
			Integer yi = Integer.valueOf(haomas[3]);
			StringBuffer sb = new StringBuffer();
			if(yi < 5){
				sb.append("小");
			} else {
				sb.append("大");
			}
			if(yi % 2 == 0){
				sb.append("双");
			} else {
				sb.append("单");
			}
			sb.append(" ");
			if(er < 5){
				sb.append("小");
			} else {
				sb.append("大");
			}
			if(er % 2 == 0){
				sb.append("双");
			} else {
				sb.append("单");
			}
			valueTvs[2].setText(sb.toString());
		}
	}
}
