// Stands in for xUtils 2's RequestParams: query and body parameters and files of one request.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	final List<String[]> query = new ArrayList<>();
	final List<String[]> body = new ArrayList<>();
	final Map<String, File> files = new LinkedHashMap<>();
	private final String boundary = "----xutils" + System.nanoTime();

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[]{name, value});
	}

	public void addBodyParameter(String name, String value) {
		body.add(new String[]{name, value});
	}

	/** with a file the request goes out as multipart */
	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	static String encode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=');
			if (pair[1] != null) {
				sb.append(URLEncoder.encode(pair[1], "UTF-8"));
			}
		}
		return sb.toString();
	}

	String contentType() {
		return files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + boundary;
	}

	void writeBody(OutputStream out) throws IOException {
		if (files.isEmpty()) {
			out.write(encode(body).getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (String[] pair : body) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0]
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (pair[1] == null ? "" : pair[1]) + "\r\n");
		}
		for (Map.Entry<String, File> file : files.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			try (InputStream in = new FileInputStream(file.getValue())) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
