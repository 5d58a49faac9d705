/*
 * Builds the login screen's view models from one set of dependencies held at construction. create
 * tests the requested class against LoginViewModel2 first, then LoginWebViewModel. Only
 * LoginViewModel2 receives the app, bundle extras, LoginViewModel and LoginRepository;
 * LoginWebViewModel gets just the app, and any other class is rejected.
 */
package com.garlevio.android.voicestorm.login;

public final class LoginViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    private final com.garlevio.android.voicestorm.VoiceStormApp app;
    private final com.garlevio.android.voicestorm.login.LoginViewModel communityRepository;
    private final android.os.Bundle extras;
    private final com.garlevio.android.voicestorm.login.LoginRepository loginRepository;

    public LoginViewModelFactory(com.garlevio.android.voicestorm.VoiceStormApp app, android.os.Bundle extras, com.garlevio.android.voicestorm.login.LoginViewModel communityRepository, com.garlevio.android.voicestorm.login.LoginRepository loginRepository) {
        this.app = app;
        this.extras = extras;
        this.communityRepository = communityRepository;
        this.loginRepository = loginRepository;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(java.lang.Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype of LoginViewModel2, such as ViewModel itself,
        // which therefore receives a LoginViewModel2.
        if (modelClass.isAssignableFrom(com.garlevio.android.voicestorm.login.LoginViewModel2.class)) {
            return (T) new com.garlevio.android.voicestorm.login.LoginViewModel2(this.app, this.extras, this.communityRepository, this.loginRepository);
        }
        if (modelClass.isAssignableFrom(com.garlevio.android.voicestorm.login.LoginWebViewModel.class)) {
            return (T) new com.garlevio.android.voicestorm.login.LoginWebViewModel(this.app);
        }
        // Reached for any class that neither view model can be assigned to.
        throw new java.lang.IllegalArgumentException("Unknown ViewModel class");
    }

    // Bits 4 and 8 of mask select the shared default repositories.
    public LoginViewModelFactory(com.garlevio.android.voicestorm.VoiceStormApp app, android.os.Bundle extras, com.garlevio.android.voicestorm.login.LoginViewModel communityRepository, com.garlevio.android.voicestorm.login.LoginRepository loginRepository, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1 and 2 are ignored, so app and extras always pass through unchanged; for example,
        // mask 12 swaps in both shared values, while mask 4 keeps the given loginRepository.
        this(app, extras, (mask & 4) != 0 ? com.garlevio.android.voicestorm.login.LoginViewModel.sharedInstance : communityRepository, (mask & 8) != 0 ? com.garlevio.android.voicestorm.login.LoginRepository.Companion.getRepository() : loginRepository);
    }
}
