/*
 * Runs email-or-username logins and code requests against the DS API and publishes their outcomes
 * through two LiveData streams. The public entry points build a request and pass it to handleLogin
 * or handleSuccess. Each of those enqueues the request on NetworkManager with the default client
 * and middleware config, and a local handler class processes the finished operation. The handler
 * posts a SingleEvent to the matching MutableLiveData, then reports a success flag to the optional
 * caller callback. One shared instance is built in the static initializer and reached through
 * getInstance or Companion.getRepository.
 */
package com.garlevio.android.voicestorm.login;

public final class LoginRepository extends com.garlevio.android.voicestorm.BaseRepository {
    public static final com.garlevio.android.voicestorm.login.LoginRepository.Companion Companion = new com.garlevio.android.voicestorm.login.LoginRepository.Companion(null);
    /**
     * The shared instance returned by getInstance and Companion.getRepository; it is final and set
     * once in the static initializer.
     */
    private static final com.garlevio.android.voicestorm.login.LoginRepository INSTANCE;
    private final com.garlevio.android.voicestorm.VoiceStormApp app;
    /**
     * Code placed in LoginResult.message when a login succeeds but the account profile is
     * incomplete; observers can compare it with getIncompleteProfileError.
     */
    private final java.lang.String incompleteProfileError;
    /**
     * The private writable side of the login results; results exposes the same object as read-only
     * LiveData.
     */
    private final androidx.lifecycle.MutableLiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.android.voicestorm.login.LoginRepository.LoginResult>> resultState;
    private final androidx.lifecycle.LiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.android.voicestorm.login.LoginRepository.LoginResult>> results;
    /**
     * Holds the latest code-request response; successes is its read-only view.
     */
    private final androidx.lifecycle.MutableLiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiSuccess>>> successState;
    private final androidx.lifecycle.LiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiSuccess>>> successes;

    /**
     * saveUser records EmailOrUserName.name(), the string "EmailOrUserName", as the login mode.
     */
    public enum LoginMode {
        Sso,
        EmailOrUserName
    }

    /**
     * Outcome of one login attempt. succeeded starts as the API response's success and can later
     * only be turned off, by failWith. error is read from the response in the constructor, so the
     * response must not be null.
     */
    public static final class LoginResult {
        private final com.garlevio.dsapi.session.DsApiError error;
        private java.lang.String message;
        private final java.lang.String emailOrUsername;
        private final com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiLogin> response;
        private boolean succeeded;

        public LoginResult(com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiLogin> response, java.lang.String emailOrUsername) {
            this.response = response;
            this.emailOrUsername = emailOrUsername;
            this.succeeded = com.garlevio.dsapi.session.ApiResultChecker.isSuccess(response);
            this.error = response.error;
        }

        public final java.lang.String getEmailOrUsername() {
            return this.emailOrUsername;
        }

        public final com.garlevio.dsapi.session.DsApiError getError() {
            return this.error;
        }

        public final java.lang.String getMessage() {
            return this.message;
        }

        public final com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiLogin> getResponse() {
            return this.response;
        }

        public final boolean isSucceeded() {
            return this.succeeded;
        }

        /**
         * Overrides a successful response so observers see a failure carrying msg; error and
         * response stay as received.
         */
        public final void failWith(java.lang.String msg) {
            this.message = msg;
            this.succeeded = false;
        }

        @Override
        public boolean equals(java.lang.Object other) {
            // Equality uses only response and emailOrUsername, so failWith changes neither
            // equality nor the hash, and message plays no part.
            if (this != other) {
                if (other instanceof com.garlevio.android.voicestorm.login.LoginRepository.LoginResult) {
                    com.garlevio.android.voicestorm.login.LoginRepository.LoginResult loginResult = (com.garlevio.android.voicestorm.login.LoginRepository.LoginResult) other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.response, loginResult.response) && kotlin.jvm.internal.Intrinsics.areEqual(this.emailOrUsername, loginResult.emailOrUsername)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiLogin> dsApiResponse = this.response;
            // The hash is 31*h(response) + h(emailOrUsername), with null counting as 0; for a null
            // response and identifier "a" that gives 0*31 + 97 = 97.
            int hashCode = (dsApiResponse != null ? dsApiResponse.hashCode() : 0) * 31;
            java.lang.String emailOrUsername = this.emailOrUsername;
            return hashCode + (emailOrUsername != null ? emailOrUsername.hashCode() : 0);
        }

        @Override
        public java.lang.String toString() {
            return "DsResponse(response=" + this.response + ", emailOrUsername=" + this.emailOrUsername + ")";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same object as getInstance.
         */
        public final com.garlevio.android.voicestorm.login.LoginRepository getRepository() {
            return com.garlevio.android.voicestorm.login.LoginRepository.getInstance();
        }
    }

    /**
     * Nothing is reset here, so both LiveData holders keep their last posted events.
     */
    @Override
    public void clear() {
    }

    /**
     * These static accessors let the local handler classes in handleLogin and handleSuccess reach
     * the private state fields and saveUser.
     */
    public static final androidx.lifecycle.MutableLiveData access$getResultState$p(com.garlevio.android.voicestorm.login.LoginRepository loginRepository) {
        return loginRepository.resultState;
    }

    public static final androidx.lifecycle.MutableLiveData access$getSuccessState$p(com.garlevio.android.voicestorm.login.LoginRepository loginRepository) {
        return loginRepository.successState;
    }

    public static final com.garlevio.dsapi.session.DsApiResponse access$saveUser(com.garlevio.android.voicestorm.login.LoginRepository loginRepository, com.garlevio.dsapi.v1.type.DsApiLogin login) {
        return loginRepository.saveUser(login);
    }

    static {
        // The singleton keeps whatever getAppContext returns when the class first initializes;
        // INSTANCE is final and never replaced.
        com.garlevio.android.voicestorm.VoiceStormApp appContext = com.garlevio.android.voicestorm.VoiceStormApp.getAppContext();
        INSTANCE = new com.garlevio.android.voicestorm.login.LoginRepository(appContext);
    }

    public LoginRepository(com.garlevio.android.voicestorm.VoiceStormApp app) {
        this.app = app;
        this.incompleteProfileError = "LOGIN_ERROR_PROFILE_INCOMPLETE";
        androidx.lifecycle.MutableLiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.android.voicestorm.login.LoginRepository.LoginResult>> mutableLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.resultState = mutableLiveData;
        this.results = mutableLiveData;
        androidx.lifecycle.MutableLiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiSuccess>>> mutableLiveData2 = new androidx.lifecycle.MutableLiveData<>();
        this.successState = mutableLiveData2;
        this.successes = mutableLiveData2;
    }

    public static final com.garlevio.android.voicestorm.login.LoginRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a login request; once the operation finishes, it runs the profile check and post-login
     * setup, then publishes the result. emailOrUsername is both stored in the LoginResult and used
     * for the existence lookup; callback may be null.
     */
    private final void handleLogin(com.garlevio.dsapi.session.DsApiRequest<com.garlevio.dsapi.v1.type.DsApiLogin> request, java.lang.String emailOrUsername, kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> callback) {
        final class LoginHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            LoginHandler() {
                super(1);
            }

            // A successful login only saves the session once the account's profile is known to be complete.
            public final void handle(com.garlevio.dsapi.session.NetworkOperation<com.garlevio.dsapi.v1.type.DsApiLogin> operation) {
                // The result is built before any follow-up call, so it starts with the login
                // response's own success and error.
                com.garlevio.android.voicestorm.login.LoginRepository.LoginResult loginResult = new com.garlevio.android.voicestorm.login.LoginRepository.LoginResult(operation.getResponse(), emailOrUsername);
                if (com.garlevio.dsapi.session.ApiResultChecker.isSuccess(operation.getResponse())) {
                    // Chooses which slot of loginExists receives the identifier: the first for a
                    // string DimensionUtils accepts as an email, and the second otherwise, as with
                    // a handle.
                    boolean isEmail = com.garlevio.android.voicestorm.util.DimensionUtils.isEmail(emailOrUsername);
                    com.garlevio.dsapi.session.DsApiResponse existsResponse;
                    if (isEmail) {
                        existsResponse = com.garlevio.dsapi.session.ApiCalls.loginExists(emailOrUsername, null, null);
                    } else {
                        existsResponse = com.garlevio.dsapi.session.ApiCalls.loginExists(null, emailOrUsername, null);
                    }
                    // If the lookup fails or returns no body, loginResult is left as the raw login
                    // response, so a successful login is still published as successful, without
                    // saving the user.
                    if (com.garlevio.dsapi.session.ApiResultChecker.isSuccess(existsResponse)) {
                        com.garlevio.dsapi.v1.type.DsApiLoginExists dsApiLoginExists = (com.garlevio.dsapi.v1.type.DsApiLoginExists) existsResponse.result;
                        if (dsApiLoginExists != null) {
                            if (dsApiLoginExists.isProfileCompleted) {
                                com.garlevio.dsapi.v1.type.DsApiLogin dsApiLogin = (com.garlevio.dsapi.v1.type.DsApiLogin) operation.getResponse().result;
                                // With a null login body, saveUser is skipped and isSuccess
                                // receives null. The setup steps below run only when isSuccess
                                // accepts the save response, and a failed save leaves loginResult
                                // unchanged.
                                if (com.garlevio.dsapi.session.ApiResultChecker.isSuccess(dsApiLogin != null ? com.garlevio.android.voicestorm.login.LoginRepository.access$saveUser(com.garlevio.android.voicestorm.login.LoginRepository.this, dsApiLogin) : null)) {
                                    // Clears the posts held before login, applies the community
                                    // settings from DsApiHelper to posts, then sets the app
                                    // language from CurrentUser's user.
                                    com.garlevio.android.voicestorm.PostRepository.clearPosts();
                                    com.garlevio.dsapi.v1.helper.DsApiHelper helper = com.garlevio.dsapi.v1.helper.DsApiHelper.getInstance(com.garlevio.android.voicestorm.login.LoginRepository.this.getApp());
                                    com.garlevio.dsapi.session.DsApiSettings settings = helper.getSettings();
                                    com.garlevio.android.voicestorm.PostRepository.setPostSettings(settings.getCommunitySettings());
                                    com.garlevio.android.voicestorm.util.LanguageUtils.updateLanguage(com.garlevio.android.voicestorm.login.LoginRepository.this.getApp(), com.garlevio.dsapi.session.CurrentUser.getInstance().getCurrentUser());
                                }
                            } else {
                                // Turns the successful login into a failure with the
                                // incomplete-profile code; the session is not saved on this path.
                                loginResult.failWith(com.garlevio.android.voicestorm.login.LoginRepository.this.getIncompleteProfileError());
                            }
                        }
                    }
                }
                // Posted on every path, success or failure. postValue may be called from any
                // thread and hands the value to the main thread, where only the latest of several
                // quick posts is delivered.
                com.garlevio.android.voicestorm.login.LoginRepository.access$getResultState$p(com.garlevio.android.voicestorm.login.LoginRepository.this).postValue(new com.garlevio.android.voicestorm.login.SingleEvent(loginResult));
                if (callback != null) {
                    // The flag is the login response's own success, not loginResult.isSucceeded,
                    // so it is true even after failWith marks an incomplete profile.
                    callback.invoke(java.lang.Boolean.valueOf(com.garlevio.dsapi.session.ApiResultChecker.isSuccess(operation.getResponse())));
                }
            }

            @Override
            public java.lang.Object invoke(java.lang.Object operation) {
                handle((com.garlevio.dsapi.session.NetworkOperation) operation);
                return kotlin.Unit.INSTANCE;
            }
        }
        com.garlevio.dsapi.session.NetworkManager.Companion.enqueue(request, com.garlevio.dsapi.session.NetworkManager.Companion.getInstance().getDefaultNetworkClient(), com.garlevio.dsapi.session.NetworkManager.Companion.getInstance().getMiddlewareConfig(), new LoginHandler());
    }

    /**
     * Sends a request whose reply is a DsApiSuccess, posts the response to successState whatever
     * its outcome, and reports its success flag to the optional callback.
     */
    private final void handleSuccess(com.garlevio.dsapi.session.DsApiRequest<com.garlevio.dsapi.v1.type.DsApiSuccess> request, kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> callback) {
        final class SuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            SuccessHandler() {
                super(1);
            }

            public final void handle(com.garlevio.dsapi.session.NetworkOperation<com.garlevio.dsapi.v1.type.DsApiSuccess> result) {
                androidx.lifecycle.MutableLiveData successState = com.garlevio.android.voicestorm.login.LoginRepository.access$getSuccessState$p(com.garlevio.android.voicestorm.login.LoginRepository.this);
                // Posted even when the request failed, so observers of getSuccessLiveData must
                // check the response themselves.
                successState.postValue(new com.garlevio.android.voicestorm.login.SingleEvent(result.getResponse()));
                if (callback != null) {
                    callback.invoke(java.lang.Boolean.valueOf(com.garlevio.dsapi.session.ApiResultChecker.isSuccess(result.getResponse())));
                }
            }

            @Override
            public java.lang.Object invoke(java.lang.Object result) {
                handle((com.garlevio.dsapi.session.NetworkOperation) result);
                return kotlin.Unit.INSTANCE;
            }
        }
        com.garlevio.dsapi.session.NetworkManager.Companion.enqueue(request, com.garlevio.dsapi.session.NetworkManager.Companion.getInstance().getDefaultNetworkClient(), com.garlevio.dsapi.session.NetworkManager.Companion.getInstance().getMiddlewareConfig(), new SuccessHandler());
    }

    /**
     * Stores the login's token, expiration, refresh token and device id through DsApiHelper,
     * always tagged with the mode name "EmailOrUserName"; handleLogin uses the response to decide
     * whether to run post-login setup.
     */
    private final com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiUser> saveUser(com.garlevio.dsapi.v1.type.DsApiLogin dsApiLogin) {
        com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiUser> response = com.garlevio.dsapi.v1.helper.DsApiHelper.saveUser(this.app, dsApiLogin.token, dsApiLogin.expiration, dsApiLogin.refreshToken, dsApiLogin.deviceId, com.garlevio.android.voicestorm.login.LoginRepository.LoginMode.EmailOrUserName.name());
        return response;
    }

    public final com.garlevio.android.voicestorm.VoiceStormApp getApp() {
        return this.app;
    }

    public final java.lang.String getIncompleteProfileError() {
        return this.incompleteProfileError;
    }

    public final androidx.lifecycle.LiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.android.voicestorm.login.LoginRepository.LoginResult>> getResultLiveData() {
        return this.results;
    }

    public final androidx.lifecycle.LiveData<com.garlevio.android.voicestorm.login.SingleEvent<com.garlevio.dsapi.session.DsApiResponse<com.garlevio.dsapi.v1.type.DsApiSuccess>>> getSuccessLiveData() {
        return this.successes;
    }

    /**
     * Sends the address as the email field, with no handle and Android as the activity source; the
     * same string goes to handleLogin for the profile lookup.
     */
    public final void loginWithEmail(java.lang.String email, java.lang.String password, kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> callback) {
        handleLogin(com.garlevio.dsapi.v1.requests.LoginRequests.Companion.login(email, null, password, com.garlevio.dsapi.v1.type.DsApiEnums.UserActivitySourceEnum.Android, null), email, callback);
    }

    /**
     * Mirrors loginWithEmail with the handle in the second slot; the lookup slot is still chosen
     * by DimensionUtils.isEmail, not by which method was called.
     */
    public final void loginWithHandle(java.lang.String handle, java.lang.String password, kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> callback) {
        handleLogin(com.garlevio.dsapi.v1.requests.LoginRequests.Companion.login(null, handle, password, com.garlevio.dsapi.v1.type.DsApiEnums.UserActivitySourceEnum.Android, null), handle, callback);
    }

    /**
     * Results arrive through getSuccessLiveData, not getResultLiveData.
     */
    public final void requestCode(java.lang.String email, java.lang.String locale, kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> callback) {
        handleSuccess(com.garlevio.dsapi.v1.requests.LoginRequests.Companion.requestCode(email, locale), callback);
    }
}
