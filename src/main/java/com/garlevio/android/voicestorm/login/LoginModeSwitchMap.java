/*
 * Maps each LoginRepository.LoginMode ordinal to a small case number so code can branch on the
 * mode by array index.
 */
package com.garlevio.android.voicestorm.login;

/**
 * Ordinal lookup table for branching over {@link LoginRepository.LoginMode}.
 */
public final class LoginModeSwitchMap {
	/**
	 * Sized to the number of LoginMode values; any mode not set below stays 0 and falls to a
	 * default branch.
	 */
	public static final int[] $SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType = new int[LoginRepository.LoginMode.values().length];

	static {
		// Sso maps to case 1 and EmailOrUserName to case 2, whatever their ordinals are.
		$SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType[LoginRepository.LoginMode.Sso.ordinal()] = 1;
		$SwitchMap$com$garlevio$android$voicestorm$login$SignInOptions$SignInType[LoginRepository.LoginMode.EmailOrUserName.ordinal()] = 2;
	}
}
