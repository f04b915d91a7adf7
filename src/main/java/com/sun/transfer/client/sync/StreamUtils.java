/*
 * Reads a stream to its end in 2048-byte chunks and returns all bytes read.
 */
package com.sun.transfer.client.sync;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[]tmp = new byte[2048]; 
        int n = 0;

        while((n = in.read(tmp)) != -1) {
            out.write(tmp,0,n);
        }

        // Closes the passed-in stream before returning.
        in.close();
        return out.toByteArray();
    }
}
