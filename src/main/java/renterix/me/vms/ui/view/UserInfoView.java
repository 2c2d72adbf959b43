/*
 * Shows the user's avatar and name, switching between a logged-out look and a logged-in look with
 * a logout button. init inflates the layout, registers this view as click and long-click listener
 * on the name, the tip and the logout button and as click listener on itself, then starts in type
 * 0. A logout click starts LoginService with a logout action, hides the detail layout, returns to
 * type 0 and clears the playback server address. Other clicks in type 0 log an analytics event,
 * open the login fragment's activity and post a UserInfoRefreshTask after 500 ms. setLoginSucess
 * fills in the name and loads the avatar asynchronously.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;
import org.selvevel.usercenter.LoginService;

import renterix.me.phone.vr.R;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.UserLoginFragment;

public class UserInfoView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    ImageView avatarView;
    private TextView nameView, actionView;
    private MaterialRippleLayout loggedOutLayout, loggedInLayout;
    private Button logoutButton;
    /**
     * setViewType handles 0 (clickable, mirrors presses) and 1 (not clickable); other values are
     * only stored.
     */
    public int viewType = 0;

    MainHost mainListener;

    /** Refreshed by UserInfoRefreshTask after the login page was opened; none is set yet. */
    Refreshable presenter;

    /**
     * Shown after a successful login, hidden on logout.
     */
    private MaterialRippleLayout loginTipLayout;

    public UserInfoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext);
    }

    public UserInfoView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext);
    }

    public UserInfoView(Context paramContext) {
        super(paramContext);
        init(paramContext);
    }

    private void init(Context paramContext) {
        this.context = paramContext;
        LayoutInflater.from(paramContext).inflate(2130903335, this);
        avatarView = (ImageView) this.findViewById(R.id.view_user_info_avatar);
        nameView = (TextView) this.findViewById(R.id.view_user_info_name);
        actionView = (TextView) this.findViewById(R.id.view_user_info_tip);
        loggedInLayout = (MaterialRippleLayout) this.findViewById(R.id.view_user_info_logged_in_layout);
        loggedOutLayout = (MaterialRippleLayout) this.findViewById(R.id.view_user_info_logged_out_layout);
        logoutButton = (Button) this.findViewById(R.id.view_user_info_logout);
        loginTipLayout = (MaterialRippleLayout) this.findViewById(R.id.main_user_detail);

        logoutButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        nameView.setOnLongClickListener(this);
        actionView.setOnClickListener(this);
        actionView.setOnLongClickListener(this);
        // Clicks on the whole view go to the same onClick as the name and tip, so each of them can
        // open the login page.
        setOnClickListener(this);

        setViewType(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_user_info_logout) {
            Intent userIntent = new Intent(context, LoginService.class);
            userIntent.setAction("action_logout");
            context.startService(userIntent);
            loginTipLayout.setVisibility(View.GONE);
            UserInfoView.this.setViewType(0);
            // Logout also drops the stored server address along with the session.
            PlaybackState.getInstance().setServerAddress(null);
        } else {
            // Only type 0 opens the login page. The refresh task runs 500 ms later on this view's
            // message queue.
            if (viewType == 0) {
                MobclickAgent.onEvent(getContext(), "open_login_page_count");
                Intent intent = new Intent(context, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", UserLoginFragment.class.getName());
                intent.putExtra("type_key", 1);
                context.startActivity(intent);
                postDelayed(new UserInfoRefreshTask(this), 500);
            }

            // Registers this view as its own click listener again; init already did so, so the
            // listener stays the same.
            if (v.getId() == R.id.view_user_info_name) {
                setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.view_user_info_name) {
            setOnClickListener(this);
        }
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (viewType == 0) {
            this.avatarView.setPressed(pressed);
            this.nameView.setPressed(pressed);
            this.actionView.setPressed(pressed);
        }
    }

    /**
     * Both cases keep the logged-out layout visible and hide the logged-in one; they differ in
     * clickability, avatar image, tip text and tip background.
     */
    public void setViewType(int paramInt) {
        this.viewType = paramInt;
        switch (viewType) {
            case 0:
                setClickable(true);
                this.avatarView.setImageResource(2130837713);
                this.actionView.setText(2131099942);
                this.actionView.setBackgroundResource(2130837768);
                this.loggedOutLayout.setVisibility(View.VISIBLE);
                this.loggedInLayout.setVisibility(View.GONE);
                break;

            case 1:
                setClickable(false);
                this.avatarView.setImageResource(2130838134);
                this.actionView.setText(2131099943);
                this.actionView.setBackgroundResource(2131165307);
                this.loggedOutLayout.setVisibility(View.VISIBLE);
                this.loggedInLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setLoginSucess(JNIRenterixUtils$UserInfo info) {
        // viewType is left as it is; only the layouts and the view's own clickability change.
        setClickable(false);
        String name = info.username;
        String icon = info.portrait;
        this.nameView.setText(name);
        this.nameView.setBackgroundColor(this.getResources().getColor(2131165307));
        // 加载头像
        if (!TextUtils.isEmpty(icon)) {
            // Caches on disk only, resets the image view before loading, and decodes at reduced
            // RGB_565 quality to keep the bitmap small.
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The listener receives this view so the loaded bitmap can be applied to it.
            ImageLoader.getInstance().loadImage(icon, displayOptions, new AvatarLoadListener(UserInfoView.this));
        }
        this.loggedOutLayout.setVisibility(View.GONE);
        this.loggedInLayout.setVisibility(View.VISIBLE);
        loginTipLayout.setVisibility(View.VISIBLE);
    }

    public void setIMainListener(MainHost mainListener) {
        this.mainListener = mainListener;
    }
}
