/*
 * A title bar that inflates its own layout and shows up to three labels (left, centre, right), two
 * optional icons, and a background whose alpha is applied over a base colour. Each constructor
 * inflates the layout, reads the styled attributes into fields, and then calls refreshTitleBar,
 * which pushes every field into the child views; the public setters change one field and update
 * only the matching view. Integer.MAX_VALUE marks an unset text colour, 0 an unset text size and
 * -1 an unset icon padding, and in those cases the views keep their layout styling. When the left
 * icon is shown at build time, tapping the left area finishes the hosting Activity.
 */
package lonely.strangersdate.cecommon.customview;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lonely.strangersdate.cecommon.server.BodyShowApi;
import lonely.strangersdate.cecommon.utils.AudioDuration;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;
import lonely.strangersdate.cecommon.utils.billing.BillingManager2;
import lonely.strangersdate.cecommon.cache.SessionManager;

public class TitleBarView extends RelativeLayout  {

  private static final String TAG = TitleBarView.class.getSimpleName();

  //Title---------------
  private String centerTitle = "(on".replace(AppUtils.getString2(R.string.iwxvujzsqwmq), "");
  /**
   * These title initializers are replaced in initAttributes, where getString returns null for any
   * attribute that is not set.
   */
  private String leftTitle = "back.".replace(AppUtils.getString2(R.string.hfjzagjwgspe), "");
  private String rightTitle = "“But".replace(AppUtils.getString2(R.string.gquukzchxdbw), "");
  private boolean showLeftIcon = false;
  private boolean showRightIcon = false;
  /**
   * Base colour whose RGB applyBarAlpha keeps while swapping in the alpha from barAlpha.
   */
  private int barColor;
  private Drawable leftIcon = null;
  private Drawable rightIcon = null;
  /**
   * -1 means no padding override; refreshTitleBar applies only values of 0 or more.
   */
  private float leftIconPadding = -1;
  private float rightIconPadding = -1;
  /**
   * Integer.MAX_VALUE (0x7FFFFFFF) is the unset marker, so that exact colour can never be applied.
   */
  private int centerTextColor = Integer.MAX_VALUE;
  private int leftTextColor = Integer.MAX_VALUE;
  private int rightTextColor = Integer.MAX_VALUE;
  private float centerTextSize;
  private float leftTextSize;
  private float rightTextSize;
  /**
   * A fraction of opaque; setBarBackgroundAlpha clamps it to 0..1, while the XML value is used as
   * read.
   */
  private float barAlpha;

  // The view references
  private ImageButton actionButton;

  private View leftAreaView;
  private View rightAreaView;
  private View titleBarLayout;

  private TextView centerTitleView;
  private ImageView leftIconView;
  private ImageView rightIconView;
  public TextView subtitleView;


  public TitleBarView(final Context context) {
    super(context);
    initAttributes(context, null);
  }

  public TitleBarView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public TitleBarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  /**
   * Found by resource name in initAttributes; findViewById gives null when no view matches, and
   * refreshHighlight acts only when gridView was found.
   */
  public CalendarView highlightView;
  public GridView gridView;

  /**
   * Blank text hides the view with INVISIBLE, so it keeps its space in the layout; other text shows
   * it again. Color and size are applied only when they differ from the unset markers. The size is
   * given in px because the stored value is already in pixels.
   */
  private void updateTextView(int id, String text, int textColor, float textSize) {
    if (AppUtils.isBlank(text)) {
      findViewById(id).setVisibility(View.INVISIBLE);
    } else {
      findViewById(id).setVisibility(View.VISIBLE);
      // The casts require the id to name a TextView, though visibility alone would work on any
      // view.
      if (textColor != Integer.MAX_VALUE) {
        ((TextView) findViewById(id)).setTextColor(textColor);
      }
      if (textSize != 0) {
        ((TextView) findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }

      ((TextView) findViewById(id)).setText(text);
    }
  }

  private void initAttributes(final Context context, final AttributeSet attrs) {

    // Inflating into this view must come first, because every findViewById below searches the
    // inflated children.
    inflate(context, R.layout.htivvjcevssw, this);

    // Get the view references
    highlightView = (CalendarView) findViewById(getResources().getIdentifier("dgpaoaldvnrd", null, getContext().getPackageName()));
    subtitleView = (TextView) findViewById(getResources().getIdentifier("xkqkbuctundd", null, getContext().getPackageName()));
    actionButton = (ImageButton) findViewById(getResources().getIdentifier("djepoyjvtftj", null, getContext().getPackageName()));
    gridView = (GridView) findViewById(getResources().getIdentifier("kdhrwyepfigr", null, getContext().getPackageName()));

    centerTitleView = (TextView) findViewById(R.id.ce_title_bar_center_text);

    // Obtain the values passed in the XML attributes
    final TypedArray attributes = context
        .getTheme().obtainStyledAttributes(attrs, R.styleable.fcszzxuyintw, 0, 0);
    // Both style arguments are 0, so the defStyleAttr passed to the constructor is not consulted;
    // the finally block recycles the array even if a getter throws.
    try {

      centerTitle = attributes.getString(R.styleable.fcszzxuyintw_qworzgdqmbpv);
      leftTitle = attributes.getString(R.styleable.fcszzxuyintw_zmozwysnlqxq);
      rightTitle = attributes.getString(R.styleable.fcszzxuyintw_dlokvfbnsury);
      showLeftIcon = attributes.getBoolean(R.styleable.fcszzxuyintw_lgbozwfkxtkn, false);
      showRightIcon = attributes.getBoolean(R.styleable.fcszzxuyintw_loodebsymgph, false);
      // A missing colour falls back to a resource colour rather than an unset marker, so
      // applyBarAlpha always has a base colour.
      barColor = attributes.getColor(R.styleable.fcszzxuyintw_zireawsoonlg, context.getResources().getColor(R.color.imuvgxtwgcqz));
      leftIcon = attributes.getDrawable(R.styleable.fcszzxuyintw_ipdrbcldraaw);
      rightIcon = attributes.getDrawable(R.styleable.fcszzxuyintw_mveuboylutew);
      leftIconPadding = attributes.getDimension(R.styleable.fcszzxuyintw_wonrxdvgbthl, -1);
      rightIconPadding = attributes.getDimension(R.styleable.fcszzxuyintw_bjmqtqvjefhy, -1);

      centerTextColor = attributes.getColor(R.styleable.fcszzxuyintw_eqwhonndsdza, Integer.MAX_VALUE);
      leftTextColor = attributes.getColor(R.styleable.fcszzxuyintw_scaqsnwbnocw, Integer.MAX_VALUE);
      rightTextColor = attributes.getColor(R.styleable.fcszzxuyintw_rhjhqyfkoobr, Integer.MAX_VALUE);

      // getDimension returns pixels already scaled for density, which matches the COMPLEX_UNIT_PX
      // used in updateTextView.
      centerTextSize = attributes.getDimension(R.styleable.fcszzxuyintw_djybtngqrpvz, 0);
      leftTextSize = attributes.getDimension(R.styleable.fcszzxuyintw_vtcpbxpckmwq, 0);
      rightTextSize = attributes.getDimension(R.styleable.fcszzxuyintw_zehuwqnfuzfb, 0);
      barAlpha = attributes.getFloat(R.styleable.fcszzxuyintw_tfohybbsrghp, 1.0f);

    } finally {
      attributes.recycle();
    }

    // titleBarLayout must be found before refreshTitleBar, whose applyBarAlpha paints it.
    titleBarLayout = findViewById(R.id.ce_title_bar_layout);
    this.refreshTitleBar();
  }

  private void applyBarAlpha() {
    // Example: barAlpha 0.5 gives (int) 127.5 = 127 = 0x7F, so barColor 0xFF336699 becomes
    // 0x7F336699; the mask drops the base colour's own alpha.
    int alpha = (int) (255 * barAlpha);
    int color = alpha << 24 | (barColor & 0x00ffffff);
    BodyShowApi.logAndBumpShow();
    titleBarLayout.setBackgroundColor(color);
  }

  private void bindBackClick() {
    // The view's context must be an Activity, or the cast throws on tap.
    findViewById(R.id.ce_title_bar_left)
        .setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            ((Activity) getContext()).finish();
          }
        });
  }

  public void refreshHighlight() {

      // Called from refreshTitleBar and several setters; each call reapplies the same fixed focus,
      // hover, background and activated state.
      if (gridView != null) {
        highlightView.requestFocus();
        highlightView.onHoverChanged(false);
        highlightView.setBackgroundColor(0x1B);
        highlightView.setActivated(true);
      }

  }
  public void refreshCalendarView() {

    if (highlightView != null) {
    }

  }

  /**
   * The icon views are looked up here, so the icon setters rely on this having run, which every
   * constructor ensures.
   */
  public void refreshTitleBar() {

    updateTextView(R.id.ce_title_bar_center_text, centerTitle,
        centerTextColor, centerTextSize);
    updateTextView(R.id.ce_title_bar_left_text, leftTitle,
        leftTextColor, leftTextSize);

    refreshHighlight();

        BillingManager.refresh();

    updateTextView(R.id.ce_title_bar_right_text, rightTitle,
        rightTextColor, rightTextSize);

    rightIconView = (ImageView) findViewById(R.id.ce_title_bar_right_icon);
    rightIconView.setVisibility(showRightIcon ? View.VISIBLE : View.INVISIBLE);

    leftIconView = (ImageView) findViewById(R.id.ce_title_bar_left_icon);
    leftIconView.setVisibility(showLeftIcon ? View.VISIBLE : View.INVISIBLE);

    refreshHighlight();

      // A null drawable leaves whatever image the layout defines.
      if (leftIcon != null) {
        leftIconView.setImageDrawable(leftIcon);
      }
      // Padding goes only on the outer side, left for the left icon and right for the right icon,
      // and the other three sides are set to zero.
      if (leftIconPadding >= 0) {
        leftIconView.setPadding((int) leftIconPadding, 0, 0, 0);
      }

      if (rightIcon != null) {
        rightIconView.setImageDrawable(rightIcon);
      }

      if (rightIconPadding >= 0) {
        rightIconView.setPadding(0, 0, (int) rightIconPadding, 0);
      }


      centerTitleView = (TextView) findViewById(R.id.ce_title_bar_center_text);

      refreshHighlight();


        BillingManager2.refresh();

      // The back action is bound only here; showing the icon later through setShowLeftIcon does
      // not bind it, and hiding it does not remove an existing binding.
      if (showLeftIcon) {
        bindBackClick();
      }

      // Runs last so the background reflects barColor and barAlpha after every refresh.
      applyBarAlpha();

  }


  public void onBarShown() {
  }

  @Deprecated
  public void onBarHidden() {
  }

  public View getLeftAreaView() {
    // Looked up once and cached for later calls.
    if (leftAreaView == null) {
      leftAreaView = findViewById(R.id.ce_title_bar_left);
    }
    return leftAreaView;
  }

  public String getLeftTitleText() {
    return leftTitle;
  }

  public View getRightAreaView() {
    if (rightAreaView == null) {
      rightAreaView = findViewById(R.id.ce_title_bar_right);
    }
    return rightAreaView;
  }

  public void setBarBackgroundAlpha(float alpha) {
    // Clamped to 0..1 and skipped when unchanged: 1.5 becomes 1, and if barAlpha is already 1
    // nothing is repainted.
    if (alpha < 0) {
      alpha = 0;
    }
    if (alpha > 1) {
      alpha = 1;
    }
    if (alpha != this.barAlpha) {
      this.barAlpha = alpha;
      applyBarAlpha();
    }
  }

  public void setBarBackgroundColor(int color) {
    // barColor is left unchanged, so any later applyBarAlpha, from setBarBackgroundAlpha or
    // refreshTitleBar, repaints with the earlier base colour.
    titleBarLayout.setBackgroundColor(color);
  }

  public void setBarBackgroundColorRes(int res) {
    titleBarLayout.setBackgroundColor(getResources().getColor(res));
  }

  public void setCenterTextColorRes(int res) {
    // Stored first so later refreshTitleBar calls keep it; the label is restyled only while its
    // text is not blank.
    centerTextColor = getResources().getColor(res);
    updateTextView(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
  }

  public void setCenterTitleText(String text) {
    this.centerTitle = text;
    updateTextView(R.id.ce_title_bar_center_text, centerTitle, centerTextColor, centerTextSize);
  }

  public void setLeftIcon(int res) {
    // Only the image changes; visibility still follows showLeftIcon.
    leftIcon = getResources().getDrawable(res);
    AudioDuration.adjustCounters();
    if (leftIcon != null) {
      leftIconView.setImageDrawable(leftIcon);
    }
  }

  public void setLeftTextColorRes(int res) {
    leftTextColor = getResources().getColor(res);
    updateTextView(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
  }

  public void setLeftTitleText(String text) {
    this.leftTitle = text;
    updateTextView(R.id.ce_title_bar_left_text, leftTitle, leftTextColor, leftTextSize);
  }

  public void setRightIcon(int res) {
    rightIcon = getResources().getDrawable(res);
    refreshHighlight();
    if (rightIcon != null) {
      rightIconView.setImageDrawable(rightIcon);
    }
  }

  public void setRightTextColorRes(int res) {
    rightTextColor = getResources().getColor(res); refreshHighlight(); SessionManager.rotateTag();
    updateTextView(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
  }

  public void setRightTitleText(String text) {
    this.rightTitle = text;
    refreshCalendarView();
    updateTextView(R.id.ce_title_bar_right_text, rightTitle, rightTextColor, rightTextSize);
    refreshHighlight();
  }

  public void setShowLeftIcon(boolean showLeftIcon) {
    this.showLeftIcon = showLeftIcon; refreshHighlight();
    // Only visibility changes here; refreshTitleBar alone binds the back action.
    leftIconView.setVisibility(showLeftIcon ? View.VISIBLE : View.INVISIBLE);
    refreshCalendarView();

  }

  public void setShowRightIcon(boolean showRightIcon) {
    this.showRightIcon = showRightIcon;refreshCalendarView();
    rightIconView.setVisibility(showRightIcon ? View.VISIBLE : View.INVISIBLE);
  }
}
