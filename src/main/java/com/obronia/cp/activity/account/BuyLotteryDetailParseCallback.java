/*
 * Parses the bet scheme detail reply into a BetOrder and hands it to the activity for display. On
 * success it copies the top-level fields and builds the bet content list. It fills the match and
 * pass-type lists for one lottery id only, and makes one ScoreStats per issue row. It then stores
 * the order in the activity's scheme field and calls bindSchemeDetail. Each key is stored through
 * the setter beside it, so readers must use the paired getter, e.g. schemeId comes back from
 * getStakeCount. A failed reply only hides the loading indicator.
 */
package com.obronia.cp.activity.account;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obronia.json.JsonResponse;
import com.obronia.cp.data.BetNumber;
import com.obronia.cp.data.BetOrder;
import com.obronia.cp.data.PassType;
import com.obronia.cp.data.ScoreStats;
import com.obronia.cp.data.SportMatch;
import com.obronia.http.ResponseCallback;

final class BuyLotteryDetailParseCallback extends ResponseCallback {
	final BuyLotteryRecordDetailActivity activity;

	BuyLotteryDetailParseCallback(BuyLotteryRecordDetailActivity buylotterydetailactivity) {
		activity = buylotterydetailactivity;
	}

	@Override
	public final void onSuccess(JsonResponse jsonresponse) {
		// Loading is hidden before the success check, so it goes away on both outcomes.
		activity.hideLoading();
		BuyLotteryRecordDetailActivity buylotterydetailactivity;
		if (BuyLotteryRecordDetailActivity.isSuccess(jsonresponse)) {
			buylotterydetailactivity = activity;
			BetOrder betorder = new BetOrder();
			// lotteryId is stored in schemeCount; the 10059 check further down reads it back
			// through getSchemeCount.
			int i = jsonresponse.optInt("lotteryId", 0);
			betorder.setSchemeCount(i);
			String s = jsonresponse.optString("burstIntoStop", "");
			betorder.setSchemeDesc(s);
			double d = jsonresponse.getDouble("buyAmount");
			betorder.setPreTaxAmount(d);
			String s1 = jsonresponse.getString("initiateTime");
			betorder.setIssueNo(s1);
			int j = jsonresponse.getInt("issueCount");
			betorder.setMaxParticipant(j);
			double d1 = jsonresponse.optDouble("joinAmount", 0.0D);
			betorder.setRebate(d1);
			String s2 = jsonresponse.getString("lotteryName");
			betorder.setGameName(s2);
			int k = jsonresponse.getInt("moeyProgress");
			betorder.setTicketCount(k);
			String s3 = jsonresponse.optString("numberType");
			betorder.setSellerName(s3);
			int l = jsonresponse.getInt("open");
			betorder.setUserId(l);
			String s4 = jsonresponse.optString("prizeStop", "");
			betorder.setTimeDesc(s4);
			double d2 = jsonresponse.getDouble("remainAmount");
			betorder.setAfterTaxAmount(d2);
			int i1 = jsonresponse.optInt("remuneration", 0);
			betorder.setLotteryId(i1);
			double d3 = jsonresponse.optDouble("safeguard", 0.0D);
			// 保底
			betorder.setTaxAmount(d3);
			int j1 = jsonresponse.getInt("safeguardProgress");
			betorder.setWinCount(j1);
			double d4 = jsonresponse.getDouble("schemeAmount");
			betorder.setBonusAmount(d4);
			int k1 = jsonresponse.getInt("schemeId");
			betorder.setStakeCount(k1);
			int k1_1 = jsonresponse.getInt("schemeNumberUnit");
			betorder.setMinParticipant(k1_1);
			int i2 = jsonresponse.getInt("schemeType");
			betorder.setStatus(i2);
			String s5 = jsonresponse.getString("statusDesc");
			betorder.setResultDesc(s5);
			String s9 = jsonresponse.getString("userName");
			betorder.setDetailInfo(s9);
			int k3 = jsonresponse.getInt("canCancel");
			betorder.setMultiple(k3);
			String s10 = jsonresponse.optString("ticketTime");
			betorder.setStatusText(s10);
			String s11 = jsonresponse.optString("encashTime");
			betorder.setTicketTime(s11);
			String s12 = jsonresponse.optString("predictTicketTime");
			betorder.setPredictTime(s12);
			String s13 = jsonresponse.optString("predictEncashTime");
			betorder.setOrderNo(s13);

			// 投注内容
			JSONArray jsonArray1 = jsonresponse.optJSONArray("schemeContent");
			// A missing schemeContent array yields an empty list rather than null, and the lists
			// below follow the same rule.
			List list1 = new ArrayList<BetNumber>();
			if (jsonArray1 != null) {
				for (int i5 = 0; i5 < jsonArray1.length(); i5++)
					list1.add(BetNumber.parse(jsonArray1.optJSONObject(i5)));
			}
			betorder.setPrizeList(list1);

			// Matches and pass types are only parsed for lottery id 10059; for any other id
			// setMatchList and setTickets are never called.
			if (betorder.getSchemeCount() == 10059) {
				JSONArray jsonArray2 = jsonresponse.optJSONArray("matchInfos");
				ArrayList list2 = new ArrayList<SportMatch>();
				if (jsonArray2 != null) {
					for (int j5 = 0; j5 < jsonArray2.length(); j5++)
						list2.add(SportMatch.parseMatch(jsonArray2.optJSONObject(j5), 204));
				}
				betorder.setMatchList(list2);
				List list3 = new ArrayList<PassType>();
				JSONArray jsonArray3 = jsonresponse.optJSONArray("");
				if (jsonArray3 != null) {
					for (int l5 = 0; l5 < jsonArray3.length(); l5++)
						list3.add(PassType.fromJson(jsonArray3.optJSONObject(l5)));
				}
				betorder.setTickets(list3);
			}

			JSONArray jsonArray = jsonresponse.optJSONArray("schemeDetail");
			// Builds one ScoreStats per schemeDetail row. For example, a row with issue, money 2.0
			// and multiple 1 becomes name = issue, rate = 2.0 and rank = 1, and missing numbers
			// default to 0.
			List list = new ArrayList<ScoreStats>();
			if (jsonArray != null) {
				for (int i3 = 0; i3 < jsonArray.length(); i3++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i3);
					ScoreStats scorestats = new ScoreStats();
					String s7 = jsonObject.optString("drawNumber");
					scorestats.setTip(s7);
					String s6 = jsonObject.optString("issue");
					scorestats.setName(s6);
					double d5 = jsonObject.optDouble("money", 0.0D);
					scorestats.setRate(d5);
					int j4 = jsonObject.optInt("multiple");
					scorestats.setRank(j4);
					String s8 = jsonObject.optString("statusDesc");
					scorestats.setDesc(s8);
					String s14 = jsonObject.optString("drawTime");
					scorestats.setSubtitle(s14);
					double d6 = jsonObject.optDouble("prize", 0.0D);
					scorestats.setMinValue(d6);
					double d7 = jsonObject.optDouble("prizeSubjoin", 0.0D);
					scorestats.setMaxValue(d7);
					String s15 = jsonObject.optString("prizeDetail");
					scorestats.setCode(s15);
					list.add(scorestats);
				}
			}
			betorder.setBetList(list);
			String s20 = jsonresponse.optString("prizeDetail");
			betorder.setTotalAmount(s20);
			String s21 = jsonresponse.optString("prizeDesc");
			betorder.setPrizeText(s21);
			// Statuses 101 and 102 skip ownPrize entirely. Otherwise ownPrize must exceed 0.0001,
			// so 0 or 0.00005 leaves paidAmount unset while 12.5 is stored.
			if (betorder.getStatus() != 101 && betorder.getStatus() != 102) {
				double d9 = jsonresponse.optDouble("ownPrize", 0.0D);
				// 自己中奖
				if (d9 > 0.0001D)
					betorder.setPaidAmount(d9);
			}
			String s23 = jsonresponse.optString("hemaiPrizeShare");
			betorder.setTitle(s23);
			// cashMoney goes to commission and presentMoney to remainAmount.
			double d11 = jsonresponse.getDouble("cashMoney");
			betorder.setCommission(d11);
			double d12 = jsonresponse.getDouble("presentMoney");
			betorder.setRemainAmount(d12);
			String s24 = jsonresponse.optString("playTypeName");
			betorder.setCreateTime(s24);
			int l4 = jsonresponse.optInt("extentId");
			betorder.setProgress(l4);
			int i6 = jsonresponse.optInt("extentStatus");
			betorder.setSafeguard(i6);
			// bindSchemeDetail is given only the activity, so the parsed order must be in this
			// field before the call.
			buylotterydetailactivity.scheme = betorder;
			BuyLotteryRecordDetailActivity.bindSchemeDetail(activity);
		}
	}
}
