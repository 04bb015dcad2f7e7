/*
 * Loads the bottom bar and the page table from two JSON assets through one shared Loader. Each
 * getter parses its asset with Gson on its first call and keeps the result in a field, so later
 * calls return the same object. If Gson gives null, for example for an empty file, the field stays
 * null and the next call reads the asset again. A missing or malformed asset ends in an
 * IllegalStateException, never a null.
 */
package app.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selmeno.core.model.BottomBar;
import com.selmeno.core.model.Destination;
import com.zenreren.libcommon.AppGlobals;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The bottom bar's tabs and the pages they open, read from the app's assets (main_tabs_config.json
 * and destination.json, keyed by page address) when first asked for.
 */
public class NavConfig {

    public static final Loader loader = new Loader();

    public static class Loader {
        private BottomBar bottomBar;
        private HashMap<String, Destination> destinationMap;

        public BottomBar getBottomBar() {
            if (bottomBar == null) {
                bottomBar = read("main_tabs_config.json", BottomBar.class);
            }
            return bottomBar;
        }

        public HashMap<String, Destination> getDestinationMap() {
            if (destinationMap == null) {
                // The anonymous TypeToken subclass keeps the generic HashMap<String, Destination>
                // type at runtime, which Gson needs in order to build Destination values rather
                // than plain maps.
                destinationMap = read("destination.json", new TypeToken<HashMap<String, Destination>>() {
                }.getType());
            }
            return destinationMap;
        }

        private static <T> T read(String asset, Type type) {
            // Try-with-resources closes the reader, and with it the asset stream, whether parsing
            // succeeds or throws.
            try (Reader reader = new InputStreamReader(AppGlobals.Companion.getApplication().getAssets().open(asset))) {
                return new Gson().fromJson(reader, type);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + asset, e);
            }
        }
    }
}
