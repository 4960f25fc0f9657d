/*
 * On a passed flag, reads balance, score and present from the reply and stores them in the
 * application's current UserInfo, then shows its score text in the fragment. With no UserInfo, the
 * values are dropped.
 */
package com.obronia.cp.fragment;

import com.obronia.base.CaipiaoApplication;
import com.obronia.json.JsonResponse;
import com.obronia.cp.model.UserInfo;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.http.ResponseCallback;

/**
 * 更新用户的余额、积分和赠送金额
 *
 */
final class UserScoreCallback extends ResponseCallback{
    UserScoreCallback(MyScoreFragment myscorefragment)
    {
        fragment = myscorefragment;
    }

    @Override
    public final void onSuccess(JsonResponse jsonresponse)
    {
        if (LotteryUtils.checkResponseFlag(jsonresponse))
        {
            double d = jsonresponse.optDouble("balance");
            double d1 = jsonresponse.optDouble("score");
            double d2 = jsonresponse.optDouble("present");
            UserInfo userInfo = CaipiaoApplication.getInstance().getUserInfo();
            if (userInfo != null)
            {
                userInfo.setBalance(d);
                userInfo.setScore(d1);
                userInfo.setPresent(d2);
                // Only the score text is refreshed here; balance and present are stored without
                // updating any view in this fragment.
                fragment.jifen.setText(userInfo.getScoreText());
            }
        }
    }

    final MyScoreFragment fragment;
}
