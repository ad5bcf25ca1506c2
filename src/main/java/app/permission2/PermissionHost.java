/*
 * Marker type for the helper's host; it declares no methods.
 */
package app.permission2;

public interface PermissionHost {
}
