/*
 * Contract for sending a DataReportRequest, which may be interrupted while blocking, and for
 * collecting a log string as JSON.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {

    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean logCollect(String data) throws JSONException;
}
