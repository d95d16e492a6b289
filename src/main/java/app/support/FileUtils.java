/*
 * Deletes a file or a whole folder tree, depth first, by calling itself on each child.
 */
package app.support;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it. Returns false when something could not be
     * deleted; a missing file counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so only folders recurse. Children are removed
        // before their folder because File.delete removes only empty folders. The children's
        // results are not used; the folder's own delete decides the return value.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
