/*
 * Loads the native library sm_decoder on first use and exposes its string decode, encode and
 * context-setup functions.
 */
package com.sm.avid.decode;

import android.content.Context;

public class AvidDecode {
	static {
		System.loadLibrary("sm_decoder");
	}

	public static native String decodeTextForString(String data, String sign);

	public static native String encodeTextForString(String data, String sign);
	
	public static native void initWithContext(Context context);
}
