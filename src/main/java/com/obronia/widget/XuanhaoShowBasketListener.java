/*
 * Click handler that opens or refreshes the basket dialog through the layout when the
 * application-wide bet list has entries.
 */
package com.obronia.widget;

import android.view.View;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.model.BetTicket;

import java.util.List;

class XuanhaoShowBasketListener implements View.OnClickListener {
    final XuanhaoLinearLayout layout;

    XuanhaoShowBasketListener(XuanhaoLinearLayout layout) {
        this.layout = layout;
    }

    public void onClick(View v) {
        List<BetTicket> betItems = CaipiaoApplication.getInstance().getBetList();
        // A null or empty bet list shows a toast instead of the dialog.
        if (betItems != null && betItems.size() != 0) {
            this.layout.showOrUpdateHaomalanDialog();
        } else {
            this.layout.showToast("请至少选择一笔投注");
        }

    }
}
