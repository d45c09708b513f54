/*
 * Round-trips two section-update messages and checks that each section keeps its concrete class,
 * type and order. The first test serializes an UpdateSectionUserData holding a container, a
 * question and a plain title section, then parses it back. The second reads the raw
 * UpdateSectionResultProto first, to see a separate type int for each section on the wire, and
 * then parses the bytes back into the result object. Ids are set through
 * RoomInfoUserDataTest.withId.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfoUserDataTest.withId;

import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum.KeynoteSectionType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.KeynoteSection;
import unnamed.KeynoteSectionContainer;
import unnamed.QuestionSection;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateSectionUserDataTest {

    @Test
    public void sectionsKeepTheirTypesThroughSerializeAndParse() throws Exception {
        // The container here has no children, so this list stays flat and no parent-id regrouping
        // comes into play.
        UpdateSectionUserData sent = new UpdateSectionUserData();
        sent.setSections(Arrays.asList(withId(new KeynoteSectionContainer(KeynoteSectionType.EXERCISE), 1),
                withId(new QuestionSection(), 2), withId(new KeynoteSection(KeynoteSectionType.TITLE), 3)));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.serialize(out);
        UpdateSectionUserData got = (UpdateSectionUserData) new UpdateSectionUserData().parse(new ByteArrayInputStream(out.toByteArray()));

        // Three sections are sent and three come back, in the same order. The container must
        // return as KeynoteSectionContainer, with type EXERCISE.
        assertEquals(3, got.getSections().size());
        assertTrue(got.getSections().get(0) instanceof KeynoteSectionContainer);
        assertEquals(KeynoteSectionType.EXERCISE, got.getSections().get(0).getType());
        assertTrue(got.getSections().get(1) instanceof QuestionSection);
        assertEquals(KeynoteSectionType.TITLE, got.getSections().get(2).getType());
        // Id 3, set through withId, survives alongside the TITLE type.
        assertEquals(3, got.getSections().get(2).getId());
    }

    @Test
    public void anUpdateResultWritesEachSectionWithItsOwnType() throws Exception {
        UpdateSectionResultUserData sent = new UpdateSectionResultUserData();
        sent.setResult(1);
        // These sections have no ids set, so only their types and their order are checked.
        sent.setSections(Arrays.asList(new KeynoteSection(KeynoteSectionType.SUMMARY), new KeynoteSection(KeynoteSectionType.IMAGE)));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.serialize(out);
        UserDatasProto.UpdateSectionResultProto wire = UserDatasProto.UpdateSectionResultProto.parseFrom(out.toByteArray());
        // Each wire entry carries its own type int: index 0 is SUMMARY and index 1 is IMAGE.
        assertEquals(KeynoteSectionType.SUMMARY.toInt(), wire.getSection(0).getType());
        assertEquals(KeynoteSectionType.IMAGE.toInt(), wire.getSection(1).getType());

        UpdateSectionResultUserData got = (UpdateSectionResultUserData) new UpdateSectionResultUserData().parse(new ByteArrayInputStream(out.toByteArray()));
        // The result value 1 set before serializing is read back by parse.
        assertEquals(1, got.getResult());
        assertEquals(2, got.getSections().size());
        assertEquals(KeynoteSectionType.IMAGE, got.getSections().get(1).getType());
    }
}
