/*
 * Photo helpers built on the system camera, gallery and MediaStore: runtime permission checks,
 * pick and capture intents, downsampling and JPEG recompression, resolving content URIs to file
 * paths, view screenshots, and grouping all external images into folders. Decoding of image files
 * goes through decodeSampledBitmap, which reads the bounds first and then decodes with the sample
 * size from calculateInSampleSize. The compress variants then re-encode as JPEG, optionally
 * lowering quality in steps of 10 until a KB cap is met. Compressed copies and screenshots are
 * written to new cache files from newImagePath, while compressInPlace overwrites its source.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.photo.select.bean.PhotoFolderBean;
import com.alvezo.dfyy.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {
    public static final String TAG = "PhotoUtil";

    /**
     * Key of the catch-all folder in addPhotoToFolder; that folder takes the localized photo title
     * instead of a directory name.
     */
    public static final String ALL_KEY = "KEY_ALL";

    /**
     * Returns true when the camera can be used now: always below Android M, where permissions are
     * granted at install, otherwise only if already granted. False means a request dialog was
     * started, and the answer arrives in onRequestPermissionsResult with requestCode.
     */
    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same contract as the camera check, but both read and write storage must be granted; if
     * either is missing, both are requested together.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}
                            , requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts a data URI or bare base64. Everything up to the first comma is dropped, e.g.
     * data:image/png;base64,XXXX keeps XXXX; with no comma, indexOf returns -1 and the whole
     * string is decoded. Null or invalid input is logged and yields null.
     */
    public static Bitmap decodeBase64Image(String s) {
        try {
            int junkIndex = s.indexOf(",");
            String base64Str = s.substring(junkIndex + 1);
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * The result reaches the activity's onActivityResult under requestCode; its data URI can be
     * resolved to a path with getPathFromUri.
     */
    public static void pickImage(Activity activity, int requestCode) throws Exception {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera app writes the full-size photo to outputFile through the EXTRA_OUTPUT URI set by
     * putOutputUri. An empty path makes the call a no-op with no result.
     */
    public static void captureImage(Activity activity, int requestCode, String outputFile) throws Exception {
        if (TextUtils.isEmpty(outputFile)) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        putOutputUri(activity, intent, outputFile);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Makes sure the images folder under the cache dir exists and returns its path ending in a
     * separator, ready for a file name.
     */
    public static String createImageDir() {
        String dir = FileUtils.getCacheDirPath() + "images" + File.separator;
        FileUtils.makeDirs(dir);
        return dir;
    }

    /**
     * The name is the current time in milliseconds, giving a path like .../images/<millis>.jpg.
     */
    public static String newImagePath() {
        return createImageDir() + System.currentTimeMillis() + ".jpg";
    }

    /**
     * EXTRA_VIDEO_QUALITY 1 requests high quality. Value 1 also goes into the
     * android.intent.extras.CAMERA_FACING extra, which is not part of the MediaStore API, so
     * camera apps may ignore it.
     */
    public static void captureVideo(Activity activity, int requestCode, String outputFile) throws Exception {
        if (TextUtils.isEmpty(outputFile)) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        putOutputUri(activity, intent, outputFile);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Creates missing parent folders so the capture app can write the file, which means file needs
     * a directory part. From Android N on, a FileProvider URI is used because the capture runs in
     * another app.
     */
    public static void putOutputUri(Activity activity, Intent intent, String file) {
        File tempFile = new File(file);
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity,
                    AppUtil.getPackageName(activity) + ".fileProvider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    /**
     * Downsamples toward the max size and writes the result at the given quality to a new cache
     * file. Returns null when the source cannot be decoded; the bitmap is recycled after saving.
     */
    public static String compressToFile(String originFile, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = decodeSampledBitmap(originFile, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        String filename = newImagePath();
        FileUtils.saveBitmap(bitmap, filename, quality);
        bitmap.recycle();
        return filename;
    }

    /**
     * Returns the new file path, or null when the source cannot be decoded.
     */
    public static String compressToFileLimited(String originFile, int maxWidth, int maxHeight, int quality, int maxSize) {
        Bitmap bitmap = decodeSampledBitmap(originFile, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers quality by 10 until the size in whole KB fits maxSize or quality is no longer
        // positive. For example, with maxSize 300: quality 90 gives 420 KB, 80 gives 350 and 70
        // gives 290, so the 70 version is written. Integer division lets 300.9 KB count as 300 and
        // pass.
        while (out.toByteArray().length / 1024 > maxSize && quality > 0) {
            out.reset();
            quality = quality - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        String filename = newImagePath();
        FileUtils.writeStreamToFile(out, filename);
        bitmap.recycle();
        return filename;
    }

    /**
     * Preset of about 1080x1080, starting at quality 90 with a 300 KB cap.
     */
    public static String compressDefault(String originFile) {
        return compressToFileLimited(originFile, 1080, 1080, 90, 300);
    }

    /**
     * Resolves a picked URI to a path through the MediaStore DATA column. Media document ids look
     * like type:id, and only the part after the colon is matched against the images _ID. Download
     * document ids are parsed as numbers and appended to the public downloads URI. Plain content
     * URIs are queried directly and file URIs return their path; any other scheme, or a query with
     * no match, gives null.
     */
    public static String getPathFromUri(Context context, Uri uri){
        //如果是document类型的 uri, 则通过document id处理
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                //使用":"分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};

                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // Downloads Provider: content://downloads/public_downloads/<id>
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(documentId));

                filePath = queryDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        LogUtil.d(TAG, "uri=" + uri + "\nfilepath=" + filePath);
        return filePath;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Reads the DATA column of the first row only. A null cursor, an empty result or a query
     * exception gives null, and try-with-resources closes the cursor on every path.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection,
                                          String[] selectionArgs) {
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {
                column
        };

        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Replaces the original with a downsampled copy saved at quality 90. Quality 100 lies outside
     * decodeCompressed's 1..99 re-encode range, so that call only downsamples; undecodable files
     * are left untouched.
     */
    public static void compressInPlace(String originFile) {
        Bitmap bitmap = decodeCompressed(originFile, 1080, 1080, 100);
        if (bitmap != null) {
            FileUtils.saveBitmap(bitmap, originFile, 90);
            bitmap.recycle();
        }
    }


    /**
     * Divides each side by its target, rounds, and takes the smaller ratio. For example, 4000x3000
     * against 1080x1080 gives width 4000/1080≈3.7→4 and height 3000/1080≈2.8→3, so the size is 3.
     * Rounding also means a 1500 px side against 1080 gives 1.39→1, so it is not reduced. When
     * both sides already fit, the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float)height / reqHeight);
            final int halfWidth = Math.round((float)width / reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }


    /**
     * Two passes over the file: the bounds-only pass fills outWidth and outHeight without
     * allocating pixels, then the real decode applies the computed sample size. Missing or
     * non-image files make the second pass return null.
     */
    public static Bitmap decodeSampledBitmap(String imageFile, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFile, options);
    }

    /**
     * Re-encodes as JPEG at quality and decodes that again, so the result keeps its pixel size but
     * carries JPEG loss at that level. Quality 0, or 100 and above, skips this and returns the
     * sampled bitmap.
     */
    public static Bitmap decodeCompressed(String imageFile, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = decodeSampledBitmap(imageFile, maxWidth, maxHeight);
        if (bitmap == null || !(quality > 0 && quality < 100)) {
            return bitmap;
        }
        ByteArrayOutputStream outStream =  new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
        InputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * For a maxSize above 0 it runs the same 10-step quality loop as compressToFileLimited but
     * returns the decoded bitmap instead of a file. A maxSize of 0 or less falls back to
     * decodeCompressed.
     */
    public static Bitmap decodeCompressedLimited(String imageFile, int maxWidth, int maxHeight, int quality, int maxSize) {
        if (maxSize <= 0) {
            return decodeCompressed(imageFile, maxWidth, maxHeight, quality);
        } else {
            Bitmap bitmap = decodeSampledBitmap(imageFile, maxWidth, maxHeight);
            if (bitmap == null) {
                return null;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.toByteArray().length / 1024 > maxSize && quality > 0) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            InputStream inputStream = new ByteArrayInputStream(out.toByteArray());
            return BitmapFactory.decodeStream(inputStream);
        }
    }


    /**
     * Copies the view's drawing cache into a new bitmap, cropping the status bar height off the
     * top from KitKat on when asked. For example, a 1920 px tall view with a 72 px bar gives a
     * 1848 px image. The drawing cache is switched off again even after a failure. The image is
     * saved at quality 90 to a new cache file, and the path is returned, or null on failure.
     */
    public static String getScreenshot(View view, boolean hideStatusBar) {
        LogUtil.d(TAG, "getScreenshot");
        if (view == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            int top = 0;
            if (hideStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                top = DisplayUtil.getStatusBarHeight(view.getContext());
            }
            bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, top, view.getWidth(),
                    view.getHeight() - top);

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        view.setDrawingCacheEnabled(false);

        if (bitmap == null) {
            return null;
        }

        String key = PhotoUtil.newImagePath();
        LogUtil.d(TAG, "screenshot file " + key);

        FileUtils.saveBitmap(bitmap, key, 90);
        bitmap.recycle();
        return key;
    }

    /**
     * photoFolders and keys are parallel lists, with each folder at the same index as its key, so
     * they must grow together. A new key appends a folder titled with the last path segment, or
     * with the localized photo title for ALL_KEY, and the item then goes into that folder. Null
     * lists or an empty key or item are ignored.
     */
    public static void addPhotoToFolder(List<PhotoFolderBean> photoFolders, List<String> keys,
                                         String key, String item) {
        if (photoFolders == null || keys == null || TextUtils.isEmpty(key)
                || TextUtils.isEmpty(item)) {
            return;
        }
        int pos = keys.indexOf(key);
        PhotoFolderBean photoFolder;
        if (pos >= 0) {
            photoFolder = photoFolders.get(pos);
        } else {
            photoFolder = new PhotoFolderBean();
            if (ALL_KEY.equals(key)) {
                photoFolder.title = DFApp.getInstance().getApplication().getString(R.string.text_photo);
            } else {
                photoFolder.title = key.substring(key.lastIndexOf(File.separator) + 1);
            }
            photoFolder.list = new ArrayList<>();
            photoFolders.add(photoFolder);
            keys.add(key);
        }
        photoFolder.list.add(item);
    }

    /**
     * Queries all external images, newest modified first, and adds each file that still exists to
     * both the ALL_KEY folder and the folder of its parent directory. The first existing file
     * creates ALL_KEY first, so the all-photos folder sits at index 0 whenever any image is found.
     * Errors are logged, and the folders built so far are returned.
     */
    public static List<PhotoFolderBean> getExternalPhotos() {
        Cursor cursor = null;
        List<PhotoFolderBean> list = new ArrayList<>();
        List<String> mGroupMap = new ArrayList<>();
        try {
            //全部图片
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            cursor = DFApp.getInstance().getApplication().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 获取一个文件的信息
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // The key is the parent directory, e.g. /sdcard/DCIM/Camera/a.jpg gives
                    // /sdcard/DCIM/Camera, and the folder title becomes Camera.
                    String key = path.substring(0, path.lastIndexOf(File.separator));

                    if (FileUtils.fileExists(path)) {
                        addPhotoToFolder(list, mGroupMap, ALL_KEY, path);
                        addPhotoToFolder(list, mGroupMap, key, path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.d(TAG, "getExternalPhotos " + list);
        return list;
    }

    /**
     * Uses the same Android N switch to FileProvider as putOutputUri but adds no grant, so callers
     * that pass the URI to another app must grant read access themselves.
     */
    public static Uri getFileUri(Context context, String file) {
        Uri uri;
        File f = new File(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context,
                    AppUtil.getPackageName(context) + ".fileProvider", f);
        } else {
            uri = Uri.fromFile(f);
        }
        return uri;
    }
}
