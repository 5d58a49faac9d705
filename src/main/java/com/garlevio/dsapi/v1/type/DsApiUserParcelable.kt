/*
 * Writes a DsApiUser into an Android Parcel and rebuilds it, wrapping the user so it can travel as
 * a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * write or read. Those pass the same collection down to the nested types' own read and write
 * calls, so an object met again is sent only as its identity int. read must consume values in
 * exactly the order write produces them, field by field. Lists and maps are preceded by a length,
 * with -1 for null; booleans travel as 1 or 0 ints, and dates as serializable objects.
 */
package com.garlevio.dsapi.v1.type

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the user to send, which may be null; getParcel hands back this same reference.
 */
open class `DsApiUser$$Parcelable`(private val dsApiUser: DsApiUser?) : Parcelable, ParcelWrapper<DsApiUser> {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each top-level write gets its own identity collection, so repeated objects are tracked only
    // within this one user's graph.
    `DsApiUser$$Parcelable`.write(dsApiUser, dest, flags, IdentityCollection())
  }

  override fun getParcel(): DsApiUser? {
    return dsApiUser;
  }

  override fun describeContents(): Int {
    // 0 signals that the parcel content holds no file descriptors.
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`DsApiUser$$Parcelable`> = object : Parcelable.Creator<`DsApiUser$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `DsApiUser$$Parcelable` {
        // Mirrors writeToParcel: a new identity collection per top-level read, and the result,
        // possibly null, is wrapped again.
        return `DsApiUser$$Parcelable`(`DsApiUser$$Parcelable`.read(parcel, IdentityCollection()))
      }

      override fun newArray(i: Int): Array<`DsApiUser$$Parcelable`?> {
        // Only allocates slots for Android to fill, so every entry starts null.
        return arrayOfNulls(i)
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, identityMap: IdentityCollection): DsApiUser? {
      // Each record starts with the identity int that write put first. The fields follow only for
      // an identity not yet seen in this collection.
      val identity = parcel.readInt()
      // Already seen identities (including null) are resolved from the identity map
      if (identityMap.containsKey(identity)) {
        // A key that is still only reserved has no finished instance behind it, so reading stops
        // with ParcelerRuntimeException instead of returning one.
        if (identityMap.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        return identityMap.get(identity) as DsApiUser?
      }
      val __result = DsApiUser()
      // The empty user is put into the map under a freshly reserved key before any field is read.
      // It is registered under the parcel's identity only after every field is filled, at the end
      // of this method.
      identityMap.put(identityMap.reserve(), __result)
      // From here the order is fixed by write. Each read below must match the corresponding write
      // call one for one, or every later value is taken from the wrong position.
      __result.privileges = `DsApiUserPrivileges$$Parcelable`.read(parcel, identityMap)
      // Booleans arrive as ints; only 1 reads as true, and any other value reads as false.
      __result.hasPassword = parcel.readInt() == 1
      __result.canBroadcast = parcel.readInt() == 1
      __result.canSharePosts = parcel.readInt() == 1
      // A negative length means the list was null, and 0 gives an empty, non-null list. For
      // example, a length of 2 is followed by exactly two division records, each decoded by
      // DsApiDivision's reader with the shared identity map.
      var divisionsLength = parcel.readInt()
      var divisionsArray: ArrayList<DsApiDivision>?
      if (divisionsLength < 0) {
        divisionsArray = null
      } else {
        divisionsArray = ArrayList(divisionsLength)
        for (divisionsIndex in 0 until divisionsLength) {
          divisionsArray.add(`DsApiDivision$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.divisions = divisionsArray
      // Dates were written with writeSerializable, and a null date comes back as null through the
      // nullable cast.
      __result.lastActivityDate = parcel.readSerializable() as Date?
      __result.permissions = `DsApiUserPermissions$$Parcelable`.read(parcel, identityMap)
      __result.id = parcel.readLong()
      __result.organizationName = parcel.readString()
      __result.profileCompleted = parcel.readInt() == 1
      __result.timeZone = parcel.readString()
      __result.mustChangePassword = parcel.readInt() == 1
      __result.handle = parcel.readString()
      __result.apiInfo = parcel.readString()
      __result.canSubmitPosts = parcel.readInt() == 1
      // Maps use the same length prefix, then a key string and a value record for each entry. The
      // HashMap is sized from that entry count, and the sender's iteration order is not preserved.
      var tagsLength = parcel.readInt()
      var tagsMap: HashMap<String, DsApiUserTag>?
      if (tagsLength < 0) {
        tagsMap = null
      } else {
        tagsMap = HashMap(org.parceler.MapsUtil.initialHashMapCapacity(tagsLength))
        for (tagsIndex in 0 until tagsLength) {
          // A null key in the parcel stops the read with NullPointerException from the !! unwrap.
          tagsMap.put(parcel.readString()!!, `DsApiUserTag$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.tags = tagsMap
      __result.firstName = parcel.readString()
      __result.phoneNumber = `DsApiPhoneNumber$$Parcelable`.read(parcel, identityMap)
      var channelsLength = parcel.readInt()
      var channelsArray: ArrayList<DsApiUserChannel>?
      if (channelsLength < 0) {
        channelsArray = null
      } else {
        channelsArray = ArrayList(channelsLength)
        for (channelsIndex in 0 until channelsLength) {
          channelsArray.add(`DsApiUserChannel$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.channels = channelsArray
      __result.defaults = `DsApiUserDefaults$$Parcelable`.read(parcel, identityMap)
      __result.scheduleSettings = `DsApiUserScheduleSettings$$Parcelable`.read(parcel, identityMap)
      __result.redeemedPoints = parcel.readLong()
      __result.canCommentPosts = parcel.readInt() == 1
      __result.modifiedDate = parcel.readSerializable() as Date?
      __result.selectedTimeZone = parcel.readString()
      var profileUrlsLength = parcel.readInt()
      var profileUrlsArray: ArrayList<String>?
      if (profileUrlsLength < 0) {
        profileUrlsArray = null
      } else {
        profileUrlsArray = ArrayList(profileUrlsLength)
        for (profileUrlsIndex in 0 until profileUrlsLength) {
          // String list elements must be non-null, because each one is unwrapped with !!. The same
          // holds for languages and securityGroups below.
          profileUrlsArray.add(parcel.readString()!!)
        }
      }
      __result.profileUrls = profileUrlsArray
      __result.status = parcel.readString()
      __result.birthday = parcel.readSerializable() as Date?
      __result.lastName = parcel.readString()
      __result.gender = parcel.readString()
      __result.displayName = parcel.readString()
      var profilePictureImagesLength = parcel.readInt()
      var profilePictureImagesMap: HashMap<String, DsApiImageInfo>?
      if (profilePictureImagesLength < 0) {
        profilePictureImagesMap = null
      } else {
        profilePictureImagesMap = HashMap(org.parceler.MapsUtil.initialHashMapCapacity(profilePictureImagesLength))
        for (profilePictureImagesIndex in 0 until profilePictureImagesLength) {
          profilePictureImagesMap.put(parcel.readString()!!, `DsApiImageInfo$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.profilePictureImages = profilePictureImagesMap
      var affiliationsLength = parcel.readInt()
      var affiliationsArray: ArrayList<DsApiUserAffiliation>?
      if (affiliationsLength < 0) {
        affiliationsArray = null
      } else {
        affiliationsArray = ArrayList(affiliationsLength)
        for (affiliationsIndex in 0 until affiliationsLength) {
          affiliationsArray.add(`DsApiUserAffiliation$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.affiliations = affiliationsArray
      __result.title = parcel.readString()
      var targetsLength = parcel.readInt()
      var targetsArray: ArrayList<DsApiTargetOverview>?
      if (targetsLength < 0) {
        targetsArray = null
      } else {
        targetsArray = ArrayList(targetsLength)
        for (targetsIndex in 0 until targetsLength) {
          targetsArray.add(`DsApiTargetOverview$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.targets = targetsArray
      __result.isEmailVerified = parcel.readInt() == 1
      __result.aboutMe = parcel.readString()
      __result.isPublic = parcel.readInt() == 1
      __result.theme = `DsApiUserTheme$$Parcelable`.read(parcel, identityMap)
      // followerCount is a plain int count, not a flag, so it is taken as is with no comparison.
      __result.followerCount = parcel.readInt()
      __result.email = parcel.readString()
      __result.pointBalance = parcel.readLong()
      __result.address = `DsApiUserAddress$$Parcelable`.read(parcel, identityMap)
      var languagesLength = parcel.readInt()
      var languagesArray: ArrayList<String>?
      if (languagesLength < 0) {
        languagesArray = null
      } else {
        languagesArray = ArrayList(languagesLength)
        for (languagesIndex in 0 until languagesLength) {
          languagesArray.add(parcel.readString()!!)
        }
      }
      __result.languages = languagesArray
      var identifiersLength = parcel.readInt()
      var identifiersArray: ArrayList<DsApiWhitelistIdentifiers>?
      if (identifiersLength < 0) {
        identifiersArray = null
      } else {
        identifiersArray = ArrayList(identifiersLength)
        for (identifiersIndex in 0 until identifiersLength) {
          identifiersArray.add(`DsApiWhitelistIdentifiers$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.identifiers = identifiersArray
      __result.fullName = parcel.readString()
      __result.userName = parcel.readString()
      __result.unredeemedPoints = parcel.readLong()
      var badgesLength = parcel.readInt()
      var badgesMap: HashMap<String, DsApiUserBadge>?
      if (badgesLength < 0) {
        badgesMap = null
      } else {
        badgesMap = HashMap(org.parceler.MapsUtil.initialHashMapCapacity(badgesLength))
        for (badgesIndex in 0 until badgesLength) {
          badgesMap.put(parcel.readString()!!, `DsApiUserBadge$$Parcelable`.read(parcel, identityMap))
        }
      }
      __result.badges = badgesMap
      __result.externalApiUserId = parcel.readString()
      __result.createdDate = parcel.readSerializable() as Date?
      __result.postsRequireApproval = parcel.readInt() == 1
      __result.managerUserId = parcel.readLong()
      __result.welcomeBannerDismissed = parcel.readInt() == 1
      __result.isSso = parcel.readInt() == 1
      __result.location = parcel.readString()
      __result.isAccountVerified = parcel.readInt() == 1
      var securityGroupsLength = parcel.readInt()
      var securityGroupsArray: ArrayList<String>?
      if (securityGroupsLength < 0) {
        securityGroupsArray = null
      } else {
        securityGroupsArray = ArrayList(securityGroupsLength)
        for (securityGroupsIndex in 0 until securityGroupsLength) {
          securityGroupsArray.add(parcel.readString()!!)
        }
      }
      __result.securityGroups = securityGroupsArray
      __result.displayNameFormat = parcel.readString()
      // age is the only floating-point field, read with readDouble to match writeDouble in write.
      __result.age = parcel.readDouble()
      __result.primaryLanguage = parcel.readString()
      // Statistics is the last value write emits, so after this call the parcel position sits at
      // the end of this user's record.
      __result.statistics = `DsApiPostStatistics$$Parcelable`.read(parcel, identityMap)
      // Registers the finished user under the parcel's identity, so any later reference to that
      // identity in the same read returns this instance.
      identityMap.put(identity, __result)
      return __result
    }

    @JvmStatic
    fun write(__parcelableTarget: DsApiUser?, __destination: Parcel, __flags: Int, identityMap: IdentityCollection) {
      var __target = __parcelableTarget
      // -1 from getKey means the user has not yet been written in this collection. A null user
      // must already have a key, because the full branch dereferences the target with !!.
      val __identity = identityMap.getKey(__target)
      // Known instances are written as a reference to their identity only
      if (__identity != -1) {
        __destination.writeInt(__identity)
      } else {
        // put assigns the next index, which is written ahead of all fields as the identity that
        // read consumes first.
        val __index = identityMap.put(__target)
        __destination.writeInt(__index)
        // Fields are written in the exact order read consumes them. Adding, removing or moving one
        // requires the same change in read.
        `DsApiUserPrivileges$$Parcelable`.write(__parcelableTarget!!.privileges, __destination, __flags, identityMap)
        // true becomes 1 and false becomes 0, matching read's == 1 test.
        __destination.writeInt(if (__parcelableTarget!!.hasPassword) 1 else 0)
        __destination.writeInt(if (__parcelableTarget!!.canBroadcast) 1 else 0)
        __destination.writeInt(if (__parcelableTarget!!.canSharePosts) 1 else 0)
        // A null list writes only -1; otherwise the size is written, then each element. For
        // example, an empty list writes 0 and nothing more, and read rebuilds it as an empty list.
        if (__parcelableTarget!!.divisions == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.divisions!!.size)
          for (__value in __parcelableTarget!!.divisions!!) {
            `DsApiDivision$$Parcelable`.write(__value, __destination, __flags, identityMap)
          }
        }
        // writeSerializable accepts null, which read turns back into null through its nullable
        // cast.
        __destination.writeSerializable(__parcelableTarget!!.lastActivityDate)
        `DsApiUserPermissions$$Parcelable`.write(__parcelableTarget!!.permissions, __destination, __flags, identityMap)
        __destination.writeLong(__parcelableTarget!!.id)
        __destination.writeString(__parcelableTarget!!.organizationName)
        __destination.writeInt(if (__parcelableTarget!!.profileCompleted) 1 else 0)
        __destination.writeString(__parcelableTarget!!.timeZone)
        __destination.writeInt(if (__parcelableTarget!!.mustChangePassword) 1 else 0)
        __destination.writeString(__parcelableTarget!!.handle)
        __destination.writeString(__parcelableTarget!!.apiInfo)
        __destination.writeInt(if (__parcelableTarget!!.canSubmitPosts) 1 else 0)
        // Map entries go out in the map's own iteration order as a key, then a value record. The
        // count comes first so read knows how many pairs to consume.
        if (__parcelableTarget!!.tags == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.tags!!.size)
          for (__entry in __parcelableTarget!!.tags!!.entries) {
            __destination.writeString(__entry.key)
            `DsApiUserTag$$Parcelable`.write(__entry.value, __destination, __flags, identityMap)
          }
        }
        __destination.writeString(__parcelableTarget!!.firstName)
        `DsApiPhoneNumber$$Parcelable`.write(__parcelableTarget!!.phoneNumber, __destination, __flags, identityMap)
        if (__parcelableTarget!!.channels == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.channels!!.size)
          for (__value in __parcelableTarget!!.channels!!) {
            `DsApiUserChannel$$Parcelable`.write(__value, __destination, __flags, identityMap)
          }
        }
        `DsApiUserDefaults$$Parcelable`.write(__parcelableTarget!!.defaults, __destination, __flags, identityMap)
        `DsApiUserScheduleSettings$$Parcelable`.write(__parcelableTarget!!.scheduleSettings, __destination, __flags, identityMap)
        __destination.writeLong(__parcelableTarget!!.redeemedPoints)
        __destination.writeInt(if (__parcelableTarget!!.canCommentPosts) 1 else 0)
        __destination.writeSerializable(__parcelableTarget!!.modifiedDate)
        __destination.writeString(__parcelableTarget!!.selectedTimeZone)
        if (__parcelableTarget!!.profileUrls == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.profileUrls!!.size)
          // Elements are written even when null, but read unwraps each with !!, so these string
          // lists must hold no null element.
          for (__value in __parcelableTarget!!.profileUrls!!) {
            __destination.writeString(__value)
          }
        }
        __destination.writeString(__parcelableTarget!!.status)
        __destination.writeSerializable(__parcelableTarget!!.birthday)
        __destination.writeString(__parcelableTarget!!.lastName)
        __destination.writeString(__parcelableTarget!!.gender)
        __destination.writeString(__parcelableTarget!!.displayName)
        if (__parcelableTarget!!.profilePictureImages == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.profilePictureImages!!.size)
          for (__entry in __parcelableTarget!!.profilePictureImages!!.entries) {
            __destination.writeString(__entry.key)
            `DsApiImageInfo$$Parcelable`.write(__entry.value, __destination, __flags, identityMap)
          }
        }
        if (__parcelableTarget!!.affiliations == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.affiliations!!.size)
          for (__value in __parcelableTarget!!.affiliations!!) {
            `DsApiUserAffiliation$$Parcelable`.write(__value, __destination, __flags, identityMap)
          }
        }
        __destination.writeString(__parcelableTarget!!.title)
        if (__parcelableTarget!!.targets == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.targets!!.size)
          for (__value in __parcelableTarget!!.targets!!) {
            `DsApiTargetOverview$$Parcelable`.write(__value, __destination, __flags, identityMap)
          }
        }
        __destination.writeInt(if (__parcelableTarget!!.isEmailVerified) 1 else 0)
        __destination.writeString(__parcelableTarget!!.aboutMe)
        __destination.writeInt(if (__parcelableTarget!!.isPublic) 1 else 0)
        `DsApiUserTheme$$Parcelable`.write(__parcelableTarget!!.theme, __destination, __flags, identityMap)
        __destination.writeInt(__parcelableTarget!!.followerCount)
        __destination.writeString(__parcelableTarget!!.email)
        __destination.writeLong(__parcelableTarget!!.pointBalance)
        `DsApiUserAddress$$Parcelable`.write(__parcelableTarget!!.address, __destination, __flags, identityMap)
        if (__parcelableTarget!!.languages == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.languages!!.size)
          for (__value in __parcelableTarget!!.languages!!) {
            __destination.writeString(__value)
          }
        }
        if (__parcelableTarget!!.identifiers == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.identifiers!!.size)
          for (__value in __parcelableTarget!!.identifiers!!) {
            `DsApiWhitelistIdentifiers$$Parcelable`.write(__value, __destination, __flags, identityMap)
          }
        }
        __destination.writeString(__parcelableTarget!!.fullName)
        __destination.writeString(__parcelableTarget!!.userName)
        __destination.writeLong(__parcelableTarget!!.unredeemedPoints)
        if (__parcelableTarget!!.badges == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.badges!!.size)
          for (__entry in __parcelableTarget!!.badges!!.entries) {
            __destination.writeString(__entry.key)
            `DsApiUserBadge$$Parcelable`.write(__entry.value, __destination, __flags, identityMap)
          }
        }
        __destination.writeString(__parcelableTarget!!.externalApiUserId)
        __destination.writeSerializable(__parcelableTarget!!.createdDate)
        __destination.writeInt(if (__parcelableTarget!!.postsRequireApproval) 1 else 0)
        __destination.writeLong(__parcelableTarget!!.managerUserId)
        __destination.writeInt(if (__parcelableTarget!!.welcomeBannerDismissed) 1 else 0)
        __destination.writeInt(if (__parcelableTarget!!.isSso) 1 else 0)
        __destination.writeString(__parcelableTarget!!.location)
        __destination.writeInt(if (__parcelableTarget!!.isAccountVerified) 1 else 0)
        if (__parcelableTarget!!.securityGroups == null) {
          __destination.writeInt(-1)
        } else {
          __destination.writeInt(__parcelableTarget!!.securityGroups!!.size)
          for (__value in __parcelableTarget!!.securityGroups!!) {
            __destination.writeString(__value)
          }
        }
        __destination.writeString(__parcelableTarget!!.displayNameFormat)
        // The only double in the record, matching the readDouble in read.
        __destination.writeDouble(__parcelableTarget!!.age)
        __destination.writeString(__parcelableTarget!!.primaryLanguage)
        // Statistics closes the record. Anything written after it for this user would need a
        // matching read appended after the statistics read.
        `DsApiPostStatistics$$Parcelable`.write(__parcelableTarget!!.statistics, __destination, __flags, identityMap)
      }
    }
  }
}
