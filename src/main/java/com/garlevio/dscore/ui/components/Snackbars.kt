package com.garlevio.dscore.ui.components

import android.view.View

/**
 * Runs the builder on a SnackbarDsl for this view; the snackbar appears when the builder calls
 * show { ... }.
 */
fun View.showSnackbar(builder: SnackbarDsl.() -> Unit): SnackbarDsl = SnackbarViewsKt.snackbar(this, builder)
