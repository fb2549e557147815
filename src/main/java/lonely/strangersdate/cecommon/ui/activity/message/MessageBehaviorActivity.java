/*
 * Shows a list of message-behaviour entries of one kind, chosen by an int intent extra that
 * defaults to Visitor. onCreate binds the layout, turns the extra into a MessageBehaviorType, sets
 * the title bar text for Visitor and MutualLove, and passes the same type to
 * MessageBehaviorAdapter. The adapter feeds a vertical RecyclerView with divider lines between
 * rows.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.adapter.MessageBehaviorAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class MessageBehaviorActivity extends BaseActivity {
    /**
     * The extra key is built when the class is initialised by removing a resource string from a
     * literal, so AppUtils.getString2 must already be usable by then.
     */
    public static final String EXTRA_BEHAVIOR_TYPE = "MessageBehaviorTypturnoverse".replace(AppUtils.getString2(R.string.behavior_type_key_noise),"");

    protected MessageBehaviorAdapter adapter;

    public CalendarView calendarView;
    public ListView listView;
    public ScrollView scrollView;
    public GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_visitor_hm);

        // These views are looked up by resource name at run time; getIdentifier returns 0 when no
        // resource has that name, so these public fields can be null, and nothing else in this
        // class reads them.
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("seqeazthykdj", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("isixjvcyifio", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("gkjtcnipnplw", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("ldiiohrpwbiy", null, getPackageName()));

        // With no extra in the intent, the screen opens as the Visitor kind.
        int behaviorType = getIntent().getIntExtra(EXTRA_BEHAVIOR_TYPE, CoreEnums.MessageBehaviorType.Visitor.val());
        CoreEnums.MessageBehaviorType type = CoreEnums.MessageBehaviorType.valueOf(behaviorType);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.ce_activity_visitor_hm_title_bar_view);

        // Any type other than these two keeps whatever title the layout gives the bar.
        switch (type) {
            case Visitor:
                titleBar.setCenterTitleText(getString(R.string.visitor_title));
                break;
            case MutualLove:
                // The title is a string resource with three replacements applied in order; each
                // target and each replacement is itself a literal with a resource string removed.
                titleBar.setCenterTitleText(getString(R.string.mutual_love_title).replace("eduabyqlxfallenadi".replace(AppUtils.getString2(R.string.mutual_love_first_target_noise),""),"\u03c04-DQPSK".replace(AppUtils.getString2(R.string.mutual_love_first_value_noise),"")).replace("tsfrjelephant.bwsualy".replace(AppUtils.getString2(R.string.mutual_love_second_target_noise),""),"inventor".replace(AppUtils.getString2(R.string.mutual_love_second_value_noise),"")).replace("qkihhztcrGaliciaokn".replace(AppUtils.getString2(R.string.mutual_love_third_target_noise),""),"art".replace(AppUtils.getString2(R.string.mutual_love_third_value_noise),"")));
                break;
            default:
                break;
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ce_activity_visitor_hm_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical for
        // LinearLayoutManager(Context).
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        // The adapter gets the same type that chose the title.
        adapter = new MessageBehaviorAdapter(this, type);
        recyclerView.setAdapter(adapter);
    }
}
