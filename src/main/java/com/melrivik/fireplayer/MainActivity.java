package com.melrivik.fireplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.forcetech.android.ForceTV;
import com.lanmetra.HdpGet;
import com.lanmetra.Http10;
import com.lanmetra.Http52;
import com.melrivik.tool.FileUtil;
import com.melrivik.tvlist.ReadTvlist;
import com.melrivik.tvlist.Tvlist;
import com.belnovio.p2pplayer.Vst;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class MainActivity extends Activity implements OnClickListener,OnBufferingUpdateListener,OnErrorListener,OnInfoListener,HdpGet,UrlChanged {
    public static final String HTML_CONTENT_INVALID = "http://www.baidu.com";
    public static final String FORCETV_PROXY_URL = "http://127.0.0.1:9906/";
    private MySeekBar seekBar;
    private ImageButton channelButton;
    private Button tvButton;
    private ImageButton mImageButtonTogglePlay, mSubtitle, srclist, play, line;
    private TextView mSysTime, mBattery, mTitle, msystime2, mspeed, mTv_progress,tvTitle,msortname,txt;
	private MarqueeTextView marqueeTextView;
    private ForceTV forceTV;
    private UpdateInfo updateInfo;
	private ImageView img1, img2,mIv_Progress_bg,mOperationPercent, mSortRight,mSortLeft,img4,img5,qhy;
	private VideoView videoView;
    public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();
    public static LinkedList<SrcInfo> playList3 = new LinkedList<SrcInfo>();
    List2 mMyAdapter2;
    MyAdapter mMyAdapter;
	private String tvaddr,tvaddr2,vjstr,arrtv[],jiema8,gone,id,ip,letvkey,now;
	private String path = "";
	private static String info;
	private boolean hardwareDecode, isplay,isUp_downScroll,isFast_Forword;
	private int srcIndex, scaleIndex, decoderIndex, kCount, jCount, nCount, n1, n2, scale, decoderStep, scaleStep;
	private int percent;
	private float mFast_forward;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean scaleCycle = true;
	private boolean decoderCycle = true;
	private ImageView mOperationBg;
	private View mVolumeBrightnessLayout,mFl_Progress;
	private ListView list,list2;
	private AudioManager mAudioManager;
	/** 最大音量 */
	private int mMaxVolume;
	/** 当前音量 */
	private int mVolume = -1;
	/** 当前亮度 */
	private float mBrightness = -1f;
	private GestureDetector mGestureDetector;
	private ProgressBar pro1;
	private TextView tvBuffer;
	private ProgressDialog pBar;
	private LinearLayout ll_bottombar,ll_light,ll_voice,qy,softhelp,softcache,softupdate;
	Boolean isshow2=true,isshow=true;
    private static boolean isclick = false,isrun=true;
	private View tvlist,tvlist2;
	private int window_width, ll_left;
    private int ll_voice_width;
    private final int HIDE_BOTTOM_BAR = 1,HideText=8,HideList1=6,HideList2=7, time=15;
	private TextView text; 
	private int[] sortNumbers = { 1,2,3,4,5,6,7,8,9,10,11,12,13};  
	private TranslateAnimation mShowAction,mHiddenAction;   
    private static File mUserdefListFile;
    private static String mUserdefPath;
	public Dialog mDialog;
	private Boolean isshow5=true;
	private static boolean isclick2 = false;
	private TextView text_add,text_minus,text_play;
    private boolean onAnimation = false,isShowing=true;
    private  String tvsrc[] = null;
    private String tvarr[] = null;
    private HashMap<String, String> options;
    private JSONObject jsonObject;
	private VJPlayer vjPlayer;
	public VJPlayer localVJPlayer = null;
	private LinearLayout mOverlayHeader;

	private ListView myListView;
	private LayoutInflater mInflater;
	private static String info2;
		
	   private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
					int level = intent.getIntExtra("level", 0);
					if(level>=50){
						mBattery.setTextColor(Color.GREEN);
					}else if(level>=30){
						mBattery.setTextColor(Color.YELLOW);
					}else{
						mBattery.setTextColor(Color.RED);
					}
					mBattery.setText(String.format("", level));
				}
			}
		};
		long speed;
		long mLastTotalBytes = 0;
		String speed2;
		private Handler myhandler = new Handler();
		private Runnable mNetTask;

		private void initNetSpeed() {
			mNetTask = new Runnable() {
				public void run() {
					if (mLastTotalBytes == 0) {
						mLastTotalBytes = TrafficStats.getTotalRxBytes();
					} else {
						long tmp = TrafficStats.getTotalRxBytes();
						if ((tmp - mLastTotalBytes)/1024 >=1024){
							speed = (tmp - mLastTotalBytes)/1024/1024;
							speed2 = speed+"";
						} else{
							speed = (tmp - mLastTotalBytes)/1024;
							speed2 = speed+"";
						}
						mspeed.setText(speed2);
						mLastTotalBytes = tmp;	
					}
					myhandler.postDelayed(mNetTask, 1000);
				}
			};
			myhandler.post(mNetTask);
		}

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Vitamio.isInitialized(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
		
        // 出现动画
        mShowAction = new TranslateAnimation
        (
                Animation.RELATIVE_TO_SELF,0.0f,  Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-1.0f, Animation.RELATIVE_TO_SELF,0.0f
        );
        mShowAction.setDuration(500);

        // 消失动画
        mHiddenAction = new TranslateAnimation
        (
                Animation.RELATIVE_TO_SELF,0.0f,  Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,  Animation.RELATIVE_TO_SELF,-1.0f
        );
        mHiddenAction.setDuration(500);
		checkUpdate();

        initView();
        initNetSpeed();
		adjustVolume();
        /*启动首页直播*/
        startPlay(playMRL(now));
		/*左右换台*/
		mSortLeft = (ImageView) this.findViewById(R.id.sort_left);	 	
		sortNumbers[0] = 1;
		mSortLeft.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		handler.removeMessages(HideList1);
		handler.removeMessages(HIDE_BOTTOM_BAR);
		handler.sendEmptyMessageDelayed(HIDE_BOTTOM_BAR, 8000);
			 sortNumbers[0] = sortNumbers[0] - 1;
           if (sortNumbers[0]==0) { 
        	   sortNumbers[0]=15; 
           }  
           switch (sortNumbers[0]) {
           case 1:
			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 2:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 3:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 4:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 5:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 6:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 7:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 8:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 9:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 10:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 11:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 12:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 13:
   			try {
				addlist2(sortNumbers[0]+"".trim());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;
		case 14:
			mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"tv.txt";
            // 获取完整文件名
            mUserdefListFile = new File(mUserdefPath);
			try {
					addlist3(mUserdefListFile,mUserdefPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
   			msortname.setText("");
   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
   			myListView.setAdapter(mMyAdapter); //添加进列表
   			mMyAdapter.notifyDataSetChanged();  //刷新列表	
			break;		
		case 15:
			mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
			// 获取完整文件名
			mUserdefListFile = new File(mUserdefPath);
			try {
				addlist3(mUserdefListFile,mUserdefPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			msortname.setText("");
			mMyAdapter = new MyAdapter(playList, MainActivity.this);
			myListView.setAdapter(mMyAdapter); //添加进列表
			mMyAdapter.notifyDataSetChanged();  //刷新列表
			break;	
           }
		}
                });
		mSortRight = (ImageView) this.findViewById(R.id.sort_right);	 	
		mSortRight.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		handler.removeMessages(HideList1);
		handler.removeMessages(HIDE_BOTTOM_BAR);
		handler.sendEmptyMessageDelayed(HIDE_BOTTOM_BAR, 8000);
			 sortNumbers[0] = sortNumbers[0] + 1;
           if (sortNumbers[0]==16) {  
        	   sortNumbers[0]=1; 
           }  
           switch (sortNumbers[0]) {
           case 1:
				try {
					addlist2(sortNumbers[0]+"".trim());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				msortname.setText("");
   				mMyAdapter = new MyAdapter(playList, MainActivity.this);
   				myListView.setAdapter(mMyAdapter); //添加进列表
   				mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 2:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 3:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 4:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 5:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 6:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 7:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 8:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 9:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 10:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 11:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 12:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 13:
   				try {
   					addlist2(sortNumbers[0]+"".trim());
   				} catch (FileNotFoundException e) {
   					e.printStackTrace();
   				}
				msortname.setText("");
	   			mMyAdapter = new MyAdapter(playList, MainActivity.this);
	   			myListView.setAdapter(mMyAdapter); //添加进列表
	   			mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 14:
				mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"tv.txt";
				// 获取完整文件名
				mUserdefListFile = new File(mUserdefPath);
				try {
					addlist3(mUserdefListFile,mUserdefPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				msortname.setText("");
				mMyAdapter = new MyAdapter(playList, MainActivity.this);
				myListView.setAdapter(mMyAdapter); //添加进列表
				mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
			case 15:
				mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
				// 获取完整文件名
				mUserdefListFile = new File(mUserdefPath);
				try {
					addlist3(mUserdefListFile,mUserdefPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				msortname.setText("");
				mMyAdapter = new MyAdapter(playList, MainActivity.this);
				myListView.setAdapter(mMyAdapter); //添加进列表
				mMyAdapter.notifyDataSetChanged();  //刷新列表
				break;
					}
                }
            });

		 qhy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvlist2.startAnimation(mShowAction);
					tvlist2.setVisibility(View.VISIBLE);
					handler.sendEmptyMessageDelayed(HideList2, 5000);
				}
			  });
		 }

    
    private void checkUpdate() {
		new Thread() {//开启一个线程访问服务器查询更新状态
			public void run() {
				try {
					UpdateInfoService service = new UpdateInfoService(MainActivity.this);
					updateInfo = service.getUpDateInfo();
					handler.sendEmptyMessage(5);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
    }

    private void addlist2(String id) throws FileNotFoundException {
		LinkedList<MovieInfo> playList2 = new LinkedList<MovieInfo>();
		InputStream inStream;
			inStream = this.openFileInput("tvlist.xml");
        ReadTvlist pull=new ReadTvlist();
        List<Tvlist> tvlists = new LinkedList<Tvlist>();
    	try {
			tvlists = pull.ReadTvlist(inStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int i = 0;             
        for (Tvlist tvlist : tvlists) {
        	if (tvlist.getId().contains("|")) {
        		tvarr = tvlist.getId().split("\\|");
        		if (useLoop(tvarr,id)) { 
        			i=i+1;
        		    MovieInfo mi = new MovieInfo();
            		mi.displayName = i+"  "+tvlist.getTvname();
            		mi.path = tvlist.getTvaddr(); 
            		playList2.add(mi);
            		playList = playList2;
        		}
        		continue;
        	}else{
        		if (id.equals(tvlist.getId())) {
            	 i=i+1;
        	     MovieInfo mi = new MovieInfo();
        		 mi.displayName = i+"  "+tvlist.getTvname();
        		 mi.path = tvlist.getTvaddr(); 
        		 playList2.add(mi);
        		 playList = playList2;
        		}
        	}
        }                      
    }
    
    public static boolean useLoop(String[] arr, String targetValue) {
        boolean isflag = false;
        for(String s: arr){
            if(s.equals(targetValue)) {
            	isflag = true;
            	break;
            }
        }
        return isflag;
    }
    


	private void addlist3(File lfile,String path) throws FileNotFoundException {

		if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {  
			LinkedList<MovieInfo> playList2 = new LinkedList<MovieInfo>();
			if (lfile.exists()) {
				try {
					readtxt(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else { 
				MovieInfo mi = new MovieInfo();
				mi.displayName = "没有自定义频道";
				mi.path = "https://www.baidu.com/"; 
				playList2.add(mi);	
				playList = playList2;
			}
		}  
    	}

	public void readtxt(String filePath) throws IOException {
		int i = 0; 
		LinkedList<MovieInfo> playList2 = new LinkedList<MovieInfo>();
		InputStreamReader isr = new InputStreamReader(new FileInputStream(filePath), getCharset(filePath)); 
		BufferedReader br = new BufferedReader(isr); 
		String line; 
		line = br.readLine();
		while (line != null) {
			if (!("".equals(line))) {
				if ((line.trim()).length() == 0) { 
				} else {
					String[] line1 = line.split(",");
					if (line1.length > 1) {
						i = i + 1;
						MovieInfo mi = new MovieInfo();
						mi.displayName = i + "  " + line1[0].trim();
						mi.path = line1[1].trim();
						playList2.add(mi);
						playList = playList2;
					}
				}
			}
			line = br.readLine();

		}
		br.close(); 

	}
    
	private String getCharset(String fileName) throws IOException { 
 		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(fileName)); 
		int p = (bin.read() << 8) + bin.read(); 
		String code = "";


		switch (p) {
		case 0xefbb:
			code = "UTF-8";
			break;
		case 0xfffe:
			code = "Unicode";
			break;
		case 0xfeff:
			code = "UTF-16BE";
			break;
		default:
			code = "";
		}
		bin.close();
		return code;
	}
    
    private void refresh()
    {
        //刷新直播
         finish();
         Intent intent = new Intent(this, MainActivity.class);
         startActivity(intent);
    }

	public String playMRL(String url){
		cancelExistVjclientProcess();
		stop();
		isplay=true;
		if (info != null) {  
			info = null;
		}

		if (url.startsWith("")) {
			//开始进行matcher匹配
			String mg = url.trim();
			mg = mg.substring(Math.min(9, mg.length()), mg.length());
			final String url2 = "http://interface.url.hifuntv.com/mgtv/BasicIndex/ApplyPlayVideo?" +
					"Tag=26&VideoId="+mg+"&VideoType=1&MediaAssetsId=RollingBroadcast&VideoIndex=0&Day=&UserAgent=nn_player%2Fstd%2F1.0.0&" +
					"Version=3.2.129.10.2.HMD.3.2_Release&UserId=YOUR_USER_ID&MacId=YOUR_MAC_ID&redirect=1";	
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						info = getContent2(url2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}		 
			});		  
			thread.start();	
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(StringUtils.isBlank(info)||!info.contains("http://")){
			  info = "http://www.baidu.com";
			}
		}else if (url.startsWith("tvsource.example")) {
		 	Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						info = ""+url+key("http://tvsource.example/soft/key.php");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(StringUtils.isBlank(info)||!info.contains("http://")){
			 info = "http://www.baidu.com";
			}
		  }else if (url.startsWith("http://") || url.startsWith("") || url.startsWith("") || url.startsWith("mms://")) {
			info = url.trim();
			if(StringUtils.isBlank(info)){
			 info = "http://www.baidu.com";
			}
		  }else if(url.startsWith("")){
			Thread thread = new Thread(new Runnable() {
	            @Override
	            public void run() {
					info = parseForceTV2Content(url);
	            }
	        });
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		  }else if (url.startsWith("")) {
				String letv = url.trim();
				letv = letv.substring(11, letv.length());
				final String url2 = "http://app.lntvapp.com/liaontv/liveinterface_searchPlayUrlByGuid.do?guid="+letv;		  
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							info = getContent4(url2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}		 
				});		  
				thread.start();	
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(StringUtils.isBlank(info)||!info.contains("http://")){
				  info = "http://www.baidu.com";
				}
			  }else if (url.startsWith("letv://")) {
					String letv = url.trim();
					letv = letv.substring(7, letv.length());
					final String url2 = "http://tvsource.example/a2/letv8.php?id="+letv;		  
				    Thread thread = new Thread(new Runnable() {
					 @Override
	            	 public void run() {
						try {
							info = getContent3(url2);
						} catch (Exception e) {
							e.printStackTrace();
						}
	            	 }
				  });
				  thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(StringUtils.isBlank(info)||!info.contains("http://")){
					 info = "http://www.baidu.com";
	            	}
			    }else if (url.startsWith("mang://")) {
				           String mg = url.trim();
				           mg = mg.substring(7, mg.length());
					final String url2 = "http://live.api.hunantv.com/pc/getById?liveType=2&liveId="+mg;
				   Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
					try {
						info = mgpc(url2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					}		 
				  });		  
				    thread.start();	
					try {
						thread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(StringUtils.isBlank(info)||!info.contains("http://")){
					 info = "http://www.baidu.com";
					}
					} else if (url.startsWith("")) {
					           String mg = url.trim();
					           mg = mg.substring(7, mg.length());
						final String url2 = "http://122.193.8.99:8076/cms/thirdPartyPortalInterface/play.service?channelId="+mg+"&clientip=10.1.1.1&clientId=YOUR_CLIENT_ID&terminalType=mobile&busiType=live";
					   Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
							info = jspc(url2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						}		 
					  });		  
					   thread.start();	
						try {
							thread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(StringUtils.isBlank(info)||!info.contains("http://")){
						 info = "http://www.baidu.com";
						}
					  }else if (url.startsWith("")) {
							//开始进行解析。
						               String mg = url.trim();
								       String mg2 = mg.substring(11, mg.length());
								   		final Http52 http52 = new Http52();
								   		Thread thread = new Thread(new Runnable() {
								   			@Override
								   			public void run() {
								   				info = http52.GetliveSources(MainActivity.this,mg2,"");
								   			}		 
								   		});		  
								   		thread.start();	
										try {
											thread.join();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										if(StringUtils.isBlank(info)||!info.contains("http://")){
										 info = "http://www.baidu.com";
										}
									  }else if (url.startsWith("")) {
									       String mg = url.trim();
								   		   final Vst vst = new Vst();
								   		   Thread thread = new Thread(new Runnable() {
								   			@Override
								   			public void run() {
								   				info = vst.vst3Pares(mg);
								   			}		 
								   		   });		  
								   		   thread.start();	
											try {
												thread.join();
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											if(StringUtils.isBlank(info)||!info.contains("http://")){
											 info = "http://www.baidu.com";
											}
									  }else if (url.startsWith("")) {
										           String mg = url.trim();
										           mg = mg.substring(10, mg.length());
													final String url2 = "http://tvsource.example/a2/"+mg;
											   Thread thread = new Thread(new Runnable() {
												@Override
												public void run() {
												try {
													info = getContent(url2).trim();
												} catch (Exception e) {
													e.printStackTrace();
												}
												}		 
											  });		  
											   thread.start();	
												try {
													thread.join();
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												if(StringUtils.isBlank(info)||!info.contains("")){
												 info = "http://www.baidu.com";
												}
										    }else if (url.startsWith("aishanghtml://")) {
												//开始进行解析。
											               String mg = url.trim();
											               mg = mg.substring(14, mg.length());
												Thread thread = new Thread(new Runnable() {  
												@Override
												public void run() {
													try {
														info = loacation("http://live.aishang.ctlcdn.com").trim();
													} catch (IOException e) {
														e.printStackTrace();
														info ="http://219.150.246.134/live.aishang.ctlcdn.com/";
		            	}
					}
				});
				thread.start(); 
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				       info = "http://tvsource.example/a2/aishangtv.php?id="+mg+""+info;
				if(StringUtils.isBlank(info)||!info.contains("http://")){
				 info = "http://www.baidu.com";
				}
											            } else if (url.startsWith("")) {
												               String mg = url.trim();
												               String mg2 = mg.substring(8, mg.length()).trim();
													   		   final Http10 http10 = new Http10();
													           Thread thread2 = new Thread(new Runnable() {
													   			@Override
													   			public void run() {
													   				info = http10.GetliveSources(MainActivity.this,mg2,""); 
													   			}		
													   		   });		  
													   		   thread2.start();	
															  try {
																 thread2.join();
															  } catch (InterruptedException e1) {
																e1.printStackTrace();
															  }
												              if(StringUtils.isBlank(info)||!info.contains("http://")){
												                info = "http://www.baidu.com";
														     }
        }else if (url.startsWith("")) {
			//开始进行解析。
			final Vst vst = new Vst();
            Thread thread = new Thread(new Runnable() {
    			@Override
    			public void run() {
    				info = vst.vst2Pares(url.trim());
    			}		 
    		   });		  
		       thread.start();	  		
		       try {
			    thread.join();
		       } catch (InterruptedException e) {
			    e.printStackTrace();
		       }
		       if(StringUtils.isBlank(info)||!info.contains("http://")){
		       info = "http://www.baidu.com";
		      }
		     }else if (url.startsWith("")) {
			//开始进行解析。
			final Vst vst = new Vst();
		       Thread thread = new Thread(new Runnable() {
		           @Override
		           public void run() {
				    info = vst.vst4Pares(url.trim());
			   }		 
		         });		  
		       thread.start();	  		
		       try {
			    thread.join();
		       } catch (InterruptedException e) {
			    e.printStackTrace();
		       }
		       if(StringUtils.isBlank(info)||!info.contains("http://")){
		       info = "http://www.baidu.com";
		      }
		     }else if (url.startsWith("")) {
				//开始进行解析。
				final Vst vst = new Vst();
			       Thread thread = new Thread(new Runnable() {
			           @Override
			           public void run() {
					    info = vst.vst5Pares(url.trim());
				   }		 
			         });		  
			       thread.start();	  		
			       try {
				    thread.join();
			       } catch (InterruptedException e) {
				    e.printStackTrace();
			       }
			       if(StringUtils.isBlank(info)||!info.contains("http://")){
			       info = "http://www.baidu.com";
			      }
			     }else if (url.startsWith("")) {
					//开始进行解析。
						final Vst vst = new Vst();
						Thread thread = new Thread(new Runnable() {
			           	@Override
			           	public void run() {
						info = vst.dy(url.trim());
					}		 
				});		  
				thread.start();	  		
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(StringUtils.isBlank(info)||!info.contains("http://")){
				info = "http://www.baidu.com";
				}
			     }else if (url.startsWith("")) {
						//开始进行解析。
			  final Vst vst = new Vst();
				 Thread thread = new Thread(new Runnable() {
				 @Override
				 public void run() {
				 info = vst.zy(url.trim());
				}		 
				});		  
				thread.start();	  		
				try {
				 thread.join();
				} catch (InterruptedException e) {
				 e.printStackTrace();
				}
				if(StringUtils.isBlank(info)||!info.contains("http://")){
					info = "http://www.baidu.com";
				}
			     }else if (url.startsWith("")) {
				           String mg = url.trim();
				           String str1 = mg.replace("", "").trim();
		                    final String str2 = "http://tvsource.example/a2/nba10.php?id="+str1; 
						Vst vst = new Vst();
					   Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
						try {
							info = vst.vst6Pares(""+getContent(str2).trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
						}		 
					  });		  
				       thread.start();	
						try {
							thread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(StringUtils.isBlank(info)||!info.contains("http://")){
						 info = "http://www.baidu.com";
						}
					  }else if (url.startsWith("")) {
				           String mg = url.trim();
		                    String str1 = mg.replace("", "http://").trim();
							Vst vst = new Vst();
							Thread thread = new Thread(new Runnable() {
							public void run() {
							   info = str1+vst.vst8Pares(url.trim());
							}		 
						});		  
						thread.start();	
						try {
							thread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(StringUtils.isBlank(info)||!info.contains("http://")){
						 info = "http://www.baidu.com";
						}
					  }else if (url.startsWith("")) {
							//开始进行解析。
						Vst vst = new Vst();
						Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
						info = vst.letvPares(url.trim());
						}		 
					});		  
					thread.start();	  		
					try {
					 thread.join();
					} catch (InterruptedException e) {
					 e.printStackTrace();
					}
					if(StringUtils.isBlank(info)||!info.contains("http://")){
					 info = "http://www.baidu.com";
					}
			   } else if (url.startsWith("")) {
	                parseVjTVContent(url);
	                info ="";
	        } else if (url.startsWith("")) {
				//开始进行解析。
				Vst vst = new Vst();
			   Thread thread = new Thread(new Runnable() {
			   @Override
			   public void run() {
			   info = vst.vst7Pares(url.trim());
			   }		 
			 });		  
			 thread.start();	  		
			 try {
				thread.join();
			 } catch (InterruptedException e) {
				e.printStackTrace();
			  }
			  if(StringUtils.isBlank(info)||!info.contains("http://")){
			   info = "http://www.baidu.com";
			  }
          } else if (url.startsWith("")) {
	          parseVjTVContent(url);
	          info ="";
	        }else if (url.startsWith("")) {
		           String mg = url.trim();
		           String mg2 = mg.substring(9, mg.length());
			   Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
				try {
					info = getlnaddr2(mg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}		 
			  });	
			   thread.start();	
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}  
			  }else if (url.startsWith("")) {
		            parseVjTVContent(url);
		            info ="";
		        }else if (url.startsWith("")) {
		      //开始进行matcher匹配
		           String mg = url.trim();
		           String mg2 = mg.substring(9, mg.length());
			   Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
				try {
					info = getsxaddr(mg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}		 
			  });	
			   thread.start();	
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}  
			    Toast.makeText(MainActivity.this,info, 5000).show();
          }
		        if(StringUtils.isBlank(info)){
		         info = "http://www.baidu.com";
		        }
	    return info;	
}
	
	private String parseForceTV2Content(String url) {
	       synchronized (getApplicationContext()) {
		forceTV = new ForceTV();
		String info = forceTV.setURL(url);
		return info;
	     }
	}
	
	private void stop() {
		if (forceTV != null) {
			ForceTV.stop();
			ForceTV.stopP2P();
			forceTV = null;
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pro1.setVisibility(View.GONE);
		handler.removeMessages(3);
		handler.removeMessages(time);
		myhandler.removeCallbacks(mNetTask);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
       }
    
    private static String getContent(String path) throws Exception {
         StringBuilder sb = new StringBuilder();
         HttpClient client = new DefaultHttpClient();
        HttpParams httpParams = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpResponse response = client.execute(new HttpGet(path));
         HttpEntity entity = response.getEntity();
      if (entity != null) {
          BufferedReader reader = new BufferedReader(new InputStreamReader(
                        entity.getContent(), ""), 8192);
                 String line = null;
                 while ((line = reader.readLine()) != null) {
                         sb.append(line + "\n");
                     }
                 reader.close();
             }
         return sb.toString();
     }
    
    public static String key(String urlKey) throws Exception {
    	String strJson = getContent(urlKey);
    	String strIP;
    	String strTime;

            try {  
            	JSONObject jsonObject = new JSONObject(strJson);
                strIP = jsonObject.getString("");
                strTime = jsonObject.getString("");
                       }
              catch (Exception e){  
            	    strIP = ip().trim();
              	    strTime = tm().trim();
                       }
         String date=""+strTime+"";
        String key1 = MD5(date);
        key1 = ""+ strIP +""+strTime+"";
        key1 = MD5(key1);
        String info = ""+strTime+"&key="+key1;
        return info;
      }
    
    private static String getContent2(String path) throws Exception {
       String str = getContent(path);
       Pattern pattern = Pattern
              .compile("url=\"(.*)\" state");
      Matcher matcher = pattern.matcher(str);
     if (matcher.find()) {
        info = matcher.group(1);
    }
      return info;
  }
   
    private static String getlnaddr(String url1) throws Exception {
       String str = getContent("http://access.bfgd.com.cn:12690/account/login?accounttype=2&accesstoken=null&deviceno=YOUR_DEVICE_NO&pwd=YOUR_PASSWORD_HASH&isforce=1&devicetype=3&account=guest_YOUR_DEVICE_NO");
       Pattern pattern = Pattern
              .compile("access_token\" : \"(.*)\",");
      Matcher matcher = pattern.matcher(str);
     if (matcher.find()) {
        info = matcher.group(1);
    }
      return info;
  }
    
    private static String getlnaddr2(String url1) throws Exception {
    	String jzkey = getlnaddr("http://access.bfgd.com.cn:12690/account/login?accounttype=2&accesstoken=null&deviceno=YOUR_DEVICE_NO&pwd=YOUR_PASSWORD_HASH&isforce=1&devicetype=3&account=guest_YOUR_DEVICE_NO");
    	info = "http://httpdvb.slave.bfgd.com.cn:13164/playurl?playtype=live&protocol=hls&accesstoken="+jzkey.trim()+"&programid="+url1+"&playtype=live&auth=no";
       return info;
       }
    
    private static String getsxkey1(String url) throws Exception {
       String str = getContent("http://access.pygdzhcs.com/account/login?accounttype=2&accesstoken=null&deviceno=YOUR_DEVICE_NO&isforce=1&pwd=YOUR_PASSWORD_HASH&devicetype=3&account=YOUR_ACCOUNT");
       Pattern pattern = Pattern
              .compile("access_token\" : \"(.*)\",");
      Matcher matcher = pattern.matcher(str);
     if (matcher.find()) {
        info = matcher.group(1);
    }
      return info;
  }
    
    private static String getsxaddr(String url1) throws Exception {
         String jzkey2 = getsxkey1("http://access.bfgd.com.cn:12690/account/login?accounttype=2&accesstoken=null&deviceno=YOUR_DEVICE_NO&pwd=YOUR_PASSWORD_HASH&isforce=1&devicetype=3&account=guest_YOUR_DEVICE_NO");
         info = "http://slave.pygdzhcs.com/media/channel/get_info?accesstoken="+jzkey2.trim()+"&chnlid="+url1+"&verifycode=YOUR_VERIFY_CODE";
         String str = getContent(info);

         Pattern pattern = Pattern
                 .compile("play_token\":\"(.*)\"");
         Matcher matcher = pattern.matcher(str);
         String token = null;
        if (matcher.find()) {
        	token = matcher.group(1);
       }

       info = "http://httpdvb.slave.pygdzhcs.com/playurl?playtype=live&protocol=http&accesstoken="+jzkey2+"&programid="+url1+"&playtoken="+token+"&rate=ld&verifycode=YOUR_VERIFY_CODE";
       return info;
       }
    
    private static String ip() throws Exception {
       String str = getContent("");
       Pattern pattern = Pattern.compile("");
               
       Matcher mat = pattern.matcher(str);
   if (mat.find()) {
       // 获取第一个分组内容
     info = mat.group(1);
   }
    return info;
 }
    
    private static String tm() throws Exception {
       String str = getContent("http://api.letv.com/time?timestamp=1467702401");
       Pattern pattern = Pattern.compile("stime\":(.*)}");
        Matcher mat = pattern.matcher(str);
     if (mat.find()) {
       // 获取第一个分组内容
         info = mat.group(1);
     }
        return info;
     }
    
    private static String lsadd(String url) throws Exception {
       String str = getContent(url);
       try  
        {  
            JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("uri");
        }  
       catch (Exception e){}
        return info;
     }
    
    private static String getContent3(String path) throws Exception {
       String str = getContent(path);
        try  
        {  
            JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("location");
        }  
       catch (Exception e){}
         return info;
     }
    
    private static String letv(String path) throws Exception {
       String str = getContent(path).trim();
        try  
        {  
         JSONObject jsonObject = new JSONObject(str);
           info = jsonObject.getString("url");
        }  
       catch (Exception e){}
   	   str = getContent(info);
       str  = str.substring(str.indexOf("{"),str.lastIndexOf("}")+1);
        try 
           {  
              JSONObject jsonObject = new JSONObject(str);
              info = jsonObject.getString("location");	
           }  
         catch (Exception e){}
            return info;
         }
    
    private static String letv2(String path) throws Exception {
       String str = getContent("http://tvsource.example/a2/letvkey.php?id="+path);
       Pattern pattern = Pattern.compile("");
               
       Matcher mat = pattern.matcher(str);
   if (mat.find()) {
       // 获取第一个分组内容
     info = mat.group(1).trim();
   }
     return info;
       }
    
    private static String letvkey(String path) throws Exception {
       String str = getContent("http://tvsource.example/a2/letvkey.php?id="+path);
       Pattern pattern = Pattern.compile("");
               
       Matcher mat = pattern.matcher(str);
   if (mat.find()) {
       // 获取第一个分组内容
     info = mat.group(1).trim();
   }
     return info;
       }
    
    private static String getContent6(String path) throws Exception {
        String key = letvkey(path);
        String str = getContent("http://live.gslb.letv.com/gslb?stream_id="+path+"&tag=live&ext=m3u8&format=1&expect=2&termid=1&hwtype=un&platid=10&splatid=1001&playid=1&sign=live_web&ostype=Windows%207&p1=1&p2=10&p3=-&uuid=0_0&vkit=20160719&station=224&"+key);
        try  
        {  
            JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("location");
        }  
       catch (Exception e){}
         return info;
       }
    
     private static String getContent4(String path) throws Exception {
       String str = getContent(path);
        try  
        {  
        	JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("PLAYURL450");
        }  
       catch (Exception e){ }
          return info;
       }
     
     private static String getContent5(String path) throws Exception {
       String str = getContent(path);
        try  
        {  
        	JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("playUrl");
        }  
       catch (Exception e){ }
          return info;
       }
     
     private static String mghtml(String path) throws Exception {
       String str = getContent(path);
        try  
        {  
        	JSONObject jsonObject = new JSONObject(str);
            info = jsonObject.getString("playUrl");
        }  
       catch (Exception e){ }
          return info;
       }
     
     private static String mgpc(String url) throws Exception {
        String str = getContent(url);
         int a = str.indexOf("http:");
         int b = str.indexOf("");
          info =str.substring(a, b+4);
         info = info.replaceAll("\\\\", "");
          return info;
       }
     
     private static String loacation(String path) throws IOException {
            URL serverUrl = null;  
            String location = null;
            try {
                serverUrl  = new URL (path);
                HttpURLConnection conn = (HttpURLConnection) serverUrl .openConnection();  
                conn.setRequestMethod("GET");  
                conn.setInstanceFollowRedirects(false);  
                conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/46.0.2490.86 Safari/537.36");  
                conn.addRequestProperty("Referer","");
                conn.connect();  
                location = conn.getHeaderField("Location");
            }
                  catch (Exception e) 
            {  
                e.printStackTrace();
                location = "http://www.baidu.com";
            }
          return location;
       }
         
     private  String getVersionName() throws Exception
     {    
         // 获取packagemanager的实例
         PackageManager packageManager = getPackageManager();    
         PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);    
         String version = packInfo.versionName;    
         return version;
  }


     private void write(String txt, boolean append) throws IOException
     {
         File file = this.getFilesDir(); 
         String fileName = file.toString() + File.separator + "config.txt"; 
         File f = new File(fileName); 
         if (!f.exists()) 
         { 
             f.createNewFile(); 
          } 
          FileOutputStream fos = new FileOutputStream(f, append); 
          BufferedWriter bw = null; 
          try { 
            	  if (f.length() < 1) 
            	  { 
            	  fos.write(new byte[] {}); 
            	  } 
            	  OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8"); 
            	  bw = new BufferedWriter(osw); 
              if (txt != null) { 
            	  bw.write(txt + "\r\n"); 
            	  } 
            	   } finally {                 
                    try	 
                  {  
                     bw.close(); 
                       fos.close();
                     }  catch (Exception e) { 
                     }  
                 }  
     }

    public static void readFileByLines(String fileName) {
        File file = new File(fileName);
        BufferedReader reader = null;
        try {
            System.out.println("以行为单位读取文件内容，一次读一整行：");
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            int line = 1;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // 显示行号
                System.out.println("line " + line + ": " + tempString);
                line++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }
     
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 if (keyCode == KeyEvent.KEYCODE_BACK ) {
    		    mDialog = new Dialog(this);
       	      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       	      mDialog.setContentView(R.layout.dialogo);
       	      Window dialogWindow = mDialog.getWindow();
       	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
       	        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
       	        lp.x = 50; // 新位置X坐标
       	        lp.y = 50; // 新位置Y坐标
       	        lp.width = 300; // 宽度
       	        lp.height = 300; // 高度
       	        lp.alpha = 0.6f; // 透明度
       	        dialogWindow.setAttributes(lp);

       	        WindowManager m = getWindowManager();
       	        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
       	        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
       	        p.height = (int) (d.getHeight() * 1.0);
       	        p.width = (int) (d.getWidth() * 1);
       	        dialogWindow.setAttributes(p);
       	        mDialog.show();
       	        
       	        final Window window = mDialog.getWindow();

       	        String ver = null;
       			try {
       				ver = getVersionName();
       			} catch (Exception e2) {
       				e2.printStackTrace();
       			}
 
       	        final TextView ver2=(TextView)window.findViewById(R.id.ver);	
       	        ver2.setText(""+ver);
       	        LinearLayout exit=(LinearLayout)window.findViewById(R.id.exit);	 	
       	        LinearLayout menu1=(LinearLayout)window.findViewById(R.id.meun1);		
     	        exit.setOnClickListener(new OnClickListener(){ 
 				@Override public void onClick(View v) {  	
 				      System.exit(0);
 			}}); 
       	        
     	        menu1.setOnClickListener(new OnClickListener(){ 
  				@Override public void onClick(View v) {
  					mDialog.dismiss();
          	        final Dialog dialog = new Dialog(MainActivity.this);
          	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          	        dialog.setContentView(R.layout.soft);
          	        Window dialogWindow = dialog.getWindow();
          	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
          	        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
          	        dialog.setTitle("Custom Dialog");
          	        lp.x = 100; // 新位置X坐标
          	        lp.y = 100; // 新位置Y坐标
          	        lp.width = 300; // 宽度
          	        lp.height = 300; // 高度
          	        lp.alpha = 0.5f; // 透明度
          	        dialogWindow.setAttributes(lp);

          	        WindowManager m = getWindowManager();
          	        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
          	        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
          	        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
          	        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
          	        dialogWindow.setAttributes(p);
          	        dialog.show();
          	        
          	        final Window window = dialog.getWindow();

    		        final ImageView video2 =  ( ImageView )window.findViewById( R.id.video2);//然后进行监听操作
    		        final ImageView video4 =  ( ImageView )window.findViewById( R.id.video4);
    		        final TextView video3 = ( TextView )window.findViewById( R.id.video3);
    		        final ImageView jiema2 = (ImageView )window.findViewById( R.id.jiema2);//然后进行监听操作
    		        final ImageView jiema4 = (ImageView )window.findViewById( R.id.jiema4);
   		        final TextView jiema3 = (TextView)window.findViewById( R.id.jiema3);
   		        final TextView updatetxt=(TextView)window.findViewById(R.id.gx);	 
         	       final LinearLayout softcache=(LinearLayout)window.findViewById(R.id.sofcahe);
         	       final LinearLayout softupdate=(LinearLayout)window.findViewById(R.id.softupdate);
           	        final LinearLayout softhelp=(LinearLayout)window.findViewById(R.id.softhelp);		 
           	        
           	    String ver = null;
          			try {
          				ver = getVersionName();
          			} catch (Exception e1) {
          				e1.printStackTrace();
          			}
      			updatetxt.setText(""+ver);
         	       
		        //画面比例设置
		         final String[] str  = {"","4:3","16:9",""};
			 scaleIndex = str.length; 
			 n1 = scaleIndex - 1;
		         scaleStep= 0; 
		         if(hardwareDecode){
				   jiema3.setText("");
		         }else{
				   jiema3.setText("");
			 }
	 
		     video3.setText(str[scale]);

		     video2.setOnClickListener(new OnClickListener() { //向左划线
				@Override
				public void onClick(View v) {
					if (scaleIndex <= 0) {
						scaleIndex = n1;
					} else {
					scaleIndex--;
				}
						video3.setText(str[scaleIndex].trim()); //设置的文字
						
						editor.putInt("scale", scaleIndex); //保存设置信息
						editor.commit(); //提交设置文件
						videoView.setVideoLayout(scaleIndex, 0); //设置视频的宽度
	        	}
	          });
		     
		     video4.setOnClickListener(new OnClickListener() { //向右划线
		 		@Override
		 		public void onClick(View v) {
					if (scaleIndex == 1) {
						scaleCycle = false; 
					}
					if (scaleIndex >= n1) {
						if (scaleCycle){
							scaleIndex = 1; 
							}  else {
						scaleIndex = 0; 
	        }
	        } else {
	         scaleIndex++; 
	        }
			video3.setText(str[scaleIndex].trim()); 
			editor.putInt("scale", scaleIndex); 
			editor.commit(); 
			videoView.setVideoLayout(scaleIndex, 0);
		        }
		       });
		     
			  final String[] ss = {"",""}; //解码方式
			  decoderIndex = str.length;
			  n2 = decoderIndex - 1;
			 	  decoderStep = 0;

			  jiema2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (decoderIndex <= 0) {
						    decoderIndex = n2;
					} else {
						decoderIndex--;
					}
					if (decoderIndex % 2 == 0) {
						videoView.setHardwareDecoder(true);
						jiema3.setText("");
						editor.putBoolean("", true);
						editor.commit();
					} else {
						videoView.setHardwareDecoder(false);
						jiema3.setText("");
						editor.putBoolean("", false);
						editor.commit();
					}
				}
				});
			  
		    jiema4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (decoderIndex == 1) {
						decoderCycle = false;
					}
					if (decoderIndex >= n2) {
						if (decoderCycle)
						decoderIndex = 1;
						else
							decoderIndex = 0;
					} else {
						decoderIndex++;
					}
						if (decoderIndex % 2 == 0) {
							videoView.setHardwareDecoder(true);
							jiema3.setText("");
							editor.putBoolean("", true);
							editor.commit();
						} else {
							videoView.setHardwareDecoder(false);
							jiema3.setText("");
							editor.putBoolean("", false);
							editor.commit();
						}
				}
			});

		    	softhelp.setOnClickListener(new OnClickListener()  {
 				@Override public void onClick(View v) {
 				Intent intent = new Intent(MainActivity.this, Help.class);
				startActivity(intent);
 				}});
   
    	         softcache.setOnClickListener(new OnClickListener()  {
    	 		@Override public void onClick(View v) {
    	 			mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
    	 			File listFile = new File(mUserdefPath);  
    		        if (listFile.exists()){
    		        	listFile.delete();
    		        }
    	 			Toast.makeText(MainActivity.this, "", 3000).show();
    	 		}});
    	       	
    	         softupdate.setOnClickListener(new OnClickListener()  {
     	 		@Override public void onClick(View v) {
     	 			checkUpdate();
     	 		}});
      }
          });	        	   
        	   return true;
           } else {
               return super.onKeyDown(keyCode, event);
           }
       }


     /**初始化
      * */
   
    private void initView() {
    	qhy=(ImageView)findViewById(R.id.qhy);//全焦屏按键
    	mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "";
    	CreateFileUtil.createDir(mUserdefPath);	
    	prefs = getSharedPreferences("config", MODE_PRIVATE);
 		editor = prefs.edit();
        path=prefs.getString("tvadd",path);
        String sm = prefs.getString("","本软件版本：1.6.6");
        now=prefs.getString("now",path);
        if (now.startsWith("")){
        	now ="";
        }
		scaleCycle = true;
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		marqueeTextView = (MarqueeTextView)findViewById(R.id.tvScroll);
		ViewGroup.MarginLayoutParams margin1 = new ViewGroup.MarginLayoutParams(marqueeTextView.getLayoutParams());
		margin1.setMargins(10, 10, 0, 0);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(margin1);
		layoutParams1.height = 200;
		layoutParams1.width = width;
		marqueeTextView.setLayoutParams(layoutParams1); 
		marqueeTextView.setScrollWidth(width);  
		marqueeTextView.setCurrentPosition(1800);
		marqueeTextView.setSpeed(2);
		marqueeTextView.setText(sm);
		
		showInfo(30000);
		
		videoView = (VideoView)findViewById(R.id.activity_main_videoView); // 首页视频控件
		mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness); // 手势调节屏幕
		mOperationBg = (ImageView)findViewById(R.id.operation_bg); // 调节大小
		mOperationPercent = (ImageView)findViewById(R.id.operation_percent); // 范围
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE); //调用声音和屏幕亮度
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		ll_bottombar = (LinearLayout)findViewById(R.id.activity_main_ll_bottom2);//播放键和最下面的状态栏
		ll_voice = (LinearLayout)findViewById(R.id.ll_voice);//左按键
		ll_light = (LinearLayout)findViewById(R.id.ll_light);//右按键
        pro1 = (ProgressBar)findViewById(R.id.pro1);//缓冲的圆框
        tvBuffer = (TextView)findViewById(R.id.tvbuffer);//缓冲的百分比
        tvBuffer.getPaint().setFakeBoldText(true);
        tvBuffer.setTextColor(0xffff9900);
        mspeed = (TextView)findViewById(R.id.mspeed);
        mspeed.getPaint().setFakeBoldText(true);
        mspeed.setTextColor(0xffff9900);
        seekBar = (MySeekBar)findViewById(R.id.seekBar);//音量调节
        text_add = (TextView)findViewById(R.id.text_plus);
        text_minus = (TextView)findViewById(R.id.text_minus);
        list=(ListView)this.findViewById(R.id.list); //当前频道列表
        img1 = (ImageView)this.findViewById(R.id.sort_left);//左右
        img2 = (ImageView)this.findViewById(R.id.sort_right);
        tvlist= this.findViewById(R.id.tvlist);//当前频道列表
        tvlist2= this.findViewById(R.id.tvlist2);
        mGestureDetector = new GestureDetector(new MyGestureListener());
        msortname=(TextView)this.findViewById(R.id.sort_name);
        msortname.getPaint().setFakeBoldText(true);

        text_add.setOnClickListener(this);
        text_minus.setOnClickListener(this);	


		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		msystime2 = (TextView) this.findViewById(R.id.systime);//获取系统时间
		handler.sendEmptyMessageDelayed(time, 1000);            //调用时间
		int[] info = Util.getCurrentVolumInfo(this);  //设置声音滑动条
		seekBar.setMax(info[0]);
		seekBar.setProgress(info[1]);        

    		id="1";
			File tvlistFile = getFileStreamPath("tvlist.xml");
			if (!tvlistFile.exists()) {
				try {
					FileUtil.copyToFile(getAssets().open("tvlist.xml"), tvlistFile.getPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				addlist2(id);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			
			mInflater = getLayoutInflater();
			myListView=list;

			mMyAdapter = new MyAdapter(playList, MainActivity.this);
			myListView.setAdapter(mMyAdapter); //添加进列表
			
			myListView.setOnItemClickListener(new OnItemClickListener() {			
				@SuppressLint("NewApi")
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					handler.removeMessages(HideList1);
					srcIndex = 0; 
					tvsrc = null; 
					if (playList.get(position).path.contains("|")) { 
						tvsrc = playList.get(position).path.split("\\|"); 
					} else { 
	                  tvsrc = new String[] { playList.get(position).path };
					}
		
				tvaddr = playList.get(position).path;
				tvaddr2 = playMRL(tvsrc[srcIndex].trim());
				adjustVolume();
				videoView.pause();
				startPlay(tvaddr2);
				editor.putString("now", tvaddr2); 
				editor.commit();
				tvlist.setVisibility(View.GONE);
				qhy.setVisibility(View.GONE);  
				isshow=true; 
			    mMyAdapter.setSelectedItem(position);  
                mMyAdapter.notifyDataSetChanged();		
				list2 = (ListView)findViewById(R.id.list2); //源列表的地址
				playList3.clear();
				for (int i = 0; i < tvsrc.length; i++) {
					SrcInfo mi = new SrcInfo();
            		mi.srcName = ""+(i+1);
            		mi.srcpath = tvsrc[i]; 
            		playList3.add(mi);
			}
			mMyAdapter2 = new List2(playList3, MainActivity.this); 
			list2.setAdapter(mMyAdapter2); 
			list2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {	
			    handler.removeMessages(HideList2);
			    tvlist2.startAnimation(mHiddenAction);
			    tvlist2.setVisibility(View.GONE);					
                String tvsrc = playList3.get(position).srcpath;
		        tvaddr2 = playMRL(tvsrc.trim());
                adjustVolume();
             	startPlay(tvaddr2);
             	qhy.setVisibility(View.GONE);
        		isshow2=true;
        		srcIndex = position; 
			    mMyAdapter2.setSelectedItem(position);
			    mMyAdapter2.notifyDataSetChanged();
				}
			});
			list2.requestFocus();
			list2.setOnScrollListener(new OnScrollListener() {
				//绑定滚动条事件
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						 if (tvlist2.getVisibility() == View.VISIBLE){
		              	  handler.sendEmptyMessageDelayed(HideList2, 5000);
						 }
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						 handler.removeMessages(HideList2);
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						 handler.removeMessages(HideList2);
						break;
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
				});
			}	
		});
		
			myListView.requestFocus();

			myListView.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		    String str1 = playList. get(position). displayName;
		    int dotIndex = str1.indexOf(" ");
		    str1 = str1.substring(dotIndex, str1.length()).trim();
		    String str2 =playList.get(position).path;
		    String str = str1 + "," + str2.trim();
		    mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
		      File f = new File(mUserdefPath);
			    if (!f.exists()) {
				    try {
					   f.createNewFile();
				    } catch (IOException e) {
					   e.printStackTrace();
				    }
			}
		    try {
				if(!findStringInFile(str1)) {
				    try {
					writefav(str, true);
				    } catch (IOException e) {
					   e.printStackTrace();
				    }
				Toast.makeText(MainActivity.this, "频道收藏成功", 1000).show();
				}else {
				 Toast.makeText(MainActivity.this,"频道已经收藏", 1000).show();
				}
			    } catch (IOException e) {
				   e.printStackTrace();
			    }			
			 return true;
		   }

			public boolean findStringInFile(String txt) throws IOException {
				boolean flag=false;
			        mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
			        File listFile = new File(mUserdefPath);  
				InputStreamReader read = new InputStreamReader(new FileInputStream(listFile),"UTF-8");
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while ( (lineTxt = bufferedReader.readLine()) != null) {
				if (lineTxt.startsWith(txt + ","))
				flag=true;
				}
				bufferedReader.close();
				return flag;
			}
				
			public void writefav(String txt, boolean append) throws IOException
			{ 
			mUserdefPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ""+File.separator+"";
			File f = new File(mUserdefPath);
			if (!f.exists()) {
				f.createNewFile();
			  }
			FileOutputStream fos = new FileOutputStream(f, append); 
			BufferedWriter bw = null; 
			try { 
					if (f.length() < 1) { 
						fos.write(new byte[] {}); 
					} 
					OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8"); 
					bw = new BufferedWriter(osw); 
				if (txt != null) { 
					bw.write(txt + "\r\n"); 
				} 
			} finally {                 
				try	 {  
					bw.close(); 
					fos.close();
				}  catch (Exception e) { 
				}  
			}
		  }	

		});
		myListView.setOnScrollListener(new OnScrollListener() {
			//绑定滚动条事件
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					 if (tvlist.getVisibility() == View.VISIBLE){
	              	  handler.sendEmptyMessageDelayed(HIDE_BOTTOM_BAR, 8000);
					 }
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					 handler.removeMessages(HideList1);
					 handler.removeMessages(HIDE_BOTTOM_BAR);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					 handler.removeMessages(HideList1);
					 handler.removeMessages(HIDE_BOTTOM_BAR);
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			});

}
    
    /*源获取*/
    private static String jspc(String url) throws Exception {
        String str = getContent(url);
        int a = str.indexOf("http:");
        int b = str.indexOf("");
         info =str.substring(a,b).trim();
         return info;
      }
    
    //cmv直播
    private static String cmv(String url) throws Exception {
      String str = getContent(url);
      Pattern pattern = Pattern .compile("\"playUrl\":\"(.*)\",");
      Matcher matcher = pattern.matcher(str);
	if (matcher.find()) {
	info = matcher.group(1);
	}
	  info= info.replaceAll("", "&");	
       return info;
      }
    
    private static String lsip(String url) throws Exception {
     String str = getContent(url);
	 String[] str1 = str.split("");
     Pattern pattern = Pattern .compile("http:\\\\/\\\\/(.*)\\\\");
     Matcher matcher = pattern.matcher(str1[1]);
     if (matcher.find()) {
	    info = matcher.group(1);
	 }
     return info.trim();
     }
    
    private static String lsgone(String url) throws Exception {
     String str = getContent(url);
	 String[] str1 = str.split("");
	 Pattern pattern = Pattern .compile("gone\":(.*), \"name");
     Matcher matcher = pattern.matcher(str1[1]);
    if (matcher.find()) {
   	  info = matcher.group(1);
   	 }
     return info.trim(); 
     }

    /*动态准确时间*/
    private void settime(){
        long sysTime = System.currentTimeMillis();
        CharSequence sysTimeStr = DateFormat.format("",sysTime);
        msystime2.setText(sysTimeStr);
    }

 
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		case  R.id.text_plus:
		    addLight();  
		   break;

		case  R.id.text_minus:
		    minusLight();  
			break;

		default:
			break;
		}

	}
	
@SuppressWarnings({"rawtypes","unchecked"})
private int getDrawableId(String name)
{
    int result = -1;

    try {
        Class clz = Class.forName(R.drawable.class.getName());
        Field field = clz.getField(name);
        result = field.getInt(new R.drawable());
    } catch (Exception e) {
    }
        return result;
    }

private void startPlay(String path2) {
	isshow5=false;
	hardwareDecode = prefs.getBoolean("", false);
    scale = prefs.getInt("scale",2); //设置比例
   
	if (!(path2.contains("")) && path2.contains("") && !(path2.contains(""))) {
	options = new HashMap<String, String>();
    options.put("headers","referer:http://www.gxtv.cn/swf/new_videoplayer.swf \r\nuser-agent: AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn) \r\n");
	videoView.setHardwareDecoder(hardwareDecode);
	videoView.setVideoURI(Uri.parse(path2),options);
	videoView.setVideoLayout(scale, 0); // 设置画面比例
	videoView.requestFocus();
	videoView.setOnBufferingUpdateListener(this);
	videoView.setOnInfoListener(this); // 设置缓冲百分比
	videoView.setOnPreparedListener(new OnPreparedListener() { 
	@Override
	 public void onPrepared(MediaPlayer mp) {
   	 	mp.setPlaybackSpeed(1.0f); // 播放速度
     }
    });  
		videoView.setOnErrorListener(this); // 在线错误消息提示
	} else if (!(path2.contains("")) && path2.contains("http://tvindexlivephone.cmjx.ysten.com:8080/") && !(path2.contains(""))) {
		options = new HashMap<String, String>();
		options.put("headers","user-agent: ###MOBILE \r\nIcy-MetaData:1 \r\nRange:bytes=0- \r\n");
		videoView.setHardwareDecoder(hardwareDecode);
		videoView.setVideoURI(Uri.parse(path2),options);
		videoView.setVideoLayout(scale, 0); // 设置画面比例
		videoView.requestFocus();
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnInfoListener(this); // 设置缓冲百分比
		videoView.setOnPreparedListener(new OnPreparedListener() { 
		 public void onPrepared(MediaPlayer mp) {
		  mp.setPlaybackSpeed(1.0f); // 播放速度
		 }
		 });  
			videoView.setOnErrorListener(this); // 在线错误消息提示
			} else if (!(path2.contains("")) && path2.contains("") && !(path2.contains(""))) {
		options = new HashMap<String, String>();
		options.put("headers","user-agent: IPANEL AVPLAYER \r\n");
		videoView.setHardwareDecoder(hardwareDecode);
		videoView.setVideoURI(Uri.parse(path2),options);
		videoView.setVideoLayout(scale, 0); // 设置画面比例
		videoView.requestFocus();
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnInfoListener(this); // 设置缓冲百分比
		videoView.setOnPreparedListener(new OnPreparedListener() { 
		 public void onPrepared(MediaPlayer mp) {
		  mp.setPlaybackSpeed(1.0f); // 播放速度
		 }
		 });  
			videoView.setOnErrorListener(this); // 在线错误消息提示
			}	else if (!(path2.contains("")) && !(path2.contains(""))) {
		options = new HashMap<String, String>();
	    options.put("headers","user-agent: AppleCoreMedia/1.0.0.11B511 (iPad; U; CPU OS 7_0_4 like Mac OS X; zh_cn) \r\n");
		videoView.setHardwareDecoder(hardwareDecode);
		videoView.setVideoURI(Uri.parse(path2),options);
		videoView.setVideoLayout(scale, 0); // 设置画面比例
		videoView.requestFocus();
		videoView.setOnBufferingUpdateListener(this);
		videoView.setOnInfoListener(this); // 设置缓冲百分比
		videoView.setOnPreparedListener(new OnPreparedListener() { 
		 public void onPrepared(MediaPlayer mp) {
		  mp.setPlaybackSpeed(1.0f); // 播放速度
		 }
		 });  
			videoView.setOnErrorListener(this); // 在线错误消息提示
			}
}
private void alphaOut() {
	qhy.setVisibility(View.GONE);
	tvlist.setVisibility(View.GONE);
}

//透明度进入
private void alphaIn() {
	tvlist.setVisibility(View.VISIBLE);
	qhy.setVisibility(View.VISIBLE);
}


   @SuppressLint("NewApi")
   @Override
	public boolean onTouchEvent(MotionEvent event) {
        boolean gestureDetector = mGestureDetector.onTouchEvent(event);  
        if (!gestureDetector) {  
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	float startx = event.getX();  
                float starty = event.getY();
                WindowManager wm = getWindowManager();
    			int width = wm.getDefaultDisplay().getWidth();
    			int height = wm.getDefaultDisplay().getHeight();
    			if(startx>(width/2)){
                    if (qhy.getVisibility() == View.GONE){
                      qhy.setVisibility(View.VISIBLE);
                      handler.sendEmptyMessageDelayed(HIDE_BOTTOM_BAR, 10000);
                    }
    			}else{
                    if (tvlist.getVisibility() == View.GONE){
                      tvlist.setVisibility(View.VISIBLE);
                      handler.sendEmptyMessageDelayed(HIDE_BOTTOM_BAR, 10000);
                    }
    			}
               break;  
            case MotionEvent.ACTION_UP:
                // 触摸屏幕抬起手指
                endGesture();
                break;  
            default:
            }
            return super.onTouchEvent(event);
        }
        return true;
    }  
    

    private class MyGestureListener extends SimpleOnGestureListener{
    	 @Override
    	 public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                 float distanceY) {
             float mOldX = e1.getX(), mOldY = e1.getY();
             int y = (int)e2.getRawY();
             int i = (int)e2.getRawX();
             
             Display disp = getWindowManager().getDefaultDisplay();
             int windowWidth = disp.getWidth();
             int windowHeight = disp.getHeight();
            if (mOldX > windowWidth * 1.0 / 2.0 && Math.abs(mOldY - y) > 3 && !isFast_Forword){
            	 onVolumeSlide((mOldY - y) / windowHeight);
            }else if(mOldX < windowWidth / 2.0 && Math.abs(mOldY - y) > 3 && !isFast_Forword){
                onBrightnessSlide((mOldY - y) / windowHeight);   	
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
      private void onVolumeSlide(float percent) { // 声音调节标识
            isUp_downScroll = true;
			if (mVolume == -1) {
				mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (mVolume < 0){
					mVolume = 0;
				}
				// 显示
				mOperationBg.setImageResource(R.drawable.video_volumn_bg);
				mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
			}
			int index = (int) (percent * mMaxVolume) + mVolume;
			if (index > mMaxVolume){
				index = mMaxVolume;
			}else if (index < 0){
				index = 0;
			}
			// 变更声音
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			// 变更进度条
			ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
			lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
			mOperationPercent.setLayoutParams(lp);
        }
      
        private void onBrightnessSlide(float percent) { // 屏幕调节标识
            isUp_downScroll = true;
			if (mBrightness < 0) {
				mBrightness = getWindow().getAttributes().screenBrightness;
				if (mBrightness <= 0.00f){
					mBrightness = 0.50f;
				}
				if (mBrightness < 0.01f){
					mBrightness = 0.01f;
				}

				mOperationBg.setImageResource(R.drawable.video_brightness_bg);
				mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
			}
			WindowManager.LayoutParams lpa = getWindow().getAttributes();
			lpa.screenBrightness = mBrightness + percent;
			if (lpa.screenBrightness > 1.0f){
				lpa.screenBrightness = 1.0f;
			}else if (lpa.screenBrightness < 0.01f){
				lpa.screenBrightness = 0.01f;
			}
			getWindow().setAttributes(lpa);
			// 变更进度条
			ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
			lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
			mOperationPercent.setLayoutParams(lp);
       }

    }  
    
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 800);
    }
   
    private void startAnimationOut() {  // 进出切换
        onAnimation = true;
        ValueAnimation.ll_animation(ll_light, ll_left, window_width, new NotifyComplete() {
            
            @Override
            public void tonotify() {
                onAnimation = false;
                isShowing = false;
            }
        });

        ValueAnimation.ll_animation(ll_voice,0,-ll_voice_width, new NotifyComplete() {
            
            @Override
            public void tonotify() {
                onAnimation = false;
            }
        });
        	
    }
    
    private void startAnimationIn() {
        onAnimation = true;
        isShowing = true;
        ValueAnimation.ll_animation(ll_light, window_width, ll_left, new NotifyComplete() {
            
            @Override
            public void tonotify() {
                onAnimation = false;
                ll_light.bringToFront();
                handler.sendEmptyMessageDelayed(2, 3000);
            }
        });
        
        ValueAnimation.ll_animation(ll_voice, -ll_voice_width, 0, new NotifyComplete() {
            
            @Override
            public void tonotify() {
                onAnimation = false;
                ll_voice.bringToFront();
            }
        });
    }
  
    @Override  
    protected void onResume() {  
        super.onResume();  
        handler.removeMessages(3);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		ll_light.measure(w, h);
		ll_voice.measure(w, h);
		ll_voice_width = ll_voice.getMeasuredWidth();
		ll_left = metrics.widthPixels - ll_light.getMeasuredWidth();
		window_width = metrics.widthPixels;
		handler.sendEmptyMessageDelayed(2, 30000);
    }  

	private void minusLight(){
		Util.minusLight(this);
	}
	
	private void showInfo(int time){

		handler.sendEmptyMessageDelayed(HideText, time);  
	}

    //加亮

	private void addLight(){
		Util.addLight(this);
	}
    public class MovieInfo {
    	String displayName;
    	String path;
    }
    public  class SrcInfo {
    	 String srcName;
    	 String srcpath;
    }
    
    private void showUpdateDialog() {
    	String[] Alter = updateInfo.getDescription().split("\\|");
    	new AlertDialog.Builder(this).setIcon(R.drawable.update).setTitle("请升级APP至版本" + updateInfo.getVersion())
    			.setMessage(Alter[0]+"\n"+Alter[1]+"\n" + Alter[2])
    			.setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener() {

    				@Override
		public void onClick(DialogInterface dialog, int which) {
    				    if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {  
    				    	downFile(updateInfo.getUrl());
    				    }else{
						    Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
					}
				}

			}).setNegativeButton("", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			}).show();

		}

    /**
	 * 检查是否需要更新
	 */
	private boolean isNeedUpdate() {
		
		String v = updateInfo.getVersion();
		return !v.equals(getVersion());//如果版本号不一致 
	}
	
	/**
	 * 获取版本名称
	 */
	@SuppressWarnings("deprecation")
	private String getVersion() {
		String versionName;
		try {
			PackageManager packageManager = getPackageManager();     	
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "";
			e.printStackTrace();
		}
		return versionName;
	}

	void downFile(final String url) {
		pBar = new ProgressDialog(MainActivity.this);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("");
		pBar.setMessage("");
		pBar.setProgress(0);
		pBar.show();

		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					int length = (int) entity.getContentLength();
					pBar.setMax(length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						File file = new File(Environment.getExternalStorageDirectory(), "Test.apk");
						fileOutputStream = new FileOutputStream(file);

						byte[] buf = new byte[10];  
						int ch = -1;
						int process = 0;
						try {
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								process += ch;
								pBar.setProgress(process);
							}
						} finally {
							is.close();
							fileOutputStream.close();
						}

					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	private void down() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				pBar.cancel();
				update();

			}

		}).start();

	}

	void update() {

		File apkFile = new File(Environment.getExternalStorageDirectory(), "Test.apk");
		if (!hasSameSigner(apkFile)) {
			apkFile.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");  
		startActivity(intent);  

	}

	private boolean hasSameSigner(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void adjustVolume(){
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				Util.seekTo(MainActivity.this, progress);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showLoading(){
		 
		pro1.setVisibility(View.VISIBLE);
		mspeed.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading(){
		
		pro1.setVisibility(View.GONE);
		mspeed.setVisibility(View.GONE);
	}
	
    //缓存信息
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Message msg = new Message();
		msg.what = 3;
		msg.arg1 = percent;
		handler.sendMessage(msg);
		if (videoView.isPlaying()){
			handler.removeMessages(3);	
		}
	}

    private Boolean iserror;
	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
		iserror = true;
		isshow5=true;
		int cnt;
		if (tvsrc == null || tvsrc.length == 0){
			srcIndex = 1;
			cnt = 1;
		}else{
			cnt = tvsrc.length;
			srcIndex++;
		}
		while (iserror) {
			if (srcIndex >= cnt) {
				AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
									
										Toast.makeText(MainActivity.this, "请重新选择频道收看", Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									}
								}).setTitle("")
						.setMessage("此频道暂时不能播放\n请更换其他频道看看").create();
				dialog.show();
				iserror = false;
			} else {
				Toast.makeText(MainActivity.this, "正在切源,请稍等", Toast.LENGTH_SHORT).show();
				tvaddr2 = playMRL(tvsrc[srcIndex].trim());
				adjustVolume();
				startPlay(tvaddr2);
			    break; 
			}
		}
		return false;
	}
	
	private boolean needResume = true;
	@Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:			
			if (videoView.isPlaying()) {
			videoView.pause();
			needResume = true;
			}
			showLoading();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (needResume)
			videoView.start();
	         hideLoading();
			break;
		case -5:
            pro1.setVisibility(View.GONE);
            mspeed.setVisibility(View.GONE);
			new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.ic_dialog_alert).setTitle("")  
            .setMessage("抱歉，当前频道线路异常，暂停直播！\n\n请切换其他频道观看！").setPositiveButton("",  
                    new DialogInterface.OnClickListener() {  
                        public void onClick(DialogInterface dialog, int which) {  
                        }  
                    }).show(); 
			break;
		}
		return true;
    }
	
	public static String MD5(String str) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xFF;
			if (val < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(val));
		}
		return sb.toString();
	}

	
    //------------多线程异步-------------------
	 
	private ForceTVParserAsyncTask mForceTVTask;
	private VjTVParserAsyncTask mVjTVTask;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case HideList1:
				tvlist.startAnimation(mHiddenAction);
				tvlist.setVisibility(View.GONE);
				if (tvlist.getVisibility() == View.GONE) {
					handler.removeMessages(HideList1);
				}
				break; 
			case HideList2:
				tvlist2.startAnimation(mHiddenAction);
				tvlist2.setVisibility(View.GONE);
				if (tvlist2.getVisibility() == View.GONE) {
					handler.removeMessages(HideList2);
				}
				break;
			case HIDE_BOTTOM_BAR:
				alphaOut();
				break;
			case 0:
		        isFast_Forword = false;
				isUp_downScroll = false;
				mVolumeBrightnessLayout.setVisibility(View.GONE);
				break;
			case HideText:
				marqueeTextView.setVisibility(View.GONE);
				if (marqueeTextView.getVisibility() == View.GONE) {
					handler.removeMessages(HideText);
				}
				break;
			case 2:
				startAnimationOut();				
				break;
			case 3:
				if(!videoView.isPlaying() && !isshow5){
					showLoading();
				}else{
					hideLoading();
				}
				
				sendEmptyMessageDelayed(3, 1000);
				break;
			case 5:
				if (isNeedUpdate()) {
				showUpdateDialog();
				}
				break;
			case time:
				settime();
				handler.sendEmptyMessageDelayed(time, 1000);
				break;
			case 9:
				String data = msg.getData().getString("text");
                if (null != data) startPlay(data);
				break;
			}
		}
	};

	//---------------------------------------------------------
	private void cancelExistForceTVTask() {
		if (mForceTVTask != null	&& mForceTVTask.getStatus() == AsyncTask.Status.RUNNING) {
			ForceTV.stopP2P();
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mForceTVTask.cancel(true);
			mForceTVTask = null;
		}
	}
	private void cancelExistVjclientProcess(){
	    // 取消另外一个正在执行的线程(注意，播放器与创建它的线程是唯一对应的)
	    if(null != localVJPlayer){
	      localVJPlayer.stop();
	      localVJPlayer._release();
	      localVJPlayer = null;
	    }
	}
	private void parseForceTVContent(String url) {
	    cancelExistForceTVTask();
		mForceTVTask = new ForceTVParserAsyncTask();
		mForceTVTask.execute(url);
	}

	private void parseVjTVContent(String url) {

		vjPlayer = new VJPlayer(this);
		vjPlayer.setURL(url);
		vjPlayer.start();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	private class ForceTVParserAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			return parseForceTV2Content(url);
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String url) {
			super.onPostExecute(url);
			if (url != null) {
				videoView.pause();
				startPlay(url);
			}
		}

	}
	private class VjTVParserAsyncTask extends AsyncTask<String, String, String> {
        String result = "";
        String callResult = "";
        boolean isloading = false;
        int countTime1 = 1; 
        @Override
        protected String doInBackground(String... params) {
          // 取消另外一个正在执行的线程(注意，播放器与创建它的线程是唯一对应的)
          if(null != localVJPlayer){
            localVJPlayer.stop();
            localVJPlayer._release();
            localVJPlayer = null;
          }
          synchronized (getApplicationContext()) {
            String url = params[0];
            // 初始化循环锁，为1时阻塞主线程
            isloading = true;
            countTime1 = 1;
            
            //Android获得线程的Looper对象
            Looper.prepare();
            try{
                localVJPlayer = new VJPlayer(new UrlChanged() {
                  
                  @Override
                  public void onUrlChanged(String videoUrl) {
                    isloading = false;
                    callResult = videoUrl;
                    VJPlayer.HdpLog.v("onUrlChanged--回调结果-->", videoUrl);
                    countTime1 = 100;
                  }
                });
                localVJPlayer.setURL(url);
                localVJPlayer.start();            
                
                //等待异步调用回调完成
                while(isloading && countTime1 < 60){
                  try {
                    VJPlayer.HdpLog.v("", "time:" + countTime1 + "--load-->" + isloading);
                    Thread.sleep(1000);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
                result = callResult;
                VJPlayer.HdpLog.v("", "callResult--end-" + callResult);
            }catch(Exception e){
              Looper.loop();
              VJPlayer.HdpLog.v("", "call--end-" + result);
            }
            return result;
          }
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (url != null) {
                videoView.pause();
                startPlay(url);
            }
        }

     }
    //----------------GET_VJPlayerURL--------------------
	@Override
	public String GetliveSources(Context context, String url, String type) {
		return null;
	}
	@Override
	public void StopGet() {
		
	}
	@SuppressWarnings("static-access")
	@Override
	public void onUrlChanged(String videoUrl) {
	    //创建消息
	    Message msg = new Message();
	    Bundle data = new Bundle();
	    data.putString("text", videoUrl);
	    msg.what = 9;
	    msg.setData(data);
	    this.handler.sendMessage(msg);
	}

}
