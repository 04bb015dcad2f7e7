@file:JvmName("CoreLogKt")

package app.common.core.log

import app.log.logDebugFragment as appLogDebugFragment

/** app.log's logDebugFragment under the package some callers import it from. */
@JvmName("logDebugFragmentOf")
fun Any.logDebugFragment(tag: String, msg: String?) = appLogDebugFragment(this, tag, msg)
