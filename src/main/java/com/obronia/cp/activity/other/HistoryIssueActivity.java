/*
 * Issue history screen for one lottery, shown as a single-page pager with its tab strip hidden.
 * Game 10059 gets a different fragment, a title taken from the game and a calendar icon. When that
 * game has selectors, it also gets a clickable title with a dropdown flag. Picking an entry calls
 * onItemClicked, which relabels the title and posts a selector's base count on EventBus for
 * subscribers.
 */
package com.obronia.cp.activity.other;

import android.os.Bundle;
import android.view.View;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.HistoryIssueFragment;
import com.obronia.cp.fragment.HistoryJincaiFragment;
import com.obronia.cp.model.LotteryHall;
import com.obronia.widget.ChoosePopListener;
import com.obronia.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HistoryIssueActivity extends BasePagerActivity implements ChoosePopListener {

    /**
     * Listener created with the field, so it exists before onCreate runs.
     */
    View.OnClickListener titleClickListener = new HistoryIssueDateClickListener(this);

    String titleText = "";

    int lotteryId;

    String selectedIssueTitle;


    List issueList;

    MyDialog issueDialog;

    public HistoryIssueActivity() {
    }


    @Override
    public final ViewPagerAdapter createAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle args = new Bundle();
        args.putInt("lotteryId", lotteryId);


        // Every game except 10059 also passes type 0; both branches pass lotteryId and a blank tab
        // title.
        if (lotteryId != 10059) {
            args.putInt("type", 0);
            adapter.addTab(" ", HistoryIssueFragment.class, args);
        } else {
            adapter.addTab(" ", HistoryJincaiFragment.class, args);
        }


        return adapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so lotteryId already holds the intent value whenever
        // createAdapter reads it, during or after that call.
        lotteryId = getIntent().getIntExtra("intent_cpid", 0);
        super.onCreate(savedInstanceState);

        String lotteryName = "" ;
        // Game 100240 gets a fixed name; every other id takes its name from LotteryHall.
        if (lotteryId == 100240){
            lotteryName = "排列3/5";
        }else{
        	lotteryName = LotteryHall.getInstance(this).findGame(lotteryId).getName();
        }
      
        if (lotteryId == 10059) {
            getMyActionBar().setTitle(LotteryHall.getInstance(this).findGame(lotteryId).getTitle());
        } else {
            getMyActionBar().setTitle(lotteryName + "开奖信息");
        }

        if (lotteryId == 10059) {

            getMyActionBar().addRightIcon(R.drawable.cc_icon_calendar, new HistoryIssueDatePickerListener(this));

            // The dropdown title is enabled only when the game has at least one selector.
            if (LotteryHall.getInstance(this).findGame(lotteryId).getSelectors().size() > 0) {
                getMyActionBar().getTopCenterLayout().setClickable(true);
                getMyActionBar().setOnClickListener(new HistoryIssueTitleClickListener(this));
                getMyActionBar().getTopCenterLayout().setOnClickListener(new HistoryIssueDropdownListener(this));
                getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
            }

        }


        // Only one tab is ever added, so the strip is hidden.
        tabStrip.setVisibility(View.GONE);

    }	
    
	
	@Override
	public void onItemClicked(int position) {
		// When issueList is null, only the event is posted. The event always takes the selector at
		// this position from game 10059, whatever lotteryId is.
		if (issueList != null){
		getMyActionBar().setTitle(((BetSelector)issueList.get(position)).getLabel());
		selectedIssueTitle = ((BetSelector)issueList.get(position)).getLabel();
		}	
		EventBus.getDefault().post(new Integer(LotteryHall.getInstance(this).findGame(10059).getSelectors().get(position).getBaseCount()));
	}

	@Override
	public void onPopDismiss() {
		// Returns the title arrow to its downward icon when the popup closes.
		getMyActionBar().getFlagView().setBackgroundResource(R.drawable.icon_pop_arrow_down);
	}

}
