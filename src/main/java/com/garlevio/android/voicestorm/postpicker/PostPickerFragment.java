package com.garlevio.android.voicestorm.postpicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiRecommendedPosts;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's recent posts to attach one (to a message or a broadcast). The choice goes to
 * the listener (the fragment that opened it) through onChoosePost.
 */
public class PostPickerFragment extends ActivityFragment {
    public static final String TAG = PostPickerFragment.class.getName();
    private static final String ARG_SHARABLE_ONLY = TAG + ".SharableOnly";

    private final List<DsApiPost> posts = new ArrayList<>();
    private PostPickerListener listener;

    public interface PostPickerListener {
        void onChoosePost(int resultCode, DsApiPost post);
    }

    public static PostPickerFragment newInstance(PostPickerListener listener) {
        return newInstance(false, listener);
    }

    /** @param sharableOnly offer only posts that members may share */
    public static PostPickerFragment newInstance(boolean sharableOnly, PostPickerListener listener) {
        PostPickerFragment fragment = new PostPickerFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHARABLE_ONLY, sharableOnly);
        fragment.setArguments(args);
        fragment.listener = listener;
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }
        return fragment;
    }

    private PostPickerListener getListener() {
        return getTargetFragment() instanceof PostPickerListener ? (PostPickerListener) getTargetFragment() : listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_broadcast_search_posts, container, false);
        ListView list = root.findViewById(R.id.post_picker_list);
        ProgressBar progress = root.findViewById(R.id.post_picker_progress);
        TextView message = root.findViewById(R.id.post_picker_message);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            DsApiPost post = posts.get(position);
            PostRepository.storePosts(java.util.Collections.singletonList(post));
            PostPickerListener target = getListener();
            if (target != null) {
                target.onChoosePost(Activity.RESULT_OK, post);
            }
        });
        root.findViewById(R.id.post_picker_cancel).setOnClickListener(v -> {
            PostPickerListener target = getListener();
            if (target != null) {
                target.onChoosePost(Activity.RESULT_CANCELED, null);
            }
        });
        getHostActivity().setTitle(R.string.title_fragment_post_picker);
        boolean sharableOnly = requireArguments().getBoolean(ARG_SHARABLE_ONLY);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiRecommendedPosts>(getContext()) {
            @Override
            public DsApiResponse<DsApiRecommendedPosts> execute() {
                return ApiCalls.getRecommendedPosts(30, null, 0);
            }

            @Override
            protected void onFinished(boolean success) {
                if (getView() == null) {
                    return;
                }
                progress.setVisibility(View.GONE);
                if (!success) {
                    message.setText(ErrorMessages.getErrorMessage(getContext(), null, getResponse().error));
                    return;
                }
                posts.clear();
                adapter.clear();
                if (getResult().posts != null) {
                    for (DsApiPost post : getResult().posts) {
                        if (!sharableOnly || post.sharable) {
                            posts.add(post);
                            adapter.add(post.title);
                        }
                    }
                }
                message.setText(posts.isEmpty() ? getString(R.string.post_picker_empty) : null);
            }
        });
        return root;
    }
}
