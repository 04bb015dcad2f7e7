package com.selmeno.core.net.response;

import com.selmeno.core.model.ZfTopFunctionModel;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of /scene/list: the ZF page's tabs in the order list, uplist, upload, hot, share, store, then
 * an optional seventh entry.
 */
public class ZfTopFunctionResponse extends BaseResponseData implements Serializable {
    private List<ZfTopFunctionModel> sceneList;

    public List<ZfTopFunctionModel> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<ZfTopFunctionModel> sceneList) {
        this.sceneList = sceneList;
    }
}
