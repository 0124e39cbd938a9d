// Stand-in for previewlibrary 2.x (not served): holds the loader the app registers at start
// (ZoomMediaLoader.getInstance().init(new MyZoomImageLoader())), which the preview pages load through.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (loader == null) throw new IllegalStateException("ZoomMediaLoader.getInstance().init(loader) was not called");
        return loader;
    }
}
