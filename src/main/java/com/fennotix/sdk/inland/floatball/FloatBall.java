/*
 * Draggable floating ball for an Activity. A drag moves it within the screen. On release it either
 * counts as a click or slides to an edge, and after either one it spins once and tucks half of
 * itself past that edge at half opacity. MoveRunnable and RotateRunnable post themselves on the
 * main-thread Handler, and HideAnimationListener calls hideToEdge when the spin ends. The fields
 * edge and hidden are shared state, and the next ACTION_DOWN brings a tucked ball back.
 */
package com.fennotix.sdk.inland.floatball;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.fennotix.sdk.framework.utils.ScreenUtils;
import com.fennotix.sdk.framework.utils.SizeUtils;
import com.fennotix.sdk.inland.pay.gesture.GestureListener;
import com.fennotix.sdk.inland.pay.gesture.Listener;

/**
 * description: 悬浮球.
 */
public class FloatBall extends FrameLayout {
    // 自动隐藏
    RotateRunnable rotator;
    // 屏幕宽高
    private int screenWidth;
    private int screenHeight;
    // 当前状态
    private int edge = EDGE_DEFAULT;
    //是否隐藏
    private boolean hidden = false;
    // touch 相关
    private float downRawX;
    private float downRawY;
    private float startRawX;
    private float startRawY;
    /**
     * startX/startY hold the view position and startRawX/startRawY the finger position at
     * ACTION_DOWN; moveWithTouch adds the finger's travel since then to the start position.
     */
    private float startX;
    private float startY;
    /**
     * On ACTION_UP, isClick compares these last finger coordinates, refreshed on each ACTION_MOVE,
     * with the ACTION_DOWN ones.
     */
    private float lastRawX;
    private float lastRawY;
    // move 相关
    private MoveRunnable mover;
    /**
     * Runs 2000 ms with 1000 ms ticks that IdleTimer ignores; when it finishes it starts rotator,
     * so an untouched ball hides two seconds after startIdleTimer.
     */
    private CountDownTimer idleTimer = new IdleTimer(this, 2000L, 1000L);
    private Listener clickListener;
    /**
     * Gets onDown and onMove for every gesture but onRelease only for drags; clicks go to
     * clickListener instead.
     */
    private GestureListener touchListener;
    private Activity activity;
    // 没有隐藏在屏幕边缘
    public static final int EDGE_NONE = 0;
    // 隐藏在左边缘
    public static final int EDGE_LEFT = 1;
    // 隐藏在上边缘
    public static final int EDGE_TOP = 2;
    // 隐藏在右边缘
    public static final int EDGE_RIGHT = 3;
    // 隐藏在底部缘
    public static final int EDGE_BOTTOM = 4;
    // 默认状态
    public static final int EDGE_DEFAULT = EDGE_NONE;

    public FloatBall(Activity context) {
        this(context, null);
    }

    public FloatBall(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatBall(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        this.activity = activity;
        // init runs after activity is set because updateScreenSize reads it.
        init();
    }


    private void init() {
        this.mover = new MoveRunnable();
        this.rotator = new RotateRunnable();

        setClickable(true);
        updateScreenSize();
    }

    /**
     * 是否为点击事件
     * @return boolean
     */
    private boolean isClick() {
        // Touches that end within the platform touch slop on both axes are clicks; with a slop of
        // 8 px, a 5 px drift is a click and a 9 px drift on either axis is a drag.
        int scaledTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        return (Math.abs(downRawX - lastRawX) <= scaledTouchSlop) && (Math.abs(downRawY - lastRawY) <= scaledTouchSlop);
    }

    /**
     * 吸附到边缘.
     */
    private void snapToEdge() {
        // Picks an edge by comparing distances, slides there with mover and records it in edge for
        // hideToEdge. In portrait the choice is left, right or top; in landscape it is left, top
        // or bottom. Example in portrait with screenWidth 1080 and a 100 px ball at x 200, y 800:
        // x < y, rightDistance is 780, 200 < 780, so it slides to x 0 and edge becomes EDGE_LEFT.
        float rootViewX = getX();
        float rootViewY = getY();
        float rightDistance = screenWidth - rootViewX - getWidth();
        float bottomDistance = screenHeight - rootViewY - getHeight();
        // These are the positions that put the ball flush against the right or bottom side.
        int maxX = screenWidth - getWidth();
        int maxY = screenHeight - getHeight();
        if (ScreenUtils.isPortrait()) {
            if (rootViewX < rootViewY) {
                if (rootViewX < rightDistance) {
                    mover.startMove(0, rootViewY);
                    edge = EDGE_LEFT;
                } else {
                    mover.startMove(maxX, rootViewY);
                    edge = EDGE_RIGHT;
                }
            } else {
                if (rootViewY < rightDistance) {
                    mover.startMove(rootViewX, 0);
                    edge = EDGE_TOP;
                } else {
                    mover.startMove(maxX, rootViewY);
                    edge = EDGE_RIGHT;
                }
            }
        } else {
            if (rootViewX < rootViewY) {
                if (rootViewX < bottomDistance) {
                    mover.startMove(0, rootViewY);
                    edge = EDGE_LEFT;
                } else {
                    mover.startMove(rootViewX, maxY);
                    edge = EDGE_BOTTOM;
                }
            } else {
                if (rootViewY < bottomDistance) {
                    mover.startMove(rootViewX, 0);
                    edge = EDGE_TOP;
                } else {
                    mover.startMove(rootViewX, maxY);
                    edge = EDGE_BOTTOM;
                }
            }
        }
    }

    /**
     * 隐藏在边缘.
     */
    final void hideToEdge() {
        // Shifts the ball outward by half its size toward the recorded edge so half stays visible,
        // and dims it; any other edge value takes the left shift. The move is immediate, and
        // hidden is left alone because RotateRunnable already set it.
        int halfHeight = getHeight() / 2;
        int halfWidth = getWidth() / 2;
        switch (edge) {
            case EDGE_LEFT:
                translateBy(-halfWidth, 0);
                break;
            case EDGE_TOP:
                translateBy(0, -halfHeight);
                break;
            case EDGE_RIGHT:
                translateBy(halfWidth, 0);
                break;
            case EDGE_BOTTOM:
                translateBy(0, halfHeight);
                break;
            default:
                translateBy(-halfWidth, 0);
                break;
        }
        setAlpha(0.5F);
    }

    /**
     * 显示.
     */
    private void showFromEdge() {
        // Without this check a visible ball would be pushed inward by half its size on every
        // touch.
        if (!hidden) {
            return;
        }
        int halfHeight = getHeight() / 2;
        int halfWidth = getWidth() / 2;
        // Each shift is the exact negative of hideToEdge's for the same edge, so the ball returns
        // to its snapped spot only if edge is unchanged in between.
        switch (edge) {
            case EDGE_LEFT:
                translateBy(halfWidth, 0);
                break;
            case EDGE_TOP:
                translateBy(0, halfHeight);
                break;
            case EDGE_RIGHT:
                translateBy(-halfWidth, 0);
                break;
            case EDGE_BOTTOM:
                translateBy(0, -halfHeight);
                break;
            // With no recorded edge, hideToEdge slid it left like EDGE_LEFT.
            default:
                translateBy(halfWidth, 0);
                break;
        }
        setAlpha(1F);
        hidden = false;
    }

    /**
     * Called at construction and on each ACTION_DOWN, so the bounds used by moveWithTouch and
     * snapToEdge follow size changes such as rotation.
     */
    private void updateScreenSize() {
        screenWidth = ScreenMetrics.getScreenWidth(activity);
        screenHeight = ScreenMetrics.getScreenHeight(activity);
    }

    /**
     * 记录事件开始的坐标参数.
     *
     * @param event event
     */
    private void recordTouchStart(MotionEvent event) {
        startX = getX();
        startY = getY();
        startRawX = event.getRawX();
        startRawY = event.getRawY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start position is read before showFromEdge shifts the ball, so a drag is
                // measured from the tucked position. A running slide is cancelled so it does not
                // fight the drag, and the idle timer stops while touched.
                recordTouchStart(event);
                // 更新屏幕尺寸
                updateScreenSize();
                // 取消移动动画
                mover.cancel();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                showFromEdge();
                idleTimer.cancel();
                if (null != touchListener) {
                    touchListener.onDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                moveWithTouch(event);
                if (null != touchListener) {
                    touchListener.onMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click skips the snap, leaving the ball in place.
                if (isClick()) {
                    notifyClick();
                } else {
                    snapToEdge();
                    if (null != touchListener) {
                        touchListener.onRelease(event);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false does not claim the gesture; FloatBallInflated returns true instead.
        return false;
    }

    private void moveWithTouch(MotionEvent event) {
        // Start position plus finger travel, clamped on each axis to 0 through screen size minus
        // ball size; e.g. startX 100, startRawX 150 and raw x 50 give 0.
        float vx = startX + event.getRawX() - startRawX;
        float maxWidth = screenWidth - getWidth();
        if (vx <= 0) {
            vx = 0;
        }
        vx = vx > maxWidth ? maxWidth : vx;
        setX(vx);

        float vy = startY + event.getRawY() - startRawY;
        float maxHeight = screenHeight - getHeight() - SizeUtils.dp2px(0);
        if (vy <= 0) {
            vy = 0;
        }
        vy = vy > maxHeight ? maxHeight : vy;
        setY(vy);
    }

    /**
     * Moves relative to the current position, which hide, show and each slide frame all rely on.
     */
    private void translateBy(float x, float y) {
        setX(getX() + x);
        setY(getY() + y);
    }

    private void notifyClick() {
        // Clicks on a tucked ball are ignored; a visible one starts the spin and hide, then
        // notifies clickListener.
        if (!hidden) {
            rotator.start();
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
    }

    public void setBallClickListener(Listener clickListener) {
        this.clickListener = clickListener;
    }

    public void setBallTouchListener(GestureListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Sets the edge used by the next hide or show; values outside the EDGE_ constants take the
     * left shift.
     */
    public void setCurrentStatus(int status) {
        edge = status;
    }

    /**
     * Removes posted slide and spin callbacks, cancels the idle timer, and drops them and the
     * Activity.
     */
    public void release() {
        if (mover != null) {
            mover.release();
            mover = null;
        }
        if (rotator != null) {
            rotator.cancel();
            rotator = null;
        }
        activity = null;
        if (null != idleTimer) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    /**
     * 开始计时器.
     */
    public void startIdleTimer() {
        // After release has cleared idleTimer this does nothing.
        if (null != idleTimer) {
            idleTimer.start();
        }
    }

    /**
     * 移动动画.
     */
    private class MoveRunnable implements Runnable {
        private float targetX;
        private float targetY;
        private long startTime;
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            // A detached ball stops the slide without posting further frames.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // progress rises from 0 to 1 over 1000 ms. Each frame closes that fraction of the
            // remaining gap, so the ball eases in and lands exactly once progress is 1. For
            // example, at 500 ms a 400 px gap shrinks by 200 px.
            float progress = Math.min(1F, (System.currentTimeMillis() - startTime) / 1000F);
            float deltaX = (targetX - FloatBall.this.getX()) * progress;
            float deltaY = (targetY - FloatBall.this.getY()) * progress;
            translateBy(deltaX, deltaY);
            if (progress < 1F) {
                // Reposting runs the next frame on a later main-loop pass; when the slide ends,
                // the spin and hide begin.
                handler.post(this);
            } else {
                rotator.start();
            }
        }

        /**
         * Dropping the pending frame halts the slide where it is.
         */
        private void cancel() {
            handler.removeCallbacks(this);
        }

        void startMove(float targetX, float targetY) {
            this.targetX = targetX;
            this.targetY = targetY;
            // Resetting startTime makes each new snap start from progress 0.
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        private void release() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    /**
     * 旋转动画.
     */
    class RotateRunnable implements Runnable {
        // 所属的悬浮球
        final FloatBall floatBall = FloatBall.this;
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            // hidden is set before the spin starts, so a second start from the timer, a click or a
            // finished slide during the spin or while tucked does nothing.
            if (getRootView() == null || getRootView().getParent() == null || hidden) {
                return;
            }
            hidden = true;
            // One full turn in 300 ms at constant speed; HideAnimationListener tucks the ball when
            // it ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(FloatBall.this, "rotation", 0F, 360F);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(300);
            animator.addListener(new HideAnimationListener(this));
            animator.start();
        }

        /**
         * Nulling handler keeps later cancel calls harmless.
         */
        private void cancel() {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }

        void start() {
            handler.post(this);
        }
    }
}
