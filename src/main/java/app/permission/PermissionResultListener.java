/*
 * Callback through which PermissionChecker reports a boolean permission outcome.
 */
package app.permission;

public interface PermissionResultListener {
    void onPermissionResult(boolean isPermissionGranted);
}
