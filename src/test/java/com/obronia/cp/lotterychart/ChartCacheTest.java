package com.obronia.cp.lotterychart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.lotterychart.data.ChartData;
import com.obronia.cp.model.LotteryHall;
import com.obronia.json.JsonResponse;
import com.obronia.server.LotteryServer;
import com.obronia.test.ObroniaTestRunner;
import com.obronia.test.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Issue 20, DB2: the chart's draw numbers are written to the ChartData table and read back when the chart opens again. */
@RunWith(ObroniaTestRunner.class)
public class ChartCacheTest {
    private LotteryServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("umeng.baseurl");
    }

    @Test
    public void drawNumbersAreCachedAndReadBack() throws Exception {
        // As number picking opens it: its lottery is the current one, its id in the intent.
        CaipiaoApplication.getInstance().setCurrentLottery(LotteryHall.getInstance(CaipiaoApplication.getInstance()).findGame(10032));
        Intent intent = new Intent(CaipiaoApplication.getInstance(), LotteryChart.class).putExtra("lotteryId", 10032);
        LotteryChart chart = Robolectric.buildActivity(LotteryChart.class, intent).setup().get();
        // The reply of lottery/getSimpleDrawNumber.htm (the draws area's path), handed to the chart's callback.
        chart.drawCallback.onSuccess(new JsonResponse("{\"flag\":1,\"lotteryId\":10032,\"defaultCount\":100,\"drawNumbers\":["
                + "{\"issueId\":501,\"issue\":\"2026141\",\"issueOrder\":2026141,\"number\":\"01,05,09,14,22,30#07\"},"
                + "{\"issueId\":502,\"issue\":\"2026142\",\"issueOrder\":2026142,\"number\":\"03,08,11,17,25,33#12\"},"
                + "{\"issueId\":500,\"issue\":\"2026140\",\"issueOrder\":2026140,\"number\":\"02,04,06,08,10,12#16\"}]}"));
        Screens.idleUntil(() -> chart.chartData != null && chart.chartData.size() == 3, 10_000);
        assertEquals(2026142L, ((ChartData) chart.chartData.get(0)).getIssueOrder()); // read back newest first

        LotteryChart again = Robolectric.buildActivity(LotteryChart.class, intent).setup().get();
        assertEquals(3, again.chartData.size()); // from the cache, before any reply
        assertEquals("03,08,11,17,25,33#12", ((ChartData) again.chartData.get(0)).getDrawNumber());
        assertEquals(2026140L, ((ChartData) again.chartData.get(2)).getIssueOrder());
    }
}
