/*
 * Exercises the metrics module end to end through the Example harness. Each test points user.home
 * at a fresh temporary directory, builds the injector and takes the statistic file from
 * ProgramStatisticStorage. Programs run as "seconds:name:text" strings, then the test writes the
 * file and decompresses the raw JSON to check exactly what was kept.
 */
package com.ur.polyscope.program.metrics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.Example;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;

public class ProgramMetricsTest {

    private final ServiceBinderImpl services = new ServiceBinderImpl();

    private Injector injector;

    private WritableProgramStatisticFile statisticFile;

    @Before
    public void load() throws Exception {
        // Set before Example.load so that anything built there that reads user.home, such as the
        // default WritableProgramStatisticFile constructor, sees an empty directory and not a file
        // from another run.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        this.injector = Example.load(this.services);
        this.statisticFile = this.injector.getInstance(ProgramStatisticStorage.class).getStatisticsFile();
    }

    private String writeAndRead() throws Exception {
        this.statisticFile.write();
        try (InputStream input = new GZIPInputStream(new FileInputStream(this.statisticFile.getFile()))) {
            return new String(input.readAllBytes());
        }
    }

    @Test
    public void keepsProgramsThatRanASecondAcrossRestarts() throws Exception {
        Example.run(this.injector, "1.05:Pick:MoveJ");
        Example.run(this.injector, "0:Test:Wait");
        Example.run(this.injector, "1.05:Pick:MoveJ");
        final String json = writeAndRead();
        // Pick ran twice for about 1.05 s each, so invocations is 2 and durationMillis falls in
        // 2000–2999. The zero-second Test run must be absent, and the key must be 32 uppercase hex
        // characters.
        assertTrue(json.matches("\\{\"[0-9A-F]{32}\":\\{\"name\":\"Pick\",\"invocations\":2,\"durationMillis\":2\\d{3}}}"));
        // Reloading from the same file and writing again must give identical JSON, showing that
        // the statistics survive a restart.
        this.statisticFile = new WritableProgramStatisticFile(this.statisticFile.getFile());
        assertEquals(json, writeAndRead());
    }

    @Test
    public void attachesTheFileToSystemConfigurationReports() {
        final FlightRecorderProbe probe = Example.probes(this.injector).iterator().next();
        // The probe must attach exactly this file as application/x-gzip and apply only to system
        // configuration reports.
        assertEquals("[" + this.statisticFile.getFile() + " (application/x-gzip)]", probe.getFileAttachments().toString());
        assertEquals("[SYSTEM_CONFIGURATION_REPORT]", probe.getApplicableReportTypes().toString());
    }

    @Test
    public void countsNothingAfterUnsubscribe() throws Exception {
        this.services.unsubscribe();
        Example.run(this.injector, "1.05:Pick:MoveJ");
        // Once unsubscribed, the run must leave the map empty, so the file holds only an empty
        // JSON object.
        assertEquals("{}", writeAndRead());
    }
}
