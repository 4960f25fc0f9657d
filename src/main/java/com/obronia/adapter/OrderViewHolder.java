/*
 * Holds the views of one order_list_item row and fills them from a SportMatch. bind sets the rate
 * text, the flag for isDan, the three option slots through OrderListAdapter.bindResult, the
 * weekday, the match number, both team names, and the result label from
 * OrderListAdapter.getStatusText.
 */
package com.obronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.data.SportMatch;
import com.obronia.cp.util.LotteryUtils;

public final class OrderViewHolder {
    TextView amountText; // 星期几
    TextView timeText; // 场次编号
    ImageView firstIcon;
    TextView firstOptionText;
    ImageView firstOptionIcon;
    LinearLayout firstOptionLayout;

    TextView typeText; // 客队
    TextView statusText; // 让球数
    TextView secondOptionText;
    LinearLayout secondOptionLayout;
    ImageView secondOptionIcon;
    
    TextView numberText; // 主队
    
    TextView thirdOptionText;  /*3. 选项文本*/
    LinearLayout thirdOptionLayout;
    ImageView thirdOptionIcon;
    
    TextView resultText;  // 赛果

    public final void bindViews(View convertView)
    {
        // Field names do not follow the view ids. amountText is the weekText view, timeText is
        // matchCodeText and resultText is the amountText view. The other methods fill these views
        // by field name.
        amountText = (TextView) convertView.findViewById(R.id.weekText);
        timeText = (TextView) convertView.findViewById(R.id.matchCodeText);
        numberText = (TextView) convertView.findViewById(R.id.numberText);
        statusText = (TextView) convertView.findViewById(R.id.statusText);
        typeText = (TextView) convertView.findViewById(R.id.typeText);
        firstOptionText = (TextView) convertView.findViewById(R.id.firstOptionText);
        secondOptionText = (TextView) convertView.findViewById(R.id.secondOptionText);
        thirdOptionText = (TextView) convertView.findViewById(R.id.thirdOptionText);
        firstIcon = (ImageView) convertView.findViewById(R.id.deadlineFlag);
        firstOptionIcon = (ImageView) convertView.findViewById(R.id.firstOptionIcon);
        secondOptionIcon = (ImageView) convertView.findViewById(R.id.secondOptionIcon);
        thirdOptionIcon = (ImageView) convertView.findViewById(R.id.thirdOptionIcon);
        resultText = (TextView) convertView.findViewById(R.id.amountText);
        firstOptionLayout = (LinearLayout) convertView.findViewById(R.id.firstOptionlayout);
        secondOptionLayout = (LinearLayout) convertView.findViewById(R.id.secondOptionlayout);
        thirdOptionLayout = (LinearLayout) convertView.findViewById(R.id.thirdOptionlayout);
    }

	public final void bind(SportMatch mySportMatch) 
	{
		  // A null match leaves every view as it was, so a reused row keeps its earlier content.
		  if (mySportMatch != null ) 
		  {
              String userBetType = mySportMatch.getUserBetType();
              // userBetType must not be null. "NSP" hides the rate text and "RSP" shows it. Any
              // other type leaves its visibility and text unchanged.
              if (userBetType.equals("NSP"))
              {
                  statusText.setVisibility(View.GONE);
              }
              if (userBetType.equals("RSP")) 
              { 
            	  statusText.setVisibility(View.VISIBLE);//可见
            	  // Only a positive rate gets an explicit "+" inside the parentheses. Zero and
            	  // negative rates print as they are, including their own minus sign.
            	  if (mySportMatch.getRate() > 0)
            	  {
                      statusText.setText("(" + "+" + mySportMatch.getRate() + ")");
                  } else {
                      statusText.setText("(" + mySportMatch.getRate() + ")");
                  }
              }

          	 
              if (mySportMatch.isDan()) {
                  firstIcon.setVisibility(View.VISIBLE);
              } else {
                  // INVISIBLE, unlike GONE, keeps the flag's space in the layout.
                  firstIcon.setVisibility(View.INVISIBLE);
              }

              //选项:
              OrderListAdapter.bindResult(this, mySportMatch);
              
              amountText.setText(LotteryUtils.stripPrefix2013(mySportMatch.getWeekday()));
              String code = mySportMatch.getMatchCode();
              // Only the last three characters of the code are shown, e.g. "ABC1234" gives "234".
              // The code must be at least three characters long.
              timeText.setText(code.substring(code.length()-3));
              numberText.setText(mySportMatch.getHostName());
              typeText.setText(mySportMatch.getGuestName());
              // This call also sets the color of resultText, so the label and its color change
              // together.
              resultText.setText(OrderListAdapter.getStatusText(this, mySportMatch));
		  }

	}
}
