// Stand-in for the image preview library's view.BasePhotoFragment: a page that shows one image of the preview.
package com.previewlibrary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BasePhotoFragment extends Fragment {

    public static final String KEY_URL = "preview_url";
    public static final String KEY_SINGLE_FLING = "preview_single_fling";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A plain ImageView, so the image cannot be pinch-zoomed, unlike the library's photo page.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Glide.with(this).load(args.getString(KEY_URL)).into(imageView);
        if (args.getBoolean(KEY_SINGLE_FLING)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) getActivity().finish();
                }
            });
        }
        return imageView;
    }
}
