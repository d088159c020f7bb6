// PolyScope stand-in: a file attachment.
package com.ur.polyscope.flightrecorder.attachment;

import java.io.File;

public class FileAttachmentConfiguration implements FlightRecorderAttachment {

    private File file;
    private String mimeType;

    public FileAttachmentConfiguration setFile(final File file) {
        this.file = file;
        return this;
    }

    public FileAttachmentConfiguration setMimeType(final String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    @Override
    public String toString() {
        return this.file + " (" + this.mimeType + ")";
    }
}
