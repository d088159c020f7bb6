// PolyScope stand-in: a report attachment.
package com.ur.polyscope.flightrecorder.attachment;

public interface FlightRecorderAttachment {
}
