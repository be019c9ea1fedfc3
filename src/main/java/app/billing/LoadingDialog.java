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

import c.b.o0;
import c.n.b.c_2;
import c.n.b.h_2;
import c.n.b.p;

import com.belmetor.subscibers.likes.real.webs.AppLicat;

/**
 * @Description 无配置信息的dialogFragment，使用于简单的布局
 */
public class LoadingDialog extends c_2 implements View.OnClickListener{

    //是否可以取消
    public boolean cancelable;
    private View rootView;
    private Window window;
    public ClickListener listener;
    private boolean cancelOnTouch;
    public ImageView progressView;
    public LoadingDialog() {
        // Required empty public constructor
    }


    @Override
    public void J0(@o0 Bundle savedInstanceState) {
        super.J0(savedInstanceState);
    }

    @o0
    @Override
    public View N0(LayoutInflater inflater, @o0 ViewGroup container, @o0 Bundle savedInstanceState) {
        rootView = inflater.inflate(com.belmetor.subscibers.likes.real.R.layout.dialog_loading, null);
        progressView = (ImageView) rootView.findViewById(com.belmetor.subscibers.likes.real.R.id.imageView_progress);

        window = D2().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        // 去掉window默认的背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Animation a = AnimationUtils.loadAnimation(AppLicat.getInstance(), com.belmetor.subscibers.likes.real.R.anim.rotate_anim);
        if (a != null) {
            progressView.startAnimation(a);
        } else {
            progressView.setAnimation(a);
            progressView.startAnimation(a);
        }

        onViewReady();
        return rootView;
    }

    /**
     * 初始化已创建了view的回调
     */
    public void onViewReady() {

    }




    @Override
    public void O2(h_2 manager, String tag) {
        if (manager == null || (null != D2() && D2().isShowing()) || p0()) {
            return;
        }
        try {
            p beginTransaction = manager.b();
            beginTransaction.i(this, tag);
            beginTransaction.o();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void Q0() {
        super.Q0();
    }

    public void setCancelOnTouch(boolean cancelOnTouch) {
        this.cancelOnTouch = cancelOnTouch;
    }

    @Override
    public void A2() {
        if (null != D2() && D2().isShowing()) {
            B2();
        }
    }

    @Override
    public void e1() {
        super.e1();
    }

    @Override
    public void g1() {
        super.g1();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public void onClick(View v) {
        if (null != listener) {
            listener.onViewClicked(v);
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onViewClicked(View v);
    }

}
