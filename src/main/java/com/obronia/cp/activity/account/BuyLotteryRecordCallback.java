package com.obronia.cp.activity.account;

import org.json.JSONArray;
import org.json.JSONException;

import com.obronia.cp.data.Scheme2;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.handmark.pulltorefresh.library.g;

final class BuyLotteryRecordCallback extends ResponseCallback {
    final BuyLotteryRecordActivity buyLotteryRecordActivity;

    BuyLotteryRecordCallback(BuyLotteryRecordActivity buylotteryrecordactivity) {
        buyLotteryRecordActivity = buylotteryrecordactivity;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse) {
        super.onSuccess(jsonresponse);
        buyLotteryRecordActivity.hideLoading();
        LotteryUtils.checkResponseFlag(jsonresponse);
        buyLotteryRecordActivity.pullToRefresh.o();
    }

    @Override
    public final void onSuccess(JSONArray jsonarray)
            throws JSONException {
        boolean flag = false;
        buyLotteryRecordActivity.hideLoading();
        // a full page plus one extra entry means more pages can be loaded
        if (jsonarray.length() == 11)
            flag = true;
        if (buyLotteryRecordActivity.getPageIndex() == 0)
            buyLotteryRecordActivity.schemeList.clear();
        int j = Math.min(jsonarray.length(), 10);
        for (int i = 0; i < j; i++) {
            Scheme2 scheme2 = Scheme2.parse(jsonarray.getJSONObject(i));
            buyLotteryRecordActivity.schemeList.add(scheme2);
        }

        if (buyLotteryRecordActivity.schemeList.size() > 0 && jsonarray.length() == 0) {
            buyLotteryRecordActivity.showToast("\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55");
            buyLotteryRecordActivity.pullToRefresh.o();
        } else {
            if (buyLotteryRecordActivity.schemeList.size() == 0)
                buyLotteryRecordActivity.setHeaderTitle((new StringBuilder(String.valueOf(buyLotteryRecordActivity.getTitleBar().getTitleTv().getText().toString()))).toString());
            else
                buyLotteryRecordActivity.setHeaderTitle(null);
            buyLotteryRecordActivity.adapter.setData(buyLotteryRecordActivity.schemeList);
            buyLotteryRecordActivity.adapter.notifyDataSetChanged();
            buyLotteryRecordActivity.pullToRefresh.o();
            if (flag)
                buyLotteryRecordActivity.pullToRefresh.a(g.BOTH);
            else
                buyLotteryRecordActivity.pullToRefresh.a(g.f);
        }
    }
}
