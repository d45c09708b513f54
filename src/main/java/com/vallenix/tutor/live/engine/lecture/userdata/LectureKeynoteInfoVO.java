/*
 * Holds a lecture keynote's ordered section tree along with its id and current page id, and
 * converts it to and from UserDatasProto.KeynoteInfoProto. parse reads a proto from a stream and
 * fills this instance through fromProto. serialize builds the proto through toBuilder, writes it
 * and returns its byte size. The sections list belongs to this object and is edited in place by
 * insertPage, updateSection and insertSection, which find their targets by section id or hand the
 * work to each LectureSectionVO. currentPage is held here only and is not part of the serialized
 * form.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LecturePageVO;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 *  讲义信息（含顺序）
 * */

public class LectureKeynoteInfoVO implements IUserData {
    private int id;
    // current page
    private int currentPageId;
    /**
     * Set only through setCurrentPage; neither fromProto nor toBuilder reads or writes it.
     */
    private LecturePageVO currentPage;

    public void setCurrentPage(LecturePageVO currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Top-level sections in display order. The list is final, so a caller holding the result of
     * getSections() sees later edits, and fromProto clears and refills it rather than replacing
     * it.
     */
    private final List<LectureSectionVO> sections = new ArrayList<>();

    public LectureKeynoteInfoVO() {
    }

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // Returns this instance after filling it, or null when the stream is not a valid
            // KeynoteInfoProto; other I/O failures propagate as IOException.
            return fromProto(UserDatasProto.KeynoteInfoProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 144;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.KeynoteInfoProto keynoteInfoProto = toBuilder().build();
        keynoteInfoProto.writeTo(os);
        return keynoteInfoProto.getSerializedSize();
    }

    public LectureKeynoteInfoVO fromProto(UserDatasProto.KeynoteInfoProto proto) {
        id = proto.getId();
        // A missing current page id becomes -1, which toBuilder treats as unset, so an absent
        // field stays absent after a round trip.
        currentPageId = proto.hasCurrentPageId() ? proto.getCurrentPageId() : -1;
        // Clearing first makes fromProto fully replace the section list instead of appending to
        // it.
        sections.clear();

        for (UserDatasProto.SectionProto sectionProto : proto.getSectionList()) {
            sections.add(LectureSectionVO.fromProto(sectionProto));
        }

        return this;
    }

    public UserDatasProto.KeynoteInfoProto.Builder toBuilder() {
        UserDatasProto.KeynoteInfoProto.Builder builder = UserDatasProto.KeynoteInfoProto.newBuilder();
        builder.setId(id);
        // Skipping -1 leaves the field absent; any other value, including 0, is written.
        if (currentPageId != -1) {
            builder.setCurrentPageId(currentPageId);
        }

        for (LectureSectionVO lectureSectionVO : sections) {
            UserDatasProto.SectionProto.Builder sectionBuilder = lectureSectionVO.toBuilder();
            builder.addSection(sectionBuilder.build());
        }

        return builder;
    }

    public int getId() {
        return id;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    public List<LectureSectionVO> getSections() {
        return sections;
    }

    @Override
    public String toString() {
        return "KeynoteInfo{" +
                "id=" + id +
                ", currentPageId=" + currentPageId +
                ", sections=" + sections +
                '}';
    }

    /**
     * 插入一页
     *
     * @param insertPageAfter 新页面
     * @return false 插入错误，该section 不包括新插入的页id
     */
    public boolean insertPage(@NotNull InsertPageAfter insertPageAfter) {
        // Offers the page to each top-level section in order and stops at the first that accepts
        // it, so at most one section receives the page; false means no section accepted it.
        for (LectureSectionVO section : sections) {
            if (section.insertPage(insertPageAfter.getPage(), insertPageAfter.getCurrentPageId())) {
                return true;
            }
        }
        return false;
    }

    public void updateSection(@NotNull UpdateSection updateSection) {
        // Indexes the replacement sections by id; if two share an id, the later one wins.
        Map<Integer, LectureSectionVO> sectionVOMap = new HashMap<>();
        // 需要更新的section
        for (LectureSectionVO section : updateSection.getSections()) {
            sectionVOMap.put(section.getId(), section);
        }
        updateSections(sections, sectionVOMap);
    }

    /**
     * Walks the tree depth first and replaces each section whose id is in updateMap with the
     * mapped object, removing the entry so each replacement is used once. A replaced section's
     * children are not visited, because the replacement brings its own. Example: for sections [1
     * with child 2, 3] and updates {2, 3}, section 1 does not match, so its children are searched
     * and 2 is replaced, then 3 is replaced at the top level. Ids found nowhere are left unused.
     */
    private void updateSections(final List<LectureSectionVO> sections, final Map<Integer, LectureSectionVO> updateMap) {
        if (sections == null || updateMap == null || updateMap.isEmpty()) {
            return;
        }

        final ListIterator<LectureSectionVO> iterator = sections.listIterator();
        while (iterator.hasNext()) {
            final LectureSectionVO section = iterator.next();
            if (updateMap.containsKey(section.getId())) {
                iterator.set(updateMap.remove(section.getId()));
            } else if (!section.getSubSections().isEmpty()) {
                updateSections(section.getSubSections(), updateMap);
            }
        }
    }

    public void insertSection(@NotNull InsertSection insertSection) {
        // When both ids are -1 there is no parent and no previous sibling, so the new section goes
        // to the head of the top-level list.
        if (insertSection.getParentId() == -1 && insertSection.getPreviousSiblingId() == -1) {
            sections.add(0, insertSection.getSection());
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            LectureSectionVO section = sections.get(i);
            // With no parent, the new section goes directly after the top-level section whose id
            // equals the previous sibling id; for sections [5, 7] and previous sibling 5 the
            // result is [5, new, 7].
            if (insertSection.getParentId() == -1) {
                if (section.getId() == insertSection.getPreviousSiblingId()) {
                    sections.add(i + 1, insertSection.getSection());
                }
            } else {
                // With a parent id, each top-level section is asked to place the new section among
                // its own subsections.
                section.insertSubSection(insertSection);
            }
        }
    }
}
