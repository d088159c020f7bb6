/*
 * Flight recorder probe named "Metrics" that prints no text and instead adds the program
 * statistics file as an attachment with the GZIP media type. It applies only to system
 * configuration reports, and its start and stop do nothing. The file comes from the injected
 * ProgramStatisticStorage, the same storage whose scheduler writes it.
 */
package com.ur.polyscope.program.metrics.internal.flightrecorder;

import com.google.common.net.MediaType;
import com.ur.polyscope.flightrecorder.FlightRecorderProbe;
import com.ur.polyscope.flightrecorder.FlightRecorderTriggerType;
import com.ur.polyscope.flightrecorder.attachment.AttachmentCollector;
import com.ur.polyscope.flightrecorder.attachment.FileAttachmentConfiguration;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachment;
import com.ur.polyscope.flightrecorder.attachment.FlightRecorderAttachmentFactory;
import com.ur.polyscope.program.metrics.internal.ProgramStatisticStorage;

import java.io.PrintStream;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ProgramStatisticsProbe implements FlightRecorderProbe {

    private final FlightRecorderAttachmentFactory attachmentFactory;
    private final ProgramStatisticStorage programStatisticStorage;

    @Inject
    public ProgramStatisticsProbe(final FlightRecorderAttachmentFactory attachmentFactory, final ProgramStatisticStorage programStatisticStorage) {
        this.attachmentFactory = attachmentFactory;
        this.programStatisticStorage = programStatisticStorage;
    }

    @Override
    public String getName() {
        return "Metrics";
    }

    @Override
    public void write(final PrintStream printStream) {
        // Nothing to print, relies on attachments
    }

    @Override
    public List<FlightRecorderAttachment> getFileAttachments() {
        final AttachmentCollector attachments = new AttachmentCollector(this.attachmentFactory);
        FileAttachmentConfiguration attachmentConfiguration = attachmentFactory.getFileAttachmentConfiguration();
        // The file is sent as a text file attachment but labelled with the GZIP media type.
        attachmentConfiguration.setFile(this.programStatisticStorage.getStatisticsFile().getFile())
                .setMimeType(MediaType.GZIP.toString());
        attachments.collect(attachmentFactory.getTextFileAttachment(attachmentConfiguration));
        return attachments.asList();
    }

    @Override
    public void start() {
        // no-op
    }

    @Override
    public void stop() {
        // no-op
    }

    @Override
    public Set<FlightRecorderTriggerType> getApplicableReportTypes() {
        return EnumSet.of(FlightRecorderTriggerType.SYSTEM_CONFIGURATION_REPORT);
    }
}
