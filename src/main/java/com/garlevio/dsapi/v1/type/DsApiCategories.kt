/*
 * Groups a category list with its subscription prompt, subscription flags and the id of the
 * landing page's default category.
 */
package com.garlevio.dsapi.v1.type

data class DsApiCategories(
    @JvmField var categories: List<DsApiCategory>? = null,
    @JvmField var subscriptionPrompt: String? = null,
    @JvmField var enableCategorySubscription: Boolean = false,
    @JvmField var requireSubscriptionSelection: Boolean = false,
    @JvmField var landingPageDefaultCategory: Long = 0
)
