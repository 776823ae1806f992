/*
 * Reads an InputStream to its end, either as one string of its lines or as a byte array. On a read
 * error it prints the stack trace and returns an empty string or null. Neither method closes the
 * stream, so the caller keeps ownership of it.
 */
package com.zenritia.puzzle.lucky.free.utile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtil {
    public static String getJsonFromInputStream(InputStream inputStream) {
        StringBuilder json = new StringBuilder();
        // With no charset given, InputStreamReader uses the platform default, which is UTF-8 on
        // Android.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators and none are added back, so "a\nb" comes back as
                // "ab".
                json.append(line);
            }
            return json.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] getBytesFromStream(InputStream inputStream) {

        ByteArrayOutputStream json = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;

        try {
            // read returns -1 only at end of stream, and each pass copies just the len bytes
            // actually filled, up to 1024 at a time.
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                json.write(buffer, 0, len);
            }
            return json.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException, so callers must treat null as failure. Bytes read
        // before the error are discarded.
        return null;
    }
}
