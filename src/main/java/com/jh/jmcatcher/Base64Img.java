/*
 * Turns a Bitmap into one string for places where only text fits; the whole PNG is held in memory
 * before it is encoded.
 */
package com.jh.jmcatcher;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Img {
    // 图片转 Base64：PNG 压缩后编码，不换行
    public static String GetImageStr(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
