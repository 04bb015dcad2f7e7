package com.selmeno.core.net.response;

/**
 * Answer of /login/out: the envelope only.
 */
public class UserLogoutResponse extends BaseResponseData {
}
