/*
 * Checks how XTActivityStack unwinds when two instances of one class are open. Creating an
 * activity under XTBaseApp puts it on the shared stack, which the setup's closing assertion shows.
 * Four screens, Home, Page, Home, Page, then let each test finish toward the topmost or the first
 * Home.
 */
package com.seldarel.xtlib_base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class XTActivityStackTest {

    public static class Home extends Activity {
    }

    public static class Page extends Activity {
    }

    /**
     * The stack is a singleton shared across tests.
     */
    private final XTActivityStack stack = XTActivityStack.getInstance();
    private Activity home, page, home2, top;

    @Before
    public void openFourScreens() {
        // Clearing first is needed because earlier tests' activities would otherwise still be on
        // the shared stack.
        stack.finishAllActivity();
        home = Robolectric.buildActivity(Home.class).create().get();
        page = Robolectric.buildActivity(Page.class).create().get();
        home2 = Robolectric.buildActivity(Home.class).create().get();
        top = Robolectric.buildActivity(Page.class).create().get();
        assertEquals(top, stack.currentActivity());
    }

    @Test
    public void toTopKeepsTheTopmostInstance() {
        // Only screens above the topmost Home are finished, so home2 becomes current and page
        // stays.
        stack.finishActivityToTop(Home.class);

        assertEquals(home2, stack.currentActivity());
        assertTrue(top.isFinishing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void toBottomReturnsAtOnceToTheFirstInstance() {
        // Everything above the first Home is finished, including the second Home instance.
        stack.finishActivityToBottom(Home.class);

        assertEquals(home, stack.currentActivity());
        assertTrue(top.isFinishing() && home2.isFinishing() && page.isFinishing());
        assertFalse(home.isFinishing());
    }
}
