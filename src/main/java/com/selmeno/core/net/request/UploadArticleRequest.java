/*
 * Wraps a single article URL, passed to the constructor, alongside the inherited base fields.
 */
package com.selmeno.core.net.request;

import java.io.Serializable;

public class UploadArticleRequest extends BaseRequestData implements Serializable {

    private String arturl;

    public UploadArticleRequest(String arturl) {
        this.arturl = arturl;
    }

}
