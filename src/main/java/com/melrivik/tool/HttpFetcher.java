/*
 * Downloads a URL's body as a string with a GET request. It uses readAll, which drains and closes
 * the stream.
 */
package com.melrivik.tool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
	
	private static int timeoutMs = 20000;
	
	// 直接返回输入流的字节内容
	public static byte[] readAll(InputStream is) throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int bytes_read;
		for(;;) {
			try {
				bytes_read = is.read(buffer);
			} catch (IOException e1) {
				e1.printStackTrace();
				is.close();
				throw e1;
			}
			if (bytes_read == -1) {
				is.close();
				bos.close();
				return bos.toByteArray();
			}
			bos.write(buffer, 0, bytes_read);
		}
	}
	
	public static String fetchString(String sUrl) {
        try {
            URL url = new URL(sUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            // Any status other than 200 gives null, as does any exception.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	InputStream is = connection.getInputStream();
            	// The bytes are decoded with the platform default charset.
            	return new String(readAll(is));
            }
            connection.disconnect();
        } catch (Exception exc) {
        	exc.printStackTrace();
        }
        return null;
    }
}
