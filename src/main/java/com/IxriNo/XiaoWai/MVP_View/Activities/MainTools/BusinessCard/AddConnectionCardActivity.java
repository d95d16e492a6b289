/*
 * Screen for a connection card that inflates activity_add_connection_card and reports no title
 * bar. Its view fields, including a RecyclerView and four text inputs, are filled by
 * AddConnectionCardActivity_ViewBinding. initView is empty, so the flag, strings, lists and
 * adapter keep their starting values within this class.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import app.chat2.IdName;

public class AddConnectionCardActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_wechat_number)
    EditText edtWeChatNumber;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_description)
    EditText edtDescription;

    /**
     * isCreateCard starts false. The five profile strings start empty rather than null, so callers
     * can use string methods on them without a null check.
     */
    public boolean isCreateCard = false;
    public String nickname = "";
    public String head = "";
    public String weixin = "";
    public String phone = "";
    public String description = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_connection_card;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

    }

    /**
     * Both lists start empty. The adapter is left null because initView assigns nothing.
     */
    List<String> lstPaths = new ArrayList<>();
    List<Integer> lstTagIds = new ArrayList<>();
    EasyAdapter adapter;
    /**
     * Private and starts empty, with no reads or writes in this class.
     */
    private List<IdName> classList = new ArrayList<>();


}
