package com.zenreren.libnetwork.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer into T, the type argument the subclass gives, with Gson; T = String passes the
 * text on as it is. An answer that does not parse is a failure.
 */
public abstract class JkHttpCallback<T> implements IJkHttpCallback {

    public abstract void onReqSuc(T data);

    public abstract void onReqFail(String reason);

    @Override
    @SuppressWarnings("unchecked")
    public void onReqSuccess(String response) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            onReqSuc((T) response);
            return;
        }
        T data;
        try {
            data = new Gson().fromJson(response, type);
        } catch (RuntimeException e) {
            onReqFail("error:" + e.getMessage());
            return;
        }
        onReqSuc(data);
    }

    @Override
    public void onReqFailed(String reason) {
        onReqFail(reason);
    }
}
