/*
 * Redeems a VIP authorization code typed by the user. hasTitleBar returns false, so the screen
 * wires its own back icon, which finishes it, and a detail icon that opens VipAuthLogActivity. The
 * exchange button refuses empty input with a toast; otherwise it sends the text to exchangeVip,
 * and on success it sets RESULT_OK, shows a toast and closes.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import app.support.StringUtils;
import app.support.ToastUtils;

public class ExchangeVipActivity extends BaseActivity {

    @BindView(R.id.edt_input)
    REditText edtInput;
    @BindView(R.id.tv_exchange)
    RTextView tvExchange;
    @BindView(R.id.tv_how_get)
    TextView tvHowGet;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_detail)
    ImageView imgDetail;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_exchange_vip;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        imgBack.setOnClickListener((v) -> {
            finish();
        });

        imgDetail.setOnClickListener((v) -> {
            startActivity(VipAuthLogActivity.class);
        });

        tvExchange.setOnClickListener((v) -> {
            // The Editable is passed as-is for the empty check, while the request below sends its
            // string form.
            if ( StringUtils.isEmpty(edtInput.getText()) )
            {
                ToastUtils.show("请输入授权码~");
                return;
            }
            // Only onSuccess is overridden here, so a failed exchange gets whatever EasyListener
            // does by default and the screen stays open.
            ApiProvider.getInstance().exchangeVip(new EasyListener()
            {
                @Override
                public void onSuccess(int requestCode, Object success)
                {
                    setResult(RESULT_OK);
                    ToastUtils.show("兑换成功~");
                    finish();
                }
            }, edtInput.getText().toString());
        });

    }
}
