package com.selmeno.core.ui.web

/** The detail page's web client. */
typealias ShareWebViewClient = ArticleWebViewClient
