package com.fenmerix.puratv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Serves stubs/server (request path -> file), the data of the app's server, on localhost; the
 * files' http://localhost:8080/ links point at the port it listens on. Also starts the app.
 */
public final class StubServer {

    private StubServer() {
    }

    public static MockWebServer start(int port) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                File file = new File("stubs/server" + request.getRequestUrl().encodedPath());
                if (!file.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    return new MockResponse().setBody(body.replace("http://localhost:8080/", server.url("/").toString()));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(port);
        return server;
    }

    /** Serves stubs/server and runs the start, so that Constans holds what the config sets. */
    public static MockWebServer startApp() throws Exception {
        MockWebServer server = start(0);
        Constans.url_config = server.url("/config.json").toString();
        launch();
        return server;
    }

    /**
     * Starts the manifest's launcher activity as Android does and waits until it opens the next
     * screen, whose intent it returns.
     */
    public static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (next[0] == null) {
            throw new AssertionError("The launcher opened no screen");
        }
        return next[0];
    }

    /** Runs the main looper while work on other threads (network, AsyncTask) goes on, up to 5 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
