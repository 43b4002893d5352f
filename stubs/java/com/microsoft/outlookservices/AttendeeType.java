// Stand-in for the Outlook Services SDK's AttendeeType (no registry serves that SDK): Attendee
// only holds it.
package com.microsoft.outlookservices;

public enum AttendeeType {
}
