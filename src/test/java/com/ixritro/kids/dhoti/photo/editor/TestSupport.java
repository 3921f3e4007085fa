package com.ixritro.kids.dhoti.photo.editor;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import stubserver.ContentServer;

/**
 * Shared by the tests: the server stand-in and what it recorded.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void startServer() {
        ContentServer.start();
    }

    /** A file the server stand-in recorded (views/<package>, clicks/<app>, errors.log, ...), or null. */
    static String record(String name) throws Exception {
        Path file = Paths.get(System.getProperty("stubserver.records", "target/stub-server/records")).resolve(name);
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    /** FileProvider keeps its roots in a static cache, and every test has other temp folders. */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
