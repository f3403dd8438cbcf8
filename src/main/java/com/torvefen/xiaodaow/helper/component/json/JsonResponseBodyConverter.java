/*
 * Retrofit converter that turns a response body into T using Gson: an empty body yields null, a
 * String target gets the raw text, and anything else is parsed as JSON.
 */
package com.torvefen.xiaodaow.helper.component.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private final Gson mGson;

	private final Type type;

	public JsonResponseBodyConverter(Gson gson,Type type) {
		mGson = gson;
		this.type = type;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		// string() reads the whole body into memory and consumes it, so the body can be read only
		// once.
		String content = value.string();
		T rsp = null;
		if (TextUtils.isEmpty(content)) {
			rsp = null;
		} else if (type.equals(String.class)) {
			rsp = (T)content;
		} else {
			JsonParser parser = new JsonParser();
			JsonElement jsonElement = parser.parse(content);
			// a top-level array is wrapped as the "data" member of an object
			if (jsonElement.isJsonArray()) {
				JsonObject jsObj = new JsonObject();
				// For example, a body of [1,2] is converted as {"data":[1,2]}.
				jsObj.add("data", jsonElement);
				rsp = (T) mGson.fromJson(jsObj.toString(),type);
			} else {
				rsp = (T) mGson.fromJson(content.toString(),type);
			}
		}

		return rsp;
	}
}
