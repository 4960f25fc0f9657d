/*
 * Shows the friend-consumption red packet page. loadRewards posts a signed query whose reply goes
 * to a FriendListCallback, and parseRedPacketInfo turns one JSON entry into a RedPacketInfo.
 * renderRewards lays out whatever the rewards list holds as cards, two per row, and writes a
 * numbered rule text from the same entries. Each card is built by buildRewardView, and only a card
 * that can be received gets a click listener. The rewards list and accentColor are state shared by
 * these methods, so a redraw shows the list as it is at the moment renderRewards runs.
 */
package com.obronia.cp.activity.hongbaogungun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HaoyouxiaofeidehongbaoActivity extends HongbaogungunBase
    implements View.OnClickListener
{

    Button friendListButton;
    Button inviteWayButton;
    TextView rewardTextView;
    LinearLayout rewardContainer;
    /**
     * Starts as a fixed ARGB value and is replaced in onCreate by the accent_color resource; it
     * colours the caption of claimed and locked cards.
     */
    int accentColor;
    /**
     * Raw list; renderRewards casts every element to RedPacketInfo, so any other element type
     * throws ClassCastException there.
     */
    List rewards;

    public HaoyouxiaofeidehongbaoActivity()
    {
        accentColor = 0xff971100;
        rewards = new ArrayList();
    }

    /**
     * Builds one vertical, centred card: an amount view on top and a caption below it, 6dp apart,
     * with 10dp padding all round.
     */
    private LinearLayout buildRewardView(RedPacketInfo redpacketinfo)
    {
        LinearLayout linearlayout;
        TextView textview;
        TextView textview1;
        linearlayout = new LinearLayout(this);
        int i = LotteryUtils.dpToPx(this, 10F);
        linearlayout.setPadding(i, i, i, i);
        linearlayout.setOrientation(1);
        linearlayout.setGravity(17);

        textview = new TextView(this);
        textview1 = new TextView(this);
        // The amount is wrapped in a blank line above and below so it sits in the middle of the
        // packet background; the text is the one-decimal amount plus a fixed suffix.
        textview.setText((new StringBuilder(" \n")).append(LotteryUtils.formatOneDecimal(redpacketinfo.getAmount())).append("\u5143\n ").toString());
        textview.setGravity(17);
        textview.setTextSize(14F);
        textview.setMinEms(5);
        textview1.setGravity(17);
        textview1.setMinEms(5);
        // The branches are checked in order, so a packet with status 1 shows as claimed even if
        // its rank is also 1; rank 1 alone makes it claimable, and anything else shows the
        // packet's own label as a locked caption.
        if(redpacketinfo.getStatus()==1){
            textview1.setBackgroundResource(R.drawable.transparent);
            textview1.setText("\u5DF2\u9886\u53D6");
            textview1.setTextColor(accentColor);
            textview.setTextColor(Color.WHITE);
            textview.setBackgroundResource(R.drawable.hongbaocantget);
        }else if(redpacketinfo.getRank()==1){
            textview1.setBackgroundResource(R.drawable.btn_states_redround);
            textview1.setText("\u70B9\u51FB\u9886\u53D6");
            textview1.setTextColor(Color.WHITE);
            textview.setBackgroundResource(R.drawable.songhongbaobg);
            // Only the claimable branch attaches a listener, so claimed and locked cards ignore
            // taps.
            linearlayout.setOnClickListener(new FriendRedPacketClickListener(this,redpacketinfo));
        }else{
            textview1.setBackgroundResource(R.drawable.transparent);
            textview1.setText(redpacketinfo.getLabel());
            textview1.setTextColor(accentColor);
            textview.setBackgroundResource(R.drawable.hongbaocantget);
            textview.setTextColor(Color.WHITE);
        }
        linearlayout.addView(textview);
        // -2 is WRAP_CONTENT for both width and height.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams.topMargin = LotteryUtils.dpToPx(this, 6F);
        linearlayout.addView(textview1, layoutparams);
        return linearlayout;
    }

    /**
     * The task id goes to the server as a decimal string. ClaimSuccessCallback handles the result.
     */
    void receiveConsumeGift(int taskId)
    {
        showLoading("领取中");
        RequestParams requestparams = CaipiaoApplication.getInstance().getRequestParams();
        requestparams.put("taskId", new StringBuilder(String.valueOf(taskId)).toString());
        CaipiaoHttp.postSigned("activity/doConsumeGift.htm", requestparams, new ClaimSuccessCallback(this));
    }

    /**
     * Sends the shared request params with no extra fields; this method draws nothing itself, and
     * the reply is left to FriendListCallback.
     */
    final void loadRewards()
    {
        showLoading();
        RequestParams requestparams = CaipiaoApplication.getInstance().getRequestParams();
        CaipiaoHttp.postSigned("activity/queryConsumeReceiveGift.htm", requestparams, new FriendListCallback(this));
    }

    /**
     * optInt, optDouble and optString fall back to 0, the given 0 and an empty string, so an entry
     * missing "completed" and "canReceive" ends up in the locked state with a zero amount. The
     * "taskId" value is stored through setCount.
     */
    public final RedPacketInfo parseRedPacketInfo(JSONObject jsonobject)
    {
        RedPacketInfo redpacketinfo;
        redpacketinfo = new RedPacketInfo(this);
        redpacketinfo.setStatus(jsonobject.optInt("completed"));
        redpacketinfo.setCount(jsonobject.optInt("taskId"));
        redpacketinfo.setAmount(jsonobject.optDouble("taskMoney",0D));
        redpacketinfo.setLabel(jsonobject.optString("taskName"));
        redpacketinfo.setRank(jsonobject.optInt("canReceive"));
        return redpacketinfo;
    }
    @Override
    public void onClick(View view)
    {
        
        switch(view.getId()){
        case R.id.btn_invite_friends:
            Intent intent1 = new Intent(this,YaoqinghaoyouliebiaoActivity.class);
            startActivity(intent1);
            // Unlike the invite-way button, this closes the page, so going back from the friend
            // list does not return here.
            finish();
            break;
        case  R.id.btn_invite_way:
            Intent intent2 = new Intent(this,YaoqinghaoyoufangshiActivity.class);
            startActivity(intent2);
            break;
        case R.id.tv_right:
            // Shows the fixed rule text in a dialog with a single dismiss button.
            showMyDialog("好友消费得红包规则", "1.邀请的所有好友消费总和大于等于200元可以获得5元红包奖励\n2.邀请的所有好友消费总和大于等于2000元可以再获得50元红包奖励\n3.所有邀请好友的消费情况，可以在好友列表查看", "我知道了", null,null);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extract_gifts_invide_by_friends);
        getTitleBar().setTitle("消费佣金");
        findViewById(R.id.tv_right).setOnClickListener(this);
        rewardTextView = (TextView)findViewById(R.id.tv_rules);
        friendListButton = (Button)findViewById(R.id.btn_invite_friends);
        inviteWayButton = (Button)findViewById(R.id.btn_invite_way);
        friendListButton.setOnClickListener(this);
        inviteWayButton.setOnClickListener(this);
        rewardContainer = (LinearLayout)findViewById(R.id.view_cards);
        // The request is only sent here, so the renderRewards call that follows runs on an empty
        // list: it clears the container and sets the rule text to the bare "1." prefix.
        loadRewards();
        renderRewards();
        accentColor = getResources().getColor(R.color.accent_color);
        // Must come after setContentView, since initViews looks its views up in this layout.
        initViews();
    }

    /**
     * Rebuilds the whole card area from the rewards list each time it is called, so calling it
     * twice does not duplicate cards.
     */
    public final void renderRewards()
    {
        int i;
        int j;
        int k;
        LinearLayout linearlayout;
        android.widget.LinearLayout.LayoutParams layoutparams;
        StringBuffer stringbuffer;
        rewardContainer.removeAllViews();
        rewardContainer.setGravity(17);
        // Row count is the list size divided by two, rounded up: 5 rewards give 3 rows, the last
        // holding one card; an empty list gives 0 rows.
        if(rewards.size() % 2 == 0)
            i = rewards.size() / 2;
        else
            i = 1 + rewards.size() / 2;
        linearlayout = null;
        // One LayoutParams object with a 10dp top margin is reused for every row.
        layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams.topMargin = LotteryUtils.dpToPx(this, 10F);
        // Each entry adds "label + amount" on its own line after the "1." prefix; for two entries
        // the text is "1.<label1>…<amount1>…,\n<label2>…<amount2>…\n".
        stringbuffer = new StringBuffer("1.");
        for(j=0; j<rewards.size(); j++){
            stringbuffer.append(((RedPacketInfo)rewards.get(j)).getLabel());
            stringbuffer.append("可得");
            stringbuffer.append(LotteryUtils.formatOneDecimal(((RedPacketInfo)rewards.get(j)).getAmount()));
            stringbuffer.append("元红包奖励");
            if(j != rewards.size()-1){
                stringbuffer.append(",");
            }
            stringbuffer.append("\n");
        }
        // two reward cards per row
        for(k=0; k<i; k++){
            LinearLayout linearlayout1 = rewardContainer;
            LinearLayout linearlayout2 = new LinearLayout(this);
            linearlayout2.setGravity(17);
            android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            // Only the left card of a row gets this 16dp right margin, which makes the gap between
            // the two cards.
            layoutparams1.rightMargin = LotteryUtils.dpToPx(this,16F);
            if(k*2 < rewards.size()){
                linearlayout = buildRewardView((RedPacketInfo) rewards.get(2*k));
                linearlayout2.addView(linearlayout, layoutparams1);
            }
            
            android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            // For an odd count the last row stops here with just its left card.
            if(k*2+1 < rewards.size()){
                linearlayout = buildRewardView((RedPacketInfo)rewards.get(2*k+1));
                linearlayout2.addView(linearlayout, layoutparams2);
            }
            linearlayout1.addView(linearlayout2, layoutparams);
        }
        if(!TextUtils.isEmpty(stringbuffer.toString()))
        {
            rewardTextView.setText(stringbuffer.toString());
        }
    }
}
