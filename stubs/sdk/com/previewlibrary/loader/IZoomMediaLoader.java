// Stand-in for the ZoomPreviewPicture preview library (not served): the app's image loader for previews.
package com.previewlibrary.loader;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(Fragment fragment, String path, ImageView imageView);
}
