package com.microsoft.outlookservices;

/**
 * Recipient subtype that adds a response status and an attendee type, and sets its OData type name
 * to the Attendee type when constructed.
 */
public class Attendee extends Recipient {
    private ResponseStatus Status;
    private AttendeeType Type;

    public Attendee() {
        this.setODataType("#Microsoft.OutlookServices.Attendee");
    }

    public ResponseStatus getStatus() {
        return this.Status;
    }

    public void setStatus(ResponseStatus status) {
        this.Status = status;
    }

    public AttendeeType getType() {
        return this.Type;
    }

    public void setType(AttendeeType type) {
        this.Type = type;
    }
}
