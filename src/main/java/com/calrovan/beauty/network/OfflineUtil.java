/*
 * Stores and reads raw response bytes in a beauty folder on external storage, one file per URL;
 * loadFile answers null for a missing or unreadable file, and saveFile prints failures instead of
 * throwing.
 */
package com.calrovan.beauty.network;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;

public class OfflineUtil {
	private static File file(String url) {
		return new File(Environment.getExternalStorageDirectory(), "beauty/" + URLEncoder.encode(url));
	}

	public static byte[] loadFile(String url) {
		try (FileInputStream in = new FileInputStream(file(url))) {
			return Utils.read(in);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveFile(String url, byte[] data) {
		File f = file(url);
		// Creates the beauty folder on the first save; without it, opening the FileOutputStream
		// would fail.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
