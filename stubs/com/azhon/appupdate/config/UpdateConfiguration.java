/*
 * Replacement for AppUpdate's UpdateConfiguration (com.azhon.appupdate.config), which no registry
 * here serves: how DownloadManager's update dialog and download behave.
 */
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    private int dialogButtonColor = -1;
    private boolean enableLog;
    private boolean jumpInstallPage = true;

    /** Text colour of the update dialog's buttons; -1 keeps the theme's. */
    public UpdateConfiguration setDialogButtonColor(int color) {
        dialogButtonColor = color;
        return this;
    }

    public int getDialogButtonColor() {
        return dialogButtonColor;
    }

    /** Whether the steps and failures are written to the log. */
    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /** Whether the installer opens by itself once the apk is downloaded. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }
}
