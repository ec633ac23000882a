/*
 * Sends a URL-encoded form POST and returns the response body as a UTF-8 string. Keys and values
 * go through URLEncoder, a null value becomes empty, and pairs are joined with '&' in the map's
 * iteration order. Connect and read each time out after 5000 ms. Any exception, including the
 * IOException getInputStream throws for an error status, is logged and gives null, and an opened
 * connection is disconnected in finally.
 */
package com.u8.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class U8HttpUtils {

	/**
	 * A form POST of the params; the answer's body, null on failure.
	 */
	public static String httpPost(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// For {a: "x y", b: null} the form is a=x+y&b=, since URLEncoder turns a space
				// into '+'.
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// The loop reads 1024-byte chunks until end of stream and buffers the whole body
			// before decoding, so a multi-byte character split across two chunks still decodes
			// correctly.
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.e("U8SDK", "httpPost failed: " + url, e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
