package com.garrolin.appread.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogShower;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.androidquery.AQuery;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.FullScreenDialog;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.hawk.Hawk;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;
import com.garrolin.appread.R;
import com.garrolin.appread.component.ScrollSubscribeView;
import com.garrolin.appread.component.reading.PageLoader;
import com.garrolin.appread.component.reading.PageView;
import com.garrolin.appread.component.seekbar.FontSeekBar;
import com.garrolin.appread.component.seekbar.LightSeekBar;
import com.garrolin.appread.component.seekbar.ParaSeekBar;
import com.garrolin.appread.component.seekbar.StyleSeekBar;
import com.garrolin.appread.component.seekbar.VoiceSeekBar;
import com.garrolin.appread.manager.ReadSettingsManager;
import com.garrolin.appread.manager.ScreenShotHelper;
import com.garrolin.appread.server.entity.ChapterStart;
import com.garrolin.appread.server.entity.ListenUnit;
import com.garrolin.appread.server.entity.NovelDetail;
import com.garrolin.appread.server.entity.ReadStart;
import com.garrolin.appread.server.entity.reading.Line;
import com.garrolin.appread.server.entity.reading.PageMode;
import com.garrolin.appread.server.entity.reading.PageStyle;
import com.garrolin.appread.server.entity.reading.SegmentMode;
import com.garrolin.appread.server.entity.reading.SegmentNum;
import com.garrolin.appread.server.entity.reading.TtsRes;
import com.garrolin.appread.server.entity.reading.TxtPage;
import com.garrolin.appread.service.TtsService;
import com.garrolin.appread.ui.adapter.ReadAdapter;
import com.garrolin.appread.ui.adapter.ReadButtonAdapter;
import com.garrolin.appread.ui.contract.ReadingContract;
import com.garrolin.appread.ui.dialog.ChapterDialog;
import com.garrolin.appread.ui.dialog.EmotionDialog;
import com.garrolin.appread.ui.dialog.GiftDialog;
import com.garrolin.appread.ui.dialog.PageModeDialog;
import com.garrolin.appread.ui.dialog.ReadOptionsDialog;
import com.garrolin.appread.ui.dialog.SegmentDialog;
import com.garrolin.appread.ui.dialog.SegmentModeDialog;
import com.garrolin.appread.ui.dialog.ShareNovelDialog;
import com.garrolin.appread.ui.dialog.TimingDialog;
import com.garrolin.appread.ui.dialog.VoiceDialog;
import com.garrolin.appread.ui.presenter.ReadingPresenter;
import com.garrolin.libbase.base.activity.BasePresenterActivity;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;
import com.garrolin.libservice.helper.manager.AuthorWordCache;
import com.garrolin.libservice.helper.manager.BrightnessHelper;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.DownloadManager;
import com.garrolin.libservice.helper.manager.DrawCacheManager;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.common.UploadItem;
import com.garrolin.libservice.server.entity.community.Comment;
import com.garrolin.libservice.server.entity.pay.ChargeItem;
import com.garrolin.libservice.server.entity.pay.PayResult;
import com.garrolin.libservice.server.entity.read.AuthorInfo;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.NovelDraw;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.entity.user.Payment;
import com.garrolin.libservice.server.entity.user.UserAccount;
import com.garrolin.libservice.server.event.SyncHistoryEvent;
import com.garrolin.libservice.ui.dialog.CommentDialog;
import com.garrolin.libservice.ui.dialog.CommonDialog;
import com.garrolin.libservice.ui.dialog.DownloadDialog;
import com.garrolin.libservice.ui.dialog.ReportDialog;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import util.DateFormatter;
import util.SystemBarHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.JvmField;

import storage.StoragePaths;
import eventbus.EventBusHelper;
import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;
import statistics.StatisticsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/** 阅读器 */
@Route(path = "/read/read")
public class ReadingActivity extends BasePresenterActivity<ReadingPresenter>
    implements ReadingContract.IView {
  /**
   * Base speech package that must be downloaded before any voice package; startTtsVoice checks it
   * with DownloadManager and offers a download dialog when it is missing.
   */
  public static final String TTS_ZIP_URL = "https://img.novel-cdn.example/tts/aispeech_tts_zh-cn.zip";
  public static final int NO_INDEX = -1;
  public static final int CODE_ONE = 1;
  public static final int CODE_TWO = 2;
  public static final String TYPE_TWO = "2";
  public static final String TYPE_THREE = "3";
  /**
   * Fallback side padding, in dp, that getPagePaddingPx returns for any paragraph level outside 0
   * to 4.
   */
  private static final int DEFAULT_SIZE_DP = 27;
  /**
   * Offset between the font seek bar and the real text size: bar progress 0 means size 12, and
   * with the bar max of 28 the largest size is 40.
   */
  public static final int FONT_SIZE_MIN = 12;
  public static final int DEFAULT_LIMIT = 40;
  private static final int CODE_FLAG_ONE = 1;
  /**
   * Indexed by the stored voice index; onVoiceChanged shows the name, and indices up to 3 also
   * show tvTip in the listening panel.
   */
  public static final String[] VOICE_NAMES = {
    "校园女神", "成熟大叔", "冰清御姐", "快乐男孩", "温柔淑女", "沧桑二叔", "邻家姐姐", "开朗青年"
  };

  /**
   * Indexed by the stored emotion index; only voice 0 shows the chosen entry, every other voice is
   * labelled with the first entry.
   */
  public static final String[] EMOTION_NAMES = {"通用", "绿茶", "傲娇", "娇媚", "故事", "电台"};

  /**
   * Last chapter name from the catalogue, passed to the end page together with isEnd when the
   * reader runs past the final chapter.
   */
  private String lastChapterName;
  private int currentSortNum;
  private boolean isEnd;
  /**
   * Set once onDirectory has delivered the full catalogue; until then the catalogue and previous
   * or next chapter buttons only request chapters and return.
   */
  private boolean hasDirectory;
  private ScreenShotHelper screenShotHelper;
  DownloadDialog downloadDialog;
  private ReadOptionsDialog readOptionsDialog;
  private ChapterDialog chapterDialog;
  private Disposable bannerDisposable;

  /**
   * Views are bound by ButterKnife from numeric resource ids; the onClick annotation lists the
   * same kind of ids, so a renamed layout id must be changed in both places.
   */
  @BindView(6062)
  FrameLayout flAdContainer;
  @BindView(6063)
  FrameLayout flBanner;
  @BindView(6131)
  ImageView frameAdImageview;
  @BindView(6873)
  TextView frameAdText;
  @BindView(6137)
  ImageView ivAutoNew;
  @BindView(6140)
  ImageView ivAutoNext;
  @BindView(6144)
  ImageView ivBack;
  @BindView(6145)
  ImageView ivBanner;
  @BindView(6146)
  ImageView ivBannerRemove;
  @BindView(6151)
  ImageView ivCatalog;
  @BindView(6154)
  ImageView ivChapterNext;
  @BindView(6157)
  ImageView ivChapterPre;
  @BindView(6176)
  ImageView ivEmotionSelect;
  @BindView(6205)
  ImageView ivLight;
  @BindView(6212)
  ImageView ivListen;
  @BindView(6213)
  ImageView ivListenClose;
  @BindView(6214)
  ImageView ivListenCount;
  @BindView(6215)
  ImageView ivListenLast;
  @BindView(6216)
  ImageView ivListenNext;
  @BindView(6217)
  ImageView ivListenPlay;
  @BindView(6224)
  ImageView ivMoreSelect;
  @BindView(6231)
  ImageView ivOption;
  @BindView(6232)
  ImageView ivPageSelect;
  @BindView(6242)
  ImageView ivProgress;
  @BindView(6248)
  ImageView ivRecommend;
  @BindView(6249)
  ImageView ivRecycler;
  @BindView(6251)
  ImageView ivReward;
  @BindView(6254)
  ImageView ivSegmentSelect;
  @BindView(6256)
  ImageView ivSetting;
  @BindView(6281)
  ImageView ivVoiceSelect;
  @BindView(6348)
  LinearLayout llBottom;
  @BindView(6350)
  LinearLayout llChapter;
  @BindView(6357)
  RelativeLayout llCount;
  @BindView(6361)
  LinearLayout llEmotion;
  @BindView(6340)
  LinearLayout llFrameAd;
  @BindView(6372)
  LinearLayout llLight;
  @BindView(6374)
  LinearLayout llListen;
  @BindView(6388)
  LinearLayout llMore;
  @BindView(6376)
  LinearLayout llPage;
  @BindView(6385)
  LinearLayout llSegment;
  @BindView(6386)
  LinearLayout llSetting;
  @BindView(6393)
  LinearLayout llSubscribe;
  @BindView(6394)
  LinearLayout llThree;
  @BindView(6401)
  LinearLayout llVoice;
  @BindView(6416)
  PageView mPageView;
  @BindView(6534)
  StyleSeekBar pbChapter;
  @BindView(6532)
  FontSeekBar pbFont;
  @BindView(6537)
  LightSeekBar pbLight;
  @BindView(6540)
  VoiceSeekBar pbListen;
  @BindView(6541)
  ParaSeekBar pbPara;
  @BindView(6607)
  RelativeLayout rlAd;
  @BindView(6611)
  RelativeLayout rlBanner;
  @BindView(6613)
  RelativeLayout rlBg;
  @BindView(6630)
  RelativeLayout rlContent;
  @BindView(6647)
  RelativeLayout rlMedia;
  @BindView(6655)
  RelativeLayout rlPlat;
  @BindView(6660)
  RelativeLayout rlRecycler;
  @BindView(6662)
  RelativeLayout rlRight;
  @BindView(6664)
  RelativeLayout rlScroll;
  @BindView(6665)
  LinearLayout rlScrollContent;
  @BindView(6674)
  RelativeLayout rlTop;
  @BindView(6699)
  MyRecyclerView rvColors;
  @BindView(6697)
  MyRecyclerView rvList;
  @BindView(6871)
  TextView tvAdBottom;
  @BindView(6872)
  TextView tvAdChapter;
  @BindView(6874)
  TextView tvAdTop;
  @BindView(6880)
  TextView tvAppDown;
  @BindView(6889)
  TextView tvAutoNew;
  @BindView(6892)
  TextView tvAutoNext;
  @BindView(6904)
  TextView tvCatalog;
  @BindView(6907)
  TextView tvChapter;
  @BindView(6922)
  TextView tvCount;
  @BindView(6928)
  TextView tvEmotion;
  @BindView(6929)
  TextView tvEmotionSelect;
  @BindView(6940)
  TextView tvFollow;
  @BindView(6961)
  TextView tvLight;
  @BindView(6971)
  TextView tvListenClose;
  @BindView(6984)
  TextView tvMore;
  @BindView(7000)
  TextView tvPage;
  @BindView(7003)
  TextView tvPageSelect;
  @BindView(7016)
  TextView tvProgress;
  @BindView(7044)
  TextView tvScrollChapter;
  @BindView(7047)
  TextView tvScrollTime;
  @BindView(7052)
  TextView tvSegment;
  @BindView(7053)
  TextView tvSegmentSelect;
  @BindView(7055)
  TextView tvSetting;
  @BindView(7059)
  TextView tvShelf;
  @BindView(7084)
  TextView tvTip;
  @BindView(7095)
  TextView tvVip;
  @BindView(7096)
  TextView tvVoice;
  @BindView(7099)
  TextView tvVoiceSelect;
  @BindView(7107)
  NativeAdContainer txContainer;
  @BindView(7133)
  MediaView videoBannerTx;

  AQuery aQuery;

  /**
   * Route extras injected by ARouter; initViews dereferences currentChapter directly, so the route
   * must always supply a chapter.
   */
  @Autowired(name = "bookId")
  @JvmField
  String bookId;

  @Autowired(name = "chapter")
  @JvmField
  Chapter currentChapter;

  /**
   * When nonzero, onSegments opens the segment dialog for the paragraph with this index once the
   * chapter's segments arrive, then resets it to 0 so it opens only once.
   */
  @Autowired(name = "commentIndex")
  @JvmField
  int commentIndex;

  @Autowired(name = "isLocal")
  @JvmField
  boolean isLocal;

  @Autowired(name = "bookName")
  @JvmField
  String bookName;

  @Autowired(name = "onShelf")
  @JvmField
  boolean onShelf;

  @Autowired(name = "fromWelcome")
  @JvmField
  boolean fromWelcome;

  @Autowired(name = "subscribeAll")
  @JvmField
  boolean subscribeAll;

  /**
   * When true, onFirstChapterLoaded presses the listen button for the user and clears the flag so
   * later chapter loads do not start listening again.
   */
  @Autowired(name = "isListen")
  @JvmField
  boolean isListen;

  @Autowired(name = "detail")
  @JvmField
  NovelDetail detail;

  /**
   * Last gift dialog shown; a new one is built on every recommend or reward tap.
   */
  private GiftDialog giftDialog;
  /**
   * Start of the current timed page in milliseconds; 0 means no page is being timed, which is why
   * every duration calculation checks it first.
   */
  private long lastReadTime;
  /**
   * Chapter shown before the latest switch, used to close its read record with its own fee and
   * purchase flags rather than those of the new chapter.
   */
  private Chapter previousChapter;
  /**
   * Counters sent by reportReadProgress on pause and zeroed by onReadEnd; chapterChangeCount grows
   * on each chapter change reported by the page loader.
   */
  private int chapterChangeCount;
  private int pageTurnCount = 0;
  private int listenCount = 0;
  private int skipCount = 0;
  /**
   * Seconds spent on each page of the open chapter record, each at least 1; every reportChapterEnd
   * call copies and then empties it.
   */
  private List<Integer> durations = new ArrayList<>();
  /**
   * Order matches the four colour buttons built in initBase, so the adapter position picks the
   * style and ReadSettingsManager stores its ordinal for the selected index.
   */
  public final PageStyle[] pageStyles =
      new PageStyle[] {
        PageStyle.BG_WHITE, PageStyle.BG_YELLOW, PageStyle.BG_GREEN, PageStyle.BG_NIGHT
      };
  private int notchHeight;
  private int screenWidth;
  private int screenHeight;
  /**
   * Distance one volume-key press scrolls the list in scroll mode, computed in onApplyInsets as
   * one screen minus the header, the top inset and two text lines.
   */
  private int scrollStep; // 音量键滚动距离(px)
  /**
   * Colour resource id of the current style's toolbars, reused for the system bars and the window
   * background so all match the style.
   */
  private int toolColor = 0;
  private int fontSize;
  /**
   * Chapter catalogue; initViews seeds it with only the launch chapter and onDirectory replaces
   * it. Several lookups use a chapter's sort number as its index here, so the catalogue must be
   * ordered by sort number from 0.
   */
  private List<Chapter> chapters = new ArrayList<>();
  private List<ChargeItem> chargeItems = new ArrayList<>();
  private List<ListenUnit> listenUnits = new ArrayList<>();
  /**
   * Cursor over listenUnits for continuous speech; null while the current chapter is locked, which
   * makes the paragraph-finished reply do nothing.
   */
  private Iterator<ListenUnit> listenIterator;
  PageLoader pageLoader;
  /**
   * Auto-purchase of the next chapter; assumed on until onAutoSubscribe reports the server value.
   */
  boolean autoSubscribe = true; // 自动订阅
  boolean autoNew;
  /**
   * The options dialog shows the auto-purchase switches, so iv_option first asks the server and
   * opens the dialog only after this becomes true.
   */
  private boolean hasAutoSubscribeInfo;
  private boolean isScrollMode;
  /**
   * Scroll-mode window: chapterIndex is the sort number of the chapter at the top of the list, and
   * preChapterIndex and nextChapterIndex move to chapterIndex minus or plus one once that
   * neighbour's pages are in the adapter. The presenter also moves them through updatePrePage and
   * updateNextPage.
   */
  private int chapterIndex;
  private int preChapterIndex;
  private int nextChapterIndex;
  private TxtPage currentTxtPage;
  /**
   * Starts at -1 so the first scroll callback always counts as a position change and starts page
   * timing.
   */
  private int firstVisiblePosition = -1;
  private ReadAdapter readAdapter;
  private boolean touchMoved = false;
  /**
   * Middle third of the screen, built on first use; a tap inside it toggles the bars.
   */
  private RectF centerRect = null;
  int touchDownX = 0;
  int scrollOffsetX = 0;
  int touchDownY = 0;
  int scrollOffsetY = 0;
  /**
   * Set by the loader once the catalogue is processed; the catalogue dialog refuses to open before
   * that.
   */
  private boolean categoryLoaded;
  private boolean pendingRefresh;
  private boolean resumeScrollAfterListen;
  /**
   * Shared by segment dialogs: resets the dialog state and hides the system bars again after
   * dismiss, and colours the dialog's navigation bar on show.
   */
  private SimpleCallback popupCallback;
  private SegmentDialog segmentDialog;
  /**
   * Only one comment input may be open at a time; set when a comment dialog opens and cleared in
   * its dismiss callback.
   */
  private boolean isSubmittingComment = false;
  private CommentDialog commentDialog;
  /**
   * Reading-session id from onReadStart; chapter records can only be opened once it is set.
   */
  private String readId;
  /**
   * Id of the open chapter record, set by onChapterStart and nulled by each reportChapterEnd, so
   * an empty value means no record is open.
   */
  private String readChapterId;
  private ReadRecord readRecord;
  String lastProgressText;
  /**
   * Keeps a chapter start from being sent twice while the server reply is pending; onChapterStart
   * and stopListen clear it.
   */
  private boolean readStartSent;
  private ReadButtonAdapter colorAdapter;
  /**
   * Container the PageView draws inserted content into; built once in initData and emptied on
   * every page change.
   */
  private ViewGroup insertLayout;
  /**
   * True from voice selection until stopListen; also pushed to the PageView so it draws in
   * listening mode.
   */
  private boolean isListening;
  private boolean listenPaused = false;
  /**
   * Speech speed step; the listen seek bar runs from 0 to 13.
   */
  private int voiceSpeed = 2;
  /**
   * Paragraph being spoken, or the one listening will start from, realigned to the visible page by
   * onPageDraw while not listening.
   */
  private ListenUnit currentListenUnit;
  private String pageContent;
  private long pageStartTime;
  private Animation slideTopIn;
  private Animation slideTopOut;
  private Animation slideBottomIn;
  private Animation slideBottomOut;
  private Animation addShelfOut;
  private Animation addShelfIn;
  /**
   * serviceMessenger sends commands to TtsService; replyMessenger wraps listenHandler and is sent
   * to the service so it can answer.
   */
  private Messenger serviceMessenger;
  private Messenger replyMessenger;
  /**
   * Result of bindService; every unbind path checks and clears it first so the service is never
   * unbound twice.
   */
  boolean serviceBound;
  private UserAccount userAccount;
  private Double discountRate = 1.0;
  boolean isMember = false;
  Double currentDiscount = 1.0;
  private Set<String> downloadingIds = new HashSet<>();
  private Set<String> pendingSegmentIds = new HashSet<>();
  private ScrollSubscribeView subscribeView;

  /**
   * Refreshes the battery level drawn by the loader and, once a minute, the page bitmap and the
   * clock in the scroll header.
   */
  private BroadcastReceiver timeReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Battery broadcasts carry the level under "level"; a missing extra reads as 0.
            int level = intent.getIntExtra("level", 0);
            pageLoader.setBatteryLevel(level);
          } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            pageLoader.refreshBitmap();
            String current = DateFormatter.format(System.currentTimeMillis(), "HH:mm");
            tvScrollTime.setText(current);
          }
        }
      };

  /**
   * On connect, registers replyMessenger with the service and starts the stored voice if the voice
   * list is cached, otherwise asks the presenter for it; onVoiceTts then retries.
   */
  ServiceConnection ttsConnection =
      new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          serviceMessenger = new Messenger(service);
          replyMessenger = new Messenger(listenHandler);
          // A message with no code whose replyTo tells the service where to send its replies; a
          // failed send is ignored and listening simply never starts.
          Message register = Message.obtain();
          register.replyTo = replyMessenger;
          try {
            serviceMessenger.send(register);
          } catch (Exception ignored) {
          }
          if (ReadSettingsManager.getInstance().getTtsResList() != null
              && !ReadSettingsManager.getInstance().getTtsResList().isEmpty()) {
            startTtsVoice(ReadSettingsManager.getInstance().getVoiceIndex());
          } else {
            getPresenter().loadTtsVoices();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          serviceMessenger = null;
        }
      };

  /**
   * Receives the result that payWithAlipay produces on a worker thread and shows it on the main
   * thread; message code 1 is the only one handled.
   */
  private Handler payHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 1) {
            // Only the result status "9000" counts as success; success reloads the chapter
            // discount and the account balance.
            if (TextUtils.equals(new PayResult((Map) msg.obj).getResultStatus(), "9000")) {
              ToastUtils.showShort("支付成功！");
              getPresenter().loadDiscount(bookId, 0, false, currentChapter, false);
              getPresenter().loadAccount();
            } else {
              ToastUtils.showShort("支付失败，请重试!");
            }
          }
        }
      };

  /**
   * Handles replies from TtsService; the cases below drive page turning and highlighting while the
   * book is read aloud.
   */
  private Handler listenHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case 87: // 当前段落播放完毕
              // A finished paragraph with no next unit turns the page, which at the chapter end
              // moves to the next chapter and produces fresh units through onListenUnits.
              // Otherwise the next unit is spoken, and the page turns only if it starts on a
              // different page from where the last one ended: ending on page 3 and starting on
              // page 4 turns once, starting on page 3 stays.
              if (listenIterator != null) {
                if (!listenIterator.hasNext()) {
                  mPageView.nextPage();
                } else {
                  int lastPageIndex = currentListenUnit.getLastPageIndex();
                  currentListenUnit = listenIterator.next();
                  sendContentToService(currentListenUnit.getContent());
                  if (lastPageIndex != currentListenUnit.getFirstPageIndex()) {
                    mPageView.nextPage();
                  }
                }
              }
              break;
            case 89: // 播放进度
              // A unit marked skip runs over a page break; once the spoken offset in arg1 reaches
              // the unit's progress mark the page turns and the next mark is looked up, so the
              // page flips mid-paragraph.
              if (currentListenUnit != null && currentListenUnit.isSkip()) {
                int offset = msg.arg1;
                int progress = currentListenUnit.getProgress();
                if (offset >= progress) {
                  currentListenUnit.setSkip(false);
                  mPageView.nextPage();
                  currentListenUnit.findProgress(progress);
                }
              }
              break;
            case 98: // 开始播放
              listenPaused = false;
              if (currentListenUnit != null) {
                // A unit that continues across pages keeps its progress mark; any other unit
                // starts from offset 0.
                if (!currentListenUnit.isSkip()) {
                  currentListenUnit.findProgress(0);
                }
                highlightListenUnit(currentListenUnit);
              }
              break;
            case 101: // 停止听书
              stopListen();
              break;
            case 132:
              // Clicks the play button, which through onClick flips listenPaused to true and sends
              // the pause command; it does nothing while already paused.
              if (!listenPaused) {
                ivListenPlay.performClick();
              }
              break;
            default:
              break;
          }
        }
      };

  /**
   * Posted 3 s after a locked chapter is reached while listening, so the service speaks the
   * subscribe prompt.
   */
  public Runnable tipRunnable = () -> showSubscribeTip();

  /**
   * Posted by startTimer for the chosen number of minutes; stops listening when it fires.
   */
  public Runnable timerRunnable = () -> stopListenTimer();

  /**
   * Hides the floating chapter label 1.5 s after the chapter seek bar is released.
   */
  public Runnable hideChapterRunnable =
      new Runnable() {
        @Override
        public void run() {
          tvChapter.setVisibility(View.GONE);
        }
      };

  /**
   * Maps paragraph level 0 to 4 to side paddings of 24, 27, 30, 33 and 36 dp; onApplyInsets and
   * updateScrollMargins use it so headers line up with the text.
   */
  private int getPagePaddingPx(int level) {
    switch (level) {
      case 0:
        return SizeUtils.dp2px(24);
      case 1:
        return SizeUtils.dp2px(27);
      case 2:
        return SizeUtils.dp2px(30);
      case 3:
        return SizeUtils.dp2px(33);
      case 4:
        return SizeUtils.dp2px(36);
      default:
        return SizeUtils.dp2px(DEFAULT_SIZE_DP);
    }
  }

  /**
   * Positions are 0 none, 1 cover, 2 scroll list, 3 simulation and 4 vertical. Leaving scroll mode
   * jumps the loader back to the current chapter because the paged view did not follow the list,
   * then reloads the layout for the new animation. Scroll mode only sets the scroll flag and keeps
   * the stored page mode, so returning to paging restores it.
   */
  private void switchPageMode(int position) {
    switch (position) {
      case 0:
        if (ReadSettingsManager.getInstance().isScrollMode()) {
          setScrollModeVisible(false);
          ReadSettingsManager.getInstance().setScrollMode(false);
          if (pageLoader != null) {
            if (currentChapter != null) {
              pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
            }
          }
        }
        ReadSettingsManager.getInstance().setPageMode(PageMode.NONE);
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        setPageModeText(0);
        break;
      case 1:
        if (ReadSettingsManager.getInstance().isScrollMode()) {
          setScrollModeVisible(false);
          ReadSettingsManager.getInstance().setScrollMode(false);
          if (pageLoader != null) {
            if (currentChapter != null) {
              pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
            }
          }
        }
        ReadSettingsManager.getInstance().setPageMode(PageMode.COVER);
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        setPageModeText(1);
        break;
      case 2:
        // Returns without changes when already scrolling, so the list is not rebuilt for the same
        // mode.
        if (ReadSettingsManager.getInstance().getPageMode() == PageMode.SCROLL) {
          return;
        }
        if (ReadSettingsManager.getInstance().isScrollMode()) {
          return;
        }
        if (!ReadSettingsManager.getInstance().isScrollMode()) {
          setScrollModeVisible(true);
          ReadSettingsManager.getInstance().setScrollMode(true);
          if (pageLoader != null) {
            if (currentChapter != null) {
              // Collapsing both neighbour indices onto the current chapter makes the rebuilt list
              // start with just this chapter before neighbours are preloaded.
              preChapterIndex = chapterIndex;
              nextChapterIndex = preChapterIndex;
              pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
            }
          }
        }
        setPageModeText(2);
        break;
      case 3:
        if (ReadSettingsManager.getInstance().isScrollMode()) {
          setScrollModeVisible(false);
          ReadSettingsManager.getInstance().setScrollMode(false);
          if (pageLoader != null) {
            if (currentChapter != null) {
              pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
            }
          }
        }
        ReadSettingsManager.getInstance().setPageMode(PageMode.SIMULATION);
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        setPageModeText(3);
        break;
      case 4:
        if (ReadSettingsManager.getInstance().isScrollMode()) {
          setScrollModeVisible(false);
          ReadSettingsManager.getInstance().setScrollMode(false);
          if (pageLoader != null) {
            if (currentChapter != null) {
              pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
            }
          }
        }
        ReadSettingsManager.getInstance().setPageMode(PageMode.VERTICAL);
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        setPageModeText(4);
        break;
      default:
        break;
    }
  }

  /**
   * Returns the index of the first page belonging to the chapter with the given sort number, or -1
   * when the list is null, empty or lacks that chapter.
   */
  private int findPageIndexByChapter(int page, List<TxtPage> pages) {
    if (pages != null && !pages.isEmpty()) {
      for (int i = 0; i < pages.size(); i++) {
        if (pages.get(i).getChapterSort() == page) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * Positions match switchPageMode, so the label always names the mode that was just applied.
   */
  private void setPageModeText(int position) {
    switch (position) {
      case 0:
        tvPage.setText("无");
        break;
      case 1:
        tvPage.setText("左右滑动");
        break;
      case 2:
        tvPage.setText("上下滑动");
        break;
      case 3:
        tvPage.setText("仿真翻页");
        break;
      case 4:
        tvPage.setText("上下翻页");
        break;
      default:
        break;
    }
  }

  /**
   * Returns true when it closed the bottom bar, letting callers treat the tap as consumed.
   */
  private boolean hideBottomBarIfVisible() {
    if (llBottom.getVisibility() == View.VISIBLE) {
      toggleTopBottomBar(true);
      return true;
    }
    return false;
  }

  /**
   * Positions 0, 1 and 2 map to hidden, end of paragraph and right-aligned segment counts; the
   * setting is saved at once, and callers reload the layout when they need it redrawn.
   */
  private void setSegmentMode(int position) {
    switch (position) {
      case 0:
        tvSegment.setText("隐藏");
        ReadSettingsManager.getInstance().setSegmentMode(SegmentMode.HIDE);
        break;
      case 1:
        tvSegment.setText("段尾");
        ReadSettingsManager.getInstance().setSegmentMode(SegmentMode.END);
        break;
      case 2:
        tvSegment.setText("靠右");
        ReadSettingsManager.getInstance().setSegmentMode(SegmentMode.RIGHT);
        break;
      default:
        break;
    }
  }

  /**
   * Status bar style 0 hides both system bars, style 1 hides only the status bar, and any other
   * style leaves them as they are.
   */
  private void updateStatusBar() {
    int style = ReadSettingsManager.getInstance().getStatusBarStyle();
    if (style == 0) {
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    } else if (style == 1) {
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }
  }

  /**
   * Built once and rebound on later calls, so the buy button follows the latest chapter and
   * account. Only the single-chapter purchase is wired; it buys the chapter the view reports.
   */
  private void showSubscribeView() {
    if (subscribeView == null) {
      subscribeView =
          new ScrollSubscribeView(
              this,
              currentChapter,
              userAccount,
              false,
              0,
              currentDiscount,
              new ScrollSubscribeView.OnBatchClickListener() {

                @Override
                public void onBatch(Chapter chapter) {}

                @Override
                public void onReward() {}

                @Override
                public void onSingle(Chapter chapter, boolean toNext) {
                  getPresenter()
                      .buySingleChapter(
                          TYPE_TWO,
                          CODE_ONE + "",
                          bookId,
                          String.valueOf(chapter.getChapterId()),
                          CODE_ONE,
                          chapter,
                          toNext,
                          false);
                }
              });
    }
    if (detail != null) {
      subscribeView.setDetail(detail);
    }
    subscribeView.bindChapter(currentChapter, userAccount);
    // Clearing the holder first keeps a second copy from stacking when this runs again.
    llSubscribe.removeAllViews();
    llSubscribe.addView(subscribeView);
  }

  /**
   * Inflated without a parent because the PageView decides where it is attached; the hardware
   * layer lets it be drawn during page animations.
   */
  private void ensureInsertLayout() {
    if (insertLayout == null) {
      insertLayout =
          (ViewGroup) LayoutInflater.from(this).inflate(R.layout.read_container_insert, null, false);
      insertLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }

  /**
   * A new dialog is built on every call, so the isShow check only ever sees a fresh instance.
   */
  private void showReadOptions() {
    readOptionsDialog =
        new ReadOptionsDialog(this, detail, autoNew, autoSubscribe, viewId -> onOptionClicked(viewId));
    if (!readOptionsDialog.isShow()) {
      DialogShower.showBottomDialogDefault(this, readOptionsDialog);
    }
  }

  /**
   * In full-screen style 0 the bottom panels are lifted above the navigation bar. Style 2 pushes
   * the top bar below the status bar; otherwise the top bar drops by any excess of the stored bar
   * height over the status bar, e.g. 30 px stored and 24 px status bar give 6 px.
   */
  private void adjustLayoutMargins() {
    int style = ReadSettingsManager.getInstance().getStatusBarStyle();
    int bottomHeight = SystemBarHelper.getNavigationBarHeight();
    ViewGroup.MarginLayoutParams bottomLl =
        (ViewGroup.MarginLayoutParams) llBottom.getLayoutParams();
    if (style == 0) {
      bottomLl.bottomMargin = bottomHeight;
    } else {
      bottomLl.bottomMargin = 0;
    }
    llBottom.setLayoutParams(bottomLl);
    // The listening panel is given the same margin params object as the bottom bar, so both sit at
    // the same height.
    llListen.setLayoutParams(bottomLl);
    ViewGroup.MarginLayoutParams topRl = (ViewGroup.MarginLayoutParams) rlTop.getLayoutParams();
    if (style == 2) {
      topRl.topMargin = SystemBarHelper.getStatusBarHeight();
    } else {
      topRl.topMargin = 0;
      if (AppSettings.getInstance().getBarHeight() > ImmersionBar.getStatusBarHeight(this)) {
        topRl.topMargin =
            AppSettings.getInstance().getBarHeight() - ImmersionBar.getStatusBarHeight(this);
      }
    }
    rlTop.setLayoutParams(topRl);
    ViewGroup.MarginLayoutParams margin =
        (ViewGroup.MarginLayoutParams) tvShelf.getLayoutParams();
    // The add-to-shelf tip sits 85 dp below the status bar.
    margin.topMargin = SizeUtils.dp2px(85) + ImmersionBar.getStatusBarHeight(this);
    tvShelf.setLayoutParams(margin);
  }

  /**
   * Click-throttled. The dialog is shown before its comments are requested so the presenter's
   * answer has a dialog to fill; with zero comments or no segment id an empty first page is set
   * directly and nothing is loaded.
   */
  private void showSegmentDialog(
      int segmentId, int commentIndex, int commentCount, String segment, int chapterId) {
    if (!ClickIntervalManager.getInstance().isClickAllowed()) {
      return;
    }
    if (currentChapter != null) {
      DialogShower.showBottomDialogWithCallback(
          this,
          false,
          createSegmentDialog(segmentId, commentIndex, chapterId, segment, commentCount),
          popupCallback);
      if (commentCount != 0 && segmentId != 0) {
        getPresenter().loadSegmentComments(segmentId, commentIndex, 1, segment);
      } else {
        if (segmentDialog != null) {
          segmentDialog.setComments(new ArrayList<>(), 1, segmentId, segment);
        }
      }
    }
  }

  /**
   * Loads the six slide animations once; slideTopIn doubles as the loaded flag.
   */
  private void initAnimations() {
    if (slideTopIn != null) {
      return;
    }
    slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
    slideTopOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
    slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
    slideBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
    addShelfIn = AnimationUtils.loadAnimation(this, R.anim.slide_addbookshelf_in);
    addShelfOut = AnimationUtils.loadAnimation(this, R.anim.slide_addbookshelf_out);
  }

  /**
   * Shows the system bars while the reader panels are open; in style 0 the navigation bar takes
   * the toolbar colour, otherwise black.
   */
  private void restoreBarsAppearance() {
    ImmersionBar.with(this)
        .hideBar(BarHide.FLAG_SHOW_BAR)
        .navigationBarColor(
            ReadSettingsManager.getInstance().getStatusBarStyle() == 0 ? toolColor : R.color.black)
        .init();
  }

  /**
   * Applies the stored status bar style: 0 full screen with dark or light icons by page style, 1
   * status bar hidden and toolbar-coloured, 2 both bars black and shown.
   */
  private void applyImmersionBar() {
    int style = ReadSettingsManager.getInstance().getStatusBarStyle();
    if (style == 0) {
      ImmersionBar.with(this)
          .titleBar(rlTop)
          .fullScreen(true)
          .statusBarDarkFont(ReadSettingsManager.getInstance().getPageStyle() != PageStyle.BG_NIGHT)
          .navigationBarColor(toolColor)
          .init();
      // Hides the bars again 100 ms later, after the init above has taken effect.
      llBottom.postDelayed(() -> hideBarsDelayed(), 100);
    } else if (style == 1) {
      ImmersionBar.with(this)
          .titleBar(rlTop)
          .fullScreen(false)
          .statusBarDarkFont(ReadSettingsManager.getInstance().getPageStyle() != PageStyle.BG_NIGHT)
          .navigationBarColor(R.color.black)
          .statusBarColor(toolColor)
          .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
          .init();
    } else if (style == 2) {
      ImmersionBar.with(this)
          .statusBarDarkFont(false)
          .fullScreen(false)
          .navigationBarColor(R.color.black)
          .statusBarColor(R.color.black)
          .hideBar(BarHide.FLAG_SHOW_BAR)
          .init();
    }
  }

  /**
   * Shows or hides the listening panel with its slide animation; hiding restores the status bar
   * style and showing forces the navigation bar visible in the toolbar colour.
   */
  private void toggleListenPanel() {
    initAnimations();
    if (llListen.getVisibility() == View.VISIBLE) {
      llListen.startAnimation(slideBottomOut);
      llListen.setVisibility(View.GONE);
      updateStatusBar();
    } else {
      tvTip.setVisibility(
          ReadSettingsManager.getInstance().getVoiceIndex() <= 3 ? View.VISIBLE : View.GONE);
      llListen.setVisibility(View.VISIBLE);
      llListen.startAnimation(slideBottomIn);
      ImmersionBar.with(this)
          .hideBar(BarHide.FLAG_SHOW_BAR)
          .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
          .navigationBarColor(toolColor)
          .init();
    }
  }

  /**
   * Prepares the scroll-mode list, its header and its adapter, and shows the list only if scroll
   * mode is stored.
   */
  private void initReaderViews() {
    isScrollMode = ReadSettingsManager.getInstance().isScrollMode();
    if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapterName())) {
      // Full-width spaces, which chapter names use for indentation, become normal spaces and are
      // trimmed.
      tvScrollChapter.setText(currentChapter.getChapterName().replace('\u3000', ' ').trim());
    }
    tvScrollTime.setText(DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
    bindInsets();
    updateScrollMargins();
    readAdapter = new ReadAdapter(this, bookId, detail, subscribeAll);
    rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    rvList.setAdapter(readAdapter);
    // No change animation, so notifyItemChanged calls such as the one in onSegments redraw a page
    // at once instead of cross-fading.
    if (rvList.getItemAnimator() != null) {
      rvList.getItemAnimator().setChangeDuration(0);
    }
    if (isScrollMode) {
      rlScroll.setVisibility(View.VISIBLE);
      rlRecycler.setVisibility(View.VISIBLE);
    } else {
      rlScroll.setVisibility(View.GONE);
      rlRecycler.setVisibility(View.GONE);
    }
  }

  /**
   * Toggles the top and bottom bars together. Hiding also closes every sub-panel and the shelf tip
   * and cancels the pending chapter-label hide; showing restores the system bars. The shelf tip
   * appears only while the book is not on the shelf.
   */
  private void toggleTopBottomBar(boolean hideStatusBar) {
    initAnimations();
    if (rlTop.getVisibility() == View.VISIBLE) {
      rlTop.startAnimation(slideTopOut);
      llBottom.startAnimation(slideBottomOut);
      rlTop.setVisibility(View.GONE);
      llBottom.setVisibility(View.GONE);
      setBottomTab(0);
      if (hideStatusBar) {
        updateStatusBar();
      }
      if (!onShelf) {
        tvShelf.startAnimation(addShelfOut);
        tvShelf.setVisibility(View.GONE);
      }
      tvChapter.removeCallbacks(hideChapterRunnable);
      tvChapter.setVisibility(View.GONE);
    } else {
      rlTop.setVisibility(View.VISIBLE);
      llBottom.setVisibility(View.VISIBLE);
      if (!onShelf) {
        tvShelf.setVisibility(View.VISIBLE);
        tvShelf.startAnimation(addShelfIn);
      } else {
        tvShelf.setVisibility(View.GONE);
      }
      rlTop.startAnimation(slideTopIn);
      llBottom.startAnimation(slideBottomIn);
      restoreBarsAppearance();
    }
  }

  /**
   * Needs the cached voice list; without it the list is requested and onVoiceTts calls back here.
   * With the base package missing, the user is asked to download it first, and cancelling unbinds
   * the service bound by the listen button.
   */
  private void startTtsVoice(int index) {
    List<TtsRes> tts = ReadSettingsManager.getInstance().getTtsResList();
    if (tts != null && !tts.isEmpty()) {
      if (!DownloadManager.getInstance().isDownloaded(TTS_ZIP_URL)) {
        DialogShower.showDismissableCommonDialog(
            this,
            "使用听书功能需下载语音包",
            "基础包14.7m，精品音质19.2m，标准音质5.1m，请注意流量控制",
            "取消",
            "确定",
            false,
            false,
            new CommonDialog.OnCommonListener() {
              @Override
              public void onConfirm() {
                DownloadManager.getInstance()
                    .download(
                        TTS_ZIP_URL,
                        new DownloadManager.OnDownLoadListener() {
                          @Override
                          public void onProgress(int progress) {}

                          @Override
                          public void onError(Throwable e) {
                            runOnUiThread(() -> ToastUtils.showLong("下载异常，请重试"));
                          }

                          @Override
                          public void onFinish() {
                            // Download callbacks are moved to the main thread before touching
                            // views.
                            runOnUiThread(() -> downloadAndPlay(tts, index));
                          }
                        });
              }

              @Override
              public void onCancel() {
                if (serviceBound) {
                  serviceBound = false;
                  unbindService(ttsConnection);
                }
                setListenState(false);
              }
            });
      } else {
        downloadAndPlay(tts, index);
      }
    } else {
      getPresenter().loadTtsVoices();
    }
  }

  /**
   * Switches to the voice and opens the listening panel, first closing the bottom bar so both are
   * not shown at once.
   */
  private void selectVoice(int index) {
    onVoiceChanged(index);
    if (llListen.getVisibility() == View.GONE) {
      hideBottomBarIfVisible();
      toggleListenPanel();
    }
  }

  /**
   * Opens a new chapter record only with a session id, no open record and no start already
   * pending; stopListen posts this to start a non-listening record.
   */
  private void reportReadStart() {
    if (!TextUtils.isEmpty(readId) && TextUtils.isEmpty(readChapterId) && !readStartSent) {
      readStartSent = true;
      getPresenter()
          .reportChapterStart(
              readId,
              bookId,
              String.valueOf(currentChapter.getChapterId()),
              bookName,
              currentChapter.getChapterName(),
              currentChapter.getIsFee(),
              currentChapter.getIsBuy());
    }
  }

  /**
   * Touch handler for the scroll list. A tap that stays within the touch slop and lands in the
   * middle third toggles the bars; on a 1080x2340 screen that is x 360 to 720 and y 780 to 1560.
   * Dragging past the slop hides visible bars. It always returns false so the list still scrolls.
   */
  private boolean onTouchPage(View v, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      touchDownX = x;
      touchDownY = y;
      touchMoved = false;
    } else if (action == MotionEvent.ACTION_UP) {
      if (!touchMoved) {
        if (centerRect == null) {
          int w = screenWidth;
          int h = screenHeight;
          centerRect = new RectF(w / 3, h / 3, w / 3 * 2, h / 3 * 2);
        }
        if (centerRect.contains(x, y)) {
          toggleTopBottomBar(true);
          return false;
        }
      }
    } else if (action == MotionEvent.ACTION_MOVE) {
      int slop = ViewConfiguration.get(this).getScaledTouchSlop();
      if (!touchMoved) {
        touchMoved =
            Math.abs(touchDownX - event.getX()) > slop || Math.abs(touchDownY - event.getY()) > slop;
      }
      if (touchMoved && rlTop.getVisibility() == View.VISIBLE) {
        toggleTopBottomBar(true);
      }
    }
    return false;
  }

  /**
   * Saves and applies the chosen colour style, then rebuilds the subscribe view for a locked
   * chapter because the old one was drawn in the previous colours.
   */
  private void onColorSelected(BaseQuickAdapter adapter, View view, int position) {
    ReadSettingsManager.getInstance().setPageStyle(pageStyles[position]);
    applyPageStyle(pageStyles[position]);
    colorAdapter.setSelectedIndex(position);
    pageLoader.applyPageStyle(PageStyle.values()[position]);
    ivLight.setColorFilter(ContextCompat.getColor(this, pageStyles[position].getButtonColor()));
    tvLight.setTextColor(ContextCompat.getColor(this, pageStyles[position].getButtonColor()));
    llSubscribe.removeAllViews();
    if (currentChapter != null && currentChapter.isLock()) {
      subscribeView =
          new ScrollSubscribeView(
              this,
              currentChapter,
              userAccount,
              isMember,
              0,
              currentDiscount,
              new ScrollSubscribeView.OnBatchClickListener() {

                @Override
                public void onBatch(Chapter chapter) {}

                @Override
                public void onReward() {}

                @Override
                public void onSingle(Chapter chapter, boolean toNext) {
                  getPresenter()
                      .buySingleChapter(
                          TYPE_TWO,
                          CODE_ONE + "",
                          bookId,
                          String.valueOf(chapter.getChapterId()),
                          CODE_ONE,
                          chapter,
                          toNext,
                          false);
                }
              });
      llSubscribe.addView(subscribeView);
    }
  }

  /**
   * Called by the screenshot helper; the path is not used, and the report carries the page text
   * last given by onPageContent with empty or "0" fallbacks when no chapter is known.
   */
  private void reportChapterRead(String path) {
    getPresenter()
        .reportCapture(
            UserManager.getInstance().getCmUserId(),
            bookId,
            TextUtils.isEmpty(bookName) ? "" : bookName,
            currentChapter == null ? "" : String.valueOf(currentChapter.getChapterId()),
            currentChapter == null ? "" : String.valueOf(currentChapter.getChapterName()),
            !TextUtils.isEmpty(pageContent) ? pageContent : "",
            currentChapter == null ? "0" : String.valueOf(currentChapter.getIsFee()),
            currentChapter == null ? "0" : String.valueOf(currentChapter.getIsBuy()));
  }

  private void bindInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(rlTop, (v, insets) -> onApplyInsets(v, insets));
  }

  /**
   * Runs whenever insets reach the top bar. For scrollStep, a 2340 px screen at density 3 minus 84
   * px header, a 72 px inset and two 60 px lines gives 2064 px. The scroll header grows by the
   * notch height, and the chapter label moves right by the text padding and down by the notch or
   * 16 dp.
   */
  private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
    insets.getDisplayCutout();
    notchHeight = ImmersionBar.getNotchHeight(this);
    scrollStep =
        screenHeight
            - SizeUtils.dp2px(28)
            - Math.max(notchHeight, ImmersionBar.getStatusBarHeight(this))
            - SizeUtils.sp2px(ReadSettingsManager.getInstance().getFontSize()) * 2;
    ReadSettingsManager.getInstance().setNotchHeight(notchHeight);
    ViewGroup.LayoutParams params = rlScroll.getLayoutParams();
    if (notchHeight > 0) {
      params.height = notchHeight + SizeUtils.dp2px(28);
    } else {
      params.height = SizeUtils.dp2px(28);
    }
    int sidePadding = getPagePaddingPx(ReadSettingsManager.getInstance().getParagraphLevel());
    int baseTopMargin = SizeUtils.dp2px(16);
    int topMargin = notchHeight > 0 ? notchHeight : baseTopMargin;
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) tvAdChapter.getLayoutParams();
    layoutParams.leftMargin = sidePadding;
    layoutParams.topMargin = topMargin;
    tvAdChapter.setLayoutParams(layoutParams);
    rlScroll.setLayoutParams(params);
    return insets;
  }

  /**
   * Applies the segment mode chosen in the dialog and redraws the pages so the counts move at
   * once.
   */
  private void setSegmentModeAt(int position) {
    setSegmentMode(position);
    if (pageLoader != null) {
      pageLoader.reloadLayout();
    }
  }

  /**
   * Replaces any pending timer, so only the last choice counts; 30 minutes become 1,800,000 ms.
   */
  private void startTimer(int minutes) {
    tvCount.setText("定时·开启");
    tvCount.removeCallbacks(timerRunnable);
    tvCount.postDelayed(timerRunnable, minutes * 60 * 1000L);
  }

  /**
   * The label comes from the stored emotion index set by the dialog, and the service is told to
   * pick up the change.
   */
  private void setEmotion(String name) {
    tvEmotion.setText("" + EMOTION_NAMES[ReadSettingsManager.getInstance().getEmotionIndex()]);
    sendEmotionUpdate();
  }

  /**
   * Runs on the worker thread started by onCreate because payV2 blocks until the payment flow
   * ends; the result map goes to payHandler for the main thread.
   */
  private void payWithAlipay(Payment payment) {
    Map<String, String> result = new PayTask(this).payV2(payment.getOrderInfo(), true);
    Message message = new Message();
    message.what = 1;
    message.obj = result;
    payHandler.sendMessage(message);
  }

  private void reportContent(int reportType) {
    if (currentChapter != null) {
      getPresenter().reportChapter(currentChapter.getChapterId(), reportType);
    }
  }

  /**
   * Handles taps in the options dialog. The segment switch asks before hiding counts but turns
   * them on directly and loads this chapter's counts; refresh deletes the cached chapter files so
   * the jump reloads the chapter.
   */
  private void onOptionClicked(int viewId) {
    if (viewId == R.id.iv_poster) {
      ARouter.getInstance()
          .build("/read/novel")
          .withString("novel_id", bookId)
          .withString("page_from", "阅读器")
          .withString("title_from", "阅读器阅读详情")
          .withString("expPosition", "4")
          .navigation();
    } else if (viewId == R.id.tv_auto_new) {
      // Sends the opposite of the current new-chapter auto-purchase setting; onAutoSubscribeReset
      // stores the result.
      getPresenter().resetAutoSubscribe(bookId, !autoNew ? "1" : "0", !autoNew);
    } else if (viewId == R.id.tv_auto_next) {
      getPresenter()
          .setAutoSubscribe(
              "1", bookId, autoSubscribe ? "0" : "1", !autoSubscribe, true, currentChapter);
    } else if (viewId == R.id.tv_comment) {
      ARouter.getInstance()
          .build("/community/tag/circle")
          .withString("novel_id", bookId)
          .withBoolean("is_post", true)
          .navigation();
    } else if (viewId == R.id.tv_segment) {
      if (ReadSettingsManager.getInstance().getSegmentMode() != SegmentMode.HIDE) {
        DialogShower.showNightCommonDialog(
            this,
            "是否关闭段评",
            "",
            "取消",
            "关闭",
            ReadSettingsManager.getInstance().isNightStyle(),
            new CommonDialog.OnCommonListener() {
              @Override
              public void onConfirm() {
                ReadSettingsManager.getInstance().setSegmentMode(SegmentMode.HIDE);
                if (pageLoader != null) {
                  pageLoader.reloadLayout();
                }
                tvSegment.setText("隐藏");
              }

              @Override
              public void onCancel() {}
            });
      } else {
        ReadSettingsManager.getInstance().setSegmentMode(SegmentMode.END);
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        if (currentChapter != null) {
          getPresenter().loadSegments(bookId, currentChapter.getChapterId());
        }
        tvSegment.setText("段尾");
      }
    } else if (viewId == R.id.tv_share) {
      // Sharing needs the book detail; when missing it is requested and the user has to tap share
      // again.
      if (detail == null) {
        getPresenter().loadBookDetail(bookId);
        return;
      }
      DialogShower.showBottomDialogDefault(
          this,
          new ShareNovelDialog(
              this,
              detail,
              this,
              true,
              new ShareNovelDialog.OnCallbackListener() {
                @Override
                public void onDetail(NovelDetail detail, boolean isLink, boolean isJpg) {}

                @Override
                public void onCopy(NovelDetail detail, boolean isLink) {}
              }));
    } else if (viewId == R.id.tv_refresh) {
      if (currentChapter != null) {
        deleteChapterCache(currentChapter);
        if (pageLoader != null) {
          pageLoader.jumpToChapter(currentChapter.getSortNum(), false, true);
        }
      }
    } else if (viewId == R.id.tv_report) {
      DialogShower.showBottomDialogDefault(this, new ReportDialog(this, type -> reportContent(type)));
    }
  }

  /**
   * Consumes elements up to and including target, so the next call to next returns the unit after
   * it; if target is absent the iterator ends up exhausted.
   */
  private void advanceIteratorTo(Iterator<ListenUnit> iterator, ListenUnit target) {
    while (iterator.hasNext()) {
      ListenUnit next = iterator.next();
      if (next.equals(target)) {
        break;
      }
    }
  }

  /**
   * Opens the reply input for a comment, or the fast login page when signed out; the dismiss
   * callback clears the guard so another reply can be written.
   */
  private void showCommentDialog(int parentId, String level, int index, String replyTo) {
    if (isSubmittingComment) {
      return;
    }
    if (!UserSession.getInstance().isLogin()) {
      LoginRouter.getInstance().navigateToFastLogin();
    } else {
      isSubmittingComment = true;
      commentDialog =
          new CommentDialog(
              this,
              true,
              parentId,
              level,
              index,
              replyTo,
              new CommentDialog.OnInputListener() {
                @Override
                public void onComment(
                    String comment, UploadItem img, int index, int parentId, String level) {
                  getPresenter().submitComment(level, parentId, comment, index);
                }

                @Override
                public void upload() {}
              });
      DialogShower.showBottomDialogWithCallback(
          this,
          true,
          commentDialog,
          new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
              super.onDismiss(popupView);
              isSubmittingComment = false;
            }
          });
    }
  }

  /**
   * Aligns the scroll header's chapter name and right-hand block with the text padding of the
   * stored paragraph level.
   */
  private void updateScrollMargins() {
    int sidePadding = getPagePaddingPx(ReadSettingsManager.getInstance().getParagraphLevel());
    ViewGroup.MarginLayoutParams titleParams =
        (ViewGroup.MarginLayoutParams) tvScrollChapter.getLayoutParams();
    titleParams.leftMargin = sidePadding;
    tvScrollChapter.setLayoutParams(titleParams);
    ViewGroup.MarginLayoutParams rightParams =
        (ViewGroup.MarginLayoutParams) rlRight.getLayoutParams();
    rightParams.rightMargin = sidePadding;
    rlRight.setLayoutParams(rightParams);
  }

  /**
   * Flips brightness-follows-system; turning it on moves the slider to the system value and hands
   * brightness back to the system with -1.
   */
  private void toggleFollow() {
    ReadSettingsManager.getInstance()
        .setFollowSystem(!ReadSettingsManager.getInstance().isFollowSystem());
    tvFollow.setSelected(ReadSettingsManager.getInstance().isFollowSystem());
    if (ReadSettingsManager.getInstance().isFollowSystem()) {
      int systemBrightness =
          BrightnessHelper.getInstance().getSystemBrightness(getContentResolver()); // 获取系统亮度
      pbLight.setValue(systemBrightness);
      setBrightness(-1);
    }
  }

  /**
   * Sends code 85 with the text under "content"; a failed send, including one made before the
   * service is connected, is ignored.
   */
  private void sendContentToService(String text) {
    try {
      Message message = new Message();
      message.what = 85;
      Bundle bundle = new Bundle();
      bundle.putString("content", text);
      message.setData(bundle);
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Code 130 with an empty bundle; the service reads the emotion itself.
   */
  private void sendEmotionUpdate() {
    try {
      Message message = new Message();
      message.what = 130;
      message.setData(new Bundle());
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Code 86 with the voice under "index".
   */
  private void sendVoiceIndex(int index) {
    try {
      Message message = new Message();
      message.what = 86;
      Bundle bundle = new Bundle();
      bundle.putInt("index", index);
      message.setData(bundle);
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Code 96 pauses and 97 resumes.
   */
  private void sendPlayPause(boolean pause) {
    Message message = new Message();
    message.what = pause ? 96 : 97;
    try {
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Selecting a voice starts listening. Scroll mode is left and remembered for stopListen, because
   * speech follows the paged loader. When listening was off, the open chapter record is closed and
   * a new one opened. Speech then starts from currentListenUnit: a non-text page is turned first,
   * a text page is spoken, an empty page is turned so onPageDraw continues.
   */
  private void onVoiceChanged(int index) {
    BasePopupView dialog = downloadDialog;
    if (dialog != null && dialog.isShow()) {
      downloadDialog.dismiss();
    }
    // 听书时退出滑动翻页模式
    if (ReadSettingsManager.getInstance().isScrollMode()) {
      ReadSettingsManager.getInstance().setScrollMode(false);
      resumeScrollAfterListen = true;
      setScrollModeVisible(false);
      if (pageLoader != null) {
        if (currentChapter != null) {
          pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
        }
      }
      if (pageLoader != null) {
        pageLoader.reloadLayout();
      }
    }
    ReadSettingsManager.getInstance().setVoiceIndex(index);
    tvTip.setVisibility(index > 3 ? View.GONE : View.VISIBLE);
    tvVoice.setText(VOICE_NAMES[index]);
    if (index == 0) {
      tvEmotion.setText(EMOTION_NAMES[ReadSettingsManager.getInstance().getEmotionIndex()]);
    } else {
      tvEmotion.setText("通用");
    }
    // Guards sendVoiceIndex against indices beyond the voice list; the lines above already index
    // VOICE_NAMES directly.
    if (index < VOICE_NAMES.length) {
      sendVoiceIndex(index);
    }
    if (!isListening) {
      if (!TextUtils.isEmpty(readChapterId)) {
        if (lastReadTime != 0) {
          // Whole seconds since the page was opened, at least 1: 12.7 s counts 12 and 0.4 s counts
          // 1.
          int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
          durations.add(Math.max(duration, 1));
        }
        ArrayList<Integer> list = new ArrayList<>(durations);
        durations.clear();
        getPresenter()
            .reportChapterEnd(
                readChapterId,
                currentChapter.getIsFee(),
                currentChapter.getIsBuy(),
                UserManager.getInstance().isMember(),
                list,
                false);
        readChapterId = null;
      }
      if (!TextUtils.isEmpty(readId) && TextUtils.isEmpty(readChapterId) && !readStartSent) {
        readStartSent = true;
        getPresenter()
            .reportChapterStart(
                readId,
                bookId,
                String.valueOf(currentChapter.getChapterId()),
                bookName,
                currentChapter.getChapterName(),
                currentChapter.getIsFee(),
                currentChapter.getIsBuy());
      }
    }
    setListenState(true);
    listenPaused = false;
    ivListenPlay.setImageResource(R.drawable.read_listen_pause);
    if (index == 0) {
      tvEmotion.setVisibility(View.VISIBLE);
      tvEmotion.setText("" + EMOTION_NAMES[ReadSettingsManager.getInstance().getEmotionIndex()]);
    }
    if (currentListenUnit != null
        && pageLoader.getCurrentPage() != null
        && currentListenUnit.getLines() != null
        && !currentListenUnit.getLines().isEmpty()) {
      if (pageLoader.getCurrentPage().getType() != 0) {
        mPageView.nextPage();
        sendContentToService(currentListenUnit.getContent());
      } else if (pageLoader.getCurrentPage().getLines() != null
          && !pageLoader.getCurrentPage().getLines().isEmpty()) {
        sendContentToService(currentListenUnit.getContent());
      } else {
        mPageView.nextPage();
      }
    }
  }

  private void sendSpeed() {
    try {
      Message message = new Message();
      message.what = 99;
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /** 下载语音包并播放 */
  final void downloadAndPlay(List<TtsRes> tts, int index) {
    if (tts != null && index < tts.size()) {
      if (!DownloadManager.getInstance().isDownloaded(tts.get(index).getUrl())) {
        DownloadManager.getInstance()
            .download(
                tts.get(index).getUrl(),
                new DownloadManager.OnDownLoadListener() {
                  private void showDownloadFailed() {
                    ToastUtils.showLong("下载异常，请重试");
                    if (downloadDialog != null && downloadDialog.isShow()) {
                      downloadDialog.dismiss();
                    }
                  }

                  private void onDownloadComplete(int voiceIndex) {
                    onVoiceChanged(voiceIndex);
                    if (llListen.getVisibility() == View.GONE) {
                      hideBottomBarIfVisible();
                      toggleListenPanel();
                    }
                  }

                  private void updateDownloadDialog(String text) {
                    if (downloadDialog != null && downloadDialog.isShow()) {
                      downloadDialog.setText(text);
                    } else {
                      downloadDialog = new DownloadDialog(ReadingActivity.this);
                      DialogShower.showCenterDialogWithOptions(
                          ReadingActivity.this, false, false, true, downloadDialog);
                    }
                  }

                  @Override
                  public void onProgress(int progress) {
                    // Progress of 99 or more is shown as 100, and the text is only pushed when it
                    // differs from the last one, so the dialog is not updated for repeated
                    // percentages.
                    String text = "下载人声包：" + (progress >= 99 ? 100 : progress) + "%";
                    if (!TextUtils.equals(text, lastProgressText)) {
                      lastProgressText = text;
                      runOnUiThread(() -> updateDownloadDialog(text));
                    }
                  }

                  @Override
                  public void onError(Throwable e) {
                    runOnUiThread(() -> showDownloadFailed());
                  }

                  @Override
                  public void onFinish() {
                    runOnUiThread(() -> onDownloadComplete(index));
                  }
                });
      } else {
        runOnUiThread(() -> selectVoice(index));
      }
    }
  }

  /**
   * Code 131, sent before new units replace the current ones.
   */
  private void sendStopListen() {
    Message message = new Message();
    message.what = 131;
    try {
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Code 129; used before chapter jumps and by stopListen.
   */
  private void sendPauseListen() {
    Message message = new Message();
    message.what = 129;
    try {
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
  }

  /**
   * Marks the button selected and gives it the text colours and background of the current page
   * style.
   */
  private void applyFollowStyle(TextView view) {
    view.setSelected(true);
    switch (ReadSettingsManager.getInstance().getPageStyle()) {
      case BG_NIGHT:
        view.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_night_selector));
        view.setBackgroundResource(R.drawable.read_button_follow_selector_night);
        break;
      case BG_WHITE:
        view.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_white_selector));
        view.setBackgroundResource(R.drawable.read_button_follow_selector_white);
        break;
      case BG_GREEN:
        view.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_green_selector));
        view.setBackgroundResource(R.drawable.read_button_follow_selector_green);
        break;
      case BG_YELLOW:
        view.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_yellow_selector));
        view.setBackgroundResource(R.drawable.read_button_follow_selector_yellow);
        break;
      default:
        break;
    }
  }

  /**
   * True when any page in origins belongs to the same chapter id as temp, which keeps a chapter
   * from being added to the scroll list twice.
   */
  private boolean containsChapter(List<TxtPage> origins, TxtPage temp) {
    if (origins != null && !origins.isEmpty() && temp != null) {
      for (int index = 0; index < origins.size(); index++) {
        if (origins.get(index).getChapter_id() == temp.getChapter_id()) {
          return true;
        }
      }
    }
    return false;
  }

  private void applySubscribeStyle(TextView view) {
    switch (ReadSettingsManager.getInstance().getPageStyle()) {
      case BG_NIGHT:
        view.setTextColor(ContextCompat.getColorStateList(this, R.color.color_white));
        view.setBackgroundResource(R.drawable.read_subscribe_solid_night);
        break;
      case BG_WHITE:
        view.setTextColor(ContextCompat.getColorStateList(this, R.color.color_white));
        view.setBackgroundResource(R.drawable.read_subscribe_solid_white);
        break;
      case BG_GREEN:
        view.setTextColor(ContextCompat.getColorStateList(this, R.color.color_white));
        view.setBackgroundResource(R.drawable.read_subscribe_solid_green);
        break;
      case BG_YELLOW:
        view.setTextColor(ContextCompat.getColorStateList(this, R.color.color_white));
        view.setBackgroundResource(R.drawable.read_subscribe_solid_yellow);
        break;
      default:
        break;
    }
  }

  /**
   * Deletes up to three cached files for the chapter under the book's folder: one with the user id
   * in its name, one without, and a clip file. Callers do this before jumping to a locked chapter
   * or refreshing so the content is fetched again.
   */
  private void deleteChapterCache(Chapter chapter) {
    String separator = File.separator;
    File vFile =
        new File(
            StoragePaths.MANGA_DIR
                + bookId
                + separator
                + chapter.getChapterId()
                + "_"
                + UserManager.getInstance().getCmUserId()
                + "_encrypt.acg");
    if (vFile.exists()) {
      ChapterFileUtil.delete(vFile.getPath());
    }
    File oFile =
        new File(
            StoragePaths.MANGA_DIR
                + bookId
                + separator
                + chapter.getChapterId()
                + "_encrypt.acg");
    if (oFile.exists()) {
      ChapterFileUtil.delete(oFile.getPath());
    }
    File sFile =
        new File(
            StoragePaths.MANGA_DIR
                + bookId
                + separator
                + chapter.getChapterId()
                + "_clip_encrypt.acg");
    if (sFile.exists()) {
      ChapterFileUtil.delete(sFile.getPath());
    }
  }

  /**
   * Focuses the unit's paragraph index in the PageView; a null unit is ignored.
   */
  private void highlightListenUnit(ListenUnit unit) {
    if (unit != null) {
      int index = unit.getIndex();
      mPageView.focusComment(index);
    }
  }

  /**
   * Resets all four bottom tabs to the font colour, then highlights the tapped tab in the button
   * colour and opens its panel. Tapping an open tab closes it, and position 0 closes all.
   */
  private void setBottomTab(int position) {
    PageStyle styleBg = ReadSettingsManager.getInstance().getPageStyle();
    ivCatalog.clearColorFilter();
    ivProgress.clearColorFilter();
    ivLight.clearColorFilter();
    ivSetting.clearColorFilter();
    ivCatalog.setColorFilter(getResources().getColor(styleBg.getFontColor()));
    ivProgress.setColorFilter(getResources().getColor(styleBg.getFontColor()));
    ivLight.setColorFilter(getResources().getColor(styleBg.getFontColor()));
    ivSetting.setColorFilter(getResources().getColor(styleBg.getFontColor()));
    tvCatalog.setTextColor(getResources().getColor(styleBg.getFontColor()));
    tvProgress.setTextColor(getResources().getColor(styleBg.getFontColor()));
    tvLight.setTextColor(getResources().getColor(styleBg.getFontColor()));
    tvSetting.setTextColor(getResources().getColor(styleBg.getFontColor()));
    switch (position) {
      case 0:
        llLight.setVisibility(View.GONE);
        llChapter.setVisibility(View.GONE);
        llSetting.setVisibility(View.GONE);
        break;
      case 1:
        if (llChapter.getVisibility() == View.VISIBLE) {
          llChapter.setVisibility(View.GONE);
        } else {
          ivProgress.setColorFilter(getResources().getColor(styleBg.getButtonColor()));
          tvProgress.setTextColor(getResources().getColor(styleBg.getButtonColor()));
          llLight.setVisibility(View.GONE);
          llChapter.setVisibility(View.VISIBLE);
          llSetting.setVisibility(View.GONE);
        }
        break;
      case 2:
        if (llLight.getVisibility() == View.VISIBLE) {
          llLight.setVisibility(View.GONE);
        } else {
          ivLight.setColorFilter(getResources().getColor(styleBg.getButtonColor()));
          tvLight.setTextColor(getResources().getColor(styleBg.getButtonColor()));
          llLight.setVisibility(View.VISIBLE);
          llChapter.setVisibility(View.GONE);
          llSetting.setVisibility(View.GONE);
        }
        break;
      case 3:
        if (llSetting.getVisibility() == View.VISIBLE) {
          llSetting.setVisibility(View.GONE);
        } else {
          ivSetting.setColorFilter(getResources().getColor(styleBg.getButtonColor()));
          tvSetting.setTextColor(getResources().getColor(styleBg.getButtonColor()));
          llLight.setVisibility(View.GONE);
          llChapter.setVisibility(View.GONE);
          llSetting.setVisibility(View.VISIBLE);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Changes only the field and the list's visibility; callers save the setting and move the loader
   * themselves.
   */
  private void setScrollModeVisible(boolean isScroll) {
    isScrollMode = isScroll;
    if (isScroll) {
      rlScroll.setVisibility(View.VISIBLE);
      rlRecycler.setVisibility(View.VISIBLE);
    } else {
      rlScroll.setVisibility(View.GONE);
      rlRecycler.setVisibility(View.GONE);
    }
  }

  private void setFontSize(int size) {
    ReadSettingsManager.getInstance().setFontSize(size);
    if (pageLoader != null) {
      pageLoader.changeTextSize(size);
    }
  }

  /**
   * Ends listening. The screen may sleep again unless kept on by the setting, the service is
   * paused and unbound, and the timer shows off. The listening chapter record is closed as
   * listened and a reading one is started 350 ms later. Scroll mode left by onVoiceChanged comes
   * back with the window reset onto the current chapter.
   */
  private void stopListen() {
    if (!ReadSettingsManager.getInstance().isKeepScreenOn()) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    sendPauseListen();
    if (ttsConnection != null && serviceBound) {
      serviceBound = false;
      unbindService(ttsConnection);
    }
    ReadSettingsManager.getInstance().setTimerMinutes(0);
    tvCount.setText("定时·关闭");
    if (llListen.getVisibility() == View.VISIBLE) {
      toggleListenPanel();
    }
    setListenState(false);
    if (!TextUtils.isEmpty(readChapterId)) {
      if (lastReadTime != 0) {
        int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
        durations.add(Math.max(duration, 1));
      }
      ArrayList<Integer> list = new ArrayList<>(durations);
      durations.clear();
      getPresenter()
          .reportChapterEnd(
              readChapterId,
              currentChapter.getIsFee(),
              currentChapter.getIsBuy(),
              UserManager.getInstance().isMember(),
              list,
              true);
      readChapterId = null;
      // Cleared with the record so the delayed reportReadStart can send a fresh start.
      readStartSent = false;
    }
    ivListen.postDelayed(this::reportReadStart, 350);
    isListening = false;
    listenPaused = true;
    ivListenPlay.setImageResource(R.drawable.read_listen_play);
    mPageView.requestListenPage(false, true);
    if (resumeScrollAfterListen) {
      setScrollModeVisible(true);
      ReadSettingsManager.getInstance().setScrollMode(true);
      if (pageLoader != null) {
        if (currentChapter != null) {
          preChapterIndex = chapterIndex;
          nextChapterIndex = preChapterIndex;
          pageLoader.jumpToChapterSimple(currentChapter.getSortNum(), true);
        }
      }
      setPageModeText(PageMode.SCROLL.ordinal());
      resumeScrollAfterListen = false;
    } else {
      setPageModeText(ReadSettingsManager.getInstance().getPageMode().ordinal());
    }
  }

  /**
   * Stores the state and mirrors it in the PageView when the view exists.
   */
  private void setListenState(boolean listening) {
    isListening = listening;
    PageView pageView = mPageView;
    if (pageView != null) {
      pageView.setListen(listening);
    }
  }

  /**
   * Called on resume; pageStartTime becomes nonzero, which is what lets reportReadProgress send
   * anything on pause.
   */
  public void reportPageStart() {
    if (currentChapter != null) {
      getPresenter()
          .reportReadStart(
              bookId,
              bookName,
              String.valueOf(currentChapter.getChapterId()),
              currentChapter.getChapterName());
      pageStartTime = System.currentTimeMillis();
    }
  }

  /**
   * Marks the book shelved and hides the tip; when the shelf prompt came from a dialog the reader
   * then closes.
   */
  @Override
  public void addShelf(boolean fromDialog) {
    onShelf = true;
    if (tvShelf.getVisibility() == View.VISIBLE) {
      tvShelf.startAnimation(addShelfOut);
      tvShelf.setVisibility(View.GONE);
    }
    if (fromDialog) {
      exitReader();
    }
  }

  /**
   * FLAG_SECURE keeps the window out of screenshots and recent-app previews. Style, page mode and
   * segment labels are applied from the saved settings before the bars, and the receiver
   * registered here is unregistered in onDestroy.
   */
  @Override
  protected void initBase() {
    super.initBase();
    getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    getPresenter().loadDiscount(bookId, 0, false, currentChapter, false);
    if (ReadSettingsManager.getInstance().isKeepScreenOn()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    isScrollMode = ReadSettingsManager.getInstance().isScrollMode();
    ImmersionBar.with(this).reset().init();
    screenWidth = ScreenUtils.getScreenWidth();
    screenHeight = ScreenUtils.getScreenHeight();
    // Order must match pageStyles, since the adapter position selects the style.
    Drawable[] colorDrawables =
        new Drawable[] {
          getDrawable(R.drawable.read_button_white),
          getDrawable(R.drawable.read_button_yellow),
          getDrawable(R.drawable.read_button_green),
          getDrawable(R.drawable.read_button_night)
        };
    colorAdapter = new ReadButtonAdapter(this);
    rvColors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvColors.setAdapter(colorAdapter);
    colorAdapter.setList(Arrays.asList(colorDrawables));
    colorAdapter.setSelectedIndex(ReadSettingsManager.getInstance().getPageStyle().ordinal());
    applyPageStyle(ReadSettingsManager.getInstance().getPageStyle());
    setPageModeText(ReadSettingsManager.getInstance().getPageMode().ordinal());
    setSegmentMode(ReadSettingsManager.getInstance().getSegmentMode().ordinal());
    applyImmersionBar();
    // 注册电量与时间广播
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
    filter.addAction(Intent.ACTION_TIME_TICK);
    registerReceiver(timeReceiver, filter);
    popupCallback =
        new SimpleCallback() {

          @Override
          public void onDismiss(BasePopupView popupView) {
            if (segmentDialog != null) {
              segmentDialog.resetState();
            }
            llBottom.postDelayed(
                () -> ImmersionBar.with(ReadingActivity.this).hideBar(BarHide.FLAG_HIDE_BAR).init(),
                100);
          }

          @Override
          public void onShow(BasePopupView popupView) {
            // Segment dialogs are shown full screen, so the popup's dialog is cast to
            // FullScreenDialog; its navigation bar gets a fixed dark colour in night style and
            // white otherwise.
            Dialog dialog = (FullScreenDialog) popupView.getDialog();
            if (dialog != null && dialog.getWindow() != null) {
              dialog
                  .getWindow()
                  .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
              dialog
                  .getWindow()
                  .setNavigationBarColor(
                      ReadSettingsManager.getInstance().getPageStyle() == PageStyle.BG_NIGHT
                          ? 0xFF1E1E1E
                          : Color.WHITE);
            }
          }
        };
  }

  /**
   * Prepares the speech engine, loads this book's draw and author-word caches, then requests the
   * book detail and the auto-purchase state.
   */
  @Override
  protected void initData() {
    super.initData();
    SpeechEngineGenerator.PrepareEnvironment(getApplicationContext(), getApplication());
    DrawCacheManager.getInstance().loadDrawsByNovel(bookId);
    AuthorWordCache.getInstance().loadWordsByNovel(bookId);
    // Both chapter fields start on the launch chapter, so the first switch compares against it.
    previousChapter = currentChapter;
    getPresenter().loadBookDetail(bookId);
    getPresenter().checkAutoSubscribe(bookId, false);
    ensureInsertLayout();
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    // Scroll-mode logic: loads neighbour chapters at the list edges, opens the end page after the
    // last chapter, times each page and switches the current chapter when the top item belongs to
    // another one.
    rvList.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int scrollExtent = recyclerView.computeVerticalScrollExtent();
            int scrollOffset = recyclerView.computeVerticalScrollOffset();
            // At the bottom when less than 2 px of scroll range remains below the visible part.
            if (recyclerView.computeVerticalScrollRange() - scrollExtent - scrollOffset
                <= 1) { // 滑到最底部
              // When the next chapter's pages are already in the list, the index is pulled back
              // and the presenter asked to continue; with no further chapter the end page opens,
              // stopping speech first.
              if (nextChapterIndex == chapterIndex + 1 && nextChapterIndex >= 0 && dy > 0) {
                if (nextChapterIndex < chapters.size()) {
                  nextChapterIndex = chapterIndex;
                  getPresenter()
                      .handleScrollNext(
                          chapterIndex,
                          nextChapterIndex,
                          chapters,
                          pageLoader,
                          bookId,
                          false,
                          true);
                } else {
                  if (isListening) {
                    stopListen();
                  }
                  ARouter.getInstance()
                      .build("/read/read/end")
                      .withString("bookId", bookId)
                      .withString("bookName", bookName)
                      .withBoolean("isEnd", isEnd)
                      .withString("lastChapter", lastChapterName)
                      .navigation();
                }
              } else if (hasDirectory && chapterIndex == chapters.size() - 1 && dy > 0) {
                if (isListening) {
                  stopListen();
                }
                ARouter.getInstance()
                    .build("/read/read/end")
                    .withString("bookId", bookId)
                    .withString("bookName", bookName)
                    .withBoolean("isEnd", isEnd)
                    .withString("lastChapter", lastChapterName)
                    .navigation();
              }
            }
            // At the very top while scrolling up with the previous chapter in the list, the
            // presenter is asked to load further back.
            if (scrollOffset == 0
                && preChapterIndex == chapterIndex - 1
                && preChapterIndex < chapters.size()
                && preChapterIndex >= 0
                && dy < 0) { // 滑到最顶部
              preChapterIndex = chapterIndex;
              getPresenter()
                  .handleScrollPrev(
                      chapterIndex, preChapterIndex, chapters, pageLoader, bookId, false, true);
            }
            // A new top item closes the previous page's time and starts timing the new one.
            if (firstVisiblePosition != firstVisibleItemPosition) {
              firstVisiblePosition = firstVisibleItemPosition;
              if (lastReadTime == 0) {
                lastReadTime = System.currentTimeMillis();
              } else {
                int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
                durations.add(Math.max(duration, 1));
                lastReadTime = System.currentTimeMillis();
              }
              if (firstVisiblePosition >= 0
                  && firstVisiblePosition < readAdapter.getData().size()) {
                currentTxtPage = readAdapter.getItem(firstVisiblePosition);
                if (currentTxtPage != null) {
                  if (currentTxtPage.getType() == 1) {
                    // Pages of type 1 hide the scroll header; every other type shows it.
                    rlScroll.setVisibility(View.INVISIBLE);
                  } else {
                    rlScroll.setVisibility(View.VISIBLE);
                  }
                }
                if (currentTxtPage != null
                    && currentTxtPage.getLines() != null
                    && !currentTxtPage.getLines().isEmpty()) {
                  List<Line> lines = currentTxtPage.getLines();
                  // Saves the chapter and the paragraph index of the page's first line as the
                  // reading position; bookId must parse as an integer here.
                  readRecord =
                      new ReadRecord(
                          Integer.parseInt(bookId),
                          currentTxtPage.getChapter_id(),
                          lines.get(0).getCommentIndex()); // 取首行段标
                  ReadRecordCache.getInstance().saveRecord(readRecord);
                }
                // The top page belongs to another chapter: the header, label and seek bar follow,
                // and a neighbour index moves only if that neighbour's pages are already present.
                if (currentTxtPage != null && currentTxtPage.getChapterSort() != chapterIndex) {
                  chapterIndex = currentTxtPage.getChapterSort();
                  tvScrollChapter.setText(currentTxtPage.getChapter_name());
                  tvChapter.setText(currentTxtPage.getChapter_name());
                  pbChapter.setValue(chapterIndex);
                  if (findPageIndexByChapter(chapterIndex - 1, readAdapter.getData()) != -1) {
                    preChapterIndex = chapterIndex - 1;
                  }
                  if (findPageIndexByChapter(chapterIndex + 1, readAdapter.getData()) != -1) {
                    nextChapterIndex = chapterIndex + 1;
                  }
                  // Counts are requested for chapters whose pages have none yet, unless they are
                  // hidden.
                  if (currentTxtPage.getSegments() == null
                      && ReadSettingsManager.getInstance().getSegmentMode() != SegmentMode.HIDE) {
                    getPresenter().loadSegments(bookId, currentTxtPage.getChapter_id());
                  }
                  if (currentTxtPage.getChapterSort() >= 0
                      && currentTxtPage.getChapterSort() < chapters.size()) {
                    previousChapter = currentChapter;
                    currentChapter = chapters.get(currentTxtPage.getChapterSort());
                    // The old chapter's record is closed with its own fee and purchase flags, then
                    // a record for the new chapter is opened if the guards allow.
                    if (currentChapter != null
                        && previousChapter != null
                        && currentChapter.getChapterId() != previousChapter.getChapterId()) {
                      if (!TextUtils.isEmpty(readChapterId)) {
                        if (lastReadTime != 0) {
                          int duration =
                              (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
                          durations.add(Math.max(duration, 1));
                        }
                        ArrayList<Integer> list = new ArrayList<>(durations);
                        durations.clear();
                        getPresenter()
                            .reportChapterEnd(
                                readChapterId,
                                previousChapter.getIsFee(),
                                previousChapter.getIsBuy(),
                                UserManager.getInstance().isMember(),
                                list,
                                isListening);
                        readChapterId = null;
                      }
                      if (!TextUtils.isEmpty(readId)
                          && TextUtils.isEmpty(readChapterId)
                          && !readStartSent) {
                        readStartSent = true;
                        getPresenter()
                            .reportChapterStart(
                                readId,
                                bookId,
                                String.valueOf(currentChapter.getChapterId()),
                                bookName,
                                currentChapter.getChapterName(),
                                currentChapter.getIsFee(),
                                currentChapter.getIsBuy());
                      }
                    }
                    pageLoader.setCurrentChapter(currentChapter);
                  }
                }
              }
            }
            // Scrolling up within the first three items asks for the previous chapter early.
            if (firstVisibleItemPosition <= 2 && dy < 0) { // 接近顶部时预加载上一章
              getPresenter()
                  .handleScrollPrev(
                      chapterIndex, preChapterIndex, chapters, pageLoader, bookId, false, false);
            }
            // Scrolling down with the last visible item among the final three asks for the next
            // chapter early.
            if (lastVisibleItemPosition > layoutManager.getItemCount() - 3 && dy > 0) {
              getPresenter()
                  .handleScrollNext(
                      chapterIndex, nextChapterIndex, chapters, pageLoader, bookId, false, false);
            }
          }
        });
    mPageView.setOnSegmentClickListener(
        segmentClick ->
            showSegmentDialog(
                segmentClick.getSegmentId(),
                segmentClick.getCommentId(),
                segmentClick.getCommentNum(),
                segmentClick.getSegment(),
                segmentClick.getChapterId()));
    // Moves the ad layer with the page being dragged so the two stay together, and resets it when
    // the turn is cancelled.
    mPageView.setOnAnimListener(
        new PageView.OnAnimListener() {

          @Override
          public void onCancel() {
            rlAd.setTranslationX(0);
            rlAd.setTranslationY(0);
          }

          @Override
          public void onDown(int dis) {
            rlAd.setTranslationY(-dis);
          }

          @Override
          public void onNext(int dis) {
            rlAd.setTranslationX(-dis);
          }

          @Override
          public void onPre(int dis) {
            rlAd.setTranslationX(-dis);
          }

          @Override
          public void onUp(int dis) {
            rlAd.setTranslationY(-dis);
          }
        });
    readAdapter.setOnSegmentClickListener(
        (segmentId, commentIndex, count, segment, chapterId) ->
            showSegmentDialog(segmentId, commentIndex, count, segment, chapterId));
    readAdapter.setOnBatchListener(
        new ReadAdapter.OnBatchListener() {
          @Override
          public void onSingle(Chapter chapter, boolean toNext) {
            getPresenter()
                .buySingleChapter(
                    TYPE_TWO,
                    CODE_ONE + "",
                    bookId,
                    String.valueOf(chapter.getChapterId()),
                    CODE_ONE,
                    chapter,
                    toNext,
                    false);
          }

          @Override
          public void onBatch(Chapter chapter) {}

          @Override
          public void onSubAll(Chapter chapter) {}
        });
    rvList.setOnTouchListener((v, event) -> onTouchPage(v, event));
    colorAdapter.setOnItemClickListener(
        (adapter, view, position) -> onColorSelected(adapter, view, position));
    // Bar progress 0 to 28 maps to sizes 12 to 40; the indicator follows while dragging and the
    // size is applied on release, e.g. progress 6 gives 18.
    pbFont.setListener(
        new FontSeekBar.OnProgressChangeListener() {
          @Override
          public void onEnd(int progress) {
            fontSize = progress + FONT_SIZE_MIN;
            setFontSize(fontSize);
          }

          @Override
          public void onMove(int progress) {
            pbFont.setIndicator(progress + FONT_SIZE_MIN);
          }

          @Override
          public void onStart(int progress) {}
        });
    pbPara.setListener(
        new LightSeekBar.OnLightChangeListener() {
          // Progress bands of 20 choose the paragraph level: 0 to 19 gives 0, 20 to 39 gives 1, up
          // to 80 to 99 giving 4; 45 falls in level 2, a 30 dp padding.
          @Override
          public void onEnd(int progress) {
            if (progress <= 19) {
              ReadSettingsManager.getInstance().setParagraphLevel(0);
            } else if (progress > 19 && progress <= 39) {
              ReadSettingsManager.getInstance().setParagraphLevel(1);
            } else if (progress > 39 && progress <= 59) {
              ReadSettingsManager.getInstance().setParagraphLevel(2);
            } else if (progress > 59 && progress <= 79) {
              ReadSettingsManager.getInstance().setParagraphLevel(3);
            } else if (progress > 79 && progress <= 99) {
              ReadSettingsManager.getInstance().setParagraphLevel(4);
            }
            if (pageLoader != null) {
              pageLoader.reloadLayout();
            }
          }

          @Override
          public void onMove(int progress) {
            if (progress <= 19) {
              pbPara.setIndicator("最窄");
            } else if (progress > 19 && progress <= 39) {
              pbPara.setIndicator("较窄");
            } else if (progress > 39 && progress <= 59) {
              pbPara.setIndicator("适中");
            } else if (progress > 59 && progress <= 79) {
              pbPara.setIndicator("较宽");
            } else if (progress > 79 && progress <= 99) {
              pbPara.setIndicator("最宽");
            }
          }

          @Override
          public void onStart(int progress) {}
        });
    pbChapter.setListener(
        new StyleSeekBar.OnChapterChangeListener() {
          // Jumps on release to the chapter under the thumb, clearing its cache first when locked,
          // then hides the floating label 1.5 s later.
          @Override
          public void onEnd(int progress) {
            if (progress > -1 && progress < chapters.size() && pageLoader != null) {
              Chapter chapter = chapters.get(progress);
              if (chapter.isLock()) {
                deleteChapterCache(chapter);
              }
              pageLoader.jumpToChapter(chapter.getSortNum(), false, true);
            }
            tvChapter.removeCallbacks(hideChapterRunnable);
            tvChapter.postDelayed(hideChapterRunnable, 1500);
          }

          @Override
          public void onMove(int progress) {
            if (progress > -1 && progress < chapters.size()) {
              tvChapter.setVisibility(View.VISIBLE);
              // Shows position and name, e.g. progress 4 of 120 chapters reads "5/120" above the
              // chapter name.
              tvChapter.setText(
                  (progress + 1)
                      + "/"
                      + chapters.size()
                      + "\n"
                      + chapters.get(progress).getChapterName());
              tvScrollChapter.setText(chapters.get(progress).getChapterName());
            }
          }

          @Override
          public void onStart(int progress) {}
        });
    pbListen.setListener(
        new VoiceSeekBar.OnProgressChangeListener() {
          // Stores the new speed and, while a unit is being spoken, sends it to the service and
          // shows the pause icon since playback continues.
          @Override
          public void onEnd(int progress) {
            voiceSpeed = progress;
            ReadSettingsManager.getInstance().setSpeechSpeed(voiceSpeed);
            if (isListening
                && currentListenUnit != null
                && !TextUtils.isEmpty(currentListenUnit.getContent())) {
              sendSpeed();
              listenPaused = false;
              ivListenPlay.setImageResource(R.drawable.read_listen_pause);
            }
          }

          @Override
          public void onMove(int progress) {}

          @Override
          public void onStart(int progress) {}
        });
    mPageView.setTouchListener(
        new PageView.TouchListener() {
          @Override
          public void center() {
            if (isListening) {
              toggleListenPanel();
              return;
            }
            toggleTopBottomBar(true);
          }

          @Override
          public void cancel() {}

          @Override
          public void nextPage() {}

          @Override
          public boolean onTouch() {
            // 底部栏显示时先将其隐藏
            return !hideBottomBarIfVisible();
          }

          @Override
          public void prePage() {}
        });
    pageLoader.setChapterChangeListener(
        new PageLoader.OnChapterChangeListener() {
          // Paged-mode chapter switch: speech is paused and new listen units are requested, the
          // subscribe view is cleared for unlocked chapters, counts are reloaded, and the previous
          // chapter's record is closed before a new one opens.
          @Override
          public void onChapterChange(Chapter chapter, int pageIndex) {
            if (chapter != null) {
              chapterChangeCount++;
              previousChapter = currentChapter;
              currentChapter = chapter;
              ArrayList<TxtPage> pages = pageLoader.getCurrentPages();
              if (isListening) {
                sendPauseListen();
              }
              getPresenter().prepareListenUnits(pages, currentChapter, bookId, pageIndex);
              if (!currentChapter.isLock()) {
                llSubscribe.removeAllViews();
              }
              currentSortNum = chapter.getSortNum();
              pageLoader.clearSegmentNums();
              // The seek bar only follows while the sort number fits the current catalogue.
              if (currentSortNum < chapters.size()) {
                pbChapter.setValue(currentSortNum);
              }
              getPresenter().loadSegments(bookId, currentChapter.getChapterId());
              if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapterName())) {
                tvScrollChapter.setText(
                    currentChapter.getChapterName().replace('\u3000', ' ').trim());
              }
              if (currentChapter != null && previousChapter != null) {
                if (currentChapter.getChapterId() != previousChapter.getChapterId()
                    && !TextUtils.isEmpty(readChapterId)) {
                  if (lastReadTime != 0) {
                    int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
                    durations.add(Math.max(duration, 1));
                  }
                  ArrayList<Integer> list = new ArrayList<>();
                  list.addAll(durations);
                  durations.clear();
                  getPresenter()
                      .reportChapterEnd(
                          readChapterId,
                          previousChapter.getIsFee(),
                          previousChapter.getIsBuy(),
                          UserManager.getInstance().isMember(),
                          list,
                          isListening);
                  readChapterId = null;
                }
                if (!TextUtils.isEmpty(readId)
                    && TextUtils.isEmpty(readChapterId)
                    && !readStartSent) {
                  readStartSent = true;
                  getPresenter()
                      .reportChapterStart(
                          readId,
                          bookId,
                          String.valueOf(currentChapter.getChapterId()),
                          bookName,
                          currentChapter.getChapterName(),
                          currentChapter.getIsFee(),
                          currentChapter.getIsBuy());
                }
              }
            }
          }

          @Override
          public void onFirstChapterLoaded() {
            if (isListen) {
              ivListen.performClick();
              isListen = false;
            }
            getPresenter().loadChapters(bookId, false, true, null, 0, false);
          }

          @Override
          public void onLastChapter() {
            if (isListening) {
              stopListen();
            }
            ARouter.getInstance()
                .build("/read/read/end")
                .withString("bookId", bookId)
                .withString("bookName", bookName)
                .withBoolean("isEnd", isEnd)
                .withString("lastChapter", lastChapterName)
                .navigation();
          }

          @Override
          public void preloadPrev(Chapter preChapter, int pos) {
            if (!preChapter.isLock()) {
              getPresenter().loadChapterContent(preChapter, bookId, 1, pos, false, false);
            }
          }

          @Override
          public void onCategoryFinish(List<Chapter> chapters) {
            categoryLoaded = true;
          }

          @Override
          public void onNextChapter(Chapter nextChapter, int pos) {}

          @Override
          public void preloadNext(Chapter nextChapter, int pos) {
            getPresenter().loadChapterContent(nextChapter, bookId, 2, pos, false, false);
          }

          @Override
          public void requestChapters(Chapter requestChapter, boolean loadLast, boolean refresh) {
            if (requestChapter == null) {
              return;
            }
            getPresenter().loadChapterContent(requestChapter, bookId, 0, -1, loadLast, refresh);
          }
        });
    mPageView.setOnInsertListener(
        new PageView.OnInsertListener() {
          @Override
          public ViewGroup getInsertLayout() {
            return insertLayout;
          }
        });
    pageLoader.setPageChangeListener(
        new PageLoader.OnPageChangeListener() {
          // Text pages, type 0, start or continue timing, each turn adding the elapsed seconds; a
          // non-text page adds its time and stops timing, and the next text page starts again.
          // Example: 20 s on a text page, then an inserted page, adds 20 and resets lastReadTime
          // to 0.
          @Override
          public void onPageChange(int pos, Chapter chapter, TxtPage page, boolean next) {
            if (lastReadTime == 0) {
              if (page.getType() == 0) {
                lastReadTime = System.currentTimeMillis();
              }
            } else {
              int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
              if (page.getType() != 0) {
                durations.add(Math.max(duration, 1));
                lastReadTime = 0;
              } else {
                durations.add(Math.max(duration, 1));
                lastReadTime = System.currentTimeMillis();
              }
            }
            if (insertLayout != null) {
              insertLayout.removeAllViews();
            }
            if (page == null) {
              mPageView.removeAllViews();
              return;
            }
            // Collected only to test whether the page has any drawings; a text page without any
            // clears the views laid over the PageView.
            List<NovelDraw> drawList = new ArrayList<>();
            if (page.getPreDraws() != null && page.getPreDraws().size() > 0) {
              drawList.add((NovelDraw) page.getPreDraws().get(0));
            }
            if (page.getDraws() != null && page.getDraws().size() > 0) {
              drawList.addAll(page.getDraws());
            }
            if (drawList.size() == 0 && page.getType() == 0) {
              mPageView.removeAllViews();
            }
            Hawk.get("reward_free", 0L);
          }

          @Override
          public void onPageDraw(int pos, Chapter chapter, TxtPage page) {
            // While not listening, each drawn page moves the listen start to the paragraph of its
            // first line, clearing every unit's skip and progress marks first, so pressing listen
            // reads from the visible page.
            if (!isListening && listenUnits != null && !listenUnits.isEmpty() && page != null) {
              for (int i = 0; i < listenUnits.size(); i++) {
                listenUnits.get(i).setSkip(false);
                listenUnits.get(i).setProgress(0);
              }
              List<Line> lines = page.getLines();
              if (lines != null && !lines.isEmpty()) {
                int commentIndex = lines.get(0).getCommentIndex();
                if (commentIndex >= 0 && commentIndex < listenUnits.size()) {
                  currentListenUnit = listenUnits.get(commentIndex);
                  listenIterator = listenUnits.listIterator();
                  advanceIteratorTo(listenIterator, currentListenUnit);
                  currentListenUnit.findProgressByPage(pos);
                }
              }
            }
            // While listening, the spoken paragraph is highlighted and a page without lines is
            // turned past at once.
            if (isListening) {
              highlightListenUnit(currentListenUnit);
              if (page != null) {
                List<Line> lines = page.getLines();
                if (lines == null || lines.isEmpty()) {
                  mPageView.nextPage();
                }
              }
            }
          }

          @Override
          public void onPageListChanged(
              List<TxtPage> pages, int sort, String chapterName, int recordPosition) {
            // Only scroll mode rebuilds the list; a record position of -1 or past the end falls
            // back to the first page.
            if (isScrollMode) {
              chapterIndex = sort;
              pbChapter.setValue(chapterIndex);
              if (recordPosition == -1 || recordPosition >= pages.size()) {
                recordPosition = 0;
              }
              if (recordPosition > 0) {
                readAdapter.setList(pages);
                ((LinearLayoutManager) rvList.getLayoutManager())
                    .scrollToPositionWithOffset(recordPosition, 0);
              } else {
                readAdapter.setList(pages);
                ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
              }
              tvScrollChapter.setText(chapterName);
              preChapterIndex = chapterIndex;
              nextChapterIndex = chapterIndex;
              // After 350 ms, when the list has laid out, the previous chapter is requested if
              // unlocked and the next one always.
              rvList.postDelayed(
                  () -> {
                    // 预加载前后章节
                    if (chapterIndex - 1 >= 0
                        && chapterIndex - 1 < chapters.size()
                        && !chapters.get(chapterIndex - 1).isLock()) {
                      getPresenter()
                          .handleScrollPrev(
                              chapterIndex,
                              preChapterIndex,
                              chapters,
                              pageLoader,
                              bookId,
                              false,
                              false);
                    }
                    getPresenter()
                        .handleScrollNext(
                            chapterIndex,
                            nextChapterIndex,
                            chapters,
                            pageLoader,
                            bookId,
                            false,
                            false);
                  },
                  350);
            }
          }

          @Override
          public void onPageContent(String content) {
            pageContent = content;
          }

          @Override
          public void onPageCountChange(int count) {}
        });
    // Brightness 0 to 255. Dragging applies and saves each value; release also turns off
    // follow-system. 128 gives a window brightness of about 0.50.
    pbLight.setListener(
        new LightSeekBar.OnLightChangeListener() {
          @Override
          public void onEnd(int progress) {
            if (progress > -1 && progress < 256) {
              ReadSettingsManager.getInstance().setFollowSystem(false);
              tvFollow.setSelected(false);
              setBrightness(progress);
            }
          }

          @Override
          public void onMove(int progress) {
            setBrightness(progress);
          }

          @Override
          public void onStart(int progress) {}
        });
    // Registered in onResume and unregistered in onPause.
    screenShotHelper = ScreenShotHelper.with(this);
    screenShotHelper.setListener(path -> reportChapterRead(path));
  }

  /**
   * Seeds the catalogue with the launch chapter so index lookups work before onDirectory, creates
   * the loader, then restores brightness, font and spacing from the saved settings.
   */
  @Override
  protected void initViews() {
    adjustLayoutMargins();
    chapters.add(currentChapter);
    currentSortNum = currentChapter.getSortNum();
    tvChapter.setText(currentChapter.getChapterName());
    tvScrollChapter.setText(currentChapter.getChapterName());
    pageLoader = mPageView.createLoader(bookId, currentChapter);
    pageLoader.changeTextSize(ReadSettingsManager.getInstance().getFontSize());
    if (detail != null) {
      pageLoader.setNovelDetail(detail);
      isMember = detail.isMember();
    }
    pbLight.setMax(255);
    // Stores the system brightness before the reader changes the window value.
    BrightnessHelper.getInstance().saveSystemBrightness(); // 保存系统原始亮度
    if (ReadSettingsManager.getInstance().isFollowSystem()) {
      setBrightness(-1);
      int systemBrightness =
          BrightnessHelper.getInstance().getSystemBrightness(getContentResolver()); // 获取系统亮度
      pbLight.setValue(systemBrightness);
    } else {
      setBrightness(ReadSettingsManager.getInstance().getBrightness());
      pbLight.setValue(ReadSettingsManager.getInstance().getBrightness());
    }
    // 初始化字体大小
    fontSize = ReadSettingsManager.getInstance().getFontSize();
    setFontSize(fontSize);
    pbFont.setMax(28);
    // The bar holds the size minus 12; a saved size of 18 becomes value 6.
    pbFont.setValue(fontSize - FONT_SIZE_MIN);
    pbFont.setIndicator(fontSize);
    pbPara.setMax(99);
    pbPara.setValue(ReadSettingsManager.getInstance().getParagraphValue());
    tvCount.setSelected(true);
    llCount.setSelected(true);
    tvCount.setText("定时·关闭");
    initReaderViews();
    tvFollow.setSelected(ReadSettingsManager.getInstance().isFollowSystem());
    tvVip.setSelected(true);
    tvAppDown.setSelected(true);
    if (AppSettings.getInstance().isInitListen()) {
      ivListen.setVisibility(View.GONE);
    }
    if (AppConfig.getInstance().isSpecialChannel()) {
      llSegment.setVisibility(View.GONE);
    }
  }

  /**
   * Event codes come from elsewhere in the app: 2 and 39 hide the shelf tip, 71 reapplies saved
   * reading settings, 80 reloads the catalogue, and 84 or 134 reload the chapter list around the
   * current chapter.
   */
  @Override
  protected void handleEvent(Event event) {
    super.handleEvent(event);
    switch (event.getCode()) {
      case 1:
        pendingRefresh = true;
        break;
      case 2:
        if (TextUtils.equals((CharSequence) event.getData(), bookId)) {
          onShelf = true;
        }
        if (onShelf && tvShelf.getVisibility() == View.VISIBLE) {
          tvShelf.startAnimation(addShelfOut);
          tvShelf.setVisibility(View.GONE);
        }
        break;
      case 39:
        onShelf = true;
        if (tvShelf.getVisibility() == View.VISIBLE) {
          tvShelf.startAnimation(addShelfOut);
          tvShelf.setVisibility(View.GONE);
        }
        break;
      case 71: // 阅读设置改变
        if (pageLoader != null) {
          pageLoader.reloadLayout();
        }
        if (ReadSettingsManager.getInstance().isKeepScreenOn()) {
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
          getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        pbPara.setValue(ReadSettingsManager.getInstance().getParagraphValue());
        setSegmentMode(ReadSettingsManager.getInstance().getSegmentMode().ordinal());
        Object data = event.getData();
        if (data != null) {
          // SCROLL goes to position 2; every other mode uses its ordinal as the position, so the
          // enum order must match switchPageMode.
          PageMode pageMode = (PageMode) data;
          if (pageMode == PageMode.SCROLL) {
            switchPageMode(2);
          } else {
            switchPageMode(pageMode.ordinal());
          }
        }
        break;
      case 80:
        getPresenter().loadChapters(bookId, false, true, null, 0, false);
        break;
      case 84:
      case 134:
        if (currentChapter != null) {
          getPresenter().loadChapterList(bookId, true, false, currentChapter, 1, false, false);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Replaces the catalogue entry with the same id by the loaded chapter, so later lookups see its
   * new lock and purchase state, then lets the loader lay it out.
   */
  @Override
  public void loadContent(boolean loadLast, Chapter current, boolean refresh) {
    llSubscribe.removeAllViews();
    currentChapter = current;
    if (current.isLock()) {
      showSubscribeView();
    }
    for (int i = 0; i < chapters.size(); i++) {
      if (chapters.get(i).getChapterId() == currentChapter.getChapterId()) {
        chapters.set(i, currentChapter);
        break;
      }
    }
    pageLoader.loadChapter(loadLast, current, refresh);
  }

  /**
   * Saves the account and, if the banner is showing, hides it and disposes its subscription.
   */
  @Override
  public void onAccount(UserAccount accountInfo) {
    UserManager.getInstance().saveUserAccount(accountInfo);
    if (rlBanner.getVisibility() == View.VISIBLE) {
      rlBanner.setVisibility(View.GONE);
      Disposable disposable = bannerDisposable;
      if (disposable != null) {
        disposable.dispose();
      }
    }
  }

  @Override
  public void onAddComment(Comment replyData, int index, int commentCount) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.addReply(replyData, index + 1, commentCount);
    }
    if (currentChapter != null) {
      getPresenter().loadSegments(bookId, currentChapter.getChapterId());
    }
  }

  @Override
  public void onAddSegment(
      Comment data, int segmentId, int commentIndex, String paragraphContent, int commentCount) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.updateCommentCount(commentCount);
    }
    if (currentChapter != null) {
      getPresenter().loadSegmentComments(segmentId, commentIndex, 1, paragraphContent);
      getPresenter().loadSegments(bookId, currentChapter.getChapterId());
    }
  }

  /**
   * Stores the server value and, when the options button asked for it, opens the options dialog
   * now that the value is known.
   */
  @Override
  public void onAutoSubscribe(boolean auto, boolean openDialog) {
    hasAutoSubscribeInfo = true;
    autoSubscribe = auto;
    if (openDialog) {
      showReadOptions();
    }
    ivAutoNext.setSelected(autoSubscribe);
  }

  @Override
  public void onAutoSubscribeReset(boolean auto, boolean buy, Chapter current) {
    autoSubscribe = auto;
    if (!onShelf && auto) {
      onShelf = true;
      StatisticsHelper.trackAddShelf("阅读器", "自动订阅加入书架", bookId, bookName);
    }
    ivAutoNext.setSelected(autoSubscribe);
  }

  @Override
  public void onChapterStart(ChapterStart chapterStart) {
    if (chapterStart != null) {
      readChapterId = chapterStart.getReadChapterId();
      readStartSent = false;
    }
  }

  @Override
  public void onChargeList(ArrayList<ChargeItem> list) {
    chargeItems.clear();
    if (list != null && !list.isEmpty()) {
      chargeItems.addAll(list);
    }
  }

  /**
   * Click-throttled handler for the bound ids; the branches test R.id values.
   */
  @OnClick({
    6151, 6904, 6242, 7016, 6205, 6961, 6256, 7055, 6157, 6388, 6154, 6231, 6248, 6251, 7059, 6144,
    6212, 6354, 6401, 7095, 6215, 6216, 6217, 6374, 6376, 6385, 6940, 6357, 6361, 6146, 6342, 6345,
    6892, 6889
  })
  public void onClick(View v) {
    if (!ClickIntervalManager.getInstance().isClickAllowed()) {
      return;
    }
    int id = v.getId();
    // Taps on the listening panel background are swallowed.
    if (id == R.id.ll_listen) {
      return;
    }
    if (id == R.id.ll_auto_next || id == R.id.tv_auto_next) {
      getPresenter()
          .setAutoSubscribe(
              "1", bookId, autoSubscribe ? "0" : "1", !autoSubscribe, true, currentChapter);
      StatisticsHelper.trackAutoSubscribe(bookId, bookName, !autoSubscribe ? "1" : "0");
    } else if (id == R.id.ll_auto_new || id == R.id.tv_auto_new) {
      getPresenter().resetAutoSubscribe(bookId, !autoNew ? "1" : "0", !autoNew);
    } else if (id == R.id.ll_segment) {
      DialogShower.showBottomDialogDefault(this, new SegmentModeDialog(this, position -> setSegmentModeAt(position)));
    } else if (id == R.id.iv_recommend) {
      giftDialog = new GiftDialog(this, 3, bookId);
      DialogShower.showBottomDialog(this, true, giftDialog);
    } else if (id == R.id.iv_reward) {
      giftDialog = new GiftDialog(this, 0, bookId);
      DialogShower.showBottomDialog(this, true, giftDialog);
    } else if (id == R.id.ll_page) {
      DialogShower.showBottomDialogDefault(
          this, new PageModeDialog(this, position -> switchPageModeFromDialog(position)));
    } else if (id == R.id.ll_setting_more) {
      ARouter.getInstance().build("/read/read_config").withString("bookId", bookId).navigation();
    } else if (id == R.id.iv_listen_last) {
      // At the first chapter the turn back does not change chapter, so speech is left playing.
      if (currentChapter.getSortNum() != 0) {
        sendPauseListen();
      }
      if (pageLoader != null) {
        pageLoader.turnToPrevChapter(true);
      }
    } else if (id == R.id.iv_listen_next) {
      sendPauseListen();
      if (pageLoader != null) {
        pageLoader.turnToNextChapter();
      }
    } else if (id == R.id.iv_listen_play) {
      listenPaused = !listenPaused;
      if (listenPaused) {
        ivListenPlay.setImageResource(R.drawable.read_listen_play);
        sendPlayPause(true);
      } else {
        ivListenPlay.setImageResource(R.drawable.read_listen_pause);
        sendPlayPause(false);
      }
    } else if (id == R.id.iv_listen) {
      // 听书
      if (!UserSession.getInstance().isLogin()) {
        LoginRouter.getInstance().navigateToFastLogin();
        return;
      }
      voiceSpeed = ReadSettingsManager.getInstance().getSpeechSpeed();
      pbListen.setMax(13);
      pbListen.setValue(voiceSpeed);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      serviceBound =
          bindService(new Intent(this, TtsService.class), ttsConnection, Context.BIND_AUTO_CREATE);
    } else if (id == R.id.ll_close) {
      tvCount.removeCallbacks(timerRunnable);
      stopListen();
    } else if (id == R.id.iv_catalog || id == R.id.tv_catalog) {
      setBottomTab(0);
      if (!hasDirectory) {
        getPresenter().loadChapters(bookId, false, true, null, 0, false);
        return;
      }
      // The catalogue dialog opens only after the loader has processed the catalogue; before that
      // the tap does nothing.
      if (categoryLoaded && chapters != null && currentChapter != null) { // 目录加载完成后才打开
        chapterDialog =
            new ChapterDialog(
                this,
                chapters,
                currentChapter,
                new ChapterDialog.OnChapterClickListener() {
                  @Override
                  public void onChapterClick(Chapter chapter) {
                    if (pageLoader != null) {
                      if (chapter.isLock()) {
                        deleteChapterCache(chapter);
                      }
                      // Closes the open record with the current chapter's flags, jumps, then opens
                      // a record for the chosen chapter.
                      if (!TextUtils.isEmpty(readChapterId)) {
                        if (currentChapter != null) {
                          if (lastReadTime != 0) {
                            int duration =
                                (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
                            durations.add(Math.max(duration, 1));
                          }
                          ArrayList<Integer> list = new ArrayList<>();
                          list.addAll(durations);
                          durations.clear();
                          getPresenter()
                              .reportChapterEnd(
                                  readChapterId,
                                  currentChapter.getIsFee(),
                                  currentChapter.getIsBuy(),
                                  UserManager.getInstance().isMember(),
                                  list,
                                  isListening);
                          readChapterId = null;
                        }
                      }
                      pageLoader.jumpToChapter(chapter.getSortNum(), false, true);
                      if (!TextUtils.isEmpty(readId)
                          && TextUtils.isEmpty(readChapterId)
                          && !readStartSent) {
                        readStartSent = true;
                        getPresenter()
                            .reportChapterStart(
                                readId,
                                bookId,
                                String.valueOf(chapter.getChapterId()),
                                bookName,
                                chapter.getChapterName(),
                                chapter.getIsFee(),
                                chapter.getIsBuy());
                      }
                      toggleTopBottomBar(true);
                    }
                  }

                  @Override
                  public void onChapterDownload(Chapter chapter, int position) {}
                },
                bookName,
                bookId,
                lastChapterName,
                isEnd);
        DialogShower.showBottomDialogDefault(this, chapterDialog);
      }
    } else if (id == R.id.iv_progress || id == R.id.tv_progress) {
      setBottomTab(1);
    } else if (id == R.id.iv_light || id == R.id.tv_light) {
      setBottomTab(2);
    } else if (id == R.id.iv_setting || id == R.id.tv_setting) {
      setBottomTab(3);
    } else if (id == R.id.iv_chapter_pre) {
      if (!hasDirectory) {
        getPresenter().loadChapters(bookId, false, true, null, 0, false);
        return;
      }
      if (pageLoader != null) {
        // Paged mode lets the loader turn; scroll mode scrolls to the previous chapter when its
        // pages are loaded and otherwise asks the presenter for it, doing nothing at chapter 0.
        if (!isScrollMode) {
          pageLoader.turnToPrevChapter(true);
        } else {
          if (chapterIndex == 0) {
            return;
          }
          int pageIndex = findPageIndexByChapter(chapterIndex - 1, readAdapter.getData());
          if (pageIndex != -1) {
            ((LinearLayoutManager) rvList.getLayoutManager())
                .scrollToPositionWithOffset(pageIndex, 0);
          } else {
            preChapterIndex = chapterIndex;
            getPresenter()
                .handleScrollPrev(
                    chapterIndex, preChapterIndex, chapters, pageLoader, bookId, true, true);
          }
        }
      }
    } else if (id == R.id.iv_chapter_next) {
      if (!hasDirectory) {
        getPresenter().loadChapters(bookId, false, true, null, 0, false);
        return;
      }
      if (pageLoader != null) {
        if (!isScrollMode) {
          pageLoader.turnToNextChapter();
        } else {
          // From the last chapter the end page opens instead, stopping speech first.
          if (chapterIndex == chapters.size() - 1) {
            if (isListening) {
              stopListen();
            }
            ARouter.getInstance()
                .build("/read/read/end")
                .withString("bookId", bookId)
                .withString("bookName", bookName)
                .withBoolean("isEnd", isEnd)
                .withString("lastChapter", lastChapterName)
                .navigation();
            return;
          }
          int pageIndex = findPageIndexByChapter(chapterIndex + 1, readAdapter.getData());
          if (pageIndex != -1) {
            ((LinearLayoutManager) rvList.getLayoutManager())
                .scrollToPositionWithOffset(pageIndex, 0);
          } else {
            nextChapterIndex = chapterIndex;
            getPresenter()
                .handleScrollNext(
                    chapterIndex, nextChapterIndex, chapters, pageLoader, bookId, true, true);
          }
        }
      }
    } else if (id == R.id.iv_back) {
      if (!shouldInterceptBack()) {
        exitReader();
      }
    } else if (id == R.id.iv_option) {
      // Without the auto-purchase state, the request is made with openDialog set, and
      // onAutoSubscribe opens the dialog.
      if (hasAutoSubscribeInfo) {
        if (detail == null) {
          getPresenter().loadBookDetail(bookId);
        }
        showReadOptions();
      } else {
        getPresenter().checkAutoSubscribe(bookId, true);
      }
    } else if (id == R.id.tv_follow) {
      toggleFollow();
    } else if (id == R.id.tv_shelf) {
      getPresenter().addToShelf(bookId, false);
    } else if (id == R.id.ll_count) {
      DialogShower.showBottomDialogDefault(this, new TimingDialog(this, minutes -> startTimer(minutes)));
    } else if (id == R.id.ll_emotion) {
      if (ReadSettingsManager.getInstance().getVoiceIndex() != 0) {
        ToastUtils.showShort("该声音暂不支持多语气");
        tvEmotion.setText("通用");
        return;
      }
      DialogShower.showBottomDialogDefault(this, new EmotionDialog(this, s -> setEmotion(s)));
    } else if (id == R.id.ll_voice) {
      DialogShower.showBottomDialogDefault(this, new VoiceDialog(this, index -> chooseVoice(index)));
    } else if (id == R.id.iv_banner_remove) {
      ivBannerRemove.setVisibility(View.GONE);
    }
  }

  /**
   * WeChat orders are built from the order JSON and their result arrives on EventBus in
   * onMessageEvent; other orders run payWithAlipay on a new thread because it blocks.
   */
  @Override
  public void onCreate(Payment payment, boolean wx) {
    if (wx) {
      try {
        JSONObject object = new JSONObject(payment.getOrderInfo());
        PayReq req = new PayReq();
        req.appId = object.getString("appid");
        req.partnerId = object.getString("partnerid");
        req.prepayId = object.getString("prepayid");
        req.packageValue = object.getString("package");
        req.nonceStr = object.getString("noncestr");
        req.timeStamp = object.getString("timestamp");
        req.sign = object.getString("sign");
        ThirdPartyManager.getInstance().getWxApi().sendReq(req);
      } catch (Exception ignored) {
        ToastUtils.showShort("支付失败，请重试!");
      }
    } else {
      new Thread(() -> payWithAlipay(payment)).start();
    }
  }

  @Override
  public void onDeleteSucc(int index, int levelCode, Comment comment) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.removeComment(index, levelCode, comment);
    }
    if (currentChapter != null) {
      getPresenter().loadSegments(bookId, currentChapter.getChapterId());
    }
  }

  /**
   * Closes everything the reader holds: the banner subscription, the timer, the open chapter
   * record and the service binding. It posts the reading position as event 40 for history sync and
   * event 3, unregisters the receiver and drops the loader.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    Disposable disposable = bannerDisposable;
    if (disposable != null) {
      disposable.dispose();
    }
    tvCount.removeCallbacks(timerRunnable);
    if (currentChapter != null) {
      EventBusHelper.post(
          new Event<>(
              40,
              new SyncHistoryEvent(
                  bookId, currentChapter.getChapterId(), currentChapter.getChapterName())));
    }
    if (currentChapter != null
        && previousChapter != null
        && !TextUtils.isEmpty(readChapterId)
        && currentChapter != null) {
      if (lastReadTime != 0) {
        int duration = (int) ((System.currentTimeMillis() - lastReadTime) / 1000);
        durations.add(Math.max(duration, 1));
      }
      ArrayList<Integer> list = new ArrayList<>();
      list.addAll(durations);
      durations.clear();
      getPresenter()
          .reportChapterEnd(
              readChapterId,
              currentChapter.getIsFee(),
              currentChapter.getIsBuy(),
              UserManager.getInstance().isMember(),
              list,
              isListening);
      readChapterId = null;
    }
    setListenState(false);
    if (serviceBound) {
      serviceBound = false;
      unbindService(ttsConnection);
    }
    EventBusHelper.post(new Event<>(3));
    unregisterReceiver(timeReceiver);
    pageLoader = null;
  }

  /**
   * Caches author details keyed by book id, then gives the name and detail to the list and the
   * loader and shows the subscribe view if the chapter is locked.
   */
  @Override
  public void onDetailSucc(NovelDetail book) {
    Hawk.put(
        String.valueOf(book.getBookId()),
        new AuthorInfo(
            String.valueOf(book.getBookId()),
            book.getBookName(),
            book.getAuthorPhoto(),
            book.getAuthorId(),
            book.getAuthorName()));
    ReadAdapter adapter = readAdapter;
    if (adapter != null) {
      adapter.setBookName(book.getBookName());
    }
    detail = book;
    if (pageLoader != null) {
      pageLoader.setBookName(book.getBookName());
      pageLoader.setNovelDetail(detail);
      readAdapter.setDetail(detail);
    }
    discountRate = book.getDiscount();
    currentDiscount = book.getDiscount();
    ivAutoNew.setSelected(autoNew);
    if (currentChapter != null && currentChapter.isLock()) {
      showSubscribeView();
    }
  }

  /**
   * Stores the catalogue and passes it to the loader and the seek bar. With refreshCurrent the
   * current chapter is reloaded and auto-purchase switched on if the server asks; in scroll mode
   * the window is reset on the current chapter and both neighbours requested.
   */
  @Override
  public void onDirectory(
      ArrayList<Chapter> chapters,
      boolean refreshCurrent,
      boolean isOpen,
      String bookName,
      String lastChapter,
      Chapter start,
      boolean isEnd,
      int buyCount,
      boolean auto) {
    hasDirectory = true;
    this.isEnd = isEnd;
    this.chapters.clear();
    this.chapters.addAll(chapters);
    if (pageLoader != null) {
      pageLoader.onCategoryLoaded(this.chapters);
    }
    updateChapterSeek(this.chapters, currentSortNum);
    if (refreshCurrent) {
      if (pageLoader != null) {
        // Reloads only when the start chapter is the one on screen.
        if (start.getChapterId() == currentChapter.getChapterId()) {
          pageLoader.jumpToChapter(start.getSortNum(), false, true);
        }
        if (auto && !autoSubscribe) {
          getPresenter().setAutoSubscribe("1", bookId, "1", true, true, start);
          StatisticsHelper.trackAutoSubscribe(bookId, this.bookName, "1");
        }
      }
    } else if (isScrollMode) {
      int sortNum = currentChapter.getSortNum();
      chapterIndex = sortNum;
      preChapterIndex = sortNum;
      nextChapterIndex = sortNum;
      if (sortNum - 1 >= 0
          && sortNum - 1 < this.chapters.size()
          && !this.chapters.get(preChapterIndex - 1).isLock()) {
        getPresenter()
            .handleScrollPrev(
                chapterIndex, preChapterIndex, this.chapters, pageLoader, bookId, false, false);
      }
      getPresenter()
          .handleScrollNext(
              chapterIndex, nextChapterIndex, this.chapters, pageLoader, bookId, false, false);
    }
    // Empty names from the server keep the earlier values.
    if (!TextUtils.isEmpty(bookName)) {
      this.bookName = bookName;
    }
    if (!TextUtils.isEmpty(lastChapter)) {
      lastChapterName = lastChapter;
    }
  }

  /**
   * Stores the account for purchase prompts; the subscribe view is shown only once the book detail
   * is known.
   */
  @Override
  public void onDiscount(
      UserAccount accountInfo,
      int index,
      boolean buy,
      @Nullable Chapter chapterListBean,
      boolean download) {
    userAccount = accountInfo;
    readAdapter.setAccount(accountInfo);
    if (detail != null) {
      if (currentChapter != null && currentChapter.isLock()) {
        showSubscribeView();
      }
    }
  }

  @Override
  public void onExpand(ArrayList<Comment> data, int position, int left) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.expandReplies(data, position, left);
    }
  }

  /**
   * With the volume-turn setting on and not listening, volume up or left and volume down or right
   * turn pages, or scroll the list by scrollStep in scroll mode. While listening the keys keep
   * their normal action.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (shouldInterceptBack()) {
          return true;
        }
        // Closes the reader, then lets the default handling finish.
        exitReader();
        return super.onKeyDown(keyCode, event);
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_VOLUME_UP:
        // 音量键翻到上一页
        if (!isListening && ReadSettingsManager.getInstance().isVolumeKeyTurn()) {
          if (!isScrollMode) {
            return mPageView.prevPage();
          }
          rvList.smoothScrollBy(0, -scrollStep);
          return true;
        }
        return super.onKeyDown(keyCode, event);
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        // 音量键翻到下一页
        if (!isListening && ReadSettingsManager.getInstance().isVolumeKeyTurn()) {
          if (!isScrollMode) {
            return mPageView.nextPage();
          }
          rvList.smoothScrollBy(0, scrollStep);
          return true;
        }
        return super.onKeyDown(keyCode, event);
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onLikeSegment(int position) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.likeComment(position);
    }
  }

  @Override
  public void onListenUnits(
      ArrayList<ListenUnit> listenList, int pos, ArrayList<TxtPage> pages, boolean isLock) {
    // Drops any pending subscribe prompt before new units take over.
    ivListenNext.removeCallbacks(tipRunnable);
    if (isListening) {
      // The old chapter's speech is stopped before its units are replaced.
      sendStopListen();
    }
    // A locked chapter has no readable units. The list is emptied, with the iterator over it, and,
    // if listening, the subscribe prompt is spoken after 3 s.
    if (isLock) {
      listenUnits.clear();
      listenIterator = null;
      if (isListening) {
        ivListenNext.postDelayed(tipRunnable, 3000);
      }
    } else {
      listenUnits.clear();
      listenUnits.addAll(listenList);
      if (listenUnits.size() > 0) {
        listenIterator = listenUnits.listIterator();
        currentListenUnit = listenIterator.next();
        if (isListening) {
          sendContentToService(currentListenUnit.getContent());
        }
      }
      // When not listening and opened past the first page, the start unit is moved to the
      // paragraph on that page, and every unit computes its progress mark for the page.
      if (!isListening && pos != 0 && pages != null && pages.size() > 0 && pos < pages.size()) {
        TxtPage page = pages.get(pos);
        if (listenUnits != null && !listenUnits.isEmpty() && page != null) {
          List<Line> lines = page.getLines();
          if (lines != null && !lines.isEmpty()) {
            int commentIndex = lines.get(0).getCommentIndex();
            if (commentIndex >= 0 && commentIndex < listenUnits.size()) {
              currentListenUnit = listenUnits.get(commentIndex);
              listenIterator = listenUnits.listIterator();
              advanceIteratorTo(listenIterator, currentListenUnit);
              currentListenUnit.findProgressByPage(pos);
              for (int i = 0; i < listenUnits.size(); i++) {
                listenUnits.get(i).findProgressByPage(pos);
              }
            }
          }
        }
      }
    }
  }

  /**
   * On a failed load the loader is told the first chapter is done, so the catalogue still loads,
   * and the chapter is laid out anyway with refresh set.
   */
  @Override
  public void onLoadContentError(Chapter current) {
    currentChapter = current;
    if (pageLoader != null) {
      pageLoader.notifyFirstChapterLoaded();
    }
    pageLoader.loadChapter(false, current, true);
  }

  /**
   * WeChat payment result; error code 0 means success, which reloads the account and the chapter
   * discount.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(BaseResp baseResp) {
    if (baseResp.errCode == 0) {
      ToastUtils.showShort("支付成功！");
      getPresenter().loadAccount();
      getPresenter().loadDiscount(bookId, 0, false, currentChapter, false);
    } else {
      ToastUtils.showShort("支付失败，请重试!");
    }
  }

  /**
   * Sends reading progress and stops screenshot watching while the reader is hidden.
   */
  @Override
  protected void onPause() {
    super.onPause();
    reportReadProgress();
    MobclickAgent.onPageEnd("Reading");
    screenShotHelper.unregister();
  }

  /**
   * Called once the progress report is sent, so the counters cover one visible span each.
   */
  @Override
  public void onReadEnd() {
    listenCount = 0;
    pageTurnCount = 0;
    skipCount = 0;
    chapterChangeCount = 0;
  }

  /**
   * Stores the session id and opens the first chapter record if none is open or pending.
   */
  @Override
  public void onReadStart(ReadStart readStart) {
    readId = readStart.getReadId();
    if (TextUtils.isEmpty(readChapterId) && currentChapter != null && !readStartSent) {
      readStartSent = true;
      getPresenter()
          .reportChapterStart(
              readId,
              bookId,
              String.valueOf(currentChapter.getChapterId()),
              bookName,
              currentChapter.getChapterName(),
              currentChapter.getIsFee(),
              currentChapter.getIsBuy());
    }
  }

  /**
   * Restarts page timing for the progress report and resumes screenshot watching.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (pendingRefresh) {
      if (currentChapter != null && currentChapter.isLock()) {
        pendingRefresh = false;
      }
    }
    reportPageStart();
    MobclickAgent.onPageStart("Reading");
    screenShotHelper.register();
  }

  @Override
  public void onSegmentComments(
      ArrayList<Comment> list, int page, int segmentId, int commentIndex, String segmentContent) {
    SegmentDialog dialog = segmentDialog;
    if (dialog != null) {
      dialog.setComments(list, page, segmentId, segmentContent);
    }
  }

  /**
   * Scroll mode stores the counts on every page of that chapter and redraws them; paged mode hands
   * them to the loader and redraws unless counts are hidden. A pending commentIndex then opens the
   * segment dialog for the matching paragraph.
   */
  @Override
  public void onSegments(ArrayList<SegmentNum> list, int chapter_id, int count) {
    if (isScrollMode) {
      ReadAdapter adapter = readAdapter;
      if (adapter != null && !adapter.getData().isEmpty()) {
        List<TxtPage> pages = readAdapter.getData();
        for (int i = 0; i < pages.size(); i++) {
          if (pages.get(i).getChapter_id() == chapter_id) {
            pages.get(i).setSegments(list);
            readAdapter.notifyItemChanged(i, 0);
          }
        }
      }
    } else {
      if (pageLoader != null) {
        pageLoader.setSegmentNums(chapter_id, list);
        if (ReadSettingsManager.getInstance().getSegmentMode() != SegmentMode.HIDE) {
          mPageView.refreshPage();
        }
      }
    }
    if (subscribeView != null && subscribeView.getParent() != null) {
      subscribeView.setCommentNum(count);
    }
    if (commentIndex != 0) {
      for (int i = 0; i < list.size(); i++) {
        if (commentIndex == list.get(i).getParagraphIndex()) {
          if (currentChapter != null) {
            showSegmentDialog(
                list.get(i).getParagraphId(),
                commentIndex,
                list.get(i).getTotal(),
                "",
                currentChapter.getChapterId());
            // Cleared after opening, so later count reloads do not reopen the dialog.
            commentIndex = 0;
          }
          return;
        }
      }
    }
  }

  /**
   * A purchase shelves the book and reloads the chapter list from the bought chapter with the
   * given count.
   */
  @Override
  public void onSubscribe(Chapter start, int count, boolean auto, boolean download) {
    onShelf = true;
    if (tvShelf.getVisibility() == View.VISIBLE) {
      tvShelf.startAnimation(addShelfOut);
      tvShelf.setVisibility(View.GONE);
    }
    getPresenter().loadChapterList(bookId, true, false, start, count, auto, download);
  }

  /**
   * Sends code 100 to the service, then retries starting the stored voice now that the list is
   * known.
   */
  @Override
  public void onVoiceTts(ArrayList<TtsRes> list) {
    try {
      Message message = new Message();
      message.what = 100;
      serviceMessenger.send(message);
    } catch (Exception ignored) {
    }
    startTtsVoice(ReadSettingsManager.getInstance().getVoiceIndex());
  }

  /**
   * -1 gives the window back to the system brightness; any other value is saved and scaled from 0
   * to 255 onto 0 to 1, so 204 gives 0.8.
   */
  public void setBrightness(int brightness) {
    if (brightness != -1) {
      ReadSettingsManager.getInstance().setBrightness(brightness);
    }
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    if (brightness == -1) {
      lp.screenBrightness = -1;
    } else {
      lp.screenBrightness = brightness / 255.0F;
    }
    window.setAttributes(lp);
  }

  /**
   * Appends the next chapter's pages unless that chapter is already in the list, in which case the
   * presenter loads the chapter after nextChapterIndex. With scrollTo it scrolls to the chapter
   * after 50 ms and asks for the following one after 200 ms.
   */
  @Override
  public void scrollNext(ArrayList<TxtPage> pages, boolean scrollTo, int page) {
    if (isScrollMode
        && !readAdapter.getData().isEmpty()
        && pages != null
        && !pages.isEmpty()) {
      if (!containsChapter(readAdapter.getData(), pages.get(0))) {
        readAdapter.addData(pages);
        readAdapter.setScrollLoading(true);
        if (scrollTo) { // 滚动跳转
          int pageIndex = findPageIndexByChapter(page, readAdapter.getData());
          if (pageIndex != -1) {
            ivChapterNext.postDelayed(() -> scrollToRow(pageIndex), 50);
            ivChapterNext.postDelayed(() -> loadNextScroll(), 200);
          }
        }
      } else {
        int next = nextChapterIndex + 1;
        getPresenter().loadNextChapter(next, chapters, pageLoader, bookId, false, isLocal, false);
      }
    }
  }

  @Override
  public void scrollPre(ArrayList<TxtPage> pages, boolean scrollTo, int page) {
    // Prepends the previous chapter's pages if absent; with scrollTo it scrolls to the top and
    // updates the chapter window straight away.
    if (isScrollMode
        && !readAdapter.getData().isEmpty()
        && pages != null
        && !pages.isEmpty()
        && !containsChapter(readAdapter.getData(), pages.get(0))) {
      readAdapter.addData(0, pages);
      if (scrollTo) { // 滚动跳转
        ivChapterPre.postDelayed(() -> scrollToTop(), 50);
        firstVisiblePosition = 0;
        if (readAdapter.getData().size() > 0) {
          TxtPage item = readAdapter.getItem(firstVisiblePosition);
          currentTxtPage = item;
          if (item != null && item.getChapterSort() != chapterIndex) {
            chapterIndex = currentTxtPage.getChapterSort();
            tvScrollChapter.setText(currentTxtPage.getChapter_name());
            if (findPageIndexByChapter(chapterIndex - 1, readAdapter.getData()) != -1) {
              preChapterIndex = chapterIndex - 1;
            }
            if (findPageIndexByChapter(chapterIndex + 1, readAdapter.getData()) != -1) {
              nextChapterIndex = chapterIndex + 1;
            }
          }
        }
      } else {
        readAdapter.setScrollLoading(false);
      }
    }
  }

  /**
   * When opened from the welcome screen the book's detail page is opened first and the reader
   * finishes when it arrives; otherwise it finishes at once.
   */
  public void exitReader() {
    if (fromWelcome) {
      ARouter.getInstance()
          .build("/read/novel")
          .withString("novel_id", bookId)
          .withString("page_from", "阅读器")
          .withString("title_from", "阅读器")
          .withString("expPosition", "4")
          .navigation(
              this,
              new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                  finish();
                }
              });
    } else {
      finish();
    }
  }

  /**
   * Bar runs from 0 to size - 1, e.g. 120 chapters give 0 to 119; an empty list or an out-of-range
   * position leaves the bar unchanged.
   */
  public void updateChapterSeek(List<Chapter> list, int pos) {
    if (list.size() > 0 && pos < list.size() && pos > -1) {
      pbChapter.setMax(list.size() - 1);
      pbChapter.setValue(pos);
    }
  }

  /**
   * Recolours every panel, label, icon and seek bar for the style, then the system bars by status
   * bar style and the window background, and finally clears the loader's pages so they are drawn
   * again in the new colours.
   */
  public void applyPageStyle(PageStyle pageBg) {
    int styleBar = ReadSettingsManager.getInstance().getStatusBarStyle();
    toolColor = pageBg.getToolColor();
    rlTop.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    llLight.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    llBottom.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    llListen.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    rlScroll.setBackgroundColor(ContextCompat.getColor(this, pageBg.getBgColor()));
    rlAd.setBackgroundColor(ContextCompat.getColor(this, pageBg.getBgColor()));
    ivBack.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivListen.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivReward.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivRecommend.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivOption.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    frameAdImageview.setColorFilter(ContextCompat.getColor(this, pageBg.getTimeColor()));
    tvScrollChapter.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvAdChapter.setTextColor(ContextCompat.getColor(this, pageBg.getTimeColor()));
    frameAdText.setTextColor(ContextCompat.getColor(this, pageBg.getTimeColor()));
    tvPageSelect.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvAdTop.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvAdBottom.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvAutoNext.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvAutoNew.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvPage.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvPageSelect.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvSegment.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvVoice.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvEmotion.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvSegmentSelect.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvVoiceSelect.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvTip.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvEmotionSelect.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvMore.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvCatalog.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvProgress.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvLight.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    tvSetting.setTextColor(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivCatalog.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivProgress.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivLight.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    ivSetting.setColorFilter(ContextCompat.getColor(this, pageBg.getFontColor()));
    pbFont.setColor(pageBg);
    pbChapter.setColor(pageBg);
    pbLight.setColor(pageBg);
    pbPara.setColor(pageBg);
    pbListen.setColor(pageBg);
    ivRecycler.setImageResource(pageBg.getBgColor());
    // List pages are drawn by the adapter, so they need a full rebind to take the new colours.
    if (isScrollMode && readAdapter != null && !readAdapter.getData().isEmpty()) {
      readAdapter.notifyDataSetChanged();
    }
    flBanner.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    txContainer.setBackgroundColor(ContextCompat.getColor(this, pageBg.getToolColor()));
    ReadSettingsManager.getInstance().setTinted(false);
    switch (pageBg) {
      case BG_NIGHT:
        tvShelf.setBackgroundResource(R.drawable.bg_read_add_shelf_night);
        ivChapterPre.setImageResource(R.drawable.read_arrow_pre_night);
        ivChapterNext.setImageResource(R.drawable.read_arrow_next_night);
        tvFollow.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_night_selector));
        tvFollow.setBackgroundResource(R.drawable.read_button_follow_selector_night);
        tvVip.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_night_selector));
        tvVip.setBackgroundResource(R.drawable.read_button_follow_selector_night);
        tvAppDown.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_night_selector));
        tvAppDown.setBackgroundResource(R.drawable.read_button_follow_selector_night);
        ivAutoNext.setImageResource(R.drawable.read_switch_night_selector);
        ivAutoNew.setImageResource(R.drawable.read_switch_night_selector);
        llPage.setBackgroundResource(R.drawable.read_subscribe_button_night_20);
        llSegment.setBackgroundResource(R.drawable.read_subscribe_button_night_20);
        llVoice.setBackgroundResource(R.drawable.read_subscribe_button_night_20);
        llEmotion.setBackgroundResource(R.drawable.read_subscribe_button_night_20);
        llMore.setBackgroundResource(R.drawable.read_subscribe_button_night_20);
        ivSegmentSelect.setImageResource(R.drawable.icon_arrow_night);
        ivVoiceSelect.setImageResource(R.drawable.icon_arrow_night);
        ivEmotionSelect.setImageResource(R.drawable.icon_arrow_night);
        ivPageSelect.setImageResource(R.drawable.icon_arrow_night);
        ivMoreSelect.setImageResource(R.drawable.icon_arrow_night);
        llCount.setBackgroundResource(R.drawable.read_speaker_night);
        tvCount.setTextColor(ContextCompat.getColorStateList(this, R.color.read_speaker_night));
        ivListenCount.setColorFilter(
            ContextCompat.getColor(this, R.color.read_color_progress_night));
        break;
      case BG_WHITE:
        tvShelf.setBackgroundResource(R.drawable.bg_read_add_shelf_white);
        ivChapterPre.setImageResource(R.drawable.read_arrow_pre_white);
        ivChapterNext.setImageResource(R.drawable.read_arrow_next_white);
        tvFollow.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_white_selector));
        tvFollow.setBackgroundResource(R.drawable.read_button_follow_selector_white);
        tvVip.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_white_selector));
        tvVip.setBackgroundResource(R.drawable.read_button_follow_selector_white);
        tvAppDown.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_white_selector));
        tvAppDown.setBackgroundResource(R.drawable.read_button_follow_selector_white);
        ivAutoNext.setImageResource(R.drawable.read_switch_white_selector);
        ivAutoNew.setImageResource(R.drawable.read_switch_white_selector);
        llPage.setBackgroundResource(R.drawable.read_subscribe_button_white_20);
        llSegment.setBackgroundResource(R.drawable.read_subscribe_button_white_20);
        llVoice.setBackgroundResource(R.drawable.read_subscribe_button_white_20);
        llEmotion.setBackgroundResource(R.drawable.read_subscribe_button_white_20);
        llMore.setBackgroundResource(R.drawable.read_subscribe_button_white_20);
        ivSegmentSelect.setImageResource(R.drawable.icon_arrow_white);
        ivVoiceSelect.setImageResource(R.drawable.icon_arrow_white);
        ivEmotionSelect.setImageResource(R.drawable.icon_arrow_white);
        ivPageSelect.setImageResource(R.drawable.icon_arrow_white);
        ivMoreSelect.setImageResource(R.drawable.icon_arrow_white);
        llCount.setBackgroundResource(R.drawable.read_speaker_white);
        tvCount.setTextColor(ContextCompat.getColorStateList(this, R.color.read_speaker_white));
        ivListenCount.setColorFilter(
            ContextCompat.getColor(this, R.color.read_color_progress_white));
        break;
      case BG_GREEN:
        tvShelf.setBackgroundResource(R.drawable.bg_read_add_shelf_green);
        ivChapterPre.setImageResource(R.drawable.read_arrow_pre_green);
        ivChapterNext.setImageResource(R.drawable.read_arrow_next_green);
        tvFollow.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_green_selector));
        tvFollow.setBackgroundResource(R.drawable.read_button_follow_selector_green);
        tvVip.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_green_selector));
        tvVip.setBackgroundResource(R.drawable.read_button_follow_selector_green);
        tvAppDown.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_green_selector));
        tvAppDown.setBackgroundResource(R.drawable.read_button_follow_selector_green);
        ivAutoNext.setImageResource(R.drawable.read_switch_green_selector);
        ivAutoNew.setImageResource(R.drawable.read_switch_green_selector);
        llPage.setBackgroundResource(R.drawable.read_subscribe_button_green_20);
        llSegment.setBackgroundResource(R.drawable.read_subscribe_button_green_20);
        llVoice.setBackgroundResource(R.drawable.read_subscribe_button_green_20);
        llEmotion.setBackgroundResource(R.drawable.read_subscribe_button_green_20);
        llMore.setBackgroundResource(R.drawable.read_subscribe_button_green_20);
        ivSegmentSelect.setImageResource(R.drawable.read_subscribe_arrow_green);
        ivVoiceSelect.setImageResource(R.drawable.read_subscribe_arrow_green);
        ivEmotionSelect.setImageResource(R.drawable.read_subscribe_arrow_green);
        ivPageSelect.setImageResource(R.drawable.read_subscribe_arrow_green);
        ivMoreSelect.setImageResource(R.drawable.read_subscribe_arrow_green);
        llCount.setBackgroundResource(R.drawable.read_speaker_green);
        tvCount.setTextColor(ContextCompat.getColorStateList(this, R.color.read_speaker_green));
        ivListenCount.setColorFilter(
            ContextCompat.getColor(this, R.color.read_color_progress_green));
        break;
      case BG_YELLOW:
        tvShelf.setBackgroundResource(R.drawable.bg_read_add_shelf_yellow);
        ivChapterPre.setImageResource(R.drawable.read_arrow_pre_yellow);
        ivChapterNext.setImageResource(R.drawable.read_arrow_next_yellow);
        tvFollow.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_yellow_selector));
        tvFollow.setBackgroundResource(R.drawable.read_button_follow_selector_yellow);
        tvVip.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_yellow_selector));
        tvVip.setBackgroundResource(R.drawable.read_button_follow_selector_yellow);
        tvAppDown.setTextColor(
            ContextCompat.getColorStateList(this, R.color.read_follow_text_yellow_selector));
        tvAppDown.setBackgroundResource(R.drawable.read_button_follow_selector_yellow);
        ivAutoNext.setImageResource(R.drawable.read_switch_yellow_selector);
        ivAutoNew.setImageResource(R.drawable.read_switch_yellow_selector);
        llPage.setBackgroundResource(R.drawable.read_subscribe_button_yellow_20);
        llSegment.setBackgroundResource(R.drawable.read_subscribe_button_yellow_20);
        llVoice.setBackgroundResource(R.drawable.read_subscribe_button_yellow_20);
        llEmotion.setBackgroundResource(R.drawable.read_subscribe_button_yellow_20);
        llMore.setBackgroundResource(R.drawable.read_subscribe_button_yellow_20);
        ivSegmentSelect.setImageResource(R.drawable.read_subscribe_arrow_yellow);
        ivVoiceSelect.setImageResource(R.drawable.read_subscribe_arrow_yellow);
        ivEmotionSelect.setImageResource(R.drawable.read_subscribe_arrow_yellow);
        ivPageSelect.setImageResource(R.drawable.read_subscribe_arrow_yellow);
        ivMoreSelect.setImageResource(R.drawable.read_subscribe_arrow_yellow);
        llCount.setBackgroundResource(R.drawable.read_speaker_yellow);
        tvCount.setTextColor(ContextCompat.getColorStateList(this, R.color.read_speaker_yellow));
        ivListenCount.setColorFilter(
            ContextCompat.getColor(this, R.color.read_color_progress_yellow));
        break;
      default:
        break;
    }
    // Style 2 keeps both bars black, style 1 gives the status bar the toolbar colour over a black
    // navigation bar, and style 0 gives both the toolbar colour.
    if (styleBar == 2) {
      ImmersionBar.with(this)
          .statusBarColor(R.color.black)
          .statusBarDarkFont(pageBg != PageStyle.BG_NIGHT)
          .navigationBarColor(R.color.black)
          .init();
    } else if (styleBar == 1) {
      ImmersionBar.with(this)
          .statusBarDarkFont(pageBg != PageStyle.BG_NIGHT)
          .statusBarColor(toolColor)
          .navigationBarColor(R.color.black)
          .init();
    } else {
      ImmersionBar.with(this)
          .statusBarDarkFont(pageBg != PageStyle.BG_NIGHT)
          .statusBarColor(toolColor)
          .navigationBarColor(toolColor)
          .init();
    }
    getWindow().setBackgroundDrawableResource(toolColor);
    if (flBanner.getChildCount() <= 0) {
      txContainer.getVisibility();
    }
    if (pageLoader != null) {
      pageLoader.cleanupCurrentPages();
    }
  }

  /**
   * Sent only after reportPageStart has run, since pageStartTime stays 0 until then.
   */
  public void reportReadProgress() {
    if (currentChapter != null && pageStartTime != 0) {
      getPresenter()
          .reportReadEnd(
              bookId,
              readId,
              String.valueOf(currentChapter.getChapterId()),
              currentChapter.getChapterName(),
              String.valueOf(chapterChangeCount),
              pageTurnCount,
              listenCount,
              skipCount);
    }
  }

  /**
   * Result of the new-chapter auto-purchase switch, confirmed with a toast.
   */
  @Override
  public void onAutoSubscribeReset(boolean auto) {
    autoNew = auto;
    ivAutoNew.setSelected(auto);
    ToastUtils.showShort(autoNew ? "开启成功" : "关闭成功");
  }

  /**
   * Stores the dialog so presenter callbacks can fill it. Comment input is guarded like
   * showCommentDialog; second-level comments use level code 3 and others 2 for deleting and
   * liking.
   */
  private SegmentDialog createSegmentDialog(
      int segmentId, int commentIndex, int chapterId, String segmentContent, int commentCount) {
    segmentDialog =
        new SegmentDialog(
            this,
            chapterId,
            segmentId,
            commentIndex,
            commentCount,
            segmentContent,
            new SegmentDialog.OnCommentListener() {
              @Override
              public void onComment(
                  int commentChapterId, int commentSegmentId, String commentSegment) {
                if (isSubmittingComment) {
                  return;
                }
                if (!UserSession.getInstance().isLogin()) {
                  LoginRouter.getInstance().navigateToFastLogin();
                } else {
                  isSubmittingComment = true;
                  commentDialog =
                      new CommentDialog(
                          ReadingActivity.this,
                          true,
                          0,
                          "",
                          0,
                          "",
                          new CommentDialog.OnInputListener() {
                            @Override
                            public void onComment(
                                String comment,
                                UploadItem img,
                                int index,
                                int parentId,
                                String level) {
                              getPresenter()
                                  .addSegmentComment(
                                      bookId,
                                      commentChapterId,
                                      commentSegmentId,
                                      comment,
                                      commentSegment);
                            }

                            @Override
                            public void upload() {}
                          });
                  DialogShower.showBottomDialogWithCallback(
                      ReadingActivity.this,
                      true,
                      commentDialog,
                      new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                          super.onDismiss(popupView);
                          isSubmittingComment = false;
                        }
                      });
                }
              }

              @Override
              public void onExpand(Comment item, int position) {
                // Second-level comments load replies by level and reply id, others by reply page
                // starting at 1.
                if (item.isSecondComment()) {
                  getPresenter()
                      .loadReplies(
                          item.getLevelId(), item.getReplyId(), position, item.getRestNum());
                } else {
                  getPresenter().loadReplyPage(item.getReplyId(), 1, position, item.getRestNum());
                }
              }

              @Override
              public void onLongClick(int position, Comment item) {
                DialogShower.showNightCommonDialog(
                    ReadingActivity.this,
                    "",
                    "确认删除该条段评",
                    "取消",
                    "删除",
                    ReadSettingsManager.getInstance().getPageStyle() == PageStyle.BG_NIGHT,
                    new CommonDialog.OnCommonListener() {
                      @Override
                      public void onCancel() {}

                      @Override
                      public void onConfirm() {
                        getPresenter()
                            .deleteComment(
                                item.getReplyId(), item.isSecondComment() ? 3 : 2, position, item);
                      }
                    });
              }

              @Override
              public void onReply(Comment item, int position) {
                if (item.isSecondComment()) {
                  showCommentDialog(item.getReplyId(), "3", position, item.getNickName());
                } else {
                  showCommentDialog(item.getReplyId(), "2", position, item.getNickName());
                }
              }

              @Override
              public void onLike(Comment item, int position) {
                getPresenter()
                    .likeSegment(item.getReplyId(), item.isSecondComment() ? 3 : 2, position);
              }

              @Override
              public void onLoadMore(int page, int loadSegmentId, int commentId, String content) {
                getPresenter().loadSegmentComments(loadSegmentId, commentId, page, content);
              }

              @Override
              public void onSortChanged(
                  boolean sortHot,
                  int page,
                  int sortSegmentId,
                  int sortCommentIndex,
                  String sortContent) {
                getPresenter().loadSegmentComments(sortSegmentId, sortCommentIndex, page, sortContent);
              }
            });
    return segmentDialog;
  }

  private void hideBarsDelayed() {
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
  }

  private void stopListenTimer() {
    // 定时结束
    stopListen();
  }

  private void showSubscribeTip() {
    sendContentToService("阁下，请先订阅章节哦。开启自动订阅，听书更流畅。");
  }

  private void switchPageModeFromDialog(int position) {
    switchPageMode(position);
  }

  private void chooseVoice(int index) {
    startTtsVoice(index);
  }

  private void scrollToRow(int pageIndex) {
    ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(pageIndex, 0);
  }

  private void loadNextScroll() {
    getPresenter()
        .handleScrollNext(
            chapterIndex, nextChapterIndex, chapters, pageLoader, bookId, false, false);
  }

  private void scrollToTop() {
    ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
  }

  /**
   * Returns false, so the back key and back icon always close the reader.
   */
  private boolean shouldInterceptBack() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.read_activity_reading;
  }

  @Override
  protected boolean needsEventBus() {
    return true;
  }

  @Override
  public void onChargeListError(Throwable throwable) {}

  @Override
  public void onChargeVipList(ArrayList<ChargeItem> list) {}

  @Override
  public void onCreateError(Throwable throwable) {}

  @Override
  public void onDetailError(Throwable throwable) {
    ToastUtils.showShort(throwable.getMessage());
  }

  @Override
  public void onDirectoryError(Throwable throwable) {
    ToastUtils.showShort(throwable.getMessage());
  }

  @Override
  public void onDiscountError(@Nullable Throwable throwable) {}

  @Override
  public void onScrollNextLocked(Chapter next, boolean byScroll) {}

  @Override
  public void onScrollPrevLocked(Chapter pre, boolean byScroll) {}

  /**
   * Passes the downloaded chapter's fee, purchase and version data to the loader.
   */
  @Override
  public void preloadNext(int current, Chapter next) {
    pageLoader.onNextChapterDownloaded(current, next.getIsFee(), next.getIsBuy(), next.getVersion());
  }

  @Override
  public void preloadPrev(int current, Chapter pre) {
    pageLoader.onPrevChapterDownloaded(current, pre.getIsFee(), pre.getIsBuy(), pre.getVersion());
  }

  @Override
  public void showMessage(String msg) {
    ToastUtils.showShort(msg);
  }

  /**
   * The presenter moves the scroll-mode window edges through these two setters.
   */
  @Override
  public void updateNextPage(int nextIndex) {
    nextChapterIndex = nextIndex;
  }

  @Override
  public void updatePrePage(int preIndex) {
    preChapterIndex = preIndex;
  }
}
