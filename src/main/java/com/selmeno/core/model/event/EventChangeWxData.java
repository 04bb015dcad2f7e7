/*
 * Serializable event with no fields; an instance carries nothing beyond its type.
 */
package com.selmeno.core.model.event;

import java.io.Serializable;

public class EventChangeWxData implements Serializable {

    public EventChangeWxData(){

    }

}
