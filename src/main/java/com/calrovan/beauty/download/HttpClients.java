/*
 * Wraps a single HttpURLConnection for the stored URL; openConnection must run first, since every
 * other method uses conn, which stays null until then.
 */
package com.calrovan.beauty.download;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClients {
	private String url;
	private HttpURLConnection conn;

	public HttpClients(String url, Context context) {
		this.url = url;
	}

	public void openConnection() throws Exception {
		conn = (HttpURLConnection) new URL(url).openConnection();
	}

	public void postRequest(byte[] data) throws Exception {
		// Only sets the method; as with HttpURLConnection generally, the request goes out when the
		// response code or the stream is first asked for.
		conn.setRequestMethod("POST");
	}

	public int getResponseCode() throws Exception {
		return conn.getResponseCode();
	}

	public boolean isValid() throws Exception {
		// True only for status 200, so other 2xx codes such as 204 count as invalid.
		return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	public InputStream getInputStream() throws Exception {
		return conn.getInputStream();
	}
}
