/*
 * A class with one constructor that accepts key and value strings and stores no fields.
 */
package app.model;

public class KeyValue {

    public KeyValue(String key, String value) {

    }
}
