/*
 * Instance methods that wrap java.io.File checks for existence and length, plus building a File
 * from a path.
 */
package unnamed;

import java.io.File;

public class FileAccess {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public long fileLength(File file) {
        return file.length();
    }

    public File toFile(String path) {
        return new File(path);
    }
}
