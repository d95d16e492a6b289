/*
 * Reads and writes plain text on the system clipboard through the application context from
 * AppContext.
 */
package app.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * send/receive text from clipboard
 */
public class ClipboardUtil {

    private static Context getContext() {
        return AppContext.getContext();
    }

    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item is read; null comes back when there is no clip, no items, or
        // the item carries no text.
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            CharSequence charSequence = item.getText();
            if (charSequence != null) {
                return charSequence.toString();
            } else {
                return null;
            }
        }
        return null;
    }

    public static void setClipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed and stored with no label; a null argument throws
        // NullPointerException.
        ClipData clip = ClipData.newPlainText(null, text.trim());
        clipboard.setPrimaryClip(clip);
    }

}
