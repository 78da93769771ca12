package com.garrolin.libservice.component.preview;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * 大图预览页中的一张图片
 */
public class PreviewFragment extends BasePhotoFragment {
}
