/*
 * Feeds a RecyclerView with a timeline of events from other users: visits, heart moves and
 * invitations for recordings, body shows and private photos. The constructor gathers sessions of
 * these five kinds, sorts them with TimeComparator and builds a list of photo URLs for each row in
 * the same order, so photoUrls.get(i) belongs to items.get(i). Binding shows the time, a sentence
 * with the other user's name highlighted and a banner of that user's photos. Tapping the row or a
 * banner photo opens the user's profile. Rows and photo lists are filled only in the constructor.
 */
package lonely.strangersdate.cecommon.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.R;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.TimeComparator;

public class ActivitiesAdapter extends RecyclerView.Adapter {
    private android.content.Context context;
    private List<ChatItem> items;
    /**
     * Parallel to items: the entry at an index holds the photo URLs for the session at the same
     * index.
     */
    private List<List<String>> photoUrls;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ActivitiesAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
        items.addAll(SessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.Visitor));
        items.addAll(SessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.HeartMove));
        items.addAll(SessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedRecording));
        items.addAll(SessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedBodyShow));
        items.addAll(SessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedPrivatePhoto));
        // Sorting runs after all five kinds are added, so events of different kinds are mixed by
        // time, not grouped by kind.
        Collections.sort(items, new TimeComparator());

        // Must run after the sort so that the URL lists line up with the sorted items.
        loadPhotoUrls();
    }

    /**
     * Picks a template by behavior type, fills in the name, then colors the first place the name
     * appears. For the name "Ann" in "Ann visited you", the span covers indexes 0 to 3.
     */
    private Spannable createActivityText(ChatItem item, UserProfile profile) {
        String activityText;
        switch (item.BehaviorType) {
            case BeInvitedPrivatePhoto:
                activityText = context.getString(R.string.activities_private_photo_hint, profile.Name);
                break;
            // Case order does not matter in a Java switch; default applies only when no listed
            // case matches, which includes Visitor.
            default:
                activityText = context.getString(R.string.activities_visitor_hint, profile.Name);
                break;
            case BeInvitedBodyShow:
                activityText = context.getString(R.string.activities_body_show_hint, profile.Name);
                break;
            case BeInvitedRecording:
                activityText = context.getString(R.string.activities_recording_hint, profile.Name);
                break;
            case HeartMove:
                activityText = context.getString(R.string.activities_heart_move_hint, profile.Name);
                break;
        }

        int startIndex = activityText.indexOf(profile.Name);
        int endIndex = startIndex + profile.Name.length();
        Spannable spannable = new SpannableString(activityText);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.activities_name_highlight)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private List<String> getPhotoUrls(int position) {
        return photoUrls.get(position);
    }

    /**
     * Per session, adds the large icon if it is not empty and then each body show photo, so a
     * profile with an icon and two body photos gives three URLs. A session whose profile is null
     * still gets an empty list.
     */
    private void loadPhotoUrls() {
        photoUrls = new ArrayList<>();

        for (ChatItem item : items) {
            List<String> urls = new ArrayList<>();

            UserProfile profile = SessionManager.getInstance().getUserOrLoad(item.OtherSideUserId);
            if (profile != null) {
                if (!profile.BigIconUrl.isEmpty())
                    urls.add(profile.BigIconUrl);
                if (profile.BodyShowSummary != null) {
                    for (PhotoData photo : profile.BodyShowSummary) {
                        urls.add(photo.PhotoUrl);
                    }
                }
            }

            // Adding even an empty list keeps the indexes lined up with items.
            photoUrls.add(urls);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityViewHolder(parent, viewType);
    }

    public ActivityViewHolder createActivityViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ActivityViewHolder(inflater.inflate(R.layout.list_item_activities, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ActivityViewHolder) holder, position);
    }

    public void bindItem(ActivityViewHolder holder, int position) {
        // The connector line above the first row is hidden so the timeline starts at the first
        // event.
        holder.upLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        final ChatItem item = items.get(position);
        // The profile is looked up again at bind time, so the sentence can use newer data than the
        // photo list built in the constructor.
        final UserProfile profile = SessionManager.getInstance().getUserOrLoad(item.OtherSideUserId);
        // The holder stores the profile even when it is null, which replaces the user of whatever
        // row the recycled holder showed before.
        holder.setUser(profile);

        holder.time.setText(DateUtils.formatCompact(item.Time));
        // The profile is null while it is not loaded yet; the text is then left as it is.
        if (profile != null) {
            holder.text.setText(createActivityText(item, profile));
        }

        List<String> urls = getPhotoUrls(position);
        // Rows with no photos hide the banner with GONE, so it takes no space.
        if (urls.isEmpty()) {
            holder.banner.setVisibility(View.GONE);
        } else {
            holder.banner.setVisibility(View.VISIBLE);
            // Each bind sets a fresh banner adapter that loads every URL with the avatar image
            // options.
            holder.banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    ImageLoader.getInstance().displayImage(model, itemView, ImageOptions.avatarOptions);
                }
            });

            holder.banner.setData(urls, null);
            // Auto play is turned on only when there is more than one photo to cycle through.
            holder.banner.setAutoPlayAble(urls.size() > 1);
        }
    }

    /**
     * Inner class, so it can use the adapter's context to start the profile screen.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        View upLine;
        ImageView icon;
        TextView text;
        TextView time;
        BGABanner banner;

        UserProfile user;

        public void setUser(UserProfile user) {
            this.user = user;
        }

        private ActivityViewHolder(View itemView) {
            super(itemView);

            upLine = itemView.findViewById(R.id.adapter_activities_item_up_line);
            icon = (ImageView) itemView.findViewById(R.id.adapter_activities_item_icon);
            text = (TextView) itemView.findViewById(R.id.adapter_activities_item_text);
            time = (TextView) itemView.findViewById(R.id.adapter_activities_item_time);
            banner = (BGABanner) itemView.findViewById(R.id.adapter_activities_item_banner);

            // The row and each banner photo both go to openDetail, so either tap opens the same
            // profile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            });

            banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                    openDetail();
                }
            });
        }

        private void openDetail() {
            // A row whose profile is not loaded yet has no profile to open.
            if (user == null) {
                return;
            }
            // The profile intent is built by the application's intent factory and started from the
            // adapter's context.
            Intent intent = LonelyApplication.getInstance().getIntentFactory().getProfileIntent(context, user);
            context.startActivity(intent);
        }
    }
}
