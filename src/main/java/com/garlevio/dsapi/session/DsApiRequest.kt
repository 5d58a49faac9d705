/*
 * Models one API call: its expected result class, method and path strings, an auth flag, optional
 * parameters, and an optional binary body with its content type. The nested Builder takes the
 * required parts up front, gathers the optional ones through chained calls, and build() creates
 * the request. Requests compare and hash by value, with the body compared by its contents.
 */
package com.garlevio.dsapi.session

import kotlin.reflect.KClass

class DsApiRequest<R : Any>(
    val resultClass: KClass<R>,
    val method: String,
    val path: String,
    val authRequest: Boolean,
    val parameters: Map<String, Any?>?,
    val binaryData: ByteArray?,
    val contentType: String?
) {
    /**
     * Equality covers every property except authRequest, so two requests that differ only in that
     * flag are equal; hashCode leaves it out too, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DsApiRequest<*>

        if (resultClass != other.resultClass) return false
        if (method != other.method) return false
        if (path != other.path) return false
        if (parameters != other.parameters) return false
        // Arrays compare by reference, so the body is compared element by element, and a null body
        // matches only another null body.
        if (binaryData != null) {
            if (other.binaryData == null) return false
            if (!binaryData.contentEquals(other.binaryData)) return false
        } else if (other.binaryData != null) return false
        if (contentType != other.contentType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultClass.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (binaryData?.contentHashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        return result
    }

    /**
     * Only the body's byte count is printed, never its bytes, and parameters and body appear only
     * when they are non-empty.
     */
    override fun toString(): String {
        return "DsApiRequest(" +
                "method='$method', " +
                "path='$path'" +
                (if (parameters != null && parameters.isNotEmpty()) ", parameters=$parameters" else "") +
                ", authRequest=$authRequest" +
                ", resultClass=$resultClass" +
                (if (!binaryData.isNullOrEmpty()) {
                    ", binaryData=${binaryData!!.size} bytes, contentType=$contentType"
                } else {
                    ""
                }) +
                ")"
    }

    class Builder<R : Any>(
        private val resultClass: KClass<R>,
        private val method: String,
        private val path: String,
        private val authRequest: Boolean
    ) {
        private var parameters: MutableMap<String, Any?>? = null
        private var binaryData: ByteArray? = null
        private var contentType: String? = null

        /**
         * Each call hands over the builder's current parameter map itself, so requests built from
         * one builder share that map.
         */
        fun build(): DsApiRequest<R> {
            return DsApiRequest(
                resultClass,
                method,
                path,
                authRequest,
                parameters,
                binaryData,
                contentType
            )
        }

        /**
         * Nothing is stored unless both arguments are non-null, so passing a null pair never
         * clears a body set earlier.
         */
        fun withBinaryData(binaryData: ByteArray?, contentType: String?): Builder<R> {
            if (binaryData != null && contentType != null) {
                this.binaryData = binaryData
                this.contentType = contentType
            }

            return this
        }

        fun withParameters(parameters: Map<String, Any?>): Builder<R> {
            // A map that passes the MutableMap check is kept by reference, so the caller's later
            // changes show up in built requests; any other map is copied.
            this.parameters = if (parameters is MutableMap) {
                parameters
            } else {
                parameters.toMutableMap()
            }

            return this
        }
    }
}
