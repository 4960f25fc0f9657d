/*
 * Background loop started by MessageService. Each round it sleeps 10 s and, until noticeLoaded is
 * set, requests notices newer than the last stored one of type 0. It checks for an app update at
 * most every three hours, then sleeps a multiple of the poll interval.
 */
package com.obronia.cp.service;

import com.obronia.base.CaipiaoApplication;
import com.obronia.cp.util.LotteryUtils;
import com.obronia.cp.util.dbutil.NoticeDao;
import com.obronia.cp.util.dbutil.NoticeVO;
import com.obronia.http.CaipiaoHttp;
import com.obronia.http.RequestParams;

/**
 * 线程-->通知公告
 * 1.网络状态【可用/不可用】
 * 2.参数获取
 * 3.读取数据库中最后一条公告
 * 4.http请求,获取最新的对象
 * 5.版本更新检测(3个小时/7天)
 * 6.休眠,时间为扫描时间间隔的20倍, wifi网络下为10倍
 * 7.异常信息处理
 */
final class NoticePollThread
	extends Thread
{
	final MessageService service;
    public boolean running;

    NoticePollThread(MessageService messageService)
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
	    // running is read only here, so a stopped thread may still finish one full round first.
	    if (!running)
		break;
	    try
	    {
		sleep(10000L);
		if(LotteryUtils.isNetworkAvailable(CaipiaoApplication.getInstance().getApplicationContext())) {
		    RequestParams params = CaipiaoApplication.getInstance().getCommonParams();
		    NoticeVO latest = NoticeDao.getInstance().getLastNotice(0, null);
		    if(latest != null) {
		        params.put("sinceId", new StringBuilder(String.valueOf(latest.getNotice_id())).toString());
		    } else {
		        params.put("sinceId", "0");
		    }
		    
		    if(!service.noticeLoaded) {
		        params.put("limit", "5");
		        params.put("isPush", "1");
		        params.put("egroup", "0");
		        CaipiaoHttp.postSigned("cms/notice/list.htm", params, new NoticeCallback(service));
		    }
		}
	
		// The default interval of 60000 ms gives 1200000 ms (20 minutes), or 600000 ms on Wi-Fi.
		long interval = 20L * service.pollIntervalMs;
		if(LotteryUtils.isWifiEnabled2(CaipiaoApplication.getInstance().getApplicationContext()))
		    interval = 10L * service.pollIntervalMs;
		
		// 10800000 ms is three hours, and lastVersionCheck starts at 0, so the first round checks.
		// The request goes out only when the stored update time is over seven days old, and only
		// then is lastVersionCheck updated; otherwise the preference is read again every round.
		if(System.currentTimeMillis() - service.lastVersionCheck > 10800000L)
		{	
		    long interval2 = LotteryUtils.getPrefs(service).getLong("lastupdatereceivetime", 0L);
		    long interval3 = System.currentTimeMillis() - interval2;
		    if(interval3 > 604800000L) {// 7*24*60*60*1000
		        RequestParams params2 = new RequestParams();
		        params2.put("requestType", "2");
		        CaipiaoHttp.postSigned("user/app_version.htm", params2, service.versionCallback);
		        service.lastVersionCheck = System.currentTimeMillis();
		    }
		}
		sleep(interval);
    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }
}
