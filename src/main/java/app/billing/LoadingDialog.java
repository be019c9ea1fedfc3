/*
 * A bottom-anchored, borderless DialogFragment that shows the dialog_loading layout with a
 * rotating progress image. onCreateView inflates the view, configures the window and starts the
 * animation. onStart, which runs later, stretches that same window to full screen, so it depends
 * on the window field set earlier. show and dismiss overrides skip repeated calls and use
 * state-loss-tolerant transactions, so they do not throw after the host has saved its state.
 * Clicks reach the optional ClickListener only when onClick is called.
 */
package app.billing;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belmetor.subscibers.likes.real.R;
import com.belmetor.subscibers.likes.real.webs.AppLicat;

/**
 * @Description 无配置信息的dialogFragment，使用于简单的布局
 */
public class LoadingDialog extends DialogFragment implements View.OnClickListener{

    //是否可以取消
    public boolean cancelable;
    /**
     * Root of the inflated layout, kept so onCreateView can return it.
     */
    private View rootView;
    /**
     * Dialog window captured in onCreateView and reused in onStart.
     */
    private Window window;
    public ClickListener listener;
    private boolean cancelOnTouch;
    public ImageView progressView;
    public LoadingDialog() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root size is ignored. onStart sets the
        // real size.
        rootView = inflater.inflate(R.layout.dialog_loading, null);
        progressView = rootView.findViewById(R.id.imageView_progress);

        // requestFeature has to come before the dialog's content is set. DialogFragment sets that
        // content after onCreateView returns, so this is the place for it.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        // 去掉window默认的背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rotation resource is loaded with the application context and started on the progress
        // image.
        Animation animation = AnimationUtils.loadAnimation(AppLicat.getInstance(), R.anim.rotate_anim);
        if (animation != null) {
            progressView.startAnimation(animation);
        } else {
            progressView.setAnimation(animation);
            progressView.startAnimation(animation);
        }

        // Hook for subclasses; it runs after progressView is found and before the view is
        // returned.
        onViewReady();
        return rootView;
    }

    /**
     * 初始化已创建了view的回调
     */
    public void onViewReady() {

    }




    @Override
    public void show(FragmentManager manager, String tag) {
        // Makes show a no-op when there is no manager, when the dialog is already showing, or when
        // this fragment is already added. Calling show twice adds it only once.
        if (manager == null || (null != getDialog() && getDialog().isShowing()) || isAdded()) {
            return;
        }
        try {
            FragmentTransaction beginTransaction = manager.beginTransaction();
            beginTransaction.add(this, tag);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // onSaveInstanceState; other failures are only printed.
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setCancelOnTouch(boolean cancelOnTouch) {
        this.cancelOnTouch = cancelOnTouch;
    }

    @Override
    public void dismiss() {
        // Dismisses only a visible dialog, without the state-loss check, so calling it early or
        // twice does nothing.
        if (null != getDialog() && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window is shown by then; the width and height fill
        // the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Forwards the clicked view to the listener, if one is set.
     */
    public void onClick(View v) {
        if (null != listener) {
            listener.onViewClicked(v);
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for views clicked inside the dialog.
     */
    public interface ClickListener {
        void onViewClicked(View v);
    }

}
