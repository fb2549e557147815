/*
 * Binds profiles to detailed recommendation cards. Each card shows an avatar, name, area, age,
 * height, weight, up to three body-show photos and a description. A card view is inflated only
 * when none is recycled, and a holder in its tag keeps the lookups. Profiles are supplied through
 * setItems, which either replaces or appends, and a card's position doubles as its id.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.data.MemberInfo;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.data.UserProfile;
import lonely.strangersdate.cecommon.thirdparty.roundedimageview.RoundedImageView;
import lonely.strangersdate.cecommon.utils.ProfileOptions;
import lonely.strangersdate.vnvbrkik.R;

public class RecommendCardAdapter extends BaseAdapter {
    private Context context;

    public TextView titleView;
    public TextView subtitleView;
    /**
     * Backing list; getProfile, getItem and getView index into it by position.
     */
    private List<UserProfile> items = new ArrayList<>();
    private android.widget.StackView stackView;
    private android.widget.VideoView videoView;

    public RecommendCardAdapter(Context context) {
        this.context = context;
    }

    public UserProfile getProfile(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return items.get(position);
    }
    class RecommendHolder {
        RoundedImageView headView;
        TextView nickname;
        TextView area;
        TextView age;
        TextView height;
        TextView weight;
        ImageView photoView1;
        ImageView photoView2;
        ImageView photoView3;
        TextView bodyContent;
    }

    /**
     * needClear true replaces the list and false appends, with no duplicate check. The adapter is
     * not notified, so the caller must call notifyDataSetChanged.
     */
    public void setItems(List<UserProfile> data, boolean needClear) {
        if (needClear) {
            items.clear();
        }
        items.addAll(data);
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RecommendHolder holder;

        // Lookups run only for a freshly inflated card; a recycled card reuses the holder in its
        // tag.
        if (view == null) {
            holder = new RecommendHolder();
            view = View.inflate(context, R.layout.jjsajaierohm, null);
            videoView = (VideoView) view.findViewById(view.getResources().getIdentifier("lfiryjlkbqkg", null, view.getContext().getPackageName()));
            titleView = (android.widget.TextView) view.findViewById(view.getResources().getIdentifier("cvbhnkptngwk", null, view.getContext().getPackageName()));
            subtitleView = (android.widget.TextView) view.findViewById(view.getResources().getIdentifier("ciheuienwizy", null, view.getContext().getPackageName()));
            stackView = (android.widget.StackView) view.findViewById(view.getResources().getIdentifier("iaidfzyquvgx", null, view.getContext().getPackageName()));
            holder.headView = (RoundedImageView) view.findViewById(R.id.e_fragment_recommend_head_view);
            holder.nickname = (TextView) view.findViewById(R.id.e_fragment_recommend_nickname);
            holder.area = (TextView) view.findViewById(R.id.e_fragment_recommend_user_area);
            holder.age = (TextView) view.findViewById(R.id.e_fragment_recommend_user_age);
            holder.height = (TextView) view.findViewById(R.id.e_fragment_recommend_user_height);
            holder.weight = (TextView) view.findViewById(R.id.e_fragment_recommend_user_weight);
            holder.photoView1 = (ImageView) view.findViewById(R.id.e_fragment_recommend_user_photo_view_1);
            holder.photoView2 = (ImageView) view.findViewById(R.id.e_fragment_recommend_user_photo_view_2);
            holder.photoView3 = (ImageView) view.findViewById(R.id.e_fragment_recommend_user_photo_view_3);
            holder.bodyContent = (TextView) view.findViewById(R.id.e_fragment_recommend_user_body_content);

            view.setTag(holder);
        } else {
            holder = (RecommendHolder) view.getTag();
        }

        // Text fields are overwritten on every bind, so a recycled card never keeps the previous
        // profile's values.
        UserProfile profile = getProfile(position);
        ImageLoader.getInstance().displayImage(profile.IconUrl, holder.headView, ImageOptions.avatarOptions);
        holder.nickname.setText(profile.Name);
        holder.area.setText(profile.Area);
        // Age goes through the same kgzzkecpvurp format string used for the heart-move cards.
        holder.age.setText(String.format(context.getString(R.string.kgzzkecpvurp), profile.Age));
        holder.height.setText(ProfileOptions.formatHeight((MemberInfo) profile));
        holder.weight.setText(ProfileOptions.formatWeight(profile));

        // All three photo slots are hidden first, so a recycled card that showed three photos does
        // not keep old images when this profile has fewer.
        holder.photoView2.setVisibility(View.INVISIBLE);
        holder.photoView3.setVisibility(View.INVISIBLE);
        holder.photoView1.setVisibility(View.INVISIBLE);

        List<PhotoData> summary = profile.BodyShowSummary;
        // show at most three photos; the cases fall through on purpose
        int length = summary.size() >=3 ? 3 : summary.size();
        switch (length) {
            case 3:
                ImageLoader.getInstance().displayImage(summary.get(2).PhotoUrl, holder.photoView3, ImageOptions.avatarOptions);
                holder.photoView3.setVisibility(View.VISIBLE);
            case 2:
                ImageLoader.getInstance().displayImage(summary.get(1).PhotoUrl, holder.photoView2, ImageOptions.avatarOptions);
                holder.photoView2.setVisibility(View.VISIBLE);
            case 1:
                ImageLoader.getInstance().displayImage(summary.get(0).PhotoUrl, holder.photoView1, ImageOptions.avatarOptions);
                holder.photoView1.setVisibility(View.VISIBLE);
        }

        // Description is set on every bind, including when it is empty.
        holder.bodyContent.setText(profile.Description);

        return view;
    }
}
