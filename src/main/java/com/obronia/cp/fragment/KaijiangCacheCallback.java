/*
 * Handles a draw-status response for the live draw fragment. It caches the response with its
 * receipt time and stores the parsed DrawStatus as the game's rule in LotteryHall. It then
 * restarts and refreshes the quick-draw and recent-won views and writes the online count and
 * today's remaining draws.
 */
package com.obronia.cp.fragment;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.data.DrawStatus;
import com.obronia.cp.model.LotteryHall;
import com.obronia.json.JsonResponse;
import com.obronia.http.ResponseCallback;
import com.obronia.cp.util.LotteryUtils;

final class KaijiangCacheCallback extends ResponseCallback {
    final KaijiangzhiboFragment fragment;

    KaijiangCacheCallback(KaijiangzhiboFragment kaijiangzhiboFragment) {
        this.fragment = kaijiangzhiboFragment;
    }

    @Override
    public final void onSuccess(JsonResponse response) {
        fragment.cache = response;
        fragment.cacheTime = System.currentTimeMillis();
        fragment.hideLoading();
        final DrawStatus object = DrawStatus.fromJson(response);
        LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(fragment.cpId).setRule(object);

        fragment.kuaikaiDraw.startUpdate(true);
        fragment.kuaikaiDraw.update();
        fragment.recentWonView.update();

        fragment.onlinenum.setText( object.getOnlineNum() + "");

        // Remaining draws are the game's maximum minus today's count; e.g. 84 in total with 30
        // drawn shows 54 left.
        int maxNumberCount = LotteryUtils.getMaxNumberCount(fragment.cpId);
        // Listed game ids get a fixed schedule prefix before the count text, and any other id gets
        // none. The isTypeMatch10067 check runs before the 10046/10060 and later checks, so an id
        // it matches takes that prefix.
        String prefix = "";
        if(fragment.cpId == 10038){
            prefix = "每天早上10点到凌晨2点，";
        }else if(fragment.cpId == 10066){
            prefix = "每天早上10点到凌晨2点，";
        }else if(LotteryUtils.isTypeMatch10067(fragment.cpId)){
            prefix = "每天8:40-晚21:50，";
        }else if( (fragment.cpId  == 10046) || (fragment.cpId  == 10060) ){
            prefix = "每天9点-22点，";
        }else if(fragment.cpId  == 10069){
            prefix = "每天8:50至晚23:50，";
        }else if(fragment.cpId  == 10068){
            prefix = "每天9点到22点，";
        }else if(fragment.cpId  == 10047){
            prefix = "每天9点到22点，";
        }

        fragment.todayhasdrawcount.setText(prefix + "共" + maxNumberCount + "期,剩"
            + (maxNumberCount - object.getTodayDrawCount()) + "期");
    }
}
