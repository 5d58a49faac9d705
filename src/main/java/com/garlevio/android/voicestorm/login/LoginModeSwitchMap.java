package com.garlevio.android.voicestorm.login;

/**
 * Ordinal lookup table for branching over {@link SignInOptions.SignInType}.
 */
public final class LoginModeSwitchMap {
	/**
	 * Maps each SignInType ordinal to a case number; types not listed stay 0.
	 */
	public static final int[] $SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType = new int[SignInOptions.SignInType.values().length];

	static {
		// Sso maps to case 1 and EmailOrUserName to case 2.
		$SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType[SignInOptions.SignInType.Sso.ordinal()] = 1;
		$SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType[SignInOptions.SignInType.EmailOrUserName.ordinal()] = 2;
	}
}
