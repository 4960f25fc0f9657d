/*
 * Background loop started by MessageService. While its running flag is set and the network is
 * available, it asks the server for activity notices newer than the last stored one and hands the
 * reply to ActivityCallback, until the service's activityLoaded flag is set.
 */
package com.obronia.cp.service;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

/**
 * 线程-->活动公告
 * 1.网络状态【可用/不可用】
 * 2.参数获取
 * 3.读取数据库中最后一条活动公告
 * 4.http请求,获取最新的对象
 * 5.休眠,时间为扫描时间间隔的30倍, wifi网络下为10倍
 * 6.异常信息处理
 */
final class ActivityPollThread
	extends Thread
{
	final MessageService service;
    public boolean running;

    ActivityPollThread(MessageService messageService)
    {
        super();
        running = true;
        service = messageService;
    }

    @Override
    public final void run()
    {
	while (true)
	{
	    // running is read only at this check, so a stopping thread may still finish its current
	    // sleeps and send one request.
	    if (!running)
		break;
	    try
	    {
		sleep(10000L);
		if(LotteryUtils.isNetworkAvailable(CaipiaoApplication.getInstance().getApplicationContext())) {
		    RequestParams params = CaipiaoApplication.getInstance().getCommonParams();
		
		    NoticeVO lastNotice = NoticeDao.getInstance().getLastNotice(1, null);
		    // With no stored notice of type 1, the request starts from sinceId 0.
		    if(lastNotice != null)
		    {
		        params.put("sinceId", new StringBuilder(String.valueOf(lastNotice.getNotice_id())).toString());
		    } else {
		        params.put("sinceId", "0");
		    }
		    if(!service.activityLoaded) {
		        params.put("limit", "1");
		        params.put("egroup", "1");
		        params.put("isPush", "1");
		        CaipiaoHttp.postSigned("cms/notice/list.htm", params, new ActivityCallback(service));
		    }
		}
        // With the default pollIntervalMs of 60000, this sleeps 1800000 ms (30 minutes), or 600000
        // ms (10 minutes) on Wi-Fi, in addition to the fixed 10 s sleep above.
        long interval = 30L * service.pollIntervalMs;
        if(LotteryUtils.isWifiEnabled2(CaipiaoApplication.getInstance().getApplicationContext()))
            interval = 10L * service.pollIntervalMs;
        sleep(interval);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }
}
