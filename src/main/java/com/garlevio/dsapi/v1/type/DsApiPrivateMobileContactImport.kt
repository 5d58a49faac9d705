/*
 * Contact import row that stores its outcome as an enum constant's name string, converted by
 * getResult and setResult.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPrivateMobileContactImport(
        @JvmField var email: String? = null,
        @JvmField var firstName: String? = null,
        @JvmField var lastName: String? = null,
        @JvmField var result: String? = null
){
    fun getResult(): DsApiEnums.MergedContactResultEnum? {
        DsApiEnums.MergedContactResultEnum.values().forEach {
            // The match is exact and case-sensitive, so a null or unrecognised result falls
            // through to null.
            if (it.name.equals(this.result)) return it
        }
        return null
    }

    fun setResult(mergedContactResult: DsApiEnums.MergedContactResultEnum?) {
            // Passing null clears the stored result.
            this.result = mergedContactResult?.name
    }
}
