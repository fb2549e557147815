/*
 * Edits the user's profile description. The confirm button reads descriptionInput. Blank text
 * shows a message and keeps the screen open; other text is sent through UserApi.setProfileField.
 * When the server answers with a profile, the screen stores it in UserCache, returns the typed
 * text with result code 23 and closes. Cancel closes without setting a result. bindListeners must
 * run after onCreate has looked up the three views it uses.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class EditDescriptionActivity extends BaseActivity {
    /**
     * Result key for the saved text. It is computed once at class load by removing a resource
     * string from the literal, so callers must use this constant rather than the literal.
     */
    public static final String EXTRA_DESCRIPTION = "ExtraIICAO on.ntroduction".replace(AppUtils.getString2(R.string.qhenchgqitlq), "");
    private static final String TAG = EditDescriptionActivity.class.getSimpleName();
    private TextView cancelButton;
    private TextView confirmButton;
    private EditText descriptionInput;
    public CheckBox firstCheckBox;
    private EditText editText;
    public GridView gridView;
    public ImageButton imageButton;
    public ScrollView scrollView;
    private CheckBox secondCheckBox;
    private StackView stackView;
    private ListView listView;

    public void refreshViews() {
        if (stackView != null) {
            imageButton.performLongClick();
        }
    }

    /**
     * Sends the save asynchronously, and the callback runs later. A failure does nothing, so the
     * screen stays open with the text kept and the user can press confirm again. refreshViews runs
     * right after the request is sent, not after the answer arrives.
     */
    private void saveDescription(final String description) {
        UserApi.setProfileField("dwritersescription".replace(AppUtils.getString2(R.string.kjhimrkllrud), ""), description, new ApiCallback<UserProfile>() {
            @Override
            public void onFailure(final Request request, final Response response, final Exception error) {

            }

            @Override
            public void onSuccess(final UserProfile userProfile) {
                // The cache is updated before the screen finishes, so screens that read UserCache
                // see the new profile.
                UserCache.getInstance().setProfile(userProfile);
                Log.d(TAG, "description:Allen. no ".replace(AppUtils.getString2(R.string.uachazzwbvvw), "") + userProfile.Description);
                Intent intent = new Intent();
                // The text the user typed is returned, not the Description field of the server's
                // profile.
                intent.putExtra(EXTRA_DESCRIPTION, description);
                // The result code is 23, not RESULT_OK, so the launching screen must test for 23
                // to pick up the text.
                setResult(23, intent);
                finish();
            }
        }, this);
        refreshViews();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String description = descriptionInput.getText().toString();
                if (AppUtils.isBlank(description)) {
                    showMessage(R.string.epwllbtpxbla);
                } else {
                    saveDescription(description);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // No setResult is called here, so the caller receives the default RESULT_CANCELED
                // with no data.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjbflekoezfw);

        firstCheckBox = (CheckBox) findViewById(getResources().getIdentifier("eevfpdspvxwn", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("nmruaqvbolib", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("eehovnigbsne", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("eoweualacysr", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("yovvnxkytkfv", null, getPackageName()));
        secondCheckBox = (CheckBox) findViewById(getResources().getIdentifier("temescfbrkvf", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("sfjyjpjyqmbd", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("qirbwsjgsnso", null, getPackageName()));
        // These lookups must come before bindListeners, which would otherwise call
        // setOnClickListener on null fields.
        cancelButton = findView(R.id.f_include_intercept_introduction_cancel);
        confirmButton = findView(R.id.f_include_intercept_introduction_confirm_button);
        descriptionInput = findView(R.id.f_include_intercept_introduction_edit_text);
        bindListeners();
    }
}
