/*
 * Copies a picked image's content Uri into a file in the app cache so code that needs a plain file
 * path can read it.
 */
package com.gtdev5.call_clash.feedback;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选中图片的 Uri 转成可读的本地文件（复制到缓存目录）
 */
public class UriTool {

    public static String getFilePath(Context context, Uri uri) {
        // The name is the hex hash of the Uri string, so picking the same Uri again overwrites the
        // same cache file.
        File file = new File(context.getCacheDir(), Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
