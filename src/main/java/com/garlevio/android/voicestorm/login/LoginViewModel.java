/*
 * Runs the network side of login and keeps the results in the DsApiSettings singleton.
 * signInWithCode goes through authenticate, which stores the sphere, resets the session, posts to
 * sphereData, and then calls refreshCommunity, which stores the community and posts to
 * communityData. loadCommunity, loadSphereById and searchSpheres instead return a new LiveData on
 * each call and do not change settings. The remaining getters read community and mobile sign-in
 * values from DsApiSettings at each call.
 */
package com.garlevio.android.voicestorm.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.BaseRepository;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.Resource;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.session.NetworkManager;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.survey.CustomApi;
import com.garlevio.dsapi.v1.survey.SphereRequests;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class LoginViewModel extends BaseRepository {
	/**
	 * Built when the class is first loaded, from whatever VoiceStormApp.getInstance() returns at
	 * that moment.
	 */
	public static final LoginViewModel sharedInstance = new LoginViewModel(VoiceStormApp.getInstance());

	private final VoiceStormApp app;
	/**
	 * Each response is wrapped in SingleEvent, so an observer that reads it through
	 * getContentIfNotHandled acts on it only once, even after the LiveData is redelivered.
	 */
	private final MutableLiveData<SingleEvent<DsApiResponse<DsApiAuthGetSphere>>> sphereData;
	/**
	 * The same object as sphereData, handed out as read-only LiveData so that only this class
	 * posts values.
	 */
	private final LiveData<SingleEvent<DsApiResponse<DsApiAuthGetSphere>>> sphereLiveData;
	private final MutableLiveData<SingleEvent<DsApiResponse<DsApiCommunity>>> communityData;
	/**
	 * The same object as communityData, exposed read-only in the same way.
	 */
	private final LiveData<SingleEvent<DsApiResponse<DsApiCommunity>>> communityLiveData;
	private final List<Object> emptyList;

	public LoginViewModel(@NotNull VoiceStormApp app) {
		this.app = app;
		sphereData = new MutableLiveData<>();
		sphereLiveData = sphereData;
		communityData = new MutableLiveData<>();
		communityLiveData = communityData;
		emptyList = CollectionsKt.emptyList();
	}

	/**
	 * Static accessor that the anonymous callbacks use to reach the private community field.
	 */
	public static final MutableLiveData<SingleEvent<DsApiResponse<DsApiCommunity>>> communityDataOf(LoginViewModel viewModel) {
		return viewModel.communityData;
	}

	/**
	 * Static accessor for the private sphere field, used from the authenticate callback.
	 */
	public static final MutableLiveData<SingleEvent<DsApiResponse<DsApiAuthGetSphere>>> sphereDataOf(LoginViewModel viewModel) {
		return viewModel.sphereData;
	}

	@Override
	public void clear() {
		// Intentionally empty; super is not called.
	}

	/**
	 * On success the sphere is saved and the former session reset before the community is fetched,
	 * so onComplete only reports true once both calls succeed.
	 */
	private void authenticate(DsApiRequest<DsApiAuthGetSphere> request, Function1<? super Boolean, Unit> onComplete) {
		// The callback runs when the request finishes; on failure nothing is saved and
		// DsApiSettings keeps its earlier sphere and host.
		NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new Function1<NetworkOperation<DsApiAuthGetSphere>, Unit>() {
			@Override
			public Unit invoke(NetworkOperation<DsApiAuthGetSphere> $receiver) {
				if (ApiResultChecker.isSuccess($receiver.getResponse())) {
					PostRepository.saveSphere($receiver.getResponse().result);
					// The session is reset before the new sphere and host name are stored in
					// DsApiSettings; keep this order when moving these lines.
					DsApiHelper.clearSession(getApp());

					// Example: a successful response whose result has hostName "h" leaves
					// DsApiSettings with that sphere and host "h" before the community request
					// starts.
					DsApiSettings.getInstance().setSphere($receiver.getResponse().result);
					DsApiSettings.getInstance().setHostName($receiver.getResponse().result.hostName);
				}
				// Posted on success and on failure, so observers must check the response inside
				// the event themselves.
				sphereDataOf(LoginViewModel.this).postValue(new SingleEvent<>($receiver.getResponse()));
				if (ApiResultChecker.isSuccess($receiver.getResponse())) {
					refreshCommunity(onComplete);
				} else if (onComplete != null) {
					// A null onComplete is allowed; the failure then shows only through
					// sphereData.
					onComplete.invoke(false);
				}
				return Unit.INSTANCE;
			}
		});
	}

	public final VoiceStormApp getApp() {
		return this.app;
	}

	@NotNull
	public final LiveData<Resource<DsApiResponse<DsApiCommunity>, LoginError>> loadCommunity() {
		// A new LiveData on every call, so each caller sees only its own request's result; nothing
		// is stored in DsApiSettings.
		MutableLiveData<Resource<DsApiResponse<DsApiCommunity>, LoginError>> data = new MutableLiveData<>();
		// Asks for four parts of the community: Info, Settings, Theme and Registration.
		DsApiRequest<DsApiCommunity> request = CustomApi.INSTANCE.getCommunity(
				CollectionsKt.listOf(new DsApiEnums.CommunityIncludesEnum[]{
						DsApiEnums.CommunityIncludesEnum.Info,
						DsApiEnums.CommunityIncludesEnum.Settings,
						DsApiEnums.CommunityIncludesEnum.Theme,
						DsApiEnums.CommunityIncludesEnum.Registration
				})
		);
		NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new CommunityLoadCallback(data));
		return data;
	}

	public final void refreshCommunity(Function1<? super Boolean, Unit> onComplete) {
		// Sends the same four-part request as loadCommunity, but the result goes into
		// DsApiSettings and the shared communityData.
		DsApiRequest<DsApiCommunity> request = CustomApi.INSTANCE.getCommunity(
				CollectionsKt.listOf(new DsApiEnums.CommunityIncludesEnum[]{
						DsApiEnums.CommunityIncludesEnum.Info,
						DsApiEnums.CommunityIncludesEnum.Settings,
						DsApiEnums.CommunityIncludesEnum.Theme,
						DsApiEnums.CommunityIncludesEnum.Registration
				})
		);
		NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new Function1<NetworkOperation<DsApiCommunity>, Unit>() {
			@Override
			public Unit invoke(NetworkOperation<DsApiCommunity> $receiver) {
				if (ApiResultChecker.isSuccess($receiver.getResponse())) {
					// Only a successful result replaces the stored community; after a failure the
					// earlier one stays.
					DsApiSettings.getInstance().setCommunity($receiver.getResponse().result);
				}
				communityDataOf(LoginViewModel.this).postValue(new SingleEvent<>($receiver.getResponse()));
				if (onComplete != null) {
					// Example: a successful response calls onComplete(true); any other outcome
					// calls onComplete(false).
					onComplete.invoke(ApiResultChecker.isSuccess($receiver.getResponse()));
				}
				return Unit.INSTANCE;
			}
		});
	}

	@Nullable
	public final String getSquareLogoUrl() {
		return DsApiHelper.getLogoUrl();
	}

	public final boolean isEmailSignOnEnabled() {
		// Each of these flags is read from DsApiSettings at call time rather than cached here.
		return DsApiSettings.getInstance().getCommunitySettings().enableEmailSignOn;
	}

	public final boolean isSsoEnabled() {
		return DsApiSettings.getInstance().getCommunitySettings().enableSso;
	}

	public final boolean isUsernameSignOnEnabled() {
		return DsApiSettings.getInstance().getCommunitySettings().enableUsernameSignOn;
	}

	public final boolean isLoginAvailable() {
		// Delegates directly to DsApiSettings.isAvailable().
		return DsApiSettings.getInstance().isAvailable();
	}

	@NotNull
	public final LiveData<SingleEvent<DsApiResponse<DsApiCommunity>>> getCommunityLiveData() {
		return this.communityLiveData;
	}

	@NotNull
	public final LiveData<SingleEvent<DsApiResponse<DsApiAuthGetSphere>>> getSphereLiveData() {
		return this.sphereLiveData;
	}

	public final String getMobileSignInIdentifier() {
		// The mobile sign-in texts and identifiers are all read from DsApiSettings on each call.
		return DsApiSettings.getInstance().getMobileSignIn().mobileSignInIdentifier;
	}

	public final void signInWithCode(@NotNull String code, Function1<? super Boolean, Unit> onComplete) {
		// Entry point for code-based sign-in; onComplete receives true only after the sphere and
		// the community are both loaded.
		authenticate(SphereRequests.INSTANCE.getSphereByCode(code), onComplete);
	}

	@NotNull
	public LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> loadSphereById(long id) {
		MutableLiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> data = new MutableLiveData<>();
		DsApiRequest<DsApiAuthGetSphere> request = SphereRequests.INSTANCE.getSphere(id);
		NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new SphereLoadCallback(data));
		return data;
	}

	@NotNull
	public LiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> searchSpheres(@NotNull String term) {
		MutableLiveData<Resource<DsApiResponse<DsApiAuthGetSphere>, LoginError>> data = new MutableLiveData<>();
		DsApiRequest<DsApiAuthGetSphere> request = SphereRequests.INSTANCE.searchSpheres(term);
		NetworkManager.Companion.enqueue(request, NetworkManager.Companion.getInstance().getDefaultNetworkClient(), NetworkManager.Companion.getInstance().getMiddlewareConfig(), new SphereSearchCallback(data));
		return data;
	}

	public final String getMobileSignInSsoIdentifier() {
		return DsApiSettings.getInstance().getMobileSignIn().mobileSignInSSOIdentifier;
	}

	public final String getMobileSignInErrorIncorrect() {
		return DsApiSettings.getInstance().getMobileSignIn().mobileSignInErrorMessageIfUserCredentialsIncorrect;
	}

	public final String getMobileSignInErrorSuspended() {
		return DsApiSettings.getInstance().getMobileSignIn().mobileSignInErrorMessageIfUserSuspended;
	}

	public final String getMobileSignInUsernameIdentifier() {
		return DsApiSettings.getInstance().getMobileSignIn().mobileSignInUsernameIdentifier;
	}
}
