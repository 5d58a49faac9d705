package com.garlevio.dsapi.v1.type

/**
 * The icon is stored as the enum constant name, or as any string the server sends, and iconEnum
 * reads and writes that same field.
 */
data class DsApiNotificationAwardEarned(

    /**
     * Award id.
     */
    @JvmField var awardId: Long = 0,

    /**
     * Award title.
     */
    @JvmField var title: String? = null,

    /**
     * Award description.
     */
    @JvmField var description: String? = null,

    /** Url of the image.  */
    @JvmField var imageUrl: String? = null,

    /** Color of the award.  */
    @JvmField var color: String? = null,

    /** Icon of the award.  */
    @JvmField var icon: String? = null

) {

  /** @return the icon of this award
   */
  @get:JvmName("getIcon")
  @set:JvmName("setIcon")
  var iconEnum: DsApiEnums.AwardIconEnum?
    get() {
      for (iae in DsApiEnums.AwardIconEnum.values()) {
        // The match is exact on the constant name; an unknown or differently cased icon yields
        // null while icon keeps its text.
        if (iae.name == icon)
          return iae
      }
      return null
    }
    set(icon) {
      // Setting null clears the stored icon string.
      this.icon = icon?.name
    }

}
