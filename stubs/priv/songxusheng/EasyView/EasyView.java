/*
 * Replacement for EasyView's EasyView (priv.songxusheng.EasyView), which no registry here serves.
 * The code uses it only as a plain View (sizes and visibility), so it is one.
 */
package priv.songxusheng.EasyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EasyView extends View {

    public EasyView(Context context) {
        super(context);
    }

    public EasyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
