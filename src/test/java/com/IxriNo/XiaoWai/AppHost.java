/*
 * Runs the app interactively for the start command. main starts the server on a free port and sets
 * system properties so that the app and its plain HTTP traffic reach it. It then runs Session as a
 * single JUnit test under Robolectric. Session launches the app through Host and reports the first
 * screen. It then reads standard input line by line, hands each command to a Host method and
 * reports toasts, screen text and a screenshot after each one. The server runs for the whole
 * session and is stopped before the process exits with 0 on success or 1 on failure.
 */
package com.IxriNo.XiaoWai;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: runs the app in Robolectric, its host. Starts the server replacement on this
 * machine, points the app at it, launches the launcher activity through the launcher intent, then
 * reads commands from standard input, one a line:
 * <pre>
 *   tap ID_OR_TEXT          tap a view by its id name or its visible text
 *   tap ID N                tap the Nth item (from 1) of a list or grid
 *   hold ID_OR_TEXT         long-press a view
 *   swipe ID_OR_TEXT DIR    drag across a view: left, right, up or down
 *   type ID_OR_TEXT TEXT    type TEXT into a text field
 *   back                    the back key
 *   wait MILLIS             the clock moves on
 *   shot                    a PNG of the screen (one is written after every command anyway)
 * </pre>
 * After each command it prints the toasts shown since the last one, the current activity and the
 * texts on its screen, and writes a PNG
 * under target/host/. At the end of its input it stops.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer();
        serve(server);
        // Running Session through JUnitCore, not calling it directly, is what applies the
        // Robolectric runner, its graphics mode and its shadows from the class annotations.
        Result result = new JUnitCore().run(Session.class);
        // JUnitCore.run with no listener prints nothing, so failures are printed here as full
        // traces.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // The exit code is 1 when the session threw, or when an assertion escaped the per-command
        // catch.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the server replacement on a free port and points the app at it. The outside hosts
     * that the app names can't be had: its HTTP for them goes to the server replacement, as their
     * proxy.
     */
    static void serve(AppServer server) throws java.io.IOException {
        // Port 0 lets the server pick a free port. The proxy port below is the text after the base
        // URL's last colon, so the URL must end with its port: one ending in :41234 gives proxy
        // port 41234.
        String baseUrl = server.start(0);
        System.setProperty("xiaowai.baseUrl", baseUrl);
        // http.proxyHost and http.proxyPort are the standard Java networking properties. Every
        // plain-HTTP connection the app opens therefore goes to the local server, whatever host it
        // names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", baseUrl.substring(baseUrl.lastIndexOf(':') + 1));
    }

    /**
     * NATIVE graphics makes views draw real pixels, so the PNGs show the screen. The two
     * DeviceMedia shadows make videos report the length and size read from their MP4 headers.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {DeviceMedia.VideoRetriever.class, DeviceMedia.VideoPlayer.class})
    public static class Session {
        @Test
        public void run() throws Exception {
            Host host = new Host().launch();
            report(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Reads until end of input. Blank lines and lines starting with # produce neither
            // output nor a report.
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                // The line is split into at most three words, so the third keeps its spaces: "type
                // et_name hello world" gives type, et_name and "hello world".
                String[] words = line.split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap":
                            // "tap recy_selector 2" taps the second item only when recy_selector
                            // is a real id and the last word is all digits. Otherwise the whole
                            // rest of the line names the view, so "tap Page 2" with no id named
                            // Page taps the text "Page 2".
                            if (words.length == 3 && words[2].matches("\\d+") && isId(words[1])) {
                                host.tap(words[1], Integer.parseInt(words[2]));
                            } else {
                                host.tap(line.substring(4).trim());
                            }
                            break;
                        case "hold":
                            host.hold(line.substring(5).trim());
                            break;
                        case "swipe":
                            // The direction is the last word, and the view is everything between
                            // "swipe " and the last space, so view texts may contain spaces. A
                            // bare "swipe" throws an index exception, which the catch below
                            // reports.
                            host.swipe(line.substring(6, line.lastIndexOf(' ')).trim(), words[words.length - 1]);
                            break;
                        case "type":
                            // "type" with no text types an empty string. With no view word at all,
                            // the array index throws and is reported below.
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "back":
                            host.back();
                            break;
                        case "wait":
                            host.waitFor(Long.parseLong(words[1]));
                            break;
                        // Does nothing of its own, because the report after every command already
                        // writes a PNG.
                        case "shot":
                            break;
                        default:
                            System.out.println("unknown command: " + words[0]);
                            // An unknown command skips both the closed-app check and the report.
                            continue;
                    }
                } catch (AssertionError | RuntimeException e) {
                    // A failing command prints only the first line of its message and the session
                    // goes on; the report still follows.
                    System.out.println("! " + e.getMessage().split("\n")[0]);
                }
                // A null current activity means the app finished its last activity, so the loop
                // ends and the test returns normally.
                if (host.current() == null) {
                    System.out.println("[the app has closed]");
                    break;
                }
                report(host);
            }
        }

        // getIdentifier returns 0 for names the app's resources don't define as ids, so only real
        // id names count.
        private static boolean isId(String name) {
            android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
            return app.getResources().getIdentifier(name, "id", app.getPackageName()) != 0;
        }

        // Toasts come first, then the screen text, then the path of the PNG that shot has just
        // written.
        private static void report(Host host) {
            host.toasts().forEach(toast -> System.out.println("toast: " + toast));
            System.out.println(host.screen());
            File shot = host.shot();
            System.out.println("(" + shot.getPath() + ")");
        }
    }
}
