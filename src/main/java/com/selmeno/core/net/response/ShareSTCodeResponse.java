/*
 * Wraps one list of InvCodeModel entries. The getter returns that list itself, null when absent,
 * and the setter stores the caller's list without copying.
 */
package com.selmeno.core.net.response;

import com.selmeno.core.model.InvCodeModel;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of /share/stcode: the invite poster pages.
 */
public class ShareSTCodeResponse extends BaseResponseData implements Serializable {
    private List<InvCodeModel> images;

    public List<InvCodeModel> getImages() {
        return images;
    }

    public void setImages(List<InvCodeModel> images) {
        this.images = images;
    }
}
