/*
 * Lists comments, each showing a rounded avatar loaded with Glide, the author name, an optional
 * reply target and a relative time label. The list is given once in the constructor and read by
 * position on every bind. The time label is worked out from calendar fields of the comment time
 * against the current time, falling from days down to minutes. A long-press callback can be set
 * and is attached to a row only if set by the time that row binds.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class CompanyCommentAdapter extends RecyclerView.Adapter<CompanyCommentAdapter.BaseViewHolder> {
    /**
     * Used as given and never null-checked, so getItemCount throws if the list passed to the
     * constructor is null.
     */
    private final List<CompanyCommentBean> mData;
    private OnItemLongClickListener mOnItemLongClickListener;
    private Context mContext;


    public CompanyCommentAdapter(Context context,List<CompanyCommentBean> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public  interface OnItemLongClickListener{
        void onItemLongClick(View view,int position);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        TextView tvName;
        TextView tvComment;
        TextView tvTime;
        TextView tvTo;
        TextView tvRevert;
        public BaseViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.img_head_comment_item);
            tvName = view.findViewById(R.id.tv_name_comment_item);
            tvComment = view.findViewById(R.id.tv_comment_item);
            tvTime = view.findViewById(R.id.tv_time_comment_item);
            tvTo = view.findViewById(R.id.tv_comment_to_item);
            tvRevert = view.findViewById(R.id.tv_revert);
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Crops the avatar to rounded corners of radius 10 pixels.
        RequestOptions o =  RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(mContext).load(mData.get(position).getHeadUrl()).apply(o).into(holder.mImageView);

        holder.tvName.setText(mData.get(position).getFrom());

        // An empty "to" marks a top-level comment, so the reply views are hidden; a null "to"
        // fails this test and is shown as a reply.
        if("".equals(mData.get(position).getTo())){
            holder.tvTo.setVisibility(View.GONE);
            holder.tvRevert.setVisibility(View.GONE);
            holder.tvComment.setText(mData.get(position).getMsg());
        }else{
            holder.tvRevert.setVisibility(View.VISIBLE);
            holder.tvTo.setVisibility(View.VISIBLE);
            holder.tvTo.setText(mData.get(position).getTo());
            // In reply rows the message is shown after the target name, so a colon is put in front
            // of it.
            holder.tvComment.setText(":"+mData.get(position).getMsg());
        }

        String time = "";
        Calendar time1 = Calendar.getInstance();
        Calendar time2 = Calendar.getInstance();
        // getCommentTime is treated as milliseconds since the epoch.
        time1.setTime(new Date(Long.valueOf(mData.get(position).getCommentTime())));
        time2.setTime(new Date(System.currentTimeMillis()));

        // Each flag compares a single calendar field, so two times an hour apart across midnight
        // differ in day but can match in hour.
        boolean bYear = time1.get(Calendar.YEAR) != time2.get(Calendar.YEAR);
        boolean bMonth = time1.get(Calendar.MONTH) != time2.get(Calendar.MONTH);
        boolean bDay = time1.get(Calendar.DAY_OF_MONTH) != time2.get(Calendar.DAY_OF_MONTH);
        boolean bHour = time1.get(Calendar.HOUR_OF_DAY) != time2.get(Calendar.HOUR_OF_DAY);

        // Changes in year or month, or a gap of more than one day of the month, show whole elapsed
        // days: a comment on day 10 at 14:00 seen on day 13 at 09:00 gives 67 hours, and integer
        // division by 86400000 makes it 2 days.
        if (bYear || bMonth || ( bDay && time2.get(Calendar.DAY_OF_MONTH) - time1.get(Calendar.DAY_OF_MONTH) > 1 )) {
            time = String.format("%d天前", (time2.getTimeInMillis() - time1.getTimeInMillis()) / (24 * 3600 * 1000));
        } else if (bDay) {
            time = "昨天";
        } else if (bHour) {
            // Same day, different hour: the label uses only the hour-of-day difference, so 09:50
            // seen at 10:05 reports 1 hour.
            time = String.format("%d小时前", time2.get(Calendar.HOUR_OF_DAY) - time1.get(Calendar.HOUR_OF_DAY));
        }else{
            // Same hour: the minute difference, floored at 1, so a comment from this same minute
            // reads as 1 minute ago.
            time = String.format("%d分钟前",Math.max(1,time2.get(Calendar.MINUTE) - time1.get(Calendar.MINUTE)));
        }

        holder.tvTime.setText(time);

        // A row bound before setOnItemLongClickListener is called gets no handler until it binds
        // again.
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflates with the parent's context rather than the stored one, so the rows take the theme
       // of the RecyclerView they sit in.
       View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_moments_comment_item,parent,false);
       return new BaseViewHolder(item);
    }

}
