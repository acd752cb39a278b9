/*
 * Builds new .jpg paths under the public Pictures directory or an external zhxly directory,
 * creating the directory first. Downloads an image URL into a Pictures path on a new thread, then
 * asks the media scanner to index the file. Also deletes a directory tree depth first.
 */
package com.garrenex.zhxl.videoplay.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 说明:图片保存。抓拍图片放相册目录,级联上传用的截图放外部存储的 zhxly 目录。
 */
public class PhotoSave {
    /**
     * Appended to each name after the current millis, so two paths made in the same millisecond
     * differ: T_0.jpg, then T_1.jpg.
     */
    private static int sCount;

    /**
     * 后台下载 url 的图片到相册目录,完成后通知媒体库。
     */
    public static void saveImageToGallery(Context context, String url) {
        // The background thread keeps only the application context, not the caller's context.
        Context appContext = context.getApplicationContext();
        // The path is fixed and its directory created on the calling thread, before the download
        // starts.
        String path = saveImageToGallery1(context);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("PhotoSave", "download " + url, e);
                // On failure the partial file is removed and the media scan is skipped.
                new File(path).delete();
                return;
            }
            // Reached only after try-with-resources has closed both streams, so the scanner sees a
            // complete file.
            MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
        }).start();
    }

    /**
     * 相册目录下的一个新图片路径
     */
    public static String saveImageToGallery1(Context context) {
        return newPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * 外部存储 zhxly 目录下的一个新图片路径
     */
    public static String saveImageToGallery2(Context context) {
        return newPath(new File(Environment.getExternalStorageDirectory(), "zhxly"));
    }

    /**
     * 删除目录及其中的文件
     */
    public static void deleteDirWihtFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirWihtFile(file);
            }
        }
        dir.delete();
    }

    private static String newPath(File dir) {
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (sCount++) + ".jpg").getPath();
    }
}
