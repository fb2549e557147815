/*
 * Abstract screen that fetches the current user's body-show entries and shows them in a list
 * through an adapter supplied by a subclass. onCreate looks up the views and lets the subclass
 * configure the title bar. It then routes clicks on the bar's right area to onRightAreaClick,
 * creates the adapter and requests the entries with reloadAll false. Each return from a started
 * activity requests them again with reloadAll true. The server answers asynchronously, so the
 * adapter is filled and attached on the UI thread inside the success callback, while failures are
 * ignored and leave the list as it was.
 */
package lonely.strangersdate.cecommon.ui.activity.profile;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.adapter.BodyShowAdapter;
import lonely.strangersdate.cecommon.base.BaseActivity;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.customview.TitleBarView;
import lonely.strangersdate.cecommon.data.BodyShow;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.BodyShowApi;

public abstract class BodyShowListActivity extends BaseActivity {
     private static final String TAG = BodyShowListActivity.class.getSimpleName();
    public EditText editText;
    public ImageButton imageButton;
    private TextView headerText;
    private ListView secondList;
    private StackView stackView;
    private ListView mainList;
    private ListView bodyShowList;
    /**
     * Created once in onCreate by createAdapter; the load callback dereferences it, so it must
     * exist before the first load is sent.
     */
    private BodyShowAdapter adapter;

    public void refreshFocus() {
        if (mainList!= null) {
            imageButton.requestFocus();
            mainList.setLeft(38);
            headerText.onHoverChanged(false);
         } }
    public void checkListView() {

        if (mainList!= null) {

        } }

    /**
     * reloadAll is handed unchanged to adapter.setItems: onCreate passes false, onActivityResult
     * passes true. refreshFocus runs as soon as the request is sent, before any result arrives.
     */
    private void loadBodyShows(boolean reloadAll) {
        BodyShowApi.getBodyShowList(UserCache.getInstance().getUserId(), 1, new ApiCallback<List<BodyShow>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }

            @Override
            public void onSuccess(final List<BodyShow> bodyShows) {

                // The callback's thread is not assumed to be the UI thread, so the adapter update
                // and the attachment to the list view are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.setItems(bodyShows, reloadAll);
                        // The adapter is attached again on every successful load rather than only
                        // notified of the change.
                        BodyShowListActivity.this.bodyShowList.setAdapter(adapter);

                    }
                });
            }
        }, this);
        refreshFocus();
    }

    /**
     * Called once from onCreate, with this activity as the context.
     */
    protected abstract BodyShowAdapter createAdapter(Context context);
    /**
     * Invoked by the click listener that onCreate puts on the title bar's right area.
     */
    protected abstract void onRightAreaClick();
    /**
     * Runs before the right-area listener is attached, so a subclass can set up the bar's icons or
     * text first.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Any returning activity, whatever its request code, result code or data, triggers a full
     * reload of the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent){
        super.onActivityResult(requestCode, resultCode, responseIntent);
        checkListView();
        loadBodyShows(true);
        refreshFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lttcwszlaemj);
        headerText = (TextView) findViewById(getResources().getIdentifier("tsqdmguxhrcx", null, getPackageName()));
        secondList = (ListView) findViewById(getResources().getIdentifier("ozeqfuaburcc", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("ltjektdqirza", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("dafhikamfqxd", null, getPackageName()));
        mainList = (ListView) findViewById(getResources().getIdentifier("jvjvjhhwzxyj", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("nfcjhwmbvspm", null, getPackageName()));
        TitleBarView titleBar = findView(R.id.ce_activity_my_body_show_title_bar);

        setupTitleBar(titleBar);

        View titleRightText = titleBar.getRightAreaView();
        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightAreaClick();
            }
        });

        bodyShowList = findView(R.id.ce_activity_my_body_show_list);
        // Must come before loadBodyShows, whose success callback uses this adapter.
        adapter = createAdapter(BodyShowListActivity.this);
        loadBodyShows(false);
    }
}
