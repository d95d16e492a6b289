/*
 * Screen that inflates activity_add_case and reports no title bar. AddCaseActivity_ViewBinding
 * fills its four view fields. initView is empty, and nothing in this class reads or changes the
 * string fields or the two lists.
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

public class AddCaseActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;
    @BindView(R.id.edt_name)
    EditText edtName;

    /**
     * Both start as empty strings rather than null.
     */
    public String productId = "";
    public String name = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_case;
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Both lists start empty and are package-visible.
     */
    List<String> lstPaths = new ArrayList<>();
    List<String> details = new ArrayList<>();

}
