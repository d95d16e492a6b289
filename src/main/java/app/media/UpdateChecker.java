/*
 * Each checkUpdate call sends one version request. On success it reads id, code, content and
 * downloadUrl from the response's data object, keeps three of them in fields, and hands all four
 * to DownloadManager along with a fixed apk name, the launcher icon and a dialog configuration,
 * then starts the download.
 */
package app.media;

import android.content.Context;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.R;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;

import org.json.JSONObject;

import json.JsonObject;

/**
 * Fetches version info from the server and passes its fields to DownloadManager along with the context.
 */
public class UpdateChecker {
    private int versionId;
    private String downloadUrl = "";
    private String content;
    private Context context;

    public UpdateChecker(Context context){
        this.context=context;
    }

    public void checkUpdate(){
        ApiProvider.getInstance().getNewVersion(new EasyListener() {
            @Override
            public void onSuccess(int resultCode, Object result) {
                // Each lookup supplies a default: an empty JSONObject for data, 0 for id, and
                // empty strings for the text fields.
                JsonObject json=new JsonObject(new JsonObject(result).get("data", new JSONObject()));
                versionId=json.get("id",0).intValue();
                String code=json.get("code","");
                content=json.get("content","");
                downloadUrl=json.get("downloadUrl","");   //下载地址
                // id becomes the version code, code the version name and content the description.
                // The configuration tints the dialog button with text_black, enables logging and
                // sets the jump-to-install-page option.
                DownloadManager.getInstance(context)
                        .setApkName("WeBusiness.apk")
                        .setApkUrl(downloadUrl)
                        .setApkVersionCode(versionId)
                        .setApkDescription(content)
                        .setSmallIcon(R.mipmap.icon_launcher)
                        .setApkVersionName(code)
                        .setConfiguration(new UpdateConfiguration().setDialogButtonColor(context.getResources().getColor(R.color.text_black))
                                .setEnableLog(true).setJumpInstallPage(true)).download();

            }
        });
    }
}
