/*
 * Singleton implementing a: each request converts a ServerConfig to a DataReportRequest via
 * ReportConverter, passes it to the shared reporter, and converts the reply back to a
 * ReportResult; logCollect forwards unchanged.
 */
package unnamed;

import android.content.Context;

import com.alipay.sdk.m.l0.a;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportClientImpl implements a {

    public static a instance = null;
    public static com.alipay.sdk.m.i0.a reporter = null;

    public static a getInstance(Context context, String appKey) {
        if (context == null) {
            return null;
        }
        // Reporter and instance are built only on the first call with a non-null context, so later
        // appKey values are ignored.
        if (instance == null) {
            reporter = ReporterFactory.create(context, appKey);
            instance = new ReportClientImpl();
        }
        return instance;
    }

    @Override
    public ReportResult O8〇oO8〇88(ServerConfig reportStrategy) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(reportStrategy);
        return ReportConverter.toResult(reporter.O8〇oO8〇88(request));
    }

    @Override
    public boolean logCollect(String traceData) throws JSONException {
        return reporter.logCollect(traceData);
    }
}
