// PolyScope stand-in: collects attachments.
package com.ur.polyscope.flightrecorder.attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentCollector {

    private final List<FlightRecorderAttachment> attachments = new ArrayList<>();

    public AttachmentCollector(final FlightRecorderAttachmentFactory attachmentFactory) {
    }

    public void collect(final FlightRecorderAttachment attachment) {
        this.attachments.add(attachment);
    }

    public List<FlightRecorderAttachment> asList() {
        return this.attachments;
    }
}
