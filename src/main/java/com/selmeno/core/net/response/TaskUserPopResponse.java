package com.selmeno.core.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /personalCenter/pops: the start-up popups, shown one after another.
 */
public class TaskUserPopResponse extends BaseResponseData implements Serializable {
    private List<MineInfoResponse.ActiveBean> active;

    public List<MineInfoResponse.ActiveBean> getActive() {
        return active;
    }

    public void setActive(List<MineInfoResponse.ActiveBean> active) {
        this.active = active;
    }
}
