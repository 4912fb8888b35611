/*
 * Wraps two RPC service proxies, one for log collection and one for data reporting, both built
 * from a context and an app key, and a synchronized lazy singleton hands out one shared client.
 * logCollect calls the log service directly and reads a success flag from its JSON reply. report
 * runs the request on a new thread and polls the static lastResult until another thread sets it or
 * a time limit passes.
 */
package unnamed;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient implements DataReporter {

    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    /**
     * Process-wide single instance; later calls keep the first context and app key.
     */
    public static ReportClient instance;
    public static volatile DataReportResult lastResult;

    public ReportClient(Context context, String appKey) {
        aa rpcparams = new aa();
        rpcparams.a(appKey);
        // Both proxies below come from this one client, using the same params that carry the app
        // key.
        rpcClient = new h(context);
        //获取RPC服务代理
        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcparams);
        //获取数据收集服务
        dataReportService = rpcClient.a(DataReportService.class, rpcparams);
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return result;
    }

    /**
     * 获取DataReportService服务
     * @param instance
     * @return
     */
    public static DataReportService getDataReportService(ReportClient instance) {
        return instance.dataReportService;
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized ReportClient getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new ReportClient(context, appKey);
        }
        return instance;
    }

    /**
     * 日志收集
     * @param msg 日志消息
     * @return true - success, false - fail
     * @throws JSONException
     */
    @Override
    public boolean logCollect(String msg) throws JSONException {
        boolean result = false;
        if (!StringUtils.isEmpty(msg)) {
            if (this.bugTrackService != null) {
                String text = null;
                try {
                    msg = StringUtils.encrypt(msg);
                    text = bugTrackService.logCollect(msg);
                } catch (Throwable t) {}

                // Any Throwable from encryption or from the call leaves text null, so the method
                // returns false; a non-empty reply must hold a boolean "success" key.
                if (!StringUtils.isEmpty(text)) {
                    JSONObject jsonObject = new JSONObject(text);
                    result = (boolean)jsonObject.get("success");
                }
            }
        }

        return result;
    }

    /**
     * 上报数据采集服务
     * @param request 上报数据采集请求
     * @return DataReportResult
     * @throws InterruptedException
     */
    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
        if (request == null) return null;
        if (this.dataReportService != null) {
            // Cleared first so the loop waits for a fresh result, not a stale one.
            setLastResult(null);
            new Thread(new ReportTask(this, request)).start();

            //等待调用服务结果
            int timeout = 5 * 60 * 1000;
            // Polls every 50 ms, and because timeout starts at 300000 and the loop also runs at 0,
            // it sleeps at most 6001 times before returning whatever lastResult holds, possibly
            // null.
            while(lastResult == null && timeout >= 0) {
                Thread.sleep(50);
                timeout -= 50;
            }
        }

        // When dataReportService is null nothing is cleared, so this returns whatever lastResult
        // already held.
        return lastResult;
    }
}
