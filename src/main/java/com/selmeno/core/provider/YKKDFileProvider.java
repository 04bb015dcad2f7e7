/*
 * Subclasses the AndroidX FileProvider without changes, so it keeps all its behaviour.
 */
package com.selmeno.core.provider;

import androidx.core.content.FileProvider;

public class YKKDFileProvider extends FileProvider {
}
