/*
 * Lists the users the current user has a heart-move session with, as a ListView adapter with a
 * confirm dialog for removing each one. The constructor takes a one-time snapshot of the sessions
 * from the SessionManager singleton and resolves each one to a UserProfile. Later session changes
 * only show up in a new adapter. getView inflates or reuses a row, keeps its child views in a
 * HeartMoveViewHolder tag, and fills in the avatar, the name, a built description and a VIP icon.
 * Each newly inflated row also stores extra widgets into adapter fields, and the helper methods
 * act on those fields only once they are non-null.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.server.ServerClient;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.VipUtils;

public class HeartMoveAdapter extends BaseAdapter {

    /**
     * These widget fields are shared by the whole adapter, not held per row. Each inflate in
     * getView overwrites them with the newest row's views, and they stay null until the first
     * inflate.
     */
    public Button actionButton;
    public ScrollView scrollView;
    public CheckBox checkBox;
    private Button toggleButton;
    private VideoView videoView;
    private VideoView playVideo;
    private ImageButton imageButton;
    private CalendarView calendarView;
    protected Context context;
    private List<UserProfile> items;

    public HeartMoveAdapter(Context context) {
        this.context = context;
        List<ChatItem> sessions = SessionManager.getInstance().getHeartMoveSessions();
        items = new ArrayList<>();
        for (ChatItem session : sessions) {
            // getUserOrLoad can return null for a session, and that session gets no row. List
            // positions therefore need not match session indexes.
            UserProfile profile = SessionManager.getInstance().getUserOrLoad(session.OtherSideUserId);
            if (profile != null)
                items.add(profile);
        }
    }

    /**
     * pos is an index into items, and a value out of range throws from List.get.
     */
    public UserProfile getUser(int pos) {
        return items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when a row is removed.
        return i;
    }

    /**
     * This runs only after a row has been inflated, which is when getView sets scrollView along
     * with the other widget fields used here.
     */
    public void clearActivation() {
        if(scrollView!=null){
            checkBox.setActivated(false);
            playVideo.setLongClickable(false);
            toggleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins age, area, height and weight in that order. Each part is either a fallback text when
     * the value is missing (age 0, empty area, or empty formatted height or weight) or the value
     * followed by a separator. Every text comes from running replace on a literal with a resource
     * string. Between the parts it calls the widget helpers and ServerClient.tickGiftCounters, so
     * every row bind runs those side effects.
     */
    private String buildDescription(UserProfile user) {
        String age = user.Age == 0 ? "women's".replace(AppUtils.getString2(R.string.pkwcjoxwxpnd), "") : context.getString(R.string.kgzzkecpvurp, user.Age) + "present ".replace(AppUtils.getString2(R.string.qgzoztsuudkm), "");
        bringCheckBoxToFront();
        String area = TextUtils.isEmpty(user.Area) ? "nodes".replace(AppUtils.getString2(R.string.bhuelqptshqc), "") : user.Area + "staying ".replace(AppUtils.getString2(R.string.zzajrfjiedqc), "");
        bringCheckBoxToFront();
        String height = ProfileOptions.formatHeight(user);
        resetSelection();
        // This runs once per description build, so once for every bind, including reused rows.
        ServerClient.tickGiftCounters();
        height = TextUtils.isEmpty(height) ? "Rhona,".replace(AppUtils.getString2(R.string.xhttwsuybwwh), "") : height + "euros) ".replace(AppUtils.getString2(R.string.skwolxhdgyrw), "");
        bringCalendarToFront();
        String weight = ProfileOptions.formatWeight(user);
        bringCalendarToFront();
        weight = TextUtils.isEmpty(weight) ? "forests".replace(AppUtils.getString2(R.string.vfuqfvnowqkh), "") : weight + "plane ".replace(AppUtils.getString2(R.string.gjuoxfizokpr), "");
        bringCalendarToFront();

        return age + area + height + weight;
    }

    /**
     * Removes the heart-move session for the user at pos first, then the local row, then refreshes
     * the list. pos is the position the row had when its delete listener was set.
     */
    private void removeItemAt(int pos) {
        SessionManager.getInstance().removeHeartMove(getUser(pos).Id);
        clearActivation();
        items.remove(pos);
        clearActivation();
        notifyDataSetChanged();
        bringCalendarToFront();
    }

    /**
     * Does nothing until getView has inflated a row and set playVideo.
     */
    public void resetSelection() {
        if(playVideo!=null){
            actionButton.onHoverChanged(false);
            playVideo.performClick();
            imageButton.invalidate();
            checkBox.showContextMenu();

        }
    }

    /**
     * Guarded by scrollView, which is set in the same inflate step as calendarView and
     * actionButton.
     */
    public void bringCalendarToFront() {
        if(scrollView!=null){
            calendarView.bringToFront();
            actionButton.setLongClickable(false);

        }
    }

    /**
     * Guarded by calendarView, which is set in the same inflate step as checkBox.
     */
    public void bringCheckBoxToFront() {
        if(calendarView!=null){
            checkBox.bringToFront();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        HeartMoveViewHolder holder;
        // A null view means a new row. The code inflates it, finds the extra widgets by name
        // through getIdentifier, and keeps the fixed child views in a holder stored as the view's
        // tag.
        if (view == null) {
            holder = new HeartMoveViewHolder();

            view = View.inflate(context, R.layout.avpmkygeriov, null);

            //添加部分id
            toggleButton= (Button) view.findViewById(view.getResources().getIdentifier("rbsytqcnxsnr", null, view.getContext().getPackageName()));
            // getIdentifier returns 0 for a name it cannot resolve, and findViewById then leaves
            // that field null.
            actionButton= (Button) view.findViewById(view.getResources().getIdentifier("gvqigbsptebq", null, view.getContext().getPackageName()));
            scrollView= (ScrollView) view.findViewById(view.getResources().getIdentifier("abztjlgcsouc", null, view.getContext().getPackageName()));
            videoView= (VideoView) view.findViewById(view.getResources().getIdentifier("kcvcbacwodnh", null, view.getContext().getPackageName()));
            playVideo= (VideoView) view.findViewById(view.getResources().getIdentifier("xjbaixxsmcru", null, view.getContext().getPackageName()));
            imageButton= (ImageButton) view.findViewById(view.getResources().getIdentifier("okmutuawucia", null, view.getContext().getPackageName()));
            calendarView= (CalendarView) view.findViewById(view.getResources().getIdentifier("ububwcxpcedh", null, view.getContext().getPackageName()));
            checkBox= (CheckBox) view.findViewById(view.getResources().getIdentifier("nrtkjyiwdfyx", null, view.getContext().getPackageName()));
            holder.headView = (RoundedImageView) view.findViewById(R.id.ce_inflater_activity_heart_move_user_head);
            holder.nameText = (TextView) view.findViewById(R.id.ce_inflater_activity_heart_move_user_name);
            holder.profileText = (TextView) view.findViewById(R.id.ce_inflater_activity_heart_move_profile_description);
            holder.vipIcon = (ImageView) view.findViewById(R.id.ce_inflater_activity_heart_move_user_vip_level);
            holder.deleteView = view.findViewById(R.id.ce_inflater_activity_heart_move_delete);
            view.setTag(holder);
        } else {
            // For a reused row, the holder set as the tag at inflate time is read back, and every
            // field is bound again below.
            holder = (HeartMoveViewHolder) view.getTag();
        }
        final UserProfile user = getUser(position);
        ImageLoader.getInstance().displayImage(user.IconUrl, holder.headView, ImageOptions.avatarOptions);
        holder.nameText.setText(user.Name);

        String description = buildDescription(user);
        holder.profileText.setText(description);
        // VIP level None makes the icon INVISIBLE, so it still takes its layout space. Any other
        // level shows the matching icon from VipUtils.
        if (CoreEnums.VipLevel.None.val() == user.VipLevel)
            holder.vipIcon.setVisibility(View.INVISIBLE);
        else {
            // a recycled row may have hidden the icon
            holder.vipIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setImageResource(VipUtils.getVipIconRes(user.VipLevel));
        }
        // A new listener is set on every bind, so the position it captures matches the row's
        // current user. The dialog's positive button removes that user.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(context)
                        .title(R.string.swzlfffofekv)
                        .content(R.string.cpszdqtcrmvu)
                        .positiveText(R.string.gokgyccikvof)
                        .negativeText(R.string.liwtictivhtm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                removeItemAt(position);
                            }
                        }).show();
            }
        });


        return view;
    }

    class HeartMoveViewHolder {
        RoundedImageView headView;
        TextView nameText;
        TextView profileText;
        ImageView vipIcon;
        View deleteView;
    }
}
