/*
 * Provides a movable, resizable image sticker: dragging its body changes its own margins, dragging
 * the move handle resizes the square inner image, and a tap gives it focus. Its child views are
 * inflated only in onAttachedToWindow, so touch handling needs the view attached first.
 * dispatchTouchEvent decides on each touch-down whether the gesture is inside the view, updates
 * layout params on each move and reports every change through ViewActionListener. Focus changes
 * show or hide the close icon, index label and handle.
 */
package app.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;


import app.support.DisplayUtils2;
import transform.CornerTransform;

public class DraggableImageView extends FrameLayout {

    public int index;
    public String imageUrl;
    public int size;
    public int cornerRadius;
    /**
     * Layout params of the inner image, captured at attach time; resizing writes width and height
     * into this same object.
     */
    FrameLayout.LayoutParams layoutParams;

    ImageView contentImage;
    ImageView closeIcon;
    ImageView moveHandle;
    TextView countText;

    /**
     * Set on ACTION_DOWN when the touch lands inside this view and cleared on ACTION_UP; it gates
     * moving, resizing and forwarding.
     */
    boolean touchingView=false;
    boolean touchingHandle=false;
    float downX;
    float downY;
    float moveX;
    float moveY;
    int originTop;
    int originLeft;

    /**
     * Image width at touch-down, the base size to which finger travel is added while resizing.
     */
    int handleWidth=0;
    /**
     * Bounds for the resized side: 40dp, computed from the app's current activity when the view is
     * built, up to the screen width.
     */
    int minSize=DisplayUtils2.dp2px(YGApplication.currentActivity,40);
    int maxSize=BaseActivity.SCREEN_WIDTH;

    public DraggableImageView(@NonNull Context context,int index,String imageUrl,int size,int cornerRadius) {
        super(context);
        this.index=index;
        this.imageUrl=imageUrl;
        this.size=size;
        this.cornerRadius=cornerRadius;
    }

    private void requestFocusOnTap(View v) {
        this.requestFocus();
    }

    /**
     * Passes the events of a touch that began inside this view on to the children and this view,
     * and also returns true for move events while that touch is active.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 得到手指在自己View内的坐标
        boolean wasTouching=touchingView;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX= event.getRawX();
                // Raw Y is shifted by the status bar height and 44dp before it is compared with
                // getY().
                downY= event.getRawY()-DisplayUtils2.getStatusBarHeight(getContext())-DisplayUtils2.dp2px(getContext(),44);
                if (downX>getX()&&downX<getX()+getMeasuredWidth()&&downY>getY()&&downY<getY()+getMeasuredHeight()){
                    touchingView=true;
                }else {
                    touchingView=false;
                }

                if (touchingView){
                    // downX and downY are reused as the touch point inside this view, so the
                    // handle hit test works in local coordinates.
                    downX = event.getRawX()-getX();
                    downY = event.getRawY()-getY()-DisplayUtils2.getStatusBarHeight(getContext())-DisplayUtils2.dp2px(getContext(),44);

                    if (downX>moveHandle.getX()&&downX<moveHandle.getX()+moveHandle.getMeasuredWidth()&&
                            downY>moveHandle.getY()&&downY<moveHandle.getY()+moveHandle.getMeasuredHeight()){
                        touchingHandle=true;
                    }else {
                        touchingHandle=false;
                    }
                    // For a drag, keep the raw screen point and the starting margins; each move
                    // adds the finger's travel to these margins.
                    if (!touchingHandle) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)getLayoutParams();
                        originTop = params.topMargin;
                        originLeft = params.leftMargin;
                    }

                    handleWidth=contentImage.getMeasuredWidth();

                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (touchingView){
                    if (touchingHandle){
                        moveX= event.getRawX()-getX();
                        moveY= event.getRawY()-getY()-DisplayUtils2.getStatusBarHeight(getContext())-DisplayUtils2.dp2px(getContext(),44);
                        // New side = base width + finger travel: an image of 200px touched at
                        // (200,200) and moved to (230,220) gives changeX 230 and changeY 220.
                        float changeX=moveX-downX+handleWidth;
                        float changeY=moveY-downY+handleWidth;

                        // Resizes only if at least one axis is within minSize..maxSize; otherwise
                        // the size holds.
                        if ((changeX>=minSize&&changeX<=maxSize)||(changeY>=minSize&&changeY<=maxSize)) {
                            FrameLayout.LayoutParams params = layoutParams;
                            // When X exceeds Y and Y is above minSize, the smaller Y wins (220
                            // above), keeping the image square; otherwise X is used if in range,
                            // else Y.
                            if (changeX > changeY && changeY > minSize) {
                                params.width = params.height = (int) changeY;
                            } else {
                                params.width = params.height = (int) ((changeX>=minSize&&changeX<=maxSize)?changeX:changeY);
                            }
                            if (listener != null) {
                                listener.onViewZoomed(layoutParams.width);
                            }
                            contentImage.setLayoutParams(params);
                        }
                    }else {
                        moveX= event.getRawX();
                        moveY= event.getRawY();
                        // Example: down at raw (100,500) with margins left 50 and top 80; moving
                        // to (130,520) sets the margins to 80 and 100.
                        float changeX=moveX-downX+originLeft;
                        float changeY=moveY-downY+originTop;

                        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)getLayoutParams();
                        params.leftMargin = (int)changeX;
                        params.topMargin = (int)changeY;
                        if (listener!=null){
                            listener.onViewMoved(params.leftMargin ,params.topMargin);
                        }
                        setLayoutParams(params);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // wasTouching is still true, so this UP is forwarded to the children and a tap on
                // the close icon can complete.
                touchingView=false;
                break;
            }
        }

        boolean handled=false;
        if (touchingView||wasTouching){
            // The activity hands this view its window event: pass it on in this view's coordinates.
            int[] at=new int[2];
            getLocationOnScreen(at);
            // A copy is relocated and then recycled, so the caller's event keeps its coordinates.
            MotionEvent local=MotionEvent.obtain(event);
            local.setLocation(event.getRawX()-at[0],event.getRawY()-at[1]);
            handled=super.dispatchTouchEvent(local);
            local.recycle();
        }
        // Moves of an active gesture count as consumed even when no child took them.
        return handled||(touchingView&&event.getAction()==MotionEvent.ACTION_MOVE);
    }

    /**
     * Assumes the parent gave FrameLayout params; the cast fails otherwise.
     */
    public int getLeftMargin(){

        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)getLayoutParams();
        return params.leftMargin;
    }

    public int getTopMargin(){
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)getLayoutParams();
        return params.topMargin;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tap takes focus, which the focus listener below turns into showing the controls.
        setOnClickListener((v)->requestFocusOnTap(v));

        FrameLayout view = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_image,null);

        closeIcon=view.findViewById(R.id.img_close);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onViewRemoved();
                }
            }
        });
        contentImage=view.findViewById(R.id.img_content);
        // Captured before the size is applied; dispatchTouchEvent later edits this same object.
        layoutParams=(FrameLayout.LayoutParams)contentImage.getLayoutParams();
        contentImage.getLayoutParams().height=contentImage.getLayoutParams().width=size;

        // A radius of 0 loads the image unchanged; any other value rounds the corners through
        // CornerTransform.
        if (cornerRadius==0) {
            Glide.with(getContext())
                    .load(imageUrl)
                    .into(contentImage);
        }else {
            Glide.with(getContext())
                    .load(imageUrl).transform(new CornerTransform(getContext(),cornerRadius))
                    .into(contentImage);
        }
        moveHandle=view.findViewById(R.id.img_move);
        countText=view.findViewById(R.id.tv_count);
        countText.setText(index+"");

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                countText.setVisibility(hasFocus?VISIBLE:GONE);
                closeIcon.setVisibility(hasFocus?VISIBLE:GONE);
                moveHandle.setVisibility(hasFocus?VISIBLE:GONE);
                if (listener!=null){
                    listener.onFocusChanged(hasFocus);
                }
            }
        });

        // Runs after the focus listener is set, so if this view holds focus, clearing it hides the
        // controls and notifies the listener.
        clearFocus();

        addView(view,new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Callbacks: removal on a close-icon tap, new margins on every drag move, the new side on
     * every accepted resize, and focus gains and losses.
     */
    public interface ViewActionListener{
        void onViewRemoved();
        void onViewMoved(int x,int y);
        void onViewZoomed(int size);
        void onFocusChanged(boolean onFocus);
    }

    ViewActionListener listener;

    public void setActionListener(ViewActionListener listener){
        this.listener=listener;
    }
}
