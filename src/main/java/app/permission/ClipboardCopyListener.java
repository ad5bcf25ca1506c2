/*
 * Clipboard listener that shows a long "Copied to clipboard" toast on its owner's activity
 * whenever the primary clip changes, whatever made the change.
 */
package app.permission;

import android.content.ClipboardManager;
import android.widget.Toast;

public final class ClipboardCopyListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final PermissionChecker owner;

    @Override
    public void onPrimaryClipChanged() {
        Toast.makeText(owner.activity, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public ClipboardCopyListener(PermissionChecker owner, String text) {
        this.owner = owner;
    }
}
