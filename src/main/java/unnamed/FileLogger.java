/*
 * Appends log lines to a single file named by setConfig, always through the synchronized
 * writeLines. log and logException each wrap one string in a list, and writeLines joins the items
 * after the configured prefix. It creates the directory and file as needed, then either appends
 * or, when the file would pass its size limit, rewrites it from empty. Nothing is written until
 * both the file name and the prefix are non-empty, and I/O errors are dropped.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class FileLogger {
    public static String logDir = "";
    public static String prefix = "";
    public static String fileName = "";

    /**
     * A null throwable gives an empty string, so logException then writes just the prefix and a
     * separator.
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    public static synchronized void log(String data) {
        ArrayList<String> items = new ArrayList();
        items.add(data);
        writeLines(items);
    }

    public static synchronized void logException(Throwable throwable) {
        ArrayList<String> items = new ArrayList();
        items.add(stackTraceToString(throwable));
        writeLines(items);
    }

    /**
     * The arguments are, in order, the directory, the file name and the prefix.
     */
    public static synchronized void setConfig(String value1, String value2, String value3) {
        logDir = value1;
        fileName = value2;
        prefix = value3;
    }

    public static synchronized void writeLines(List<String> items) {
        File file;

        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(prefix)) {
            StringBuffer sbf = new StringBuffer();
            sbf.append(prefix);
            for (String str : items) {
                // Each item is preceded by a comma and a space, e.g. prefix P and item x give "P,
                // x" plus a newline.
                sbf.append(", " + str);
            }

            sbf.append("\n");
            try {
                file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                file = new File(logDir, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // the file is truncated once it would grow past this size
                long limit = 51200;
                FileWriter fw;
                long fileLength = file.length();
                if (((long) sbf.length()) + fileLength <= limit) {
                    fw = new FileWriter(file, true);
                } else {
                    fw = new FileWriter(file);
                }

                try {
                    fw.write(sbf.toString());
                    fw.flush();
                } finally {
                    fw.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
