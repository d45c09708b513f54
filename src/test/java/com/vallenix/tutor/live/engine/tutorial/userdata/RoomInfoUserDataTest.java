/*
 * Checks that a room-info message carrying a keynote whose sections nest one level deep survives a
 * byte round trip. withId gives a section its id by having it read a proto that carries only that
 * id; UpdateSectionUserDataTest imports it too. The test serializes a RoomInfoUserData and
 * inspects the raw RoomInfoProto to show that the section tree is written as one flat list linked
 * by parent ids. It then parses the same bytes into a fresh object and checks that the nesting,
 * order, subclasses and types come back.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.KeynoteInfo;
import unnamed.KeynoteSection;
import unnamed.KeynoteSectionContainer;
import unnamed.QuestionSection;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomInfoUserDataTest {

    /**
     * Any field other than the id that readFromProto reads takes the proto's default value. The
     * same instance is returned, so the call can sit inline inside add().
     */
    static <T extends KeynoteSection> T withId(T section, int id) {
        section.readFromProto(UserDatasProto.SectionProto.newBuilder().setId(id).build());
        return section;
    }

    @Test
    public void theKeynoteSectionTreeIsSentFlatAndRebuiltThroughParentIds() throws Exception {
        // The tree built here is container 1 holding children 2 and 3, followed by top-level title
        // 4. That makes two top-level sections and four sections in all.
        KeynoteSectionContainer exercise = withId(new KeynoteSectionContainer(KeynoteSectionType.EXERCISE), 1);
        exercise.getChildren().add(withId(new QuestionSection(), 2));
        exercise.getChildren().add(withId(new KeynoteSection(KeynoteSectionType.IMAGE), 3));
        KeynoteInfo keynote = new KeynoteInfo();
        keynote.id = 7;
        keynote.currentPageId = 3;
        keynote.sections.add(exercise);
        keynote.sections.add(withId(new KeynoteSection(KeynoteSectionType.TITLE), 4));
        RoomInfoUserData sent = new RoomInfoUserData();
        sent.setKeynoteInfo(keynote);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.serialize(out);
        UserDatasProto.KeynoteInfoProto wire = UserDatasProto.RoomInfoProto.parseFrom(out.toByteArray()).getKeynoteInfo();
        // Four entries, not two: both children are written to the flat list alongside the
        // container and the title.
        assertEquals(4, wire.getSectionCount());
        // The entry at index 1 names id 1, the container, as its parent, so a child follows its
        // container in the flat list.
        assertEquals(1, wire.getSection(1).getParentId());

        RoomInfoUserData got = (RoomInfoUserData) new RoomInfoUserData().parse(new ByteArrayInputStream(out.toByteArray()));
        KeynoteInfo info = got.getKeynoteInfo();
        assertEquals(7, info.id);
        assertEquals(3, info.currentPageId);
        // Parsing regroups entries by parent id. Sections 2 and 3 go back under the container,
        // leaving the two top-level sections in their sent order.
        assertEquals(2, info.sections.size());
        KeynoteSectionContainer container = (KeynoteSectionContainer) info.sections.get(0);
        assertEquals(1, container.getId());
        assertEquals(2, container.getChildren().size());
        // The question keeps its own subclass through the round trip rather than coming back as a
        // plain KeynoteSection.
        assertTrue(container.getChildren().get(0) instanceof QuestionSection);
        assertEquals(KeynoteSectionType.IMAGE, container.getChildren().get(1).getType());
        assertEquals(KeynoteSectionType.TITLE, info.sections.get(1).getType());
    }
}
