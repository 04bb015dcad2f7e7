/*
 * Wraps one Gson instance to turn T into JSON and JSON back into a given class.
 */
package com.zenreren.libnetwork.convert.impl;

import com.google.gson.Gson;

public class JsonConvertImpl<T> {

    private final Gson gson = new Gson();

    public String toJson(T data) {
        return gson.toJson(data);
    }

    public T convert(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
