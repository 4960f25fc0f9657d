/*
 * Sets up a game entry with no number pools, only a tag and two factory-built options, 200 and
 * 201, each given two display strings and an integer, with option 200 as the default model.
 */
package com.obronia.cp.model;

import com.obronia.bet.play.BetOptionFactory;
import com.obronia.bet.play.BetSelector;
import com.obronia.cp.R;

import java.util.ArrayList;

public final class FootballLottery extends BetSelection {

  public FootballLottery(String name) {
    super(10059, name, R.drawable.ie_jczq_bg,
        R.drawable.ie_jczq_anim);
    setTag("竞彩合买上线");

    children = new ArrayList();
    children.add(BetOptionFactory.create(200, "概率1/72-1/8", "奖金9-240", 9));
    children.add(BetOptionFactory.create(201, "概率1/36", "参与人多", 40));
    setChildren(children);
    setModel((BetSelector) children.get(0));
  }
}
