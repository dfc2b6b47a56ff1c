/*
 * Prunes a directory of daily log files named yyyyMMdd.log. cleanOldLogs sorts the names, picks
 * the newest file that is not today's, reads its text, wraps it in a JSON error object and passes
 * it to callback.logCollect. It then deletes files from the oldest upward, keeping today's file
 * and also the picked file when logCollect returns false. start2 starts a new thread with a
 * SafeRunnable built on this instance, and the synchronized method stops runs from overlapping.
 */
package unnamed;

import android.content.Context;

import com.alipay.sdk.m.l0.a;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCleaner {

    // 存放日志文件的目录
    public File logDir = null;

    public a callback = null;


    public LogCleaner(String logPath, a callback) {
        this.logDir = new File(logPath);
        this.callback = callback;
    }

    public static String buildErrorJson(String logContent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", logContent);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();

    }

    public static void triggerCleanup(LogCleaner cleaner) throws JSONException {
        cleaner.cleanOldLogs();

    }

    public static String todayLogName() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();

        // yyyyMMdd names sort lexically in date order, which cleanOldLogs relies on when it treats
        // the last sorted name as newest. The date comes from the default time zone.
        String logFileName = new SimpleDateFormat("yyyyMMdd").format(date);

        return logFileName + ".log";
    }

    public void start2(Context context) {
        new Thread(new SafeRunnable(this)).start();
    }

    public final synchronized void cleanOldLogs() throws JSONException {
        if (this.logDir == null) {
            return;
        }

        // 目录不存在或不是一个目录  或者  目录下没有任何文件，直接返回
        if (!this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            return;
        }

        List<String> files = new ArrayList<String>();
        for (String fileName : logDir.list()) {
            files.add(fileName);
        }


        // Sorting is by name only, so any other entry in the directory takes part in the ordering
        // and may be deleted.
        Collections.sort(files);
        int successCount = files.size();
        String mastLogFileName = files.get(files.size() - 1);
        // With names [a.log, b.log, today's], the count drops to 2 and b.log becomes the file to
        // send.
        if (mastLogFileName.equals(todayLogName())) {
            // 如果当前只有一个日志文件，则不删除日志
            if (files.size() < 2) {
                return;
            }
            successCount--;
            mastLogFileName = files.get(files.size() - 2);
        }
        String logContent = FileTextReader.readFileText(this.logDir.getAbsolutePath(), mastLogFileName);

        // A false return drops the sent file, which sits at index count minus one, out of the
        // delete range so it survives.
        if (!this.callback.logCollect(buildErrorJson(logContent))) {
            successCount--;
        }


        // With [a.log, b.log, today's] and a successful send, a.log and b.log are deleted; after a
        // failed send only a.log is.
        for (int i = 0; i < successCount; i++) {
            String oldLogFile = files.get(i);
            File oldFile = new File(this.logDir, oldLogFile);
            oldFile.delete();
        }
    }

}
