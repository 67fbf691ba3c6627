/*
 * A ViewGroup that wraps one content child and adds two circular indicator views. One indicator is
 * parked just above the top edge and the other just below the bottom edge. When the content cannot
 * scroll further up, a downward drag past the touch slop is intercepted and moves the top
 * indicator with the finger; an upward drag when the content cannot scroll further down moves the
 * bottom indicator the same way. On release, a scaled drag longer than totalDragDistance animates
 * the indicator to a resting spot inside the layout and calls onRefresh or onLoad; a shorter drag
 * animates it back out and hides it. The current-offset fields carry indicator positions between
 * touch handling, the animations and onLayout, and callers end a busy state with
 * setRefreshing(false) or setLoading(false).
 */
package com.dralatec.mobilereport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.dralatec.mobilereport.R;

/**
 * 支持下拉刷新和上拉加载的布局
 */
public class SwipeRefreshLoadLayout extends ViewGroup {

    private static final String LOG_TAG = "Loading";

    /**
     * Resolved lazily by getTarget as the first child that is neither indicator; cached once
     * found.
     */
    private View target; // the content that gets pulled down
    /**
     * Start position shared by all four animations, so it holds the start of whichever animation
     * was launched most recently.
     */
    private int from;

    /**
     * Last measured height of this layout; it is the bottom indicator's resting top and the lower
     * bound checked while dragging up.
     */
    private int height;
    private int circleHeight;
    private int circleWidth;
    private static final int DEFAULT_CIRCLE_SIZE = 60; // dp
    /**
     * Scales finger movement into indicator movement: a 100px finger move shifts the indicator
     * 80px.
     */
    private static final float DRAG_RATE = .8f;
    /**
     * Distance in dp between an indicator and its edge while refreshing or loading.
     */
    private static final int DEFAULT_CORRECT_RELATED_POSITION=15;
    /**
     * Release threshold in dp; at density 2 that is 160px of scaled drag, i.e. 200px of finger
     * travel.
     */
    private static final int DEFAULT_CIRCLE_TARGET = 80;
    private static final int ANIMATION_DURATION = 500; // ms
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2.0f;

    /**
     * Guards the one-time initialisation of the resting offsets in onMeasure, so later measure
     * passes do not reset them.
     */
    private boolean refreshingOriginalOffsetCalculated = false;
    private boolean loadingOriginalOffsetCalculated = false;

    /**
     * Busy states; while either is true onInterceptTouchEvent declines, and each one blocks the
     * other direction in canRefresh() and canLoad().
     */
    private boolean isRefreshing;
    private boolean isLoading;
    /**
     * Set in onInterceptTouchEvent once the slop is crossed and consumed in onTouchEvent to decide
     * which indicator moves.
     */
    private boolean isLoadDragged;
    private boolean isRefreshDragged;
    /**
     * Feature switches from XML attributes or the setters; the private canRefresh() and canLoad()
     * add the scroll and busy checks on top.
     */
    private boolean canLoad = true;
    private boolean canRefresh = true;
    /**
     * Whether the running start animation should call the listener; true only for
     * gesture-triggered transitions, false for setRefreshing and setLoading.
     */
    private boolean isNotify;

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float initialDownY;//触摸的初始y坐标
    /**
     * Y of the previous move event; onTouchEvent applies only the difference from it, so the
     * indicator moves incrementally.
     */
    private float lastMotionY;
    private float touchSlop;//触摸事件识别误差距离，超过这个距离认为进行了滑动操作
    private float totalDragDistance;
    /**
     * Equals the measured height, so the bottom indicator's top sits on the bottom edge, fully out
     * of view.
     */
    private int loadingOriginalOffsetTop; // loadingView起始偏移
    /**
     * Set to minus circleHeight, so the top indicator's bottom touches the top edge, fully out of
     * view.
     */
    private int refreshingOriginalOffsetTop;//refreshView起始偏移
    /**
     * Kept in sync by setViewOffsetTopAndBottom and the end listeners; onLayout places the
     * indicators at these tops so a relayout does not snap them back.
     */
    private int refreshingCurrentOffsetTop;
    private int loadingCurrentOffsetTop;
    /**
     * Resting distance in px from the edge while busy; the top indicator rests with its top this
     * far below the top edge.
     */
    private int correctPosition;//下拉修正距离
    private OnRefreshLoadListener onRefreshLoadListener;

    private final DecelerateInterpolator decelerateInterpolator;//插值变化规则为先快后慢
    private View refreshingView;
    private View loadingView;

    /**
     * Runs after the top indicator has slid out: it hides the view and records the top where the
     * animation left it.
     */
    private Animation.AnimationListener refreshingCompleteListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.d("RefreshingIcon", "hide icon");
            refreshingView.setVisibility(View.GONE);
            // Recording the final top lets the next drag, animation or layout start from the
            // actual position.
            refreshingCurrentOffsetTop = refreshingView.getTop();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Mirror of the refresh listener for the bottom indicator.
     */
    private Animation.AnimationListener loadingCompleteListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.d("LoadingIcon", "hide icon");
            loadingView.setVisibility(View.GONE);
            loadingCurrentOffsetTop = loadingView.getTop();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Calls onRefresh only once the indicator has reached its resting spot, and only when the
     * transition came from a gesture.
     */
    private Animation.AnimationListener refreshingStartListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isNotify && onRefreshLoadListener!=null){
                onRefreshLoadListener.onRefresh();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Calls onLoad once the bottom indicator reaches its resting spot, under the same isNotify
     * rule.
     */
    private Animation.AnimationListener loadingStartListener  = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isNotify && onRefreshLoadListener!=null){
                onRefreshLoadListener.onLoad();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Moves linearly in interpolated time from from to the hidden resting top; the offset is taken
     * relative to the current top because offsetTopAndBottom is relative. Example: from 100, end
     * -120, t 0.5 gives target -10; with the current top at 20 the offset is -30.
     */
    private final Animation animateRefreshingToStartPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop;
            int endTarget = refreshingOriginalOffsetTop;
            targetTop = (from + (int) ((endTarget - from) * interpolatedTime));
            int offset = targetTop - refreshingView.getTop();
            setViewOffsetTopAndBottom(refreshingView, offset);
        }
    };

    private final Animation animateLoadingToStartPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop;
            int endTarget = loadingOriginalOffsetTop;
            targetTop = (from + (int) ((endTarget - from) * interpolatedTime));
            int offset = targetTop - loadingView.getTop();
            setViewOffsetTopAndBottom(loadingView, offset);
        }
    };

    /**
     * Same interpolation, ending with the top indicator's top at correctPosition inside the
     * layout.
     */
    private final Animation animateRefreshingToCorrectPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop;
            int endTarget = correctPosition;
            targetTop = (from + (int) ((endTarget - from) * interpolatedTime));
            int offset = targetTop - refreshingView.getTop();
            setViewOffsetTopAndBottom(refreshingView, offset);
        }
    };

    private final Animation animateLoadingToCorrectPosition = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int targetTop;
            // Example: height 1000, correctPosition 30, circleHeight 120 gives a top of 850 and a
            // bottom of 970, i.e. 30px above the bottom edge.
            int endTarget = height - correctPosition - circleHeight;
            targetTop = (from + (int) ((endTarget - from) * interpolatedTime));
            int offset = targetTop - loadingView.getTop();
            setViewOffsetTopAndBottom(loadingView, offset);
        }
    };

    public SwipeRefreshLoadLayout(Context context) {
        this(context, null);
    }

    /**
     * Both indicators are created hidden and added first; XML children are added after the
     * constructor returns, which is why getTarget has to skip the indicators.
     */
    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化刷新view
        refreshingView = createLoadingView();
        refreshingView.setVisibility(GONE);
        loadingView = createLoadingView();
        loadingView.setVisibility(GONE);
        addView(refreshingView);
        addView(loadingView);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
        //计算刷新区域的高度，并得到下拉修正距离
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Dp constants become px by density: at density 3 the circles are 180px, the correction is
        // 45px and the threshold is 240px.
        circleWidth= (int) (DEFAULT_CIRCLE_SIZE*metrics.density);
        circleHeight= (int) (DEFAULT_CIRCLE_SIZE*metrics.density);
        correctPosition = (int) (DEFAULT_CORRECT_RELATED_POSITION*metrics.density);
        totalDragDistance = metrics.density * DEFAULT_CIRCLE_TARGET;
        //初始化可刷新和可加载特性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeRefreshLoadLayout, 0, 0);
        setCanRefresh(ta.getBoolean(R.styleable.SwipeRefreshLoadLayout_canRefresh, true));
        setCanLoad(ta.getBoolean(R.styleable.SwipeRefreshLoadLayout_canLoad, true));
        ta.recycle();
    }

    /**
     * Builds both indicators, so a subclass can override it to change their look; onMeasure still
     * forces each to the circle size.
     */
    protected View createLoadingView(){
        FrameLayout container=new FrameLayout(getContext());
        container.setBackgroundResource(R.mipmap.loading);
        View.inflate(getContext(), R.layout.view_loading, container);
        return container;
    }

    /**
     * 找到实际被包含的内容，去除了刷新区域
     *
     * @return 内容view
     */
    private View getTarget() {
        // If every child is an indicator, target stays null and null is returned.
        if (target == null) {
            for (int index = 0; index < getChildCount(); index++) {
                final View child = this.getChildAt(index);
                // 如果不是刷新区域那么认为内容区被找到
                if (child.equals(refreshingView) || child.equals(loadingView)) {
                    continue;
                }
                target = child;
                break;
            }
        }
        return target;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View target = getTarget();

        // The content is sized exactly to the padded interior; the indicators are sized exactly to
        // the circle size.
        target.measure(
                MeasureSpec.makeMeasureSpec(
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        refreshingView.measure(MeasureSpec.makeMeasureSpec(circleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleHeight, MeasureSpec.EXACTLY));
        loadingView.measure(MeasureSpec.makeMeasureSpec(circleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleHeight, MeasureSpec.EXACTLY));
        // Uses the spec size rather than the measured size as the layout height.
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // When the height changes, the bottom indicator shifts by the difference so it keeps its
        // distance from the bottom edge. Example: 1000 to 800 gives an offset of -200 and moves a
        // top of 1000 to 800.
        if (height != measuredHeight) {
            int offset=(measuredHeight-height);
            loadingOriginalOffsetTop = measuredHeight;
            loadingCurrentOffsetTop+=offset;
            height = measuredHeight;
        }

        // Runs on the first measure only. For the bottom indicator, the shift applied above on
        // that pass is overwritten with the height.
        if (!refreshingOriginalOffsetCalculated) {
            refreshingOriginalOffsetCalculated = true;
            refreshingCurrentOffsetTop=refreshingOriginalOffsetTop = 0 - circleHeight;
        }
        if (!loadingOriginalOffsetCalculated) {
            loadingOriginalOffsetCalculated = true;
            loadingCurrentOffsetTop=loadingOriginalOffsetTop = height;
        }
    }

    /**
     * 刷新和加载view均放在布局的外部
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This local height shadows the field for the rest of onLayout.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        final View target = getTarget();
        if (target == null) {
            return;
        }
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop();
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        target.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        // Both indicators were measured identically, so the bottom indicator's size serves for
        // both.
        int circleWidth = loadingView.getMeasuredWidth();
        int circleHeight = loadingView.getMeasuredHeight();
        // Both indicators are centred horizontally: width 1080 with a 180px circle gives left 450
        // and right 630; vertical position comes from the current-offset fields.
        refreshingView.layout((width / 2 - circleWidth / 2), refreshingCurrentOffsetTop,
                (width / 2 + circleWidth / 2), refreshingCurrentOffsetTop + circleHeight);
        loadingView.layout((width / 2 - circleWidth / 2), loadingCurrentOffsetTop,
                (width / 2 + circleWidth / 2), loadingCurrentOffsetTop + circleHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Declining here lets the content child keep the touch stream while busy or when neither
        // direction is possible.
        if (!isEnabled() || (!canRefresh() && !canLoad()) || isLoading || isRefreshing) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isRefreshDragged = false;
                isLoadDragged = false;
                // -1 is the sentinel from getMotionEventY for a pointer that is absent from the
                // event.
                final float initialDown = getMotionEventY(ev, activePointerId);
                if (initialDown == -1) {
                    return false;
                }
                initialDownY = initialDown;
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    Log.e(LOG_TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                //得到触摸位置相对按下位置的y坐标差值
                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - initialDownY;
                //如果超过误差距离则拦截
                if (canRefresh() && yDiff > touchSlop && !isRefreshDragged) {
                    lastMotionY = initialDownY + touchSlop;
                    isRefreshDragged = true;
                } else if (canLoad() && (0-yDiff) > touchSlop && !isLoadDragged) {
                    lastMotionY = initialDownY - touchSlop;
                    isLoadDragged = true;
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUpForLoading(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRefreshDragged = false;
                isLoadDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        // Returning true takes the gesture from the child, and the following moves go to
        // onTouchEvent.
        return isRefreshDragged || isLoadDragged;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Unlike interception, this check does not look at the busy states.
        if (!isEnabled() || (!canRefresh() && !canLoad())) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isRefreshDragged = false;
                isLoadDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    Log.e(LOG_TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }
                //计算当前位置与上次触摸位置的差值
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // Per-event delta, scaled: a 50px finger move becomes 40px, cast to int when
                // applied.
                final float yDiff = (y - lastMotionY) * DRAG_RATE;
                lastMotionY = y;
                if (isRefreshDragged) {
                    // While the finger is above the layout's top, the move is ignored and false is
                    // returned.
                    if(lastMotionY<0){
                        return false;
                    }
                    refreshingView.setVisibility(View.VISIBLE);
                    setViewOffsetTopAndBottom(refreshingView, (int) yDiff);
                }
                if (isLoadDragged){
                    // Mirror bound: a finger below the layout's bottom does not move the bottom
                    // indicator.
                    if(lastMotionY > height){
                        return false;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    setViewOffsetTopAndBottom(loadingView, (int) yDiff);
                }
                break;
            }

            // The newest finger becomes the active pointer, and moves are measured from where it
            // went down.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                lastMotionY = MotionEventCompat.getY(ev, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUpForLoading(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The index is looked up before the id check but is only used after the id has
                // been confirmed valid.
                final int pointIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    if (action == MotionEvent.ACTION_UP) {
                        Log.e(LOG_TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    }
                    return false;
                }
                lastMotionY = MotionEventCompat.getY(ev, pointIndex);
                if (isRefreshDragged) {
                    isRefreshDragged = false;
                    // Measured from the original down point, not from the slop boundary. Example:
                    // down 500, up 720 gives 176 scaled, over a 160 threshold, so refreshing
                    // starts.
                    final float overScrollTop = (lastMotionY - initialDownY) * DRAG_RATE;
                    //如果已经超过distance，则显示正在刷新状态，并回调
                    if (overScrollTop > totalDragDistance) {
                        setRefresh(true, true);
                    } else {
                        isRefreshing = false;
                        // A short drag retracts from wherever the indicator currently is and ends
                        // by hiding it.
                        animateToStartPosition(refreshingView, refreshingCurrentOffsetTop, refreshingCompleteListener);
                    }
                }
                if (isLoadDragged){
                    isLoadDragged = false;
                    // Upward distance is down minus up, so it is positive for an upward drag.
                    final float overScrollTop = (initialDownY-lastMotionY) * DRAG_RATE;
                    //如果已经超过distance，则显示正在加载状态，并回调
                    if (overScrollTop > totalDragDistance) {
                        setLoad(true, true);
                    } else {
                        isLoading = false;
                        animateToStartPosition(loadingView, loadingCurrentOffsetTop, loadingCompleteListener);
                    }
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // UP and CANCEL always report unhandled after processing.
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * True only when refresh is enabled, content exists, the content cannot scroll further up
     * (direction -1) and no load is running.
     */
    private boolean canRefresh() {
        final View target = getTarget();
        return canRefresh && target != null && !ViewCompat.canScrollVertically(getTarget(), -1) && !isLoading;
    }

    /**
     * True only when load is enabled, content exists, the content cannot scroll further down and
     * no refresh is running.
     */
    private boolean canLoad() {
        final View target = getTarget();
        return canLoad && target != null && !ViewCompat.canScrollVertically(getTarget(), 1) && !isRefreshing;
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls neither restart the animation
     * nor change isNotify.
     */
    private void setLoad(boolean loading, boolean notify) {
        if (isLoading != loading) {
            isNotify = notify;
            isLoading= loading;
            if (isLoading) {
                loadingView.setVisibility(View.VISIBLE);
                animateToCorrectPosition(loadingView, loadingCurrentOffsetTop, loadingStartListener);
            } else {
                animateToStartPosition(loadingView, loadingCurrentOffsetTop, loadingCompleteListener);
            }
        }
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean loading) {
        // Public entry for callers; never notifies the listener.
        setLoad(loading, false);
    }

    /**
     * Same logic as setLoad for the top indicator: it shows and slides in when starting, and
     * slides out when stopping.
     */
    private void setRefresh(boolean refreshing, boolean notify) {
        if (isRefreshing != refreshing) {
            isNotify = notify;
            isRefreshing = refreshing;
            if (isRefreshing) {
                refreshingView.setVisibility(View.VISIBLE);
                animateToCorrectPosition(refreshingView, refreshingCurrentOffsetTop, refreshingStartListener);
            } else {
                animateToStartPosition(refreshingView, refreshingCurrentOffsetTop, refreshingCompleteListener);
            }
        }
    }

    /**
     * @return Whether the widget is actively showing refresh progress.
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * Notify the widget that refresh state has changed. Do not call this when
     * refresh is triggered by a swipe gesture.
     *
     * @param refreshing Whether or not the view should show refresh progress.
     */
    public void setRefreshing(boolean refreshing) {
        setRefresh(refreshing, false /* notify */);
    }

    /**
     * May be null; the start listeners check for null before calling.
     */
    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        onRefreshLoadListener = listener;
    }

    //------------------------------View utils-----------------------

    /**
     * 根据id获取event的y坐标
     *
     * @return y坐标，找不到该触点时返回-1
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        // findPointerIndex returns a negative index when the id is not in this event.
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }


    /**
     * @param view   The view to set {@link View#offsetTopAndBottom(int)} to. This is
     *               the View which is having its scroll animated.
     * @param offset to offset
     */
    private void setViewOffsetTopAndBottom(View view, int offset) {
        // bringToFront keeps the indicator drawn above the content before the relative offset is
        // applied.
        view.bringToFront();
        view.offsetTopAndBottom(offset);
        // Records the new top for whichever indicator moved, which keeps the current-offset fields
        // in step with onLayout.
        if(view.equals(loadingView)){
            loadingCurrentOffsetTop=loadingView.getTop();
        }
        if (view.equals(refreshingView)){
            refreshingCurrentOffsetTop=refreshingView.getTop();
        }
    }

    /**
     * When the active pointer lifts, tracking switches to index 1 if index 0 lifted, otherwise to
     * index 0.
     */
    private void onSecondaryPointerUpForLoading(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * 将view从当前位置开始，消失
     */
    private void animateToStartPosition(View view, int from, Animation.AnimationListener listener) {
        // The start is stored before launch because applyTransformation reads it on every frame.
        this.from = from;
        Animation curAnimation=null;
        if(view.equals(refreshingView)){
            curAnimation=animateRefreshingToStartPosition;
        }else if(view.equals(loadingView)){
            curAnimation=animateLoadingToStartPosition;
        }else{
            // Any view other than the two indicators is ignored without animating.
            return;
        }
        // The Animation instances are reused, so reset is needed to replay from the beginning, and
        // clearAnimation stops the one already running on the view.
        curAnimation.reset();
        curAnimation.setDuration(ANIMATION_DURATION);
        curAnimation.setInterpolator(decelerateInterpolator);
        // With a null listener, whatever listener this instance was last given stays attached.
        if (listener != null) {
            curAnimation.setAnimationListener(listener);
        }
        view.clearAnimation();
        view.startAnimation(curAnimation);
    }

    /**
     * 将view从当前位置开始，移到目标位置.{@link SwipeRefreshLoadLayout#correctPosition }
     */
    private void animateToCorrectPosition(View view, int from, Animation.AnimationListener listener) {
        // Same launch sequence as animateToStartPosition, but uses the resting-spot animations
        // inside the layout.
        this.from = from;
        Animation curAnimation=null;
        if(view.equals(refreshingView)){
            curAnimation=animateRefreshingToCorrectPosition;
        }else if(view.equals(loadingView)){
            curAnimation=animateLoadingToCorrectPosition;
        }else{
            return;
        }
        curAnimation.reset();
        curAnimation.setDuration(ANIMATION_DURATION);
        curAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            curAnimation.setAnimationListener(listener);
        }
        view.clearAnimation();
        view.startAnimation(curAnimation);
    }

    /**
     * Only stores the flag; it takes effect on the next touch through canRefresh().
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;

    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;

    }


    /**
     * onRefresh fires after a gesture-triggered top indicator reaches its resting spot, and onLoad
     * does the same for the bottom indicator.
     */
    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoad();
    }
}
