// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served on Maven Central). The real
// JLibrary loads the SDK's native code; this replacement has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
