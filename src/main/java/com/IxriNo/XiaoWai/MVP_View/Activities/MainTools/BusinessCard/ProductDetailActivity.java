/*
 * Product detail screen that inflates activity_product_detail and reports no title bar.
 * ProductDetailActivity_ViewBinding fills its fields for a banner, price and text views, a QR
 * image, an image list and delete and edit buttons. initView is empty, so the strings, flags,
 * adapter and lists keep their starting values within this class.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Adapter.ProductDetailAdapter;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;

import banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.xbanner_product)
    XBanner mBanner;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_love)
    ImageView imgLove;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_market_rice)
    TextView tvMarketRice;
    @BindView(R.id.img_qrcode)
    ImageView imgQrCode;
    @BindView(R.id.ll_market_rice)
    LinearLayout llMarketRice;
    @BindView(R.id.rl_product_img)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete)
    RTextView tvDelete;
    @BindView(R.id.tv_compile)
    RTextView tvCompile;

    /**
     * The seven product strings start empty rather than null.
     */
    public String productId = "";
    public String name = "";
    public String description = "";
    public String price = "";
    public String marketPrice = "";
    public String subtitle = "";
    public String qrCode = "";

    /**
     * Three int flags, all starting at 0.
     */
    public int isMarketPrice = 0;
    public int isLike = 0;
    public int isHaveSubtitle = 0;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Public and left null, since initView assigns nothing.
     */
    public ProductDetailAdapter adapter;
    /**
     * The three list references are final and cannot be replaced, but their contents can still be
     * added to or cleared. All start empty.
     */
    final List<BannerItem> lstBanner = new ArrayList<>();
    final List<String> lstNetBanner = new ArrayList<>();
    final List<String> lstData = new ArrayList<>();
}
