package com.midenor.step;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * An uncaught exception is posted to the crash URL with the user id, then handed on to the
 * platform's handler (Robolectric's, installed by the pom's argLine, as Android installs its own).
 */
public class CrashReportTest extends AppTestBase {
    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        loggedIn();
        startApp();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("step crash");
        });
        worker.start();
        worker.join();

        String report = server.crashReports.stream().filter(r -> r.contains("step crash")).findFirst().get();
        assertTrue(report.startsWith("u=10001\n"));
        assertTrue(report.contains("User ID is 10001"));
        assertTrue(report.contains("java.lang.IllegalStateException: step crash"));
        assertTrue(ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(log -> log.throwable != null
                && "step crash".equals(log.throwable.getMessage())));
    }
}
