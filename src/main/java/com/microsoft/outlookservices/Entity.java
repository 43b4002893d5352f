package com.microsoft.outlookservices;

/**
 * Base OData entity carrying a string Id, with its OData type name set to Entity in the
 * constructor.
 */
public class Entity extends ODataBaseEntity {
    private String Id;

    public Entity() {
        this.setODataType("#Microsoft.OutlookServices.Entity");
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
}
