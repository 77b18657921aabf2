/*
 * Checks that TToast shows everything through one cached Toast. The first call builds it from the
 * context. Later calls reuse it with new text and duration, even with a null context. After reset,
 * a call with a null context shows nothing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    public void showUsesTheCachedToastUntilReset() {
        TToast.show(RuntimeEnvironment.getApplication(), "hello");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());
        TToast.show(null, "again", Toast.LENGTH_LONG);
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("again", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, first.getDuration());
        // Every show counts, even on the same Toast object.
        assertEquals(2, ShadowToast.shownToastCount());
        TToast.reset();
        TToast.show(null, "gone");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
