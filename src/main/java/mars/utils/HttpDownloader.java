/*
 * Fetches a page over HTTP as one string, blocking the calling thread until the whole body is
 * read.
 */
package mars.utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Returns the page's text, read as UTF-8, or "" when the download fails.
	 */
	public String download(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			// Any failure, such as a malformed URL, no connection or an HTTP error like 404
			// (openStream then throws), lands in the catch.
			Reader in = new InputStreamReader(new URL(url).openStream(), "UTF-8");
			char[] buffer = new char[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				sb.append(buffer, 0, n);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}
}
