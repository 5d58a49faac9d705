/*
 * Sends requests over HttpURLConnection and turns the replies into typed DsApiResponse values.
 * send fills the shared headers from settings and the locale, then calls execute. Auth requests go
 * to the auth service URL with no token; all others go to the base URL with the user's access
 * token. execute picks a body, builds the URL, writes the body and parses the input stream with
 * Gson. On an IOException, readErrorStream parses the error body instead. Exceptions come back
 * inside a DsApiResponse rather than being thrown.
 */
package com.garlevio.dsapi.session

import com.garlevio.dsapi.session.TaggedLogger.LogLevel
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

class DsApiClient(private val gson: Gson): DsApiTransport {
	/**
	 * Shared by every request and changed by setHeader, so values stay set between calls.
	 */
	private val headers = mutableMapOf<String, String?>("Accept" to "application/json")

	private fun <R: Any> execute(request: DsApiRequest<R>, baseUrl: String, token: String?): DsApiResponse<R> {
		log { "request: $request" }
		var parameters = request.parameters
		var data: ByteArray?
		var contentType: String?
		val method = request.method.uppercase()
		if (method == "POST" || method == "PUT") {
			if (request.binaryData.notNullOrEmpty) {
				data = request.binaryData
				contentType = request.contentType
			} else if ((parameters != null) && parameters.isNotEmpty()) {
				data = gson.toJson(parameters)?.toByteArray(Charsets.UTF_8)
				contentType = "application/json"
				parameters = null
			} else {
				data = null
				contentType = null
			}
		} else {
			data = null
			contentType = null
		}
		// A null map gives no query, but an empty map still adds a bare "?"; {"q": "a b"} gives
		// "?q=a+b".
		val query = if (parameters != null) "?${buildQuery(parameters)}" else ""
		val url = URL("$baseUrl/${request.path}$query")
		log { "request: $method $url" }
		val httpURLConnection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
			requestMethod = method
			for ((key, value) in headers) setRequestProperty(key, value)
			if (!token.isNullOrEmpty()) setRequestProperty("Authorization", "AccessToken $token")
			if ((method == "POST") || (method == "PUT")) {
				if (data != null && data.isNotEmpty()) {
					log { "binaryData: ${if ((request.parameters?.isNotEmpty() == true) && (parameters == null)) String(data, Charsets.UTF_8) else data.describedAsBytes}" }
					setRequestProperty("Content-Type", contentType)
					doOutput = true
					setFixedLengthStreamingMode(data.size)
					outputStream.buffered(8192).use { it.write(data) }
				} else {
					// POST or PUT with no body still sends an explicit zero-length body.
					doOutput = true
					setFixedLengthStreamingMode(0L)
					outputStream.close()
				}
			}
		}
		val result = try {
			httpURLConnection.inputStream.reader().buffered(bufferSize = 8192).use {
				// Reject responses that were redirected to another host
				if (url.host != httpURLConnection.url.host) {
					DsApiResponse<R>(DsApiError("unexpected_redirect"))
				} else if (isEnabled(LogLevel.DEBUG)) {
					val body = it.readText()
					log { "inputStream: ${body.length} chars" }
					body.chunked(4096).forEachIndexed { index, chunk -> log { "inputStream[$index]: $chunk" } }
					DsApiResponse(gson.fromJson(/* json = */ body, /* classOfT = */ request.resultClass.java))
				} else {
					DsApiResponse(gson.fromJson(/* json = */ it, /* classOfT = */ request.resultClass.java))
				}
			}
		} catch (e: IOException) {
			logError(e) { "inputStream: caught IOException:" }
			readErrorStream(httpURLConnection, e)
		} catch (e: JsonSyntaxException) {
			logError(e) { "inputStream: caught JsonSyntaxException:" }
			DsApiResponse<R>(exception = e)
		} finally {
			// Runs after readErrorStream, so the error stream is still readable when it is needed.
			httpURLConnection.disconnect()
		}
		return result
	}

	/**
	 * Always keeps the original exception e. A JSON error body becomes a DsApiError; a non-JSON
	 * body is wrapped as DsApiError("JsonSyntaxException") with the raw text in messages.
	 */
	private fun <R: Any> readErrorStream(httpURLConnection: HttpURLConnection, e: IOException): DsApiResponse<R> {
		val errorStream = httpURLConnection.errorStream
		return if (errorStream == null) {
			logError { "null errorStream" }
			DsApiResponse(exception = e)
		} else try {
			errorStream.reader().buffered(bufferSize = 8192).use {
				val body = it.readText()
				logError { "errorStream: ${body.length} chars" }
				body.chunked(4096).forEachIndexed { index, chunk -> logError { "errorStream[$index]: $chunk" } }
				try {
					DsApiResponse<R>(gson.fromJson(/* json = */ body, /* classOfT = */ DsApiError::class.java), e)
				} catch (syntaxException: JsonSyntaxException) {
					DsApiResponse<R>(DsApiError("JsonSyntaxException", messages = listOf(body)), e)
				}
			}
		} catch (errorStreamException: IOException) {
			logError(errorStreamException) { "errorStream: caught IOException:" }
			DsApiResponse(exception = e)
		}
	}

	private fun buildQuery(map: Map<String, Any?>): String {
		// A null value turns into the text "null", so {"a": null} gives "a=null".
		return map.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value.toString())}" }
	}

	override fun <R: Any> send(request: DsApiRequest<R>): DsApiResponse<R> {
		val settings = DsApiSettings.getInstance()
		val user = CurrentUser.getInstance()
		setHeader("User-Agent", settings.getUserAgent())
		setHeader("X-Client-Version", settings.getClientVersion())
		val locale = Locale.getDefault()
		setHeader("Accept-Language", locale.language)
		try {
			return if (request.authRequest) {
				execute(request, settings.getAuthServiceUrl(), null)
			} else {
				execute(request, settings.getBaseUrl(), user.accessToken)
			}
		} catch (e: Exception) {
			logError(e) { "makeRequest: caught Exception:" }
			return DsApiResponse(exception = e)
		}
	}

	fun setHeader(key: String, value: String?): DsApiClient {
		headers[key] = value
		return this
	}

	/**
	 * Uses form encoding, so spaces become "+" and not "%20".
	 */
	fun encode(value: String): String {
		return URLEncoder.encode(value, "UTF-8")
	}
}
