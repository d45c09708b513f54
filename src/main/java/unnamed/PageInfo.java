/*
 * Pairs a page with its index.
 */
package unnamed;

import com.vallenix.tutor.live.engine.conan.Page;

public final class PageInfo
{
    public int    index;
    public Page page;
}
