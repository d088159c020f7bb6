// PolyScope stand-in: makes attachments.
package com.ur.polyscope.flightrecorder.attachment;

public class FlightRecorderAttachmentFactory {

    public FileAttachmentConfiguration getFileAttachmentConfiguration() {
        return new FileAttachmentConfiguration();
    }

    public FlightRecorderAttachment getTextFileAttachment(final FileAttachmentConfiguration configuration) {
        return configuration;
    }
}
