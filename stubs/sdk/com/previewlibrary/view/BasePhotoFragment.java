// Stand-in for the ZoomPreviewPicture preview library (not served): shows one image through the
// ZoomMediaLoader loader; with single fling, a tap closes the preview.
package com.previewlibrary.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;

public class BasePhotoFragment extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_SINGLE_FLING = "isSingleFling";

    /** An instance of the given BasePhotoFragment class, or of this one when there is none. */
    public static BasePhotoFragment newInstance(Class<?> fragmentClass, String url, boolean singleFling) {
        BasePhotoFragment fragment;
        try {
            fragment = (BasePhotoFragment) fragmentClass.getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            fragment = new BasePhotoFragment();
        }
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_SINGLE_FLING, singleFling);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, requireArguments().getString(KEY_URL), imageView);
        if (requireArguments().getBoolean(KEY_SINGLE_FLING)) {
            imageView.setOnClickListener(v -> requireActivity().finish());
        }
        return imageView;
    }
}
