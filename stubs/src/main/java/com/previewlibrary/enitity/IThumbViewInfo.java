// Stand-in for previewlibrary 2.x (not served): one image handed to the preview.
package com.previewlibrary.enitity;

/**
 * Only the URL is asked for here, while the library's interface also extends Parcelable and has
 * getBounds and getVideoUrl.
 */
public interface IThumbViewInfo {
    String getUrl();
}
