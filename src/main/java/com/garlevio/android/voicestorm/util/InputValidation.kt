package com.garlevio.android.voicestorm.util

/** True for text shaped like an email address. */
fun CharSequence?.isValidEmail(): Boolean = DimensionUtils.isEmail(this)

/** True for text with something other than blanks in it. */
fun CharSequence?.isValidInput(): Boolean = !isNullOrBlank()
