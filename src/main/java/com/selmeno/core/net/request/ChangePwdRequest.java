package com.selmeno.core.net.request;

/**
 * Change password with the old one. Both values are AES hex (AesCrypto.encryptWithDefaultKey).
 */
public class ChangePwdRequest extends BaseRequestData {
    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
