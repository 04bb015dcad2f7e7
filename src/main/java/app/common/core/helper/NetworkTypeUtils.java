package app.common.core.helper;

import app.helper.NetworkUtils;

/**
 * NetworkUtils under the name some callers use.
 */
public class NetworkTypeUtils extends NetworkUtils {
}
