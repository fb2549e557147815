/*
 * Shows a swipeable stack of profiles, fetched page by page from UserApi.getHeartList, next to a
 * counter of heart-move sessions. A gesture that ends with no swipe progress counts as a tap and
 * opens the top card's profile. Swipes near the end of the stack fetch the next page. The adapter
 * calls back into onLike and onPhotoClick. The counter is recomputed after each swipe update and
 * when the user returns from the conversation list.
 */
package lonely.strangersdate.vnvbrkik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import lonely.strangersdate.cecommon.base.BaseFragment;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ApiCallback;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.thirdparty.swipestack.SwipeStackView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.main.R;
import lonely.strangersdate.main.activity.ConversationListActivity;
import lonely.strangersdate.main.activity.UserDetailActivity;
import lonely.strangersdate.vnvbrkik.adapter.HeartMoveAdapter;

public class HeartMoveFragment extends BaseFragment implements
        SwipeStackView.SwipeProgressListener,SwipeStackView.SwipeListener,HeartMoveAdapter.HeartMoveCallback {
    private static final String TAG = HeartMoveFragment.class.getSimpleName();
    private SwipeStackView swipeStack;
    private TextView heartCountView;
    private HeartMoveAdapter cardAdapter;
    /**
     * Index of the page getHeartList is asked for next. It starts at 0 and only grows, including
     * after a failed load.
     */
    private int page;
    /**
     * True from the start of a gesture until onSwipeProgress sees movement. onSwipeEnd reads it to
     * tell a tap from a swipe.
     */
    private boolean swipeIdle = true;

    /**
     * Adapter callback that swipes the top card away in code, as though the user had swiped it.
     */
    @Override
    public void onLike() {
        swipeStack.swipeTopCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_heart_move,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        heartCountView = (TextView) findView(R.id.d_fragment_heart_move_count_view);

        findView(R.id.e_fragment_heart_move_heart_move_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        ConversationListActivity.class);
                // Request code 1 is the value onActivityResult checks before recounting sessions
                // on return.
                startActivityForResult(intent, 1);

            }
        });

        swipeStack = (SwipeStackView) findView(R.id.e_fragment_heart_move_swipe_stack);

        cardAdapter = new HeartMoveAdapter(getActivity(), swipeStack);
        cardAdapter.bindCallback(this);

        swipeStack.setAdapter(cardAdapter);
        swipeStack.setSwipeProgressListener(this);
        swipeStack.setListener(this);
        // The adapter and both listeners are set before the first request, so its callback has a
        // stack to fill.
        loadCards();
        updateHeartCount();
    }

    private void updateHeartCount() {
        // The count is the current size of SessionManager's heart-move session list, read fresh on
        // each call.
        heartCountView.setText(String.valueOf(SessionManager.INSTANCE.getHeartMoveSessions().size()));
    }

    @Override
    public void onSwipeStart(int position) {
        // Reset on every new gesture, so each tap or swipe is judged on its own.
        swipeIdle = true;
        Log.d(TAG, "onSwipeStart: posmostition = "
                .replace(AppUtils.getString2(R.string.log_strip_swipe_start), "") + position);
    }

    @Override
    public void onSwipeEnd(int position) {
        // Example: a card touched and released with no progress reports keeps swipeIdle true, so
        // the profile at that position opens by its Id.
        if (swipeIdle) {
            openProfile(cardAdapter.getProfile(position).Id);
        }

        // Fires only when exactly five cards remain from this position. With 20 cards, ending at
        // position 15 gives 20 - 15 = 5 and requests the next page; positions 14 and 16 do not.
        if (cardAdapter.getCount() - position == 5) { // Load next page before
                                                      // last 5 profiles
            loadNextPage();
        }
        Log.d(TAG, "onSwipeEnd: poactivity.sition = "
                .replace(AppUtils.getString2(R.string.log_strip_swipe_end), "") + position);
    }

    @Override
    public void onSwipeProgress(int position, float progress) {
        // Only zero progress keeps the gesture counted as a tap. Any movement at all marks it as a
        // drag, and a card moved back to the centre stays a drag.
        if (progress != 0) {
            swipeIdle = false;
        }
        Log.d(TAG, "onSwipeProgresShuowens: progress = "
                .replace(AppUtils.getString2(R.string.log_strip_swipe_progress), "") + progress);
    }

    @Override
    public void onCardRemoved(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            updateHeartCount();
        }
    }

    private void loadCards() {
        UserApi.getHeartList(page, new ApiCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> list) {
                // Posted to the UI thread because the adapter feeds the stack view.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cardAdapter.setItems(list, false);
                        cardAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, getActivity());
    }

    private void loadNextPage() {
        // Advances before loading, so the request asks for the page after the last one. Nothing
        // rolls it back if the request fails.
        page++;
        loadCards();
    }

    @Override
    public void onSwipeUpdate(int position) {
        // Runs after each swipe update, so the counter tracks session changes without leaving the
        // screen.
        updateHeartCount();
    }

    @Override
    public void onSwipeCancel() {

    }

    @Override
    public void onDislike() {
        
    }

    @Override
    public void onPhotoClick(long profileId) {
        openProfile(profileId);
    }

    /**
     * Shared by card taps and photo clicks. The id travels under
     * UserDetailActivity.EXTRA_MEMBER_ID.
     */
    private void openProfile(long userId) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userId);
        startActivity(intent);
    }
}
