/*
 * Feeds a grid with a member's public photos followed by private photo URLs and decides per tap
 * what opens: the photo browser for public photos, or for any photo when the viewer is at least a
 * diamond VIP, otherwise the VIP purchase screen. Both lists only grow through the add methods,
 * and photos.size() is the boundary between them for every position. Images load through the
 * shared ImageLoader with placeholder options chosen by the member's gender.
 */
package lonely.strangersdate.vnvbrkik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.ImageOptions;
import lonely.strangersdate.cecommon.customview.ExpandableGridView;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.PhotoData;
import lonely.strangersdate.cecommon.ui.activity.photo.PhotoBrowserActivity;
import lonely.strangersdate.cecommon.utils.CurrentUser;
import lonely.strangersdate.cecommon.utils.VipUtils;
import lonely.strangersdate.vnvbrkik.R;
import lonely.strangersdate.main.activity.BuyVipActivity;

/**
 * 显示公开照片和私有照片的网格适配器
 */
public class MemberPhotoGridAdapter extends BaseAdapter {

    private static final String TAG = MemberPhotoGridAdapter.class.getSimpleName();
    public Button button;
    public StackView stackView;
    public VideoView videoView;
    /**
     * Public photos fill positions 0 to photos.size()-1, in the order they were added.
     */
    private ArrayList<PhotoData> photos = new ArrayList<PhotoData>();
    /**
     * Private URLs come after all public photos, so private index = position - photos.size().
     */
    private ArrayList<String> privatePhotoUrls = new ArrayList<String>();//私有图片网址数组

    /**
     * 可扩展网格视图
     */
    private ExpandableGridView gridView;
    private Context context;
    private EditText titleEdit;
    private EditText contentEdit;
    private Activity activity;

    /**
     * 性别
     */
    private int gender;

    public MemberPhotoGridAdapter(Activity activity, ExpandableGridView gridView, int gender) {
        this.activity = activity;
        this.context = activity;
        this.gridView = gridView;
        // onItemClickListener is already set here: instance field initializers run before the
        // constructor body even though the field is declared further down.
        this.gridView.setOnItemClickListener(onItemClickListener);
        this.gender = gender;
    }

    /**
     * 添加照片
     */
    public void addPhotos(List<? extends PhotoData> ph) {
        // The list changes at once on the calling thread; only notifyDataSetChanged is posted to
        // the UI thread.
        this.photos.addAll(ph);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加私有图片
     */
    public void addPrivatePhotos(List<String> phUrls) {
        // As in addPhotos: append now, notify on the UI thread.
        this.privatePhotoUrls.addAll(phUrls);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 公开照片与私有照片的总数
     */
    @Override
    public int getCount() {
        // For example, 3 public photos and 2 private URLs give 5 cells, positions 0 to 4.
        return photos.size() + privatePhotoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so nothing reads a photo back through getItem; rows are built from the
        // lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 前面是公开照片，后面是私有照片
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View root;
        // For a public cell, several extra views are looked up by resource name into the public
        // fields, so those fields point at the last public row built.
        if (position < photos.size()) {
            root = View.inflate(context, R.layout.wdvptnwangcf, null);
            ImageView widthPhotoView = (ImageView) root.findViewById(R.id.f_inflater_my_body_show_photo);
            titleEdit = (EditText) root.findViewById(root.getResources().getIdentifier("zygwleyhjtcb", null, root.getContext().getPackageName()));
            videoView = (VideoView) root.findViewById(root.getResources().getIdentifier("acxmjbkbxfrx", null, root.getContext().getPackageName()));
            contentEdit = (EditText) root.findViewById(root.getResources().getIdentifier("npmsihrvbydn", null, root.getContext().getPackageName()));
            stackView = (StackView) root.findViewById(root.getResources().getIdentifier("nqahpogcbpon", null, root.getContext().getPackageName()));
            button = (Button) root.findViewById(root.getResources().getIdentifier("joplliioqcfw", null, root.getContext().getPackageName()));
            // Loads the small icon URL, not the full photo; gender picks the female or male avatar
            // options.
            ImageLoader.getInstance().displayImage(photos.get(position).PhotoUrlIcon,//小图片网址
                    widthPhotoView,
                    gender == CoreEnums.Gender.Female.val()
                            ? ImageOptions.femaleAvatarOptions
                            : ImageOptions.maleAvatarOptions);
        } else {//私有照片
            root = View.inflate(context, R.layout.fvwhuqjaopbp, null);
            ImageView photoView = (ImageView) root.findViewById(R.id.f_inflater_private_photo_glass);
            ImageView lockView = (ImageView) root.findViewById(R.id.f_inflater_private_photo_lock);
            // With 3 public photos, position 4 reads privatePhotoUrls.get(1).
            ImageLoader.getInstance().displayImage(privatePhotoUrls.get(position - photos.size()),//私有图片的网址
                    photoView,
                    gender == CoreEnums.Gender.Female.val()
                            ? ImageOptions.femaleAvatarOptions
                            : ImageOptions.maleAvatarOptions);
            // Non-diamond viewers see the lock; INVISIBLE rather than GONE keeps the photo's space
            // in the layout.
            if (CurrentUser.isDiamondVip()) {
                lockView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            } else {
                lockView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.INVISIBLE);
            }
        }
        return root;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any level whose value is at least DiamondVip's counts as VIP here.
            boolean isVip = CurrentUser.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
            // Public photos always open the browser; only a non-VIP tap at or past photos.size()
            // goes to the purchase screen.
            if (position < photos.size() || isVip) {
                // Stays null for non-VIP viewers, so the browser then gets only public photos and
                // a position below photos.size().
                ArrayList<String> privateUrls = null;
                if (isVip) {//钻石会员可以查看私有图片
                    privateUrls = privatePhotoUrls;
                }
                // The position counts over public then private photos, matching the grid order.
                Intent intent = PhotoBrowserActivity.newIntent(context, photos, null, privateUrls, position);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, BuyVipActivity.class);//购买会员
                // The purchase screen is offered only the diamond levels.
                intent.putExtra(BuyVipActivity.VIP_LEVELS_KEY, VipUtils.getDiamondVipLevels());
                activity.startActivity(intent);
            }
        }
    };

}
