/*
 * Binds the reading screen's views to fields of ReadingActivity and sends their clicks to the
 * activity's single onClick method. The constructor looks up each view by resource id under a root
 * view, casts it to the field's declared type and stores it in the activity. For clickable views
 * it also installs a DebouncingOnClickListener that forwards to target.onClick(v), and it keeps
 * that view in a private field here. unbind, which may run at most once, walks those same
 * references in reverse: it nulls the activity's view fields, removes each listener and drops the
 * retained views, so nothing here keeps the activity reachable afterwards.
 */
package com.garrolin.appread.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.garrolin.appread.R;
import com.garrolin.appread.component.reading.PageView;
import com.garrolin.appread.component.seekbar.FontSeekBar;
import com.garrolin.appread.component.seekbar.LightSeekBar;
import com.garrolin.appread.component.seekbar.ParaSeekBar;
import com.garrolin.appread.component.seekbar.StyleSeekBar;
import com.garrolin.appread.component.seekbar.VoiceSeekBar;
import com.garrolin.libbase.widget.recycler.MyRecyclerView;

/**
 * Acts as the Unbinder for ReadingActivity. The field target and the retained clickable views are
 * set together in the constructor and cleared together in unbind, so both sets are non-null
 * exactly between a completed construction and the first unbind.
 */
public class ReadingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as proof that bindings were
   * already cleared and throws on a second call.
   */
  private ReadingActivity target;

  /**
   * Like every View field below, this holds a view whose click listener was installed in the
   * constructor, so that unbind can reach it again and call setOnClickListener(null). For most of
   * them the activity also holds the view in its own typed field, but that field is nulled first
   * in unbind, so this copy is what unbind relies on.
   */
  private View listenPlayView;

  private View listenLastView;

  private View listenNextView;

  private View autoNextView;

  private View autoNewView;

  private View listenLayoutView;

  private View chapterPreView;

  private View chapterNextView;

  private View catalogView;

  private View catalogTextView;

  private View progressView;

  private View progressTextView;

  private View lightView;

  private View lightTextView;

  private View settingView;

  private View settingTextView;

  private View backView;

  private View listenView;

  private View rewardView;

  private View recommendView;

  private View optionView;

  private View followView;

  private View shelfView;

  private View moreSettingView;

  private View segmentLayoutView;

  private View voiceLayoutView;

  private View emotionLayoutView;

  private View pageLayoutView;

  private View countView;

  private View bannerRemoveView;

  private View vipView;

  /**
   * Unlike most retained views, ll_close has no matching field in the activity, so this reference
   * and the two below are the only handles through which unbind can remove their listeners.
   */
  private View closeView;

  private View autoNewLayoutView;

  private View autoNextLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id below is found anywhere in the
   * activity's window. It must run after the content view has been set; otherwise the required
   * lookups find nothing and throw.
   */
  @UiThread
  public ReadingActivity_ViewBinding(ReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is absent under source, or the view is not of the
   * expected class, the library throws IllegalStateException with the description string. Binding
   * then stops partway, with earlier fields already assigned and no Unbinder returned.
   */
  @UiThread
  public ReadingActivity_ViewBinding(final ReadingActivity target, View source) {
    this.target = target;

    // Reused temporary. Each clickable block assigns it, copies it into a retained field and
    // attaches the listener before the next block overwrites it.
    View view;
    // Finds the view and casts it in two separate steps, rather than doing both in one call,
    // because the same untyped View is also needed for the retained field and the listener. The
    // quoted string only feeds the library's error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_listen_play, "field 'ivListenPlay' and method 'onClick'");
    target.ivListenPlay = Utils.castView(view, R.id.iv_listen_play, "field 'ivListenPlay'", ImageView.class);
    listenPlayView = view;
    // The library's debouncing listener shares one enabled flag across all of its instances. After
    // a click is accepted, further clicks on any bound view are dropped until the re-enable posted
    // to the main thread runs, so two near-simultaneous taps on different buttons yield one
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class calls the same onClick. The activity must therefore
        // tell them apart by v.getId(), and a new clickable id added here does nothing unless
        // onClick handles that id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen_last, "field 'ivListenLast' and method 'onClick'");
    target.ivListenLast = Utils.castView(view, R.id.iv_listen_last, "field 'ivListenLast'", ImageView.class);
    listenLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen_next, "field 'ivListenNext' and method 'onClick'");
    target.ivListenNext = Utils.castView(view, R.id.iv_listen_next, "field 'ivListenNext'", ImageView.class);
    listenNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only. No listener is attached here, so taps on this view are not routed to
    // onClick by this class.
    target.ivListenClose = Utils.findRequiredViewAsType(source, R.id.iv_listen_close, "field 'ivListenClose'", ImageView.class);
    // The text view and the image view below form a pair, but only the text view gets a click
    // listener here. The layout ll_auto_next near the end of the constructor gets its own listener
    // as well.
    view = Utils.findRequiredView(source, R.id.tv_auto_next, "field 'tvAutoNext' and method 'onClick'");
    target.tvAutoNext = Utils.castView(view, R.id.tv_auto_next, "field 'tvAutoNext'", TextView.class);
    autoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAutoNext = Utils.findRequiredViewAsType(source, R.id.iv_auto_next, "field 'ivAutoNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_auto_new, "field 'tvAutoNew' and method 'onClick'");
    target.tvAutoNew = Utils.castView(view, R.id.tv_auto_new, "field 'tvAutoNew'", TextView.class);
    autoNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAutoNew = Utils.findRequiredViewAsType(source, R.id.iv_auto_new, "field 'ivAutoNew'", ImageView.class);
    target.tvListenClose = Utils.findRequiredViewAsType(source, R.id.tv_listen_close, "field 'tvListenClose'", TextView.class);
    // The whole listen layout is also made clickable and routes to the same onClick. The handler
    // sees this layout's id, not a child's, when the tap lands on it.
    view = Utils.findRequiredView(source, R.id.ll_listen, "field 'llListen' and method 'onClick'");
    target.llListen = Utils.castView(view, R.id.ll_listen, "field 'llListen'", LinearLayout.class);
    listenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast. The layout must declare PageView,
    // or a subclass of it, at this id or binding throws here.
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.mPageView, "field 'mPageView'", PageView.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", ImageView.class);
    // The cast target is the project's MyRecyclerView, not the platform RecyclerView, so the
    // layout element must be that class or a subclass.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", MyRecyclerView.class);
    target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    target.tvScrollChapter = Utils.findRequiredViewAsType(source, R.id.tv_scroll_chapter, "field 'tvScrollChapter'", TextView.class);
    target.tvScrollTime = Utils.findRequiredViewAsType(source, R.id.tv_scroll_time, "field 'tvScrollTime'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // The field name suggests a RelativeLayout, but the cast is to LinearLayout. The cast class is
    // what the layout at rl_scroll_content must match.
    target.rlScrollContent = Utils.findRequiredViewAsType(source, R.id.rl_scroll_content, "field 'rlScrollContent'", LinearLayout.class);
    target.rlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'rlScroll'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    // The previous and next chapter arrows both forward to onClick and are told apart only by id.
    view = Utils.findRequiredView(source, R.id.iv_chapter_pre, "field 'ivChapterPre' and method 'onClick'");
    target.ivChapterPre = Utils.castView(view, R.id.iv_chapter_pre, "field 'ivChapterPre'", ImageView.class);
    chapterPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The seek bars are bound without any listener from this class. Their change handling, if any,
    // is set up elsewhere.
    target.pbChapter = Utils.findRequiredViewAsType(source, R.id.pb_chapter, "field 'pbChapter'", StyleSeekBar.class);
    target.pbListen = Utils.findRequiredViewAsType(source, R.id.pb_listen, "field 'pbListen'", VoiceSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_chapter_next, "field 'ivChapterNext' and method 'onClick'");
    target.ivChapterNext = Utils.castView(view, R.id.iv_chapter_next, "field 'ivChapterNext'", ImageView.class);
    chapterNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These containers of the chapter, light and setting panels are bound for direct use by the
    // activity and receive no click routing here.
    target.llChapter = Utils.findRequiredViewAsType(source, R.id.ll_chapter, "field 'llChapter'", LinearLayout.class);
    target.pbLight = Utils.findRequiredViewAsType(source, R.id.pb_light, "field 'pbLight'", LightSeekBar.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'rvColors'", MyRecyclerView.class);
    target.llLight = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'llLight'", LinearLayout.class);
    target.pbFont = Utils.findRequiredViewAsType(source, R.id.pbFont, "field 'pbFont'", FontSeekBar.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.rlPlat = Utils.findRequiredViewAsType(source, R.id.rl_plat, "field 'rlPlat'", RelativeLayout.class);
    // The icon and its label are bound as separate clickable views with separate ids. For both to
    // trigger the same action, onClick must handle iv_catalog and tv_catalog alike; the same holds
    // for the progress, light and setting pairs below.
    view = Utils.findRequiredView(source, R.id.iv_catalog, "field 'ivCatalog' and method 'onClick'");
    target.ivCatalog = Utils.castView(view, R.id.iv_catalog, "field 'ivCatalog'", ImageView.class);
    catalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog, "field 'tvCatalog' and method 'onClick'");
    target.tvCatalog = Utils.castView(view, R.id.tv_catalog, "field 'tvCatalog'", TextView.class);
    catalogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_progress, "field 'ivProgress' and method 'onClick'");
    target.ivProgress = Utils.castView(view, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'tvProgress' and method 'onClick'");
    target.tvProgress = Utils.castView(view, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    progressTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onClick'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_light, "field 'tvLight' and method 'onClick'");
    target.tvLight = Utils.castView(view, R.id.tv_light, "field 'tvLight'", TextView.class);
    lightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlAd and rlContent are bound in the middle of the setting pair. The order of lookups has no
    // effect on the result beyond which missing id is reported first.
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Back, listen, reward, recommend and option buttons are all ImageViews whose only behavior
    // from this class is forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_listen, "field 'ivListen' and method 'onClick'");
    target.ivListen = Utils.castView(view, R.id.iv_listen, "field 'ivListen'", ImageView.class);
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reward, "field 'ivReward' and method 'onClick'");
    target.ivReward = Utils.castView(view, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend' and method 'onClick'");
    target.ivRecommend = Utils.castView(view, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'ivOption' and method 'onClick'");
    target.ivOption = Utils.castView(view, R.id.iv_option, "field 'ivOption'", ImageView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlTop is bound without a listener. Taps on its clickable children are handled by their own
    // listeners.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shelf, "field 'tvShelf' and method 'onClick'");
    target.tvShelf = Utils.castView(view, R.id.tv_shelf, "field 'tvShelf'", TextView.class);
    shelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvMore is display-only here, while its enclosing ll_setting_more below is the clickable
    // element.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The searched id is ll_setting_more but the activity field is llMore. The id, not the field
    // name, decides which view is found.
    view = Utils.findRequiredView(source, R.id.ll_setting_more, "field 'llMore' and method 'onClick'");
    target.llMore = Utils.castView(view, R.id.ll_setting_more, "field 'llMore'", LinearLayout.class);
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The segment, voice, emotion and page option rows are clickable as whole layouts. Their inner
    // text and image views, bound further below, get no listeners and only show the current
    // selection.
    view = Utils.findRequiredView(source, R.id.ll_segment, "field 'llSegment' and method 'onClick'");
    target.llSegment = Utils.castView(view, R.id.ll_segment, "field 'llSegment'", LinearLayout.class);
    segmentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onClick'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emotion, "field 'llEmotion' and method 'onClick'");
    target.llEmotion = Utils.castView(view, R.id.ll_emotion, "field 'llEmotion'", LinearLayout.class);
    emotionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_page, "field 'llPage' and method 'onClick'");
    target.llPage = Utils.castView(view, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    pageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These labels and indicators are looked up for the activity to update. None of them is
    // clickable through this class.
    target.tvSegmentSelect = Utils.findRequiredViewAsType(source, R.id.tv_segment_select, "field 'tvSegmentSelect'", TextView.class);
    target.tvVoiceSelect = Utils.findRequiredViewAsType(source, R.id.tv_voice_select, "field 'tvVoiceSelect'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvEmotionSelect = Utils.findRequiredViewAsType(source, R.id.tv_emotion_select, "field 'tvEmotionSelect'", TextView.class);
    target.tvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'tvSegment'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvPageSelect = Utils.findRequiredViewAsType(source, R.id.tv_page_select, "field 'tvPageSelect'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.ivSegmentSelect = Utils.findRequiredViewAsType(source, R.id.iv_segment_select, "field 'ivSegmentSelect'", ImageView.class);
    target.ivVoiceSelect = Utils.findRequiredViewAsType(source, R.id.iv_voice_select, "field 'ivVoiceSelect'", ImageView.class);
    target.ivEmotionSelect = Utils.findRequiredViewAsType(source, R.id.iv_emotion_select, "field 'ivEmotionSelect'", ImageView.class);
    target.ivPageSelect = Utils.findRequiredViewAsType(source, R.id.iv_page_select, "field 'ivPageSelect'", ImageView.class);
    target.ivMoreSelect = Utils.findRequiredViewAsType(source, R.id.iv_more_select, "field 'ivMoreSelect'", ImageView.class);
    // pbPara is another project seek bar bound without a listener, like the chapter, listen, light
    // and font bars above.
    target.pbPara = Utils.findRequiredViewAsType(source, R.id.pb_para, "field 'pbPara'", ParaSeekBar.class);
    target.ivListenCount = Utils.findRequiredViewAsType(source, R.id.iv_listen_count, "field 'ivListenCount'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Despite the ll prefix, the cast target is RelativeLayout, so the view at ll_count must be a
    // RelativeLayout or subclass or the cast throws.
    view = Utils.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'onClick'");
    target.llCount = Utils.castView(view, R.id.ll_count, "field 'llCount'", RelativeLayout.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The banner views, from flBanner through videoBannerTx, are bound only as fields.
    // videoBannerTx uses the ad SDK's MediaView type, so the layout must declare that class at
    // video_banner.
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.rlMedia = Utils.findRequiredViewAsType(source, R.id.rl_media, "field 'rlMedia'", RelativeLayout.class);
    target.videoBannerTx = Utils.findRequiredViewAsType(source, R.id.video_banner, "field 'videoBannerTx'", MediaView.class);
    // Only the banner's remove button is made clickable here. The banner image and media container
    // get no listener from this class.
    view = Utils.findRequiredView(source, R.id.iv_banner_remove, "field 'ivBannerRemove' and method 'onClick'");
    target.ivBannerRemove = Utils.castView(view, R.id.iv_banner_remove, "field 'ivBannerRemove'", ImageView.class);
    bannerRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three-part ad area and its top and bottom labels are bound as fields without click
    // routing.
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    target.tvAdTop = Utils.findRequiredViewAsType(source, R.id.tv_ad_top, "field 'tvAdTop'", TextView.class);
    target.tvAdBottom = Utils.findRequiredViewAsType(source, R.id.tv_ad_bottom, "field 'tvAdBottom'", TextView.class);
    // tvVip is clickable and goes through the same onClick dispatch as every other button.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onClick'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // txContainer must be the ad SDK's NativeAdContainer at tx_container. It is bound as a field
    // only.
    target.txContainer = Utils.findRequiredViewAsType(source, R.id.tx_container, "field 'txContainer'", NativeAdContainer.class);
    target.tvAppDown = Utils.findRequiredViewAsType(source, R.id.tv_app_down, "field 'tvAppDown'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    // These three ids use a tv, iv and ll prefix while their fields use frame or llFrame names.
    // Lookups follow the ids shown.
    target.frameAdText = Utils.findRequiredViewAsType(source, R.id.tv_ad_text, "field 'frameAdText'", TextView.class);
    target.frameAdImageview = Utils.findRequiredViewAsType(source, R.id.iv_ad_text, "field 'frameAdImageview'", ImageView.class);
    target.llFrameAd = Utils.findRequiredViewAsType(source, R.id.ll_ad_text, "field 'llFrameAd'", LinearLayout.class);
    target.llSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'llSubscribe'", LinearLayout.class);
    target.tvAdChapter = Utils.findRequiredViewAsType(source, R.id.tv_ad_chapter, "field 'tvAdChapter'", TextView.class);
    // There is no field in the activity for ll_close, so the description names only the method.
    // The only reference kept is closeView, and the same applies to the two auto layouts below.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_auto_new and ll_auto_next are clickable containers alongside the tv_auto_new and
    // tv_auto_next texts bound earlier. A tap may report either the layout's id or the text's id,
    // depending on which view receives it.
    view = Utils.findRequiredView(source, R.id.ll_auto_new, "method 'onClick'");
    autoNewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auto_next, "method 'onClick'");
    autoNextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is nulled on the next lines while the activity's
    // fields still have to be cleared through it.
    ReadingActivity target = this.target;
    // A second unbind sees null and throws instead of silently repeating work or hitting null
    // retained views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later call fails at the check above, even if one of the
    // steps below throws.
    this.target = null;

    // Nulling each bound field releases the activity's hold on its views. After this, activity
    // code that touches these fields gets a NullPointerException instead of using detached views.
    target.ivListenPlay = null;
    target.ivListenLast = null;
    target.ivListenNext = null;
    target.ivListenClose = null;
    target.tvAutoNext = null;
    target.ivAutoNext = null;
    target.tvAutoNew = null;
    target.ivAutoNew = null;
    target.tvListenClose = null;
    target.llListen = null;
    target.mPageView = null;
    target.ivRecycler = null;
    target.rvList = null;
    target.rlRecycler = null;
    target.tvScrollChapter = null;
    target.tvScrollTime = null;
    target.rlRight = null;
    target.rlScrollContent = null;
    target.rlScroll = null;
    target.rlBg = null;
    target.tvChapter = null;
    target.ivChapterPre = null;
    target.pbChapter = null;
    target.pbListen = null;
    target.ivChapterNext = null;
    target.llChapter = null;
    target.pbLight = null;
    target.rvColors = null;
    target.llLight = null;
    target.pbFont = null;
    target.llSetting = null;
    target.rlPlat = null;
    target.ivCatalog = null;
    target.tvCatalog = null;
    target.ivProgress = null;
    target.tvProgress = null;
    target.ivLight = null;
    target.tvLight = null;
    target.ivSetting = null;
    target.rlAd = null;
    target.rlContent = null;
    target.tvSetting = null;
    target.llBottom = null;
    target.ivBack = null;
    target.ivListen = null;
    target.ivReward = null;
    target.ivRecommend = null;
    target.ivOption = null;
    target.rlTop = null;
    target.tvFollow = null;
    target.tvShelf = null;
    target.tvMore = null;
    target.llMore = null;
    target.llSegment = null;
    target.llVoice = null;
    target.llEmotion = null;
    target.llPage = null;
    target.tvSegmentSelect = null;
    target.tvVoiceSelect = null;
    target.tvTip = null;
    target.tvEmotionSelect = null;
    target.tvSegment = null;
    target.tvVoice = null;
    target.tvEmotion = null;
    target.tvPageSelect = null;
    target.tvPage = null;
    target.ivSegmentSelect = null;
    target.ivVoiceSelect = null;
    target.ivEmotionSelect = null;
    target.ivPageSelect = null;
    target.ivMoreSelect = null;
    target.pbPara = null;
    target.ivListenCount = null;
    target.tvCount = null;
    target.llCount = null;
    target.flBanner = null;
    target.rlBanner = null;
    target.ivBanner = null;
    target.rlMedia = null;
    target.videoBannerTx = null;
    target.ivBannerRemove = null;
    target.llThree = null;
    target.tvAdTop = null;
    target.tvAdBottom = null;
    target.tvVip = null;
    target.txContainer = null;
    target.tvAppDown = null;
    target.flAdContainer = null;
    target.frameAdText = null;
    target.frameAdImageview = null;
    target.llFrameAd = null;
    target.llSubscribe = null;
    target.tvAdChapter = null;

    // Each anonymous listener captures target, so removing it stops a view that outlives this
    // binding from keeping the activity reachable. The calls assume each retained field is
    // non-null, which holds after a completed constructor and before the first unbind.
    listenPlayView.setOnClickListener(null);
    listenPlayView = null;
    listenLastView.setOnClickListener(null);
    listenLastView = null;
    listenNextView.setOnClickListener(null);
    listenNextView = null;
    autoNextView.setOnClickListener(null);
    autoNextView = null;
    autoNewView.setOnClickListener(null);
    autoNewView = null;
    listenLayoutView.setOnClickListener(null);
    listenLayoutView = null;
    chapterPreView.setOnClickListener(null);
    chapterPreView = null;
    chapterNextView.setOnClickListener(null);
    chapterNextView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
    catalogTextView.setOnClickListener(null);
    catalogTextView = null;
    progressView.setOnClickListener(null);
    progressView = null;
    progressTextView.setOnClickListener(null);
    progressTextView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    lightTextView.setOnClickListener(null);
    lightTextView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    settingTextView.setOnClickListener(null);
    settingTextView = null;
    // Back, listen, reward, recommend and option buttons are cleared like the rest. Each view's
    // listener is removed before its reference is dropped, since the reference is the only way
    // back to the view.
    backView.setOnClickListener(null);
    backView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    followView.setOnClickListener(null);
    followView = null;
    shelfView.setOnClickListener(null);
    shelfView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
    segmentLayoutView.setOnClickListener(null);
    segmentLayoutView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
    emotionLayoutView.setOnClickListener(null);
    emotionLayoutView = null;
    pageLayoutView.setOnClickListener(null);
    pageLayoutView = null;
    // The count, banner-remove and vip views follow the same two steps. If any of them is null
    // because this method is reached in an unexpected state, a NullPointerException stops the
    // remaining clears.
    countView.setOnClickListener(null);
    countView = null;
    bannerRemoveView.setOnClickListener(null);
    bannerRemoveView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    // For ll_close and the two auto layouts, the activity has no field to null. These lines are
    // therefore the only place their listeners, and through them the activity reference, are
    // released.
    closeView.setOnClickListener(null);
    closeView = null;
    autoNewLayoutView.setOnClickListener(null);
    autoNewLayoutView = null;
    autoNextLayoutView.setOnClickListener(null);
    autoNextLayoutView = null;
  }
}
