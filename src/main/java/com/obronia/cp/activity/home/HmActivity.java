/*
 * Pager screen with three HemaiListFragment tabs that differ only in their "sort" value, plus a
 * selection list handled through ChoosePopListener. Position 0 of that list stands for "全部合买" and
 * posts the value 0 on the default EventBus. Any other position is mapped back to a game through
 * the same filter getLotteryNames uses, stored as the app's selection, and opens a betting screen.
 * The back key is taken over to move to the "彩票大厅" home instead of closing.
 */
package com.obronia.cp.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obronia.adapter.ViewPagerAdapter;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.R;
import com.obronia.cp.activity.BasePagerActivity;
import com.obronia.cp.fragment.HemaiListFragment;
import com.obronia.cp.model.BetSelection;
import com.obronia.cp.model.LotteryHall;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.widget.ChoosePopListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HmActivity extends BasePagerActivity implements
        ChoosePopListener {

    /**
     * Names for the lottery filter list: the "all" entry first, then every
     * lottery with an id above 10000 that is not a special type.
     */
    static String[] getLotteryNames(HmActivity activity) {
        int size = LotteryHall.getInstance(activity).getGames().size();
        List<String> names = new ArrayList<String>();
        names.add("全部合买");
        for (int i = 0; i < size; i++) {
            BetSelection bs = LotteryHall.getInstance(activity).getGames()
                    .get(i);
            if (bs.getExtra() > 10000 && !bs.isSpecialType()) {
                names.add(bs.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public void onItemClicked(int position) {

        if (position == 0) {
            // Subscribers on the default EventBus receive an Integer 0, and the title is reset to
            // match.
            EventBus.getDefault().post(new Integer(0));
            getMyActionBar().setTitle("全部合买");

        } else {

            try {
            	// The filter below must match getLotteryNames exactly, since position minus one
            	// indexes this list: position 3 picks the third game that passes, which appears at
            	// index 3 after "全部合买".
            	int size=  LotteryHall.getInstance(this).getGames().size();
            	List<BetSelection> games=new ArrayList<BetSelection>();
            	for(int i=0;i<size;i++){
            		BetSelection bs=LotteryHall.getInstance(this).getGames()
            	                .get(i);
            		 if (bs.getExtra() > 10000&&!bs.isSpecialType()) {
            			 games.add(bs);
            		 }
            	}
            	 // A position beyond the filtered list throws IndexOutOfBoundsException, which the
            	 // catch below prints, leaving the selection and screen unchanged.
            	 BetSelection game = games.get(position - 1);
                 CaipiaoApplication.getApp().setSelection(game);
                 // For a game that isSpecialLottery10059 accepts, the current game is set from
                 // LotteryHall.findGame and a different tab opens; the return skips
                 // startChooseNumber.
                 if (LotteryUtils.isSpecialLottery10059(game.getExtra())) {
                     CaipiaoApplication.getApp().setCurrentGame(
                             LotteryHall.getInstance(this)
                                     .findGame(game.getExtra()));
                     LotteryUtils.startJincaizuqiuTab(this);
                     return;
                 }
                 LotteryUtils.startChooseNumber(1, true, this);

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle("全部合买");
        // The centre is made clickable so the PopupClickListener set below receives taps.
        getMyActionBar().getTopCenterLayout().setClickable(true);
        getMyActionBar().addRightIcon(R.drawable.jifenhowtoplay,
                new HelpClickListener(this));
        getMyActionBar().getTopCenterLayout().setOnClickListener(
                new PopupClickListener(this));
        // The flag view is shown here, and onPopDismiss sets its arrow3_down image when the popup
        // closes.
        getMyActionBar().getFlagView().setVisibility(View.VISIBLE);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = true;
        // Every back event is consumed: the first down press calls moveToHome("彩票大厅"), and all
        // other back events return true without reaching super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                try {
                    moveToHome("彩票大厅");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public ViewPagerAdapter createAdapter() {

        ViewPagerAdapter adapter =
                new ViewPagerAdapter(getSupportFragmentManager());

        // Each tab gets its own Bundle; lotteryId is -1 in all three and only "sort" differs, with
        // 2, 1 and 3 in tab order.
        Bundle bundle = new Bundle();
        bundle.putInt("sort", 2);
        bundle.putInt("lotteryId", -1);
        adapter.addTab("进度最快", HemaiListFragment.class, bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("sort", 1);
        bundle1.putInt("lotteryId", -1);
        adapter.addTab("战绩最好", HemaiListFragment.class, bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("sort", 3);
        bundle2.putInt("lotteryId", -1);
        adapter.addTab("金额最高", HemaiListFragment.class, bundle2);

        return adapter;
    }

    @Override
    public void onPopDismiss() {
        getMyActionBar().getFlagView().setBackgroundResource(
                R.drawable.arrow3_down);

    }

}
