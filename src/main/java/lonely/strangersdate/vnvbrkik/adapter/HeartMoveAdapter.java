/*
 * Feeds profile cards to a SwipeStackView. Each card shows a photo, a one-line summary (name, age,
 * constellation, height, weight) and like and dislike buttons. The adapter is the click listener
 * for those buttons. onClick reads the profile from the tag that getView sets on every bind.
 * Dislike swipes the card left. Like reports the heart move to the server, records it in the
 * session and swipes right. After either action the bound callback, if there is one, is notified.
 * Items are added with setItems, and a card's list position doubles as its id.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.MemberInfo;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.UserApi;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.thirdparty.swipestack.SwipeStackView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.billing.BillingManager2;
import lonely.strangersdate.vnvbrkik.R;

public class HeartMoveAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = HeartMoveAdapter.class.getSimpleName();

    private Context context;

    /**
     * Backing list for the cards. Positions passed to getProfile and getView index into it
     * directly.
     */
    private List<UserProfile> items = new ArrayList<>();
    private android.widget.GridView gridView;
    public android.widget.ScrollView topScroll;
    public android.widget.ScrollView bottomScroll;
    public android.widget.Button actionButton;
    private android.widget.VideoView videoView;
    private android.widget.ListView listView;
    private SwipeStackView swipeStack;

    public void focusTopCard() {
        if (gridView != null){
            bottomScroll.performClick();
            topScroll.bringToFront();
        }
    }

    /**
     * The swipe stack is kept so that onClick can animate the top card away when a button is
     * pressed.
     */
    public HeartMoveAdapter(Context context, SwipeStackView swipeStack) {
        this.context = context;
        this.swipeStack = swipeStack;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getProfile(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it is not stable once items are cleared or reordered.
        return i;
    }

    public UserProfile getProfile(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return items.get(position);
    }

    class HeartMoveHolder {
        RoundedImageView photo;
        TextView profile;
        RoundedImageView dislikeButton;
        RoundedImageView likeButton;
    }

    /**
     * With needClear true the new data replaces the old list; otherwise it is appended, and
     * duplicates are not filtered. The adapter is not notified here, so the caller must call
     * notifyDataSetChanged for the stack to update.
     */
    public void setItems(List<UserProfile> data, boolean needClear) {
        if (needClear) {
            items.clear();
        }
        items.addAll(data);
    }

    /**
     * May be null; every use in onClick checks for null first, so clicks still swipe cards when no
     * callback is bound.
     */
    private HeartMoveCallback callback;

    public void bindCallback(HeartMoveCallback callback) {
        // Replaces any previously bound callback.
        this.callback = callback;
        focusTopCard();
        BillingManager2.refresh();
    }

    /**
     * Receives the outcome of a card action. onLike and onDislike fire after the card has been
     * told to swipe; onPhotoClick gets the profile's user id.
     */
    public interface HeartMoveCallback {
        void onDislike();

        void onLike();

        void onPhotoClick(long userId);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HeartMoveHolder holder;

        // View lookups happen once per inflated card; recycled cards take the holder from the tag.
        if (view == null) {
            holder = new HeartMoveHolder();
            view = View.inflate(context, R.layout.yjscgerixnxv, null);
            topScroll = (android.widget.ScrollView) view.findViewById(view.getResources().getIdentifier("eearfwpnzwlj", null, view.getContext().getPackageName()));
            bottomScroll = (android.widget.ScrollView) view.findViewById(view.getResources().getIdentifier("xegvtshmvkis", null, view.getContext().getPackageName()));
            videoView = (android.widget.VideoView) view.findViewById(view.getResources().getIdentifier("zrpnzewnuqjs", null, view.getContext().getPackageName()));
            listView = (android.widget.ListView) view.findViewById(view.getResources().getIdentifier("jvcwqcbearkm", null, view.getContext().getPackageName()));
            gridView = (android.widget.GridView) view.findViewById(view.getResources().getIdentifier("cxujuwzqwbtc", null, view.getContext().getPackageName()));
            actionButton = (android.widget.Button) view.findViewById(view.getResources().getIdentifier("qmdunxfwlpuq", null, view.getContext().getPackageName()));
            holder.photo = (RoundedImageView) view.findViewById(R.id.e_inflater_fragment_heart_move_photo);
            holder.profile = (TextView) view.findViewById(R.id.e_inflater_fragment_heart_move_profile);
            holder.dislikeButton = (RoundedImageView) view.findViewById(R.id.e_inflater_fragment_heart_move_dislike_button);
            holder.likeButton = (RoundedImageView) view.findViewById(R.id.e_inflater_fragment_heart_move_like_button);
            view.setTag(holder);
        } else {
            holder = (HeartMoveHolder) view.getTag();
        }

        UserProfile item = getProfile(position);

        ImageLoader.getInstance().displayImage(item.BigIconUrl, holder.photo, ImageOptions.avatarOptions);
        StringBuilder builder = new StringBuilder();

        // Summary line, in order: name, separator, age through the kgzzkecpvurp format string,
        // separator. Each separator is a literal with a string resource's text removed.
        builder.append(item.Name)
                .append("  five-year".replace(AppUtils.getString2(R.string.ozloaptpogqi), "")).append(String.format(context.getString(R.string.kgzzkecpvurp), item.Age))
                .append(" rate, ".replace(AppUtils.getString2(R.string.oqlxonzmillj), ""));

        // Constellation and its separator are left out when AppUtils.isPlaceholder reports the
        // value as a placeholder, so the line goes straight from age to height.
        if (!AppUtils.isPlaceholder(item.Constellation)) {
            builder.append(item.Constellation).append(" 181 Being ".replace(AppUtils.getString2(R.string.hucwrjgonxrw), ""));
        }

        builder.append(ProfileOptions.formatHeight((MemberInfo) item)).append("/present".replace(AppUtils.getString2(R.string.qgzoztsuudkm), ""));

        builder.append(ProfileOptions.formatWeight(item));

        holder.profile.setText(builder.toString());

        // Tags are reset on every bind so that onClick, which gets only the view, finds the
        // profile shown now and not the one from before recycling. The photo is tagged as well,
        // for the photo case in onClick.
        holder.dislikeButton.setOnClickListener(this);
        holder.dislikeButton.setTag(item);
        holder.likeButton.setOnClickListener(this);
        holder.likeButton.setTag(item);
        holder.photo.setTag(item);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold a UserProfile, as set in getView; otherwise this cast
        // throws.
        UserProfile item = (UserProfile) view.getTag();

        focusTopCard();

        switch (view.getId()) {
            case R.id.e_inflater_fragment_heart_move_dislike_button:
                swipeStack.swipeLeft();
                if (callback != null) {
                    callback.onDislike();
                }
                break;
            case R.id.e_inflater_fragment_heart_move_photo:
                if (callback != null) {
                    callback.onPhotoClick(item.Id);
                }
                break;
            case R.id.e_inflater_fragment_heart_move_like_button:
                // The like is sent to the server and recorded in SessionManager before the card
                // leaves the stack.
                UserApi.heartMove(item.Id, null, null);
                SessionManager.getInstance().addHeartMove(item);
                swipeStack.swipeRight();

                if (callback != null) {
                    callback.onLike();
                }
                break;
        }
    }
}
