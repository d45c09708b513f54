package unnamed;

/**
 * An item in a list that can be opened as a link.
 */
public interface ContentLink {

    /**
     * Implementations give both a native and a web URL for the same item.
     */
    public int getId();

    public String getUrl();

    public String nativeUrl();

    public String webUrl();

    public String getCoverImageUrl();

    public boolean isImageType();

    public boolean clickable();

}
