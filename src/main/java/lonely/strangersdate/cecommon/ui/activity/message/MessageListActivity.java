/*
 * Abstract base for a screen that lists users, where each subclass decides what a tap does by
 * implementing onItemChosen. onCreate binds the layout and fills a list from HeartMoveAdapter.
 * Each tap's position goes to the adapter's getUser, and the resulting user goes to onItemChosen.
 */
package lonely.strangersdate.cecommon.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.adapter.HeartMoveAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.data.UserProfile;

public abstract class MessageListActivity extends BaseActivity {
    public TextView titleView;
    public CheckBox checkBox;
    public ListView listView;

    private GridView gridView;
    private ListView sideListView;
    private HeartMoveAdapter adapter;

    /**
     * Called from the list's click listener with the user the adapter holds at the tapped
     * position.
     */
    public abstract void onItemChosen(UserProfile user);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_heart_move);

        // Resolved by resource name at run time; getIdentifier returns 0 for an unknown name, so
        // these fields may be null.
        gridView = (GridView) findViewById(getResources().getIdentifier("vazilbltkpkh", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("igsedebivyis", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("whtbonzsdxjr", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("rjrwzruxfqyx", null, getPackageName()));
        sideListView = (ListView) findViewById(getResources().getIdentifier("xpzqmyfzjxpw", null, getPackageName()));

        // This local shadows the public listView field, so the adapter and the click listener go
        // to the view with this id, not necessarily to the field's view.
        ListView listView = findView(R.id.ce_activity_heart_move_list_view);
        adapter = new HeartMoveAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter field is read when the tap happens, so the position indexes the
                // adapter set just above.
                onItemChosen(adapter.getUser(position));
            }
        });
    }
}
