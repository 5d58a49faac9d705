/*
 * Carries a post's title, description, content and link title in one language pair, keyed by post
 * ID, with optional suggested share texts; every field defaults to null.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPostTranslation(
    @JvmField var postId: String? = null,
    @JvmField var fromLang: String? = null,
    @JvmField var toLang: String? = null,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField var content: String? = null,
    @JvmField var linkTitle: String? = null,
    @JvmField var suggestedShareTextList: List<String>? = null
)
