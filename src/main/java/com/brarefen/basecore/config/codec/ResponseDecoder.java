/*
 * Turns a Base64 config response back into UTF-8 JSON text.
 */
package com.brarefen.basecore.config.codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The config server sends its JSON as Base64 of the UTF-8 text; decode gives the JSON back.
 */
public class ResponseDecoder {

    public static String decode(String body) {
        // The MIME decoder skips line breaks and other characters outside the alphabet; bad
        // padding throws IllegalArgumentException.
        return new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8);
    }
}
