/*
 * Retrofit converter that reads response bodies as text or JSON and writes request objects as
 * JSON. fromBody takes the charset from the body's MIME type, falling back to the configured one.
 * It then returns the raw text for String targets, or parses JSON and maps it with Gson, wrapping
 * a top-level array under a data key first. toBody serialises with Gson into bytes tagged with the
 * configured charset.
 */
package com.torvefen.xiaodaow.helper.component;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torvefen.xiaodaow.utils.XLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class GsonConverter implements Converter {

    private final Gson gson;
    /**
     * Serves both as the fallback when a body names no charset and as the encoding for every
     * request body.
     */
    private String charset;
    private JsonParser parser = new JsonParser();

    public GsonConverter(Gson gson) {
        this(gson, "UTF-8");
    }

    public GsonConverter(Gson gson, String charset) {
        this.gson = gson;
        this.charset = charset;
    }

    /**
     * Joins all lines without separators, so line breaks are dropped; lines a and b become ab.
     */
    public String inputStream2String(InputStreamReader in_st) throws IOException {
        StringBuffer out = new StringBuffer();
        BufferedReader in = new BufferedReader(in_st);
        for (String line = in.readLine(); line != null; line = in.readLine())
            out.append(line);
        return out.toString();
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // An absent or empty body yields null instead of a parse error.
        if (body == null || body.length() == 0){
            XLog.e("fromBody","fromBody_null");
            return null;
        }
        InputStreamReader in = null;
        Object object = null;
        String js = charset;
        if (body.mimeType() != null) {
            // A MIME type of text/json; charset=ISO-8859-1 decodes as ISO-8859-1, while a type
            // with no charset keeps the default.
            js = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        try {
            in = new InputStreamReader(body.in(), js);
            if (type.equals(String.class)) {
                object = inputStream2String(in);
            } else {
                JsonElement jsonElement = parser.parse(in);
                // a top-level array is wrapped as {"data": [...]}
                if (jsonElement.isJsonArray()) {
                    JsonObject jsObj = new JsonObject();
                    jsObj.add("data", jsonElement);
                    object = gson.fromJson(jsObj, type);
                } else if (jsonElement.isJsonObject()) {
                    object = gson.fromJson(jsonElement, type);
                }

            }
            return object;
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            // The reader is closed on every path, including after errors, and a failing close is
            // ignored so it cannot replace the result or the original exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // An unknown charset name makes getBytes throw, which is treated as impossible and
        // rethrown as an AssertionError.
        try {
            //noinspection CharsetObjectCanBeUsed
            return new JsonTypedOutput(gson.toJson(object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * Request body holding already-encoded JSON bytes; its length is the byte count, so a
     * character that takes three bytes in UTF-8 counts as 3.
     */
    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        JsonTypedOutput(byte[] jsonBytes, String encode) {
            this.jsonBytes = jsonBytes;
            this.mimeType = "application/json; charset=" + encode;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return jsonBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(jsonBytes);
        }
    }
}
