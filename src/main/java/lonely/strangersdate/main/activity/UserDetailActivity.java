/*
 * Shows one member's profile. loadMember picks the member id either from the nearby grid's shared
 * selection list or from an intent extra, closes the screen when none is found, and requests the
 * full profile. On success the response replaces the member list, and showMemberDetails fills the
 * header, recording player, photos, labels and info rows on the UI thread. The say-hi button sends
 * a greeting once per member, tracked in UserCache, and the title bar fades in as the scroll view
 * moves.
 */
package lonely.strangersdate.main.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Arrays;
import java.util.List;

import lonely.strangersdate.cecommon.CEConfig;
import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.AudioPlayerView;
import lonely.strangersdate.cecommon.customview.ExpandableGridView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.PrivatePhoto;
import lonely.strangersdate.cecommon.data.ProfileDetail;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.messagebar.TopMessageBar;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.AudioDownloader;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.ui.base.BaseAppActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DialogFactory;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.vnvbrkik.adapter.MemberPhotoGridAdapter;
import lonely.strangersdate.vnvbrkik.adapter.PhotoGridAdapter;
import lonely.strangersdate.vnvbrkik.adapter.UserDetailAdapter;
import lonely.strangersdate.main.messagebar.ChatMessageBar;

public class UserDetailActivity extends BaseAppActivity implements ViewTreeObserver.OnScrollChangedListener, AudioPlayerView.AudioStatusListener {

    private static final String TAG = UserDetailActivity.class.getSimpleName();
    /**
     * Each extra key is built at class load by stripping a string resource out of a literal with
     * replace, so the real key depends on that resource. Callers must use these constants rather
     * than literals.
     */
    public static final String EXTRA_FROM_NEARBY = "ExtraFromNearbyFragmenSoong,t".replace(AppUtils.getString2(R.string.pjguxcsfgvub), "");
    public static final String EXTRA_START_INDEX = "ExtraMembcanaryerListStartIndex".replace(AppUtils.getString2(R.string.jtrwajzdvnwn), "");
    public static final String EXTRA_SOURCE = "ExtraFrate)romChat".replace(AppUtils.getString2(R.string.fyqmtunwdqep), "");
    public static final String EXTRA_MEMBER_ID = "ExtraMemb4):erId"
            .replace(AppUtils.getString2(R.string.rxnfszmszmtv), "");
    /**
     * Set only after a nonzero id is resolved. It is read later by the report dialog, the say-hi
     * click and sendSayHi.
     */
    private long memberId;//成员Id

    /**
     * Holds either the nearby grid's shared selection list or, after the profile request succeeds,
     * a one-element list wrapping the fetched member. memberIndex points into whichever list is
     * current.
     */
    private List<UserProfile> members;
    private UserProfile member;
    private TitleBarView titleBar;
    private ScrollView scrollView;
    private ImageView bigHeadIconView;
    private AudioPlayerView audioPlayerView;
    private View audioPlayerArea;
    private TextView audioPlayerText;
    private TextView ageText;
    private TextView areaText;
    private TextView heightText;
    private TextView weightText;
    private TextView descriptionText;
    private ExpandableGridView photoListView;
    private ExpandableGridView labelListView;
    private View labelArea;
    private LinearLayout basicInfoItems;
    private View sayHiButton;

    private MemberPhotoGridAdapter photoAdapter;//照片适配器
    private UserDetailAdapter labelAdapter;

    private int memberIndex = 0;
    /**
     * Stays null until the profile request succeeds. showMemberDetails reads its BodyShows and
     * PrivatePhotos, so that method must only run after the request succeeds.
     */
    private ProfileDetail profile = null;

    /**
     * Resolves which member to show, sets say-hi visibility and style, then starts the profile
     * request. Runs from initViews after all views are bound, because it touches sayHiButton and
     * titleBar.
     */
    private void loadMember() {//加载成员
        Intent intent = getIntent();
        boolean isFromNearby = intent.getBooleanExtra(EXTRA_FROM_NEARBY, false);
        boolean isFromChat = intent.getBooleanExtra(CHAT_TAG, false);
        long id = 0;
        // From nearby, the id comes from PhotoGridAdapter.selectedItems at the start-index extra;
        // for example, start index 2 picks the third selected item's Id. The index must lie within
        // that list.
        if (isFromNearby) {
            members = PhotoGridAdapter.selectedItems;
            Log.d(TAG, "memberListmaster\u2014as = ".replace(AppUtils.getString2(R.string.aznjfqsnbsdz), "") + members);
            memberIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);
            id = members.get(memberIndex).Id;
            Log.d(TAG, "isFromBodyShowHomeLineAdapternormally id = "
                    .replace(AppUtils.getString2(R.string.qrbmhedrgusp), "") + id);
        } else {
            // Otherwise the id comes straight from the member-id extra, which defaults to 0.
            id = intent.getLongExtra(EXTRA_MEMBER_ID, 0);
            Log.d(TAG, "RecoturnoutmmendId = ".replace(AppUtils.getString2(R.string.besiqlzremnq), "") + id);
        }
        // When opened from chat, the say-hi button is hidden but keeps its space in the layout,
        // since INVISIBLE is used rather than GONE.
        if (isFromChat) {
            sayHiButton.setVisibility(View.INVISIBLE);
        } else {
            sayHiButton.setVisibility(View.VISIBLE);
        }
        // An id of 0 means no member was found, whether the extra was absent or the list item had
        // Id 0. The screen closes before any request is sent.
        if (id == 0) {
            finish();
            return;
        }
        this.memberId = id;
        // A member already greeted gets the greeted background at once, before the profile loads.
        if (UserCache.getInstance().isVisited(memberId)) {
            sayHiButton.setBackground(getResources().getDrawable(R.drawable.oxufsityyieu));
        }
        UserApi.viewProfileWithBody(id, new ApiCallback<ProfileDetail>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                // Any failure to load the profile closes the screen, so showMemberDetails never
                // runs with a null profile.
                finish();
            }

            @Override
            public void onSuccess(ProfileDetail body) {
                // Replaces the nearby list with only the fetched member and resets the index to 0,
                // so the details always come from this response.
                members = Arrays.asList(body.Member);
                Log.d(TAG, "ViewProfileWithBodyShows success Wi-FimemberList ".replace(AppUtils.getString2(R.string.dnospyxmfbcg), "") + members);
                memberIndex = 0;
                profile = body;
                postShowMemberDetails();
            }
        }, this);

        // The report action reads the memberId field at click time; that field was set above,
        // before the request.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.showReportDialog(UserDetailActivity.this, memberId);
            }
        });
    }

    /**
     * Switches to the UI thread so showMemberDetails can touch views, whatever thread the callback
     * arrives on.
     */
    private void postShowMemberDetails() {
        runOnUiThread(new Runnable() {//在UI线程运行
            @Override
            public void run() {
                showMemberDetails();
            }
        });
    }

    /**
     * Fills every view from the current member and profile. Basic-info rows are appended to
     * basicInfoItems rather than replaced, so each call adds more rows.
     */
    private void showMemberDetails() {//显示成员细节
        member = members.get(memberIndex);
        titleBar.setCenterTitleText(member.Name);//设置中心标题文字
        ImageLoader.getInstance().displayImage(member.BigIconUrl, bigHeadIconView, ImageOptions.avatarOptions);

        // With no recording, the player shows a placeholder and its area only shows a notice.
        // Otherwise the recording path, with this activity as status listener, is handed to the
        // player.
        if (AppUtils.isBlank(member.Recording)) {
            audioPlayerView.setImageRes(R.drawable.bqmsavrzflsd);
            audioPlayerText.setText(R.string.wjfmshttbpmw);
            audioPlayerArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Snackbar.make(audioPlayerView, R.string.bcrkvvnezqiu, Snackbar.LENGTH_SHORT).show();
                }
            });
        } else {
            audioPlayerView.setImageRes(R.drawable.crsrzfrdfiih);
            audioPlayerText.setText(R.string.igjghoerhdik);
            audioPlayerView.setAudioPath(member.Recording);
            audioPlayerView.setAudioStatusListener(this);
        }
        ageText.setText(String.format(getString(R.string.kgzzkecpvurp), member.Age));
        areaText.setText(member.Area);
        heightText.setText(ProfileOptions.formatHeight(member));
        weightText.setText(ProfileOptions.formatWeight(member));
        descriptionText.setText(member.Description);

        // A new adapter is built on every call, keyed by the member's gender. It holds the
        // body-show photos followed by the private photo URLs.
        photoAdapter = new MemberPhotoGridAdapter(this, photoListView, member.Gender);
        photoAdapter.addPhotos(profile.BodyShows);
        photoAdapter.addPrivatePhotos(PrivatePhoto.getUrlsList(profile.PrivatePhotos));
        photoListView.setAdapter(photoAdapter);

        // An empty Labels array hides the whole label area instead of showing an empty grid.
        if (member.Labels.length == 0) {
            labelArea.setVisibility(View.GONE);//隐藏标签区域
        } else {
            labelAdapter = new UserDetailAdapter(this);//标签适配器
            labelAdapter.setItems(Arrays.asList(member.Labels), false);
            labelListView.setAdapter(labelAdapter);
        }

        // Work, Education, Income and Constellation each add a row only when
        // AppUtils.isPlaceholder rejects the value.
        if (!AppUtils.isPlaceholder(member.Work)) {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.gmagixfqfwll));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(member.Work);
            basicInfoItems.addView(basicInfoItem);
        }
        if (!AppUtils.isPlaceholder(member.Education)) {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.hlofvcdkjitr));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(member.Education);
            basicInfoItems.addView(basicInfoItem);
        }
        // The body-type row is always added. The international build shows BodyType, while other
        // builds show the formatted weight under the same title.
        if (CEConfig.isInternational) {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.edkwomwavnvp));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(member.BodyType);
            basicInfoItems.addView(basicInfoItem);
        } else {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.edkwomwavnvp));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(ProfileOptions.formatWeight(member));
            basicInfoItems.addView(basicInfoItem);
        }

        if (!AppUtils.isPlaceholder(member.Income)) {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.plugkndqgfco));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(member.Income);
            basicInfoItems.addView(basicInfoItem);
        }
        if (!AppUtils.isPlaceholder(member.Constellation)) {
            View basicInfoItem = View.inflate(this, R.layout.axcoyhugrbnf, null);
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_title)).setText(getString(R.string.szxuvqyvvydg));
            ((TextView) basicInfoItem.findViewById(R.id.e_activity_user_detail_basic_info_content)).setText(member.Constellation);
            basicInfoItems.addView(basicInfoItem);
        }
        // The click rechecks UserCache rather than relying on the earlier background, so a
        // greeting sent from this screen blocks a second one. A repeat click shows a notice and
        // disables the button.
        sayHiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserCache.getInstance().isVisited(memberId)) {
                    Snackbar.make(audioPlayerView, R.string.oxufsityyieu, Snackbar.LENGTH_SHORT).show();
                    sayHiButton.setClickable(false);//设置不可点击
                } else {
                    sendSayHi();
                }
            }
        });
    }

    /**
     * On success the member is marked visited before the background changes, so any later click
     * goes to the already-greeted branch. A failure only shows a notice and leaves the button
     * usable.
     */
    private void sendSayHi() {//打招呼
        UserApi.sayHi(memberId, new ApiCallback<AudioDownloader.ApiResponse>() {
            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(audioPlayerView, R.string.zwqdosbpgyvo, Snackbar.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(AudioDownloader.ApiResponse body) {
                UserCache.getInstance().addVisited(memberId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sayHiButton.setBackground(getResources().getDrawable(R.drawable.oxufsityyieu));
                    }
                });
            }
        }, this);
    }

    /**
     * Stop and complete both return the label to the same idle text that showMemberDetails sets;
     * start switches it to the playing text.
     */
    @Override
    public void onPlayStop() {
        audioPlayerText.setText(R.string.igjghoerhdik);
    }

    @Override
    public void onPlayStart() {
        audioPlayerText.setText(R.string.hjodxqkwdkih);
    }

    @Override
    public void onPlayComplete() {
        audioPlayerText.setText(R.string.igjghoerhdik);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lhczmuptoggt;
    }

    /**
     * Binds every view first, registers the scroll listener, and only then calls loadMember, which
     * needs sayHiButton and titleBar.
     */
    @Override
    protected void initViews() {
        titleBar = (TitleBarView) findViewByResId(R.id.e_activity_user_detail_title_bar);
        scrollView = (ScrollView) findViewByResId(R.id.e_activity_user_detail_scroll_view);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        bigHeadIconView = (ImageView) findViewByResId(R.id.e_activity_user_detail_big_head_icon_view);
        audioPlayerView = (AudioPlayerView) findViewByResId(R.id.e_activity_user_detail_audio_player_view);
        audioPlayerArea = findViewByResId(R.id.e_activity_user_detail_audio_player_area);
        audioPlayerText = (TextView) findViewByResId(R.id.e_activity_user_detail_audio_player_text);
        ageText = (TextView) findViewByResId(R.id.e_activity_user_detail_age);
        areaText = (TextView) findViewByResId(R.id.e_activity_user_detail_area);
        heightText = (TextView) findViewByResId(R.id.e_activity_user_detail_height);
        weightText = (TextView) findViewByResId(R.id.e_activity_user_detail_weight);
        descriptionText = (TextView) findViewByResId(R.id.e_activity_user_detail_description_content);
        photoListView = (ExpandableGridView) findViewByResId(R.id.e_activity_user_detail_photo_list_view);
        labelListView = (ExpandableGridView) findViewByResId(R.id.e_activity_user_detail_label_list_view);
        labelArea = findViewByResId(R.id.e_activity_user_detail_label_area);
        basicInfoItems = (LinearLayout) findViewByResId(R.id.e_activity_user_detail_basic_info_items);
        sayHiButton = findViewByResId(R.id.e_activity_user_detail_say_hi_button);

        loadMember();
    }

    @Override
    public void onScrollChanged() {//根据滚动距离调整标题栏背景透明度
        // Alpha grows linearly with scroll: it is 0 at the top, 0.5 at 300 px and 1 at 600 px.
        // Beyond 600 px it exceeds 1 and is passed on unchanged.
        float alpha = scrollView.getScrollY() / 600.f;
        titleBar.setBarBackgroundAlpha(alpha);
    }

    /**
     * Supplies a ChatMessageBar as this screen's top message bar.
     */
    @Override
    protected TopMessageBar createMessageBar() {
        return new ChatMessageBar();
    }
}
