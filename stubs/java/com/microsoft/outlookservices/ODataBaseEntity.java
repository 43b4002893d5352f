// Stand-in for the Outlook Services SDK's ODataBaseEntity (no registry serves that SDK):
// only the member that Attendee, EmailAddress and Entity call.
package com.microsoft.outlookservices;

public class ODataBaseEntity {
    private String ODataType;

    protected void setODataType(String oDataType) {
        this.ODataType = oDataType;
    }
}
