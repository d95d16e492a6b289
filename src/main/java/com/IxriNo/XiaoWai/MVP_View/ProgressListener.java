/*
 * Two callbacks, one to start and one to cancel progress.
 */
package com.IxriNo.XiaoWai.MVP_View;

public interface ProgressListener {
    public void startProgress();
    public void cancelProgress();
}
