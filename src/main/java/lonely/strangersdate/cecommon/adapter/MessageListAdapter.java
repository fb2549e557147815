/*
 * Lists the user's chat sessions from SessionManager under a header row at position 0 that shows
 * the unread visitor count and links to either the visitor screen or the message tabs. A chat row
 * at position p binds messages.get(p - 1) and the other side's UserProfile, showing avatar, name,
 * a subtitle chosen by app config, time, unread and session-status markers and a VIP icon. The
 * header's title and click target depend on the SingleMessageViewer value, read from app config
 * once in the constructor. refresh reloads the session list and redraws every row.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.ui.activity.message.MessageBehaviorActivity;
import lonely.strangersdate.cecommon.ui.activity.message.MessageTabsActivity;
import lonely.strangersdate.cecommon.ui.activity.message.MessageChatActivity;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.UiUtils;
import lonely.strangersdate.cecommon.utils.VipUtils;

/**
 * 功能：消息会话列表适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter {

    private static final String TAG = MessageListAdapter.class.getSimpleName();

    protected Context context;

    private List<ChatItem> messages;

    /**
     * Read once at construction; changes to the app config reach the header only through a new
     * adapter.
     */
    private int viewerType;

    public MessageListAdapter(Context context) {
        this.context = context;
        this.messages = SessionManager.getInstance().getChatSessions();

        viewerType = UserCache.getInstance().getAppConfig().SingleMessageViewer;
    }

    /**
     * 构建用户总结
     */
    private String buildSummary(UserProfile member) {
        // Each literal has its marker string from resources removed; the pieces are joined with
        // age (through age_format), area, formatted height and formatted weight.
        return "it.\u201dThe".replace(AppUtils.getString2(R.string.list_summary_age_marker), "") + context.getString(R.string.age_format, member.Age) +
                "long-term ".replace(AppUtils.getString2(R.string.list_summary_area_marker), "") + member.Area +
                "(men's, ".replace(AppUtils.getString2(R.string.list_summary_height_marker), "") + ProfileOptions.formatHeight(member) +
                " its mean,".replace(AppUtils.getString2(R.string.list_summary_weight_marker), "") + ProfileOptions.formatWeight(member);
    }

    private String getSubtitle(UserProfile member) {
        // The config is read again on every bind, so this choice follows the current setting
        // without rebuilding the adapter.
        return UserCache.getInstance().getAppConfig().ShowUserLastMessage
                ? SessionManager.getInstance().describeMessageById(context, member.Id)
                : buildSummary(member);
    }

    @Override
    public int getItemCount() {
        // The header is always present, so an empty session list still yields one row; 2 sessions
        // give 3 rows.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the visitor header at the top; all other positions are message rows.
        return position == 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return type == 1
                ? new VisitorHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.ce_message_visitor_or_heart_move_line, parent, false))
                : new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.ce_message_chat_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder wholder, int position) {
        if (position == 0) {
            VisitorHeaderViewHolder holder = (VisitorHeaderViewHolder) wholder;

            // The count text is set even when it is 0; the dot is then hidden with INVISIBLE,
            // keeping its space.
            int unreadCount = SessionManager.getInstance().getUnreadVisitorCount();
            holder.countDot.setText(String.valueOf(unreadCount));

            if (unreadCount == 0) {
                holder.countDot.setVisibility(View.INVISIBLE);
            } else {
                holder.countDot.setVisibility(View.VISIBLE);
            }

        } else {
            MessageViewHolder holder = (MessageViewHolder) wholder;

            // position - 1 skips the header: position 1 shows the first session.
            ChatItem message = messages.get(position - 1);
            // Stored before the null check below, so clicking the row opens the right chat even
            // when the profile is not loaded.
            holder.message = message;

            UserProfile member = SessionManager.getInstance().getUserOrLoad(message.OtherSideUserId);

            // When the profile is not loaded yet, the row's views are left unchanged and only an
            // error is logged.
            if (member != null) {

                ImageLoader.getInstance().displayImage(member.IconUrl, holder.headIcon, ImageOptions.avatarOptions);
                // Name is trimmed, so it must be non-null here or this line throws
                // NullPointerException.
                holder.usernameView.setText(member.Name.trim());
                holder.profileLineView.setText(getSubtitle(member));
                holder.timeView.setText(DateUtils.formatCompact(message.Time));

                if (message.Readed == CoreEnums.DBReaded.NotRead) {
                    holder.unreadDot.setVisibility(View.VISIBLE);

                    // The literal has its marker string removed and keeps one %s placeholder,
                    // filled below with the status label.
                    String statusFormat = "actions[%s]".replace(AppUtils.getString2(R.string.session_status_format_marker), "");
                    holder.sessionStatusView.setVisibility(View.VISIBLE);
                    // Only unread sessions show a status: NewReply and OtherReaded get a label,
                    // and any other status hides it.
                    if (message.SessionStatus == CoreEnums.SessionStatus.NewReply.val()) { //根据SessionStatus显示会话状态
                        holder.sessionStatusView.setText(String.format(statusFormat, context.getString(R.string.session_status_new_reply)));
                    } else if (message.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
                        holder.sessionStatusView.setText(String.format(statusFormat, context.getString(R.string.session_status_other_read)));
                    } else {
                        holder.sessionStatusView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.unreadDot.setVisibility(View.INVISIBLE);
                    holder.sessionStatusView.setVisibility(View.INVISIBLE);
                }

                //设置VIP图标
                if (member.VipLevel < CoreEnums.VipLevel.MessageVip.val()) { //非VIP用户
                    holder.vipIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    holder.vipIcon.setImageResource(VipUtils.getVipIconRes(member.VipLevel));
                }
            } else {
                // Both literals have their marker strings removed before the position and member
                // id are appended.
                Log.e(TAG, "message list member is nudeepll at position = ".replace(AppUtils.getString2(R.string.null_member_log_marker), "") + position + " and the mepivotmber id is: ".replace(AppUtils.getString2(R.string.member_id_log_marker), "") + message.OtherSideUserId);
            }
        }
    }

    //内部ViewHolder类
    private class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView sessionStatusView;

        private RoundedImageView headIcon;
        private TextView usernameView;
        private TextView profileLineView;
        private TextView timeView;
        private ImageView unreadDot;
        private ImageView vipIcon;
        /**
         * Set on every bind so the click handler opens the session currently shown in this row.
         */
        private ChatItem message;

        private MessageViewHolder(View inflatedView) {
            super(inflatedView);

            headIcon = (RoundedImageView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_chat_line_head_icon);
            usernameView = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_chat_line_username);
            profileLineView = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_chat_line_profile_line);

            sessionStatusView = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_chat_line_session_status);
            timeView = (TextView) inflatedView.findViewById(R.id.ce_message_chat_line_time);
            unreadDot = (ImageView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_chat_line_unread_dot);
            vipIcon = (ImageView) inflatedView.findViewById(R.id.ce_message_chat_line_vip_icon);

            inflatedView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the chat with the other side's user id from the bound ChatItem.
            Intent intent = new Intent(context, MessageChatActivity.class);
            intent.putExtra(MessageChatActivity.EXTRA_USER_ID, message.OtherSideUserId);
            context.startActivity(intent);
        }
    }

    private class VisitorHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View itemView;
        TextView countDot;

        RoundedImageView headIcon;
        /**
         * Filled in the constructor with three views found by name, for suffixes 1 to 3.
         */
        RoundedImageView[] headIcons = new RoundedImageView[3];
        TextView titleView;
        TextView logoView;

        VisitorHeaderViewHolder(View inflatedView) {
            super(inflatedView);
            itemView = inflatedView;

            headIcon = (RoundedImageView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_visitor_or_heart_move_line_icon);
            countDot = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_visitor_or_heart_move_line_count_dot);
            titleView = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_visitor_or_heart_move_line_title);
            logoView = (TextView) inflatedView.findViewById(lonely.strangersdate.cecommon.R.id.ce_message_visitor_or_heart_move_line_logo);

            for (int i = 0; i < 3; i++) {
                // The id name is the literal with its marker removed plus the suffix (i + 1),
                // resolved at runtime by UiUtils.getIdResourceId.
                headIcons[i] = (RoundedImageView) inflatedView.findViewById(UiUtils.getIdResourceId(context, "ce_message_visitor_or_heart_moofficerve_line_head_icon_".replace(AppUtils.getString2(lonely.strangersdate.cecommon.R.string.head_icon_id_marker), "") + (i + 1)));
            }

            // viewerType is fixed for the adapter's lifetime, so the title is set once here
            // instead of on every bind.
            if (viewerType == CoreEnums.SingleMessageViewer.Visitor.val()) {
                titleView.setText(R.string.visitor_title);
            } else {
                titleView.setText(R.string.heart_move_title);
            }

            inflatedView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Uses the same viewerType test as the title, so the header opens the screen its title
            // names.
            if (viewerType == CoreEnums.SingleMessageViewer.Visitor.val()) {
                Intent intent = new Intent(context, MessageBehaviorActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MessageTabsActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 重新加载会话列表并刷新
     */
    public void refresh() {
        // Re-fetches the session list, replacing the held reference, and rebinds every row, the
        // header included.
        messages = SessionManager.getInstance().getChatSessions();

        notifyDataSetChanged();
    }
}
