/*
 * Checks the code-entry screen. It shows a code after a delay, typing that code back opens
 * MainActivity and is remembered, and a wrong code shows the incorrecto toast and stays put.
 * Digits are entered as key events, as a remote or keyboard would send them.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmerix.puratv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {

    @Test
    public void typingShownCodeOpensMenuAndIsRemembered() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        TextView code = login.findViewById(R.id.textCodigo);
        // The code stays invisible until three seconds of main-looper time have passed.
        assertEquals(View.INVISIBLE, code.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, code.getVisibility());

        type(login, code.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        // A second, fresh ActivityLogin goes straight to MainActivity. This shows the accepted
        // code is kept beyond the first activity. Robolectric resets app state between tests, so
        // the other test starts without it.
        ActivityLogin next = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    @Test
    public void wrongCodeShowsIncorrecto() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // The text is already set while the view is still invisible, so it can be read without
        // waiting.
        int shown = Integer.parseInt(((TextView) login.findViewById(R.id.textCodigo)).getText().toString());

        // Types a code one above the shown one; for example 123456 becomes 123457. 999999 wraps to
        // 100000 so the wrong code still has six digits.
        type(login, String.valueOf(shown == 999999 ? 100000 : shown + 1));
        assertEquals(login.getString(R.string.incorrecto), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /** Presses one digit key after another on the code field. */
    private static void type(ActivityLogin login, String digits) {
        EditText field = login.findViewById(R.id.codeview);
        field.requestFocus();
        for (char digit : digits.toCharArray()) {
            // Key codes for 0 to 9 are consecutive, so '7' becomes KEYCODE_7. Only digit
            // characters give valid codes.
            int keyCode = KeyEvent.KEYCODE_0 + (digit - '0');
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
}
