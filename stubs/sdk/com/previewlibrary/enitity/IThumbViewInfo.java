// Stand-in for the ZoomPreviewPicture preview library (not served): an image to preview.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
