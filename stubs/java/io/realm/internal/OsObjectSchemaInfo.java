// Stand-in for Realm (not runnable here): the schema of one model class, known by its name.
package io.realm.internal;

public class OsObjectSchemaInfo {

    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    /** The name the realm knows the class by, e.g. "__User". */
    public String getClassName() {
        return className;
    }
}
