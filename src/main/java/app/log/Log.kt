/*
 * Wraps JkLogUtils info and debug logging, putting the owner's simple class name in brackets
 * before each message. The Activity, Fragment and ViewModel variants only forward to logInfo or
 * logDebug. Each extension has the same JVM signature as the top-level function of its name, so
 * its @JvmName keeps the two apart for Java, which sees all of them as static methods of LogKt.
 */
@file:JvmName("LogKt")

package app.log

import com.zenreren.libcommon.utils.JkLogUtils

// The app's logging: each function comes owner-first, and as an extension on the owner where
// Kotlin callers use that form. Messages carry the owner's class name.

private fun tagged(owner: Any?, msg: String?) = "[${owner?.javaClass?.simpleName}] $msg"

/**
 * For owner "abc" and msg "hi" the logged text is "[String] hi"; a null owner prints as "[null]"
 * and a null message as "null".
 */
fun logInfo(owner: Any?, tag: String, msg: String?) = JkLogUtils.i(tag, tagged(owner, msg))
fun logDebug(owner: Any?, tag: String, msg: String?) = JkLogUtils.d(tag, tagged(owner, msg))
fun logInfoActivity(owner: Any?, tag: String, msg: String?) = logInfo(owner, tag, msg)
fun logDebugActivity(owner: Any?, tag: String, msg: String?) = logDebug(owner, tag, msg)
fun logInfoFragment(owner: Any?, tag: String, msg: String?) = logInfo(owner, tag, msg)
fun logDebugFragment(owner: Any?, tag: String, msg: String?) = logDebug(owner, tag, msg)
fun logInfoViewModel(owner: Any?, tag: String, msg: String?) = logInfo(owner, tag, msg)

@JvmName("logInfoOf") fun Any.logInfo(tag: String, msg: String?) = logInfo(this, tag, msg)
@JvmName("logInfoActivityOf") fun Any.logInfoActivity(tag: String, msg: String?) = logInfo(this, tag, msg)
@JvmName("logDebugFragmentOf") fun Any.logDebugFragment(tag: String, msg: String?) = logDebug(this, tag, msg)
@JvmName("logInfoViewModelOf") fun Any.logInfoViewModel(tag: String, msg: String?) = logInfo(this, tag, msg)
@JvmName("logDebugViewModelOf") fun Any.logDebugViewModel(tag: String, msg: String?) = logDebug(this, tag, msg)
