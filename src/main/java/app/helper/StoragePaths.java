package app.helper;

import com.zenreren.libcommon.AppGlobals;

/**
 * Where the app keeps the files it downloads and shares (under the FileProvider's
 * external-files-path), ending with a separator.
 */
public class StoragePaths {

    public static final String storageDir = AppGlobals.Companion.getApplication().getExternalFilesDir(null) + "/";
}
