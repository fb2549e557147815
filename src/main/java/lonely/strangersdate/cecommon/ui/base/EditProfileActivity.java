/*
 * Builds a profile editing form from two groups of ProfileLine rows and sends every row's value to
 * the server when the title bar's right area is tapped. initViews creates the items list before
 * populateViews fills both it and contentLayout, so items holds the same rows, in the same order,
 * as the screen. On a successful save the returned profile replaces the cached one, a broadcast
 * announces the change and the screen closes with RESULT_OK.
 */
package lonely.strangersdate.cecommon.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.widget.ProfileContainer;
import lonely.strangersdate.cecommon.widget.ProfileLine;
import lonely.strangersdate.cecommon.widget.SectionHeaderView;

public class EditProfileActivity extends ToolbarBaseActivity implements View.OnClickListener {
    protected TitleBarView titleBar;
    private LinearLayout contentLayout;

    /**
     * Rows in on-screen order, primary lines first and then contact lines; submitProfile hands
     * this whole list to UserApi.
     */
    private List<ProfileLine> items;

    /**
     * A ProfileContainer follows every primary line, including the last, then a section header
     * comes before the contact lines. Containers go only between contact lines, so three contact
     * lines give line, container, line, container, line.
     */
    private void populateViews() {
        List<ProfileLine> primaryInfoLines = ProfileLine.createProfileLines(this);
        List<ProfileLine> contactLines = ProfileLine.createContactLines(this);

        for (int i = 0; i < primaryInfoLines.size(); i++) {
            ProfileLine line = primaryInfoLines.get(i);
            items.add(line);
            contentLayout.addView(line.getLineView());

            contentLayout.addView(new ProfileContainer(this));
        }

        contentLayout.addView(new SectionHeaderView(this));

        for (int i = 0; i < contactLines.size(); i++) {
            ProfileLine line = contactLines.get(i);
            items.add(line);
            contentLayout.addView(line.getLineView());

            if (i < contactLines.size() - 1) {
                contentLayout.addView(new ProfileContainer(this));
            }
        }
    }

    private void submitProfile() {

        // If setProfileFieldsFromWidgets returns false, the screen closes right away; if it
        // returns true, the callbacks below decide whether it closes.
        if (!UserApi.setProfileFieldsFromWidgets(items, new ApiCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // The screen stays open with the edits, so the user can submit again.
                UiUtils.showToastResource(EditProfileActivity.this, R.string.zwqdosbpgyvo);
            }

            @Override
            public void onSuccess(UserProfile userProfile) {
                // The cache is updated before the broadcast is sent, so the new profile is already
                // in UserCache when the broadcast goes out.
                UserCache.getInstance().setProfile(userProfile);

                Intent intent = new Intent(ImageOptions.editProfileSuccessAction);
                sendBroadcast(intent);

                setResult(RESULT_OK);
                finish();
            }
        }, this)) {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.editProfileLayout;
    }

    @Override
    protected void initViews() {
        // Must exist before populateViews runs, since that method adds to it.
        items = new ArrayList<>();

        titleBar = (TitleBarView) findViewById(R.id.edit_profile_act_title_bar_view);
        contentLayout = (LinearLayout) findViewById(R.id.edit_profile_act_content_layout);

        titleBar.getRightAreaView().setOnClickListener(this);

        populateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        submitProfile();
    }
}
