/*
 * A callback for a device id lookup: the id, or failure.
 */
package com.zenreren.jklib.callback;

public interface SZLMDataIdCallback {
    void getIdSuc(String id);

    void getIdFail();
}
