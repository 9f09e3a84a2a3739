/*
 * Runs the launcher against served configs and checks both the Constans fields the config sets and
 * the screen opened next. The cases cover the stub config, a forced update and a body that is not
 * JSON.
 */
package com.fenmerix.puratv.activities;

import static org.junit.Assert.assertEquals;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    @Test
    public void servedConfigFillsConstansAndOpensLogin() throws Exception {
        // Port 0 picks a free port. The stub server rewrites the files' localhost:8080 links to
        // that port, so url_category1 equals server.url of the same path.
        MockWebServer server = StubServer.start(0);
        Constans.url_config = server.url("/config.json").toString();
        String opened = StubServer.launch().getComponent().getClassName();
        // Shutting down before the checks is fine because launch has already waited for the next
        // screen.
        server.shutdown();

        assertEquals(ActivityLogin.class.getName(), opened);
        assertEquals("com.fenmerix.puratv", Constans.package_name);
        assertEquals(server.url("/categorias/1.json").toString(), Constans.url_category1);
        assertEquals("Bearer prueba-local", Constans.z_authorization);
    }

    @Test
    public void forcedNewerVersionOpensNewApp() throws Exception {
        // ForceNewApp with VersionNewApp 2.1 opens ActivityNewApp, which means this build's
        // version name parses below 2.1.
        assertEquals(ActivityNewApp.class.getName(), launchWith("{\"ForceNewApp\": true, \"VersionNewApp\": 2.1}"));
        assertEquals(2.1f, Constans.VersionNewApp, 0f);
        // A higher version alone does nothing when ForceNewApp is false.
        assertEquals(ActivityLogin.class.getName(), launchWith("{\"ForceNewApp\": false, \"VersionNewApp\": 3}"));
    }

    @Test
    public void unreadableConfigStillOpensLogin() throws Exception {
        Constans.ForceNewApp = true;
        Constans.VersionNewApp = 1.0f;
        Constans.package_name = "";
        assertEquals(ActivityLogin.class.getName(), launchWith("<html>no es JSON</html>"));
        // The HTML body fails to parse as JSON, so no field is written, as the unchanged empty
        // package_name shows.
        assertEquals("", Constans.package_name);
    }

    private static String launchWith(String config) throws Exception {
        MockWebServer server = new MockWebServer();
        // The single queued response answers the config request made by the launcher.
        server.enqueue(new MockResponse().setBody(config));
        Constans.url_config = server.url("/config.json").toString();
        try {
            return StubServer.launch().getComponent().getClassName();
        } finally {
            server.shutdown();
        }
    }
}
