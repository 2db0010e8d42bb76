// Stand-in for Realm (not runnable here): column details of one model class, built from its schema.
package io.realm.internal;

public class ColumnInfo {

    private final OsObjectSchemaInfo schemaInfo;

    public ColumnInfo(OsObjectSchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public String getClassName() {
        return schemaInfo.getClassName();
    }
}
