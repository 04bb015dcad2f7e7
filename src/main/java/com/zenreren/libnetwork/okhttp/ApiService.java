package com.zenreren.libnetwork.okhttp;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client the OkHttp requests share.
 */
public class ApiService {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static OkHttpClient getOkHttpClient() {
		return CLIENT;
	}
}
