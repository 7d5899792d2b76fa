/*
 * Gates every log call on one static flag, openLog, which initLog sets from either of two checks:
 * a marker file under external storage, or the device's ANDROID_ID matching a fixed list. Until
 * initLog runs, or if both checks fail, all output methods do nothing. Each output method,
 * whatever its level name, writes at error priority under the single tag "Logger".
 */
package com.obdetix.goply.letag;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;


public class Logger {
	private static final String TAG = "Logger";

	public static boolean openLog = false;

    // Logging is switched on by a marker file on external storage or for listed device ids.
    public static void initLog(Context context) {
        try {
        	// The relative path is joined to the external storage root with a "/" separator. A
        	// failure here, such as an unavailable storage directory, leaves logging off rather
        	// than throwing.
        	String logPath = ".aa/aa/aa/aaa.txt";
        	logPath = Environment.getExternalStorageDirectory().getPath() + "/" + logPath;
        	File f = new File(logPath);
			if (f.exists()) {
				openLog = true;
			}
		}
        catch (Exception e) {
			openLog = false;
		}
        
        // The id check runs only when the file check has not already enabled logging, so a true
        // from the file is never reset.
        if (openLog == false) {
        	try {
            	// A null id throws at equals and lands in the catch, which turns logging off.
            	String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (android_id.equals("853c6c49e56aefbb")
                		|| android_id.equals("de10743cb9b31f0b")
                		|| android_id.equals("3f716486a5095bf8")
                		|| android_id.equals("1dbf13b118d6069c")
                		|| android_id.equals("7ec0ca2583f5451b")
                		|| android_id.equals("56ba96b1b278e6ad")
                		|| android_id.equals("326c9e8d1503bf28")
                		|| android_id.equals("1fb1e79b68212ba2")
                		|| android_id.equals("4d98a961e5b088cb")
                		|| android_id.equals("bbefbd32d8743f40")
                		|| android_id.equals("655e42234ecf580e")
                		) {
					openLog = true;
				}
			} catch (Exception e) {
				openLog = false;
			}
		}
        
        
	}

	/**
	 * Every level method has this same body: nothing is written while openLog is false.
	 */
	public static void i(String msg) {
		if (openLog)
			Log.e(TAG, msg);
	}

	public static void e(String msg) {
		if (openLog)
			Log.e(TAG, msg);
	}

	public static void w(String msg) {
		if (openLog)
			Log.e(TAG, msg);
	}

	public static void d(String msg) {
		if (openLog)
			Log.e(TAG, msg);
	}

	public static void v(String msg) {
		if (openLog)
			Log.e(TAG, msg);
	}

	/**
	 * A null exception is ignored; with logging on, the message and the stack trace are logged, and
	 * an exception without a message logs nothing.
	 */
	public static void printStackTrace(Exception e) {
		if (e == null || e.getStackTrace() == null) {
			return;
		}
		if (openLog) {
			if (e.getMessage() == null) {
				return;
			}
			Log.e(TAG, e.getMessage());
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

}
