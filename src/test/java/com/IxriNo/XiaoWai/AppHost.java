package com.IxriNo.XiaoWai;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 *   type ID_OR_TEXT TEXT    type TEXT into a text field
 *   back                    the back key
 *   wait MILLIS             the clock moves on
 *   shot                    a PNG of the screen (one is written after every command anyway)
 * </pre>
 * After each command it prints the current activity and the texts on its screen, and writes a PNG
 * under target/host/. At the end of its input it stops.
 */
public class AppHost {

    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer();
        System.setProperty("xiaowai.baseUrl", server.start(0));
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Host host = new Host().launch();
            report(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap":
                            host.tap(line.substring(4).trim());
                            break;
                        case "type":
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "back":
                            host.back();
                            break;
                        case "wait":
                            host.waitFor(Long.parseLong(words[1]));
                            break;
                        case "shot":
                            break;
                        default:
                            System.out.println("unknown command: " + words[0]);
                            continue;
                    }
                } catch (AssertionError | RuntimeException e) {
                    System.out.println("! " + e.getMessage().split("\n")[0]);
                }
                if (host.current() == null) {
                    System.out.println("[the app has closed]");
                    break;
                }
                report(host);
            }
        }

        private static void report(Host host) {
            System.out.println(host.screen());
            File shot = host.shot();
            System.out.println("(" + shot.getPath() + ")");
        }
    }
}
