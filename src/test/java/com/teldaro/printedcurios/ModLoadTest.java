/*
 * Boots the mod through the example host in two ways and checks what it registered. In process as
 * a client, a printed summary must contain each expected count and name. In a child JVM as a
 * dedicated server, the boot must exit with status 0, report the server dist with fewer event
 * subscribers (12 against 17), and load no client class.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import example.ExampleHost;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void clientBootRegistersWhatTheModDeclares() {
        new TestWorld();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExampleHost.printSummary(new PrintStream(out, true, StandardCharsets.UTF_8));
        String summary = out.toString(StandardCharsets.UTF_8);
        // Each entry is a substring check, so extra summary lines pass, and a missing one is
        // reported together with the whole summary.
        for (String line : new String[] {"27 items", "1 creative tabs", "26 entries", "12 attachment types", "1 mob effects",
                "  printedcurios:stronger_burn", "9 sounds", "1 loot modifier serializers", "  printedcurios:add_item",
                "3 payloads", "17 subscribers", "ClientModEvents (mod bus)", "ExtraJumpInputHandler (game bus)",
                "26 curio renderers"}) {
            assertTrue(summary.contains(line), () -> "missing \"" + line + "\" in\n" + summary);
        }
    }

    @Test
    void dedicatedServerBootsWithoutLoadingClientClasses() throws Exception {
        // A fresh JVM with the same java binary and classpath is needed because classes already
        // loaded in this one would hide what a server boot loads; -verbose:class prints each
        // loaded class, and merging stderr leaves a single stream to read.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-verbose:class", "-cp", System.getProperty("java.class.path"), "example.ExampleHost", "server")
                .redirectErrorStream(true).start();
        // All output is read before waitFor so the child cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("Loaded printedcurios on DEDICATED_SERVER"), output);
        assertTrue(output.contains("12 subscribers"), output);
        // Any class from either client package would appear in the verbose output and fail the
        // test.
        assertFalse(output.contains("com.teldaro.printedcurios.client."), "a client class was loaded");
        assertFalse(output.contains("net.minecraft.client."), "a client class was loaded");
    }
}
