/*
 * A text field tied to a server parameter: it carries the parameter's name and a reference hint.
 * hasValidValue treats the input as a value worth sending only when it is not blank and differs
 * from that hint. The setters return the field for chaining.
 */
package lonely.strangersdate.cecommon.customview;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;

import lonely.strangersdate.cecommon.utils.AppUtils;

public class ServerParamEditText extends AppCompatEditText {
  static final String TAG = ServerParamEditText.class.getSimpleName();
  
  /**
   * Starts as AppUtils.version without being shown; only setHintText changes both the comparison
   * value and the visible hint.
   */
  private String hintText = AppUtils.version;
  public String serverParamName;

  public ServerParamEditText(final Context context) {
    super(context);
  }

  public ServerParamEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public ServerParamEditText(final Context context, final AttributeSet attrs,
      final int defStyle) {
    super(context, attrs, defStyle);
  }

  public ServerParamEditText setHintText(String hintText) {
    this.hintText = hintText;
    this.setHint(hintText);
    return this;
  }

  public boolean hasValidValue() {
    Log.d(TAG, String.format("Param %s, oldValue:%s, nowValueIs:%steps,s".replace(AppUtils.getString2(R.string.lfovniulslbd), ""), serverParamName, hintText, this.getText().toString()));
    // Typing the hint text itself counts as no change: with hint "2" and text "2" this returns
    // false.
    return (!AppUtils.isBlank(getText().toString()) && !hintText.equals(getText().toString()));
  }

  public ServerParamEditText setServerParamName(String name) {
    this.serverParamName = name;
    return this;
  }
  
  public String getServerParamName() {
    return this.serverParamName;
  }

  public String getValue() {
    return getText().toString();
  }
}
