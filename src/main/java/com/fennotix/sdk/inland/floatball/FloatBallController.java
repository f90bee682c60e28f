/*
 * Manages a draggable floating ball drawn over an activity's content. It adds a near-transparent
 * full-size overlay to the content frame, places the ball on it from the last saved position, and
 * hides or shows it in response to bus events. Touch callbacks from the ball drive a drag flow:
 * onDown records the start point, onMove reveals a bottom drop zone once the finger has travelled
 * far enough and highlights it while hovered, and onRelease either detaches the drop zone or, when
 * released over it, removes the ball and opens a confirmation dialog. A click opens a web page
 * activity. The ball's position is written to SdkPrefs whenever it is removed while attached and
 * is read back by the next show, so removeViews runs before a new ball is built.
 */
package com.fennotix.sdk.inland.floatball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fennotix.sdk.framework.common.ResUtil;
import com.fennotix.sdk.framework.utils.ScreenUtils;
import com.fennotix.sdk.framework.utils.SizeUtils;
import com.fennotix.sdk.framework.view.dialog.Attention.ShakeVertical;
import com.fennotix.sdk.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.fennotix.sdk.framework.xbus.Bus;
import com.fennotix.sdk.framework.xbus.annotation.BusReceiver;
import com.fennotix.sdk.inland.floating.event.HideEvent;
import com.fennotix.sdk.inland.floating.event.OrientationEvent;
import com.fennotix.sdk.inland.floating.event.ShowEvent;
import com.fennotix.sdk.inland.base.UrlParams;
import com.fennotix.sdk.inland.own.common.TNWebActivity;
import com.fennotix.sdk.inland.pay.gesture.GestureListener;
import com.fennotix.sdk.inland.pay.gesture.Listener;
import com.fennotix.sdk.inland.sdk.SdkApiImpl;
import com.fennotix.sdk.inland.sdk.SdkPrefs;

public class FloatBallController implements Listener, GestureListener {

    private FloatBallInflated ballView;

    private FrameLayout rootLayout;

    private FrameLayout.LayoutParams ballParams;

    private Activity activity;

    private HideDialog hideDialog;

    private RelativeLayout hideContentLayout;

    private View hideView;
    private FrameLayout.LayoutParams hideParams;

    private ImageView hideImage;

    private TextView hideText;

    /**
     * Raw screen coordinates of the last touch-down, which updateHideState compares against to
     * measure how far a drag has travelled.
     */
    private float downRawX;

    private float downRawY;
    /**
     * Drop-zone size and bottom margin in dp. They are converted with SizeUtils.dp2px both when
     * sizing the zone and when hit-testing it, so the two stay in step.
     */
    private final int hideWidth = 130;
    private final int hideHeight = 80;
    private final int hideMargin = 45;
    /**
     * Configuration orientation that the saved ball position belongs to. A change seen in
     * onOrientationEvent resets the saved position.
     */
    private int orientation = -1;

    public FloatBallController(Activity activity){
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
    }

    /**
     * Saves the ball's x/y to SdkPrefs only while it is attached, so a ball removed earlier keeps
     * its last stored position. It then detaches and releases the ball and detaches the drop zone.
     * The overlay rootLayout stays in the content frame until createOverlay replaces it.
     */
    private void removeViews() {
        if (ballView != null && ViewCompat.isAttachedToWindow(ballView) && rootLayout != null){
            SdkPrefs.setLastX((int) ballView.getX());
            SdkPrefs.setLastY((int) ballView.getY());
            rootLayout.removeView(ballView);
        }
        if (ballView != null){
            ballView.release();
        }

        ballView = null;
        ballParams = null;

        if (hideView != null && ViewCompat.isAttachedToWindow(hideView) && rootLayout != null){
            rootLayout.removeView(hideView);
        }

        hideView = null;
        ballParams = null;
    }


    /**
     * Returns null when there is no activity or when any step throws. Any previous overlay is
     * removed from the content frame first, so repeated shows do not pile up overlays. The new
     * overlay fills the content frame and is added above its existing children.
     */
    private FrameLayout createOverlay(){
        if (activity == null) return null;
        final FrameLayout content;
        try {
            content = activity.getWindow().getDecorView().findViewById(android.R.id.content);

            FrameLayout overlay = null;

            try {
                if (rootLayout != null && ViewCompat.isAttachedToWindow(rootLayout)){
                    content.removeView(rootLayout);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            rootLayout = null;

            overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(Color.parseColor("#01FFFFFF"));
            content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            return overlay;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Chooses the ball's gravity, margin and edge status from the saved position, where -1/-1
     * means no saved position and gives the left edge, vertically centred. In portrait, the left
     * and right edges keep the saved y as topMargin only when it lies between 0 and bottomY;
     * otherwise they fall back to centring. A position on none of the left, right or top edges
     * falls back to left-centre.
     */
    private void createBall(){
        ballView = new FloatBallInflated(activity);

        ballParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );


        int lastX = SdkPrefs.getLastX();
        int lastY = SdkPrefs.getLastY();

        // Example: if dp2px(50) gives 150 px on a 1080x1920 screen, rightX is 930 and bottomY is
        // 1770. A saved lastX of 1000 with lastY 600 then puts the ball on the right edge with
        // topMargin 600.
        int padding = SizeUtils.dp2px(50);

        int screenWidth = ScreenMetrics.getScreenWidth(activity);
        int screenHeight = ScreenMetrics.getScreenHeight(activity);

        int rightX = screenWidth - padding;
        int bottomY = screenHeight - padding;
        if (ScreenUtils.isPortrait()){
            if (lastX == -1 && lastY == -1){
                ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                ballView.setCurrentStatus(FloatBall.EDGE_LEFT);
            }else if (lastX <= 0){
                ballParams.gravity = Gravity.LEFT;
                if (lastY >= 0 && lastY <= bottomY){
                    ballParams.topMargin = lastY;
                }else {
                    ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                ballView.setCurrentStatus(FloatBall.EDGE_LEFT);
            }else if (lastX >= rightX){
                ballParams.gravity = Gravity.RIGHT;
                if (lastY >= 0 && lastY <= bottomY){
                    ballParams.topMargin = lastY;
                }else {
                    ballParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
                ballView.setCurrentStatus(FloatBall.EDGE_RIGHT);

            }else if (lastY <= 0){
                ballParams.gravity = Gravity.TOP;
                ballParams.leftMargin = lastX;
                ballView.setCurrentStatus(FloatBall.EDGE_TOP);

            }else {
                ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                ballView.setCurrentStatus(FloatBall.EDGE_LEFT);
            }
        }else {
            // In landscape the top and bottom edges are tested first, and they keep the saved x as
            // leftMargin when it lies in 0..rightX. A left-edge position keeps the saved y without
            // a range check, and anything else, including the right edge, falls back to
            // top-centre.
            if (lastX == -1 && lastY == -1){
                ballParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                ballView.setCurrentStatus(FloatBall.EDGE_LEFT);

            }
            // 顶部
            else if (lastY <= 0){
                ballParams.gravity = Gravity.TOP;

                if (lastX >= 0 && lastX <= rightX){
                    ballParams.leftMargin = lastX;
                }else {
                    ballParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                }
                ballView.setCurrentStatus(FloatBall.EDGE_TOP);

            }
            // 底部
            else if (lastY >= bottomY){
                ballParams.gravity = Gravity.BOTTOM;

                if (lastX >= 0 && lastX <= rightX){
                    ballParams.leftMargin = lastX;
                }else {
                    ballParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }

                ballView.setCurrentStatus(FloatBall.EDGE_BOTTOM);

            }else  if (lastX <= 0){
                ballParams.gravity = Gravity.LEFT;
                ballParams.topMargin = lastY;

                ballView.setCurrentStatus(FloatBall.EDGE_LEFT);

            }else {
                ballParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                ballView.setCurrentStatus(FloatBall.EDGE_TOP);
            }
        }

        // The controller receives both the touch and the click callbacks from the ball. Layout
        // params are attached here, but the ball is added to the overlay only by showBall.
        ballView.setBallTouchListener(this);
        ballView.setBallClickListener(this);

        ballView.setLayoutParams(ballParams);

    }


    /**
     * Inflates the drop zone from a layout resource looked up by name and places it full-width at
     * the bottom. It stays detached until updateHideState adds it during a drag.
     */
    private void createHideView(){
        hideParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        hideParams.gravity = Gravity.BOTTOM ;
        hideParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        hideView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutID("tn_inf_hide_view", activity), null);
        hideContentLayout = hideView.findViewById(ResUtil.getID("hide_content_rl",activity));
        hideImage = hideView.findViewById(ResUtil.getID("hide_img", activity));
        hideText = hideView.findViewById(ResUtil.getID("hide_tv", activity));
        hideView.setLayoutParams(this.hideParams);
    }


    private void setupViews(){
        rootLayout = createOverlay();
        createBall();
        createHideView();
    }

    /**
     * Always tears down the current ball first, so calling this while the ball is shown rebuilds
     * it and stores its position. Nothing is rebuilt unless the user is logged in, both SdkPrefs
     * switches are on and an activity is still held. Because release clears the activity, a call
     * after release returns without building views.
     */
    final void showBall(){
        removeViews();
        if (!SdkApiImpl.isLoggedIn() || !SdkPrefs.isSwitchOn() || !SdkPrefs.isGameSwitchOn() || activity == null ) return;
        setupViews();
        rootLayout.addView(ballView);
        ballView.startIdleTimer();
    }



    /**
     * Unlike removeViews, this does not save the ball position. It also dismisses and drops the
     * hide dialog and clears the activity, so later show requests return early.
     */
    public void release(){
        if (ballView != null && ViewCompat.isAttachedToWindow(ballView) && rootLayout != null){
            rootLayout.removeView(ballView);
        }
        if (ballView != null){
            ballView.release();
        }
        ballView = null;
        ballParams = null;
        if (hideView != null && ViewCompat.isAttachedToWindow(hideView) && rootLayout != null){
            rootLayout.removeView(hideView);
        }
        hideParams = null;
        hideView = null;
        if (hideDialog != null){
            if (hideDialog.isShowing()){
                hideDialog.dismiss();
            }
            hideDialog = null;
        }
        rootLayout = null;
        activity = null;
    }


    @Override // 用户触屏 - 按下的时候调用
    public void onDown(MotionEvent e) {
        downRawX = e.getRawX();
        downRawY = e.getRawY();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBallStateEvent(BallStateEvent event){
        switch (event.getType()){
            case BallStateEvent.TYPE_SHOW:
                showBall();
                break;
            case BallStateEvent.TYPE_HIDE:
                removeViews();
                break;
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onShowEvent(ShowEvent event){
        showBall();
    }



    @BusReceiver(mode = Bus.EventMode.Main)
    public void onHideEvent(HideEvent event){
        removeViews();
    }



    @BusReceiver(mode = Bus.EventMode.Main)
    public void onOrientationEvent(OrientationEvent event){
        // Captured before removeViews, which nulls ballView. Only a ball that was visible is shown
        // again after the configuration change.
        boolean isShow = ballView != null && rootLayout != null && ViewCompat.isAttachedToWindow(ballView);
        removeViews();
        if (isShow){
            // When the orientation has really changed, the saved coordinates belong to the old
            // screen shape, so they are replaced with the -1 sentinel and createBall falls back to
            // left-centre. removeViews has just written the old position, so this reset has to
            // come after it.
            if (event.getConfiguration().orientation != this.orientation){
                this.orientation = event.getConfiguration().orientation;
                SdkPrefs.setLastX(-1);
                SdkPrefs.setLastY(-1);
            }
            showBall();
        }
    }



    /**
     * Hit-tests against the fixed dp size rather than the measured size of hide_content_rl, using
     * strict bounds so the edges themselves count as outside. A location of 0 on either axis
     * returns false. Example: with the zone at (300, 1500) and 130 dp equal to 390 px, rawX from
     * 301 to 689 is inside horizontally.
     */
    private boolean isInsideHideView(float rawX, float rawY) {
        int width = SizeUtils.dp2px(hideWidth);
        int height = SizeUtils.dp2px(hideHeight);
        int[] location = new int[2];
        // 获取在整个屏幕内的绝对坐标
        hideContentLayout.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return x != 0 && y != 0 && (
                rawX > x && rawX < (x + width) &&
                        rawY > y && rawY < (y + height)
        );
    }



    @Override
    public void onClick() {
        try {
            Intent intent = new Intent();
            intent.putExtra(TNWebActivity.urlKey,SdkPrefs.getWindowUrl());
            intent.putExtra(TNWebActivity.urlParamsKey,UrlParams.getParams());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(activity, TNWebActivity.class);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMove(MotionEvent e) {
        updateHideState(e.getRawX(),e.getRawY());
    }

    /**
     * A release over the drop zone shows the hide dialog and removes the ball, which also saves
     * its position. The dialog is built once with its animations and then reused, and it is
     * dismissed first if still showing so that show starts fresh. A release elsewhere only
     * detaches the drop zone; after the removeViews branch hideView is null, so the second check
     * is skipped.
     */
    private void onBallReleased(final float rawX, final float rawY) {
        // 放手时，如果位于 取消 view 上，则显示取消 dialog
        if (isInsideHideView(rawX,rawY)){
            if (hideDialog == null){
                hideDialog = new HideDialog(activity, new HideDialogListener(this))
                        .showAnim(new ShakeVertical())
                        .dismissAnim(new ZoomOutExit())
                        .dimEnabled(true);
            }
            if (hideDialog.isShowing()){
                hideDialog.dismiss();
            }
            hideDialog.show();
            removeViews();
        }
        if (hideView != null && ViewCompat.isAttachedToWindow(hideView)){
            rootLayout.removeView(hideView);
        }
    }

    @Override
    public void onRelease(MotionEvent e) {
        onBallReleased(e.getRawX() ,e.getRawY());
    }

    private void updateHideState(float rawX, float rawY) {
        // Returns early once removeViews or release have cleared the views, so moves after the
        // ball is gone are ignored.
        if (hideParams == null || hideView == null || activity == null || rootLayout == null)return;
        // 移动超过阈值后显示隐藏区域
        boolean isVisible = Math.abs(downRawX - rawX) > 15 || Math.abs(downRawY - rawY) > 15;

        if (isVisible){
            // Once the zone is attached, later moves only swap the icon and the text colour,
            // depending on whether the finger is over the zone.
            if (ViewCompat.isAttachedToWindow(hideView)){
                if (isInsideHideView(rawX,rawY)){

                    hideImage.setImageResource(ResUtil.getDrawableID("tn_inf_hide_closing",activity));
                    hideText.setTextColor(Color.parseColor("#EC6B62"));
                }else {
                    hideImage.setImageResource(ResUtil.getDrawableID("tn_inf_hide_close",activity));
                    hideText.setTextColor(Color.WHITE);
                }
            }else {
                // The cast requires hide_content_rl to have RelativeLayout layout params. Its size
                // and bottom margin come from the same dp constants that isInsideHideView uses,
                // and they are set before the zone is first added to the overlay.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hideContentLayout.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(hideWidth);
                layoutParams.height = SizeUtils.dp2px(hideHeight);
                layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(hideMargin));
                rootLayout.addView(hideView);
            }
        }
    }

}
