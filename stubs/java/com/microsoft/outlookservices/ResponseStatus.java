// Stand-in for the Outlook Services SDK's ResponseStatus (no registry serves that SDK): Attendee
// only holds it.
package com.microsoft.outlookservices;

public class ResponseStatus extends ODataBaseEntity {
}
