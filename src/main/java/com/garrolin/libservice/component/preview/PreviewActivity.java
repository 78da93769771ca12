package com.garrolin.libservice.component.preview;

import com.previewlibrary.GPreviewActivity;

/**
 * 大图预览页
 */
public class PreviewActivity extends GPreviewActivity {
}
