/*
 * Base search-filter screen. Subclasses supply the title bar setup and the class to open for
 * buying VIP. onCreate fills an area picker from the country options, using the previous area
 * passed in the intent. setupFilterItems then fills six option pickers: age, education, height,
 * income, work and hobby. Each gets its options from ProfileOptions, a label, an initial value, a
 * server parameter name, the buy-VIP class and DiamondVip as its minimum level. The right title
 * area returns the chosen area with result code 100, and the left one closes the screen without a
 * result.
 */
package lonely.strangersdate.cecommon.activity;

import lonely.strangersdate.cecommon.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.VideoView;

import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.customview.OptionPickerView;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.server.PlayerRegistry;
import lonely.strangersdate.cecommon.thirdparty.like.LikeManager;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DebugLogger;
import lonely.strangersdate.cecommon.utils.LogHelper2;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.Settings;
import lonely.strangersdate.cecommon.utils.StartupHelper;
import lonely.strangersdate.cecommon.utils.VipPriceHelper;
import lonely.strangersdate.cecommon.utils.billing.BillingManager;

public abstract class SearchFilterActivity extends BaseActivity {

    /**
     * The same key carries the previous area into onCreate and the chosen area value back out in
     * returnSelection.
     */
    public static final String areaExtraKey = "Shaquillearea".replace(AppUtils.getString2(R.string.ypoxlknydnxz), "");
    /**
     * Used only on the way out, for the label of the chosen area.
     */
    public static final String areaNameExtraKey = "area cexplicitode".replace(AppUtils.getString2(R.string.wtdghmoktvam), "");

    /**
     * Filled in onCreate. returnSelection reads its current selection, so it must be set before
     * the right title area is tapped.
     */
    private OptionPickerView areaFilterView;
    public CalendarView calendarView;
    private VideoView promoVideo;
    public CheckBox toggleCheckBox;
    public VideoView introVideo;
    private Button leftButton;
    private Button rightButton;

    protected abstract void setupTitleBar(TitleBarView titleBarView);
    /**
     * Called once for each of the six filter pickers.
     */
    protected abstract Class<?> getBuyVipClass();

    /**
     * Acts only when toggleCheckBox was found. It then changes hover and long-click state and sets
     * leftButton's alpha to 0.65.
     */
    public void dimControls() {
        if ( toggleCheckBox != null ) {
            toggleCheckBox.onHoverChanged( true);
            rightButton.setLongClickable( false);
            leftButton.setAlpha( 0.65f);
        }
    }
    /**
     * Acts only when toggleCheckBox was found. The minimum heights it sets, 97 and 35, are in
     * pixels, as View.setMinimumHeight takes them.
     */
    public void animateLayout() {
        if ( toggleCheckBox != null ) {
            leftButton.animate();
            calendarView.setMinimumHeight( 97);
            rightButton.setMinimumHeight( 35);
        }
    }
    public void hideVideo() {
        if ( introVideo != null ) {
        }
    }
    public void prepareCalendar() {
        if ( calendarView != null ) {
        }
    }


    /**
     * Each picker is found by id and then set up in the same order: options with label and initial
     * value, server parameter name, buy-VIP class, and minimum VIP level.
     */
    private void setupFilterItems() {

        // Age
        OptionPickerView ageOption = findView(R.id.ce_inflater_search_filter_server_param_age);
        BillingManager.getInstance();
        // The third argument is the initial selection, the same slot that receives prevSelection
        // for the area picker.
        ageOption.setOptions(ProfileOptions.getAgeRangeOptions(), getString(R.string.eqzebsrtlgir), "answer".replace(AppUtils.getString2(R.string.lbitcgwuehkf), ""));

        prepareCalendar();

        ageOption.setServerParamName("birds,".replace(AppUtils.getString2(R.string.ywmccqhzxmuw), ""));
        ageOption.setBuyVipClass(getBuyVipClass());
        // All six filters below require DiamondVip, while the area picker requires VipLevel.None.
        ageOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // Education
        OptionPickerView eduOption = findView(R.id.ce_inflater_search_filter_server_param_education);
        StartupHelper.warmUp();
        eduOption.setOptions(ProfileOptions.getEducationOptionsExtended(), getString(R.string.hlofvcdkjitr), "roaming".replace(AppUtils.getString2(R.string.unegfhjebcpc), ""));

        dimControls();
        VipPriceHelper.logNoiseState();

        eduOption.setServerParamName("RS-232".replace(AppUtils.getString2(R.string.igcgwtekifkh), ""));
        eduOption.setBuyVipClass(getBuyVipClass());
        LikeManager.getInstance();
        eduOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // Height
        OptionPickerView heightOption = findView(R.id.ce_inflater_search_filter_server_param_height);
        dimControls();

        PlayerRegistry.bumpCounterH();
        heightOption.setOptions(ProfileOptions.getHeightRangeOptions(), getString(R.string.zhivnrghroud), "present".replace(AppUtils.getString2(R.string.qgzoztsuudkm), ""));

        animateLayout();

        heightOption.setServerParamName("Frequency".replace(AppUtils.getString2(R.string.jxxlkmhivgkt), ""));

        dimControls();
        Settings.adjustCounters();

        heightOption.setBuyVipClass(getBuyVipClass());
        heightOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // Income
        OptionPickerView incomeOption = findView(R.id.ce_inflater_search_filter_server_param_income);
        incomeOption.setOptions(ProfileOptions.getIncomeOptionsExtended(), getString(R.string.plugkndqgfco),  "Basket".replace(AppUtils.getString2(R.string.yirwbbwtjvgh), ""));

        incomeOption.setServerParamName("name2.2".replace(AppUtils.getString2(R.string.kekqbmhgulta), ""));

        dimControls();

        incomeOption.setBuyVipClass(getBuyVipClass());
        incomeOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // Work
        OptionPickerView workOption = findView(R.id.ce_inflater_search_filter_server_param_work);
        hideVideo();
        SessionManager.warmUp();
        workOption.setOptions(ProfileOptions.getWorkOptionsExtended(), getString(R.string.gmagixfqfwll), "LGBT".replace(AppUtils.getString2(R.string.iewcgmvsrzqf), ""));

        hideVideo();

        workOption.setServerParamName("briefly".replace(AppUtils.getString2(R.string.fnkavjcloaim), ""));

        animateLayout();

        workOption.setBuyVipClass(getBuyVipClass());
        DebugLogger.logTrace();
        workOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        animateLayout();

        OptionPickerView hobbyOption = findView(R.id.ce_inflater_search_filter_server_param_status);
        hobbyOption.setOptions(ProfileOptions.getHobbyOptions(), getString(R.string.cjlxdlczhcac), "Wool[96]".replace(AppUtils.getString2(R.string.jhfvhhjtolqb), ""));

        hobbyOption.setServerParamName("handlers)".replace(AppUtils.getString2(R.string.xjcvqlupnorl), ""));

        ProfileOptions.bumpSeeds();

        hobbyOption.setBuyVipClass(getBuyVipClass());
        hobbyOption.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
    }

    /**
     * Reads the area picker's current selection twice, once for its value and once for its label,
     * and returns both to the caller.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        animateLayout();
        LogHelper2.logTagAndMutate();
        intent.putExtra( areaExtraKey, areaFilterView.getCurrentSelection().value);
        hideVideo();
        intent.putExtra( areaNameExtraKey, areaFilterView.getCurrentSelection().label);

        // The result code is 100, not RESULT_OK (-1), so callers must check for 100. setResult has
        // to come before finish for the result to be delivered.
        setResult( 100, intent);
        finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.jzwqjtxojyzs);

        calendarView = ( CalendarView) findViewById( getResources().getIdentifier( "wwiivkayuzxb",  null,  getPackageName()) );


        promoVideo = ( VideoView) findViewById(this.getResources().getIdentifier("jqexmaaktfli", null, this.getPackageName()));

        toggleCheckBox = ( CheckBox) findViewById(this.getResources().getIdentifier("dmtbmxntaisp", null, this.getPackageName()));

        introVideo = ( VideoView) findViewById(this.getResources().getIdentifier("fkeghtrwvdbk", null, this.getPackageName()));

        leftButton = ( Button) findViewById(this.getResources().getIdentifier("dygrftadbcem", null, this.getPackageName()));

        rightButton = ( Button) findViewById(this.getResources().getIdentifier("mnxufgozhwzu", null, this.getPackageName()));

        TitleBarView titleBarView = findView(R.id.ce_activity_search_filter_title_bar);
        // This listener finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        titleBarView.getLeftAreaView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                finish();
            }
        });
        titleBarView.getRightAreaView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                returnSelection();
            }
        });
        // Runs after both listeners are installed, so a subclass can replace either one.
        setupTitleBar( titleBarView);

        areaFilterView = findView(R.id.ce_activity_search_filter_search_area);
        areaFilterView.setServerParamName("ProParkervince".replace(AppUtils.getString2(R.string.vhgdqmpndbjk), ""));
        // Null when the caller passed no area. It is handed to setOptions as it stands.
        String prevSelection = getIntent().getStringExtra( areaExtraKey);
        areaFilterView.setOptions(ProfileOptions.getCountryOptions(), getString(R.string.kjjjpjbbkadq), prevSelection);
        areaFilterView.setTargetMinVipLevel(CoreEnums.VipLevel.None);

        // Runs after the area picker is set up. This gives the screen's full set of seven pickers.
        setupFilterItems();

    }

}
