/*
 * An empty subclass, so an instance carries only the inherited base fields.
 */
package com.selmeno.core.net.request;

public class UserLogoutRequest extends BaseRequestData {
}
