/*
 * Holds live stream settings as one mutable value: host and named ports, credentials, video size,
 * frame rate, bitrates, duration and buffer limits, relay server lists, and adaptive bitrate
 * flags.
 */
package com.garlevio.dsapi.v1.type

/**
 * Every parameter has a default, so an instance can be built empty and filled later; unset
 * strings, maps and lists stay null, numbers zero, flags false.
 */
data class DsApiStartLiveStream(var id: String? = null, var host: String? = null, var ports: Map<String, Int>? = null,
                                var streamName: String? = null, var token: String? = null, var contextName: String? = null,
                                var licenseKey: String? = null, var record: Boolean = false, var height: Int = 0, var width: Int = 0,
                                var fps: Int = 0, var videoBitrate: Int = 0, var audioBitrate: Int = 0, var maxDurationSeconds: Int = 0,
                                var stunServers: List<String>? = null, var turnServers: List<String>? = null,
                                var turnServerUser: String? = null, var turnServerPassword: String? = null,
                                var bufferTimeSeconds: Int = 0, var enableAdaptiveBitrateBroadcaster: Boolean = false,
                                var enableAdaptiveBitrateSubscriber: Boolean = false, var statisticsHost: String? = null,
                                var sdkVersion: String? = null)
