package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class GalleryR {
    public static final class layout {
        public static final int gallery_image_fragment_gallery = R.layout.gallery_image_fragment_gallery;
    }
}
