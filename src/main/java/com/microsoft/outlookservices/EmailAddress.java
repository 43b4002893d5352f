package com.microsoft.outlookservices;

/**
 * OData entity holding a display name and an address string. Its constructor sets the EmailAddress
 * OData type name, and the getters and setters only store and return values.
 */
public class EmailAddress extends ODataBaseEntity {
    private String Name;
    private String Address;

    public EmailAddress() {
        this.setODataType("#Microsoft.OutlookServices.EmailAddress");
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getAddress() {
        return this.Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }
}
