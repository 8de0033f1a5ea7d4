package games.my.mrgs;

import games.my.mrgs.utils.MRGSJson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The SDK's list of values, kept on disk as JSON by {@link #open} and {@link #save}.
 */
public class MRGSList extends ArrayList<Object> {

    public MRGSList() {
        super();
    }

    public MRGSList(Collection<?> items) {
        super(items);
    }

    /**
     * Reads the list saved at path; an absent or unreadable file gives an empty list.
     */
    public static MRGSList open(String path) {
        if (path == null) {
            return new MRGSList();
        }
        File file = new File(path);
        if (!file.exists()) {
            return new MRGSList();
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            MRGSList list = MRGSJson.listWithString(json);
            return list != null ? list : new MRGSList();
        } catch (IOException e) {
            MRGSLog.error("MRGSList can not read " + path, e);
            return new MRGSList();
        }
    }

    /**
     * Writes the list to path as JSON; returns false when it can not be written.
     */
    public boolean save(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MRGSJson.stringWithList(this).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            MRGSLog.error("MRGSList can not write " + path, e);
            return false;
        }
    }
}
