/*
 * Pages picture items into a pull-to-refresh scroll view, either for one category or, when
 * CategoryId is -1, for the user's liked pictures. Online requests go through
 * ServerApi2.loadInspirations with a request-kind code (first, refresh or loadMore), and results
 * come back to serverHandler. When offline, initData reads cached rows from the local xUtils
 * database and posts message 1 with type noNet. page, haveMore, allowLoadMore, refreshOk and
 * noNetRefresh are flags shared between the refresh and load callbacks and the handler. onPause
 * sets shuaxin so that the next onResume of the -1 tab refreshes.
 */
package duia.com.shejijun.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.InspirationConstant;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PicMyLikeList;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.InspirationScrollView;
import duia.com.shejijun.view.LoadListener;
import duia.com.shejijun.view.RefreshListener;
import duia.com.shejijun.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class InspirationFragment extends Fragment implements  RefreshListener, LoadListener {
	private Handler serverHandler = new InspirationHandler(this);
	/**
	 * The next page to request. The first request asks for page 1 at twice pageSize, which covers
	 * pages 1 and 2 of normal size, so page is bumped to 2 and loadMore pre-increments it to 3.
	 */
	int page = 1; // 列表查询分页使用
	/**
	 * These request-kind codes go to ServerApi2 and, for noNet, into the message bundle under
	 * "type".
	 */
	int first = 1; // 第一次进入界面
	int refresh = 2; // 刷新
	int loadMore = 3; // 加载更多
	int noNet = 4; // 无网时读数据库
	private int userId;

	ArrayList<PicCategoriesList> dataList=new ArrayList<>();
	private List<PicCategoriesList> tempDate;
	private List<PicMyLikeList> tempDateLike;

	boolean shuaxin , haveMore = true;
	private boolean refreshOk = true;//下拉刷新控制,避免多次下拉回调

	RefreshableView mRefreshableView;
	InspirationScrollView mScrollView;//使用自定义的ScrollView

	/*无网相关*/
	private boolean noNetRefresh;//无网络进行刷新标识

	/**
	 * Cleared when a load-more request is sent, and only reset by initData or refresh, so repeated
	 * scroll-end callbacks send one request.
	 */
	boolean allowLoadMore=true;//控制加载更多的数据请求状态

	int CategoryId;//区分fragment的界面
	private BroadcastReceiver reciver;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must come from newInstance; -1 selects the liked-pictures mode.
		CategoryId = getArguments().getInt("int");
	}

	public static InspirationFragment newInstance(int CategoryId) {
		InspirationFragment fragment = new InspirationFragment();
		Bundle args = new Bundle();
		args.putInt("int", CategoryId);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		return initView(container);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.gc();
		// Only the -1 tab reloads on return, and only after an onPause has set shuaxin.
		if (shuaxin && CategoryId==-1) {

			//无网处理
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
				// Offline paths post message 2 after three seconds.
				serverHandler.sendEmptyMessageDelayed(2, 3000);
			} else {
				refresh();
			}
			shuaxin = false;

		}
	}




	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// reciver is non-null only after setReceive; the catch absorbs the exception
		// unregisterReceiver throws for a receiver that is not registered.
		if (reciver != null) {
			try {
				SoftApplication.instance.unregisterReceiver(reciver);// 注销广播接收者
			} catch (Exception e) {

			}
		}
	}

	public View initView(ViewGroup container){
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_inspiration, container, false);
		mRefreshableView= (RefreshableView) v.findViewById(R.id.refresh);
		mScrollView= (InspirationScrollView) v.findViewById(R.id.scrollView);

		mRefreshableView.setRefreshListener(this);//布局下拉
		// There are two refresh sources: the layout pull calls onRefresh and refreshOK, and the
		// scroll view calls refreshNotify.
		mScrollView.setmNotifyRefresh(this);//页面自定义下来

		initData();

		return v;
	}
	/**
	 * 列表数据初始化，当网络不可用时，访问数据库
	 */
	public void initData() {
		// Resets all paging and refresh flags so a reload starts from a clean state.
		haveMore = true;
		refreshOk = true;//刷新不被禁止
		allowLoadMore = true;//允许加载
		noNetRefresh = false;//无网刷新

		//有网处理
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			page = 1;

			//服务器端接口
			if(AccountUtils.isLoggedIn()){
				// Relies on a numeric User_id being stored whenever the account is logged in.
				userId = Integer.parseInt(PreferenceHelper.getString(getActivity(), "User_id", ""));
				// The liked tab is requested only when logged in; category tabs are requested
				// either way, with userId still 0 if nobody has logged in.
				if (CategoryId == -1) {
					new ServerApi2().loadInspirations(getActivity(), first, userId, InspirationConstant.pageSize * 2, page, serverHandler);
				}
			}

			if (CategoryId != -1 ) {
				new ServerApi2().loadInspirations(getActivity(), first, userId, CategoryId, InspirationConstant.pageSize * 2, page, serverHandler);
			}
			// Advances page from 1 to 2 so the next loadMore asks for page 3 of normal size.
			page++;
		} else {//无网处理
			try {
				if (CategoryId != -1) {
					// Offline, a category tab shows at most 10 cached rows with ifLikeType 0: 25
					// rows yield the first 10, and 7 rows yield all 7.
					long size = DB.getDB(getActivity()).count(
							Selector.from(PicCategoriesList.class).where("categoryId", "=", CategoryId).and("ifLikeType", "=", 0));
					if (size > 10) {
						tempDate = DB.getDB(getActivity()).findAll(
								Selector.from(PicCategoriesList.class).where("categoryId", "=", CategoryId).and("ifLikeType", "=", 0).limit(10));
					} else {
						tempDate = DB.getDB(getActivity()).findAll(
								Selector.from(PicCategoriesList.class).where("categoryId", "=", CategoryId).and("ifLikeType", "=", 0));
						}
				} else {
					// Liked rows are copied field by field into PicCategoriesList so both modes
					// hand the handler the same item type.
					tempDateLike = DB.getDB(getActivity()).findAll(Selector.from(PicMyLikeList.class));
					tempDate = new ArrayList<PicCategoriesList>();
					if (tempDateLike != null) {
						for (int i = 0; i < tempDateLike.size(); i++) {
							PicCategoriesList picCategoriesList = new PicCategoriesList();
							PicMyLikeList picMyLikeList = tempDateLike.get(i);

							picCategoriesList.setIfLikeType(picMyLikeList.getIfLikeType());
							picCategoriesList.setId(picMyLikeList.getId());
							picCategoriesList.setIsLike(picMyLikeList.getIsLike());
							picCategoriesList.setCategoryId(picMyLikeList.getCategoryId());
							picCategoriesList.setDownloadCount(picMyLikeList.getDownloadCount());
							picCategoriesList.setLikeCount(picMyLikeList.getLikeCount());
							picCategoriesList.setPictureHeight(picMyLikeList.getPictureHeight());
							picCategoriesList.setPictureId(picMyLikeList.getPictureId());
							picCategoriesList.setPictureUrl(picMyLikeList.getPictureUrl());
							picCategoriesList.setPictureWidth(picMyLikeList.getPictureWidth());
							picCategoriesList.setShareCount(picMyLikeList.getShareCount());
							picCategoriesList.setTitle(picMyLikeList.getTitle());
							picCategoriesList.setViewCount(picMyLikeList.getViewCount());
							tempDate.add(picCategoriesList);
						}
					}
				}

				if (dataList == null) {
					dataList = new ArrayList<PicCategoriesList>();
				}
				//给ArrayList赋值
				dataList.clear();
				// dataList now refers to the list just read from the database.
				dataList = (ArrayList<PicCategoriesList>) tempDate;
				Message message=new Message();
				message.what = 1;
				Bundle bundle=new Bundle();
				bundle.putInt("type",noNet);
				message.setData(bundle);
				serverHandler.sendMessage(message);
			} catch (DbException e) {

			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {




		//无网处理
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
			serverHandler.sendEmptyMessageDelayed(2, 3000);
		} else {
			refresh();
		}
	}


	/**
	 * 刷新数据
	 */
	public void refresh() {
		allowLoadMore = true;
		//有网处理
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			page = 1;
			if (refreshOk) {
				if(AccountUtils.isLoggedIn()){
					userId = Integer.parseInt(PreferenceHelper.getString(getActivity(), "User_id", ""));

					if (CategoryId == -1) {
						haveMore = true;
						// After an offline pull, the first refresh redoes the full initial load
						// and hides the no-network view rather than sending a refresh request.
						if(noNetRefresh){
							initData();
							noNetRefresh=false;
							mScrollView.hideNoNetView();
							return;
						}else{
							new ServerApi2().loadInspirations(getActivity(), refresh, userId, InspirationConstant.pageSize * 2, page, serverHandler);
						}

					}
				}

				if (CategoryId != -1 ) {
					haveMore = true;
					if(noNetRefresh){
						initData();
						noNetRefresh=false;
						mScrollView.hideNoNetView();
						return;
					}else{
						new ServerApi2().loadInspirations(getActivity(), refresh, userId, CategoryId, InspirationConstant.pageSize * 2, page, serverHandler);
					}

				}
			}
			page++;
		} else {
			ToastUtils.show(getActivity(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG);
			serverHandler.sendEmptyMessageDelayed(2, 3000);
		}
	}

	@Override
	public void refreshOK(boolean b) {//布局下拉回调成功
		// Stores whether the layout pull finished; when it has, message 2 is scheduled after three
		// seconds.
		refreshOk = b;
		if(refreshOk){
			serverHandler.sendEmptyMessageDelayed(2, 3000);
		}
	}

	@Override
	public void refreshNotify(boolean notify) {//页面自定义下来回调
		// true marks that the next refresh should go through initData; false reloads at once.
		noNetRefresh = notify;
		if(!notify){
			//进行刷新请求
			initData();
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void loadMore() {
		//无网处理
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (haveMore) {
				if(AccountUtils.isLoggedIn()){
					userId = Integer.parseInt(PreferenceHelper.getString(getActivity(), "User_id", ""));//获取用户Id

					if (CategoryId == -1) {
						// page is still 1 only when no online initial load has run, for example
						// after an offline start, so a load-more turns into a full refresh.
						if(page == 1){
							refresh();
						}else{
							if(allowLoadMore){
								allowLoadMore = false;
								// Pre-increments, so after the first load (page 2) this asks for
								// page 3 at normal pageSize.
								new ServerApi2().loadInspirations(getActivity(), loadMore, userId, InspirationConstant.pageSize, ++page, serverHandler);
							}
						}

					}
				}

				// Category tabs load more whether or not the user is logged in.
				if (CategoryId != -1 ) {
					if(page == 1){
						refresh();
					}else{
						if(allowLoadMore){
							allowLoadMore = false;
							new ServerApi2().loadInspirations(getActivity(), loadMore, userId, CategoryId, InspirationConstant.pageSize, ++page, serverHandler);
						}
					}

				}
			}
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * 设置广播接收者
	 */
	public void setReceive() {
		reciver = new UnreadMessageReceiver(this);
		// Registered on the application context, so it must be unregistered explicitly, which
		// onDestroy does.
		IntentFilter intentFilter = new IntentFilter("duia.com.shejijun.xiaoneng.unread");
		intentFilter.setPriority(0);
		SoftApplication.instance.registerReceiver(reciver, intentFilter);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Marks that the fragment was paused so onResume can tell a return from a first show.
		shuaxin =true;
	}

	NoNetListener setNonet;
	public void setJiekOu(NoNetListener l) {
		setNonet = l;

	}
}
