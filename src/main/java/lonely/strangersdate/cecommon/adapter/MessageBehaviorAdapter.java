/*
 * Shows either the visitor sessions or the mutual heart-move sessions, picked once in the
 * constructor from SessionManager by MessageBehaviorType, with a membership-privilege row inserted
 * at adapter position 1. Every other position binds a ChatItem and the other side's UserProfile,
 * which SessionManager may not have loaded yet. Clicking row 0 always opens the chat; clicks on
 * rows after the privilege row open it only for diamond VIP users and otherwise start an intent
 * built from the diamond VIP levels. Opening a chat marks the session read and rebinds that row.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.ChatItem;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.cache.SessionManager;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.AppUtils;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.DateUtils;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.cecommon.utils.VipUtils;

/**
 * 功能：访客及心动行为列表适配器
 */
public class MessageBehaviorAdapter extends RecyclerView.Adapter {

    /**
     * context and activity are the same object, kept under both types.
     */
    protected Context context;
    protected Activity activity;

    /**
     * Chooses which session list is loaded, which privilege text is shown and which kind of
     * session markSessionRead updates.
     */
    protected CoreEnums.MessageBehaviorType behaviorType;
    private List<ChatItem> messages;

    public MessageBehaviorAdapter(Activity activity, CoreEnums.MessageBehaviorType type) {
        this.context = activity;
        this.activity = activity;
        this.behaviorType = type;

        // Visitor gets the visitor sessions; every other type gets the mutual heart-move sessions.
        if (type == CoreEnums.MessageBehaviorType.Visitor) {
            this.messages = SessionManager.INSTANCE.getVisitorSessions();
        } else {
            this.messages = SessionManager.INSTANCE.getMutualHeartMoves();
        }
    }

    /**
     * 构建用户总结
     */
    private String buildSummary(UserProfile user) {
        // Each literal has its marker string from resources removed before use; the pieces are
        // joined with the age (through age_format), area, formatted height and formatted weight,
        // in that order.
        return "Uruguay".replace(AppUtils.getString2(R.string.behavior_summary_age_marker), "") + context.getString(R.string.age_format, user.Age) +
                "ridge ".replace(AppUtils.getString2(R.string.behavior_summary_area_marker), "") + user.Area +
                "attack's ".replace(AppUtils.getString2(R.string.behavior_summary_height_marker), "") + ProfileOptions.formatHeight(user) +
                "Network, ".replace(AppUtils.getString2(R.string.behavior_summary_weight_marker), "") + ProfileOptions.formatWeight(user);
    }

    @Override
    public int getItemCount() {
        // One extra row holds the privilege banner, and an empty list shows nothing at all. For
        // example, 3 messages give 4 rows: positions 0, 2 and 3 are messages and position 1 is the
        // banner.
        return messages.isEmpty() ? 0 : messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the privilege row; onCreateViewHolder and onBindViewHolder both rely on this
        // mapping.
        return position == 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Rows are inflated with parent but not attached, so the RecyclerView's layout params
        // apply.
        return type == 1
                ? new PrivilegeViewHolder(LayoutInflater.from(context).inflate(R.layout.ce_inflater_visitor_and_hm_membership_privileges, parent, false))
                : new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.ce_message_chat_line, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder wholder, int position) {
        if (position == 1) {
            PrivilegeViewHolder holder = (PrivilegeViewHolder) wholder;
            // Both texts name the level-2 VIP; only the format string differs between visitor and
            // heart-move lists.
            String text = behaviorType == CoreEnums.MessageBehaviorType.Visitor
                    ? context.getString(R.string.visitor_privileges_format, context.getString(R.string.vip_level_2))
                    : context.getString(R.string.heart_move_privileges_format, context.getString(R.string.vip_level_2));
            holder.textView.setText(text);
        } else {
            ChatViewHolder holder = (ChatViewHolder) wholder;

            //位置1是会员特权行，其后的位置对应的消息下标要减一
            int msgPos = position == 0 ? 0 : (position - 1);

            // With 3 messages, position 0 reads index 0, position 2 reads index 1 and position 3
            // reads index 2.
            ChatItem message = messages.get(msgPos);
            // The member is null while its profile is not loaded yet; its views are then left as
            // they are.
            UserProfile member = SessionManager.getInstance().getUserOrLoad(message.OtherSideUserId);

            if (member != null) {
                ImageLoader.getInstance().displayImage(member.IconUrl, holder.headIcon, ImageOptions.defaultOptions);
            }

            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
            // between read and unread.
            if (message.Readed == CoreEnums.DBReaded.Readed) {
                holder.unreadDot.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.VISIBLE);
            }

            if (member != null) {
                holder.nameView.setText(member.Name);

                holder.profileLineView.setText(buildSummary(member));
            }
            holder.timeView.setText(DateUtils.formatCompact(message.Time));
            // The tag is the adapter position, banner offset included, not the message index.
            holder.itemView.setTag(position);
        }
    }

    private class PrivilegeViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView textView;

        PrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ce_inflater_visitor_and_hm_membership_privileges_icon);
            textView = (TextView) itemView.findViewById(R.id.ce_inflater_visitor_and_hm_membership_privileges_text);
        }
    }

    /**
     * Clicks are handled by the holder itself, registered on the whole row in the constructor.
     */
    private class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Declared under the same name as the base class's itemView and set to the same inflated
         * view.
         */
        View itemView;
        RoundedImageView headIcon;
        TextView nameView;
        TextView profileLineView;
        TextView statusView;
        ImageView unreadDot;
        TextView timeView;

        ChatViewHolder(View inflatedView) {
            super(inflatedView);
            itemView = inflatedView;

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_message_chat_line_head_icon);
            nameView = (TextView) itemView.findViewById(R.id.ce_message_chat_line_username);
            profileLineView = (TextView) itemView.findViewById(R.id.ce_message_chat_line_profile_line);
            statusView = (TextView) itemView.findViewById(R.id.ce_message_chat_line_session_status);
            unreadDot = (ImageView) itemView.findViewById(R.id.ce_message_chat_line_unread_dot);
            timeView = (TextView) itemView.findViewById(R.id.ce_message_chat_line_time);

            inflatedView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), in which case no branch
            // below runs and the click is ignored.
            int pos = getAdapterPosition();
            if (pos == 0) {
                openChat(SessionManager.getInstance().getUserOrLoad(messages.get(0).OtherSideUserId), pos);
            } else if (pos > 1) { //位置1是会员特权行，不可点击
                // Users below diamond VIP are sent to the intent built from the diamond VIP levels
                // instead of the chat.
                if (!CurrentUser.isDiamondVipOrAbove()) {
                    Intent intent = LonelyApplication.getInstance().getIntentFactory().createChatIntent(context, VipUtils.getDiamondVipLevels());
                    MessageBehaviorAdapter.this.context.startActivity(intent);
                } else {
                    // pos - 1 removes the banner offset, matching the index used in
                    // onBindViewHolder.
                    openChat(SessionManager.getInstance().getUserOrLoad(messages.get(pos - 1).OtherSideUserId), pos);
                }
            }
        }
    }

    /**
     * Takes the adapter position, not the message index, so it can rebind the clicked row.
     */
    private void openChat(UserProfile member, int pos) {
        // A member whose profile is not loaded yet has no chat to open.
        if (member == null) {
            return;
        }
        // The session is marked read before the chat starts, so the rebind below reads the updated
        // state.
        SessionManager.getInstance().markSessionRead(behaviorType, member.Id);

        Intent intent = LonelyApplication.getInstance().getIntentFactory().createChatIntent(context, member);

        context.startActivity(intent);

        // Rebinds only the clicked row, which refreshes its unread dot without redrawing the whole
        // list.
        notifyItemChanged(pos);
    }
}
