/*
 * Saves images into the device's shared image collection through MediaStore. Both methods insert a
 * row with the display name and a JPEG MIME type. On Android Q and later the file goes into DCIM
 * by relative path, and on earlier versions by an absolute DATA path. The bytes are then written
 * through the ContentResolver stream for the returned URI, and a media-scanner broadcast is sent.
 * addBitmapToAlbum encodes a Bitmap, while writeInputStreamToAlbum copies an existing stream and
 * closes it.
 */
package com.lanrenia.welfaresdk.utils;

import sdk.boot.Bootstrap;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtil {
    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.run();
    }

    public void addBitmapToAlbum(Context context, Bitmap bitmap, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //保存文件到DCIM文件夹
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            //android Q以下版本直接指定文件路径
            contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + displayName);
        }
        //向媒体uri发起请求，获取文件输出流
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // A null URI from insert skips the write, but the broadcast below is still sent with that
        // URI.
        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // Quality 100 is the highest JPEG setting, and the encoder writes straight
                    // into the MediaStore stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }

    /**
     * InputStream 是需要保存的文件的输入流，将该文件写入相册
     */
    public void writeInputStreamToAlbum(Context context, InputStream inputStream, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            //android Q以下版本直接指定文件路径
            contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + displayName);
        }
        //对资源数据的输入流转换为缓冲输入流。
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        if (uri != null) {
            // Read permission on the new URI is granted to this app's own package, and the scan
            // intent carries the same read flag.
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        scanFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.sendBroadcast(scanFileIntent);

        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = context.getContentResolver().openOutputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                byte[] buffer = new byte[1024];
                int len;
                try {
                    // read returns -1 at the end of the stream, which ends the loop; each 1 KB
                    // chunk is flushed as soon as it is written.
                    while ((len = bufferedInputStream.read(buffer)) >= 0) {
                        bufferedOutputStream.write(buffer, 0, len);
                        bufferedOutputStream.flush();
                    }
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // The input stream is closed here whether or not the copy ran, so this method takes
        // ownership of it.
        try {
            bufferedInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
