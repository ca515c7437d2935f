/*
 * Base activity that hosts BaseFragment pages. Pages are added to the viewId container and pushed
 * onto the back stack. closeFragment pops or removes them. The back key is offered first to the
 * top visible page, then to the back stack, and finally to the activity. disposables is cleared in
 * onDestroy.
 */
package com.android.base.controller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 页面宿主：layoutId 为界面，viewId 为打开页面（BaseFragment）的容器，返回键先交给当前页面
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subscriptions added here are disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returning 0 means no content view is set.
     */
    public int layoutId() {
        return 0;
    }

    /** 页面容器 */
    public int viewId() {
        return android.R.id.content;
    }

    public void onInit() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before onInit, so views can be looked up there.
        if (layoutId() != 0) {
            setContentView(layoutId());
        }
        onInit();
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public void openFragment(BaseFragment fragment) {
        // add keeps the page beneath in place, and commitAllowingStateLoss does not throw after
        // the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(viewId(), fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void closeFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        // A pop is used only when the fragment is the visible top page; otherwise, if it is still
        // present, it is removed directly.
        if (fm.getBackStackEntryCount() > 0 && topFragment() == fragment) {
            fm.popBackStack();
        } else if (fm.getFragments().contains(fragment)) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** 最上层的页面 */
    @Nullable
    public BaseFragment topFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The search runs from the end of the list, taking the most recently added visible
        // BaseFragment.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment && fragments.get(i).isVisible()) {
                return (BaseFragment) fragments.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = topFragment();
        // A page that returns true has consumed the back press.
        if (top != null && top.onBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes pending work while the activity's views still exist.
        disposables.clear();
        super.onDestroy();
    }
}
