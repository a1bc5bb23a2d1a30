/*
 * Shows a fixed list of twelve recommended apps, each with an icon, a name and a one-line
 * introduction, under the title bar. initView creates a ProductAdapter bound to this activity.
 * initOpration attaches it to the ListView and routes item taps to ProductItemClickListener. The
 * back area of the bar finishes the activity.
 */
package duia.com.shejijun.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;

/**
 * 精品推荐Activity
 */
public class ProductActivity extends BaseActivity {

	private LinearLayout action_bar_back;
	private ProductAdapter adapter;
	private TextView tv_bar_right;
	private ImageView iv_bar_right;
	private TextView bar_title;
	/** 返回按钮的标题 */
	private TextView back_title;
	private ListView product_lv;

	/**
	 * The arrays icons, product_names and product_introduce are matched by index, with 12 entries
	 * each. Adding or reordering an app means editing all three at the same position.
	 */
	int[] icons = {R.drawable.ssx_kjbicon, R.drawable.ssx_teaicon, R.drawable.duia_accounting2x, R.drawable.jsicon,
			R.drawable.ssx_zcicon, R.drawable.ic_launcher_zc, R.drawable.ssx_fouricon, R.drawable.ssx_sixicon,
			R.drawable.olqbank_icon, R.drawable.olqbank_zhicheng, R.drawable.olqbank_zaizhi_tiku,R.drawable.ssx_duiaapp};

	String[] product_names = {"会计帮","教师帮","会计随身学","教师资格证随身学","职称随身学","注册会计师随身学", "英语四级君",
			"英语六级君","会计从业对题库","教师资格证对题库","会计职称对题库","学途课堂"};

	String[] product_introduce = {"方便考生学习会计证，通过会计考试的神器","提问答疑，经验分享，做题晒证，职业沟通的交流平台",
			"会计随身学，随时随地学会计!","教师资格考试2016新大纲、视频、题库、答疑","想一次通过会计初级中级职称考试？那就快点下载啊!",
			"视频、题库、讲义、答疑、直播课五位一体，免费学","业界名师权威教学，轻松通过英语四级考试!",
			"海量课程，核心单词，即时互动;学六级，从此不再花钱!",
			"零流量，永久免费的会计从业考试题库",
			"零流量，新教材，为您全面解析真题考点、章节练习",
			"零流量的真题密卷，新大纲，全题型，快来下载吧","学途网唯一官方上课平台"};

	/**
	 * T1 to T12 equal the array positions 0 to 11. T0 is -1, which lies outside that range.
	 */
	private final int T0 = -1;
	private final int T1 = 0; 
	private final int T2 = 1; 
	private final int T3 = 2; 
	private final int T4 = 3; 
	private final int T5 = 4; 
	private final int T6 = 5; 
	private final int T7 = 6; 
	private final int T8 = 7; 
	private final int T9 = 8; 
	private final int T10 = 9; 
	private final int T11 = 10; 
	private final int T12 = 11; 

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_product);
	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProductActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProductActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		product_lv = (ListView) findViewById(R.id.product_lv);
		// The adapter is created here, and initOpration later attaches it to the list.
		adapter = new ProductAdapter(this);
	}

	@Override
	public void initOpration() {
		bar_title.setText("学途精品推荐");
		iv_bar_right.setVisibility(View.INVISIBLE);
		// The back label is set to blank spaces, so the back area shows no text.
		back_title.setText("    ");
		product_lv.setAdapter(adapter);
		product_lv.setOnItemClickListener(new ProductItemClickListener(this));
	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;

		default:
			break;
		}
	}
}
