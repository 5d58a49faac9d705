/*
 * Lets the user pick one category of a post and hands the choice back to the calling activity.
 * onCreateView looks the post up by the id passed in its arguments, fills a list with the post's
 * category names through CategoryAdapter, and on a tap sets the activity result to that category's
 * id and closes the activity.
 */
package com.garlevio.android.voicestorm.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.dsapi.v1.type.DsApiCategoryOverview;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerFragment extends ActivityFragment {

	static {
		String fragmentTag = CategoryPickerFragment.class.getName() + ".FRAGMENT_TAG";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_categories, container, false);
		Bundle args = getBundle();

		// If no post is found, the inflated view is returned with no adapter or click handler, so
		// the list stays empty.
		DsApiPost post = PostRepository.getPost(args.getString("com.garlevio.android.voicestorm.PostId"));

		if (post != null) {
			// Names are added in the order of post.categories, so a list position maps back to the
			// same category when a row is tapped.
			List<String> categories = new ArrayList<>();
			for(DsApiCategoryOverview category: post.categories) {
				categories.add(category.name);
			}

			CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), categories);
			ListView categoryList = view.findViewById(R.id.categories);
			categoryList.setAdapter(categoryAdapter);
			categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// Position indexes post.categories directly, so tapping the third row returns
					// post.categories.get(2).id.
					intent.putExtra("BUNDLE_CATEGORY_ID", post.categories.get(position).id);
					// The caller reads the chosen id from the result intent under
					// "BUNDLE_CATEGORY_ID"; finish() then closes the picker.
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			});
		}

		return view;
	}

	class CategoryAdapter extends ArrayAdapter<String> {

		public CategoryAdapter(Context context, List<String> categories) {
			// The layout resource is 0 because getView inflates item_category itself.
			super(context, 0, categories);
		}

		@NonNull
		@Override
		public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			// A recycled row is reused as is, and only its text is replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_category, parent, false);
			}

			TextView text = convertView.findViewById(R.id.category);
			text.setText(getItem(position));

			return convertView;
		}
	}
}
