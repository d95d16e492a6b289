package app.media;

import android.content.Context;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.R;

/**
 * Fetches version info from the server and passes its fields to h1.a_2 along with the context.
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
        ApiProvider.buyResetCount().getVersionInfo(new EasyListener() {
            @Override
            public void onSuccess(int resultCode, Object result) {
                // Only the "data" object is read. Missing fields fall back to 0 or "", so an empty
                // payload still goes on with blank values.
                na.c_2 json=new na.c_2(new na.c_2(result).b0("data", new da.c_2()));
                versionId=json.b0("id",0).intValue();
                String code=json.b0("code","");
                content=json.b0("content","");
                downloadUrl=json.b0("downloadUrl","");   //下载地址
                // The download is stored under the fixed file name "WeBusiness.apk".
                h1.a_2.m(context)
                        .r("WeBusiness.apk")
                        .s(downloadUrl)
                        .t(versionId)
                        .q(content)
                        .w(R.mipmap.icon_launcher)
                        .u(code)
                        .v(new f1.a_2().n(context.getResources().getColor(R.color.text_black))
                                .o(true).r(true)).c();

            }
        });
    }
}
