/*
 * Round-trips a PageState whose degrade part is set but carries no message: serialize writes it to
 * a byte buffer, and parse on a fresh PageState reads it back.
 */
package com.vallenix.tutor.live.engine.conan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageStateDegradeTest {

    @Test
    public void aPageStateDegradedWithoutMessageIsWrittenAndReadBack() throws Exception {
        PageState sent = new PageState();
        sent.setPageId(5);
        sent.setDegrade(new PageStateDegrade());
        sent.getDegrade().degrade = true;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sent.serialize(out);
        // parse is called on an empty instance, and its result, not that instance, is checked.
        PageState got = (PageState) new PageState().parse(new ByteArrayInputStream(out.toByteArray()));

        assertEquals(5, got.getPageId());
        assertTrue(got.getDegrade().degrade);
        // An unset message comes back as an empty string rather than null.
        assertEquals("", got.getDegrade().message);
    }
}
