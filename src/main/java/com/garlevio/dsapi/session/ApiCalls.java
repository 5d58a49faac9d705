/*
 * Wraps the server endpoints the app calls in static methods that each return the server's typed
 * answer. Most methods fill a Params map through chained with() calls, build a request with call()
 * or upload() and hand it to send(); the survey methods take a ready request from SurveyRequests
 * and hand that to send() as well. send() is the one place where a failed transport becomes the
 * NO_CONNECTION error, so every method reports a lost connection the same way. The Params kind
 * picked for a call decides how lists travel: the callers pair query() with GET and DELETE and
 * body() with POST and PUT. The class keeps no state of its own.
 */
package com.garlevio.dsapi.session;

import com.garlevio.dsapi.v1.survey.SurveyRequests;
import com.garlevio.dsapi.v1.type.DsApiAnswers;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfoList;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCommunityAbout;
import com.garlevio.dsapi.v1.type.DsApiContinuableUserOverview;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversations;
import com.garlevio.dsapi.v1.type.DsApiCustomPageSections;
import com.garlevio.dsapi.v1.type.DsApiDirectoryUsers;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComments;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiIntegrationLog;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardList;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardRanking;
import com.garlevio.dsapi.v1.type.DsApiLoginExists;
import com.garlevio.dsapi.v1.type.DsApiOrganizationalHierarchy;
import com.garlevio.dsapi.v1.type.DsApiPhoneNumber;
import com.garlevio.dsapi.v1.type.DsApiCategorySubCounts;
import com.garlevio.dsapi.v1.type.DsApiManageUserPostConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostTranslation;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiPostTag;
import com.garlevio.dsapi.v1.type.DsApiPostTags;
import com.garlevio.dsapi.v1.type.DsApiPostComments;
import com.garlevio.dsapi.v1.type.DsApiPostStream;
import com.garlevio.dsapi.v1.type.DsApiPostUsersShared;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiPostsWithSocialComments;
import com.garlevio.dsapi.v1.type.DsApiProfile;
import com.garlevio.dsapi.v1.type.DsApiProfileQuestions;
import com.garlevio.dsapi.v1.type.DsApiProviders;
import com.garlevio.dsapi.v1.type.DsApiRecommendedPosts;
import com.garlevio.dsapi.v1.type.DsApiRelayAuth;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;
import com.garlevio.dsapi.v1.type.DsApiScriptRun;
import com.garlevio.dsapi.v1.type.DsApiSearch;
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiShortenUrl;
import com.garlevio.dsapi.v1.type.DsApiUrl;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionsInfo;
import com.garlevio.dsapi.v1.type.DsApiTargetsInfo;
import com.garlevio.dsapi.v1.type.DsApiTimeZones;
import com.garlevio.dsapi.v1.type.DsApiTrendingPosts;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;
import com.garlevio.dsapi.v1.type.DsApiUploadBroadcastImage;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserAddress;
import com.garlevio.dsapi.v1.type.DsApiUserAffiliation;
import com.garlevio.dsapi.v1.type.DsApiUserBookmark;
import com.garlevio.dsapi.v1.type.DsApiUserBookmarks;
import com.garlevio.dsapi.v1.type.DsApiUserLeaderboards;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreferences;
import com.garlevio.dsapi.v1.type.DsApiUserNotifications;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationsSummary;
import com.garlevio.dsapi.v1.type.DsApiUserOrgReportCounts;
import com.garlevio.dsapi.v1.type.DsApiUserPermissionsInfo;
import com.garlevio.dsapi.v1.type.DsApiUserProfileQuestions;
import com.garlevio.dsapi.v1.type.DsApiUserQuestionAnswerUpdate;
import com.garlevio.dsapi.v1.type.DsApiUserScheduleSettings;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The app's API calls. Each builds its DsApiRequest (method, path relative to the base URL,
 * parameters) and runs it at once through NetworkManager and the default transport, so every call
 * blocks and must run off the main thread. Null arguments are left out of the parameters.
 */
public final class ApiCalls {
	/**
	 * Only static methods are offered, so no instance is ever made.
	 */
	private ApiCalls() {}

	/**
	 * Parameters that skip null values; lists are joined with commas for a query string and kept
	 * as lists for a JSON body.
	 */
	private static final class Params extends LinkedHashMap<String, Object> {
		/**
		 * Fixed at construction by query() or body(); it decides in with() whether a collection is
		 * flattened into one comma-joined string or kept as it is.
		 */
		private final boolean query;

		/**
		 * Callers use query() and body() instead of this constructor, so the mode is plain at each
		 * call site.
		 */
		Params(boolean query) {
			this.query = query;
		}

		/**
		 * Adds one parameter and returns this, so a call builds all its parameters in one chain.
		 * Because the map is a LinkedHashMap, parameters keep the order of the with() calls.
		 * Repeating a key replaces its value but keeps its first position.
		 */
		Params with(String key, Object value) {
			// Only collections in query mode are joined. A Map such as the notification
			// preferences is not a Collection, so it is stored unchanged in both modes. In body
			// mode a list such as targetIds stays a List object for the request to encode.
			if (value instanceof Collection && query) {
				// Example: the ids [3, 5, 8] become "3,5,8". An empty collection becomes the empty
				// string, which is not null, so its key is still sent with an empty value.
				StringBuilder joined = new StringBuilder();
				for (Object item : (Collection<?>) value) {
					// The comma goes before every item but the first, so the result has no leading
					// or trailing comma.
					if (joined.length() > 0) joined.append(',');
					// append(Object) uses String.valueOf, so each item is written by its
					// toString(), enums included, and a null item is written as the text "null".
					joined.append(item);
				}
				// From here on the joined string stands in for the collection, so the null check
				// below sees a non-null value.
				value = joined.toString();
			}
			// A null value is the way an optional argument is left out. A null collection skips
			// the join, since instanceof is false for null, and is then dropped here. Primitive
			// arguments such as int take or boolean like are boxed and so are never null: they are
			// always sent, zero and false included.
			if (value != null) put(key, value);
			return this;
		}
	}

	/**
	 * Parameters for GET and DELETE calls, and for the name of an uploaded post file.
	 */
	private static Params query() {
		return new Params(true);
	}

	/**
	 * Parameters for POST and PUT calls; collections are kept whole.
	 */
	private static Params body() {
		return new Params(false);
	}

	/** The error code of a request that got no answer (the connection is lost); its text is error_no_internet. */
	public static final String NO_CONNECTION = "no_internet";

	/** Runs the request; one that got no answer fails with the NO_CONNECTION error (its exception kept). */
	static <R> DsApiResponse<R> send(DsApiRequest<R> request) {
		// The client and middleware configuration are read from NetworkManager on every call
		// rather than cached here, so each request uses whatever that object holds at the moment
		// it is sent.
		NetworkManager manager = NetworkManager.Companion.getInstance();
		// Runs the request and waits for its answer on the current thread.
		DsApiResponse<R> response = NetworkManager.Companion.executeRequest(request, manager.getDefaultNetworkClient(), manager.getMiddlewareConfig());
		// Both conditions are needed. A response that already carries a server error keeps that
		// error even if an exception is also set. An exception that is not an IOException, such as
		// a parsing failure, is left without an error here. Only an IOException with no server
		// error is treated as a lost connection.
		if (response.error == null && response.exception instanceof IOException) {
			// The exception stays on the response, so callers can still log the cause while
			// showing the no-internet message.
			response.error = new DsApiError(NO_CONNECTION);
		}
		// Returns the same response object it got, with the error added in the one case above.
		return response;
	}

	/**
	 * Every parameterised call passes through here. The Java class is turned into a Kotlin class
	 * because the request builder takes a Kotlin class for the answer type. The fourth builder
	 * argument is always false for the calls built here.
	 */
	private static <R> DsApiResponse<R> call(Class<R> type, String method, String path, Map<String, Object> params) {
		return send(new DsApiRequest.Builder<>(JvmClassMappingKt.getKotlinClass(type), method, path, false)
			.withParameters(params).build());
	}

	/**
	 * GET with the given query parameters; the caller passes query() so that lists are
	 * comma-joined.
	 */
	private static <R> DsApiResponse<R> get(Class<R> type, String path, Params params) {
		return call(type, "GET", path, params);
	}

	/**
	 * GET with no parameters, used by endpoints whose path alone names what is fetched. An empty
	 * query() is passed rather than null, so the builder always gets a map.
	 */
	private static <R> DsApiResponse<R> get(Class<R> type, String path) {
		return call(type, "GET", path, query());
	}

	/**
	 * POST with the given parameters; the callers pass body(), sometimes an empty one, as in
	 * likePost or markConversationRead.
	 */
	private static <R> DsApiResponse<R> post(Class<R> type, String path, Params params) {
		return call(type, "POST", path, params);
	}

	/**
	 * PUT with the given parameters; each caller passes body().
	 */
	private static <R> DsApiResponse<R> put(Class<R> type, String path, Params params) {
		return call(type, "PUT", path, params);
	}

	/**
	 * DELETE whose answer is always read as DsApiSuccess, apart from the category unsubscribe,
	 * which goes through call() to read the member's categories. Callers pass query(), so any list
	 * in a delete would be comma-joined.
	 */
	private static DsApiResponse<DsApiSuccess> delete(String path, Params params) {
		return call(DsApiSuccess.class, "DELETE", path, params);
	}

	/**
	 * Sends raw bytes with their content type instead of parameters, so it cannot carry extra
	 * fields; uploadPostMedia builds its own request because it also needs a name.
	 */
	private static <R> DsApiResponse<R> upload(Class<R> type, String method, String path, byte[] data, String contentType) {
		return send(new DsApiRequest.Builder<>(JvmClassMappingKt.getKotlinClass(type), method, path, false)
			.withBinaryData(data, contentType).build());
	}

	/** The user activity fields that every tracked action carries. */
	private static Params activity(DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String logUuid) {
		// Starts a body with the three tracking fields; any that are null are left out. Several
		// tracked actions pass a null logUuid, so their body has no logUuid key at all. The result
		// is a body Params, so it cannot serve a DELETE: deleteComment rebuilds the same three
		// fields in a query.
		return body().with("source", source).with("reason", reason).with("logUuid", logUuid);
	}

	private static DsApiResponse<DsApiSuccess> track(String action, Params params) {
		// The action names the endpoint, so "postView" posts to activity/postView.
		return post(DsApiSuccess.class, "activity/" + action, params);
	}

	// ---- users and profile

	public static DsApiResponse<DsApiUser> getCurrentUser(int includes) {
		// includes is a primitive int, so it is always sent, 0 included.
		return get(DsApiUser.class, "users/current", query().with("includes", includes));
	}

	public static DsApiResponse<DsApiUser> getUser(long userId, int includes) {
		// Same shape as getCurrentUser, but for the given user id.
		return get(DsApiUser.class, "users/" + userId, query().with("includes", includes));
	}

	public static DsApiResponse<DsApiUser> postUser(long userId, DsApiUserAddress address, List<DsApiUserAffiliation> affiliations,
			String apiInfo, Date birthday, List<DsApiDivision> divisions, String email, String externalApiUserId,
			String firstName, String gender, List<String> languages, String lastName, String location, long managerUserId,
			DsApiPhoneNumber phoneNumber, String primaryLanguage, List<String> profileUrls, String timeZone, String title,
			DsApiUserScheduleSettings scheduleSettings) {
		// Only null arguments are dropped. managerUserId is a primitive long, so it is always
		// sent, 0 included. The lists and objects go into the body whole, and the Date is left for
		// the request to encode.
		return post(DsApiUser.class, "users/" + userId, body().with("address", address).with("affiliations", affiliations)
			.with("apiInfo", apiInfo).with("birthday", birthday).with("divisions", divisions).with("email", email)
			.with("externalApiUserId", externalApiUserId).with("firstName", firstName).with("gender", gender)
			.with("languages", languages).with("lastName", lastName).with("location", location)
			.with("managerUserId", managerUserId).with("phoneNumber", phoneNumber).with("primaryLanguage", primaryLanguage)
			.with("profileUrls", profileUrls).with("timeZone", timeZone).with("title", title)
			.with("scheduleSettings", scheduleSettings));
	}

	public static DsApiResponse<DsApiSuccess> putUserProfileImage(long userId, byte[] data, String contentType) {
		// The image bytes are the whole request body; the server learns the format only from
		// contentType.
		return upload(DsApiSuccess.class, "PUT", "users/" + userId + "/profileImage", data, contentType);
	}

	public static DsApiResponse<DsApiProfile> getProfile(long userId) {
		return get(DsApiProfile.class, "users/" + userId + "/profile");
	}

	public static DsApiResponse<DsApiUserPermissionsInfo> getUserPermissions(long userId) {
		return get(DsApiUserPermissionsInfo.class, "users/" + userId + "/permissions");
	}

	public static DsApiResponse<DsApiUserOrgReportCounts> getUserOrgReportCounts(long userId) {
		return get(DsApiUserOrgReportCounts.class, "users/" + userId + "/orgReportCounts");
	}

	public static DsApiResponse<DsApiDivisions> getDivisions() {
		return get(DsApiDivisions.class, "divisions");
	}

	public static DsApiResponse<DsApiTimeZones> getTimeZones() {
		return get(DsApiTimeZones.class, "timeZones");
	}

	public static DsApiResponse<DsApiProfileQuestions> getProfileQuestions() {
		return get(DsApiProfileQuestions.class, "profileQuestions");
	}

	public static DsApiResponse<DsApiTargetDefinitionsInfo> getTargetDefinitions(Boolean includeTargets) {
		// A null includeTargets leaves the flag out and lets the server choose.
		return get(DsApiTargetDefinitionsInfo.class, "targets/definitions", query().with("includeTargets", includeTargets));
	}

	public static DsApiResponse<DsApiTargetsInfo> getTargets(long userId) {
		return get(DsApiTargetsInfo.class, "users/" + userId + "/targets");
	}

	public static DsApiResponse<DsApiSuccess> updateUserSelections(long userId, List<Long> targetIds, List<Long> definitionIds) {
		// Both id lists are sent whole as JSON arrays; a null list is left out rather than sent
		// empty.
		return post(DsApiSuccess.class, "users/" + userId + "/targets", body().with("targetIds", targetIds).with("definitionIds", definitionIds));
	}

	public static DsApiResponse<DsApiUserProfileQuestions> getUserProfileQuestions(long userId) {
		return get(DsApiUserProfileQuestions.class, "users/" + userId + "/profileQuestions");
	}

	public static DsApiResponse<DsApiUserProfileQuestions> updateUserProfileQuestions(long userId, List<DsApiUserQuestionAnswerUpdate> answers) {
		// The answer is the user's updated question set, so callers can refresh from it without
		// fetching again.
		return post(DsApiUserProfileQuestions.class, "users/" + userId + "/profileQuestions", body().with("answers", answers));
	}

	public static DsApiResponse<DsApiProviders> getProviders(DsApiEnums.ProviderListTypeEnum listType) {
		// The enum is sent through its toString(); a null listType leaves the filter out.
		return get(DsApiProviders.class, "providers", query().with("listType", listType));
	}

	public static DsApiResponse<DsApiRelayAuth> getRelayAuth() {
		return get(DsApiRelayAuth.class, "relay/auth");
	}

	public static DsApiResponse<DsApiCommunity> getCommunity(List<DsApiEnums.CommunityIncludesEnum> includes) {
		// The enum list is comma-joined. Example: two values become one includes entry holding
		// both names separated by a comma.
		return get(DsApiCommunity.class, "community", query().with("includes", includes));
	}

	public static DsApiResponse<DsApiCommunityAbout> getCommunityAbout() {
		return get(DsApiCommunityAbout.class, "community/about");
	}

	public static DsApiResponse<DsApiLoginExists> loginExists(String email, String handle, Long sphereId) {
		// Each of the three identifiers is optional, so a check can name just the email, just the
		// handle, or both together with a sphere.
		return get(DsApiLoginExists.class, "login/exists", query().with("email", email).with("handle", handle).with("sphereId", sphereId));
	}

	public static DsApiResponse<DsApiSuccess> postLoginCompliance(Boolean agree) {
		return post(DsApiSuccess.class, "login/compliance", body().with("agree", agree));
	}

	public static DsApiResponse<DsApiSuccess> changePassword(String currentPassword, String newPassword) {
		// Both passwords travel in the POST body, not in the query string.
		return post(DsApiSuccess.class, "users/current/password", body().with("currentPassword", currentPassword).with("newPassword", newPassword));
	}

	public static DsApiResponse<DsApiDirectoryUsers> searchDirectoryUsers(String query, DsApiEnums.UserDirectorySearchType searchType,
			Integer offset, Integer limit) {
		// offset and limit are sent under the names skip and take; both are boxed, so a null one
		// leaves paging to the server.
		return get(DsApiDirectoryUsers.class, "directory/users",
			query().with("query", query).with("searchType", searchType).with("skip", offset).with("take", limit));
	}

	public static DsApiResponse<DsApiTypeAhead> postTypeAhead(String query, DsApiEnums.SearchRequestType type, int take,
			boolean includeUsers, boolean includeImages, boolean includeInactive, Object filter, boolean whitelistOnly,
			int responseTypes, boolean includeEmail) {
		// Every flag is primitive and always sent; only query, type and filter can be left out.
		// filter is an Object placed in the body as it is.
		return post(DsApiTypeAhead.class, "typeAhead", body().with("query", query).with("type", type).with("take", take)
			.with("includeUsers", includeUsers).with("includeImages", includeImages).with("includeInactive", includeInactive)
			.with("filter", filter).with("whitelistOnly", whitelistOnly).with("responseTypes", responseTypes)
			.with("includeEmail", includeEmail));
	}

	public static DsApiResponse<DsApiTypeAhead> searchTypeAhead(Object filter, String query, DsApiEnums.SearchRequestType type,
			int take, boolean includeUsers, boolean includeImages, boolean includeGroups, boolean includeTags,
			boolean includeInactive, int responseTypes, boolean includeEmail) {
		// Posts to the same endpoint as postTypeAhead with the same kind of body, adding
		// includeGroups and includeTags.
		return post(DsApiTypeAhead.class, "typeAhead", body().with("filter", filter).with("query", query).with("type", type)
			.with("take", take).with("includeUsers", includeUsers).with("includeImages", includeImages)
			.with("includeGroups", includeGroups).with("includeTags", includeTags).with("includeInactive", includeInactive)
			.with("responseTypes", responseTypes).with("includeEmail", includeEmail));
	}

	public static DsApiResponse<DsApiSuccess> postPrivateMobileDevice(DsApiEnums.MobileDeviceTypeEnum deviceType, String token, String appId) {
		// Registers this device's push token for the given app under the device type.
		return post(DsApiSuccess.class, "mobileDevices", body().with("deviceType", deviceType).with("token", token).with("appId", appId));
	}

	public static DsApiResponse<DsApiSuccess> deletePrivateMobileDevice(DsApiEnums.MobileDeviceTypeEnum deviceType, String token, String appId) {
		// Sends the same three fields as the registration, but in the query, so the server can
		// match the device entry to remove.
		return delete("mobileDevices", query().with("deviceType", deviceType).with("token", token).with("appId", appId));
	}

	// ---- categories and posts

	public static DsApiResponse<DsApiCategories> getUserCategories(long userId) {
		// The member's category list, with no filters.
		return get(DsApiCategories.class, "users/" + userId + "/categories");
	}

	public static DsApiResponse<DsApiCategory> getCategory(long categoryId) {
		return get(DsApiCategory.class, "categories/" + categoryId);
	}

	/** Unsubscribes the member from the category (a feed's category header); the answer is the member's categories. */
	public static DsApiResponse<DsApiCategories> getCategory(long userId, long categoryId) {
		// A DELETE whose answer is the remaining category list rather than DsApiSuccess, which is
		// why it goes through call() and not delete().
		return call(DsApiCategories.class, "DELETE", "users/" + userId + "/categories/" + categoryId, query());
	}

	/** Subscribes the member to the categories (a feed's category header); the answer is the member's categories. */
	public static DsApiResponse<DsApiCategories> getCategoriesByIds(long userId, List<Long> categoryIds) {
		// PUT with the ids as a JSON array. Example: [4, 9] is sent as a list in the body, not as
		// "4,9".
		return put(DsApiCategories.class, "users/" + userId + "/categories", body().with("ids", categoryIds));
	}

	public static DsApiResponse<DsApiCategories> getCategoryFeed(long userId, long categoryId) {
		// Same path as getUserCategories, narrowed to the children of categoryId through the
		// parentId parameter.
		return get(DsApiCategories.class, "users/" + userId + "/categories", query().with("parentId", categoryId));
	}

	public static DsApiResponse<DsApiPostStream> getPostStream(long categoryId, int includes, boolean pinnedFirst, int skip, int take,
			boolean includeHidden) {
		// All paging and flag arguments are primitives and always sent, so the server always gets
		// an explicit skip and take.
		return get(DsApiPostStream.class, "categories/" + categoryId + "/posts", query().with("includes", includes)
			.with("pinnedFirst", pinnedFirst).with("skip", skip).with("take", take).with("includeHidden", includeHidden));
	}

	public static DsApiResponse<DsApiTrendingPosts> getTrendingPosts(DsApiEnums.TrendingTypeEnum trendingType, int skip, int take, int includes) {
		return get(DsApiTrendingPosts.class, "posts/trending",
			query().with("trendingType", trendingType).with("skip", skip).with("take", take).with("includes", includes));
	}

	public static DsApiResponse<DsApiRecommendedPosts> getRecommendedPosts(int take, String after, int includes) {
		// after is a cursor: null asks for the first page, and the value taken from an earlier
		// answer asks for the next one.
		return get(DsApiRecommendedPosts.class, "posts/recommended", query().with("take", take).with("after", after).with("includes", includes));
	}

	public static DsApiResponse<DsApiPosts> getPosts(List<String> postIds, int includes, long userId) {
		// postIds are comma-joined into one ids value. Example: ["a", "b"] becomes ids=a,b. userId
		// is primitive and always sent.
		return get(DsApiPosts.class, "posts", query().with("ids", postIds).with("includes", includes).with("userId", userId));
	}

	public static DsApiResponse<DsApiSearch> search(String query, DsApiEnums.SearchRequestType type,
			DsApiEnums.ArticleSearchSortModeEnum sortMode, int offset, int limit, int includes) {
		// offset and limit are sent as skip and take, like the other paged lists here.
		return get(DsApiSearch.class, "search", query().with("query", query).with("type", type).with("sortMode", sortMode)
			.with("skip", offset).with("take", limit).with("includes", includes));
	}

	public static DsApiResponse<DsApiSuccess> likePost(String postId, boolean like) {
		// One path with two verbs: liking POSTs an empty body, unliking DELETEs with an empty
		// query.
		return like ? post(DsApiSuccess.class, "posts/" + postId + "/likes", body()) : delete("posts/" + postId + "/likes", query());
	}

	public static DsApiResponse<DsApiContinuableUserOverview> getPostLikes(String postId, int take, Long beforeId, Long afterId) {
		// beforeId and afterId page in either direction; leaving both null asks for the first
		// page.
		return get(DsApiContinuableUserOverview.class, "posts/" + postId + "/likes",
			query().with("take", take).with("beforeId", beforeId).with("afterId", afterId));
	}

	public static DsApiResponse<DsApiPostUsersShared> getPostUsersShared(String postId, Integer skip, Integer take) {
		// Boxed paging: a null skip or take leaves paging to the server.
		return get(DsApiPostUsersShared.class, "posts/" + postId + "/shares", query().with("skip", skip).with("take", take));
	}

	public static DsApiResponse<DsApiPostTranslation> getPostTranslation(String postId, String language) {
		// A null language leaves the target language to the server.
		return get(DsApiPostTranslation.class, "posts/" + postId + "/translation", query().with("language", language));
	}

	/** Drops a submitted post whose upload failed. */
	public static DsApiResponse<DsApiSuccess> sendRequest(String postId) {
		// A DELETE on the post itself, by id.
		return delete("posts/" + postId, query());
	}

	// ---- submitting posts

	public static DsApiResponse<DsApiPostTags> getPostTags() {
		return get(DsApiPostTags.class, "posts/tags");
	}

	public static DsApiResponse<DsApiManageUserPostConfig> getManageUserPostConfig(long userId) {
		// The answer is read as DsApiManageUserPostConfig for the given user.
		return get(DsApiManageUserPostConfig.class, "users/" + userId + "/postConfig");
	}

	public static DsApiResponse<DsApiCategorySubCounts> getCategorySubCounts(long userId, List<Long> categoryIds) {
		// The ids are comma-joined in the query, unlike the JSON arrays sent by the POST calls.
		return get(DsApiCategorySubCounts.class, "users/" + userId + "/categorySubCounts", query().with("ids", categoryIds));
	}

	/** Creates a post (a member's submission, or published at once in the manager flow). */
	public static DsApiResponse<DsApiPost> submitPost(boolean isManagerPost, String title, String description, String content,
			String creatorComments, Boolean videoPostingEnabled, List<DsApiPostTag> tags, List<Long> categoryIds,
			List<Long> targetIds, String draftPostId, Long activityId, Boolean alertUser) {
		// videoPostingEnabled is sent under the key isVideoPostingEnabled. isManagerPost is
		// primitive and always sent; the other flags are boxed and left out when null. The lists
		// stay JSON arrays.
		return post(DsApiPost.class, "posts", body().with("isManagerPost", isManagerPost).with("title", title)
			.with("description", description).with("content", content).with("creatorComments", creatorComments)
			.with("isVideoPostingEnabled", videoPostingEnabled).with("tags", tags).with("categoryIds", categoryIds)
			.with("targetIds", targetIds).with("draftPostId", draftPostId).with("activityId", activityId)
			.with("alertUser", alertUser));
	}

	/** Adds an image, a video or a document (by its content type) to a post of one's own. */
	public static DsApiResponse<DsApiSuccess> uploadPostMedia(String postId, byte[] data, String contentType, String name) {
		// Built here instead of through upload(), since this request carries both the raw bytes
		// and a name parameter. A null name is left out, leaving only the bytes.
		return send(new DsApiRequest.Builder<>(JvmClassMappingKt.getKotlinClass(DsApiSuccess.class), "POST",
			"posts/" + postId + "/media", false).withBinaryData(data, contentType)
			.withParameters(query().with("name", name)).build());
	}

	// ---- custom pages

	public static DsApiResponse<DsApiCustomPageSections> getCustomPageSections(String pageId) {
		// The page id is placed directly in the path.
		return get(DsApiCustomPageSections.class, "customPages/" + pageId);
	}

	public static DsApiResponse<DsApiScriptRun> runScript(String scriptId, String input) {
		// The input string is sent in the body as it is; a null input leaves the body empty.
		return post(DsApiScriptRun.class, "scripts/" + scriptId + "/run", body().with("input", input));
	}

	// ---- comments

	public static DsApiResponse<DsApiDiscussionComments> getComments(String postId, Long commentId, Long beforeId, Long afterId, int take) {
		// commentId, beforeId and afterId are all optional; take is always sent.
		return get(DsApiDiscussionComments.class, "posts/" + postId + "/comments",
			query().with("commentId", commentId).with("beforeId", beforeId).with("afterId", afterId).with("take", take));
	}

	public static DsApiResponse<DsApiDiscussionComment> getComment(String postId, long commentId) {
		return get(DsApiDiscussionComment.class, "posts/" + postId + "/comments/" + commentId);
	}

	public static DsApiResponse<DsApiDiscussionComment> createComment(String postId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String logUuid, String commentText, String commentTextWithEntities,
			Long parentCommentId, Long userId) {
		// The body starts with the tracking fields from activity(), then adds the comment text; a
		// reply also sets parentCommentId.
		return post(DsApiDiscussionComment.class, "posts/" + postId + "/comments", activity(source, reason, logUuid)
			.with("commentText", commentText).with("commentTextWithEntities", commentTextWithEntities)
			.with("parentCommentId", parentCommentId).with("userId", userId));
	}

	public static DsApiResponse<DsApiDiscussionComment> editComment(String postId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String logUuid, long commentId, String commentText,
			String commentTextWithEntities, Long userId) {
		// Uses PUT on the comment's own path, with the same tracking fields and text fields as
		// createComment.
		return put(DsApiDiscussionComment.class, "posts/" + postId + "/comments/" + commentId, activity(source, reason, logUuid)
			.with("commentText", commentText).with("commentTextWithEntities", commentTextWithEntities).with("userId", userId));
	}

	public static DsApiResponse<DsApiSuccess> deleteComment(String postId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String logUuid, long commentId, Long userId) {
		// activity() builds a body, so the three tracking fields are added here to the query
		// instead, along with userId.
		return delete("posts/" + postId + "/comments/" + commentId,
			query().with("source", source).with("reason", reason).with("logUuid", logUuid).with("userId", userId));
	}

	public static DsApiResponse<DsApiSuccess> likeComment(String postId, long commentId, boolean like) {
		// The path is built once and serves both the like and the unlike branch.
		String path = "posts/" + postId + "/comments/" + commentId + "/likes";
		// Liking POSTs an empty body and unliking DELETEs with an empty query, as in likePost.
		return like ? post(DsApiSuccess.class, path, body()) : delete(path, query());
	}

	public static DsApiResponse<DsApiContinuableUserOverview> getCommentLikes(String postId, long commentId, int take, Long beforeId, Long afterId) {
		// Pages through the users who liked one comment, by the same cursors as getPostLikes.
		return get(DsApiContinuableUserOverview.class, "posts/" + postId + "/comments/" + commentId + "/likes",
			query().with("take", take).with("beforeId", beforeId).with("afterId", afterId));
	}

	// ---- sharing and bookmarks

	public static DsApiResponse<DsApiPostComment> postPostShare(String postId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String logUuid, DsApiEnums.FeedCommentVisibilityStatusEnum visibility,
			Long sourceId, Long userId, DsApiEnums.ScheduleTypeEnum scheduleType, List<Date> scheduledDates,
			List<Long> channelIds, String comment, Long priority) {
		// Several keys differ from the argument names: visibility becomes visibilityStatus,
		// scheduledDates becomes shareDates and channelIds becomes userChannelIds. The dates and
		// channel ids stay lists in the body.
		return post(DsApiPostComment.class, "posts/" + postId + "/shares", activity(source, reason, logUuid)
			.with("visibilityStatus", visibility).with("sourceId", sourceId).with("userId", userId)
			.with("scheduleType", scheduleType).with("shareDates", scheduledDates).with("userChannelIds", channelIds)
			.with("comment", comment).with("priority", priority));
	}

	public static DsApiResponse<DsApiSuccess> postPostReaction(String postId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String logUuid, DsApiEnums.ProviderReactionTypeEnum reactionType,
			List<Long> channelIds, String customText, Long userId) {
		// channelIds goes out as userChannelIds, the same key the share call uses.
		return post(DsApiSuccess.class, "posts/" + postId + "/reactions", activity(source, reason, logUuid)
			.with("reactionType", reactionType).with("userChannelIds", channelIds).with("customText", customText)
			.with("userId", userId));
	}

	/** The post's short link for sharing; type: the network it is counted for (null: e-mail and other apps). */
	public static DsApiResponse<DsApiShortenUrl> getPostShortUrl(String postId, DsApiEnums.ShortUrlTypeEnum type) {
		// A null type leaves the type parameter out.
		return get(DsApiShortenUrl.class, "posts/" + postId + "/shortUrl", query().with("type", type));
	}

	/** The page that connects a channel of the provider; it sends the user back to returnUrl. */
	public static DsApiResponse<DsApiUrl> getChannelConnectUrl(String provider, String returnUrl) {
		// Both values go into the query as plain strings.
		return get(DsApiUrl.class, "users/current/channels/connect", query().with("provider", provider).with("returnUrl", returnUrl));
	}

	public static DsApiResponse<DsApiScheduledShare> sharePutScheduled(long shareId, List<Date> shareDates) {
		// The answer is the scheduled share after the new dates are set.
		return put(DsApiScheduledShare.class, "shares/scheduled/" + shareId, body().with("shareDates", shareDates));
	}

	public static DsApiResponse<DsApiSuccess> shareDelete(long shareId, Long userId) {
		// userId is optional and is left out of the query when null.
		return delete("shares/scheduled/" + shareId, query().with("userId", userId));
	}

	public static DsApiResponse<DsApiScheduledShares> shareGetAllScheduled(Long userId, String postId) {
		// Both filters are optional: with both null the request has no parameters.
		return get(DsApiScheduledShares.class, "shares/scheduled", query().with("userId", userId).with("postId", postId));
	}

	public static DsApiResponse<DsApiSuccess> postUserDefaultSharingChannels(long userId, List<Long> channelIds) {
		// The ids are sent as the JSON array userChannelIds.
		return post(DsApiSuccess.class, "users/" + userId + "/defaultSharingChannels", body().with("userChannelIds", channelIds));
	}

	public static DsApiResponse<DsApiPostComments> getUserComments(long userId, int offset, int take, int includes) {
		// offset is sent as skip, as in the other paged lists.
		return get(DsApiPostComments.class, "users/" + userId + "/comments",
			query().with("skip", offset).with("take", take).with("includes", includes));
	}

	public static DsApiResponse<DsApiPostsWithSocialComments> getUserPostsApproved(long userId, int includes, int offset, int take) {
		// Same paging as getUserComments, but includes comes first in the query.
		return get(DsApiPostsWithSocialComments.class, "users/" + userId + "/posts/approved",
			query().with("includes", includes).with("skip", offset).with("take", take));
	}

	public static DsApiResponse<DsApiUserBookmarks> fetchBookmarks(long userId, List<DsApiEnums.BookmarkTypeEnum> types) {
		// The type enums are comma-joined into one types value; a null list asks with no type
		// filter.
		return get(DsApiUserBookmarks.class, "users/" + userId + "/bookmarks", query().with("types", types));
	}

	public static DsApiResponse<DsApiUserBookmark> addBookmark(long userId, String postId) {
		// The bookmark type is always Post here; only the post id varies.
		return post(DsApiUserBookmark.class, "users/" + userId + "/bookmarks",
			body().with("type", DsApiEnums.BookmarkTypeEnum.Post).with("postId", postId));
	}

	public static DsApiResponse<DsApiSuccess> deleteBookmark(long userId, long bookmarkId) {
		// Removes one bookmark by its own id, not by the post id.
		return delete("users/" + userId + "/bookmarks/" + bookmarkId, query());
	}

	// ---- broadcasts and notifications

	public static DsApiResponse<DsApiBroadcastInfo> getBroadcastInfo(long broadcastId) {
		return get(DsApiBroadcastInfo.class, "broadcasts/" + broadcastId);
	}

	public static DsApiResponse<DsApiBroadcastDetails> getBroadcast(long broadcastId) {
		return get(DsApiBroadcastDetails.class, "broadcasts/" + broadcastId + "/details");
	}

	public static DsApiResponse<DsApiBroadcastInfoList> getBroadcasts(int skip, int take) {
		// Both paging values are primitives and always sent.
		return get(DsApiBroadcastInfoList.class, "broadcasts", query().with("skip", skip).with("take", take));
	}

	public static DsApiResponse<DsApiBroadcastRecipientList> getBroadcastRecipients(long broadcastId, int offset, int take,
			Boolean read, Boolean actionRequired, Boolean replied, Boolean engaged) {
		// The four Boolean filters are each optional: a null one is left out.
		return get(DsApiBroadcastRecipientList.class, "broadcasts/" + broadcastId + "/recipients", query().with("skip", offset)
			.with("take", take).with("read", read).with("actionRequired", actionRequired).with("replied", replied)
			.with("engaged", engaged));
	}

	public static DsApiResponse<DsApiSuccess> acknowledgeBroadcast(long broadcastId, Long userId) {
		// A null userId is left out, leaving an empty body.
		return post(DsApiSuccess.class, "broadcasts/" + broadcastId + "/acknowledge", body().with("userId", userId));
	}

	public static DsApiResponse<DsApiSuccess> dismissBroadcast(long broadcastId, Long userId) {
		// Same body shape as acknowledgeBroadcast, on the dismiss path.
		return post(DsApiSuccess.class, "broadcasts/" + broadcastId + "/dismiss", body().with("userId", userId));
	}

	public static DsApiResponse<DsApiUploadBroadcastImage> uploadBroadcastImage(byte[] data, String mimeType) {
		// The image bytes make up the whole request.
		return upload(DsApiUploadBroadcastImage.class, "POST", "broadcasts/images", data, mimeType);
	}

	public static DsApiResponse<DsApiBroadcastInfo> manageBroadcast(String subject, String emailMessage, String customMessage,
			String mobileMessage, String headline, String readConfirmationMessage, List<Long> userIds, List<Long> groupIds,
			List<Long> divisionIds, Boolean sendEmail, Boolean sendMobile, Boolean sendSms, boolean readConfirmationRequested,
			Date scheduleDate, boolean waitUntilReady, String priority, boolean isScheduled, List<Long> tagIds, Long senderUserId,
			DsApiOrganizationalHierarchy orgHierarchy, Boolean isDraft, String imageIdentifier, String postId, Long broadcastId) {
		// The body key order differs from the argument order; since a map is sent, only the keys
		// matter here. readConfirmationRequested, waitUntilReady and isScheduled are primitives
		// and always sent. The id lists stay JSON arrays.
		return post(DsApiBroadcastInfo.class, "broadcasts", body().with("customMessage", customMessage)
			.with("emailMessage", emailMessage).with("subject", subject).with("mobileMessage", mobileMessage)
			.with("headline", headline).with("readConfirmationMessage", readConfirmationMessage).with("userIds", userIds)
			.with("groupIds", groupIds).with("divisionIds", divisionIds).with("sendEmail", sendEmail)
			.with("sendMobile", sendMobile).with("sendSms", sendSms).with("readConfirmationRequested", readConfirmationRequested)
			.with("scheduleDate", scheduleDate).with("waitUntilReady", waitUntilReady).with("priority", priority)
			.with("isScheduled", isScheduled).with("tagIds", tagIds).with("senderUserId", senderUserId)
			.with("orgHierarchy", orgHierarchy).with("isDraft", isDraft).with("imageIdentifier", imageIdentifier)
			.with("postId", postId).with("broadcastId", broadcastId));
	}

	public static DsApiResponse<DsApiUserNotifications> getUserNotifications(Long beforeId, int take) {
		// beforeId is the paging cursor: null asks for the newest notifications.
		return get(DsApiUserNotifications.class, "notifications", query().with("beforeId", beforeId).with("take", take));
	}

	public static DsApiResponse<DsApiUserNotification> getUserNotification(Long notificationId, Long userId) {
		// The notification id goes into the path; userId is an optional query filter.
		return get(DsApiUserNotification.class, "notifications/" + notificationId, query().with("userId", userId));
	}

	public static DsApiResponse<DsApiUserNotificationsSummary> getUserNotificationsSummary(Long userId) {
		return get(DsApiUserNotificationsSummary.class, "notifications/summary", query().with("userId", userId));
	}

	public static DsApiResponse<DsApiSuccess> markNotificationsRead(Long userId, List<Long> notificationIds) {
		// notificationIds travels as a JSON array in the body.
		return post(DsApiSuccess.class, "notifications/read", body().with("userId", userId).with("notificationIds", notificationIds));
	}

	public static DsApiResponse<DsApiSuccess> postNotificationAcknowledge(Long userId, List<Long> notificationIds, String logUuid,
			DsApiEnums.NotificationActionSource source) {
		// Same body as markNotificationsRead, plus the logUuid and the enum source.
		return post(DsApiSuccess.class, "notifications/acknowledge", body().with("userId", userId)
			.with("notificationIds", notificationIds).with("logUuid", logUuid).with("source", source));
	}

	public static DsApiResponse<DsApiUserNotificationPreferences> getUserNotificationPreferences(long userId) {
		return get(DsApiUserNotificationPreferences.class, "users/" + userId + "/notificationPreferences");
	}

	public static DsApiResponse<DsApiUserNotificationPreferences> postUserNotificationPreferences(long userId, Map<?, ?> preferences,
			Boolean subscribeToSms, String smsPhoneNumber, Boolean subscribeToEmails, Boolean subscribeToDigests,
			Boolean subscribeToShareFollowup, String verificationCode) {
		// preferences is a Map, not a Collection, so it goes into the body unchanged. Every other
		// field is optional and left out when null.
		return post(DsApiUserNotificationPreferences.class, "users/" + userId + "/notificationPreferences", body()
			.with("preferences", preferences).with("subscribeToSms", subscribeToSms).with("smsPhoneNumber", smsPhoneNumber)
			.with("subscribeToEmails", subscribeToEmails).with("subscribeToDigests", subscribeToDigests)
			.with("subscribeToShareFollowup", subscribeToShareFollowup).with("verificationCode", verificationCode));
	}

	// ---- conversations

	public static DsApiResponse<DsApiConversations> getConversations(int skip, int take) {
		// Sends only skip and take; the four-argument overload adds the archived and search
		// filters.
		return get(DsApiConversations.class, "conversations", query().with("skip", skip).with("take", take));
	}

	public static DsApiResponse<DsApiConversation> getConversation(String conversationId) {
		return get(DsApiConversation.class, "conversations/" + conversationId);
	}

	public static DsApiResponse<DsApiConversation> createConversation(List<Long> userIds) {
		// Sends only userIds; the five-argument overload also sets the type, the e-mails and a
		// first message.
		return post(DsApiConversation.class, "conversations", body().with("userIds", userIds));
	}

	/** A page of the member's conversations: the archived ones or the others, optionally matching a search. */
	public static DsApiResponse<DsApiConversations> getConversations(int skip, int take, Boolean archived, String search) {
		// archived and search are optional: null leaves that filter out.
		return get(DsApiConversations.class, "conversations", query().with("skip", skip).with("take", take)
			.with("archived", archived).with("search", search));
	}

	/** The conversation with a page of its messages, newest first. */
	public static DsApiResponse<DsApiConversation> getConversation(String conversationId, int skip, int take) {
		// Same path as the one-argument getConversation, with paging added.
		return get(DsApiConversation.class, "conversations/" + conversationId, query().with("skip", skip).with("take", take));
	}

	/** Starts a conversation (with the managers, or with members) with its first message. */
	public static DsApiResponse<DsApiConversation> createConversation(DsApiEnums.ConversationTypeEnum type, List<Long> userIds,
			List<String> emails, String messageText, String postId) {
		// type is sent under the key conversationType; e-mails and user ids stay JSON arrays.
		return post(DsApiConversation.class, "conversations", body().with("conversationType", type).with("userIds", userIds)
			.with("emails", emails).with("messageText", messageText).with("postId", postId));
	}

	public static DsApiResponse<DsApiSuccess> markConversationRead(String conversationId) {
		// An empty POST: the path alone says which conversation was read.
		return post(DsApiSuccess.class, "conversations/" + conversationId + "/read", body());
	}

	public static DsApiResponse<DsApiSuccess> archiveConversation(String conversationId, boolean archived) {
		// archived is a primitive boolean, so the same call both archives and unarchives.
		return post(DsApiSuccess.class, "conversations/" + conversationId + "/archive", body().with("archived", archived));
	}

	public static DsApiResponse<DsApiConversationMessage> postConversationMessage(String conversationId, String messageText,
			String messageTextWithEntities, String postId) {
		// messageTextWithEntities travels beside the plain text; a null postId sends a message
		// with no attached post.
		return post(DsApiConversationMessage.class, "conversations/" + conversationId + "/messages", body()
			.with("messageText", messageText).with("messageTextWithEntities", messageTextWithEntities).with("postId", postId));
	}

	// ---- leaderboards and surveys

	public static DsApiResponse<DsApiLeaderboardList> getLeaderboards() {
		return get(DsApiLeaderboardList.class, "leaderboards");
	}

	public static DsApiResponse<DsApiLeaderboardRanking> getLeaderboardRanking(long leaderboardId, int next, int take, int includes,
			DsApiEnums.LeaderboardSortModeEnum sortMode) {
		// next is a primitive int cursor and always sent; a null sortMode is left out.
		return get(DsApiLeaderboardRanking.class, "leaderboards/" + leaderboardId + "/rankings",
			query().with("next", next).with("take", take).with("includes", includes).with("sortMode", sortMode));
	}

	public static DsApiResponse<DsApiUserLeaderboards> getUserLeaderboards(long userId) {
		// The leaderboards of the given user, taken from the path alone.
		return get(DsApiUserLeaderboards.class, "users/" + userId + "/leaderboards");
	}

	public static DsApiResponse<DsApiSurveyWithAnswers> getSurveys(long surveyId, Boolean includeAnswers, Long userId) {
		// The survey requests come ready from SurveyRequests, but still go through send(), so a
		// lost connection gives the same NO_CONNECTION error.
		return send(SurveyRequests.INSTANCE.get_surveyWithAnswers(surveyId, includeAnswers, userId));
	}

	public static DsApiResponse<DsApiSurveyResults> getSurveysResults(long surveyId, Long userId) {
		// Same route as getSurveys: a ready request passed to send().
		return send(SurveyRequests.INSTANCE.get_surveyResults(surveyId, userId));
	}

	public static DsApiResponse<DsApiAnswers> postSurveysAnswers(long surveyId, long questionId, List<DsApiSubmittedAnswer> answers, Long userId) {
		// The answers list is handed to SurveyRequests as it is.
		return send(SurveyRequests.INSTANCE.post_submitAnswers(surveyId, questionId, answers, userId));
	}

	public static DsApiResponse<DsApiSuccess> acknowledgeSurvey(long surveyId, Long userId) {
		// Marks the survey complete through the post_completeSurvey request.
		return send(SurveyRequests.INSTANCE.post_completeSurvey(surveyId, userId));
	}

	// ---- tracked activity

	public static DsApiResponse<DsApiSuccess> postPostView(String postId, String logUuid, Long accountId,
			DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String location) {
		// This view is the only tracked view that passes its own logUuid into activity(); the
		// others pass null and send no logUuid key.
		return track("postView", activity(source, reason, logUuid).with("postId", postId).with("accountId", accountId)
			.with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postPostViewTimed(String postId, int durationSeconds, int position, Long accountId,
			DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String location) {
		// durationSeconds and position are primitives and always sent. Example: 12 seconds on the
		// third card sends durationSeconds=12 and position=2 if positions start at 0.
		return track("postViewTimed", activity(source, reason, null).with("postId", postId)
			.with("durationSeconds", durationSeconds).with("position", position).with("accountId", accountId)
			.with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postPostMediaView(String postId, DsApiEnums.MediaViewEventTypeEnum eventType, Long accountId,
			DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String mediaUrl) {
		// eventType tells which media event happened; mediaUrl names the file.
		return track("postMediaView", activity(source, reason, null).with("postId", postId).with("eventType", eventType)
			.with("accountId", accountId).with("mediaUrl", mediaUrl));
	}

	public static DsApiResponse<DsApiSuccess> postDiscussionView(String postId, Long accountId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String location) {
		// Same tracking fields as a post view, without logUuid.
		return track("discussionView", activity(source, reason, null).with("postId", postId).with("accountId", accountId)
			.with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postBroadcastView(long broadcastId, Long accountId) {
		// Starts from a plain body() rather than activity(), so this action carries no source,
		// reason or logUuid.
		return track("broadcastView", body().with("broadcastId", broadcastId).with("accountId", accountId));
	}

	public static DsApiResponse<DsApiSuccess> postCustomLinkClick(long targetId, DsApiEnums.CustomLinkTypeEnum location,
			DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String url) {
		// location is a CustomLinkTypeEnum here, not a string as in the other tracked actions.
		return track("customLinkClick", activity(source, reason, null).with("targetId", targetId).with("location", location)
			.with("url", url));
	}

	public static DsApiResponse<DsApiSuccess> postDocumentDownload(String documentId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String location) {
		// documentId is a string id placed in the body.
		return track("documentDownload", activity(source, reason, null).with("documentId", documentId).with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postEventInvite(DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String location) {
		// Carries only the tracking fields and location.
		return track("eventInvite", activity(source, reason, null).with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postEventLinkClick(String url, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String location) {
		// The clicked url is sent in the body.
		return track("eventLinkClick", activity(source, reason, null).with("url", url).with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postLoginBiometric(String authType, Long accountId, DsApiEnums.UserActivitySourceEnum source,
			DsApiEnums.UserActivityReasonEnum reason, String location) {
		// authType names the biometric kind used to sign in.
		return track("loginBiometric", activity(source, reason, null).with("authType", authType).with("accountId", accountId)
			.with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postUserSessionTimed(Date startTime, Integer count, Long accountId,
			DsApiEnums.UserActivitySourceEnum source, DsApiEnums.UserActivityReasonEnum reason, String location) {
		// count is boxed and left out when null; the start time is sent as a Date for the request
		// to encode.
		return track("userSessionTimed", activity(source, reason, null).with("startTime", startTime).with("count", count)
			.with("accountId", accountId).with("location", location));
	}

	public static DsApiResponse<DsApiSuccess> postLoggingIntegration(DsApiEnums.LogTypeEnum logType, List<DsApiIntegrationLog> logs) {
		// Not sent through track(): the path is logging/ followed by the enum's toString(), and
		// the logs go in the body as a JSON array.
		return post(DsApiSuccess.class, "logging/" + logType, body().with("logs", logs));
	}
}
