/*
 * Pairs a section with its index.
 */
package unnamed;

import com.vallenix.tutor.live.engine.conan.Section;

public final class SectionInfo
{
    public int    index;

    public Section section;
}
