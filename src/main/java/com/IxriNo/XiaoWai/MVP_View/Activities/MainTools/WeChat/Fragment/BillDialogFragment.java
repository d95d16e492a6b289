/*
 * Bottom dialog that shows BillItemBean types in a three-column grid through BillTypeAdapter,
 * starting from a given selected index. newInstance puts the list and the index in the arguments,
 * onCreate reads them back, and onViewCreated hands both to the adapter. Tapping a type forwards
 * its index and bean to the listener and dismisses the dialog. The close icon dismisses without a
 * callback, and the window spans the full width and 42% of the screen height.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter.BillTypeAdapter;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.bean.BillItemBean;
import com.lzf.easyfloat.utils.DisplayUtils;

import java.util.ArrayList;

public class BillDialogFragment extends DialogFragment {
   public static final String ITEM_TYPE_LIST = "item_type_list";
   public static final String ITEM_TYPE_INDEX = "item_type_index";

   /**
    * Set in onAttach, which runs before onStart and onViewCreated, the only places that use it.
    */
   private Context mContext;
   private RecyclerView rvBill;
   private ArrayList<BillItemBean> data;
   private int defaultIndex = 0;
   private OnSelectedListener listener;

   public static BillDialogFragment newInstance(ArrayList<BillItemBean> data,int index){
      BillDialogFragment fragment = new BillDialogFragment();
      Bundle args = new Bundle();
      args.putParcelableArrayList(ITEM_TYPE_LIST,data);
      args.putInt(ITEM_TYPE_INDEX,index);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onAttach(@NonNull Context context) {
      this.mContext = context;
      super.onAttach(context);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 无标题
      if (getDialog() != null) {
         getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      }
      Bundle args = getArguments();
      if (args != null) {
         data = args.getParcelableArrayList(ITEM_TYPE_LIST);
         defaultIndex = args.getInt(ITEM_TYPE_INDEX,0);
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      return inflater.inflate(R.layout.dialog_bill_type, container, false);
   }

   @Override
   public void onStart() {
      super.onStart();
      if (getDialog() != null) {
         Window window = getDialog().getWindow();
         // A transparent window background means only the inflated layout's own drawing shows.
         window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
         DisplayMetrics dm = new DisplayMetrics();
         requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
         WindowManager.LayoutParams params = window.getAttributes();
         //设置底部显示
         params.gravity = Gravity.BOTTOM;
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         // On a 2340px-tall screen this is 2340 * 0.42 = 982.8, truncated to 982px.
         params.height = (int) (DisplayUtils.INSTANCE.getScreenHeight(mContext) * 0.42);
         window.setAttributes(params);
      }
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      rvBill = view.findViewById(R.id.rv_type);
      rvBill.setLayoutManager(new GridLayoutManager(mContext, 3));
      // Each selection calls the listener if one is set and then dismisses, so the dialog closes
      // on the first pick.
      BillTypeAdapter adapter = new BillTypeAdapter(mContext, defaultIndex, data, (pos, bean) ->{
         if (listener != null){
            listener.onSelectedListener(pos,bean);
         }
         dismiss();
      });
      rvBill.setAdapter(adapter);

      view.findViewById(R.id.iv_close).setOnClickListener(v ->{
         dismiss();
      });
   }

   /**
    * onCreate overwrites this value from the arguments, falling back to 0. A value set here
    * reaches the adapter only when this is called after onCreate and before onViewCreated.
    */
   public void setDefaultIndex(int defaultIndex) {
      this.defaultIndex = defaultIndex;
   }

   /**
    * The listener is not saved in the arguments, so after recreation no callback fires until it is
    * set again.
    */
   public void setOnSelectedListener(OnSelectedListener listener) {
      this.listener = listener;
   }

   @Override
   public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
      return super.show(transaction, tag);
   }

   public interface OnSelectedListener {
      void onSelectedListener(int index, BillItemBean bean);
   }
}
