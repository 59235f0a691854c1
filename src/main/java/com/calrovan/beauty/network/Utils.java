/*
 * Reads a stream to its end in 4096-byte chunks and returns all the bytes; the stream is left open
 * for the caller to close.
 */
package com.calrovan.beauty.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
	public static byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			// Only n bytes are valid, since the last read usually fills only part of buf.
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
