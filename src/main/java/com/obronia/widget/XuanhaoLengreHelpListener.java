/*
 * Click handler that shows a dialog explaining the cold/hot figures, inserting the period count
 * read from the config parameter lengreqishu.
 */
package com.obronia.widget;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class XuanhaoLengreHelpListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoLengreHelpListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        String lendiqishu = MobclickAgent.getConfigParams(this.layout.mContext, "lengreqishu");
        // A null or empty config value falls back to 30 periods.
        if (TextUtils.isEmpty(lendiqishu)) {
            lendiqishu = "30";
        }

        this.layout.getChooseNumberActivity().showMyDialog("什么是冷热?", "冷热统计了最近" + lendiqishu + "期该号码开出的期数", "我知道了", null, null);
    }
}
