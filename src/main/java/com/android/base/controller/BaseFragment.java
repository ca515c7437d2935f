/*
 * Base page fragment. It inflates layoutId, or an empty FrameLayout when that is 0. It fills a
 * missing background with white, makes the root clickable and then calls onInit. onPageResume and
 * onPagePause combine the resume lifecycle with the hidden state, so each fires only while the
 * page is actually shown. Child pages are switched with showFragment, the back key goes down to
 * visible children, and pages open and close through the host BaseActivity.
 */
package com.android.base.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 页面基类：layoutId 为界面，onInit 在界面创建后调用；可见时 onPageResume，不可见时 onPagePause
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;
    /**
     * Cleared in onDestroy, so subscriptions added here end with the page.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public boolean swipeBackEnable = true;
    public boolean immersive;
    /**
     * Receives the result in finishWithResult, before the page closes.
     */
    public ResultListener resultListener;

    /** 页面结果 */
    public static class Result {
        public final boolean success;

        public Result(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public interface ResultListener {
        void onResult(Result res);
    }

    public int layoutId() {
        return 0;
    }

    public void onInit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Unlike the activity, a layoutId of 0 still yields a root view, so findView and the
        // background logic always have a view.
        rootView = layoutId() != 0 ? inflater.inflate(layoutId(), container, false)
                : new FrameLayout(inflater.getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A root view without its own background gets white.
        initBackground(view);
        // A page opened over another one takes the touches, so they don't reach the page below.
        view.setClickable(true);
        // onInit runs after the view exists, so findView works inside it.
        onInit();
    }

    public void initBackground(@Nullable View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * A page that is hidden when it resumes stays paused; onHiddenChanged resumes it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onPagePause();
        }
    }

    /**
     * Showing a page resumes it only if the fragment itself is resumed, so a hidden-then-shown
     * page inside a paused activity waits for onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPagePause();
        } else if (isResumed()) {
            onPageResume();
        }
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    /**
     * 返回键：默认交给当前显示的子页面，返回 true 表示已处理
     */
    public boolean onBackPressed() {
        // A detached page has no child manager to ask.
        if (!isAdded()) {
            return false;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // The first visible child that handles the key stops the search.
            if (child instanceof BaseFragment && child.isVisible() && ((BaseFragment) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when detached, and the cast throws if the host is not a BaseActivity.
     */
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public int getColorInt(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    /**
     * 在 containerId 中显示子页面，同一容器中的其它子页面隐藏；immediate 为 true 时立即提交
     */
    public void showFragment(BaseFragment fragment, int containerId, boolean immediate) {
        // Every other child in the same container is hidden in the same transaction, so exactly
        // one page there is shown.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != fragment && child.getId() == containerId) {
                transaction.hide(child);
            }
        }
        // A page already added is only shown again, keeping its state; a new one is added to the
        // container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        if (immediate) {
            // A commit that is not immediate runs later, so the page is not yet attached when this
            // method returns.
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /** 在宿主中打开新页面 */
    public void openFragment(BaseFragment fragment) {
        // Throws if the page is detached, because getHostActivity is then null.
        getHostActivity().openFragment(fragment);
    }

    /** 关闭本页面 */
    public void closePage() {
        if (getHostActivity() != null) {
            getHostActivity().closeFragment(this);
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /** 交出页面结果并关闭本页面 */
    public void finishWithResult(boolean success) {
        // The listener runs before the page is closed.
        if (resultListener != null) {
            resultListener.onResult(new Result(success));
        }
        closePage();
    }

    @Override
    public void onDestroy() {
        // Pending subscriptions are disposed when the page is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
