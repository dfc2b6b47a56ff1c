/*
 * Runnable that sends one DataReportRequest through the report service obtained from the
 * DataReporter held in 源. It stores the outcome with the static DataReporter.setResult, a slot
 * shared across tasks.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class DataReportTask implements Runnable {
    public final DataReportRequest request;
    public final DataReporter 源;
    public DataReportTask(DataReporter reporter, DataReportRequest request) {
        this.request = request;
        源 = reporter;
    }

    @Override
    public void run() {
        try {
            DataReporter.setResult(DataReporter.getReportService(源).reportData(request));
        } catch (Throwable e) {
            // Any Throwable, Errors included, becomes a failed result. The fresh result must be
            // stored first, because the fields below are written through getResult.
            DataReporter.setResult(new DataReportResult());
            DataReporter.getResult().success = false;
            DataReporter.getResult().resultCode = "static data rpc upload error, " + ErrorFormatter.format(e);
            ErrorFormatter.format(e);
        }
    }
}
