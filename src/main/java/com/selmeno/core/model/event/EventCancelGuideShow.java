/*
 * Serializable event with no fields; only its type tells it apart.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventCancelGuideShow implements Serializable {
    public EventCancelGuideShow(){

    }
}
