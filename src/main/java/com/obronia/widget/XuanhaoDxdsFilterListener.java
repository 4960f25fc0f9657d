/*
 * Click handler for four filter buttons that reselects the balls in the first row of a TuoBet play
 * by size and by parity. It toggles the clicked button and keeps each pair of buttons exclusive.
 * It then walks the row's labels alongside its views and sets each ball's selection from the four
 * button states, ending with a recount on the layout.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.bet.play.TuoBet;
import com.obronia.cp.R;

import java.util.List;

class XuanhaoDxdsFilterListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoDxdsFilterListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    // dxdsbtns 0/1 pick the upper/lower half of the numbers, 2/3 the odd/even ones
    public void onClick(View v) {
        // The filter runs only when exactly four buttons exist, because the code indexes 0 to 3
        // directly.
        if (this.layout.dxdsbtns != null && this.layout.dxdsbtns.length == 4) {
            try {
                // Clicking a button flips it and clears its partner, so at most one of 0/1 and at
                // most one of 2/3 stays selected.
                switch (v.getId()) {
                    case R.id.k3_dx:
                        this.layout.dxdsbtns[0].setSelected(!this.layout.dxdsbtns[0].isSelected());
                        this.layout.dxdsbtns[1].setSelected(false);
                        break;
                    case R.id.k3_xx:
                        this.layout.dxdsbtns[1].setSelected(!this.layout.dxdsbtns[1].isSelected());
                        this.layout.dxdsbtns[0].setSelected(false);
                        break;
                    case R.id.k3_ds:
                        this.layout.dxdsbtns[2].setSelected(!this.layout.dxdsbtns[2].isSelected());
                        this.layout.dxdsbtns[3].setSelected(false);
                        break;
                    case R.id.k3_os:
                        this.layout.dxdsbtns[3].setSelected(!this.layout.dxdsbtns[3].isSelected());
                        this.layout.dxdsbtns[2].setSelected(false);
                }

                // These checks keep the pairing rule even when the clicked id matches no case; if
                // both buttons of a pair were selected, the lower index wins.
                if (this.layout.dxdsbtns[0].isSelected()) {
                    this.layout.dxdsbtns[1].setSelected(false);
                }

                if (this.layout.dxdsbtns[1].isSelected()) {
                    this.layout.dxdsbtns[0].setSelected(false);
                }

                if (this.layout.dxdsbtns[2].isSelected()) {
                    this.layout.dxdsbtns[3].setSelected(false);
                }

                if (this.layout.dxdsbtns[3].isSelected()) {
                    this.layout.dxdsbtns[2].setSelected(false);
                }

                // Only the first row of listTouzuList is filtered. Its views are matched by index
                // to the current play's labels, which must parse as integers; a parse or cast
                // failure is printed and skips the rest.
                List<View> viewList = (List) this.layout.listTouzuList.get(0);
                List<String> rowdata = ((TuoBet) this.layout.getCurrentWanfa()).getLabels();
                int start = Integer.valueOf(rowdata.get(0)).intValue();
                int end = Integer.valueOf(rowdata.get(rowdata.size() - 1)).intValue();
                // The midpoint uses the first and last labels with integer division. For example,
                // labels 3 to 18 give (3+18)/2 = 10, so 11 and above count as upper and 10 and
                // below as lower.
                int avg = (start + end) / 2;
                boolean[] states = new boolean[]{this.layout.dxdsbtns[0].isSelected(), this.layout.dxdsbtns[1].isSelected(), this.layout.dxdsbtns[2].isSelected(), this.layout.dxdsbtns[3].isSelected()};

                // The loop bound is the view count, so rowdata needs at least as many labels as
                // there are views.
                for (int i = 0; i < viewList.size(); ++i) {
                    int num = Integer.valueOf(rowdata.get(i)).intValue();
                    View itemView = viewList.get(i);
                    // An odd ball is selected when the odd button is on, subject to the size
                    // button. The even button deselects it. With no parity button, only the size
                    // button decides; with avg 10 and only button 0 on, 11 is selected and 9 is
                    // not.
                    if (num % 2 == 1) {
                        if (states[2]) {
                            if (states[0]) {
                                itemView.setSelected(num > avg);
                            } else if (states[1]) {
                                itemView.setSelected(num > avg ? false : true);
                            } else {
                                itemView.setSelected(true);
                            }
                        } else if (states[3]) {
                            itemView.setSelected(false);
                        } else {
                            itemView.setSelected(states[0] && num > avg || states[1] && num <= avg);
                        }
                    } else if (states[3]) {
                        if (states[0]) {
                            itemView.setSelected(num > avg);
                        } else if (states[1]) {
                            itemView.setSelected(num > avg ? false : true);
                        } else {
                            itemView.setSelected(true);
                        }
                    } else if (states[2]) {
                        itemView.setSelected(false);
                    } else {
                        itemView.setSelected(states[0] && num > avg || states[1] && num <= avg);
                    }
                }

                // The recount runs only after every ball in the row has its new state.
                this.layout.onTouzhuCountChange();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
