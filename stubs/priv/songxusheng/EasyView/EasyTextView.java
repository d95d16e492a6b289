/*
 * Replacement for EasyView's EasyTextView (priv.songxusheng.EasyView), which no registry here serves.
 * The code uses it only as a TextView, so it is one.
 */
package priv.songxusheng.EasyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EasyTextView extends TextView {

    public EasyTextView(Context context) {
        super(context);
    }

    public EasyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
