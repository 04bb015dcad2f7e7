package com.selmeno.core.net.request;

/**
 * Version check request. position tells where the check runs: 0 at start (WelcomeActivity),
 * 1 from the settings screen.
 */
public class CheckVersionRequest extends BaseRequestData {
    private long position;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
