package com.garlevio.dsapi.v1.type

/**
 * Like the other notification types, displayMode is kept as a string with a typed enum view over
 * it; the numeric and boolean fields default to 0 and false when absent.
 */
data class DsApiNotificationLikeOnComment(

        /**
         * The original comment which is being liked
         */
        @JvmField var originalComment: DsApiDiscussionComment? = null,

        /**
         * List of users who liked the comment
         */
        @JvmField var likes: List<DsApiUserOverview>? = null,

        /**
         * Points awarded for this post
         */
        @JvmField var totalPointValue: Long = 0,

        /**
         * Post ID
         */
        @JvmField var postId: String? = null,

        /**
         * Post title
         */
        @JvmField var title: String? = null,

        /**
         * Indicates whether the sharing user is allowed to view the post.
         */
        @JvmField var userShareable: Boolean = false,

        /**
         * `true` if the post was for a social feed, `false` otherwise.
         */
        @JvmField var isSocialPost: Boolean = false,

        /**
         * Map of images present in the post
         */
        @JvmField var images: Map<String, DsApiImageInfo>? = null,

        /**
         * Post body
         */
        @JvmField var description: String? = null,

        /**
         * Author of the post
         */
        @JvmField var author: DsApiPostAuthor? = null,

        /**
         * Indicates whether the user is an internal user of the client or a provider-managed partner user.
         */
        @JvmField var provider: String? = null,

        /**
         * Vendor Id
         */
        @JvmField var providerId: String? = null,

        /**
         * `DisplayModeEnum` for this post.
         */
        @JvmField var displayMode: String? = null


) {

  /**
   * Java sees getDisplayMode/setDisplayMode with the enum type while the displayMode string stays
   * directly reachable as a field.
   */
  @get:JvmName("getDisplayMode")
  @set:JvmName("setDisplayMode")
  var displayModeEnum: DsApiEnums.DisplayModeEnum?
    get() {
      for (dme in DsApiEnums.DisplayModeEnum.values()) {
        if (dme.name == displayMode)
          return dme
      }
      // A null or unrecognised display mode both give null, so callers cannot tell them apart
      // through this property.
      return null
    }

    set(value) {
      // Writes the constant name, so the getter returns the same constant afterwards.
      displayMode = value?.name

    }
}
