/*
 * Collects free-text feedback and submits it. A TextWatcher keeps the commit button enabled only
 * while the field holds at least one character. A tap sends the text with the prefix "Android:" to
 * submitFeedback, and on success it clears the field, closes the screen and shows a toast.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.support.ToastUtils;

import priv.songxusheng.EasyView.EasyTextView;

public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.v_bg)
  View vBg;
  @BindView(R.id.edt_content)
  EditText edtContent;
  @BindView(R.id.tv_commit)
  EasyTextView tvCommit;

  @Override
  public int getContentViewResId() {
    return R.layout.activity_feedback;
  }

  @Override
  public void initView() {
    setTitle("问题反馈");
    edtContent.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2)
      {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2)
      {
        // A null or zero-length sequence disables the button, so whitespace-only text still counts
        // as content.
        final boolean enable = sequence != null && sequence.length() > 0;
        // XOR is true only when the current state differs from the wanted one, so setEnabled runs
        // just on a real change.
        if (tvCommit.isEnabled() ^ enable)
          tvCommit.setEnabled(enable);
      }

      @Override
      public void afterTextChanged(Editable editable)
      {

      }
    });
    tvCommit.setOnClickListener(view -> {
      // 提交反馈
      ApiProvider.getInstance().submitFeedback(new EasyListener()
      {
        @Override
        public void onSuccess(int requestCode, Object success)
        {
           // Clearing the text fires the watcher with length 0, which disables the button before
           // the screen closes.
           edtContent.setText("");
           finish();
          ToastUtils.show("反馈成功~");
        }
      }, "Android:" + edtContent.getText().toString());
    });
  }
}
