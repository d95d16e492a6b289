/*
 * Exposes a context captured once, at class initialization, from the application's static
 * instance, plus that context's content resolver.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;

import com.IxriNo.XiaoWai.YGApplication;

public class AppContext {

    private static Context context = YGApplication.instance;

    public static Context getContext() {
        return context;
    }

    public static ContentResolver getContentResolver2() {
        return getContext().getContentResolver();
    }


}
