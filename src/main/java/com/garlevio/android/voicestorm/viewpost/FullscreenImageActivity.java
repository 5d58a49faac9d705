/*
 * Shows one image full screen. onCreate asks getImageUri for the image location in the launching
 * intent's extras and finishes at once if there is none. Otherwise it loads the image with Glide
 * into the layout's ImageView, and each tap on the image toggles the system UI.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.garlevio.android.voicestorm.activity.BaseActivity;

import java.io.File;

/**
 * Activity to show Post image at full screen
 */
public class FullscreenImageActivity extends BaseActivity {
	/**
	 * Returns null when args is null or holds no usable value under either key; callers treat null
	 * as nothing to show.
	 */
	@Nullable
	public static Uri getImageUri(@Nullable Bundle args) {
		Uri url = null;
		if (args != null) {
			Object urlObj = args.get("com.garlevio.android.voicestorm.ImageUri");
			// A String is parsed only when it is non-empty; any other non-null, non-Parcelable
			// value is logged and ignored.
			if (urlObj instanceof String && !TextUtils.isEmpty((String) urlObj)) {
				String urlText = (String) urlObj;
				url = Uri.parse(urlText);
			} else if (urlObj instanceof Parcelable) {
				url = (Uri) urlObj;
			} else if (urlObj != null) Log.e("FullscreenImageActivity",
					"getImageUri: URL argument wrong type");
			// This lookup runs after the URL branch, so a non-empty file path replaces whatever
			// the URL key gave, for example a path "/x/a.jpg" wins over any web URL.
			String path = args.getString("com.garlevio.android.voicestorm.VideoPath");
			if (!TextUtils.isEmpty(path)) url = Uri.fromFile(new File(path));
		}
		return url;
	}

	private void onImageClicked(View view) {
		toggleSystemUi();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri url = getImageUri(intent.getExtras());
		// Finishing before setContentView leaves no layout to build when the extras lack an image.
		if (url == null) {
			Log.w("FullscreenImageActivity", "onCreate: no imageUri");
			finish();
			return;
		}
		setContentView(R.layout.activity_fullscreen_image);
		ImageView imageView = findViewById(R.id.fullscreen_image);
		Glide.with(this).load(url).into(imageView);
		imageView.setOnClickListener(this::onImageClicked);
	}

}
