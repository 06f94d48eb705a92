/*
 * Fetches update.txt from the server base address, reads the whole body into one string and splits
 * it on '&' into an UpdateInfo holding version, description and download URL. Read failures are
 * printed rather than thrown, so they surface as the malformed-data exception.
 */
package com.melrivik.fireplayer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class UpdateInfoService {
    /**
     * The context is accepted but neither stored nor used.
     */
    public UpdateInfoService(Context context) {
    }

    public UpdateInfo getUpDateInfo() throws Exception {
        String url = GetServerUrl.getUrl() + "/update.txt";
        StringBuffer serverString = new StringBuffer();
        BufferedReader bufio = null;
        try {
            bufio = new BufferedReader(new InputStreamReader(new URL(url).openConnection().getInputStream()));
            while (true) {
                String line = bufio.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line breaks, so a body spread over several lines is joined
                // without separators before splitting.
                serverString.append(line);
            }
            try {
                bufio.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (bufio != null) {
                try {
                    bufio.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (bufio != null) {
                try {
                    bufio.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        // The response is '&'-separated: version at index 1, description at 2, download url at 3
        String serResult = serverString.toString();
        String[] parts = serResult.split("&");
        // An empty or partly read body fails here: splitting "" yields one element, so this check
        // throws instead of an index error. Example: "x&1.2 &notes&u" gives version "1.2".
        if (parts.length < 4) {
            throw new Exception("Malformed update info");
        }
        UpdateInfo info = new UpdateInfo();
        info.setVersion(parts[1].trim());
        info.setDescription(parts[2]);
        info.setUrl(parts[3]);
        return info;
    }
}
