/*
 * Clipboard listener that shows a long "Copied to clipboard" Toast, using the helper's activity as
 * context, each time the primary clip changes.
 */
package app.screens.permission;

import android.content.ClipboardManager;
import android.widget.Toast;

public final class ClipboardCopyListener  implements  ClipboardManager.OnPrimaryClipChangedListener{
    public final CameraPermissionHelper helper;

    public ClipboardCopyListener(CameraPermissionHelper cameraPermissionHelper, String str) {
        this.helper=cameraPermissionHelper;
    }

    @Override
    public final void onPrimaryClipChanged() {
        Toast.makeText(helper.activity, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }
}
