/*
 * Carries the generic type List<ArtSourceModel> so Gson can parse the cached source list.
 */
package com.selmeno.core.ui.content

import com.google.gson.reflect.TypeToken
import com.selmeno.core.model.ArtSourceModel

class ArtSourceListTypeToken : TypeToken<List<ArtSourceModel>>() {
}
