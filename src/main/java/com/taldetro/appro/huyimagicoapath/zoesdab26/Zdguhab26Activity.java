package com.taldetro.appro.huyimagicoapath.zoesdab26;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.LaunchHelper;
import com.obraren.step_obraren.StringDecryptor;

import cn.talrolor.inland.ProxyClassRegistry;

public class Zdguhab26Activity extends FragmentActivity {
    private final IActivityLifecycle lifecycle = ProxyClassRegistry.getProxy(StringDecryptor.decrypt(""));

    // Every callback is forwarded to the proxied lifecycle when one was obtained
    public Zdguhab26Activity() {
        if (this.lifecycle == null) return;
        this.lifecycle.setActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (this.lifecycle == null) return;
        this.lifecycle.finish();
    }

    @Override
    public Resources getResources() {
        return this.lifecycle == null ? super.getResources() : this.lifecycle.getResources(super.getResources());
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if (this.lifecycle == null) return;
        this.lifecycle.onActivityResult(i, i1, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.lifecycle == null) return;
        this.lifecycle.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        if (this.lifecycle == null) return;
        if (this.lifecycle.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        LaunchHelper.attachActivity(this);
        super.onCreate(bundle);
        if (this.lifecycle == null) {
            finish();
        } else {
            this.lifecycle.onCreate(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.lifecycle == null) return;
        this.lifecycle.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.lifecycle == null) return;
        this.lifecycle.onDetachedFromWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.lifecycle == null) return;
        this.lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.lifecycle == null) return;
        this.lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        if (this.lifecycle == null) return;
        this.lifecycle.onRequestPermissionsResult(i, strings, ints);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.lifecycle == null) return;
        this.lifecycle.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (this.lifecycle == null) return;
        this.lifecycle.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.lifecycle == null) return;
        this.lifecycle.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.lifecycle == null) return;
        this.lifecycle.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.lifecycle == null) return;
        this.lifecycle.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.lifecycle == null) return;
        this.lifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        if (this.lifecycle == null) return;
        this.lifecycle.onWindowFocusChanged(b);
    }
}
