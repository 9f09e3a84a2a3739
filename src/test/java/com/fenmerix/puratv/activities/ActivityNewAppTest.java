/*
 * Sets the four Constans notice fields before building ActivityNewApp, because the screen shows
 * their values once it is set up. The test then checks the title, description and button text, and
 * checks that a click opens UrlNewApp through ACTION_VIEW.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewAppTest {

    @Test
    public void showsNoticeAndButtonOpensNewApp() {
        // Constans fields are static, so these values stay set for later code in the same class
        // loader.
        Constans.TitleNewApp = "Nueva versión disponible";
        Constans.TextDescription = "Instala la nueva versión.";
        Constans.TextButton = "Descargar";
        Constans.UrlNewApp = "https://example.com/nueva.apk";
        ActivityNewApp notice = Robolectric.buildActivity(ActivityNewApp.class).setup().get();

        assertEquals("Nueva versión disponible", ((TextView) notice.findViewById(R.id.title_new_app)).getText().toString());
        assertEquals("Instala la nueva versión.", ((TextView) notice.findViewById(R.id.text_description)).getText().toString());
        Button button = notice.findViewById(R.id.newapp);
        assertEquals("Descargar", button.getText().toString());

        // The click has to start an activity; a null intent here makes the assertions below throw.
        button.performClick();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/nueva.apk", opened.getDataString());
    }
}
