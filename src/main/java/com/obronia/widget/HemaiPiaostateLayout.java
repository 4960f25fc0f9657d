/*
 * Three-step progress strip (start, ticket issued, draw) inflated from hemai_piaostate into this
 * layout. initPiaoState always marks the start step. For each later step it either marks the step
 * done through initWaitState or initKjState when that step's actual time is present, or relabels
 * it as expected and shows the expected time.
 */
package com.obronia.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;

public class HemaiPiaostateLayout extends LinearLayout {

	public HemaiPiaostateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private ImageView startImg;
	private ImageView waitImg, kaijiangImg;
	private ImageView startLine, waitLine;
	private TextView startTime, waitTime, kaijingTime;
	private TextView waitName, kaijiangName;

	/**
	 * initKjState and initWaitState each select their own icon and swap the connector leading into
	 * their step to the line2 drawable.
	 */
	private void initKjState() {
		kaijiangImg.setSelected(true);
		waitLine.setBackgroundResource(R.drawable.hemai_piaostate_line2);
	}

	private void initView(Context context) {

		// The cast requires an Activity context; inflating with this as parent attaches the
		// layout's views to this LinearLayout.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.hemai_piaostate, this);
		startImg = (ImageView) view.findViewById(R.id.start_img);
		waitImg = (ImageView) view.findViewById(R.id.wait_img);
		kaijiangImg = (ImageView) view.findViewById(R.id.kaijiang_img);
		startLine = (ImageView) view.findViewById(R.id.start_line);
		waitLine = (ImageView) view.findViewById(R.id.wait_line);
		startTime = (TextView) view.findViewById(R.id.start_tv);
		waitTime = (TextView) view.findViewById(R.id.wait_tv);
		kaijingTime = (TextView) view.findViewById(R.id.kaijiang_tv);
		waitName = (TextView) view.findViewById(R.id.wait_tv_name);
		kaijiangName = (TextView) view.findViewById(R.id.kaijiang_tv_name);
	}

	private void initWaitState() {
		waitImg.setSelected(true);
		waitName.setText("已出票");
		startLine.setBackgroundResource(R.drawable.hemai_piaostate_line2);
		waitLine.setSelected(true);
	}

	/**
	 * times：0 开始时间，1 出票时间，2 预计出票时间，3 开奖时间，4 预计开奖时间
	 * 
	 * status 为 10059 时，已出票、已开奖的情况下也显示对应的时间
	 * 
	 * @param status
	 * @param times
	 */
	public void initPiaoState(int status, String[] times) {

		// times needs at least five entries, read at indexes 0 to 4; an empty or null times[1] or
		// times[3] counts as not yet reached.
		startLine.setSelected(true);
		startTime.setText("(" + times[0] + ")");
		startImg.setSelected(true);

		// Only status 10059 also prints the actual issue and draw times; under any other status a
		// completed step shows its state without a time.
		if (status == 10059) {
			if (!TextUtils.isEmpty(times[1])) {
				initWaitState();
				waitTime.setText("(" + times[1] + ")");
			} else {
				waitName.setText("预计出票");
				waitTime.setText("(" + times[2] + ")");
			}

			if (!TextUtils.isEmpty(times[3])) {
				initKjState();
				kaijingTime.setText("(" + times[3] + ")");
			} else {
				kaijiangName.setText("预计开奖");
				kaijingTime.setText("(" + times[4] + ")");
			}

		} else {
			if (!TextUtils.isEmpty(times[1])) {
				initWaitState();
			} else {
				waitName.setText("预计出票");
				waitTime.setText("(" + times[2] + ")");
			}

			if (!TextUtils.isEmpty(times[3])) {
				initKjState();
			} else {
				kaijiangName.setText("预计开奖");
				kaijingTime.setText("(" + times[4] + ")");
			}
		}

	}

}
