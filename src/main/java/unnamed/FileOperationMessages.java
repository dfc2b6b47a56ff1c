/*
 * Builds a message from a file, an optional second file and an optional note; for example a.txt,
 * b.txt and "exists" give "a.txt -> b.txt: exists", and null parts are omitted.
 */
package unnamed;

import java.io.File;

public abstract class FileOperationMessages {
    public static final String describeFileOperation(File file, File file1, String file2) {
        return formatFileOperation(file, file1, file2);
    }

    public static final String formatFileOperation(File file, File file2, String str) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (file2 != null) {
            sb.append(" -> " + file2);
        }
        if (str != null) {
            sb.append(": ".concat(str));
        }
        return sb.toString();
    }
}
