/*
 * Hosts one content child under a pull-down header that turns the drag distance into a letter
 * filter or a refresh. onInterceptTouchEvent claims a downward drag once the content is at its
 * top. onTouchEvent then moves the content with offsetTopAndBottom, slides and fades the header,
 * and maps the offset to a letter band through setLetterForThreshold. On release the offset
 * chooses a full refresh (OnRefreshListener plus an empty filter), a letter selection reported to
 * PullToSearchListener, or a return to rest, each played by an Animation whose frames call
 * moveToRefresh or moveToStart. mCurrentOffsetTop is the offset shared by layout, animation and
 * letter code, and setFriendshipsAlphabet must run before any letter bands exist.
 */
package com.dranorex.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranorex.app.R;
import com.dranorex.app.adapters.UnselectedLettersPagerAdapter;
import com.dranorex.app.listeners.PullToSearchListener;
import com.dranorex.app.utils.AnimationUtils;
import com.dranorex.app.utils.Screen;
import com.dranorex.app.utils.StringUtils;

import java.security.InvalidParameterException;
import java.util.List;

public class PullToRefreshView extends ViewGroup {
  public static final int STYLE_SUN = 0;

  /**
   * Screen height is divided by this to get the base drag distance; a 1920 px screen gives 600 px.
   */
  private static final float SCREEN_PERCENT = 3.2f;
  /**
   * Finger travel is halved before use, so 100 px of finger movement asks for 50 px of content
   * offset.
   */
  private static final float DRAG_RATE = .5f;
  private static final int DRAG_MAX_DISTANCE = 400;
  /**
   * Full duration of a return animation, and the scale for refresh durations, which are this times
   * the drag percent.
   */
  public static final int MAX_OFFSET_ANIMATION_DURATION = 700;

  /**
   * Marks that no pointer is being followed; set on release and checked before reading a pointer's
   * Y.
   */
  private static final int INVALID_POINTER = -1;
  private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
  private static final int PADDING_LABELS = 40;
  private static final int INIT_NEG_PADDING = 0;

  private OnRefreshListener mListener;

  private int mActivePointerId;
  private boolean mIsBeingDragged;

  private int mTouchSlop;
  private float mInitialMotionY;

  private boolean mNotify;

  private View mTarget;

  private ViewGroup mRefreshView;
  private View mBaseRefreshView;
  private TextViewFont mTxtLetter;
  private ViewGroup mLetterLayout;
  private ImageView imgBG;
  private ImageView mImgRefresh;
  private CircleProgressBar mProgressBar;
  private TransitionDrawable mTransitionDrawable;
  /**
   * Offset at which the running Animation began; moveToStart and moveToRefresh interpolate away
   * from it.
   */
  private int mFrom;

  private boolean mRefreshing;
  /**
   * Offset span of one full pull; starts as screen height / 3.2 and is recomputed by
   * setFriendshipsAlphabet to fit whole letter bands.
   */
  private int mTotalDragDistance;
  /**
   * Offset where letter bands begin, zero until setFriendshipsAlphabet sets it to the header's
   * first child height plus the label padding.
   */
  private int mStartThreshold;

  /**
   * Current top of the content child, read back after every move; onLayout reapplies it so a
   * relayout keeps the dragged position.
   */
  private int mCurrentOffsetTop;

  private float mFromDragPercent;
  /**
   * Pull progress as overscroll divided by mTotalDragDistance; it can exceed 1 and also scales
   * animation durations.
   */
  private float mCurrentDragPercent;

  /**
   * Content paddings captured once in ensureTarget; the animations add the offset to the bottom
   * value instead of accumulating.
   */
  private int mTargetPaddingLeft;
  private int mTargetPaddingTop;
  private int mTargetPaddingRight;
  private int mTargetPaddingBottom;

  /**
   * Letters shown while pulling, with an empty entry appended whose band means refresh.
   */
  private List<String> mFriendshipsAlphabet;
  /**
   * Offset height of one letter band; zero means no alphabet and disables letter selection.
   */
  private int mThresholdBase;
  /**
   * Letter reported to onFilterChange; empty means no letter, which also lets the progress bar
   * appear when an animation ends.
   */
  private String selectedLetter;

  //ViewPager contains all unselected letters
  private ViewPager mPagerUnselectedLetters;
  private UnselectedLettersPagerAdapter mPagerAdapterUnselectedLetters;
  private ViewPager mPagerSelectedLetters;
  /**
   * Band index from the previous move, reset to -1 on ACTION_DOWN so the first band is applied at
   * once.
   */
  private int previousItem = -1;
  /**
   * Animates the header container's top padding to 0; cancelled when refreshing stops and when a
   * selection returns.
   */
  private ValueAnimator animator;
  private int mPaddingLabels, mInitNegPadding;
  /**
   * Keeps hasInitiated to one call per gesture; cleared on release.
   */
  private boolean isTagged = false;

  private Interpolator mDecelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);

  private PullToSearchListener pullToSearchListener;
  private Handler handler;
  /**
   * Posted on release to play the selection feedback and report the filter; pending posts are
   * dropped by removeCallbacksAndMessages.
   */
  private Runnable runnableKeepLetter;

  public PullToRefreshView(Context context) {
    this(context, null);
  }

  public PullToRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final ViewConfiguration vc = ViewConfiguration.get(context);
    mTouchSlop = vc.getScaledTouchSlop();

    //Set max distance to drop
    mTotalDragDistance = (int) (Screen.getHeight(context) / SCREEN_PERCENT);
    mPaddingLabels = Screen.dpToPx(PADDING_LABELS, context);
    mInitNegPadding = Screen.dpToPx(INIT_NEG_PADDING, context);

    // Create the refresh view container
    mRefreshView = new FrameLayout(context);
    mBaseRefreshView = LayoutInflater.from(context).inflate(R.layout.view_quick_search, null);
    mTxtLetter = (TextViewFont) mBaseRefreshView.findViewById(R.id.txtLetter);
    mLetterLayout = (ViewGroup) mBaseRefreshView.findViewById(R.id.letterLayout);
    imgBG = (ImageView) mBaseRefreshView.findViewById(R.id.imgBG);
    mImgRefresh = (ImageView) mBaseRefreshView.findViewById(R.id.imgRefresh);
    mProgressBar = (CircleProgressBar) mBaseRefreshView.findViewById(R.id.progressBarRefresh);

    // The layout's background image must hold a TransitionDrawable, or this cast throws.
    mTransitionDrawable = (TransitionDrawable) imgBG.getDrawable();

    setRefreshStyle(STYLE_SUN);

    // The header container is added first; ensureTarget skips it, so the content child is any
    // other child.
    addView(mRefreshView);
    setWillNotDraw(false);
    ViewCompat.setChildrenDrawingOrderEnabled(this, true);

    //Set up the pager of unselected letters

    mPagerUnselectedLetters = (ViewPager) mBaseRefreshView.findViewById(R.id.viewPagerUnselected);
    mPagerAdapterUnselectedLetters = new UnselectedLettersPagerAdapter(context);
    mPagerUnselectedLetters.setAdapter(mPagerAdapterUnselectedLetters);
    // A high offscreen limit keeps pages built so that setCurrentItem jumps across many letters
    // without rebuilding them.
    mPagerUnselectedLetters.setOffscreenPageLimit(50);

    handler = new Handler();
    // Restores the letter scale, plays the scale animation, fades the background transition in
    // over 150 ms and passes selectedLetter to the search listener, which must be set before a
    // release reaches this.
    runnableKeepLetter = new Runnable() {
      @Override
      public void run() {
        imgBG.clearAnimation();

        mLetterLayout.setScaleY(1.0f);
        mLetterLayout.setScaleX(1.0f);

        mLetterLayout.startAnimation(
            android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.scale_letters));
        mTransitionDrawable.startTransition(150);

        pullToSearchListener.onFilterChange(selectedLetter);
      }
    };

    mProgressBar.setColorSchemeResources(android.R.color.white);
  }

  /**
   * Only STYLE_SUN exists; it puts the inflated header into the container, and any other value
   * throws.
   */
  public void setRefreshStyle(int type) {
    // A no-op unless a refresh is running.
    setRefreshing(false);

    switch (type) {
      case STYLE_SUN:
        mRefreshView.addView(mBaseRefreshView);
        break;
      default:
        throw new InvalidParameterException("Type does not exist");
    }
  }

  public void setRefreshViewPadding(int left, int top, int right, int bottom) {
    mRefreshView.setPadding(left, top, right, bottom);
  }

  public int getTotalDragDistance() {
    return mTotalDragDistance;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The content child is looked up lazily here, because children from XML inflation are added
    // after the constructor.
    ensureTarget();
    if (mTarget == null) {
      return;
    }
    final int widthMeasureSpecTarget =
        MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
    final int heightMeasureSpecTarget =
        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
    // Both children get the padded size exactly; the content is later shifted down rather than
    // resized.
    mTarget.measure(widthMeasureSpecTarget, heightMeasureSpecTarget);
    mRefreshView.measure(widthMeasureSpecTarget, heightMeasureSpecTarget);
  }

  /**
   * Every non-header child is assigned in turn with no break, so the last one wins; once set, the
   * lookup is never repeated.
   */
  private void ensureTarget() {
    if (mTarget == null) {
      if (getChildCount() > 0) {
        for (int i = 0; i < getChildCount(); i++) {
          View child = getChildAt(i);
          if (child != mRefreshView) {
            mTarget = child;
            mTargetPaddingBottom = mTarget.getPaddingBottom();
            mTargetPaddingLeft = mTarget.getPaddingLeft();
            mTargetPaddingRight = mTarget.getPaddingRight();
            mTargetPaddingTop = mTarget.getPaddingTop();
          }
        }
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean isReturning = false;

    // Drags are claimed only while enabled, while the content cannot scroll further up and while
    // no refresh is running.
    if (isEnabled() && !canChildScrollUp() && !mRefreshing) {
      final int action = MotionEventCompat.getActionMasked(ev);

      // Touches whose raw screen Y lies within 30 dp of the screen top are never intercepted.
      if (ev.getRawY() < Screen.dpToPx(30, getContext())) {
        return false;
      }

      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // An offset of 0 moves nothing but reloads mCurrentOffsetTop from the content's real
          // top.
          setTargetOffsetTop(0, true);
          setFade(0);
          mLetterLayout.setVisibility(GONE);
          previousItem = -1;
          mActivePointerId = ev.getPointerId(0);
          mIsBeingDragged = false;
          final float initialMotionY = getMotionEventY(ev, mActivePointerId);
          // -1 is the sentinel from getMotionEventY for a pointer not present in this event.
          if (initialMotionY == -1) {
            return false;
          }
          mInitialMotionY = initialMotionY;

          //Reset to the first letter
          if (mFriendshipsAlphabet != null && mFriendshipsAlphabet.size() > 0) {
            mTxtLetter.setVisibility(View.VISIBLE);
            mImgRefresh.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mTxtLetter.setText(mFriendshipsAlphabet.get(0));

            mPagerUnselectedLetters.setCurrentItem(0, false);

            mTransitionDrawable.resetTransition();
            selectedLetter = "";
          }
          break;

        case MotionEvent.ACTION_MOVE:
          if (mActivePointerId == INVALID_POINTER) {
            return false;
          }

          final float y = getMotionEventY(ev, mActivePointerId);
          if (y == -1) {
            return false;
          }
          final float yDiff = y - mInitialMotionY;
          // Dragging starts only after a downward move larger than the system touch slop; upward
          // moves never start it.
          if (yDiff > mTouchSlop && !mIsBeingDragged) {
            mIsBeingDragged = true;
          }
          break;

        case MotionEventCompat.ACTION_POINTER_UP:
          onSecondaryPointerUp(ev);
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          mIsBeingDragged = false;
          mPagerUnselectedLetters.setCurrentItem(0, false);
          mActivePointerId = INVALID_POINTER;
          break;
      }

      // Once true, later events of this gesture go to onTouchEvent instead of the content.
      isReturning = mIsBeingDragged;
    }

    return isReturning;
  }

  @Override
  public boolean onTouchEvent(@NonNull MotionEvent event) {
    boolean handledTouchEvent = false;

    // Without a drag in progress, the default handling applies.
    if (!mIsBeingDragged) {
      handledTouchEvent = super.onTouchEvent(event);
    } else {

      final int action = MotionEventCompat.getActionMasked(event);

      switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
          isTagged = false;

          if (mActivePointerId == INVALID_POINTER) {
            return false;
          }

          final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
          final float y = MotionEventCompat.getY(event, pointerIndex);
          // Half the finger travel since ACTION_DOWN, in the same units as mTotalDragDistance.
          final float overscrollTop = (y - mInitialMotionY) * DRAG_RATE;
          mIsBeingDragged = false;

          // Before any alphabet is set there are no letter bands, and every release refreshes.
          int indexLetter = mThresholdBase > 0 ? (mCurrentOffsetTop - mStartThreshold) / mThresholdBase : 0;

          // With a start of 200, bands of 14 and 27 entries, an offset of 564 gives (564 - 200) /
          // 14 = 26 = size - 1, the empty last entry, so the release refreshes; a missing alphabet
          // or an overscroll past the full distance also refresh.
          if (overscrollTop > mTotalDragDistance || mFriendshipsAlphabet == null
              || indexLetter >= mFriendshipsAlphabet.size() - 1) {
            setRefreshing(true, true /* notify */);
            // Clearing the letter makes the posted runnable report an empty filter.
            selectedLetter = "";
            handler.post(runnableKeepLetter);
          } else if (overscrollTop > mStartThreshold) {
            mRefreshing = false;
            handler.post(runnableKeepLetter);
            animateOffsetToSelectPosition();
          } else {
            // Cancel refresh
            mRefreshing = false;
            animateOffsetToStartPosition(MAX_OFFSET_ANIMATION_DURATION);
          }

          mActivePointerId = INVALID_POINTER;
          return false;
        }

        // Moves follow only the active pointer; a pointer not in this event is ignored.
        case MotionEvent.ACTION_MOVE: {
          final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);

          if (pointerIndex < 0) {
            return false;
          }

          final float y = MotionEventCompat.getY(event, pointerIndex);

          final float overScrollTop = (y - mInitialMotionY) * DRAG_RATE;
          mCurrentDragPercent = overScrollTop / mTotalDragDistance;
          // A negative percent means the finger is above where it went down, so nothing moves.
          if (mCurrentDragPercent < 0) {
            return false;
          }
          float boundedDragPercent = Math.min(1f, Math.abs(mCurrentDragPercent));
          float extraOS = Math.abs(overScrollTop) - mTotalDragDistance;
          float slingshotDist = mTotalDragDistance;
          // Past the full distance, movement is damped; with a distance of 500 and an overscroll
          // of 750, extraOS is 250, this gives 0.5, tension (0.125 - 0.015625) * 2 = 0.21875,
          // extraMove about 54.7 and a targetY of 554.
          float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
          float tensionPercent =
              (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
          float extraMove = slingshotDist * tensionPercent / 2;
          int targetY = (int) ((slingshotDist * boundedDragPercent) + extraMove);
          // The content is moved by the difference, because offsetTopAndBottom is relative.
          setTargetOffsetTop(targetY - mCurrentOffsetTop, true /* requires update */);
          // The header's bottom tracks the content's top; an offset of 300 with a 160 px header
          // and 40 px label padding gives a top padding of 100.
          mRefreshView.setPadding(0, mCurrentOffsetTop - ((ViewGroup) mBaseRefreshView).getChildAt(0).getHeight() - mPaddingLabels, 0, 0);
          setFade(mCurrentOffsetTop);

          if (mCurrentOffsetTop > mStartThreshold) {
            // The search listener hears of the gesture once, the first time the offset passes the
            // start threshold.
            if (!isTagged && pullToSearchListener != null) {
              pullToSearchListener.hasInitiated();
              isTagged = true;
            }

            setLetterForThreshold(mCurrentOffsetTop);
          } else {
            mLetterLayout.setVisibility(GONE);

            // Below the threshold any pending runnableKeepLetter or delayed return is dropped.
            handler.removeCallbacksAndMessages(null);
          }
          break;
        }

        // A newly pressed finger becomes the pointer being followed.
        case MotionEventCompat.ACTION_POINTER_DOWN: {
          final int index = MotionEventCompat.getActionIndex(event);
          mActivePointerId = MotionEventCompat.getPointerId(event, index);
          break;
        }

        case MotionEventCompat.ACTION_POINTER_UP:
          onSecondaryPointerUp(event);
          break;
      }
      // Every event during a drag counts as handled, even when it caused no move.
      handledTouchEvent = true;
    }

    return handledTouchEvent;
  }

  private final Animation mAnimateToStartPosition = new Animation() {
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      moveToStart(interpolatedTime);
    }
  };

  private final Animation mAnimateToRefreshPosition = new Animation() {
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      moveToRefresh(interpolatedTime);
    }
  };

  /**
   * The duration is scaled by the drag percent: 700 ms at 0.5 gives 350 ms, and at 0.1 the 70 ms
   * result falls below 100 and becomes 700 ms; a zero percent also uses the full duration.
   */
  private void animateOffsetToStartPosition(int duration) {
    mFrom = mCurrentOffsetTop;
    mFromDragPercent = mCurrentDragPercent;
    long animationDuration = mFromDragPercent == 0 ? duration : Math.abs((long) (duration * mFromDragPercent));

    if (animationDuration < 100) {
      animationDuration = duration;
    }

    mAnimateToStartPosition.reset();
    mAnimateToStartPosition.setDuration(animationDuration);
    mAnimateToStartPosition.setInterpolator(mDecelerateInterpolator);
    mAnimateToStartPosition.setAnimationListener(mToStartListener);
    mRefreshView.clearAnimation();
    mRefreshView.startAnimation(mAnimateToStartPosition);
  }

  /**
   * Starts a refresh: notifies OnRefreshListener when mNotify is set, settles the content just
   * below the header and hides the letter pager.
   */
  private void animateOffsetToRefreshPosition() {
    mFrom = mCurrentOffsetTop;
    mFromDragPercent = mCurrentDragPercent;
    // No lower bound is applied; a percent of 0.9 gives 630 ms, and a percent above 1 gives more
    // than 700 ms.
    long animationDuration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * mFromDragPercent));
    if (mNotify) {
      if (mListener != null) {
        mListener.onRefresh();
      }
    }

    mAnimateToRefreshPosition.reset();
    mAnimateToRefreshPosition.setDuration(animationDuration);
    mAnimateToRefreshPosition.setInterpolator(mDecelerateInterpolator);
    // Both end paths share one listener, which resyncs the offset and shows the progress bar when
    // no letter is selected.
    mAnimateToRefreshPosition.setAnimationListener(mToStartListener);
    mRefreshView.clearAnimation();
    mRefreshView.startAnimation(mAnimateToRefreshPosition);

    // The header's top padding runs from its dragged value to 0, so the header settles at the top
    // while the content stops below it.
    animator = ValueAnimator.ofInt(mRefreshView.getPaddingTop(), 0);
    animator.setInterpolator(mDecelerateInterpolator);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mRefreshView.setPadding(0, (int) valueAnimator.getAnimatedValue(), 0, 0);
      }
    });
    animator.start();

    AnimationUtils.fadeOut(mPagerUnselectedLetters, 200);
  }

  /**
   * Plays the same settle as a refresh without notifying, then returns to rest after 500 ms.
   */
  private void animateOffsetToSelectPosition() {
    mFrom = mCurrentOffsetTop;
    mFromDragPercent = mCurrentDragPercent;
    long animationDuration = Math.abs((long) (MAX_OFFSET_ANIMATION_DURATION * mFromDragPercent));

    mAnimateToRefreshPosition.reset();
    mAnimateToRefreshPosition.setDuration(animationDuration);
    mAnimateToRefreshPosition.setInterpolator(mDecelerateInterpolator);
    mAnimateToRefreshPosition.setAnimationListener(mToStartListener);
    mRefreshView.clearAnimation();
    mRefreshView.startAnimation(mAnimateToRefreshPosition);

    animator = ValueAnimator.ofInt(mRefreshView.getPaddingTop(), 0);
    animator.setInterpolator(mDecelerateInterpolator);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        mRefreshView.setPadding(0, (int) valueAnimator.getAnimatedValue(), 0, 0);
      }
    });
    animator.start();

    AnimationUtils.fadeOut(mPagerUnselectedLetters, 200);

    // This delayed return is dropped by any removeCallbacksAndMessages call, for example in
    // clearAllAnimations.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        animator.cancel();
        AnimationUtils.fadeIn(mPagerUnselectedLetters, 500);
        animateOffsetToStartPosition(500);
      }
    }, 500);
  }

  /**
   * Interpolates the offset from mFrom to 0; with mFrom 400 at time 0.25 the top is 400 - 100 =
   * 300.
   */
  private void moveToStart(float interpolatedTime) {
    int targetTop = mFrom - (int) (mFrom * interpolatedTime);
    float targetPercent = mFromDragPercent * (1.0f - interpolatedTime);
    final int offset = targetTop - mTarget.getTop();

    mCurrentDragPercent = targetPercent;
    // Extra bottom padding equal to the offset keeps the content's lower end inside the container
    // while it is shifted down.
    mTarget.setPadding(mTargetPaddingLeft, mTargetPaddingTop, mTargetPaddingRight, mTargetPaddingBottom + targetTop);
    setTargetOffsetTop(offset, false /* requires update */);
  }

  /**
   * Interpolates from mFrom to the header's first child height plus label padding; from 578 toward
   * 200 at time 0.5 the top is 578 - 189 = 389.
   */
  private void moveToRefresh(float interpolatedTime) {
    int targetTop = mFrom + (int) (((((ViewGroup) mBaseRefreshView).getChildAt(0).getHeight() + mPaddingLabels) - mFrom) * interpolatedTime);
    float targetPercent = mFromDragPercent * (1.0f - interpolatedTime);
    final int offset = targetTop - mTarget.getTop();

    mCurrentDragPercent = targetPercent;
    mTarget.setPadding(mTargetPaddingLeft, mTargetPaddingTop, mTargetPaddingRight, mTargetPaddingBottom + targetTop);
    setTargetOffsetTop(offset, false /* requires update */);
  }

  private Animation.AnimationListener mToStartListener = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // The final offset is read from the content's actual top rather than from the interpolation.
      mCurrentOffsetTop = mTarget.getTop();
      if (StringUtils.isStringEmpty(selectedLetter)) {
        AnimationUtils.fadeIn(mProgressBar, 100);
        AnimationUtils.fadeOut(mImgRefresh, 100);
      }
    }
  };

  /**
   * Set the listener to be notified when a refresh is triggered via the swipe gesture.
   */
  public void setOnRefreshListener(OnRefreshListener listener) {
    mListener = listener;
  }

  /**
   * Public changes never notify OnRefreshListener, and repeated values do nothing.
   */
  public void setRefreshing(boolean refreshing) {
    if (mRefreshing != refreshing) {
      setRefreshing(refreshing, false /* notify */);
    }
  }

  private void setRefreshing(boolean refreshing, boolean notify) {
    if (mRefreshing != refreshing) {
      Drawable d = imgBG.getDrawable();
      // The background drawable is started only if it is Animatable.
      if (d instanceof Animatable) {
        ((Animatable) d).start();
      }
      mNotify = notify;
      // The content child must be known before the offset animations read its top.
      ensureTarget();
      mRefreshing = refreshing;
      if (mRefreshing) {
        animateOffsetToRefreshPosition();
      } else {
        // Stopping a refresh cancels the padding animator created when the refresh started and
        // restores the letters over 500 ms.
        animator.cancel();
        AnimationUtils.fadeIn(mPagerUnselectedLetters, 500);
        AnimationUtils.fadeOut(mImgRefresh, 500);
        AnimationUtils.fadeIn(mTxtLetter, 500);
        animateOffsetToStartPosition(500);
      }
    }
  }

  /**
   * When the followed finger lifts, the other of the first two pointers is followed instead.
   */
  private void onSecondaryPointerUp(MotionEvent ev) {
    int pointerIndex = MotionEventCompat.getActionIndex(ev);
    int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

    if (pointerId == mActivePointerId) {
      // This was our active pointer going up. Choose a new
      // active pointer and adjust accordingly.
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
    }
  }

  /**
   * Returns -1 when the pointer is absent from this event; callers treat -1 as no reading.
   */
  private float getMotionEventY(MotionEvent ev, int activePointerId) {
    final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
    if (index < 0) {
      return -1;
    }
    return MotionEventCompat.getY(ev, index);
  }

  private void setTargetOffsetTop(int offset, boolean requiresUpdate) {
    mTarget.offsetTopAndBottom(offset);
    mCurrentOffsetTop = mTarget.getTop();
    // On newer platforms offsetTopAndBottom redraws by itself, so invalidate is called only on
    // older ones.
    if (requiresUpdate && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      invalidate();
    }
  }

  /**
   * Alpha grows with the offset: 100 px with a 160 px header and 40 px padding gives 0.5, reaching
   * 1 at the start threshold.
   */
  private void setFade(int scrollDistance) {
    mBaseRefreshView.setAlpha((float) scrollDistance / (((ViewGroup) mBaseRefreshView).getChildAt(0).getHeight() + mPaddingLabels));
  }

  private boolean canChildScrollUp() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (mTarget instanceof AbsListView) {
        final AbsListView absListView = (AbsListView) mTarget;
        return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(
            0).getTop() < absListView.getPaddingTop());
      } else {
        return mTarget.getScrollY() > 0;
      }
    } else {
      // Direction -1 asks whether the content can scroll toward its top.
      return ViewCompat.canScrollVertically(mTarget, -1);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    ensureTarget();
    if (mTarget == null) {
      return;
    }
    final int height = getMeasuredHeight();
    final int width = getMeasuredWidth();
    final int left = getPaddingLeft();
    final int top = getPaddingTop();
    final int right = getPaddingRight();
    final int bottom = getPaddingBottom();
    // The content is laid out shifted by the current offset; the header container fills the padded
    // area unshifted.
    mTarget.layout(left, top + mCurrentOffsetTop, left + width - right, top + height - bottom + mCurrentOffsetTop);
    mRefreshView.layout(left, top, left + width - right, top + height - bottom);
  }

  /**
   * Classes that wish to be notified when the swipe gesture correctly triggers refresh should implement this
   * interface.
   */
  public interface OnRefreshListener {
    public void onRefresh();
  }

  public boolean isBeingDragged() {
    return mIsBeingDragged;
  }

  /**
   * The given list itself gets the empty refresh entry appended, and the adapter receives that
   * same list.
   */
  public void setFriendshipsAlphabet(List<String> friendshipsAlphabet) {
    mFriendshipsAlphabet = friendshipsAlphabet;
    mFriendshipsAlphabet.add("");

    if (mFriendshipsAlphabet.size() > 0) {
      mStartThreshold = ((ViewGroup) mBaseRefreshView).getChildAt(0).getHeight() + mPaddingLabels;
      // With a 1920 px screen (600) and a start of 200, (400 / 27) = 14 in integer math, times 27
      // entries plus 200 gives 578.
      mTotalDragDistance = (((((int) (Screen.getHeight(getContext()) / SCREEN_PERCENT)) - mStartThreshold) / 27) * mFriendshipsAlphabet.size())
          + mStartThreshold;

      mTxtLetter.setText(mFriendshipsAlphabet.get(0));

      // Continuing that example, (578 - 200) / 27 = 14 px per band.
      mThresholdBase = (mTotalDragDistance - mStartThreshold) / mFriendshipsAlphabet.size();

      mPagerAdapterUnselectedLetters.setLetters(friendshipsAlphabet);
    }
  }

  /**
   * Maps an offset to a band: indexes below size - 1 show that letter, and the last band shows the
   * refresh icon.
   */
  public void setLetterForThreshold(int scrollTop) {
    if (mThresholdBase > 0) {
      int indexLetter = (scrollTop - mStartThreshold) / mThresholdBase;

      // previousItem is compared with the pager's item rather than with indexLetter, so a changed
      // band is applied on the move after the one that first reports it; once applied, both match
      // and later moves in the band do nothing.
      if (previousItem != mPagerUnselectedLetters.getCurrentItem()
          && indexLetter < mFriendshipsAlphabet.size() - 1  && indexLetter >= 0) {
        if (mTxtLetter.getVisibility() == View.GONE) {
          mTxtLetter.setVisibility(View.VISIBLE);
          mImgRefresh.setVisibility(View.GONE);
        }

        // Switching letters undoes any pending selection feedback and clears the selected letter
        // before the new one is set.
        clearAllAnimations();

        if(mLetterLayout.getVisibility() == View.GONE){
          mLetterLayout.setVisibility(VISIBLE);
        }

        mPagerUnselectedLetters.setCurrentItem(indexLetter, false);
        mTxtLetter.setText(mFriendshipsAlphabet.get(indexLetter));
        mTxtLetter.startAnimation(
            android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.scale_letters));

        // The chosen letter is read back from the text view, so it is exactly what is displayed.
        selectedLetter = mTxtLetter.getText().toString();
      } else if (indexLetter >= mFriendshipsAlphabet.size() - 1) {
        if (mTxtLetter.getVisibility() == View.VISIBLE) {
          clearAllAnimations();

          mTxtLetter.setVisibility(View.GONE);
          mImgRefresh.setVisibility(View.VISIBLE);

          mPagerUnselectedLetters.setCurrentItem(indexLetter, false);
          mImgRefresh.startAnimation(
              android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.scale_letters));
        }
      }

      // Recorded even when nothing changed, which drives the comparison above.
      previousItem = indexLetter;
    }
  }

  /**
   * Resets the selection feedback and drops every pending handler post, including
   * runnableKeepLetter and the delayed return from a selection.
   */
  private void clearAllAnimations(){
    mTransitionDrawable.resetTransition();
    selectedLetter = "";
    mTxtLetter.clearAnimation();
    mImgRefresh.clearAnimation();
    if(mTxtLetter.getScaleX() != 1.0f){
      mTxtLetter.setScaleX(1.0f);
      mTxtLetter.setScaleY(1.0f);
    }
    handler.removeCallbacksAndMessages(null);
  }

  public PullToSearchListener getPullToSearchListener() {
    return pullToSearchListener;
  }

  public void setPullToSearchListener(PullToSearchListener pullToSearchListener) {
    this.pullToSearchListener = pullToSearchListener;
  }
}
