package com.selmeno.core.net.response;

import java.io.Serializable;

/**
 * Answer of /article/store: the collect state now held, 1 collected, 0 not.
 */
public class CollectArtResponse extends BaseResponseData implements Serializable {
    private String artId;
    private int store;

    public String getArtId() {
        return artId;
    }

    public int getStore() {
        return store;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setStore(int store) {
        this.store = store;
    }
}
