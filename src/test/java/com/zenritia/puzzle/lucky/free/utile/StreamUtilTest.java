/*
 * Plain JUnit tests of StreamUtil. JSON text is read line by line and joined without line
 * terminators, and bytes are copied whole. A stream whose every read fails gives null bytes and an
 * empty string.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtilTest {

    @Test
    public void jsonJoinsTheLinesWithoutTerminators() {
        // Both the \n and \r\n breaks, and the trailing newline, disappear in the joined result.
        InputStream in = new ByteArrayInputStream("{\"a\":\n1,\r\n\"b\":2}\n".getBytes());
        assertEquals("{\"a\":1,\"b\":2}", StreamUtil.getJsonFromInputStream(in));
    }

    @Test
    public void bytesAreCopiedWholeAndReadErrorsGiveEmptyResults() {
        // Byte i holds i cast to byte, so neighbouring positions differ and any dropped, repeated
        // or misplaced chunk fails the array comparison.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        assertArrayEquals(data, StreamUtil.getBytesFromStream(new ByteArrayInputStream(data)));

        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        assertNull(StreamUtil.getBytesFromStream(broken));
        assertEquals("", StreamUtil.getJsonFromInputStream(broken));
    }
}
