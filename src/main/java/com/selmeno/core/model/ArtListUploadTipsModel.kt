/*
 * Serializable pair of an upload-tips flag and message, posted by ArticleContentViewModel.
 */
package com.selmeno.core.model

import java.io.Serializable

data class ArtListUploadTipsModel(
        val show: Int = 0,
        val showDesc: String = ""
        ):Serializable
