/*
 * A LinearLayout that the user can drag inside its parent and that, after a drag, bounces to the
 * nearer left or right edge. Dragging and snapping are each switched by an XML attribute, and both
 * are on by default. dispatchTouchEvent does the work: DOWN records the start point and the
 * parent's size and window top, MOVE shifts the view by the finger's delta within the parent, and
 * UP releases the parent and starts the snap. Once one move step reaches 2 px the gesture counts
 * as a drag, and its events stop reaching children, while shorter gestures pass through as taps.
 */
package com.lorlezo.module_forum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.module_forum.R;

import javax.annotation.Nullable;

/**
 * 重力悬浮按钮，可以让一个UI控件在父控件上进行拖动和吸附
 */
public class AttachButton extends LinearLayout {
    private final String TAG = "AttachButton";

    //属性

    /*是否能被拖动*/
    private boolean customIsDrag;
    /*移动后是否吸附*/
    private boolean customIsAttach;

    //父view测量后的宽高
    private int mRootMeasuredWidth;
    private int mRootMeasuredHeight;
    /**
     * Parent's top in window coordinates, captured at ACTION_DOWN; MOVE accepts only a raw Y
     * between this value and this value plus the parent height.
     */
    private int mRootTopY;

    //是否正在拖动
    private boolean isDrug=false;

    //上一次移动的X、Y
    private float mLastRawX;
    private float mLastRawY;


    public AttachButton(Context context) {
        this(context,null);
    }


    public AttachButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AttachButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.AttachButton);
        // Both flags default to true when the attribute is absent from the XML.
        customIsAttach=typedArray.getBoolean(R.styleable.AttachButton_customIsAttach,true);
        customIsDrag=typedArray.getBoolean(R.styleable.AttachButton_customIsDrag,true);
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (customIsDrag){//设置是否可拖动则进行相应处理
            float x=event.getRawX();
            float y=event.getRawY();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN://当按下时就是设置不允许父控件拦截事件
                    // Keeps ancestors from intercepting the MOVE events of this gesture; this is
                    // cleared again at ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isDrug=false;
                    mLastRawX=x;
                    mLastRawY=y;
                    ViewGroup parent= (ViewGroup) getParent();
                    if (parent!=null){
                        //获取父控件在窗口中的位置
                        int locationParent[]=new int[2];
                        parent.getLocationInWindow(locationParent);
                        //获取父控件地width和height
                        mRootMeasuredHeight=parent.getMeasuredHeight();
                        mRootMeasuredWidth=parent.getMeasuredWidth();
                        //父控件的坐标
                        mRootTopY=locationParent[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Touches outside the parent's span are ignored and the last point is left
                    // unchanged, so the button stays put and each later delta is measured from the
                    // last accepted point.
                    if (x<0||x>mRootMeasuredWidth
                            ||y<mRootTopY||y>mRootMeasuredHeight+mRootTopY){
                        break;
                    }
                    //与上一次的触碰位置的变化量
                    float dx=x-mLastRawX;
                    float dy=y-mLastRawY;
                    //如果没有移动超过2个像素就是单击事件不是拖动
                    if (!isDrug){
                        // Stays latched until the next DOWN: dx=1, dy=1 gives about 1.41 px, which
                        // is still a tap, while dx=3, dy=0 makes it a drag.
                        isDrug=Math.sqrt(dx*dx+dy*dy)<2?false:true;
                    }
                    //向上和向左拖动为负数，向右下拖动为正数
                    float tX=getX()+dx;
                    float tY=getY()+dy;
                    //设置选项，xy不能超过父控件的长宽
                    float right=mRootMeasuredWidth-getWidth()- SizeUtils.dp2px(13);
                    float bottom=mRootMeasuredHeight-getHeight()- SizeUtils.dp2px(13);
                    //X边界处理
                    if (tX<0){
                        tX=0;
                    } else if (tX>right){
                        tX=right;
                    }
                    //Y边界处理
                    if (tY<0){
                        tY=0;
                    }else if (tY>bottom){
                        tY=bottom;
                    }
                    setX(tX);
                    setY(tY);
                    mLastRawX=x;
                    mLastRawY=y;
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (customIsAttach){
                        if (isDrug){
                            //是否吸附在边上，x<width/2则吸左边,x>width/2则吸右
                            if (mLastRawX<=(mRootMeasuredWidth/2)){
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(SizeUtils.dp2px(13)).start();
                            }else {
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth-getWidth()-SizeUtils.dp2px(13)).start();
                            }
                        }
                    }
                    break;
            }
        }
        //当点击超过范围时，按钮停止移动，isDrug=false,所以事件会交给父控件处理，不会累积
        return isDrug?isDrug:super.dispatchTouchEvent(event);
    }


}
