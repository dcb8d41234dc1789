/*
 * Configures log4j through Log from a freshly written XML file, then checks where each level's
 * lines land and that setLogFile moves later output.
 */
package com.lanroro.sensor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

    @TempDir
    Path dir;

    @Test
    void writesEachAppIntoItsOwnFileBesideTheConfiguredOne() throws Exception {
        Path config = dir.resolve("log4j.xml");
        // The appender writes to configured.log with the bare message pattern, so each line shows
        // exactly what Log formats.
        Files.writeString(config, "<?xml version=\"1.0\"?>\n"
                + "<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">"
                + "<appender name=\"app\" class=\"org.apache.log4j.FileAppender\">"
                + "<param name=\"File\" value=\"" + dir.resolve("configured.log") + "\"/>"
                + "<layout class=\"org.apache.log4j.PatternLayout\"><param name=\"ConversionPattern\" value=\"%m%n\"/></layout>"
                + "</appender><logger name=\"app\" additivity=\"false\"><level value=\"debug\"/>"
                + "<appender-ref ref=\"app\"/></logger></log4j:configuration>");
        Log.setConfigFile(config.toString());

        Log.debug("app", "1", "debug");
        Log.info("app", "2", "info");
        Log.warn("app", "3", "warn");
        // A name with a colon logs under the part before it, app, and prefixes the part after it
        // to the id, which gives [E4].
        Log.error("app:E", "4", "error");
        Log.fatal("app", "5", "fatal");
        // All five levels land in app.log beside the configured file, not in configured.log; the
        // debug level lets every level through.
        assertEquals(List.of("[1] [debug]", "[2] [info]", "[3] [warn]", "[E4] [error]", "[5] [fatal]"),
                Files.readAllLines(dir.resolve("app.log")));

        Path moved = Files.createDirectories(dir.resolve("moved"));
        // setLogFile must create other.log, yet later lines for app go to app.log in that same
        // directory.
        Log.setLogFile("app", moved.resolve("other.log").toString());
        assertTrue(Files.exists(moved.resolve("other.log")));
        Log.info("app", "6", "moved");
        assertEquals(List.of("[6] [moved]"), Files.readAllLines(moved.resolve("app.log")));
    }
}
