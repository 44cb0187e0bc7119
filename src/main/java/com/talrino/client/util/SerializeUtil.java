package com.talrino.client.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Files under a full path: Java-serialized objects and raw bytes. Failures are logged and give
 * null (or nothing written).
 */
public class SerializeUtil {

    public static void writeObject(String path, Object obj, boolean append) {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path, append));
            oos.writeObject(obj);
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file, or one that no longer deserializes, gives null.
     */
    public static Object readObject(String path) {
        if (!new File(path).exists()) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(path)) {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Writes data to dir/fileName, creating dir first. Returns the file's path, or null when
     * writing fails.
     */
    public static String saveBytesToFile(byte[] data, String dir, String fileName) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            File file = new File(folder, fileName);
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
