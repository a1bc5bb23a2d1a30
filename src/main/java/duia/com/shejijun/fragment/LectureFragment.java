/*
 * Shows a list of lecture chapters, filled first from a cached JSON file and then from a server
 * request. onCreate reads the arguments into uid and dicCode. onCreateView finds the views, then
 * getPath parses any cached copy and always sends the request, whose reply goes to a handler
 * object that holds this fragment. ParseGson fills the path and title lists that the adapter
 * reads, passes the chapters to the application instance, and closes the loading dialog. Both the
 * cache file name and the local folder are chosen from uid.
 */
package duia.com.shejijun.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.BigLecture;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 讲义类别 */
public class LectureFragment extends Fragment{

	private ListView lecture_lv;
	private LectureAdapter adapter;
	/**
	 * Taken from the "text" argument, or 932 when there are no arguments; it picks the cache file
	 * name and the folder set in initData.
	 */
	int uid = 0;
	private String localFilePath;
	private TextView tv_kong;
	private ProgressDialog progressDialog;
	private String dicCode;
	String skuName;
	/**
	 * Set by getPath: false when cached JSON was found and parsed, true when the file is missing
	 * or empty.
	 */
	boolean is_first_net = false;
	ImageView conn_error_img;


	 List<BigLecture.ResInfo> resInfo;
	 /**
	  * Parallel lists: index i holds the PPT URL and the chapter name of resInfo entry i.
	  */
	 List<String> lecture_Path_List;
	 List<String> lecture_title_List;
	String[] titles ={"第1章：","第2章：","第3章：","第4章：","第5章：","第6章：","第7章：","第8章：",
					  "第9章：","第10章：","第11章：","第12章：","第13章：","第14章：","第15章：",
					  "第16章：","第17章：","第18章：","第19章：","第20章："};


	/**
	 * Parses lecture JSON and shows either the empty-state text (no chapters) or the list; on an
	 * empty result the path and title lists keep their earlier contents.
	 */
	public void ParseGson(String program) {
		LogUtils.e("result_lecture ******************************:" + program);
		BigLecture biglecture = GsonUtils.fromJson(program,BigLecture.class);
		resInfo = biglecture.resInfo;
		// Hidden first so that a non-empty reply clears an earlier empty state.
		tv_kong.setVisibility(View.GONE);
		if(resInfo.size()==0){
			tv_kong.setVisibility(View.VISIBLE);
		}else{
			SoftApplication.instance.setResInfos(biglecture.resInfo);
			// Cleared before refilling so a second parse (cache, then server) does not append
			// duplicate rows.
			lecture_Path_List.clear();lecture_title_List.clear();
			for (int i = 0; i < resInfo.size(); i++) {
				lecture_Path_List.add(resInfo.get(i).pptUrl);
				lecture_title_List.add(resInfo.get(i).chapterName);
				LogUtils.e("***************pptUrl***************:" + resInfo.get(i).pptUrl);
			}
			// The first successful parse builds the adapter. Each new list view gets the adapter and
			// hides the connection-error image. Later parses reuse the adapter and refresh it.
			if(null == adapter || null == lecture_lv.getAdapter()) {
				conn_error_img.setVisibility(View.GONE);
				if(null == adapter) adapter = new LectureAdapter(this);
				lecture_lv.setAdapter(adapter);

			} else
				adapter.notifyDataSetChanged();
		}

		// Runs on both branches; it does nothing if no dialog is open, as when a cached parse runs
		// during view creation.
		dismissProgressDialog();
	}

	/**将请求的结果保存到本地文件*/
	public void saveFileToLocal(String writestr) {

		// Written under lecture_ps plus uid plus .json, the same name getPath checks and
		// getLocalJson reads; uid 933 gives lecture_ps933.json.
		FileSizeUtil.writeFile(getActivity(), "lecture_ps" + uid + ".json",
				writestr);
	}

	/**
	 * Returns an empty string when reading fails, which getPath handles like a missing file.
	 */
	public String getLocalJson(Context context) {
		String readFileStr = "";
		try {
			readFileStr = FileSizeUtil.readFile("lecture_ps" + uid+ ".json", context);
		} catch (IOException e) {

			e.printStackTrace();
		}
		return readFileStr;
	}

	/**
	 * Replaces any dialog already showing with a new one; its layout is set after show(), and a
	 * null or empty msg shows the default loading text.
	 */
	public void showProgressDialog_SSX(String msg) {
		final LectureDialogKeyListener dkl2 = new LectureDialogKeyListener(this);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(dkl2);
		progressDialog.setCancelable(true);
		progressDialog.show();
		View view2 = View.inflate(getActivity(), R.layout.dialog_loading_process, null);
		progressDialog.setContentView(view2);
		if (msg == null || msg.equals("")) {
			((TextView) view2.findViewById(R.id.tv_show)).setText("加载中...");
		} else {
			((TextView) view2.findViewById(R.id.tv_show)).setText(msg);
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// With no arguments the fragment falls back to uid 932, an empty skuName and dicCode "41".
		uid=bundle!=null?bundle.getInt("text"):932;
		skuName=bundle!=null?bundle.getString("skuName"):"";
		dicCode=bundle!=null?bundle.getString("dicCode"):"41";

		// Created here, before onCreateView, because getPath may call ParseGson during view
		// creation and ParseGson writes into these lists.
		lecture_Path_List = new ArrayList<String>();
		lecture_title_List = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view=inflater.inflate(R.layout.viewpager_new_lecture, null);
		lecture_lv = (ListView) view.findViewById(R.id.lecture_lv);
		conn_error_img=(ImageView) view.findViewById(R.id.conn_error_img);
		tv_kong = (TextView) view.findViewById(R.id.tv_kong);
		// getPath needs lecture_lv, tv_kong and conn_error_img already found, since a cached parse
		// touches all three.
		getPath();
		initData();
		initErrorRefresh();
		return view;
	}
	
	private void initErrorRefresh() {
		conn_error_img.setOnClickListener(new LectureRetryClickListener(this));
	}

	@Override
	public void onResume() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private void initData() {
		// Only uid 932, 933 and 934 choose a folder; any other uid leaves localFilePath null.
		if (932 == uid) {
			localFilePath = Environment.getExternalStorageDirectory() + "/shejijun/lecture/ps/";
		} else if (933 == uid) {
			localFilePath = Environment.getExternalStorageDirectory() + "/shejijun/lecture/ym/";
		} else if (934 == uid) {
			localFilePath = Environment.getExternalStorageDirectory() + "/shejijun/lecture/yd/";
		}

		lecture_lv.setOnItemClickListener(new LectureItemClickListener(this));
	}

	public void getPath() {
		// Looks in the app's internal files directory, where saveFileToLocal writes.
		if (FileSizeUtil.exists(getActivity().getFilesDir().getPath() + "/" + "lecture_ps" + uid + ".json")) {
			String localJson = getLocalJson(getActivity());
			if(!localJson.equals("")){
				ParseGson(localJson);
				is_first_net = false;
			}else{
				is_first_net = true;
			}
		}else{
			is_first_net = true;
		}
		
		// The request is sent whether or not the cache was used, so cached rows appear first and
		// the reply can replace them.
		new ServerApi2().requestLecture(dicCode, serverHandler);
	}

	/**
	 * Built when the fragment is constructed, so it exists before getPath first passes it to the
	 * request.
	 */
	private Handler serverHandler = new LectureHandler(this);


}
