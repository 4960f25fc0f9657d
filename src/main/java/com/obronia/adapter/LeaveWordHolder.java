/*
 * Fills one leave-word row with the message text, its time, the current user name and a reply
 * line. The reply line starts with a support label, and the label and the reply body get separate
 * colors from LeaveWordAdapter's static fields.
 */
package com.obronia.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obronia.cp.R;
import com.obronia.cp.util.dbutil.LeaveWordV0;

 // 包本地访问属性
final class LeaveWordHolder {
    private TextView contentText;		
    private TextView timeText;
    private TextView replyText;		//回复相关属性
    private View replyLayout;
    private TextView nameText;

    /**
     * 绑定对应的指定ID属性
     * @param convertView
     */
    public final void bindViews(View convertView)
    {
        contentText = (TextView) convertView.findViewById(R.id.contentText);
        timeText = (TextView) convertView.findViewById(R.id.timeText);
        replyText=(TextView) convertView.findViewById(R.id.replyText);
        replyLayout=convertView.findViewById(R.id.reply_layout);
        nameText=(TextView) convertView.findViewById(R.id.nameText);
        
    }

    /**
     * 装入留言信息 + 样式转换 
     * @param word
     */
	public final void bind(LeaveWordV0 word) 
    {
        contentText.setText(word.getContent());
        timeText.setText(word.getLwTime());
        nameText.setText(LeaveWordAdapter.userName);//装入客户名
        
        // A missing or empty reply is replaced by a fixed acknowledgement. The text is written
        // back into the word object, so later reads of that object see it as well.
        if(TextUtils.isEmpty(word.getReply())){
        	word.setReply("我们已收到您的反馈，会尽快回复您。");
        }
        
        SpannableStringBuilder style = new SpannableStringBuilder("客服:"+word.getReply());
        //前两个字符加入颜色
        style.setSpan(new ForegroundColorSpan( LeaveWordAdapter.replyColor), 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix is three characters long. The span from 0 to 2 covers the two label
        // characters, the colon at index 2 keeps the default color, and index 3 onward is the
        // reply, e.g. reply "ok" gives a length of 5 and a span from 3 to 5.
        style.setSpan(new ForegroundColorSpan(LeaveWordAdapter.customerColor), 3, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyText.setText(style);
        
        replyText.setVisibility(View.VISIBLE);
        replyLayout.setVisibility(View.VISIBLE);
    }
}
