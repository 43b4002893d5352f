// Stand-in for the Outlook Services SDK's Recipient (no registry serves that SDK): it sets its
// own type name first, as Attendee's constructor expects.
package com.microsoft.outlookservices;

public class Recipient extends ODataBaseEntity {

    public Recipient() {
        this.setODataType("#Microsoft.OutlookServices.Recipient");
    }
}
