/*
 * Static helpers for the app's local storage: deleting and measuring files and directory trees,
 * reading and writing serialized objects, bitmaps and byte streams, copying files and choosing
 * storage directories. clearCache and getTotalCacheSize cover the same places: WebView data
 * through WebViewHelper, the internal cache directory and, when external storage is mounted, the
 * external cache directory. Directory lookups go through DFApp's application instance. Most
 * failures are logged under TAG and swallowed, so callers see a default such as null or 0 instead
 * of an exception.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.web.WebViewHelper;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {
    public static final String TAG = "FileUtil";

    public static void deletePath(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File path = new File(dir);
        deleteRecursively(path);
    }

    /**
     * Deletes children before the directory itself because File.delete fails on a non-empty
     * directory; listFiles returns null when the directory cannot be read, and then only the final
     * delete is tried.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
                file.delete();
            } else if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Removes a single file; for a missing path or a non-empty directory delete just returns
     * false, which is ignored.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        file.delete();
    }

    /**
     * The cache directories are passed to deleteRecursively, so they are removed along with their
     * contents rather than only emptied.
     */
    public static void clearCache() {
        WebViewHelper.clearAllData();
        deletePath(DFApp.getInstance().getApplication().getCacheDir().getAbsolutePath());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deletePath(DFApp.getInstance().getApplication().getExternalCacheDir().getAbsolutePath());
        }
    }

    /**
     * Picks the largest unit the size reaches and divides by a double so fractions survive: 1536
     * gives 1536 / 1024.0 = 1.5, formatted by NumberUtil.formatDecimal and suffixed KB; 500 gives
     * 500B and any negative gives 0B.
     */
    public static String formatSize(long sizeByte) {
        String str;
        if (sizeByte < 0) {
            str = "0B";
        } else if (sizeByte < 1024) {
            str = sizeByte + "B";
        } else if (sizeByte < 1024 * 1024) {
            str = NumberUtil.formatDecimal(sizeByte / 1024.0) + "KB";
        } else if (sizeByte < 1024 * 1024 * 1024) {
            str = NumberUtil.formatDecimal(sizeByte / (1024 * 1024.0)) + "MB";
        } else {
            str = NumberUtil.formatDecimal(sizeByte / (1024 * 1024 * 1024.0)) + "GB";
        }
        LogUtil.d(TAG, "format size " + sizeByte + " = " + str);
        return str;
    }

    /**
     * Adds the WebView cache size to the recursive sizes of the internal and, when mounted,
     * external cache directories.
     */
    public static long getTotalCacheSize() {
        long cacheSize = WebViewHelper.getCacheSize();
        long size = cacheSize + getPathSize(DFApp.getInstance().getApplication().getCacheDir().getAbsolutePath());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getPathSize(DFApp.getInstance().getApplication().getExternalCacheDir().getAbsolutePath());
        }
        LogUtil.d(TAG, "total cache size " + size);
        return size;
    }

    /**
     * Gives false for a null or empty path and for any exception from the existence check.
     */
    public static boolean fileExists(String inFile) {
        if (TextUtils.isEmpty(inFile)) {
            return false;
        }
        try {
            File file = new File(inFile);
            return file.exists();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return false;
    }

    /**
     * A null or empty path gives 0 without touching the file system.
     */
    public static long getPathSize(String path) {
        long size = 0;
        if (!TextUtils.isEmpty(path)) {
            size = getFileSize(new File(path));
        }
        LogUtil.d(TAG, path + " size " + size);
        return size;
    }

    /**
     * Sums lengths of regular files under a directory, recursing into subdirectories. A plain file
     * passed directly counts as 0, since listFiles returns null for it and the resulting exception
     * is caught; an exception part way keeps the sum so far.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        try {
            final File[] children = file.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    size += getFileSize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return size;
    }

    /**
     * Returns the deserialized object, or null when the path is empty, the file is missing or
     * reading fails; callers must cast the result.
     */
    public static Object readObject(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        ObjectInputStream input = null;
        Object object = null;
        try {
            inputStream = new FileInputStream(file);
            input = new ObjectInputStream(inputStream);
            object = input.readObject();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
        return object;
    }

    /**
     * Overwrites the file with the Java serialization of object; an object that is not
     * Serializable raises NotSerializableException, an IOException, which is logged.
     */
    public static void writeObject(String path, Object object) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        ObjectOutputStream output = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            output = new ObjectOutputStream(outputStream);
            output.writeObject(object);
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Always writes JPEG whatever the file extension; quality goes to Bitmap.compress, which takes
     * 0 to 100.
     */
    public static void saveBitmap(Bitmap bmp, String filePath, int quality) {
        if (bmp == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileOutputStream outPutStream = null;
        try {
            outPutStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outPutStream);
            outPutStream.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (outPutStream != null) {
                    outPutStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Writes every byte of stream to filePath, replacing any existing file, and calls close on the
     * given stream as well.
     */
    public static void writeStreamToFile(ByteArrayOutputStream stream, String filePath) {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(output);
            byte[] data = stream.toByteArray();
            bos.write(data);
            // flush pushes the buffered bytes into output before the finally block closes output.
            bos.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file; a missing source returns
     * before any output file is created.
     */
    public static void copyFile(File file, String newFilePath) {
        //创建输入流
        FileInputStream inStream = null;
        //创建输出流
        FileOutputStream fs = null;
        try {
            if (!file.exists()) {
                return;
            }
            inStream = new FileInputStream(file);
            fs = new FileOutputStream(newFilePath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Prefers the external app files directory when storage is mounted and the directory is
     * available, else internal files; the trailing separator lets callers append a file name
     * directly.
     */
    public static String getFilesDirPath() {
        File externalFilesDir = DFApp.getInstance().getApplication().getExternalFilesDir("");
        String appInternalStoragePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && externalFilesDir != null) {
            appInternalStoragePath = externalFilesDir.getAbsolutePath() + File.separator;
        } else {
            appInternalStoragePath = DFApp.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator;
        }
        return appInternalStoragePath;
    }

    /**
     * Same choice as getFilesDirPath, applied to the cache directory.
     */
    public static String getCacheDirPath() {
        File externalCacheDir = DFApp.getInstance().getApplication().getExternalCacheDir();
        String appCachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && externalCacheDir != null) {
            appCachePath = externalCacheDir.getAbsolutePath() + File.separator;
        } else {
            appCachePath = DFApp.getInstance().getApplication().getCacheDir().getAbsolutePath() + File.separator;
        }
        return appCachePath;
    }

    /**
     * mkdirs also creates missing parents; its result is not checked, so a failure passes
     * silently.
     */
    public static void makeDirs(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
