// PolyScope stand-in: flight report types.
package com.ur.polyscope.flightrecorder;

public enum FlightRecorderTriggerType {
    SYSTEM_CONFIGURATION_REPORT
}
