/*
 * Lets JS save a string as a file in the app's private files directory, and read such a file back
 * into the log. WriteFile takes a JSON string with fileName and content, writes the content and
 * passes the file's absolute path to the callback. ReadFile opens a bare name in that same
 * directory, so a fileName written earlier can be read by passing it unchanged.
 */
package com.jh.jmcatcher;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class RNWriteFile extends ReactContextBaseJavaModule {

    ReactApplicationContext context;
    public RNWriteFile(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }
    @Override
    public String getName() {
        return "RNWriteFile";
    }



    //写入
    @ReactMethod
    public void WriteFile(String extend, Callback callback){
        Log.d("WriteFile:", extend);

        // Bad JSON, a missing key or an I/O error all end in the catch below, and then the
        // callback is never invoked.
        try {
            JSONObject json = new JSONObject(extend);
            String fileName = json.getString("fileName");
            String content = json.getString("content");
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The string is encoded with the platform default charset.
            byte[] bytes = content.getBytes();
            try {
                fout.write(bytes);
            } finally {
                fout.close();
            }
            // Rebuilt by hand to match where openFileOutput wrote, e.g. fileName "a.txt" becomes
            // the files directory plus "/a.txt".
            String path = context.getFilesDir()+"/"+fileName;
            Log.d("path:", path);
            callback.invoke(path);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //读取
    @ReactMethod
    public void ReadFile(String fileName){
        byte []buffer = null;
        try {
            FileInputStream fin = context.openFileInput(fileName);
            try {
                int fileLen = fin.available();
                buffer = new byte[fileLen];
                fin.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                fin.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // buffer is null only if opening or sizing the file failed; either way the text goes only
        // to the log and nothing is returned to JS.
        if(buffer!=null) {
            String s = new String(buffer);
            Log.e("s:",s);
        }else {
            Log.e("s:", "null");
        }

    }
}
