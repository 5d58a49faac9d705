/*
 * Looks up a single award in the profile that `ProfileRepository.profileCache` already holds for
 * the user. It performs no loading itself and returns null when no profile or award list is
 * cached.
 */
package com.garlevio.android.voicestorm.award

import androidx.lifecycle.ViewModel
import com.garlevio.android.voicestorm.profile.data.ProfileRepository
import com.garlevio.dsapi.v1.type.DsApiProfile
import com.garlevio.dsapi.v1.type.DsApiUserAward

class MemberAwardViewModel : ViewModel() {
    fun getAward(userId: Long, awardIndex: Int): DsApiUserAward? {
        val dsApiProfile = ProfileRepository.profileCache.get(userId) as DsApiProfile?
        if (dsApiProfile != null && dsApiProfile.awards != null) {
            return dsApiProfile.awards?.get(awardIndex)
        }
        return null
    }
}
