package com.lenovo.lsf.sdac;

import java.io.IOException;

public class Base64Encoder {
    /**
     * Decode a URL-safe Base64 string, restoring any stripped padding first.
     * 
     * @param input input String
     * @return a byte array
     * @throws IOException
     */
    public static byte[] decode(String input) throws IOException {
        // Restores padding to a multiple of four. A 6-char input gets "==" and a 7-char input gets
        // "=". A remainder of 1 is left as is.
        int ln = input.length() % 4;
        if (ln == 3) {
            input  = input+"=";
        } else if (ln == 2) {
            input  = input+"==";
        }
        byte[] bytes = Base64_EXT.decode(input,  16);

        return bytes;
    }

    /**
     * Encode byte array to a URL-safe Base64 string without padding.
     * 
     * @param input input byte array
     * @return encoded string
     * @throws java.io.IOException
     */
    public static String encode(byte[] input) throws IOException {
        String baos = null;
            baos = Base64_EXT.encodeBytes(input, 16);
            // Everything from the first '=' is dropped, so the output is unpadded and decode()
            // adds the padding back.
            int pos = baos.indexOf("=");
            if (pos > -1) {
                baos = baos.substring(0,pos);
            }
        return baos;
    }
}
