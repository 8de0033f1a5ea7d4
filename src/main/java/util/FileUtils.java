package util;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The games SDK's files: they live in the app's private "mrgs" folder.
 */
public final class FileUtils {
    private FileUtils() {}

    /**
     * The SDK's folder, ending with a separator; made on first use.
     */
    public static String getStorageDir() {
        File dir = new File(MRGService.getAppContext().getFilesDir(), "mrgs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /**
     * The file's bytes, or null when it is absent or can not be read.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            MRGSLog.error("FileUtils can not read " + path, e);
            return null;
        }
    }

    /**
     * Writes data to path, replacing the file; returns false when it can not be written.
     */
    public static boolean writeFile(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            MRGSLog.error("FileUtils can not write " + path, e);
            return false;
        }
    }
}
