/*
 * Holds per-program statistics in a map keyed by string, and persists them as gzip-compressed
 * UTF-8 JSON, by default in program_statistic.json.gz under the user.home directory. The
 * constructor loads an existing file once. After that, get and put work only on the in-memory map,
 * and nothing reaches disk until write() replaces the whole file with the current map.
 */
package com.ur.polyscope.program.metrics.internal;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class WritableProgramStatisticFile {

    private static final String FILE_NAME = "program_statistic.json.gz";

    private final File file;
    private final Map<String, ProgramInvocations> programStatistic;

    public WritableProgramStatisticFile() {
        this(new File(System.getProperty("user.home"), FILE_NAME));
    }

    public WritableProgramStatisticFile(final File file) {
        this.file = file;
        // If a file exists but cannot be opened or ungzipped, the IOException surfaces from
        // construction as UncheckedIOException rather than falling back to an empty map.
        this.programStatistic = file.exists() ? read() : new ConcurrentHashMap<>();
    }

    private Map<String, ProgramInvocations> read() {
        try (Reader reader = new InputStreamReader(new GZIPInputStream(new FileInputStream(this.file)), UTF_8)) {
            // The TypeToken makes Gson build a ConcurrentHashMap of ProgramInvocations values
            // instead of its default map type.
            return new Gson().fromJson(reader, new TypeToken<ConcurrentHashMap<String, ProgramInvocations>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    ProgramInvocations get(final String programKey) {
        // Returns null for a key that was never put or loaded.
        return this.programStatistic.get(programKey);
    }

    void put(final String programKey, final ProgramInvocations programInvocations) {
        this.programStatistic.put(programKey, programInvocations);
    }

    void write() throws IOException {
        // Closing the writer in try-with-resources finishes the gzip trailer; without the close,
        // the file would not be a complete gzip stream.
        try (Writer writer = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(this.file)), UTF_8)) {
            new Gson().toJson(this.programStatistic, writer);
        }
    }

    public File getFile() {
        return this.file;
    }
}
