/*
 * Screen for adding a product that inflates activity_add_product and reports no title bar. Its
 * eleven view fields, covering three images and five text inputs, are filled by
 * AddProductActivity_ViewBinding. initView is empty, so the strings, int flags and four lists keep
 * their starting values within this class.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;
    @BindView(R.id.img_marketPrice)
    ImageView imgIsMarketPrice;
    @BindView(R.id.img_subtitle)
    ImageView imgSubtitle;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_product_describe)
    EditText edtProductDescribe;
    @BindView(R.id.edt_price)
    EditText edtPrice;
    @BindView(R.id.edt_marketPrice)
    EditText edtMarketPrice;
    @BindView(R.id.edt_subtitle)
    EditText edtSubtitle;

    /**
     * The seven product strings start empty rather than null, so they can be read or compared
     * without a null check.
     */
    public String productId = "";
    public String name = "";
    public String description = "";
    public String price = "";
    public String subtitle = "";
    public String marketPrice = "";
    public String strQrCode = "";
    /**
     * Both are int flags that start at 0.
     */
    public int isMarketPrice = 0;
    public int isHaveSubtitle = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_product;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * All four lists start empty and are package-visible.
     */
    List<String> lstPaths = new ArrayList<>();
    List<String> lstTwoPaths = new ArrayList<>();
    List<String> banners = new ArrayList<>();
    List<String> details = new ArrayList<>();

}
