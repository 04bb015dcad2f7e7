@file:JvmName("BaseLogKt")

package app.common.base.log

/** app.log's logInfoFragment under the package some callers import it from. */
fun logInfoFragment(owner: Any?, tag: String, msg: String?) = app.log.logInfoFragment(owner, tag, msg)
