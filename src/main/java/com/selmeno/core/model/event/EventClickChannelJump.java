package com.selmeno.core.model.event;

import java.io.Serializable;

/**
 * A channel tapped in the channel manager: the article tab with this type id is selected.
 */
public class EventClickChannelJump implements Serializable {
    private final int channelId;
    private final String channelName;

    public EventClickChannelJump(int channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }
}
