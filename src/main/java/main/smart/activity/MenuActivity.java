/*
 * Runs the app's home screen: the city label, two ad banners, a grid of function entries, the line
 * search history and a list of nearby lines found from the current location. Slow work runs on
 * worker threads: the version check, the notice fetch, icon downloads and the nearby-station scan.
 * Each worker posts a numbered message to mHandler, which does the view work on the main thread: 1
 * version check, 2 grid refresh, 3 notice dialog, 4 nearby list, 5 open line detail. reSetParams
 * writes the selected city's server URLs and map centre into static ConstData fields, which later
 * requests read. initUi must run first in onCreate because the other init methods use the views it
 * binds.
 */
package main.smart.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.loopj.android.http.RequestParams;
import com.youth.banner.Banner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import main.GpsToBaidu;
import main.smart.HY.R;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.HelpNoticeActivity;
import main.smart.bus.activity.HelpWebActivity;
import main.smart.bus.activity.adapter.BusLineAdapter;
import main.smart.bus.activity.adapter.FavorBusLineAdapternew;
import main.smart.bus.bean.AdvertBean;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.FavorLineBean;
import main.smart.bus.bean.InterfaceBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.bean.ZDXX;
import main.smart.bus.util.BusManager;
import main.smart.bus.util.MapUtils;
import main.smart.bus.util.MyPermissionUtils;
import main.smart.bus.util.StatusBarUtil;
import main.smart.bus.util.dialog.CustomDialog;
import main.smart.common.bean.SwitchCity;
import main.smart.common.http.DBHandler;
import main.smart.common.http.LoadCacheResponseLoginouthandler;
import main.smart.common.http.LoadDatahandler;
import main.smart.common.http.RequstClient;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;
import main.smart.common.util.PreferencesHelper;
import main.smart.common.util.UpdateVersionManager;
import main.smart.common.util.Utils;
import main.smart.loader.GlideImageLoader;
import main.wheel.widget.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends AppCompatActivity {
	private static final String TAG = "MenuActivity";

	private BusLineAdapter mAdapter;
	private FavorBusLineAdapternew fuAdapter;

	private ListView mBusLineHistoryView;
	private ListView localListView;

	/**
	 * Backing list of the history adapter; it is refilled in place with clear and addAll so the
	 * adapter keeps seeing the same list object.
	 */
	private List<LineBean> mBusLineRecords = new ArrayList<>();
	private int height;
	private MyGridView mGridView = null;
	private CityManager mCityMan;
	private BusManager mBusMan;
	private UpdateVersionManager mVersionMan;
	private PreferencesHelper mPreferenceMan;
	private TextView mCityText;
	private View mHistoryClearView;
	/**
	 * Grid entries in display order; the grid click handler indexes this list by grid position, so
	 * it must stay in step with the adapter built from it.
	 */
	public static List<InterfaceBean> mInterfaceList = new ArrayList<>();
	private String mImgFolder;
	private int mUpImgNum = 0;
	private int mSaveImgNum = 0;
	private ApplicationInfo mAppInfo;
	/**
	 * mVer and mName are written by checkVersionRunnable on its worker thread and read by message
	 * 1 on the main thread.
	 */
	private Integer mVer;
	private String mName = "";
	/**
	 * Notice text fetched in onCreate's worker thread and put into the dialog by message 3.
	 */
	private String result;

	/**
	 * City entries whose icon type is "1"; their bitmaps are cleared in addMenu2 before the
	 * download thread refills them.
	 */
	public List<InterfaceBean> diyList = new ArrayList<>();

	private static final List mFuncModules = new ArrayList() {
		{
			add("bus");
			add("set");
			add("help");
			add("state");
		}
	};

	private int width;
	private LinearLayout ll_req_premission;
	private LinearLayout zanwu;
	private Banner banner;
	private Banner banner2;
	private String[] imgUrls;
	private String[] itUrls;
	private String[] imgPaths;
	private String[] imgUrls2;
	private String[] itUrls2;
	private String[] imgPaths2;
	private TextView contactUs;
	private LinearLayout mToolbar;
	private LinearLayout layoutNear;
	private LinearLayout heardersearch;
	private ScrollView scroll;
	private ImageView ggaa;

	/**
	 * Local drawables shown by the top banner when no "mainPage" ad config exists or its showType
	 * is not "0"; draws2 does the same for the bottom banner.
	 */
	private Integer[] draws = { R.drawable.bus_head_banner, R.drawable.bus_head_banner_02 };
	private Integer[] draws2 = { R.drawable.main_ad };
	private AdvertBean mAdBean = null;
	private String mDate = "";
	private DBHandler mdbHandler = null;
	/**
	 * Page size and page number sent with the notice request in onCreate.
	 */
	private final int mDataLen = 10;
	private int mPos = 1;
	private AdvertBean mAdBeannew = null;
	/**
	 * Set by the first location fix with positive latitude and longitude; loadAroundStation
	 * measures distances from this point.
	 */
	private LatLng mCurPoint = null;
	/**
	 * Lines for the tapped nearby line code, either read locally or filled from the server
	 * response; message 5 searches it for the tapped direction.
	 */
	private List<LineBean> mLineList = null;
	/**
	 * City code of the tapped nearby entry, stamped onto the stations and lines built from the
	 * server response.
	 */
	private int cityCode = 0;
	/**
	 * Code and name of the line being fetched, read back inside the asynchronous response callback
	 * in queryBusLine.
	 */
	private String SEARCH_LINE;
	private String SEARCH_LINENAME;
	/**
	 * Only the first usable fix starts the nearby-line scan; later location callbacks are ignored
	 * while this stays false.
	 */
	private boolean isFirst = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		//标题栏封装
		StatusBarUtil.setStatusBarMode(this, true, R.color.head_white);
		// Screen width in pixels; the notice dialog is sized to this width minus 80.
		width = wm.getDefaultDisplay().getWidth();

		mBusMan = BusManager.getInstance();
		// Created before any code path that can fill it, because the nearby-list tap handler and
		// message 4 read it.
		mStaLineList = new ArrayList<>();
		mAppInfo = getApplicationInfo();

		// Binds the views that initNearLines, initBusHistory, initBanner and initAd use, so it has
		// to come first.
		initUi();
		initNearLines();//周边线路

		initBusHistory();//搜索历史

		initBanner();
		initAd();

		mPreferenceMan = PreferencesHelper.getInstance();
		mCityMan = CityManager.getInstance();

		// mVersionMan is created only here, and message 1, which uses it, is sent only by the
		// checkVersionRunnable started here.
		if (mCityMan.isSelected()) {
			mVersionMan = new UpdateVersionManager(this);
			new Thread(checkVersionRunnable).start();   //检查版本，获取下载地址
		}

		// 获取当前城市
		if (mCityMan.isSelected()) {
			mCityText.setText(mCityMan.getSelectedCity());
		} else {
			mCityText.setText(ConstData.GPS_CITY);
		}

		//刷新时间间隔
		int refresh = mPreferenceMan.getBusrefresh();
		// Preference value 0 gives 5000 ms, 1 gives 3000 ms and 2 gives 10000 ms; any other value
		// leaves ConstData.INTERVAL as it was.
		if (refresh == 0) {
			ConstData.INTERVAL = 5000;
		} else if (refresh == 1) {
			ConstData.INTERVAL = 3000;
		} else if(refresh == 2){
			ConstData.INTERVAL = 10000;
		}

		// Used as a prefix for icon paths in addMenu2, getDefaultInterface and
		// getOptionalInterface.
		mImgFolder = getApplicationContext().getFilesDir().getAbsolutePath();
		addMenu2(); //引用布局 接口动态管理  公交功能模块
		scroll = findViewById(R.id.scroll);

		mdbHandler = new DBHandler();
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Timestamp of screen creation, sent with the notice request.
		mDate = sdf.format(date);

		// Fetches the notice only when ConstData.bUpdateNotice is set; a non-empty reply is stored
		// in result and shown through message 3, since the dialog must be built on the main
		// thread.
		new Thread() {
			public void run() {
				if (ConstData.bUpdateNotice) {
					String url = ConstData.goURL + "/GetInfo/Notice";
					result = mdbHandler.getNoticeInfo_(url, mPos, mDataLen, mDate);
					if (result != null && !result.equals("")) {
						mHandler.sendEmptyMessage(3);
					}
				}
			}
		}.start();
		// Shows the pick-a-city dialog when no valid city is selected; the boolean result is not
		// used here.
		checkCity();
		reSetParams();

	}

	public static native double[] wgsToBaidu(double wgLon, double wgLat);

	private Runnable checkVersionRunnable = new Runnable(){
		// The server reply is split on "_": "15_name" gives mVer 15 and mName "name", while a
		// plain "15" leaves mName as "". An empty reply skips the update check entirely.
		@Override
		public void run() {
			DBHandler dbHandler = new DBHandler();
			String appURL = ConstData.URL + "!getVersion.shtml";
			String ver = dbHandler.getVerson(appURL, "14");
			Log.e("App版本version", "version-->" + ver);

			if (!ver.equals("")) {
				String str[] = ver.split("_");

				mVer = Integer.parseInt(str[0]);

				if (str.length > 1) {
					mName = str[1];
				}
				mHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * Created during activity construction on the main thread, so every handleMessage case runs
	 * there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The update base is ConstData.URL cut at its last "/", so "a/b/Action" becomes
				// "a/b".
				mVersionMan.checkUpdateInfo(ConstData.URL.substring(0, ConstData.URL.lastIndexOf("/")), mVer, mName);
				break;
			case 2:
				// A fresh adapter makes the grid redraw with the bitmaps set by the download
				// thread in addMenu2.
				mGridView.setAdapter(new GridAdapter2(MenuActivity.this, mInterfaceList));
				break;
			case 3:
				// Builds a non-cancelable notice dialog; confirm opens the full notice screen and
				// cancel only closes it.
				AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this, R.style.Theme_Transparent);
				final LayoutInflater inflater = LayoutInflater.from(MenuActivity.this);
				final View view = inflater.inflate(R.layout.activity_xieyi, null);
				builder.setView(view);
				builder.setCancelable(false);
				Button Cancel, Comfirm;
				Cancel = view.findViewById(R.id.btn_cancel);
				Comfirm = view.findViewById(R.id.btn_comfirm);
				TextView messageText;
				messageText = view.findViewById(R.id.message);
				messageText.setText(result);
				Dialog dialog = builder.create();
				Comfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenuActivity.this, HelpNoticeActivity.class);
						MenuActivity.this.startActivity(intent);
						dialog.dismiss();
					}
				});
				Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// The size is set after show() so that it applies to the dialog's window once it
				// exists.
				dialog.getWindow().setLayout(width-80, WindowManager.LayoutParams.WRAP_CONTENT);
				break;
			case 4:
				// A new adapter over mStaLineList, then the list height is set to fit every row,
				// since the list is laid out at its full height.
				fuAdapter = new FavorBusLineAdapternew(MenuActivity.this,mStaLineList);
				Log.e("xing1212", "handleMessage: "+mStaLineList.size() );
				localListView.setAdapter(fuAdapter);

				setListViewHeightBasedOnChildrennew(localListView,fuAdapter);
				break;
				case 5:
				Log.e("soso", mLineList.size()+"费劲@@@@@@@@4444444@@@@@@@@" + mFavorBusLine.getLineName());
				// Picks the local line whose code and direction (lineId against the tapped entry's
				// sxx) both match, selects it and records it in history. With no match, the detail
				// screen still opens with whatever line was selected before.
				for (int i = 0; i < mLineList.size(); i++) {
					LineBean line = mLineList.get(i);
					if (line.getLineCode().equals(mFavorBusLine.getLineCode()) && line.getLineId() == mFavorBusLine.getLineSxx()) {
						mBusMan.setSelectedLine(line);
						mBusMan.saveBusLineToHistory(line);
						break;
					}
				}
				// Request code 1 makes onActivityResult reload the history when the detail screen
				// returns.
				startActivityForResult(new Intent(MenuActivity.this, BusLineDetailActivity.class), 1);
				break;

			default:
				break;
			}
		}
	};


	private void initBusHistory() {

		// Also assigned again later in onCreate; both calls return the same CityManager instance.
		mCityMan = CityManager.getInstance();

		// Errors while loading history are only logged, leaving the list empty and showing the
		// placeholder below.
		try{
			mBusLineRecords.addAll(mBusMan.getBusLineHistory());
		}catch (Exception e){
			e.printStackTrace();
		}

		mHistoryClearView = LayoutInflater.from(this).inflate(R.layout.search_record_clear, null);
		// The clear-history footer is added before setAdapter, because older Android versions
		// allow footers only before an adapter is set.
		mBusLineHistoryView.addFooterView(mHistoryClearView);
		mAdapter = new BusLineAdapter(this, mBusLineRecords);
		mBusLineHistoryView.setAdapter(mAdapter);
		setListViewHeightBasedOnChildren(mBusLineHistoryView,mAdapter);
		mBusLineHistoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				// Positions at or past the record count can only be the footer row, so tapping it
				// clears the history.
				if (pos >= mBusLineRecords.size()) {
					clearBusLineHistory();
				} else {
					LineBean line = mBusLineRecords.get(pos);
					// Saving the tapped line moves it within the history before the detail screen
					// opens with it selected.
					mBusMan.saveBusLineToHistory(line);
					mBusMan.setSelectedLine(line);
					Intent intent = new Intent(getApplicationContext(),
							BusLineDetailActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});

		// An empty history hides the footer and list and shows the placeholder; otherwise the
		// reverse.
		if(mBusLineRecords.size() <= 0){
			hideHistoryClearView();
			zanwu.setVisibility(View.VISIBLE);
			mBusLineHistoryView.setVisibility(View.GONE);
		}else{
			showHistoryClearView();
			zanwu.setVisibility(View.GONE);
			mBusLineHistoryView.setVisibility(View.VISIBLE);
		}

	}

	private void initNearLines() {

		// A tap keeps the entry and its city code, stores its only station's name in
		// ConstData.searchStation, then looks the line up and opens it via queryBusLine.
		localListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mFavorBusLine = mStaLineList.get(position);
				cityCode = mFavorBusLine.getCityCode();
				ArrayList<StationBean> stations = mFavorBusLine.getStations();
				if (stations != null && stations.size() > 0) {
					ConstData.searchStation = stations.get(0).getStationName();
				}
				Log.e("soso", mFavorBusLine.getLineCode() + "费劲@@@@@@@@@@@@@@@@" + mFavorBusLine.getLineName());

				queryBusLine(mFavorBusLine.getLineCode(), mFavorBusLine.getLineName());
			}
		});

		findViewById(R.id.tv_req_premission).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks for the location permissions; requestNear re-checks them on the next
				// onResume.
				MyPermissionUtils.requestPermissions(MenuActivity.this);
			}
		});
	}

	/**
	 * Runs on a worker thread once a fix is known. It keeps the nearest station for each line,
	 * fills begin and end stations, sorts by line code and posts message 4. For "12-A 500米", "12-B
	 * 300米" and "7-C 200米" it keeps "12-B 300米" and "7-C 200米".
	 */
	Runnable LoadAroundStationLine = new Runnable(){
		@Override
		public void run() {
			List<FavorLineBean> aStaList = new ArrayList<>();
			List<FavorLineBean> aStaListFilter = new ArrayList<>();
			ArrayList<String> seenLineNames = new ArrayList<String>();
			try{
				aStaList = loadAroundStation();
				Log.e("xing888", "aStaList"+aStaList.size() );
				aStaListFilter.clear();
				// 每条线路只保留距离最近的站点
				for (int i = 0; i <aStaList.size() ; i++) {
					Log.e("xing888", "aStaList22--  "+aStaList.get(i).getFavorName());
					// The key is the line name, the part of the favor name before its "-". For
					// "12-Central 350米" the key is "12" and the distance parsed below is 350.
					String lineName = aStaList.get(i).getLineName();
					Log.e("xing000", "favorNameXl111: "+lineName);
					// Each line name is handled once, at its first occurrence; the inner loop then
					// scans the whole list, including entry i itself.
					if(!seenLineNames.contains(lineName)){
						String distanceText = aStaList.get(i).getFavorName().substring(aStaList.get(i).getFavorName().lastIndexOf(" ")+1,aStaList.get(i).getFavorName().indexOf("米"));
						int minDistance = Integer.parseInt(distanceText);
						Log.e("xing999", "minFavorJl: "+minDistance );
						int nearestIndex = i;
						for (int j = 0; j < aStaList.size(); j++) {
							String lineName2 = aStaList.get(j).getLineName();
							Log.e("xing000", "favorNameXl2: "+lineName2);
							if(lineName2.equals(lineName)){
								String distanceText2 = aStaList.get(j).getFavorName().substring(aStaList.get(j).getFavorName().lastIndexOf(" ")+1,aStaList.get(j).getFavorName().indexOf("米"));
								int distance = Integer.parseInt(distanceText2);
								Log.e("xing999", "favorNameJl2: "+distance);
								// A strict comparison, so on equal distances the earlier entry is
								// kept.
								if(minDistance > distance){
									minDistance = distance;
									nearestIndex = j;
								}
							}


						}
						seenLineNames.add(lineName);
						aStaListFilter.add(aStaList.get(nearestIndex));
						Log.e("xing000", "favorNameX33333: "+aStaList.get(nearestIndex).getFavorName());
						Log.e("xing00011", "ListXl11111111: "+seenLineNames );
					}
				}
			}catch(Exception e){
			}
			Log.e("xing111111111111111", " aStaListFilter: "+aStaListFilter.size() );
			mStaLineList.clear();
			for (int i = 0; i < aStaListFilter.size(); i++) {
				Log.e("xing111111111111111", " iiiiiiiiii: "+i );
				Log.d("i=", String.valueOf(i));
				FavorLineBean favorLineBean = aStaListFilter.get(i);
				// Looks up the end stations of the line by line code and direction; index 0 is
				// used as the begin station and index 1 as the end station.
				List<String> beginAndEndStaion = mBusMan.getBeginAndEndStaion(favorLineBean.getLineCode(), favorLineBean.getLineSxx());
				favorLineBean.setBeginStation(beginAndEndStaion.get(0));
				favorLineBean.setEndStation(beginAndEndStaion.get(1));
				favorLineBean.setCityCode(mCityMan.getCurrentCityCode());
				mStaLineList.add(favorLineBean);
			}
			Collections.sort( mStaLineList,new Comparator<FavorLineBean>() {
				@Override
				public int compare(FavorLineBean o1, FavorLineBean o2) {
					// Line codes are compared as integers, so "2" sorts before "10".
					int temp = Integer.parseInt(o1.getLineCode()) - Integer.parseInt(o2.getLineCode());
					if (temp > 0)
						return 1;
					else if (temp < 0)
						return -1;
					else
						return 0;
				}});
			Log.e("xing111111111111111", " mStaLineList.size: "+mStaLineList.size() );
			mHandler.sendEmptyMessage(4);
		}
	};

	/**
	 * Binds views and sets click handlers; the handlers read city state only when they fire.
	 */
	private void initUi(){
		layoutNear = findViewById(R.id.layout_near);
		ll_req_premission = findViewById(R.id.ll_req_premission);
		zanwu = findViewById(R.id.zanwu);
		mToolbar = findViewById(R.id.toolbar);

		localListView = findViewById(R.id.bus_station_detail_line_list);
		ggaa = findViewById(R.id.ggaa);
		heardersearch = findViewById(R.id.heardersearch);
		mBusLineHistoryView = findViewById(R.id.bus_line_history_list);
		banner = findViewById(R.id.banner);
		banner2 = findViewById(R.id.banner2);
		mCityText = findViewById(R.id.main_page_city);
		contactUs= findViewById(R.id.contact_us);
		contactUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials the selected city's service number. ACTION_DIAL only opens the dialer, and
				// a toast is shown instead when no city is chosen or it has no number.
				SwitchCity city = CityManager.getInstance().getSwitchCity();
				if(city==null) {
					Toast.makeText(MenuActivity.this.getApplicationContext(), "请点击左上角 选择城市!", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(city.getTel())) {
					Toast.makeText(MenuActivity.this.getApplicationContext(), "所选地市 未配置客服电话!", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + city.getTel()));
				MenuActivity.this.startActivity(intent);
			}
		});

		//公告
		ggaa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkCity()) {
					startActivity(new Intent(MenuActivity.this, HelpNoticeActivity.class));
				}
			}
		});

		heardersearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a valid city the bus screen opens. One city, matched by its display name,
				// loads fixed server settings and opens ReleaseActivity instead. Any other city
				// first loads its own server settings through CitySwitchActivity.loadData.
				if (checkCity()) {
					if (mCityText.getText().toString().equals("济宁市")) {
						CitySwitchActivity.loadData(370800,"8011","203.0.113.10","http://203.0.113.10:4001/sdhyschedule/PhoneQueryAction","116.74","35.38");
						Intent intent = new Intent(MenuActivity.this, ReleaseActivity.class);
						startActivity(intent);
					} else {
						SwitchCity city = mCityMan.getSwitchCity();
						if(city != null){
							CitySwitchActivity.loadData(city.getCityCode(), city.getGoServerPort(), city.getIp(),
									city.getUrl(),city.getCenterX(), city.getCenterY());
						}
						startActivity(new Intent(MenuActivity.this, BusActivity.class));
					}

				} else {
					// checkCity has already shown its dialog; the city picker opens as well.
					startActivity(new Intent(MenuActivity.this, CitySwitchActivity.class));
				}
			}
		});

	}

	private void initAd() {
		// Fills the bottom banner from ConstData.adPageMap under "mainBottom". showType "0" means
		// remote images, taken from each entry's icon. The link and path arrays are filled at the
		// same index as the image URLs.
		banner2.setImageLoader(new GlideImageLoader());
		Log.e("MenuActivity", "initAd----1");
		try {
			// The catch covers a map that is not yet set; mAdBeannew then stays null and local
			// images are used.
			mAdBeannew = ConstData.adPageMap.get("mainBottom");
		} catch (Exception ex) {

		}

		if (mAdBeannew != null) {
			Log.e(null, "################" + mAdBeannew.getDelay());
			List<InterfaceBean> list2 = mAdBeannew.getList();
			Log.e(null, mAdBeannew.getShowType() + "################list2.size = " + list2.size());
			if (mAdBeannew.getShowType().equals("0")) {//网络图片
				banner2.setVisibility(View.VISIBLE);
				imgUrls2 = new String[list2.size()];
				itUrls2 = new String[list2.size()];
				imgPaths2 = new String[list2.size()];
				Log.e(null, "zhelinelist2.size = " + list2.size());
				for (int i = 0; i < list2.size(); i++) {
					InterfaceBean temp = list2.get(i);
					imgUrls2[i] = temp.getIcon();
					itUrls2[i] = temp.getWebURL();
					imgPaths2[i] = temp.getPath();
				}
				Log.e("MenuActivity", "initAd-imgUrls2==" + imgUrls2);
				//设置图片网址或地址的集合
				banner2.update(Arrays.asList(imgUrls2));
			} else {
				banner2.update(Arrays.asList(draws2));
			}
		} else {//本地参数
			Log.e("MenuActivity", "initAd--本地参数");
			banner2.update(Arrays.asList(draws2));
		}

	}

	/**
	 * Same scheme as initAd for the top banner, keyed "mainPage", with draws as the local
	 * fallback.
	 */
	private void initBanner() {
		Log.e("MenuActivity", "initBanner---1");
		banner.setImageLoader(new GlideImageLoader());
		try {
			mAdBean = ConstData.adPageMap.get("mainPage");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (mAdBean != null) {
			List<InterfaceBean> list = mAdBean.getList();
			Log.e("MenuActivity", "initBanner" + list.size());
			if (mAdBean.getShowType().equals("0")) {//网络图片
				imgUrls = new String[list.size()];
				itUrls = new String[list.size()];
				imgPaths = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					InterfaceBean temp = list.get(i);
					imgUrls[i] = temp.getIcon();
					itUrls[i] = temp.getWebURL();
					imgPaths[i] = temp.getPath();
				}
				//设置图片网址或地址的集合
				banner.update(Arrays.asList(imgUrls));
			} else {
				banner.update(Arrays.asList(draws));
			}

		} else {//本地参数
			Log.e("MenuActivity", "initBanner--本地参数");
			banner.update(Arrays.asList(draws));
		}
	}

	/**
	 * Called on every onResume. With permission, it starts location and shows the nearby list;
	 * without it, it shows the permission row instead.
	 */
	public void requestNear() {
		if (MyPermissionUtils.checkSelfPermissions(this)) {
			MapUtils.startLocation(this, new MapUtils.LocationListener() {
				@Override
				public void getLocation(BDLocation location) {
					if (isFirst) {
						// A null fix, or one with a latitude or longitude that is not positive, is
						// reported as a location failure; isFirst then stays true so a later
						// callback can still succeed.
						if (null == location) {
							Toast.makeText(MenuActivity.this, "定位当前位置失败", Toast.LENGTH_LONG).show();
							return;
						} else {
							double lat = location.getLatitude();
							double lng = location.getLongitude();
							if (lat > 0 && lng > 0) {
								isFirst = false;

								mCurPoint = new LatLng(lat, lng);

								Log.e("mCurPoint11111", mCurPoint.toString());

								new Thread(LoadAroundStationLine).start();

							} else {
								Toast.makeText(MenuActivity.this, "定位当前位置失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			});
			ll_req_premission.setVisibility(View.GONE);
			localListView.setVisibility(View.VISIBLE);
		} else {
			ll_req_premission.setVisibility(View.VISIBLE);
			localListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 按子项高度设置ListView的高度
	 * @param listView
	 * @param listAdapter
	 */
	public void setListViewHeightBasedOnChildren(ListView listView,Adapter listAdapter) {
		// Uses the list's own adapter, which includes footer rows once any exist. Each row is
		// built fresh and measured with unspecified size, then the dividers between rows are
		// added. Three 100 px rows with a 2 px divider give 300 + 2 × 2 = 304.
		Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount() - 1));

		listView.setLayoutParams(params);
	}
	/**
	 * Same measurement as setListViewHeightBasedOnChildren, used for the nearby-line list.
	 */
	public void setListViewHeightBasedOnChildrennew(ListView listView,Adapter listAdapter) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ (listView.getDividerHeight() * (adapter.getCount() - 1));

		listView.setLayoutParams(params);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Rebuilds banners and grid only when ConstData.bLoadMenu is set, then clears the flag so
		// the rebuild happens once per request.
		if (ConstData.bLoadMenu) {
			initBanner();
			initAd();
			addMenu2();
			ConstData.bLoadMenu = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads history from BusManager each time the screen comes back, then resizes the list
		// or shows the placeholder to match.
		mBusLineRecords.clear();
		try{
			mBusLineRecords.addAll(mBusMan.getBusLineHistory());
			mAdapter.notifyDataSetChanged();
			if (null != mBusLineRecords) {
				if (mBusLineRecords.size() <= 0) {
					hideHistoryClearView();
					zanwu.setVisibility(View.VISIBLE);
					mBusLineHistoryView.setVisibility(View.GONE);
				} else {
					setListViewHeightBasedOnChildren(mBusLineHistoryView,mAdapter);
					showHistoryClearView();
					zanwu.setVisibility(View.GONE);
					mBusLineHistoryView.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public boolean checkCity() {
		// True only when the stored city code is non-zero and a city is marked selected; otherwise
		// the user gets a dialog and the caller gets false.
		int selectedCityCode = mCityMan.getSelectCityCode();
		if (selectedCityCode != 0 && mCityMan.isSelected()) {
			return true;
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("请点击左上角选择正确的城市");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return false;
		}
	}

	//重新设置一下参数
	public void reSetParams() {
		// With a selected city code that matches a known city, this writes the city name to
		// preferences and sets goURL from its IP and port. It sets tmURL from the host and port of
		// its URL, and the map centre from its centre strings. Otherwise ConstData is left
		// unchanged.
		int area = mCityMan.getSelectCityCode();
		if (area != 0) {
			List<SwitchCity> list = mCityMan.getSwitchCityById(area);
			if (!list.isEmpty()) {
				SwitchCity sc = list.get(0);
				mPreferenceMan.setSelectCity(sc.getCityName());
				ConstData.goURL = "http://" + sc.getIp() + ":" + sc.getGoServerPort();
				ConstData.URL = sc.getUrl();
				try {
					URL url = new URL(ConstData.URL);
					ConstData.tmURL = "http://" + url.getHost() + ":" + url.getPort();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				ConstData.CENTER_X = Double.parseDouble(sc.getCenterX());
				ConstData.CENTER_Y = Double.parseDouble(sc.getCenterY());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops both banners from auto-playing while the screen is not visible.
		if (this.banner != null) {
			banner.stopAutoPlay();
		}
		if(this.banner2 != null){
			banner2.stopAutoPlay();
		}
	}

	@Override
	protected void onResume() {

		// Retries location each resume; after the first usable fix the callback ignores further
		// fixes.
		requestNear();
		if (mCityMan.isSelected()) {
			mCityText.setText(mCityMan.getSelectedCity());
		} else {
			mCityText.setText("请选择城市");
		}
		// History views are re-synced here too, since another screen may have changed history
		// while this one was paused.
		if (null != mBusLineRecords) {
			if (mBusLineRecords.size() <= 0) {
				hideHistoryClearView();
				zanwu.setVisibility(View.VISIBLE);
			} else {
				setListViewHeightBasedOnChildren(mBusLineHistoryView,mAdapter);
				showHistoryClearView();
				zanwu.setVisibility(View.GONE);
			}
		}
		super.onResume();
		// Runs after super.onResume so that a city picked elsewhere updates the server settings.
		reSetParams();
	}

	public void switchCity(View view) {
		// Request code 10; on return, onActivityResult reloads the history.
		startActivityForResult(new Intent(this, CitySwitchActivity.class), 10);
	}

	// 判断指定模块是否支持
	private boolean checkModuleSupported(String func) {
		// True when the selected city's function list contains func.
		return mCityMan.getFunctions().contains(func);
	}

	private void showNotSupportedDialog() {
		Utils.showMessageBox(this, R.drawable.abc_textfield_search_default_mtrl_alpha);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press (repeat count 0) opens the exit dialog; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showTips();
		}
		return false;
	}

	public void showTips() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("确认退出?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming ends the whole process.
						System.exit(0);
						MenuActivity.this.finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public void addMenu2() {
		try{
		// Rebuilds the grid. The order is three defaults, then the city's entries, then the
		// fallback statement or help entries, then the city's own statement and help last. City
		// entries titled "公告" or with icon "2" are left out.
		mUpImgNum = 0;
		mSaveImgNum = 0;
		if (mGridView == null) {
			mGridView = findViewById(R.id.main_page_grid);
		}
		// mInterfaceList is static, so it is emptied before refilling to avoid duplicate entries
		// from an earlier build.
		if(mInterfaceList.size() > 0){
			mInterfaceList.clear();
		}
		mInterfaceList.addAll(getDefaultInterface());
		List<InterfaceBean> list = mCityMan.getInterface();

		// 1: 已有声明, 2: 已有帮助, 3: 两者都有
		int mark = 0;
		diyList.clear();
		InterfaceBean ib1 = null;
		InterfaceBean ib2 = null;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).getTitle().equals("公告")){
					list.remove(i);
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).getIcon().equals("2")) {

					if (list.get(i).getTitle().equals("声明")) {
						ib1 = list.get(i);
						mark++;
					} else if (list.get(i).getTitle().equals("帮助")) {
						ib2 = list.get(i);
						mark += 2;
					}

					// Icon type "0" is a bundled drawable named by the icon file without its
					// extension, so "bus.png" looks up drawable "bus". Type "1" is a remote image
					// downloaded below.
					if (list.get(i).getIconType().equals("0")) {
						String bmpName = mImgFolder + list.get(i).getIcon();
						list.get(i).setPath(bmpName);
						String resName = list.get(i).getIcon();
						resName = resName.substring(0, resName.lastIndexOf("."));
						int id = getResources().getIdentifier
								(resName, "drawable", mAppInfo.packageName);
						list.get(i).setDrawable(id);
					} else if (list.get(i).getIconType().equals("1")) {
						InterfaceBean ibn = list.get(i);
						ibn.setBmp(null);
						diyList.add(ibn);
					}
					Log.e(null,"选择的城市为"+mCityText.getText().toString());
					// Statement and help entries are held in ib1 and ib2 and appended at the end
					// instead of here.
					if (!list.get(i).getTitle().equals("声明") && !list.get(i).getTitle().equals("帮助")) {
						mInterfaceList.add(list.get(i));
					}
				}
			}


		}

		mInterfaceList.addAll(getOptionalInterface(mark));

		if(ib1 != null){
			mInterfaceList.add(ib1);
		}
		if(ib2 != null){
			mInterfaceList.add(ib2);
		}


		mGridView.setAdapter(new GridAdapter2(this, mInterfaceList));
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int p, long arg3) {
				InterfaceBean menu = mInterfaceList.get(p);
				// The first four positions and the rest are handled by separate branches, with
				// different actions for web entries in each.
				if(p<4) {
					if (menu.getTitle().equals("公交车")) {
						if (checkCity()) {
							if (mCityText.getText().toString().equals("济宁市")) {
								CitySwitchActivity.loadData(370800, "8011", "203.0.113.10", "http://203.0.113.10:4001/sdhyschedule/PhoneQueryAction", "116.74", "35.38");
								Intent intent = new Intent(MenuActivity.this, ReleaseActivity.class);
								startActivity(intent);
							} else {
								SwitchCity city = mCityMan.getSwitchCity();
								if(city != null){
									CitySwitchActivity.loadData(city.getCityCode(), city.getGoServerPort(), city.getIp(),
											city.getUrl(),city.getCenterX(), city.getCenterY());
								}
								startActivity(new Intent(MenuActivity.this, BusActivity.class));
							}

						} else {
							startActivity(new Intent(MenuActivity.this, CitySwitchActivity.class));
						}
					} else if (menu.getTitle().equals("设置")) {
						startActivity(new Intent(MenuActivity.this, SettingActivity.class));
					} else if (menu.getTitle().equals("公告")) {
						startActivity(new Intent(MenuActivity.this, HelpNoticeActivity.class));
					} else if (menu.getTitle().equals("声明")) {
						Log.e("soso", "@@@@@@@@@@@@@@@@@@@@@@@@");
						startActivity(new Intent(MenuActivity.this, StatementActivity.class));
					} else if (!TextUtils.isEmpty(menu.getWebURL())) {
						String url = menu.getWebURL();
						Intent intent = new Intent(MenuActivity.this, HelpWebActivity.class);
						intent.putExtra("hearder", "出行调查");
						intent.putExtra("URL", url);
						startActivity(intent);

					}

				}else{
					String url = menu.getWebURL();
					// Help opens the help page under ConstData.hyURL, whatever URL the entry
					// itself carries.
					if (menu.getTitle().equals("帮助")) {
						Intent intent = new Intent(MenuActivity.this, HelpWebActivity.class);
						intent.putExtra("hearder", "帮助");
						intent.putExtra("URL", ConstData.hyURL+"/Android/Help");
						startActivity(intent);
					} else if (menu.getTitle().equals("声明")) {
						startActivity(new Intent(MenuActivity.this, StatementActivity.class));
					} else {
						if (url != null && !url.equals("")) {
							Intent intent = new Intent(MenuActivity.this, HelpWebActivity.class);
							intent.putExtra("URL", url);
							intent.putExtra("hearder", "声明");
							startActivity(intent);
						}
					}
				}
			}
		});
	} catch(Exception ex) {
				ex.printStackTrace();
	}

		// Downloads the type "1" icons off the main thread, over a copy of the list, so a later
		// rebuild of the shared list can't move a bitmap to another entry. Message 2 then
		// rebuilds the grid adapter so the bitmaps show.
		final List<InterfaceBean> menuList = new ArrayList<>(mInterfaceList);
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < menuList.size(); i++) {
					InterfaceBean menuBean = menuList.get(i);

					if (menuBean.getIconType().equals("1")) {
						Bitmap bmp = getHttpBitmap(menuBean.getIcon());
						menuBean.setBmp(bmp);
					}
				}

				// Posted after all icons are tried, whether or not any download succeeded.
				mHandler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * Builds the three fixed entries (bus, settings, notice) from bundled drawables; getIdentifier
	 * returns 0 when a drawable name is not found.
	 */
	public List<InterfaceBean> getDefaultInterface() {
		List<InterfaceBean> list = new ArrayList<>();

		InterfaceBean ibn = new InterfaceBean();
		ibn.setTitle("公交车");
		ibn.setIconType("0");
		int id = getResources().getIdentifier
				("main_navigate_bus", "drawable", mAppInfo.packageName);
		ibn.setDrawable(id);
		ibn.setPath(mImgFolder+"main_navigate_bus.png");
		list.add(ibn);

		ibn = new InterfaceBean();
		ibn.setTitle("设置");
		ibn.setIconType("0");
		id = getResources().getIdentifier
				("main_navigate_setting", "drawable", mAppInfo.packageName);
		ibn.setDrawable(id);
		ibn.setPath(mImgFolder+"main_navigate_setting.png");
		list.add(ibn);


		ibn = new InterfaceBean();
		ibn.setTitle("公告");
		ibn.setIconType("0");
		id = getResources().getIdentifier
				("main_navigate_bulletin", "drawable", mAppInfo.packageName);
		ibn.setDrawable(id);
		ibn.setPath(mImgFolder+"main_navigate_bulletin.png");
		list.add(ibn);

		return list;
	}

	/**
	 * n is the mark from addMenu2. 0 adds a statement and help, 1 adds only help, 2 adds only a
	 * statement, and 3 adds nothing.
	 */
	public List<InterfaceBean> getOptionalInterface(int n) {
		List<InterfaceBean> list = new ArrayList<>();

		InterfaceBean ibn;
		if(n == 0 || n == 2){
			ibn = new InterfaceBean();
			ibn.setTitle("声明");
			ibn.setIconType("0");
			int id = getResources().getIdentifier
					("main_navigate_statement", "drawable", mAppInfo.packageName);
			ibn.setDrawable(id);
			ibn.setPath(mImgFolder+"main_navigate_statement.png");
			list.add(ibn);
		}
		if(n == 0 || n == 1){
			ibn = new InterfaceBean();
			ibn.setTitle("帮助");
			ibn.setIconType("0");
			int id = getResources().getIdentifier
					("main_navigate_help", "drawable", mAppInfo.packageName);
			ibn.setDrawable(id);
			ibn.setPath(mImgFolder+"main_navigate_help.png");
			list.add(ibn);
		}

		return list;
	}



	/**
	 * Returns null for an empty URL, a failed connection or undecodable data. The connect timeout
	 * is 5 s. It does network I/O, so it runs on the download thread in addMenu2; Android refuses
	 * network access on the main thread.
	 */
	public static Bitmap getHttpBitmap(String url) {
		if(url.equals("")){
			return null;
		}
		URL myFileUrl;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}



	private void clearBusLineHistory() {
		// Clears stored line data and the history in BusManager, then empties the list the adapter
		// shows.
		mBusMan.deletelinedata();
		mBusMan.clearBusLineHistory();
		mBusLineRecords.clear();
		mAdapter.notifyDataSetChanged();
		hideHistoryClearView();
	}

	private void hideHistoryClearView() {
		// Both guards assume the clear footer is the history list's only footer, so it is never
		// added twice or removed when absent.
		if (mBusLineHistoryView.getFooterViewsCount() <= 0) {
			return;
		}
		mBusLineHistoryView.removeFooterView(mHistoryClearView);
	}

	private void showHistoryClearView() {
		if (mBusLineHistoryView.getFooterViewsCount() > 0) {
			return;
		}
		mBusLineHistoryView.addFooterView(mHistoryClearView);
	}

	private void updateBusLineHistroy() {
		// Reloads history after a child screen returns and always re-adds the clear footer.
		mBusLineRecords.clear();
		mBusLineRecords.addAll(mBusMan.getBusLineHistory());
		mAdapter.notifyDataSetChanged();
		showHistoryClearView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Returns early only when the result is not OK and the request code is not positive. Codes
		// 1 and 10 used here are positive, so history is reloaded after every return from those
		// screens.
		if (resultCode != RESULT_OK && requestCode <= 0) {
			return;
		}
		updateBusLineHistroy();
	}


	/**
	 * Needs mCurPoint, which is set before this runs from LoadAroundStationLine. It keeps each
	 * station in ConstData.list within 800 m as an entry named "line-station distance米".
	 */
	public List<FavorLineBean> loadAroundStation() {

		List<FavorLineBean> stations = new ArrayList<FavorLineBean>();
		LatLng startPoint = mCurPoint;
		List<ZDXX> zdxxList = ConstData.list;
		for (int i = 0; i < zdxxList.size(); i++) {
			ZDXX zdxx = zdxxList.get(i);
			int Wd = zdxx.getWd();
			int Jd = zdxx.getJd();
			// Entries with a non-positive coordinate are skipped.
			if(Wd <= 0 || Jd <= 0){
				continue;
			}

			// Wd = 21,210,000 gives wd1 = 35 and remainder 210,000, so y = 35 + 0.21 × 100 / 60 =
			// 35.35. The results are passed to GpsToBaidu.wgs2bd as latitude and longitude, and
			// element 0 of its result is used as latitude.
			int wd1 = Wd/600000;
			int jd1 = Jd/600000;

			double y = wd1 + (Wd - wd1*600000)/1000000.0*100/60;
			double x = jd1 + (Jd - jd1*600000)/1000000.0*100/60;
			double[] wgs2bd = GpsToBaidu.wgs2bd(y, x);

			LatLng endPoint = new LatLng(wgs2bd[0], wgs2bd[1]);

			String latLngDistance = getLatLngDistance(startPoint, endPoint);
			//判断一下周边站800米内才添加到数组
			if (Integer.parseInt(latLngDistance.replace(",", "")) <= 800) {
				FavorLineBean favorLineBean = new FavorLineBean();
				// This name is parsed again in LoadAroundStationLine. The number between the last
				// space and "米" is the distance.
				favorLineBean.setFavorName(zdxx.getXlname() + "-" + zdxx.getZdname()+" "+latLngDistance + "米");
				// The station's direction value, later matched against LineBean.getLineId in
				// message 5 and used for the begin and end station lookup.
				favorLineBean.setLineSxx(zdxx.getSxx());
				favorLineBean.setLineCode(String .valueOf(zdxx.getXl()));
				favorLineBean.setLineName(zdxx.getXlname());

				ArrayList<StationBean> stationBeen = new ArrayList<StationBean>();
				StationBean stationBean = new StationBean();
				stationBean.setStationName(zdxx.getZdname());

				stationBeen.add(stationBean);

				favorLineBean.setStations(stationBeen);

				stations.add(favorLineBean);

			}

		}
		Log.e("soso", stations.toString());
		return stations;
	}


	/**
	 * The nearby entry last tapped, read by message 5 to pick the matching direction.
	 */
	private FavorLineBean mFavorBusLine;
	private ArrayList<FavorLineBean> mStaLineList;

	/**
	 * Opens the tapped line's detail. If lines for the code are stored locally, message 5 is sent
	 * after 300 ms; otherwise the line and stations are fetched by POST, saved, and message 5 is
	 * sent. A failed request is only logged and nothing opens.
	 */
	private void queryBusLine(String lineCode, String lineName) {
		SEARCH_LINE = lineCode;
		SEARCH_LINENAME = lineName;
		mLineList = mBusMan.getLineByLineCode(lineCode);
		Log.e("soso", "%%%%啊啊啊啊啊啊啊啊暗暗" + mLineList.size());
		if (mLineList.size() == 0) {
			String url = ConstData.URL + "!getLineStation.shtml";
			Log.e("soso", "啊啊啊啊啊啊啊啊暗暗");
			RequestParams params = new RequestParams();
			params.put("lineCode", lineCode);
			RequstClient.post(url, params, new LoadCacheResponseLoginouthandler(null,
					new LoadDatahandler() {
						@Override
						public void onStart() {
							super.onStart();
							Log.d("getLineInfo:", "get line and station data");
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								Log.e("soso", "啊啊啊啊啊啊啊啊暗暗");
								JSONObject j = new JSONObject(content);

								JSONArray lineJson = j
										.getJSONArray("lineList");
								JSONArray stationJson = j
										.getJSONArray("stationList");
								JSONArray busTimeJson = j
										.getJSONArray("busTimeList");


								List<StationBean> sBean0s = new ArrayList<>();
								List<StationBean> sBeanOthers = new ArrayList<>();
								Collection<Float> fDis0s = new ArrayList<Float>();
								Collection<Float> fDisOthers = new ArrayList<Float>();

								//发车时间先存起来、这些时间也是与line绑定的、
								BusTime bt = new BusTime();
								bt.setLineCode(SEARCH_LINE);
								mBusMan.deleteBusTime(bt);
								for (int k = 0; k < busTimeJson.length(); k++) {
									JSONObject btj = busTimeJson.getJSONObject(k);
									bt.setSxx(btj.getString("sxx"));
									bt.setBeginTime(btj.getString("beginTime"));
									bt.setEndTime(btj.getString("endTime"));
									Log.e("null", "---------61-----"+btj.getString("beginTime"));
									mBusMan.saveBusTime(bt);
								}

								for (int i = 0; i < stationJson.length(); i++) {
									JSONObject sj = stationJson.getJSONObject(i);
									StationBean sBean = new StationBean();
									sBean.setDis(sj.getString("staDis"));
									sBean.setStationName(sj.get("stationName").toString());
									sBean.setArea(cityCode);
									sBean.setLng(Double.parseDouble(sj.get("lon").toString()));
									sBean.setLat(Double.parseDouble(sj.get("lat").toString()));
									sBean.setState(SEARCH_LINE);
									sBean.setId(sj.get("sxx").toString());

									// Stations with sxx "0" form one direction; every other sxx
									// value goes into the second list, with distances kept in the
									// same order as the stations.
									if (sj.get("sxx").toString().equals("0")) {
										sBean0s.add(sBean);
										fDis0s.add(Float.parseFloat(sBean.getDis()));
									} else {
										sBeanOthers.add(sBean);
										fDisOthers.add(Float.parseFloat(sBean.getDis()));
									}
								}
								for (int i = 0; i < lineJson
										.length(); i++) {
									JSONObject lj = lineJson
											.getJSONObject(i);
									LineBean lineBean = new LineBean();
									lineBean.setLineId(lj.getInt("sxx"));

									lineBean.setLineCode(SEARCH_LINE);
									lineBean.setLineName(SEARCH_LINENAME);
									// The gid is the current time in milliseconds.
									lineBean.setGid(Long.toString(new Date().getTime()));
									lineBean.setBeginStation(lj.get("beginStation").toString());
									lineBean.setEndStation(lj.get("endStation").toString());
									lineBean.setCityCode(cityCode);
									// Lines with sxx "0" get the first station list and distances,
									// and all others get the second, stored as serialized bytes.
									if (lj.get("sxx").toString().equals("0")) {
										lineBean.setStationSerial(CharUtil.objectToByte(sBean0s.toArray()));
										lineBean.setStationDistances(fDis0s.toArray(new Float[fDis0s.size()]));
									} else {
										lineBean.setStationSerial(CharUtil.objectToByte(sBeanOthers.toArray()));
										lineBean.setStationDistances(fDisOthers.toArray(new Float[fDisOthers.size()]));
									}
									mLineList.add(lineBean);
									// A line is saved locally only when BusManager has no matching
									// line stored yet.
									if (mBusMan.getLocalLine(lineBean).size() == 0) {
										mBusMan.saveBusLine(lineBean);
										Log.d("-----线路站点存入本地--------", "存储");
										System.out.println("返回的线路站点" + content);
									}
								}
								Log.e("soso", mFavorBusLine.getLineCode() + "费劲@@@@@@@@333333@@@@@@@@" + mFavorBusLine.getLineName());
								mHandler.sendEmptyMessage(5);
							} catch (JSONException e) {
								Log.e("数据返回错误",
										"未解析返回的线路站点");
							}
						}

						@Override
						public void onFailure(String strMsg, String strDetail) {
							super.onFailure(strMsg, strDetail);
							Log.e("连接数据库错误",
									"可能网络不通或Ip地址错误2");
							Log.e("调用", "2");
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					}));
		} else {
			// 直接取本地的线路
			mHandler.sendEmptyMessageDelayed(5, 300);
		}
	}


	/**
	 * 计算两点的直线距离
	 * @param startPoint 起点
	 * @param endPoint 终点
	 * @return
	 */
	public String getLatLngDistance(LatLng startPoint, LatLng endPoint) {

		//地球半径
		double Radius = 6371.004;
		//化为弧度(rad)
		double lat1 = startPoint.latitude * (Math.PI / 180);
		double lat2 = endPoint.latitude * (Math.PI / 180);
		double lng1 = startPoint.longitude * (Math.PI / 180);
		double lng2 = endPoint.longitude * (Math.PI / 180);

		// Spherical law of cosines with an earth radius of 6371.004 km. Two points on one meridian
		// 0.001° apart give c ≈ 1.745e-5 rad, about 0.1112 km, returned as "111".
		double c = (Math.sin(lat1) * Math.sin(lat2) +
				Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1));
		c = Math.acos(c);

		double dis = Radius * c;
		//输出是千米，需要换算成米
		NumberFormat nfFromat = NumberFormat.getNumberInstance();
		// No fraction digits and no grouping are kept. 0.3504 km becomes "350", and 1.2346 km
		// becomes "1235".
		nfFromat.setMaximumFractionDigits(0);
		nfFromat.setGroupingUsed(false);

		return nfFromat.format(dis * 1000);
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}


}
