package com.selmeno.core.net.request;

/**
 * Deletes the account (/userinfo/unsubscribe) with the SMS code of codetype 3 sent to the user's phone.
 */
public class ZhuXiaoRequest extends BaseRequestData {
    private String smscode;

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
