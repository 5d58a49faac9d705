/*
 * Lists the five named steps a login flow can be in.
 */
package com.garlevio.android.voicestorm.login;

public enum LoginStep {
	Default,

	CreateAccount,

	MultipleDisambiguator,

	SsoSignIn,

	ForgotPassword,
}
