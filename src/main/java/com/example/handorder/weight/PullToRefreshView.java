/*
 * Vertical layout that adds pull-down-to-refresh and pull-up-to-load around one AdapterView or
 * ScrollView declared inside it in XML. An inflated header comes first, with a negative top margin
 * that hides it. The XML content follows, and a footer is appended last. Every drag is shown only
 * by changing the header's top margin, which shifts all children together, so exposing the footer
 * means pushing that margin below -headerHeight. onInterceptTouchEvent asks canPull whether the
 * content sits at an edge, which fixes pullDirection. onTouchEvent then moves the margin and
 * updates the header or footer state. On release it either starts a refresh and calls the
 * listener, or snaps back to -headerHeight.
 */
package com.example.handorder.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.handorder.R;

public class PullToRefreshView extends LinearLayout {

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	/**
	 * Raw screen Y. It is set on ACTION_DOWN in onInterceptTouchEvent and replaced on every move
	 * in onTouchEvent.
	 */
	private int lastTouchY; // 存放手机点下的Y的位置
	/**
	 * Set only by canPull. It starts at 0, which equals PULL_UP, and keeps its last value when
	 * canPull finds no edge.
	 */
	private int pullDirection;

	/**
	 * flipAnimation turns the arrow by -180 degrees about its centre in 250 ms and holds the end
	 * pose. reverseFlipAnimation is its mirror.
	 */
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private View headerView;
	private ImageView headArrowImageView;
	private ProgressBar headProgressBar;
	private TextView headTipsTextView;
	private TextView lastUpdatedTextView;

	/**
	 * Measured before the first layout. Together with footerHeight it bounds the margin, from
	 * -headerHeight (header hidden) to -(headerHeight + footerHeight) (footer fully shown).
	 */
	private int headerHeight;
	/**
	 * Holds PULL, RELEASE_TO_REFRESH or REFRESHING. It starts at 0, which matches none of them.
	 */
	private int headerState;
	private LayoutInflater inflater;

	private View footerView;
	private ImageView footArrowImageView;
	private TextView footTipsTextView;
	private ProgressBar footProgressBar;

	private int footerHeight;
	private int footerState;
	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	/**
	 * The footer constants reuse the values 2 and 3, and REFRESHING serves both state fields, so a
	 * state value only means something together with the field it was read from.
	 */
	private static final int PULL = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;

	private static final int PULL_TO_LOAD = 2;
	private static final int RELEASE_TO_LOAD = 3;

	private static final int PULL_DOWN = 1; // 可以下拉
	private static final int PULL_UP = 0; // 可以上拉

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs in the constructor, before any XML children exist, so the header always becomes child
	 * 0.
	 */
	private void init() {
		// 设置整个View为垂直方向
		setOrientation(LinearLayout.VERTICAL);

		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	/**
	 * Measures a view that has not been laid out yet, so its natural height is known. Width comes
	 * from an unconstrained parent spec. Height is exact when the layout params give a positive
	 * value and unspecified otherwise, so a wrap_content header reports its content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * direction is the finger's travel since ACTION_DOWN, positive meaning downward. Returns true
	 * when this layout should take over the gesture and records which edge was hit. While either
	 * side is REFRESHING it always returns true and leaves pullDirection as it was. A zero delta,
	 * or content away from both edges, gives false.
	 */
	private boolean canPull(int direction) {

		if (headerState == REFRESHING || footerState == REFRESHING) { // 正在刷新

			return true;
		} else if (adapterView != null) { // 说明AdpaterView实例存在

			if (direction > 0) {
				/*
				 * AdapterView本身提供了getChildAt()和getChildCount()
				 * 方法，再配合getFirstVisiblePosition()，
				 * 以及getLastVisiblePosition()就可以十分方便地判断当前可见界面的子元素。
				 * 如果第一个子元素索引值等于 0 且上边缘坐标等于 0
				 * 就说明AdapterView处在顶端，此时可以下拉刷新。
				 * 如果最后一个子元素的索引值等于 getCount()-1 并且下边缘坐标等于底部坐标就说明AdapterView处在底部，此时可以上拉加载。
				 */
				final View child = adapterView.getChildAt(0);

				// An empty AdapterView has no child 0, so no pull starts.
				if (child != null) {
					if (adapterView.getFirstVisiblePosition() == 0
							&& child.getTop() == 0) { // 第一个子元素完全可见

						pullDirection = PULL_DOWN;
						return true;
					} else {
						// Allows for the list's top padding within 8 px, so paddingTop 10 with a
						// first-child top of 14 still counts as the top.
						final int top = child.getTop();
						final int padding = adapterView.getPaddingTop();
						if (adapterView.getFirstVisiblePosition() == 0
								&& Math.abs(top - padding) <= 8) {

							pullDirection = PULL_DOWN;
							return true;
						}
					}
				} else {
					return false;
				}
			} else if (direction < 0) {
				final View child = adapterView.getChildAt(adapterView
						.getChildCount() - 1);

				if (child != null) {
					// Compares against this layout's height, not the list's. The last visible row
					// must also be the adapter's last item.
					if (child.getBottom() <= getHeight()
							&& adapterView.getLastVisiblePosition() == (adapterView
									.getCount() - 1)) {

						pullDirection = PULL_UP;
						return true;
					}
				} else {
					return false;
				}
			}
		}
		// Also reached when the AdapterView checks fail without returning, so the ScrollView test
		// still runs if both kinds are present.
		if (scrollView != null) {

			final View child = scrollView.getChildAt(0);
			// Down counts at scrollY 0. Up counts when the content height fits within this height
			// plus scrollY: content 1500, height 800 and scrollY 700 gives 1500 <= 1500.
			if (direction > 0 && scrollView.getScrollY() == 0) {

				pullDirection = PULL_DOWN;
				return true;
			} else if (direction < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {

				pullDirection = PULL_UP;
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化头部
	 */
	private void initHeader() {

		// Inflated with attachToRoot false so its own layout params reach measureView. addView
		// below attaches it.
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, this,
				false);
		headArrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		headArrowImageView.setMinimumWidth(70);
		headArrowImageView.setMinimumHeight(50);
		headProgressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headTipsTextView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);
		headTipsTextView.getPaint().setFakeBoldText(true);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// 为了更好的让控件显示出来，因为控制位置是采用布局参数的margin来控制的
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				headerHeight);
		// A margin of minus the full height hides the header above the top edge. This is the rest
		// position every release without refresh returns to.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	/**
	 * Moves the margin, then picks the state. At 0 or above, the header is fully shown and the
	 * state switches once to RELEASE_TO_REFRESH. Between -headerHeight and 0 it becomes PULL, and
	 * the arrow animation restarts on every move. At -headerHeight or lower nothing changes.
	 */
	private void updateHeaderState(int deltaY) {
		int topMargin = moveHeader(deltaY);
		if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) { // 下拉刷新

			headTipsTextView.setText("释放以更新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			headArrowImageView.clearAnimation();
			headArrowImageView.startAnimation(flipAnimation);
			headerState = RELEASE_TO_REFRESH;
		} else if (topMargin < 0 && topMargin > -headerHeight) { // 还没有被拖出刚好看到刷新头部

			headArrowImageView.clearAnimation();
			headArrowImageView.startAnimation(flipAnimation);
			headTipsTextView.setText("下拉刷新");
			headerState = PULL;
		}
	}

	/**
	 * 初始化底部
	 */
	private void initFooter() {

		// Added without a negative margin, so it is laid out after the content and comes into view
		// only as the header margin drops below -headerHeight.
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footArrowImageView = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footTipsTextView = (TextView) footerView
				.findViewById(R.id.pull_to_load_text);
		footProgressBar = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);
		// "测量的操作"
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				footerHeight);

		addView(footerView, params);
	}

	// 松开释放更多
	private void updateFooterState(int deltaY) {

		int topMargin = moveHeader(deltaY);
		// The footer counts as fully exposed once the margin reaches -(headerHeight +
		// footerHeight), e.g. -(60 + 50) = -110. It is measured through the header margin because
		// that margin is the only thing that moves.
		if (Math.abs(topMargin) >= headerHeight + footerHeight
				&& footerState != RELEASE_TO_LOAD) {

			footTipsTextView.setText("释放加载更多");
			footArrowImageView.clearAnimation();
			footArrowImageView.startAnimation(flipAnimation);
			footerState = RELEASE_TO_LOAD;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight) {

			footArrowImageView.clearAnimation();
			footArrowImageView.startAnimation(flipAnimation);
			footTipsTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = PULL_TO_LOAD;
		}
	}

	/**
	 * Applies 30% of the finger delta to the header margin and returns the result: -60 plus a 20
	 * px move gives -54. The cast truncates toward zero, so -10 plus a -3 px move is -10.9 and
	 * stays -10.
	 */
	private int moveHeader(int delta) {
		LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		float newTopMargin = layoutParams.topMargin + delta * 0.3f;

		// An upward pull stops following the finger downward once |margin| <= headerHeight. A
		// downward pull ignores upward moves while |margin| >= headerHeight, which covers both the
		// hidden position and a header dragged out by its full height or more. In both cases the
		// margin is returned unchanged.
		if (delta > 0 && pullDirection == PULL_UP
				&& Math.abs(layoutParams.topMargin) <= headerHeight) {

			return layoutParams.topMargin;
		} else if (delta < 0 && pullDirection == PULL_DOWN &&
				Math.abs(layoutParams.topMargin) >= headerHeight) {

			return layoutParams.topMargin;
		} else {
			layoutParams.topMargin = (int) newTopMargin;
			headerView.setLayoutParams(layoutParams);
			invalidate();
			return layoutParams.topMargin;
		}
	}

	/**
	 * Needs at least header, content and footer. It scans every child except the last, which is
	 * the footer. If several AdapterViews or ScrollViews are present, the last of each kind wins.
	 */
	private void findContentView() {
		int childCount = getChildCount();

		if (childCount < 3) { // 我们在xml文件布局寻找AdapterView时，
			// 认为AdapterView在第2的位置，即childCount至少为3才行
			throw new IllegalArgumentException(
					"This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		for (int i = 0; i < childCount - 1; i++) {
			final View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}

		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 头部正在刷新
	 */
	private void startHeaderRefreshing() {
		// Margin 0 holds the header fully in view. The listener runs synchronously inside the
		// ACTION_UP handling.
		headerState = REFRESHING;
		setHeaderTopMargin(0);
		headArrowImageView.setVisibility(View.GONE);
		headArrowImageView.clearAnimation();
		headArrowImageView.setImageDrawable(null);
		headProgressBar.setVisibility(View.VISIBLE);
		headTipsTextView.setText("正在刷新");
		if (headerListener != null) {
			headerListener.onRefresh(this);
		}
	}

	private void startFooterRefreshing() {
		footerState = REFRESHING;
		// Holds the margin where the footer stays fully exposed while loading.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footArrowImageView.setVisibility(View.GONE);
		footArrowImageView.clearAnimation();
		footArrowImageView.setImageDrawable(null);
		footProgressBar.setVisibility(View.VISIBLE);
		footTipsTextView.setText("加载中");
		if (footerListener != null) {
			footerListener.onRefresh(this);
		}
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		return params.topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * Runs after the XML children are added, so the footer lands last, where findContentView
	 * expects it. It throws if no content view is found.
	 */
	@Override
	protected void onFinishInflate() {

		// 布局文件填充，在整个流程中只会执行一次
		super.onFinishInflate();
		initFooter();
		findContentView();

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Only records the press and watches moves. Here the delta is measured from ACTION_DOWN,
		// and returning true hands the rest of the gesture to onTouchEvent.
		final int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaY = y - lastTouchY;
			if (canPull(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int y = (int) event.getRawY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:
			// Here the delta is per event, because lastTouchY is replaced after each move.
			final int deltaY = y - lastTouchY;
			Log.v("TAG", "记录第一次按下的位置 : " + y);
			Log.v("TAG", "记录按下的位置 : " + lastTouchY);

			if (pullDirection == PULL_DOWN) {
				updateHeaderState(deltaY);
			} else if (pullDirection == PULL_UP) {
				updateFooterState(deltaY);
			}
			lastTouchY = y;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release or cancel, the margin alone decides. A refresh starts only if the
			// threshold was reached and a listener is set. Otherwise the margin jumps back to
			// -headerHeight with no animation.
			int topMargin = getHeaderTopMargin();
			if (pullDirection == PULL_DOWN) {
				if (topMargin >= 0 && headerListener != null) {
					// 拖头部已经超过刷新的距离,且有人处理刷新,刷新头部
					startHeaderRefreshing();

				} else {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_UP) {
				if (Math.abs(topMargin) >= headerHeight + footerHeight && footerListener != null) {
					// 超过刷新的距离,且有人处理加载,刷新底部
					startFooterRefreshing();

				} else { // 不进行加载
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 当刷新时，调用我们实现的接口（接口中的方法由我们自己去填充，因为要针对业务进行刷新）
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
		this.footerListener = footerListener;
	}

	/**
	 * Null hides the line entirely. Any other text shows it.
	 */
	public void setLastUpdated(CharSequence lastUpdated) {

		if (lastUpdated != null) {
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setText(lastUpdated);
		} else {
			lastUpdatedTextView.setVisibility(View.GONE);
		}
	}
}
