/*
 * Fills one draw-result row: an issue label, up to eleven number cells and some summary cells.
 * bindViews must run on the inflated row before bind. bind splits the draw string into main
 * numbers and numbers after the hash, then takes one of two paths. In sum mode, cells show 1 to 11
 * and those equal to a drawn number are highlighted. In list mode, drawn numbers fill the cells in
 * order and some types add summary text. With an OptionalSelector in sum mode, three buttons
 * toggle shared flags in NumberBallAdapter.selected, and each flag decides whether its number is
 * highlighted.
 */
package com.obronia.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obronia.base.CaipiaoApplication;
import com.obronia.bet.play.BetSelector;
import com.obronia.bet.selector.OptionalSelector;
import com.obronia.cp.R;
import com.obronia.cp.data.DrawInfo;
import com.obronia.cp.util.LotteryUtils;

/**
 * 彩球视图帮助器
 */
public final class BallViewHolder {

    TextView periodText;

    /**
     * Layouts may lack some of the eleven ids; the cell loops in bind stop at the first null
     * entry.
     */
    TextView[] numberViews = new TextView[11];

    /**
     * Filled only for type 10038, with size and parity labels for the fourth and fifth numbers.
     */
    TextView[] sumViews = new TextView[4];

    /**
     * 三个选中切换按钮
     */
    Button[] buttons = new Button[3];

    /**
     * 大小单双文字等等的区域
     */
    View layout;

    public View extraView;

    /**
     * 仅特殊彩种返回 true
     */
    private static boolean isSumMode(int typeid) {
        if (LotteryUtils.isSpecialLotteryC(typeid)) {
            return true;
        }
        if (LotteryUtils.isTypeMatch10067(typeid)) {
            return false;
        }
        return false;
    }

    /**
     * Call once on each freshly inflated row before bind; the holder keeps these references for
     * the row's life.
     */
    public final void bindViews(View convertView) {
        periodText = (TextView) convertView.findViewById(R.id.period_label);

        numberViews[0] = (TextView) convertView.findViewById(R.id.number_view_0);
        numberViews[1] = (TextView) convertView.findViewById(R.id.number_view_1);
        numberViews[2] = (TextView) convertView.findViewById(R.id.number_view_2);
        numberViews[3] = (TextView) convertView.findViewById(R.id.number_view_3);

        numberViews[4] = (TextView) convertView.findViewById(R.id.number_view_4);
        numberViews[5] = (TextView) convertView.findViewById(R.id.number_view_5);
        numberViews[6] = (TextView) convertView.findViewById(R.id.number_view_6);
        numberViews[7] = (TextView) convertView.findViewById(R.id.number_view_7);
        numberViews[8] = (TextView) convertView.findViewById(R.id.number_view_8);
        numberViews[9] = (TextView) convertView.findViewById(R.id.number_view_9);
        numberViews[10] = (TextView) convertView.findViewById(R.id.number_view_10);

        sumViews[0] = (TextView) convertView.findViewById(R.id.sum_view_0);

        sumViews[1] = (TextView) convertView.findViewById(R.id.sum_view_1);
        sumViews[2] = (TextView) convertView.findViewById(R.id.sum_view_2);
        sumViews[3] = (TextView) convertView.findViewById(R.id.sum_view_3);

        layout = convertView.findViewById(R.id.ball_button_layout);
        extraView = convertView.findViewById(R.id.ball_extra_view);

        buttons[0] = (Button) convertView.findViewById(R.id.ball_button_0);
        buttons[1] = (Button) convertView.findViewById(R.id.ball_button_1);
        buttons[2] = (Button) convertView.findViewById(R.id.ball_button_2);
    }

    /**
     * typeid picks the path; listener, when non-null, is what lets the selection buttons appear.
     */
    public final void bind(DrawInfo product, int typeid, UpdateListener listener) {
        try {
            BetSelector ss = CaipiaoApplication.getInstance().getAppData().getSelector();
            // This is the only place that shows the buttons. Sum mode with another selector hides
            // them further down, and list mode leaves their visibility as the recycled row had it.
            if (listener != null && isSumMode(typeid) && ss instanceof OptionalSelector) {
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setVisibility(View.VISIBLE);
                }
            }

            // Both splits read the same draw string; blue may be null or empty, which the list
            // path checks before using it.
            String[] numbers = LotteryUtils.splitBetsString(product.getDrawNumber());
            String[] blue = LotteryUtils.splitAfterHash(product.getDrawNumber());

            // For the special type, the main numbers are cut to the first two, three or one
            // according to the selector's base count. For example, with base count 18 the draw
            // 03,07,01,09,05 becomes 03,07,01. Other counts keep every number. A draw shorter than
            // the cut throws and ends bind through the outer catch.
            if (LotteryUtils.isSpecialLotteryC(typeid)) {
                if (ss.getBaseCount() == 17 || ss.getBaseCount() == 4 || ss.getBaseCount() == 45) {
                    numbers = new String[] { numbers[0], numbers[1] };
                } else if (ss.getBaseCount() == 18 || ss.getBaseCount() == 29
                        || ss.getBaseCount() == 46) {
                    numbers = new String[] { numbers[0], numbers[1], numbers[2] };
                } else if (ss.getBaseCount() == 5) {
                    numbers = new String[] { numbers[0] };
                }
            }

            //将数据的'01' 转换成 '1' , '02' 转成 '2'
            for (int i = 0; i < numbers.length; i++) {
                if (numbers[i].length() > 1 && numbers[i].startsWith("0")) {
                    numbers[i] = numbers[i].replaceFirst("0", "");
                }
            }

            String paddingString = "  ";
            if (LotteryUtils.isSpecialLotteryC(typeid)) //特殊彩种的期号
            {
                // Both of these branches keep only the last two characters of the issue, so an
                // issue ending in 23 shows '23期  '. An issue shorter than two characters throws
                // here.
                paddingString = product.getIssue().substring(product.getIssue().length() - 2) + "期  ";
                periodText.setText(paddingString);

            } else if (LotteryUtils.isTypeMatch10067(typeid)) //只显示期号最后两位
            {
                paddingString = product.getIssue().substring(product.getIssue().length() - 2) + "期  ";
                periodText.setText(paddingString);
            } else {
                if (isSumMode(typeid)) {
                    paddingString = "";
                }

                // Whatever stripPrefixIfNeeded returns is wrapped as prefix + issue + '期  '.
                String issue = LotteryUtils.stripPrefixIfNeeded(typeid, product.getIssue());
                paddingString = paddingString + issue + "期  ";
                periodText.setText(paddingString);
            }

            // Sum mode: cells are labelled 1 to 11 instead of listing the draw, and drawn values
            // are marked by colour.
            if (isSumMode(typeid))
            {
                if (ss instanceof OptionalSelector) //如果是任选模式
                {
                    // Only the first numbers.length buttons, at most three, get a new click
                    // listener and show their flag. The remaining buttons are deselected, so with
                    // base count 5 only button 0 can appear selected.
                    for (int i = 0; i < numbers.length; i++) {
                        if (i < buttons.length && i < NumberBallAdapter.selected.length) {
                            buttons[i].setOnClickListener(new BallClickListener(this, listener));
                            buttons[i].setSelected(NumberBallAdapter.selected[i]);
                        }
                    }
                    for (int i = numbers.length; i < buttons.length; i++) {
                        buttons[i].setSelected(false);
                    }
                } else {
                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setVisibility(View.GONE);
                    }
                }

                // In optional mode a cell takes the drawable of the first drawn position it equals
                // whose flag is on. For example, with numbers {3, 7} and flags {true, false,
                // true}, the cell labelled 3 gets the first highlight and the cell labelled 7
                // stays plain. If two positions hold the same value, only the earlier one's
                // drawable is used.
                for (int i = 0; i < numberViews.length && numberViews[i] != null; i++) {
                    String num = String.valueOf(i + 1);
                    if (ss instanceof OptionalSelector) {
                        if (num.equals(numbers[0]) && NumberBallAdapter.selected[0]) {
                            numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangball);
                            numberViews[i].setTextColor(Color.WHITE);
                        } else if (numbers.length > 1 && num.equals(numbers[1]) && NumberBallAdapter.selected[1]) {
                            numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangballorange);
                            numberViews[i].setTextColor(Color.WHITE);
                        } else if (numbers.length > 2 && num.equals(numbers[2]) && NumberBallAdapter.selected[2]) {
                            numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangballblue);
                            numberViews[i].setTextColor(Color.WHITE);
                        } else {
                            numberViews[i].setBackgroundResource(R.drawable.transball);
                            numberViews[i].setTextColor(Color.BLACK);
                        }
                    } else {
                        // Without an optional selector the flags are ignored, and every cell whose
                        // label appears anywhere in the numbers is highlighted.
                        if (LotteryUtils.containsNumber(num, numbers)) {
                            numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangball);
                            numberViews[i].setTextColor(Color.WHITE);
                        } else {
                            numberViews[i].setBackgroundResource(R.drawable.transball);
                            numberViews[i].setTextColor(Color.BLACK);
                        }
                    }
                    numberViews[i].setText(num);
                }

            } else {
                // List mode fills cells in order: main numbers first, then any after-hash numbers,
                // then blanks.
                for (int i = 0; i < numberViews.length && numberViews[i] != null; i++) {
                    String number;
                    if (i < numbers.length) {
                        number = numbers[i];
                        // For type 10066, values of 19 and up get one drawable and lower values
                        // the blue one. A non-numeric entry throws and ends bind.
                        if (typeid == 10066) {
                            if (Integer.valueOf(number).intValue() >= 19) {
                                numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangball);
                            } else {
                                numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangblueball);
                            }
                        } else {
                            // Rows of types matching isTypeMatch10067 keep their layout
                            // background, because a dice icon is set on them below.
                            if (!LotteryUtils.isTypeMatch10067(typeid)) {
                                numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangball);
                            }
                        }
                        numberViews[i].setTextColor(Color.WHITE);
                    } else if (blue != null && blue.length > 0) {
                        if (i < numbers.length + blue.length) {
                            number = blue[i - numbers.length];
                            numberViews[i].setTextColor(Color.WHITE);
                            numberViews[i].setBackgroundResource(R.drawable.xuanhaokaijiangblueball);
                        } else {
                            numberViews[i].setBackgroundResource(R.drawable.transball);
                            numberViews[i].setTextColor(Color.BLACK);
                            if (i < numberViews.length - 2) {
                                numberViews[i].setVisibility(View.VISIBLE);
                                number = " ";
                            } else {
                                ViewGroup parent = ((ViewGroup) numberViews[i].getParent());
                                if (parent != null) {
                                    parent.setVisibility(View.GONE);
                                }
                                number = " ";
                            }
                        }
                    } else {
                        // With 5 main numbers and none after the hash, other types make cells 5 to
                        // 7 invisible but still spaced and hide the parent of cells 8 to 10. Type
                        // 10038 instead hides the parent of every leftover cell.
                        if (typeid != 10038) {

                            numberViews[i].setBackgroundResource(R.drawable.transball);
                            numberViews[i].setTextColor(Color.BLACK);
                            if (i < numberViews.length - 3) {
                                numberViews[i].setVisibility(View.INVISIBLE);
                                number = " ";
                            } else {
                                ViewGroup parent = ((ViewGroup) numberViews[i].getParent());
                                if (parent != null) {
                                    parent.setVisibility(View.GONE);
                                }
                                number = " ";
                            }
                        } else {
                            ViewGroup parent = ((ViewGroup) numberViews[i].getParent());
                            if (parent != null) {
                                parent.setVisibility(View.GONE);
                            }
                            number = " ";
                        }
                    }

                    // The first three cells show dice icons indexed by value minus one, so 1 maps
                    // to ballDrawables[0] and 6 to [5]. Only the third cell carries text: the
                    // three numbers separated by spaces. A blank, or a value outside 1 to 6,
                    // throws; the error is printed and that cell is left as it was.
                    if (LotteryUtils.isTypeMatch10067(typeid) && i < 3) {
                        try {
                            numberViews[i].setCompoundDrawablesWithIntrinsicBounds(
                                    NumberBallAdapter.ballDrawables[Integer.valueOf(number).intValue() - 1], 0, 0, 0);

                            if (i == 2) {
                                numberViews[i].setText(" " + numbers[0] + " " + numbers[1] + " " + numbers[2]);
                            } else {
                                numberViews[i].setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        numberViews[i].setText(number);
                    }
                }

                //根据开奖号第4、5位算出大小单双
                if (typeid == 10038) {
                    Integer fifthNumber = Integer.valueOf(numbers[4]);
                    Integer fourthNumber = Integer.valueOf(numbers[3]);
                    String str[] = new String[4];

                    // Values below 5 count as small and even values as even. For example, fourth 7
                    // and fifth 2 give 大, 单, 小, 双 in sumViews order. This needs at least five main
                    // numbers.
                    if (fourthNumber.intValue() < 5) {
                        str[0] = "小";
                    } else {
                        str[0] = "大";
                    }

                    if (fourthNumber.intValue() % 2 == 0)

                    {
                        str[1] = "双";
                    } else {
                        str[1] = "单";
                    }
                    if (fifthNumber.intValue() < 5) {
                        str[2] = "小";
                    } else {
                        str[2] = "大";
                    }

                    if (fifthNumber.intValue() % 2 == 0) {
                        str[3] = "双";
                    } else {
                        str[3] = "单";
                    }

                    layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 4; i++) {
                        sumViews[i].setText(str[i]);
                    }
                } else if (LotteryUtils.isTypeMatch10067(typeid)) {
                    // The first three numbers are summed, and 10 or less counts as small. For
                    // example, 2+3+5 shows 和值:10, 小, 双 in cells 3 to 5, which are made visible
                    // again after the loop above may have hidden them.
                    Integer sum = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1])
                            + Integer.valueOf(numbers[2]);
                    String he = "和值:" + sum;
                    String daxiao = "";
                    String danshuang = "";
                    if (sum.intValue() <= 10) {
                        daxiao = "小";
                    } else {
                        daxiao = "大";
                    }

                    if (sum.intValue() % 2 == 0) {
                        danshuang = "双";
                    } else {
                        danshuang = "单";
                    }

                    numberViews[3].setVisibility(View.VISIBLE);
                    numberViews[3].setText(he);
                    numberViews[3].setTextColor(Color.WHITE);
                    numberViews[4].setVisibility(View.VISIBLE);
                    numberViews[4].setText(daxiao);
                    numberViews[4].setTextColor(Color.WHITE);
                    numberViews[5].setVisibility(View.VISIBLE);
                    numberViews[5].setText(danshuang);
                    numberViews[5].setTextColor(Color.WHITE);
                } else
                {
                    // Type 10025 puts the sjh value, or dashes when it is empty, in cell 3. Cell 4
                    // gets the sum of the first three numbers, and sums below 10 get two extra
                    // spaces after the colon, so 1+2+3 gives ' 和数:  6'.
                    if (typeid == 10025) {
                        //替换对应的试机号
                        StringBuffer buffer = new StringBuffer();
                        if (!TextUtils.isEmpty(product.getSjh())) {
                            buffer.append("试机号:");
                            buffer.append(product.getSjh());
                        } else {
                            buffer.append("试机号:---");
                        }

                        numberViews[3].setVisibility(View.VISIBLE);
                        numberViews[3].setText(buffer.toString());
                        numberViews[3].setTextColor(0xFF3B86D1);

                        int hes = Integer.valueOf(numbers[0]) + Integer.valueOf(numbers[1])
                                + Integer.valueOf(numbers[2]);

                        StringBuffer buffer2 = new StringBuffer();
                        if (hes < 10) {
                            buffer2.append(" 和数:  ");
                        } else {
                            buffer2.append(" 和数:");
                        }
                        buffer2.append(hes);
                        numberViews[4].setVisibility(View.VISIBLE);
                        numberViews[4].setText(buffer2.toString());
                        numberViews[4].setTextColor(Color.RED);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
